/*
 * Turns incoming Firebase push messages into stored and displayed game notifications, then starts
 * the network refresh each push calls for. onMessageReceived opens the local database into the
 * shared _dbHandler field, rebuilds a typed push from the message's keys and values, and hands it
 * to sendNotification. sendNotification first calls constructMsg, which picks the texts,
 * notification type and follow-up request for the push kind, saves the notification and may show
 * it. Only afterwards does sendNotification run the chosen NetworkRequest call. Both private
 * methods read _dbHandler, so they depend on onMessageReceived having set it first.
 */
package com.syvelia.conspiracy.notification;

import com.syvelia.conspiracy.app.R;
import com.syvelia.conspiracy.app.data.DatabaseHandler;
import com.syvelia.conspiracy.app.data.InfoNotif;
import com.syvelia.conspiracy.app.data.TableNotification;
import com.syvelia.conspiracy.app.data.UserDataStorage;
import com.syvelia.conspiracy.app.map.data.BoardDataFactory;
import com.syvelia.conspiracy.conteneur.ConspiracyConst;
import com.syvelia.conspiracy.conteneur.InfoPartie;
import com.syvelia.conspiracy.libDiplomacy.carte.ConspiracyCarteFactory;
import com.syvelia.conspiracy.network.NetworkExecutor;
import com.syvelia.conspiracy.network.NetworkRequest;
import com.syvelia.conspiracy.push.PushConspiracy;
import com.syvelia.conspiracy.push.PushEtatInscription;
import com.syvelia.conspiracy.push.PushEtatPartie;
import com.syvelia.conspiracy.push.PushEventPartie;
import com.syvelia.conspiracy.push.PushFactory;
import com.syvelia.conspiracy.push.PushInformationMsg;
import com.syvelia.conspiracy.push.PushInvitation;
import com.syvelia.conspiracy.push.PushMajSilencieuse;
import com.syvelia.conspiracy.push.PushNotifAdministration;
import com.syvelia.conspiracy.push.PushNouveauMessage;
import com.syvelia.conspiracy.push.PushResolution;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import static com.syvelia.conspiracy.app.data.InfoNotif.NotifType.*;

/**
 * Class utliser pour gerer une notification google push
 */
public class ConspiracyFcmListenerService extends FirebaseMessagingService {

    /** VARIABLES */
    private DatabaseHandler _dbHandler;

    /**
     * Runs when Firebase issues a new registration token; the base implementation is called first,
     * then the token is kept through UserDataStorage.setRegisterID.
     */
    @Override
    public void onNewToken(String newToken) {
        super.onNewToken(newToken);
        UserDataStorage uds = new UserDataStorage(this);
        uds.setRegisterID(newToken);
    }

    /** PUBLIC */
    @Override
    public void onMessageReceived(RemoteMessage message) {
        super.onMessageReceived(message);
        // Read before any processing; a high-priority push marks the resulting notification
        // urgent, so it is shown at once even when a network update follows.
        boolean isHighPriority = message.getPriority() == RemoteMessage.PRIORITY_HIGH;

        Map<String, String> data = message.getData();
        UserDataStorage uds = new UserDataStorage(this);
        // This field is reassigned on every message and is the only place it is set; constructMsg
        // and sendNotification read it afterwards.
        _dbHandler = uds.getDatabaseHandler();
        //type de data
        Set<String> key = data.keySet();
        //construction de la liste d'info a partir des valeurs
        List<String> values = new ArrayList<>();
        // Values are gathered by walking the same key set that is passed to the factory, so the
        // i-th value pairs with the i-th key of that set's iteration order.
        for (String key_ : key) {
            values.add(data.get(key_));
        }
        //construction du message
        PushConspiracy pushC = PushFactory.creationPush(key, values);
        // pushC may be null if the factory builds nothing from the data; sendNotification then
        // does nothing.
        sendNotification(pushC, isHighPriority);
    }

    /** PRIVEE */

    /**
     * Permet de construire une notification Application+widget
     */
    private void sendNotification(PushConspiracy pushC, boolean isHighPriority) {

        // A null push produces neither a notification nor a network request.
        if (pushC != null) {
            // constructMsg saves and possibly shows the notification, and may delete local data,
            // before any request is started below.
            InfoServiceToLaunch servInfo = constructMsg(pushC, isHighPriority);

            //lance le service
            if (servInfo._serviceToStart != null) {
                NetworkRequest networkRequest = new NetworkRequest(this, null);
                // Each ServiceType case launches a single request keyed on the push's game id; a
                // type not listed here starts nothing.
                switch (servInfo._serviceToStart) {
                    case updateInvitations:
                        networkRequest.updateInvitations();
                        break;
                    case updateGame:
                        // The game id is wrapped in a one-element list; for the updateGame cases
                        // constructMsg has always set it from the push.
                        networkRequest.updateGame(Collections.singletonList(servInfo._idGame));
                        if (servInfo._updateUserStat) {
                            // Statistics are fetched only when constructMsg flagged a hall-of-fame
                            // change: a game end while a local pseudo is known, or the local
                            // player's death or resignation.
                            networkRequest.getStatistics(Collections.singletonList(_dbHandler.getMesInfoJoueur()));
                        }
                        break;
                    case updateNegotiations:
                        networkRequest.updateNegotiation(Collections.singletonList(servInfo._idGame));
                        break;
                    case quietUpdate:
                        networkRequest.quietUpdate(Collections.singletonList(servInfo._idGame));
                        break;
                    case updateAllData:
                        // Reached for a game start and for the admin push that wipes every local
                        // database, so data is reloaded after the wipe.
                        networkRequest.updateAllData(false, false);
                        break;
                }
            }
        }
    }

    /**
     * Permet de construire le message donne par le push pour l'afficher a l'utilisateur
     * @param pushC Donne qui permette d'identifier le message
     * @param isHighPriority Vrai si le message est a afficher immediatement
     *    ====>Cas particulier, la notification est aussi affichee immediatement
     *          si aucune mise a jour n'est a lancer
     * @return les services a lancer apres le PUSH
     */
    private InfoServiceToLaunch constructMsg(PushConspiracy pushC, boolean isHighPriority) {
        // Defaults kept when a branch sets nothing: no game (-1), default title and subtitle,
        // empty text. longTextNotif copies the empty string now, so each branch must reassign it
        // explicitly.
        int idGame = -1;
        String nomPartie = "";
        String dataTxtNotif = "";
        String titleNotif = getString(R.string.notif_defaultMsg);
        String subTitleNotif = getString(R.string.notif_defaultMsg);
        String longTextNotif = dataTxtNotif;

        // A null request means nothing is launched afterwards, and it also makes the notification
        // urgent below.
        NetworkExecutor.ServiceType reqToLaunch = null;
        boolean updateHallOfFame = false;
        // When true, nothing is saved or displayed, but the chosen request is still returned and
        // launched.
        boolean skipNotif=false;

        InfoNotif.NotifType typeNotif = InfoNotif.NotifType.UNKNOWN_TYPE;
        // Only a new message sets a non-zero recipient mask; every other push keeps 0.
        int maskDest = 0; //nouveau msg='0': n'est pas un message
        switch (pushC.getTypeMessage()) {
            case ETAT_PARTIE:
                PushEtatPartie pushEP = (PushEtatPartie) pushC;
                idGame = pushEP.getIdPartie();
                nomPartie = pushEP.getNomPartie();
                // Every game state refreshes that one game, except DEBUT, which replaces the
                // request with updateAllData.
                reqToLaunch = NetworkExecutor.ServiceType.updateGame;//valeur modifie si la partie commence
                switch (pushEP.getEtatPartie()) {
                    case SUPPR:
                        titleNotif = getString(R.string.notif_cancelGameTitle);
                        dataTxtNotif = getString(R.string.notif_cancelGame, nomPartie);
                        typeNotif = PARTIE_SUPPR;
                        break;
                    case DEBUT:
                        titleNotif = getString(R.string.notif_startGameTitle);
                        dataTxtNotif = getString(R.string.notif_startGame, nomPartie);
                        typeNotif = PARTIE_DEBUT;
                        reqToLaunch = NetworkExecutor.ServiceType.updateAllData;
                        break;
                    case EN_ATTENTE:
                        titleNotif = getString(R.string.notif_pendingGameTitle);
                        dataTxtNotif = getString(R.string.notif_pendingGame, nomPartie);
                        typeNotif = FIN_ATTENTE_DEMARRAGE;
                        break;
                    case FIN:
                        titleNotif = getString(R.string.notif_endGameTitle);
                        dataTxtNotif = getString(R.string.notif_endGame, nomPartie);
                        // The hall of fame is refreshed only when a local pseudo exists, e.g.
                        // after sign-in.
                        updateHallOfFame = (_dbHandler.getMonPseudo() != null);
                        typeNotif = PARTIE_FIN;
                        break;
                    case PAUSE:
                        titleNotif = getString(R.string.notif_breakGameTitle);
                        dataTxtNotif = getString(R.string.notif_breakGame, nomPartie);
                        typeNotif = PARTIE_PAUSE;
                        break;
                    case FIN_PAUSE:
                        titleNotif = getString(R.string.notif_endBreakGameTitle);
                        dataTxtNotif = getString(R.string.notif_endBreakGame, nomPartie);
                        typeNotif = PARTIE_FIN_PAUSE;
                        break;
                    case FIN_ATTENTE_JOUEUR:
                        titleNotif = getString(R.string.notif_endWaitingGameTitle);
                        dataTxtNotif = getString(R.string.notif_endWaitingGame, nomPartie);
                        typeNotif = FIN_ATTENTE_JOUEUR;
                        break;
                }
                // For every game state the subtitle repeats the title and the long text repeats
                // the short one; an unmatched state leaves the default title and empty text.
                subTitleNotif = titleNotif;
                longTextNotif = dataTxtNotif;
                break;
            case INFORMATION_MSG:
                PushInformationMsg pushIM = (PushInformationMsg) pushC;
                typeNotif=InfoNotif.NotifType.INFORMATION_MSG;
                titleNotif=getString(R.string.notif_infoMsg);
                subTitleNotif=titleNotif;
                // The message text is chosen by the device's three-letter ISO 639-2 language code,
                // for example "fra" for French.
                dataTxtNotif=pushIM.getInfoMsg(Locale.getDefault().getISO3Language());
                longTextNotif=dataTxtNotif;
                break;
            // No request is set here, so this notification is always urgent and shown immediately.
            case ETAT_INSCRIPTION://inscription expiree
                PushEtatInscription pushEI = (PushEtatInscription) pushC;
                typeNotif=EXPIREE;
                titleNotif = getString(R.string.notif_registration);
                subTitleNotif = titleNotif;
                dataTxtNotif = getString(R.string.notif_registrationExpired);
                longTextNotif = dataTxtNotif;
                //suppression de l'inscription
                _dbHandler.supprimeInscription(pushEI.getIdInscription());
                break;
            case EVENT_PARTIE:
                PushEventPartie pushEE = (PushEventPartie) pushC;
                idGame = pushEE.getIdPartie();
                nomPartie = pushEE.getNomPartie();
                reqToLaunch = NetworkExecutor.ServiceType.updateGame;
                // The player's empire name comes from indexing the map's name array with the
                // push's empire id; an id outside that array throws before any notification is
                // built.
                String empireName=BoardDataFactory.getEmpireNames(pushEE.getTypeCarte(), false, getResources())[pushEE.getIdEmpireJoueur()];
                switch (pushEE.getEventPartie()) {
                    case REQ_NUL:
                        titleNotif = getString(R.string.notif_reqDrawTitle);
                        dataTxtNotif = getString(R.string.notif_reqDraw, empireName);
                        typeNotif = REQ_NUL;
                        break;
                    case REFUS_NUL:
                        titleNotif = getString(R.string.notif_refusalDrawTitle);
                        dataTxtNotif = getString(R.string.notif_refusalDraw, empireName);
                        typeNotif = REFUS_NUL;
                        break;
                    case AJOUT_JOUEUR:
                        InfoPartie ipa = _dbHandler.getPartie(idGame);
                        titleNotif = getString(R.string.notif_addPlayerTitle);

                        //trois cas selon la partie est anonyme, rnd et avec permutation
                        skipNotif=((ipa!=null)&&ipa.isAnonyme()&&!ipa.isMuette());
                        if ((ipa!=null)&&!ipa.isAnonyme()) {
                            dataTxtNotif = getString(R.string.notif_addPlayer, pushEE.getPseudoJoueur());
                        } else if ((ipa!=null)&&!ipa.isTirageAleatoire()) {
                            dataTxtNotif = getString(R.string.notif_addPlayer, empireName);
                        } else {
                            dataTxtNotif = getString(R.string.notif_addPlayerRnd);
                        }
                        typeNotif = AJOUT_JOUEUR;
                        break;
                    case DECES_JOUEUR:
                        titleNotif = getString(R.string.notif_deathGameTitle);
                        dataTxtNotif = getString(R.string.notif_deathGame, empireName, pushEE.getPseudoJoueur());
                        // Compares the push's pseudo with the local one, so getPseudoJoueur must
                        // be non-null here; a match triggers the statistics fetch later.
                        updateHallOfFame = pushEE.getPseudoJoueur().equals(_dbHandler.getMonPseudo());
                        typeNotif = DECES_JOUEUR;
                        break;
                    case ABANDON_JOUEUR:
                        titleNotif = getString(R.string.notif_resignationGameTitle);
                        dataTxtNotif = getString(R.string.notif_resignationGame, empireName, pushEE.getPseudoJoueur());
                        updateHallOfFame = pushEE.getPseudoJoueur().equals(_dbHandler.getMonPseudo());
                        typeNotif = ABANDON_JOUEUR;
                        break;
                    case ABANDON_REMPLACEMENT:
                        titleNotif = getString(R.string.notif_resignReplacementGameTitle);
                        dataTxtNotif = getString(R.string.notif_resignReplacementGame, pushEE.getNomPartie());
                        typeNotif = ABANDON_REMPLACEMENT;
                        break;
                    case ABANDON_PARTIE_PRIVEE:
                        titleNotif = getString(R.string.notif_resignationPrivateGameTitle);
                        dataTxtNotif = getString(R.string.notif_resignationPrivateGame, pushEE.getNomPartie(), empireName);
                        typeNotif = ABANDON_PARTIE_PRIVEE;
                        //pas de mise a jour a lancer dans ce cas
                        reqToLaunch = null;
                        break;
                    case JOUEUR_REMPLACE:
                        titleNotif = getString(R.string.notif_replacementGameTitle);
                        dataTxtNotif = getString(R.string.notif_replacementGame, pushEE.getNomPartie(), empireName);
                        typeNotif = JOUEUR_REMPLACE;
                        break;
                }
                subTitleNotif = titleNotif;
                longTextNotif = dataTxtNotif;
                break;
            case NOUVEAU_MSG:
                PushNouveauMessage pushNM = (PushNouveauMessage) pushC;
                idGame = pushNM.getIdPartie();
                maskDest = pushNM.getMasqueDest();
                //identification de l'expediteur
                InfoPartie infoPart = _dbHandler.getPartie(idGame);
                // "? " stays when the game is not in the local database, or when identities are
                // masked and the push carries no empire id (-1).
                String exped = "? ";
                if (infoPart != null) {
                    if (infoPart.masqueIdentite()) {
                        int idEmpire = pushNM.getIdEmpireSrc();
                        if (idEmpire != -1) {
                            // Unlike the game-event branch, the game's managed flag is passed to
                            // the empire-name lookup.
                            exped = BoardDataFactory.getEmpireNames(infoPart.getTypeCarte(), infoPart.isManaged(), getResources())[idEmpire];
                        }
                    } else {
                        exped = pushNM.getPseudoSrc();
                    }
                }
                subTitleNotif = exped;
                longTextNotif = pushNM.getMsg();
                titleNotif = getString(R.string.notif_newMessageTitle);
                // The short text prefixes the sender; with the unknown sender and message "hi" it
                // reads "? : hi".
                dataTxtNotif = exped + ": " + longTextNotif;
                nomPartie = pushNM.getNomPartie();
                reqToLaunch = NetworkExecutor.ServiceType.updateNegotiations;
                typeNotif = NOUVEAU_MSG;
                break;
            case PARTIE_RESOLUTION:
                PushResolution pushPR = (PushResolution) pushC;
                idGame = pushPR.getIdPartie();
                nomPartie = pushPR.getNomPartie();
                int idPhaseResol = pushPR.getNbPhaseResol();
                int anneeStart = ConspiracyCarteFactory.getAnneeDemarrage(pushPR.getTypeCarte());
                String[] seasonList = getResources().getStringArray(R.array.cs_season_list);
                // A phase counter is split into season and year using the number of phases per
                // year. If there were 4 phases, phase 9 gives season index 9 % 4 = 1 and year
                // start + 9 / 4 = start + 2. The season array must hold at least that many
                // entries.
                int nbPhaseParAnnee = ConspiracyConst.PhaseJeuEnum.values().length;
                String saisonResol = seasonList[idPhaseResol % nbPhaseParAnnee];
                int anneeResol = idPhaseResol / nbPhaseParAnnee + anneeStart;

                //test si c'est une fin de phase ou un rappel de DL
                if (pushPR.getDureeHAvantDL() == 0) {
                    int idPhaseCurr = pushPR.getNbPhaseCurr();
                    String saisonCurr = seasonList[idPhaseCurr % nbPhaseParAnnee];
                    int anneeCurr = idPhaseCurr / nbPhaseParAnnee + anneeStart;
                    titleNotif = getString(R.string.notif_resolGameTitle);
                    dataTxtNotif = getString(R.string.notif_resolGame, saisonResol, anneeResol, saisonCurr, anneeCurr);
                    longTextNotif = getString(R.string.notif_line_resolGame, saisonCurr, anneeCurr);
                    // Only a resolution refreshes the game; a reminder leaves the request null, so
                    // it is displayed at once.
                    reqToLaunch = NetworkExecutor.ServiceType.updateGame;
                    typeNotif = NOUVELLE_PHASE;
                } else {
                    int duree = pushPR.getDureeHAvantDL();
                    titleNotif = getString(R.string.notif_remindDeadLineGameTitle);
                    dataTxtNotif = getString(R.string.notif_remindDeadLineGame, saisonResol, anneeResol,
                                    getResources().getQuantityString(R.plurals.tf_hou, duree, duree));
                    longTextNotif = getString(R.string.notif_line_remindDeadLineGame,
                            getResources().getQuantityString(R.plurals.tf_hou, duree, duree));
                    typeNotif = RAPPEL_ENVOI_ORDRES;
                }
                // Long text is set per case above, so only the subtitle is copied here.
                subTitleNotif = titleNotif;
                break;
            case INVITATION:
                PushInvitation pushInv = (PushInvitation) pushC;
                String exped2 = "";
                // A missing pseudo becomes an empty string so the emptiness test below needs no
                // null check.
                if (pushInv.getPseudo() != null) {
                    exped2 = pushInv.getPseudo();
                }
                titleNotif = exped2;
                // With no sender pseudo the notification is skipped, except for a new invitation
                // and unknown statuses, which reset the flag. The title stays empty and the
                // anonymous label is used only in the subtitle and text.
                skipNotif=exped2.isEmpty();
                if (skipNotif) {
                    exped2 = getString(R.string.cs_anonyme);
                }
                subTitleNotif = exped2;
                idGame = pushInv.getIdPartie();
                nomPartie = pushInv.getNomPartie();
                switch (pushInv.getStatusInvit()) {
                    case INVIT:
                        // Only a received invitation triggers a request; cancelled, accepted and
                        // refused ones stay urgent with none.
                        reqToLaunch = NetworkExecutor.ServiceType.updateInvitations;
                        dataTxtNotif = getString(R.string.notif_newInvit, exped2, nomPartie);
                        typeNotif = INVIT_RECUE;
                        skipNotif=false;
                        break;
                    case ANNULEE:
                        dataTxtNotif = getString(R.string.notif_cancelledInvit, nomPartie);
                        typeNotif = INVIT_ANNULEE;
                        break;
                    case ACCEPTEE:
                        dataTxtNotif = getString(R.string.notif_acceptedInvit, nomPartie, exped2);
                        typeNotif = INVIT_ACCEPTEE;
                        break;
                    case REFUSEE:
                        dataTxtNotif = getString(R.string.notif_refusedInvit, nomPartie, exped2);
                        typeNotif = INVIT_REFUSEE;
                        break;
                    default:
                        skipNotif=false;
                        break;
                }
                longTextNotif = dataTxtNotif;
                break;
            case MAJ_SILENCIEUSE:
                PushMajSilencieuse pushMS = (PushMajSilencieuse) pushC;
                idGame = pushMS.getIdPartie();
                // The texts keep their defaults; the notification is still saved, as NEW_PUSH
                // unless the push is high priority.
                reqToLaunch = NetworkExecutor.ServiceType.quietUpdate;
                typeNotif = MAJ_SILENCIEUSE;
                break;
            case TEST:
                titleNotif = getString(R.string.notif_obsoleteAppTitle);
                subTitleNotif = titleNotif;
                dataTxtNotif = getString(R.string.notif_obsoleteApp);
                longTextNotif = dataTxtNotif;
                // The application name stands in for the game name on these app-wide notices.
                nomPartie = getString(R.string.app_name);
                typeNotif = TEST;
                break;
            case UPDATE_APPLI_DISPO:
                titleNotif = getString(R.string.notif_updateAvailableTitle);
                subTitleNotif = titleNotif;
                dataTxtNotif = getString(R.string.notif_updateAvailable);
                longTextNotif = dataTxtNotif;
                nomPartie = getString(R.string.app_name);
                typeNotif = UPDATE_APPLI_DISPO;
                break;
            case NOTIF_ADMIN:
                PushNotifAdministration pushAdmin = (PushNotifAdministration) pushC;
                switch (pushAdmin.getAction()) {
                    case SUPPR_ALL_DATA:
                        reqToLaunch = NetworkExecutor.ServiceType.updateAllData;
                        //supression de toutes les bases de donnees
                        _dbHandler.deleteDateBase(this);
                        break;
                    case SUPPR_GAME_DATA:
                        reqToLaunch = NetworkExecutor.ServiceType.updateGame;
                        idGame = pushAdmin.getIdPartie();
                        //supression de la partie
                        _dbHandler.supprimePartie(idGame);
                        break;
                }
                typeNotif = NOTIF_ADMIN;
                //notification jamais creee
                dataTxtNotif="";
                longTextNotif="";
                // Admin pushes never create a notification, yet the returned request still runs.
                skipNotif=true;
                break;
        }

        //notification affichee immediatement si prioritaire ou sans mise a jour a lancer
        boolean isUrgent = isHighPriority || (reqToLaunch == null);

        if (!skipNotif) {

            // The record is saved before the optional display, so it is in the database whether or
            // not it is shown now.
            InfoNotif info = new InfoNotif(
                    typeNotif, pushC.getDate(),
                    isUrgent ? TableNotification.NotifStatusEnum.NEW_NOTIF : TableNotification.NotifStatusEnum.NEW_PUSH,
                    idGame, nomPartie, maskDest,
                    titleNotif, subTitleNotif, dataTxtNotif, longTextNotif
            );

            //sauvegarder l'info dans la base de donnee
            _dbHandler.setNotification(info);

            //generer une notification application si besoin
            if (isUrgent) {
                NotificationGenerator generator = new NotificationGenerator(this);
                generator.generate(info, false);
            }

            //notification en plus si validation necessaire
            if ((typeNotif == DECES_JOUEUR) && updateHallOfFame) {
                // Extra notice when the dead player is the local user: saved as an information
                // message with mask 0 and always shown immediately, regardless of isUrgent.
                String txtPopup = getString(R.string.notif_endGamePopupDefeate, nomPartie);
                InfoNotif infoPopup = new InfoNotif(
                        INFORMATION_MSG, pushC.getDate(),
                        TableNotification.NotifStatusEnum.NEW_NOTIF,
                        idGame, nomPartie, 0,
                        titleNotif, subTitleNotif, txtPopup, txtPopup
                );
                _dbHandler.setNotification(infoPopup);
                NotificationGenerator generator = new NotificationGenerator(this);
                generator.generate(infoPopup, false);
            }
        }
        // Returned even when the notification was skipped; idGame stays -1 for pushes that carry
        // no game.
        return new InfoServiceToLaunch(reqToLaunch, idGame, updateHallOfFame);
    }

    /**
     * Class liee aux informations a lancer apres le push pour un update complet/rapide
     */
    private class InfoServiceToLaunch {
        /**
         * Null when no request is needed; sendNotification then starts nothing.
         */
        NetworkExecutor.ServiceType _serviceToStart;
        int _idGame;
        /**
         * When true, sendNotification also requests the local player's statistics after the game
         * update.
         */
        boolean _updateUserStat;

        InfoServiceToLaunch(NetworkExecutor.ServiceType sToLaunch, int idGame, boolean updUserStat) {
            _serviceToStart = sToLaunch;
            _idGame = idGame;
            _updateUserStat = updUserStat;
        }

    }
}
