package com.syvelia.conspiracy.network;

import android.content.Context;

import com.syvelia.conspiracy.app.data.DatabaseHandler;
import com.syvelia.conspiracy.app.data.UserDataStorage;

import java.util.ArrayList;
import java.util.List;

/**
 * Class utliiser pour factoriser le code de lancement d'une requette de mise a jour
 */
class UpdateRequestManager {
    /**
     * Pending messages go out before any refresh, and each request is made only when the database
     * has something for it.
     */
    void startUpdate(Context con) {
        UserDataStorage uds = new UserDataStorage(con);
        DatabaseHandler dbh = uds.getDatabaseHandler();
        NetworkRequest mNetRequest = new NetworkRequest(con, null);

        //envoi les messages en attente
        if (dbh.getNbMessagesNonEnvoyes() > 0) {
            mNetRequest.sendMessages();
        }
        //met a jour les invitations
        if (dbh.isInvitEvents()) {
            mNetRequest.updateInvitations();
        }
        //met a jour le statut des parties
        List<Integer> lListId = new ArrayList<>(dbh.getIdForGameEvents());
        if (lListId.size() > 0) {
            mNetRequest.updateGame(lListId);
        }
        //met a jour les messages
        lListId.clear();
        lListId.addAll(dbh.getIdForMsgEvents());
        if (lListId.size() > 0) {
            mNetRequest.updateNegotiation(lListId);
        }
    }
}
