package com.syvelia.conspiracy.notification;

import android.os.Bundle;

import com.syvelia.conspiracy.app.R;
import com.syvelia.conspiracy.app.data.DatabaseHandler;
import com.syvelia.conspiracy.app.data.InfoNotif;
import com.syvelia.conspiracy.app.data.TableNotification;
import com.syvelia.conspiracy.app.data.UserDataStorage;
import com.syvelia.conspiracy.conteneur.ConspiracyConst;
import com.syvelia.conspiracy.conteneur.InfoPartieV2;
import com.syvelia.conspiracy.libDiplomacy.DiploConst;
import com.syvelia.conspiracy.network.NetworkRequest;
import com.syvelia.conspiracy.network.NetworkServices;
import com.syvelia.conspiracy.push.PushConspiracy;
import com.syvelia.conspiracy.push.PushEtatPartie;
import com.syvelia.conspiracy.push.PushEventPartie;
import com.syvelia.conspiracy.push.PushFactory;
import com.syvelia.conspiracy.push.PushInformationMsg;
import com.syvelia.conspiracy.push.PushInvitation;
import com.syvelia.conspiracy.push.PushMajSilencieuse;
import com.syvelia.conspiracy.push.PushNouveauMessage;
import com.syvelia.conspiracy.push.PushResolution;
import com.google.android.gms.gcm.GcmListenerService;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * This Listener is run when remote notifications are received
 */
public class ConspiracyGcmListenerService extends GcmListenerService {

    /**
     * Update request produced by constructMsg: which refresh to run, for which game, and whether
     * user statistics follow.
     */
    private class InfoServiceToLaunch {
        //service Ã  lancer pour se mettre Ã  jour
        NetworkServices.ServiceType _serviceToStart;
        //id de la partie impactÃ©ePartie, -1 sinon
        int _idGame;
        //mettre Ã  jour les statistiques utilisateurs ?
        boolean _updateUserStat;

        public InfoServiceToLaunch(NetworkServices.ServiceType serviceToStart,int idGame, boolean updateUserStat){
            _serviceToStart = serviceToStart;
            _idGame = idGame;
            _updateUserStat = updateUserStat;
        }
    }
    //DonnÃ©es et fonctionnalitÃ© utilisateur
    private UserDataStorage _userData;
    //BDD
    private DatabaseHandler _dbHandler;

    /**
     * re-defined method
     * @param from origine du push
     * @param data donnees du push
     */
    @Override
    public void onMessageReceived(String from, Bundle data) {
        //  get data and database access
        _userData = new UserDataStorage(this);
        _dbHandler = _userData.getDatabaseHandler();

        // Get the keys and then the data
        Set<String> keys = data.keySet();
        // Built by iterating the same Set that is passed on with it, so values line up by position
        // with the keys PushFactory receives.
        List<String> dataset = getBundleData(data, keys);

        // Create the notification message.
        PushConspiracy pushMsg = PushFactory.creationPush(keys, dataset);

        // Send notification.
        sendNotification(pushMsg);
    }

    /**
     * function to retrieve data from bundle
     */
    private List<String> getBundleData(Bundle data, Set<String> keysSet) {
        List<String> dataSet = new ArrayList<>();
        Object obj;

        for(String key : keysSet) {
            obj = data.get(key);
            // Non-String values become "" so the list still has one entry per key and positions
            // stay aligned.
            dataSet.add((obj instanceof String) ? String.valueOf(obj) : "");
        }
        return dataSet;
    }

    /**
     * Create and display the notification.
     * @param pushMsg push Ã  envoyer
     */
    private void sendNotification(PushConspiracy pushMsg) {
        //ne rien faire si message vide
        if (pushMsg == null)
            return;
        //construire le message, informations suite Ã  affichage
        InfoServiceToLaunch serviceToLaunch = constructMsg(pushMsg);
        //il faut lancer un service pour mettre Ã  jour la partie?
        if(serviceToLaunch._serviceToStart != null) {
            NetworkRequest networkRequest = new NetworkRequest(this, null);
            // constructMsg never returns null; only these four service types trigger a network
            // request.
            switch (serviceToLaunch._serviceToStart) {
                case updateInvitations:
                    //relancer la mise Ã  jour des invitations
                    networkRequest.updateInvitations();
                    break;
                case updateGame:
                    //relancer la mise Ã  jour complÃ¨te d'une partie
                    networkRequest.updateGame(new int[]{serviceToLaunch._idGame});
                    // The statistics refresh is only reachable on the updateGame path; the flag is
                    // ignored for every other service type.
                    if (serviceToLaunch._updateUserStat)
                        networkRequest.getStatistics(_dbHandler.getMesInfoJoueur(), false);
                    break;
                case updateNegotiations:
                    //relancer la mise Ã  jour des nÃ©gociations d'une partie
                    networkRequest.updateNegotiation(new int[]{serviceToLaunch._idGame}, false);
                    break;
                case quietUpdate:
                    //relancer la mise Ã  jour silencieuse d'une partie
                    networkRequest.quietUpdate(new int[]{serviceToLaunch._idGame});
                    break;
            }
        }
    }

    /**
     * Construire le message selon push
     * @param pushMsg push Ã  envoyer
     * @return service Ã  lancer, partie concernÃ©e et mise Ã  jour des statistiques
     */
    private InfoServiceToLaunch constructMsg(PushConspiracy pushMsg){
        //VARIABLES
        //titre de la notification
        String notifTitle = getString(R.string.notif_defaultMsg);
        //message de la notification
        String notifMsg = "";
        //titre d'une ligne de la notification
        String lineTitle = getString(R.string.notif_defaultMsg);
        //message d'une ligne de la notification
        String lineMsg = "";
        //id de la partie concernÃ©
        int currIdGame = -1;
        //nom de la partie concernÃ©
        String currGameName = "";
        //bitwise pour savoir Ã  quel destinataire s'adresse le message
        short currMasqueDest = 0x0;
        //service Ã  dÃ©clencher
        NetworkServices.ServiceType serviceToStart = null;
        //mettre Ã  jour le profil utilisateur ?
        boolean updateUserStat = false;
        //type de la notification
        InfoNotif.NotifType typeMessage = InfoNotif.NotifType.UNKNOWN_TYPE;
        //silencieux ?
        boolean silentNotif = false;


        //VOIR TYPE MESSAGE
        switch (pushMsg.getTypeMessage()){
            case UPDATE_APPLI_DISPO:
                //push de nouvelle version de l'appli dispo
                currGameName = getString(R.string.app_name);
                notifTitle = getString(R.string.notif_updateAvailableTitle);
                notifMsg = getString(R.string.notif_updateAvailable);
                //widget
                lineTitle = notifTitle;
                lineMsg = notifMsg;
                //sauvegarde
                typeMessage = InfoNotif.NotifType.UPDATE_APPLI_DISPO;
                break;

            case VERSION_APPLI_OBSOLETE:
                //push de version de l'application obsolete
                currGameName = getString(R.string.app_name);
                notifTitle = getString(R.string.notif_obsoleteAppTitle);
                notifMsg = getString(R.string.notif_obsoleteApp);
                //widget
                lineTitle = notifTitle;
                lineMsg = notifMsg;
                //sauvegarde
                typeMessage = InfoNotif.NotifType.VERSION_APPLI_OBSOLETE;
                break;

            case ETAT_PARTIE:
                //push de changement d'Ã©tat d'une partie
                PushEtatPartie pushStatut = (PushEtatPartie) pushMsg;
                //id de la partie impactÃ©eJeuPartie
                currIdGame = pushStatut.getIdPartie();
                //nom de la partie impactÃ©eJeuPartie
                currGameName = pushStatut.getNomPartie();
                //mettre Ã  jour la partie
                serviceToStart = NetworkServices.ServiceType.updateGame;
                //messages
                switch (pushStatut.getEtatPartie()) {
                    // No default branch: an unlisted state keeps the default title, an empty
                    // message and UNKNOWN_TYPE, but the game update still runs.
                    case SUPPR:
                        //suppression d'une partie
                        notifTitle = getString(R.string.notif_cancelGameTitle);
                        notifMsg = getString(R.string.notif_cancelGame, currGameName);
                        //sauvegarde
                        typeMessage = InfoNotif.NotifType.PARTIE_SUPPR;
                        break;

                    case DEBUT:
                        //dÃ©but d'une partie
                        notifTitle = getString(R.string.notif_startGameTitle);
                        notifMsg = getString(R.string.notif_startGame, currGameName);
                        //sauvegarde
                        typeMessage = InfoNotif.NotifType.PARTIE_DEBUT;
                        break;

                    case FIN:
                        //fin d'une partie
                        notifTitle = getString(R.string.notif_endGameTitle);
                        notifMsg = getString(R.string.notif_endGame, currGameName);
                        // Statistics are refreshed at game end only if a pseudo for this user is
                        // stored locally.
                        updateUserStat = (_dbHandler.getMonPseudo() != null);
                        //sauvegarde
                        typeMessage = InfoNotif.NotifType.PARTIE_FIN;
                        break;

                    case PAUSE:
                        //dÃ©but d'une pause
                        notifTitle = getString(R.string.notif_breakGameTitle);
                        notifMsg = getString(R.string.notif_breakGame, currGameName);
                        //sauvegarde
                        typeMessage = InfoNotif.NotifType.PARTIE_PAUSE;
                        break;

                    case FIN_PAUSE:
                        //fin de la pause
                        notifTitle = getString(R.string.notif_endBreakGameTitle);
                        notifMsg = getString(R.string.notif_endBreakGame, currGameName);
                        //sauvegarde
                        typeMessage = InfoNotif.NotifType.PARTIE_FIN_PAUSE;
                        break;
                    case FIN_ATTENTE_JOUEUR:
                        //fin de l'attente de joueurs
                        notifTitle = getString(R.string.notif_endWaitingGameTitle);
                        notifMsg = getString(R.string.notif_endWaitingGame, currGameName);
                        //sauvegarde
                        typeMessage = InfoNotif.NotifType.FIN_ATTENTE_JOUEUR;
                        break;

                }
                //widget
                lineTitle = notifTitle;
                lineMsg = notifMsg;
                break;

            case PARTIE_RESOLUTION:
                //push de nouvelles phases disponibles
                PushResolution pushBreak = (PushResolution)pushMsg;
                //id de la partie impactÃ©eJeuPartie
                currIdGame = pushBreak.getIdPartie();
                //nom de la partie impactÃ©eJeuPartie
                currGameName = pushBreak.getNomPartie();
                //calcul de la saison et de l'annÃ©e de la rÃ©solution et du tour courant
                int nbPhasesResol = pushBreak.getNbPhaseResol();
                int yearResol;
                int yearCurr;
                String[] seasonArray = getResources().getStringArray(R.array.cs_season_list);
                // The phase count wraps over the number of phases per year, so cs_season_list
                // needs at least that many entries. For example, with 5 phases per year, phase 7
                // gives index 2.
                String seasonResol = seasonArray[nbPhasesResol % ConspiracyConst.PhaseJeuEnum.values().length];
                // Years count from 1901, one per full cycle of phases. With 5 phases per year,
                // phase 7 gives 1901 + 7/5 = 1902.
                yearResol = (int) (1901 + nbPhasesResol/ ConspiracyConst.PhaseJeuEnum.values().length);
                // comparaison deadline
                if( pushBreak.getDureeHAvantDL() == 0 ) {
                    int nbPhasesCurr = pushBreak.getNbPhaseCurr();
                    String seasonCurr = seasonArray[nbPhasesCurr % ConspiracyConst.PhaseJeuEnum.values().length];
                    yearCurr = (int) (1901 + nbPhasesCurr / ConspiracyConst.PhaseJeuEnum.values().length);
                    //nouvelle phase dispo
                    notifTitle = getString(R.string.notif_resolGameTitle);
                    notifMsg = getString(R.string.notif_resolGame, seasonResol, yearResol, seasonCurr, yearCurr);
                    //widget
                    lineTitle = notifTitle;
                    lineMsg = getString(R.string.notif_line_resolGame, seasonResol, yearResol);
                    //mettre Ã  jour la partie
                    serviceToStart = NetworkServices.ServiceType.updateGame;
                    //sauvegarde
                    typeMessage = InfoNotif.NotifType.NOUVELLE_PHASE;
                }
                else{
                    //rappel deadline
                    int dureeHAvantDL = pushBreak.getDureeHAvantDL();
                    notifTitle = getString(R.string.notif_remindDeadLineGameTitle);
                    notifMsg = getString(R.string.notif_remindDeadLineGame, seasonResol, yearResol,
                            getResources().getQuantityString(R.plurals.tf_hou, dureeHAvantDL,  dureeHAvantDL));
                    //widget
                    lineTitle = notifTitle;
                    lineMsg = getString(R.string.notif_line_remindDeadLineGame,
                            getResources().getQuantityString(R.plurals.tf_hou, dureeHAvantDL,  dureeHAvantDL));
                    //sauvegarde
                    typeMessage = InfoNotif.NotifType.RAPPEL_ENVOI_ORDRES;
                }
                break;

            case EVENT_PARTIE:
                //push de nouveaux Ã©vÃ©nements prÃ©vus sur la partie
                PushEventPartie pushEvt = (PushEventPartie) pushMsg;
                //id de la partie impactÃ©eJeuPartie
                currIdGame = pushEvt.getIdPartie();
                //nom de la partie impactÃ©eJeuPartie
                currGameName = pushEvt.getNomPartie();
                //mettre Ã  jour la partie
                serviceToStart = NetworkServices.ServiceType.updateGame;
                //empire du joueur
                String empireJoueur =  getResources().getStringArray(R.array.cs_empire_list)[pushEvt.getEmpireJoueur().ordinal()];
                // empireJoueur is looked up by ordinal, so cs_empire_list must list empires in the
                // same order as the empire enum.
                switch (pushEvt.getEventPartie()) {
                    case AJOUT_JOUEUR:
                        //un joueur s'est rajoutÃ© Ã  la partie
                        notifTitle = getString(R.string.notif_addPlayerTitle);
                        //joueur de la partie
                        InfoPartieV2 partieV2 = _dbHandler.getPartie(currIdGame);
                        // In an anonymous game that is not muted, a player joining is neither
                        // stored nor shown. The game update still runs.
                        if(partieV2 != null && partieV2.isAnonyme() && !partieV2.isMuette())
                            silentNotif = true;
                        // partie non anonyme : pseudo du joueur
                        if( partieV2 != null && !partieV2.isAnonyme())
                            notifMsg = getString(R.string.notif_addPlayer, pushEvt.getPseudoJoueur());
                            // pas de tirage alÃ©atoire : empire du joueur
                        else if( partieV2 != null && !partieV2.isTirageAleatoire())
                            notifMsg = getString(R.string.notif_addPlayer, empireJoueur);
                            // sinon message gÃ©nÃ©rique
                        else
                            notifMsg = getString(R.string.notif_addPlayerRnd);
                        //sauvegarde
                        typeMessage = InfoNotif.NotifType.AJOUT_JOUEUR;
                        break;

                    // Death and resignation refresh statistics only when the named player is this
                    // user; getPseudoJoueur is dereferenced here, so it must be non-null.
                    case DECES_JOUEUR:
                        //un joueur est mort
                        notifTitle = getString(R.string.notif_deathGameTitle);
                        notifMsg = getString(R.string.notif_deathGame, empireJoueur, pushEvt.getPseudoJoueur());
                        //mettre Ã  jour le profil utilisateur?
                        updateUserStat = (pushEvt.getPseudoJoueur().equals(_dbHandler.getMonPseudo()));
                        //sauvegarde
                        typeMessage = InfoNotif.NotifType.DECES_JOUEUR;
                        break;

                    case REQ_NUL:
                        //proposition de match nul
                        notifTitle = getString(R.string.notif_reqDrawTitle);
                        notifMsg = getString(R.string.notif_reqDraw, empireJoueur);
                        //sauvegarde
                        typeMessage = InfoNotif.NotifType.REQ_NUL;
                        break;

                    case REFUS_NUL:
                        //refus de match nul
                        notifTitle = getString(R.string.notif_refusalDrawTitle);
                        notifMsg = getString(R.string.notif_refusalDraw, empireJoueur);
                        //sauvegarde
                        typeMessage = InfoNotif.NotifType.REFUS_NUL;
                        break;

                    case ABANDON_JOUEUR:
                        //un joueur a abandonnÃ©
                        notifTitle = getString(R.string.notif_resignationGameTitle);
                        notifMsg = getString(R.string.notif_resignationGame, empireJoueur, pushEvt.getPseudoJoueur());
                        //mettre Ã  jour le profil utilisateur?
                        updateUserStat = (pushEvt.getPseudoJoueur().equals(_dbHandler.getMonPseudo()));
                        //sauvegarde
                        typeMessage = InfoNotif.NotifType.ABANDON_JOUEUR;
                        break;
                }
                //widget
                lineTitle = notifTitle;
                lineMsg = notifMsg;
                break;

            // No text is set, so the stored entry keeps the default title and empty messages.
            // Because a service is set, it is saved as NEW_PUSH and not displayed here.
            case MAJ_SILENCIEUSE:
                //push de nouvelle mise Ã  jour silencieuse disponible
                PushMajSilencieuse pushMajSilencieuse = (PushMajSilencieuse) pushMsg;
                //id de la partie impactÃ©eJeuPartie
                currIdGame = pushMajSilencieuse.getIdPartie();
                //mettre Ã  jour la partie de maniÃ¨re silencieuse
                serviceToStart = NetworkServices.ServiceType.quietUpdate;
                //sauvegarde
                typeMessage = InfoNotif.NotifType.MAJ_SILENCIEUSE;
                //pas de notification Ã  afficher
                break;

            case NOUVEAU_MSG:
                //push de nouveau message
                PushNouveauMessage pushMessage = (PushNouveauMessage)pushMsg;
                String pseudoSrc;
                //id de la partie impactÃ©eJeuPartie
                currIdGame = pushMessage.getIdPartie();
                //joueur de la partie
                InfoPartieV2 partieMsg = _dbHandler.getPartie(currIdGame);
                //nom de l'expÃ©diteur
                if(partieMsg == null)
                    pseudoSrc = "? ";
                else if(partieMsg.masqueIdentite()){
                    // When identities are masked, the sender is shown by empire name; a sender the
                    // game cannot map to an empire, or an unknown game, shows "? ".
                    DiploConst.EmpireEnum emp = partieMsg.getEmpire(pushMessage.getPseudoSrc());
                    if(emp == null)
                        pseudoSrc = "? ";
                    else
                        pseudoSrc = getResources().getStringArray(R.array.cs_empire_list)[emp.ordinal()];
                }
                else
                    pseudoSrc = pushMessage.getPseudoSrc();
                //message
                lineMsg = pushMessage.getMsg();
                //messages
                notifTitle = getString(R.string.notif_newMessageTitle);
                // The full notification shows "sender: text", while the widget line keeps the
                // sender as title and the bare text as message.
                notifMsg = pseudoSrc + ": " + lineMsg;
                lineTitle = pseudoSrc;
                //nom de la partie impactÃ©eJeuPartie
                currGameName = pushMessage.getNomPartie();
                //destinataire du message
                currMasqueDest = (short) pushMessage.getMasqueDest();
                //mettre Ã  jour les messages
                serviceToStart = NetworkServices.ServiceType.updateNegotiations;
                //sauvegarde
                typeMessage = InfoNotif.NotifType.NOUVEAU_MSG;
                break;

            case INVITATION:
                //push d'invitation
                PushInvitation pushInvitation = (PushInvitation)pushMsg;
                //message
                if(pushInvitation.getPseudo() != null)
                    notifTitle = pushInvitation.getPseudo();
                else
                    notifTitle = "";
                //le joueur Ã  invitÃ© est anonyme
                boolean anonyme = notifTitle.isEmpty();
                //initialiser le titre
                String pseudo;
                // A null or empty pseudo means the other player is anonymous.
                if(anonyme)
                    pseudo = getString(R.string.cs_anonyme);
                else
                    pseudo = notifTitle;
                //id de la partie impactÃ©eJeuPartie
                currIdGame = pushInvitation.getIdPartie();
                //nom de la partie impactÃ©eJeuPartie
                currGameName = pushInvitation.getNomPartie();
                //actions sur les invitations
                switch (pushInvitation.getStatusInvit()) {
                    case INVIT:
                        //mettre Ã  jour la liste des invitations
                        serviceToStart = NetworkServices.ServiceType.updateInvitations;
                        notifMsg = getString(R.string.notif_newInvit, pseudo, currGameName);
                        //sauvegarde
                        typeMessage = InfoNotif.NotifType.INVIT_RECUE;
                        break;

                    // Accepted, refused and cancelled invitations from an anonymous player are
                    // silent: neither stored nor displayed. Only INVIT triggers a refresh of the
                    // invitation list.
                    case ACCEPTEE:
                        if(anonyme)
                            silentNotif = true;
                        notifMsg = getString(R.string.notif_acceptedInvit, currGameName, pseudo);
                        //sauvegarde
                        typeMessage = InfoNotif.NotifType.INVIT_ACCEPTEE;
                        break;

                    case REFUSEE:
                        if(anonyme)
                            silentNotif = true;
                        notifMsg = getString(R.string.notif_refusedInvit, currGameName, pseudo);
                        //sauvegarde
                        typeMessage = InfoNotif.NotifType.INVIT_REFUSEE;
                        break;

                    case ANNULEE:
                        if(anonyme)
                            silentNotif = true;
                        notifMsg = getString(R.string.notif_cancelledInvit, currGameName);
                        //sauvegarde
                        typeMessage = InfoNotif.NotifType.INVIT_ANNULEE;
                        break;
                }
                //widget
                lineTitle = pseudo;
                lineMsg = notifMsg;
                break;

            case INFORMATION_MSG:
                //push d'un message d'information gÃ©nÃ©rique
                PushInformationMsg pushInfoMsg = (PushInformationMsg)pushMsg;
                //sauvegarde
                typeMessage = InfoNotif.NotifType.INFORMATION_MSG;
                //message
                notifTitle = lineTitle = getString(R.string.notif_infoMsg);
                // The message is picked by three-letter ISO 639 language code of the device
                // locale, e.g. "fra" or "eng".
                notifMsg = lineMsg = pushInfoMsg.getInfoMsg(Locale.getDefault().getISO3Language());
                break;
        }

        //CONSTRUCTION DE LA NOTIFICATION
        if(!silentNotif) {
            // With no service to run, the entry is stored as NEW_NOTIF and displayed right away.
            // Otherwise it is stored as NEW_PUSH and not displayed here.
            InfoNotif newNotif = new InfoNotif(0, typeMessage, pushMsg.getDate(), serviceToStart == null ? TableNotification.NotifStatusEnum.NEW_NOTIF : TableNotification.NotifStatusEnum.NEW_PUSH, currIdGame, currGameName, currMasqueDest, notifTitle, lineTitle, notifMsg, lineMsg);
            _dbHandler.setNotification(newNotif);
            //notification
            if(serviceToStart == null) {
                NotificationGenerator generator = new NotificationGenerator(this);
                generator.generate(newNotif, false);
            }
        }

        // Returned even for silent notifications, so the game or invitation refresh still happens.
        return new InfoServiceToLaunch(serviceToStart, currIdGame, updateUserStat);
    }
}
