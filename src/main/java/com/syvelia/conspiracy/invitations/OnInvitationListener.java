/*
 * Callbacks the hosting activity must implement: keeping and releasing references to the contact
 * and search dialogs, opening the search dialog for a game, and sending an invitation.
 */
package com.syvelia.conspiracy.invitations;

import com.syvelia.conspiracy.libDiplomacy.carte.DiploConst;

public interface OnInvitationListener {

    void setContactDialog(final ContactDialogFragment contactDialog);
    void removeContactDialog();
    void setSearchContactDialog(final SearchContactDialogFragment searchContactDialog);
    void removeSearchContactDialog();

    void showSearchContactDialog(int gameId, String gameName, DiploConst.TypeCarteE mapType, boolean replacement);
    void invite(int idContact, int idPartie, int position, String msg, boolean inviteOnly, boolean addPlayer);
}
