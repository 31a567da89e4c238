/*
 * When the app's own package is replaced, flags a new app update in UserDataStorage and deletes
 * the cached unit bitmaps of every empire, along with the province files, for the KNOWN_WORLD_901
 * map. Broadcasts carrying any other action do nothing.
 */
package com.syvelia.conspiracy.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.syvelia.conspiracy.app.data.UserDataStorage;
import com.syvelia.conspiracy.app.map.AppEmpire;
import com.syvelia.conspiracy.app.map.AppProvince;
import com.syvelia.conspiracy.app.map.data.BoardDataFactory;
import com.syvelia.conspiracy.libDiplomacy.carte.AConspiracyCarte;
import com.syvelia.conspiracy.libDiplomacy.carte.ConspiracyCarteFactory;
import com.syvelia.conspiracy.libDiplomacy.carte.DiploConst;
import com.syvelia.conspiracy.libDiplomacy.carte.IEmpireE;

import java.io.File;

/**
 * Broadcast Receiver triggered by the system when the app's package has been replaced.
 */
public class OnUpgradeReceiver extends BroadcastReceiver {


    @Override
    public void onReceive(Context context, Intent intent) {
        // The action is checked because onReceive runs for any intent delivered to this receiver;
        // only ACTION_MY_PACKAGE_REPLACED sets the flag and removes the files.
        if (Intent.ACTION_MY_PACKAGE_REPLACED.equals(intent.getAction())) {
            UserDataStorage storage = new UserDataStorage(context);
            storage.setNewAppUpdate(true);
            deleteProvincesAndUnitsBitmaps(context);
        }
    }

    private void deleteProvincesAndUnitsBitmaps(Context mContext) {
        // Only this map's files are removed; no other map type is handled here.
        DiploConst.TypeCarteE typeCarte = DiploConst.TypeCarteE.KNOWN_WORLD_901;
        AConspiracyCarte carte = ConspiracyCarteFactory.getCarte(typeCarte);
        IEmpireE[] empires = carte.getTotalEmpiresE();
        for (IEmpireE empire : empires) {
            AppEmpire.deleteUnitBitmaps(mContext, typeCarte, empire);
        }
        File fileDir = mContext.getFilesDir();
        AppProvince[] tabAppProvinces = BoardDataFactory.getAppProvinceForNumProv(carte);
        for (AppProvince appProvince : tabAppProvinces) {
            appProvince.deleteFiles(fileDir);
        }
    }

}
