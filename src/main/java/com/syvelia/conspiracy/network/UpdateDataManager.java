/*
 * Brings the local game store, made of database rows and per-game files, into line with data the
 * ClientSingleton has already fetched from the server, and shows the push notifications tied to
 * each change. The package-level entry points reconcile games, registrations, invitations and
 * contacts by matching ids: entries found on both sides are updated, entries only on the server
 * are created, and entries only stored locally are deleted. getCurrentNotifList must run first,
 * because every notification step walks _notifList and removes the entries it shows, so a pending
 * notification is shown at most once per loaded list. Game creation and update may call the server
 * again for game data and negotiation messages, and store nothing when that call fails.
 */
package com.syvelia.conspiracy.network;

import android.content.Context;

import com.syvelia.conspiracy.app.R;
import com.syvelia.conspiracy.app.data.DatabaseHandler;
import com.syvelia.conspiracy.app.data.InfoNotif;
import com.syvelia.conspiracy.app.data.NegotiationMsg;
import com.syvelia.conspiracy.app.data.OrdresPartie;
import com.syvelia.conspiracy.app.data.TableNotification;
import com.syvelia.conspiracy.app.data.UserDataStorage;
import com.syvelia.conspiracy.app.map.AppOrdersPlay;
import com.syvelia.conspiracy.conteneur.ConspiracyConst;
import com.syvelia.conspiracy.conteneur.IInfoConteneur;
import com.syvelia.conspiracy.conteneur.InfoDonneesPartie;
import com.syvelia.conspiracy.conteneur.InfoInscription;
import com.syvelia.conspiracy.conteneur.InfoInvitation;
import com.syvelia.conspiracy.conteneur.InfoJoueur;
import com.syvelia.conspiracy.conteneur.InfoNegociation;
import com.syvelia.conspiracy.conteneur.InfoPartie;
import com.syvelia.conspiracy.conteneur.InfoPartieRemplacement;
import com.syvelia.conspiracy.framework.AvatarWriter;
import com.syvelia.conspiracy.messagerie.RequeteDonneesPartie;
import com.syvelia.conspiracy.messagerie.RequeteRecupererMsg;
import com.syvelia.conspiracy.notification.NotificationGenerator;
import com.syvelia.conspiracy.push.PushConst;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.ListIterator;

/**
 * Applies server state to the local store for one Context; calls share the pending-notification
 * list, so one instance should handle one refresh pass.
 */
class UpdateDataManager {

    private DatabaseHandler _dbHandler;
    private UserDataStorage _userData;
    /**
     * Shared client whose lists of games, registrations, game data and messages hold the server's
     * latest answers, which this class reads after each request it sends.
     */
    private ClientSingleton _client = ClientSingleton.getInstance();
    /**
     * Pending push notifications loaded by getCurrentNotifList; the generate and remove helpers
     * take entries out of this list once they have shown them.
     */
    private List<InfoNotif> _notifList;
    private Context _context;


    UpdateDataManager(Context context){
        _context = context;
        _userData = new UserDataStorage(_context);
        _dbHandler = _userData.getDatabaseHandler();
    }

    /**
     * Adds a game that has no local record. Full game data is requested with -1 as the phase
     * argument, and the game row, header, orders and messages are written only if both the request
     * and the file write succeed. On failure the pending notifications for this game stay in the
     * list.
     */
    private void createGame(InfoPartie infoPartie, boolean observation){

        int idPartie = infoPartie.getId();
        if (_client.recupereDonneesPartie(new RequeteDonneesPartie(idPartie, -1))){
            if (_userData.writeGameData(infoPartie, _client.getListeDonneesPartie(), false)){

                DatabaseHandler.TypePartie type = (observation)? DatabaseHandler.TypePartie.OBSERVE : DatabaseHandler.TypePartie.NORMALE;
                _dbHandler.setPartie(infoPartie, type);
                _userData.writeGameHeader(infoPartie);

                // Orders and negotiation messages matter only for a game the user plays and that
                // is not finished, so observed or ended games skip them.
                if (!observation && infoPartie.getStatus() != ConspiracyConst.StatusPartieEnum.TERMINEE){

                    _dbHandler.setOrdre(new OrdresPartie(idPartie,
                            infoPartie.getNbPhase(), infoPartie.isOrdresAttendus()));
                    updateOrdres(infoPartie);
                    updateNegoMsg(idPartie, infoPartie.getJoueurIdEmpire());
                }
                // Shown only after the game is stored, which consumes this game's state, event and
                // resolution notifications.
                generateGameNotif(infoPartie);
            }
        }
    }

    /**
     * Refreshes a game that already exists with the same map type. negociation tells it whether
     * the player's message count changed, and observation selects the OBSERVE or NORMALE row type.
     * On a phase change it requests game data starting from the older phase and writes it with
     * true as the final flag, where createGame passes false. Nothing is written if that request or
     * write fails.
     */
    private void updateGame(InfoPartie olderGame, InfoPartie upToDateGame,
                            boolean negociation, boolean observation){

        int idPartie = upToDateGame.getId();
        // Game data is only fetched and rewritten when the phase changed
        boolean success = (olderGame.getNbPhase() != upToDateGame.getNbPhase())?
                _client.recupereDonneesPartie(new RequeteDonneesPartie(idPartie, olderGame.getNbPhase()))
                        && _userData.writeGameData(upToDateGame, _client.getListeDonneesPartie(), true) : true;

        if (success){
            DatabaseHandler.TypePartie type = (observation)? DatabaseHandler.TypePartie.OBSERVE : DatabaseHandler.TypePartie.NORMALE;
            _dbHandler.MAJPartie(upToDateGame, type);
            _userData.writeGameHeader(upToDateGame);

            if (!observation && upToDateGame.getStatus() != ConspiracyConst.StatusPartieEnum.TERMINEE){

                // A new phase gets a fresh order record built from the new phase count and
                // orders-expected flag; within the same phase the server's orders are merged into
                // the local ones instead.
                if (olderGame.getNbPhase() != upToDateGame.getNbPhase()){
                    _dbHandler.MAJOrdre(new OrdresPartie(upToDateGame.getId(),
                            upToDateGame.getNbPhase(), upToDateGame.isOrdresAttendus()));
                }else{
                    updateOrdres(upToDateGame);
                }
            }
            // Files are dropped with false as the flag when a running game has just ended;
            // deleteGame passes true for a full removal.
            if (olderGame.getStatus() == ConspiracyConst.StatusPartieEnum.EN_COURS && upToDateGame.getStatus() == ConspiracyConst.StatusPartieEnum.TERMINEE){
                _userData.deleteGameFiles(idPartie, false);
            }
            if (negociation){

                // Messages are fetched only when the player holds an empire (id not -1), the game
                // is still open, and the server count grew. Example: 5 stored, 7 on server, so
                // messages are fetched; 7 stored, 5 on server, so nothing is fetched.
                if (upToDateGame.getJoueurIdEmpire() != -1
                        && upToDateGame.getStatus() != ConspiracyConst.StatusPartieEnum.TERMINEE
                        && olderGame.getJoueurNbMsg() < upToDateGame.getJoueurNbMsg()){

                    updateNegoMsg(idPartie, upToDateGame.getJoueurIdEmpire());
                }
            }
            // Marks every message of the game read and then flags the server's unread ids again;
            // if the two steps were swapped, the unread flags would be wiped.
            _dbHandler.setTousMessagesLus(idPartie);
            List<Long> listMsgNonLus = upToDateGame.getListeIdMsgNonLus();
            if (listMsgNonLus.size() > 0){
                _dbHandler.setMessagesNonLus(listMsgNonLus);
            }
            generateGameNotif(upToDateGame);
        }
    }

    /**
     * Removes a local game completely. Pending game and negotiation notifications for it are shown
     * and consumed first, then its reports, negotiation filters, note, draft, messages, orders and
     * row are deleted from the database, and its files are deleted with true as the flag.
     */
    private void deleteGame(InfoPartie infopartie){

        int idPartie = infopartie.getId();
        generateGameNotif(infopartie);
        generateNegoNotif(idPartie);
        _dbHandler.supprimeSignalements(idPartie);
        _dbHandler.supprimeFiltresNotifNego(idPartie);
        _dbHandler.supprimeNote(idPartie);
        _dbHandler.supprimeBrouillon(idPartie);
        _dbHandler.supprimeMessagePartie(idPartie);
        _dbHandler.supprimeOrdre(idPartie);
        _dbHandler.supprimePartie(idPartie);
        _userData.deleteGameFiles(idPartie, true);
    }

    /**
     * Fetches negotiation messages, sending the stored server message count with the request, and
     * stores each returned message against the player's empire id. The negotiation notifications
     * are shown only on success, so after a failure they stay pending. Returns whether the fetch
     * succeeded.
     */
    private boolean updateNegoMsg(int idPartie, int idJoueurEmpire){

        int nbMsgServer = _dbHandler.getNbMessagesServer(idPartie);
        boolean success = _client.recupererMessage(
                new RequeteRecupererMsg(idPartie, nbMsgServer));

        if (success){
            for (InfoNegociation infoNego : _client.getListeMessage()){
                _dbHandler.ajoutMessage(new NegotiationMsg(
                        infoNego, idJoueurEmpire));
            }
            generateNegoNotif(idPartie);
        }
        return success;
    }

    /**
     * Merges the server's orders into the local orders, then shows and consumes the game's
     * silent-update notifications.
     */
    private void updateOrdres(InfoPartie infoPartie){
        AppOrdersPlay.syncServerOrders(_dbHandler, infoPartie);
        removeMajOrdersNotif(infoPartie.getId());
    }

    /**
     * Shows pending notifications for this game whose push type is a game state, event or
     * resolution, and removes them from the list. Other types for the same game stay for the other
     * helpers. An end-of-game notification also produces a stored popup whose text depends on the
     * player's result.
     */
    private void generateGameNotif(InfoPartie infoPartie){

        NotificationGenerator notifGenerator = new NotificationGenerator(_context);
        ListIterator<InfoNotif> iterNotif = _notifList.listIterator();

        while(iterNotif.hasNext()){

            InfoNotif infoNotif = iterNotif.next();
            if (infoPartie.getId() == infoNotif.getIdGame()){

                boolean removeObject = true;
                switch(infoNotif.getType().getPushMsgType()){

                    case ETAT_PARTIE:
                    case EVENT_PARTIE:
                    case PARTIE_RESOLUTION:
                        notifGenerator.generate(infoNotif, false);

                        if (infoNotif.getType() == InfoNotif.NotifType.PARTIE_FIN){
                            String bigMsg;
                            // Picks the popup text: victory or draw when the player's own result
                            // says so. Otherwise the text names the first player whose result is
                            // VICTOIRE. Example: 4 players with player 2 winning gives the
                            // opponent-victory text with player 2's pseudo; if no player won, the
                            // opponents-draw text is used.
                            switch(infoPartie.getJoueurResultat()){
                                case VICTOIRE:
                                    bigMsg = _context.getString(R.string.notif_endGamePopupVictory, infoPartie.getNom());
                                    break;
                                case NUL:
                                    bigMsg = _context.getString(R.string.notif_endGamePopupDraw, infoPartie.getNom());
                                    break;
                                default:
                                    String pseudoWinner = "";
                                    boolean oppWinner = false;
                                    for (int i=0; i<infoPartie.getNbJoueurs(); i++){
                                        if (infoPartie.getResultat(i) == ConspiracyConst.ResultatJoueurEnum.VICTOIRE){
                                            pseudoWinner = infoPartie.getPseudoEmpire(i);
                                            oppWinner = true;
                                            break;
                                        }
                                    }
                                    bigMsg = (oppWinner)?
                                            _context.getString(R.string.notif_endGamePopupOpponentVictory, infoPartie.getNom(), pseudoWinner) :
                                            _context.getString(R.string.notif_endGamePopupOpponentsDraw, infoPartie.getNom());
                                    break;
                            }
                            InfoPartie shortGame = infoPartie;
                            // The popup reuses the original notification's date and titles,
                            // carries the game id and name, and uses the chosen text for both
                            // message fields; it is saved to the database before it is shown.
                            InfoNotif newPopup = new InfoNotif(InfoNotif.NotifType.INFORMATION_MSG,
                                    infoNotif.getDate(), TableNotification.NotifStatusEnum.NEW_NOTIF,
                                    shortGame.getId(), shortGame.getNom(), 0,
                                    infoNotif.getTitle(), infoNotif.getTitleShort(), bigMsg, bigMsg);
                            _dbHandler.setNotification(newPopup);
                            notifGenerator.generate(newPopup, false);
                        }
                        break;
                    default:
                        // Notifications of other push types for this game are left in the list.
                        removeObject = false;
                        break;
                }
                if (removeObject){
                    iterNotif.remove();
                }
            }
        }
    }

    /**
     * Shows the new-message notifications for the game and removes them. Each one is passed to the
     * generator with a flag from the database, looked up from the game id and the notification's
     * negotiation mask, and is removed from the list whether or not it was flagged.
     */
    private void generateNegoNotif(int idPartie){

        NotificationGenerator notifGenerator = new NotificationGenerator(_context);
        ListIterator<InfoNotif> iterNotif = _notifList.listIterator();

        while(iterNotif.hasNext()){

            InfoNotif infoNotif = iterNotif.next();
            if (idPartie == infoNotif.getIdGame()
                    && infoNotif.getType() == InfoNotif.NotifType.NOUVEAU_MSG){

                boolean ignore = _dbHandler.isNotifNegoIgnorees(
                        idPartie, infoNotif.getNegoMask());
                notifGenerator.generate(infoNotif, ignore);
                iterNotif.remove();
            }
        }
    }

    /**
     * Shows and removes every pending invitation-type notification for the game; updateInvitations
     * calls it for each invitation it adds or refreshes.
     */
    private void generateInvitNotif(int idPartie){

        NotificationGenerator notifGenerator = new NotificationGenerator(_context);
        ListIterator<InfoNotif> iterNotif = _notifList.listIterator();

        while(iterNotif.hasNext()){

            InfoNotif infoNotif = iterNotif.next();
            if (idPartie == infoNotif.getIdGame()
                    && infoNotif.getType().getPushMsgType() == PushConst.PushMsgType.INVITATION){

                notifGenerator.generate(infoNotif, false);
                iterNotif.remove();
            }
        }
    }

    /**
     * Consumes the game's silent-update notifications once its orders have been synced, so they
     * are handled here and not by generateGameNotif.
     */
    private void removeMajOrdersNotif(int idPartie){

        NotificationGenerator notifGenerator = new NotificationGenerator(_context);
        ListIterator<InfoNotif> iterNotif = _notifList.listIterator();

        while(iterNotif.hasNext()){

            InfoNotif infoNotif = iterNotif.next();
            if (idPartie == infoNotif.getIdGame()
                    && infoNotif.getType() == InfoNotif.NotifType.MAJ_SILENCIEUSE){

                notifGenerator.generate(infoNotif, false);
                iterNotif.remove();
            }
        }
    }

    /**
     * Hands removal of pending pushes of one kind to the notification generator; callers pass
     * either specific game ids or null.
     */
    private void suppressionPush(NotificationGenerator.PushTypeUpdate notifs, int[] listIdGame){

        NotificationGenerator notifGenerator = new NotificationGenerator(_context);
        notifGenerator.removePendingPush(notifs, listIdGame);
    }

    /**
     * Reconciles only the requested game ids against the server list; games on the server whose
     * ids were not requested are left alone. Each matched server entry is removed from the list
     * that was passed in, so it is used once. A requested id missing from the server is deleted
     * locally, or, when there is no local record, has its pending game pushes cleared.
     */
    private void loopGameToUpdate(int[] listIdGame, List<InfoPartie> listUpToDateGame, boolean observation){

        for (int idGame : listIdGame){

            InfoPartie infoOldPartie = _dbHandler.getPartie(idGame);
            boolean copyPartie = false;

            ListIterator<InfoPartie> iterInfoPartie = listUpToDateGame.listIterator();
            while(iterInfoPartie.hasNext()){

                InfoPartie infoPartie = iterInfoPartie.next();
                if (idGame == infoPartie.getId()){

                    if (infoOldPartie == null){
                        createGame(infoPartie, observation);
                    }else if(infoOldPartie.getTypeCarte() != infoPartie.getTypeCarte()){
                        deleteGame(infoOldPartie);
                        createGame(infoPartie, observation);
                    }else{
                        boolean negociationUpdate = (infoOldPartie.getJoueurNbMsg() != infoPartie.getJoueurNbMsg());
                        updateGame(infoOldPartie, infoPartie, negociationUpdate, observation);
                    }
                    copyPartie = true;
                    iterInfoPartie.remove();
                    break;
                }
            }
            if (!copyPartie){
                if (infoOldPartie != null){
                    deleteGame(infoOldPartie);
                }else{
                    suppressionPush(NotificationGenerator.PushTypeUpdate.PARTIE, new int[]{idGame});
                }
            }
        }
    }

    /**
     * Full reconciliation: each server game updates its local match or is created, and matched
     * local games are removed from listCurrentGame, so whatever remains there afterwards is
     * deleted. Example: local {1,2} and server {2,3} update 2, create 3 and delete 1.
     */
    private void loopGameToUpdate(List<InfoPartie> listCurrentGame, List<InfoPartie> listUpToDateGame, boolean observation){

        for (InfoPartie infoPartie : listUpToDateGame){

            boolean copyPartie = false;

            ListIterator<InfoPartie> iterInfoPartie = listCurrentGame.listIterator();
            while(iterInfoPartie.hasNext()){

                InfoPartie infoOldPartie = iterInfoPartie.next();
                if (infoOldPartie.getId() == infoPartie.getId()){

                    if (infoOldPartie.getTypeCarte() != infoPartie.getTypeCarte()){
                        deleteGame(infoOldPartie);
                        createGame(infoPartie, observation);
                    }else{
                        boolean negociationUpdate = (infoOldPartie.getJoueurNbMsg() != infoPartie.getJoueurNbMsg());
                        updateGame(infoOldPartie, infoPartie, negociationUpdate, observation);
                    }
                    copyPartie = true;
                    iterInfoPartie.remove();
                    break;
                }
            }
            if(!copyPartie){
                createGame(infoPartie, observation);
            }
        }
        for (InfoPartie infoPartie : listCurrentGame){
            deleteGame(infoPartie);
        }
    }

    /**
     * Same matching scheme for registrations: the ones matched are updated, new ones are inserted,
     * and local ones the server no longer lists are deleted by id.
     */
    private void loopInscriptionToUpdate(List<InfoInscription> listCurrentIns, List<InfoInscription> listUpToDateIns){

        for (InfoInscription insUpToDate : listUpToDateIns){

            boolean copyInscription = false;
            ListIterator<InfoInscription> iterCurrentIns = listCurrentIns.listIterator();

            while(iterCurrentIns.hasNext()){
                InfoInscription insCurrent = iterCurrentIns.next();
                if (insUpToDate.getId() == insCurrent.getId()){
                    copyInscription = true;
                    _dbHandler.MAJInscription(insUpToDate);
                    iterCurrentIns.remove();
                    break;
                }
            }
            if (!copyInscription){
                _dbHandler.setInscription(insUpToDate);
            }
        }
        for (InfoInscription insCurrent : listCurrentIns){
            _dbHandler.supprimeInscription(insCurrent.getId());
        }
    }

    /**
     * Must run before any update call, since the notification helpers iterate _notifList with no
     * null check.
     */
    void getCurrentNotifList(){
        _notifList = _dbHandler.getPushList();
    }

    /**
     * Updates just the given ids from the client's current game list.
     */
    void updateGameList(int[] listIdGame, boolean observation){
        loopGameToUpdate(listIdGame, _client.getListePartie(), observation);
    }

    /**
     * Reconciles all played or all observed games. Registrations, and clearing every pending game
     * push with a null id list, happen only for played games, after the games themselves.
     */
    void updateAllGames(boolean observation){

        loopGameToUpdate((observation)? _dbHandler.getListePartieObserv() : _dbHandler.getListePartie(),
                _client.getListePartie(), observation);

        if (!observation){
            loopInscriptionToUpdate(_dbHandler.getListeInscription(),
                    _client.getListeInscription());
            suppressionPush(NotificationGenerator.PushTypeUpdate.PARTIE, null);
        }
    }

    boolean updateNegotiation(int idPartie, int idJoueurEmpire){
        return updateNegoMsg(idPartie, idJoueurEmpire);
    }

    /**
     * Reconciles invitations. The two lists are parallel: the i-th game container belongs to the
     * i-th invitation, so the second list needs at least as many entries as the first. A container
     * is either an InfoPartieRemplacement, carrying a game plus its data, or a bare InfoPartie;
     * any other type fails the cast.
     */
    void updateInvitations(List<InfoInvitation> listUpToDateInv, List<IInfoConteneur> listUpToDateInfoPartie){

        List<InfoInvitation> listCurrentInv = _dbHandler.getListeInvitation();
        int i=0;
        for (InfoInvitation infoInvitUpToDate : listUpToDateInv){

            boolean copyInvitation = false;
            IInfoConteneur infoPartieUpToDate = listUpToDateInfoPartie.get(i++);
            boolean replacePartie = (infoPartieUpToDate instanceof InfoPartieRemplacement);
            InfoPartie upToDateInfoPartie;

            if (replacePartie){
                upToDateInfoPartie = ((InfoPartieRemplacement)infoPartieUpToDate).getInfoPartie();
            }else{
                upToDateInfoPartie = (InfoPartie)infoPartieUpToDate;
            }
            ListIterator<InfoInvitation> iterCurrentInv = listCurrentInv.listIterator();
            while(iterCurrentInv.hasNext()){
                InfoInvitation infoInvitCurrent = iterCurrentInv.next();
                if (infoInvitCurrent.getId() == infoInvitUpToDate.getId()){

                    copyInvitation = true;
                    iterCurrentInv.remove();
                    // For an invitation already stored, only its game row is refreshed, stored as
                    // INVIT type.
                    _dbHandler.MAJPartie(upToDateInfoPartie, DatabaseHandler.TypePartie.INVIT);

                    if (replacePartie){
                        InfoDonneesPartie upToDateInfoDonneePartie = ((InfoPartieRemplacement)infoPartieUpToDate).getDonnees();
                        // Game data and header are written only for replacement invitations, as a
                        // one-element data list, and the header only if the data write succeeded.
                        if (_userData.writeGameData(upToDateInfoPartie,
                                Collections.singletonList(upToDateInfoDonneePartie), false)){
                            _userData.writeGameHeader(upToDateInfoPartie);
                        }
                    }
                    generateInvitNotif(infoInvitUpToDate.getIdPartie());
                    break;
                }
            }
            if (!copyInvitation){
                _dbHandler.setInvitation(infoInvitUpToDate);
                _dbHandler.setPartie(upToDateInfoPartie, DatabaseHandler.TypePartie.INVIT);
                if (replacePartie){
                    InfoDonneesPartie upToDateInfoDonneePartie = ((InfoPartieRemplacement)infoPartieUpToDate).getDonnees();
                    if (_userData.writeGameData(upToDateInfoPartie,
                            Collections.singletonList(upToDateInfoDonneePartie), false)){
                        _userData.writeGameHeader(upToDateInfoPartie);
                    }
                }
                generateInvitNotif(infoInvitUpToDate.getIdPartie());
            }
        }
        // Local invitations the server dropped are deleted; their game row and files go too once
        // no invitation still references that game.
        for (InfoInvitation infoInvitCurrent: listCurrentInv){
            _dbHandler.supprimeInvitation(infoInvitCurrent.getId());
            if (_dbHandler.isNoInvitationPartie(infoInvitCurrent.getIdPartie())){
                _dbHandler.supprimePartie(infoInvitCurrent.getIdPartie());
                _userData.deleteGameFiles(infoInvitCurrent.getIdPartie(), true);
            }
        }
        // All pending invitation pushes are cleared once, after the loop.
        suppressionPush(NotificationGenerator.PushTypeUpdate.INVITATION, null);
    }

    /**
     * Reconciles contacts with the server list. Matched contacts are updated and new ones
     * inserted. Local contacts that were not matched are deleted along with their avatar files.
     * For each server contact the avatar images are regenerated whenever either file is missing.
     */
    void updateContacts(List<InfoJoueur> listUpToDateJoueur){

        List<InfoJoueur> listCurrentJoueur = _dbHandler.getListeContactInfo(true);
        List<Integer> listContacts = new ArrayList<>();

        for (InfoJoueur joueurUpToDate : listUpToDateJoueur){

            boolean copyContact = false;
            // Collects the id of every contact on the server for the final deleteAvatarFiles call
            // on the list.
            listContacts.add(joueurUpToDate.getId());

            ListIterator<InfoJoueur> iterCurrentJoueur = listCurrentJoueur.listIterator();
            while(iterCurrentJoueur.hasNext()){

                InfoJoueur joueurCurrent = iterCurrentJoueur.next();
                if (joueurCurrent.getId() == joueurUpToDate.getId()){

                    // A changed avatar id deletes the old image files, which makes the existence
                    // check below fail, so the new avatar gets written.
                    if (joueurUpToDate.getIdAvatar() != joueurCurrent.getIdAvatar()){
                        _userData.deleteAvatarFiles(joueurUpToDate.getId());
                    }
                    copyContact = true;
                    iterCurrentJoueur.remove();
                    break;
                }
            }
            if (copyContact){
                _dbHandler.MAJContact(joueurUpToDate);
            }else{
                _dbHandler.setContact(joueurUpToDate);
            }

            File avatarPng = _userData.getAvatarsPngFile(joueurUpToDate.getId());
            File avatarLowPng = _userData.getLowAvatarsPngFile(joueurUpToDate.getId());
            // Either the full or the low-resolution file missing is enough to rewrite both.
            if (!avatarPng.exists() || !avatarLowPng.exists()){

                (new AvatarWriter(_context, joueurUpToDate.getId(), joueurUpToDate.getIdAvatar(),
                        avatarPng, avatarLowPng, _dbHandler)).saveBitmap();
            }
        }
        for (InfoJoueur joueurCurrent : listCurrentJoueur){
            _dbHandler.supprimeContact(joueurCurrent.getId());
            _userData.deleteAvatarFiles(joueurCurrent.getId());
        }
        _userData.deleteAvatarFiles(listContacts);
    }
}
