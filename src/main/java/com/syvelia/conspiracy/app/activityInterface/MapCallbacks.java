/*
 * Contract between a map view and its host: the map reports province taps, the start and end of
 * drawing, and finished file exports, and it pulls the orders and both board objects from the
 * host.
 */
package com.syvelia.conspiracy.app.activityInterface;

import com.syvelia.conspiracy.app.map.AppBoard;
import com.syvelia.conspiracy.app.map.AppOrdersA;
import com.syvelia.conspiracy.app.map.AppProvince;
import com.syvelia.conspiracy.libDiplomacy.DiplomacyBase;

import java.io.File;

public interface MapCallbacks
{
    void onMapSingleTap(AppProvince province);

    void onMapLongTap(AppProvince province);

    AppOrdersA getAppOrders();

    AppBoard getAppBoard();

    void postExecuteExport(File fileMap, boolean external);

    void preExecuteDrawing();

    void postExecuteDrawing();

    DiplomacyBase getBoard();
}
