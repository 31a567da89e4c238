/*
 * No-op implementation of MapCallbacks: every event method does nothing and every getter returns
 * null, so a map can hold it in place of a real host.
 */
package com.syvelia.conspiracy.app.activityInterface;

import com.syvelia.conspiracy.app.map.AppBoard;
import com.syvelia.conspiracy.app.map.AppOrdersA;
import com.syvelia.conspiracy.app.map.AppProvince;
import com.syvelia.conspiracy.libDiplomacy.DiplomacyBase;

import java.io.File;

public class NullMapCallbacks implements MapCallbacks
{

    @Override
    public void onMapSingleTap(AppProvince countryIndex)
    {
    }

    @Override
    public void onMapLongTap(AppProvince countryIndex)
    {
    }

    @Override
    public AppOrdersA getAppOrders()
    {
        // Callers that read orders or boards through this object must handle null here and in the
        // two getters below.
        return null;
    }

    @Override
    public AppBoard getAppBoard()
    {
        return null;
    }

    @Override
    public void postExecuteExport(File fileMap, boolean external)
    {
    }

    @Override
    public void preExecuteDrawing()
    {
    }

    @Override
    public void postExecuteDrawing()
    {
    }

    @Override
    public DiplomacyBase getBoard()
    {
        return null;
    }
}
