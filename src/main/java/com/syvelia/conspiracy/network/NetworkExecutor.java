package com.syvelia.conspiracy.network;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.util.SparseArray;

import com.syvelia.conspiracy.app.R;
import com.syvelia.conspiracy.app.data.AchatItem;
import com.syvelia.conspiracy.app.data.ContactStat;
import com.syvelia.conspiracy.app.data.DatabaseHandler;
import com.syvelia.conspiracy.app.data.NegotiationMsg;
import com.syvelia.conspiracy.app.data.UserDataStorage;
import com.syvelia.conspiracy.conteneur.ConspiracyConst;
import com.syvelia.conspiracy.conteneur.IInfoConteneur;
import com.syvelia.conspiracy.conteneur.InfoNegociation;
import com.syvelia.conspiracy.conteneur.InfoPartie;
import com.syvelia.conspiracy.conteneur.InfoStatJoueur;
import com.syvelia.conspiracy.messagerie.RequeteAbandonPartie;
import com.syvelia.conspiracy.messagerie.RequeteAcquitteMsgLu;
import com.syvelia.conspiracy.messagerie.RequeteAdministrateur;
import com.syvelia.conspiracy.messagerie.RequeteAjouteObservation;
import com.syvelia.conspiracy.messagerie.RequeteChangeParamPartie;
import com.syvelia.conspiracy.messagerie.RequeteChangeProfil;
import com.syvelia.conspiracy.messagerie.RequeteConnectee;
import com.syvelia.conspiracy.messagerie.RequeteConst;
import com.syvelia.conspiracy.messagerie.RequeteCreationCompte;
import com.syvelia.conspiracy.messagerie.RequeteCreationPartie;
import com.syvelia.conspiracy.messagerie.RequeteDeclencherResolution;
import com.syvelia.conspiracy.messagerie.RequeteDesinscriptionPartie;
import com.syvelia.conspiracy.messagerie.RequeteGereContact;
import com.syvelia.conspiracy.messagerie.RequeteInfoInvitation;
import com.syvelia.conspiracy.messagerie.RequeteInfoJoueur;
import com.syvelia.conspiracy.messagerie.RequeteInfoPartie;
import com.syvelia.conspiracy.messagerie.RequeteInfoPartieRemplacement;
import com.syvelia.conspiracy.messagerie.RequeteInfoStatistique;
import com.syvelia.conspiracy.messagerie.RequeteInscriptionPartie;
import com.syvelia.conspiracy.messagerie.RequeteMatchNul;
import com.syvelia.conspiracy.messagerie.RequeteModifierJoueur;
import com.syvelia.conspiracy.messagerie.RequetePausePartie;
import com.syvelia.conspiracy.messagerie.RequeteRejoindrePartie;
import com.syvelia.conspiracy.messagerie.RequeteRemplacerJoueur;
import com.syvelia.conspiracy.messagerie.RequeteReponseInvitation;
import com.syvelia.conspiracy.messagerie.RequeteRetraitPartie;
import com.syvelia.conspiracy.messagerie.RequeteSignalementTriche;
import com.syvelia.conspiracy.messagerie.RequeteSupprimerRegID;
import com.syvelia.conspiracy.messagerie.RequeteTransmettreInvitation;
import com.syvelia.conspiracy.messagerie.RequeteTransmettreMsg;
import com.syvelia.conspiracy.messagerie.RequeteTransmettreOrdres;
import com.syvelia.conspiracy.messagerie.RequeteValideAchat;
import com.syvelia.conspiracy.messagerie.RequeteValideDemarrage;
import com.syvelia.conspiracy.notification.NotificationGenerator;
import com.syvelia.conspiracy.requete.TraitementReqClient;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Semaphore;

/*
 * NetworkExecutor - classe qui effectue les appels réseaux
 *                   et traite les résultats
 */

public class NetworkExecutor implements TraitementReqClient.IExternalSignIn
{
    // Intent
    public static final String INTENT_NETWORK_RESULT = "INTENT_NETWORK_RESULT";

    // Keys Intent
    public static final String REQUEST_TYPE = "requestType";
    /**
     * This holds the client's last error code, read when the result intent is built.
     */
    public static final String REQUEST_ERR = "requestError";
    public static final String REQUEST_NB_INFO = "requestNbInfo";
    public static final String REQUEST_INFO_NO = "requestInfoNo";
    /**
     * When false, the receiver need not broadcast the result, as in sendMessages with nothing to
     * send.
     */
    static final String REQUEST_RETURN_BR = "requestReturnBR";      // indique si une intention de broadcast doit etre renvoyee
    /**
     * Set when the operation stopped on an error that a new attempt could clear.
     */
    static final String REQUEST_RETRY_EXE = "requestRetryExe";      // indique si la requete doit etre relancee
    public static final String REQUEST_OBJECT_ID = "objectID";      // indique l'id de l'objet concerne par l'execution du service (id d'une partie ou d'un joueur, ou -1)

    // types d'opérations réseaux
    public enum ServiceType {   switchServer,               // change de serveur (prod <-> dev) et rafraichir les donnees
        getServerParameters,         // obtenir les parametres du serveur
        getServerStatistics,         // obtenir les statistiques du serveur
        createAccount,               // creer un compte joueur
        createGame,                  // creer une partie (ouverture, ouverture/inscription, ouverture/invitation)
        joinGame,                    // rejoindre une partie (ouverture, ouverture/inscription)
        registrationGame,            // s'inscrire a une partie (ouverture)
        unregistrationGame,          // se desinscrire d'une partie (ouverture, demarree))
        replacePlayer,               // demande de remplacement
        validStartGame,              // Validation du demarrage de la partie
        addContact,                  // ajoute un contact
        addContactFromInvit,         // ajoute un contact depuis une invitation
        blockContact,                // bloque un contact
        removeContact,               // Supprime un contact
        unblockContact,              // debloque un contact
        searchContact,               // Information contact
        getStatistics,               // Informations statistiques joueur
        getListStatistics,           // Liste statistiques joueurs
        searchGame,                  // Information partie
        searchGameReplacePlayer,     // Informations parties ouvertes en demande de remplacement
        searchInvit,                 // Informations invitations
        sendOrders,                  // Transmission des ordres
        cancelOrders,                // Suppression des ordres
        proposeDraw,                 // proposer un match nul
        acceptDraw,                  // accepter un match nul
        refuseDraw,                  // refuser un match nul
        enablePause,                 // activer la pause
        disablePause,                // desactiver la pause
        triggerResolution,           // declenche la resolution
        sendMsg,                     // envoyer des messages negotiations
        ackMsgRead,                  // acquittement des messages lus
        sendInvit,                   // envoyer une invitation
        sendInvitReplace,            // envoyer une invitation pour remplacement
        acceptInvit,                 // accepter une invitation
        refuseInvit,                 // refuser une invitation
        addObservation,              // ajouter un observateur
        updateObservations,          // mettre a jour mes observations
        changeProfile,               // changer profil
        modifyGame,                  // modifier une partie
        withdrawGame,                // retraite d'une partie
        resignationGame,             // abandon d'une partie
        purchaseValidation,          // valide les achats
        reportCheater,               // signalement triche
        updateInvitations,           // mettre a jour mes invitations
        updateGame,                  // mettre a jour une ou mes parties
        updateNegotiations,          // mettre a jour negotiations d'une partie
        updateAllData,               // mettre a jour les donnees
        quietUpdate,                 // mettre a jour partiellement les donnees

        // reservé administrateur
        manageCreateGame,
        manageJoinGame,
        manageRegistrationGame,
        manageUnregistrationGame,
        manageReplacePlayer,
        manageSendInvitation,
        manageResponseInvitation,
        manageSendOrders,
        manageSendDraw,
        manageResignationGame,
        manageModifyPlayer
    }

    // membres
    private Context _context;
    private UserDataStorage _userData;
    private DatabaseHandler _dbHandler;
    private ClientSingleton _client;
    private UpdateDataManager _updateData;
    private GoogleSignInClient _googleSignInClient; // reference a Signin Google
    private Semaphore _signInLock;                  // verrou de signin


    // constructeur
    NetworkExecutor(Context context)
    {
        _context = context;
        _client = ClientSingleton.getInstance();
        _userData = new UserDataStorage(_context);
        _dbHandler = _userData.getDatabaseHandler();
        _updateData = new UpdateDataManager(_context);

        // mise a jour de l'adresse du serveur, du keystore, de l'appVersion, de l'id token et du register ID
        _client.setAdresseServeur(_context.getString(_userData.isServerConspiracy() ? R.string.conspiracy_server_address :
                                                                                      R.string.development_server_address));
        _client.setKeystore(new File(_context.getFilesDir(), "/syvelia.ks").toString());
        // This object is handed to the client as its external sign-in, so the client can call
        // startSignIn, getTokenResult and getRegisterID.
        _client.setIdTokenConnexion(_userData.getAppVersion(), _userData.getIdToken(), _userData.getRegisterID(), this);

        // cree la reference a Signin Google
        _googleSignInClient = GoogleSignIn.getClient(_context,
                                        new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                                                               .requestEmail()
                                                               .requestIdToken(_context.getString(R.string.server_client_id))
                                                               .build());
        // The semaphore has one permit, so at most one silent sign-in is awaited at a time.
        _signInLock = new Semaphore(1);
    }


    // retourne un Intent du resultat d'execution : type de requete, erreur, retour de donnee,
    // indication si besoin de rejouer la requete, reference de 1 objet, donnees
    private Intent result(ServiceType type, boolean returnBR, boolean retryExe, int objectID, List<IInfoConteneur> infos)
    {
        // en cas d'erreur de connexion, le token est efface pour etre rafraichi
        RequeteConst.CodeErreur err = _client.getDerniereErreur();
        // After a connection error, the stored id token is cleared so that the next connection
        // fetches a fresh one instead of reusing the rejected token.
        if(err == RequeteConst.CodeErreur.ERR_CONNEXION ||
           err == RequeteConst.CodeErreur.ERR_CONNEXION_GOOGLE_TOKEN)
            _userData.setIdToken("");

        // cree Intent resultats
        Intent intent = new Intent(INTENT_NETWORK_RESULT);
        intent.putExtra(REQUEST_TYPE, type);
        intent.putExtra(REQUEST_ERR, err);
        intent.putExtra(REQUEST_RETURN_BR, returnBR);
        intent.putExtra(REQUEST_RETRY_EXE, retryExe);
        intent.putExtra(REQUEST_OBJECT_ID, objectID);
        if(infos != null)
        {
            intent.putExtra(REQUEST_NB_INFO, infos.size());
            int i = 0;
            for(IInfoConteneur info : infos)
            {
                // Each info goes in its own extra, keyed by REQUEST_INFO_NO plus its index, with
                // the count in REQUEST_NB_INFO. For example, two infos give "requestInfoNo0" and
                // "requestInfoNo1" with a count of 2. When infos is null, neither the count nor
                // any info extra is set.
                intent.putExtra(REQUEST_INFO_NO + i, info);
                i++;
            }
        }
        return intent;
    }

    // change de serveur (prod <-> dev) et rafraichir les donnees
    Intent switchServer()
    {
        /*
         * supprimer Register ID sur le serveur
         */
        if(_client.supprimerRegisterID(new RequeteSupprimerRegID(_userData.getRegisterID())))
            _userData.setServerConspiracy(!_userData.isServerConspiracy());

        // The server flag is flipped only once the registration id has been removed from the
        // current server. Otherwise the same server stays selected.
        return result(ServiceType.switchServer, true, false, -1, null);
    }

    // obtenir les parametres du serveur
    Intent getServerParameters()
    {
        /*
         * recuperer les parametres serveur
         */
        if(_client.recupereParametresServeur())
            _userData.setServerParam(_client.getParamServeur());

        return result(ServiceType.getServerParameters, true, false, -1, null);
    }

    // obtenir les statistiques du serveur
    Intent getServerStatistics()
    {
        /*
         * recuperer les statistiques serveur
         */
        if(_client.recupereStatistiquesServeur())
            _userData.setServerStat(_client.getStatServeur());

        return result(ServiceType.getServerStatistics, true, false, -1, null);
    }

    // creer un compte joueur
    Intent createAccount(RequeteCreationCompte requete)
    {
        /*
         * creation compte joueur
         */
        _client.creationCompte(requete);

        return result(ServiceType.createAccount, true, false, -1, null);
    }

    // creer une partie
    Intent createGame(RequeteCreationPartie requete)
    {
        // nom de la partie
        String nomPartie = requete.getNomPartie();

        /*
         * obtention de la liste des evenements notifies par le serveur
         */
        _updateData.getCurrentNotifList();

        /*
         * creation de la partie
         */
        int partieIdCree = -1;
        // Automatic connection mode is turned off so that the calls between ouvertureClient and
        // fermetureClient run on the connection opened here. It is turned back on after every
        // path, including when opening fails.
        _client.modeConnexionAuto(false);

        // ouverture connexion
        if(_client.ouvertureClient())
        {
            // creation de la partie
            if(_client.creationPartie(requete))
            {
                // mise a jour des parties
                _updateData.updateAllGames(false);

                // on parcourt les parties recuperees pour trouver la bonne partie et son id (+recent, createur)
                int ddMax = 0;
                // The server does not return the new id, so it is taken from the refreshed game
                // list. It is the most recent game with this name whose creator is the local
                // pseudo. partieIdCree stays -1 when creation fails or nothing matches, and a game
                // with a creation date of 0 is never picked, because ddMax starts at 0.
                for(InfoPartie partie : _client.getListePartie())
                {
                    if(partie.getNom().equals(nomPartie) && partie.getCreateur().equals(_dbHandler.getMonPseudo()) && partie.getDateCreation() > ddMax)
                    {
                        partieIdCree = partie.getId();
                        ddMax = partie.getDateCreation();
                    }
                }
            }
            // fermeture connexion
            _client.fermetureClient();
        }

        _client.modeConnexionAuto(true);
        return result(ServiceType.createGame, true, false, partieIdCree, null);
    }

    // rejoindre une partie
    Intent joinGame(RequeteRejoindrePartie requete)
    {
        int idPartie = requete.getIdPartie();

        /*
         * obtention de la liste des evenements notifies par le serveur
         */
        _updateData.getCurrentNotifList();

        /*
         * rejoindre la partie
         */
        _client.modeConnexionAuto(false);

        // ouverture connexion
        if(_client.ouvertureClient())
        {
            // rejoindre la partie
            if(_client.rejoindrePartie(requete))
                _updateData.updateAllGames(false);

            // fermeture connexion
            _client.fermetureClient();
        }

        _client.modeConnexionAuto(true);
        return result(ServiceType.joinGame, true, false, idPartie, null);
    }

    // s'inscrire a une partie
    Intent registrationGame(RequeteInscriptionPartie requete)
    {
        /*
         * obtention de la liste des evenements notifies par le serveur
         */
        _updateData.getCurrentNotifList();

        /*
         * s'inscrire a la partie
         */
        _client.modeConnexionAuto(false);

        // ouverture connexion
        if(_client.ouvertureClient())
        {
            // s'inscrire a la partie
            if(_client.inscriptionPartie(requete))
                _updateData.updateAllGames(false);

            // fermeture connexion
            _client.fermetureClient();
        }

        _client.modeConnexionAuto(true);
        return result(ServiceType.registrationGame, true, false, -1, null);
    }

    // se desinscrire d'une partie
    Intent unregistrationGame(RequeteDesinscriptionPartie requete)
    {
        /*
         * obtention de la liste des evenements notifies par le serveur
         */
        _updateData.getCurrentNotifList();

        /*
         * se desinscrire de la partie
         */
        _client.modeConnexionAuto(false);

        // ouverture connexion
        if(_client.ouvertureClient())
        {
            // se desinscrire de la partie
            if(_client.desinscriptionPartie(requete))
                _updateData.updateAllGames(false);

            // fermeture connexion
            _client.fermetureClient();
        }

        _client.modeConnexionAuto(true);
        return result(ServiceType.unregistrationGame, true, false, -1, null);
    }

    // demande de remplacement
    Intent replacePlayer(RequeteRemplacerJoueur requete)
    {
        int idPartie = requete.getIdPartie();

        /*
         *  ajouter demande de remplacement
         */
        _updateData.getCurrentNotifList();
        _client.modeConnexionAuto(false);

        if(_client.ouvertureClient())
        {
            if(_client.remplacerJoueur(requete))
                _updateData.updateAllGames(false);

            _client.fermetureClient();
        }
        _client.modeConnexionAuto(true);
        return result(ServiceType.replacePlayer, true, false, idPartie, null);
    }

    // Validation du demarrage de la partie
    Intent validStartGame(RequeteValideDemarrage requete)
    {
        /*
         * envoyer requete demarrage partie
         */
        _client.valideDemarrage(requete);

        return result(ServiceType.validStartGame, true, false, -1, null);
    }

    // ajouter ou bloquer un contact
    Intent manageContact(ServiceType type, RequeteGereContact requete)
    {
        int contactID = requete.getIdContact();

        /*
         * ajouter ou supprimer contact
         */
        if(_client.ajouterContact(requete))
        {
            // mise a jour de la base de donnees
            _updateData.updateContacts(_client.getListeJoueur());
        }
        // The contact id is returned as the object id whatever the outcome.
        return result(type, true, false, contactID, null);
    }

    // Information contact
    Intent searchContact(RequeteInfoJoueur requete)
    {
        /*
         * recuperer information joueurs
         */
        List<IInfoConteneur> result = null;
        if(_client.recupereInfoJoueur(requete))
            result = new ArrayList<>(_client.getListeJoueur());

        return result(ServiceType.searchContact, true, false, -1, result);
    }

    // Informations statistiques joueur
    Intent getStatistics(ServiceType type, RequeteInfoStatistique requete)
    {
        /*
         * recuperer stats des joueurs
         */
        if(_client.recupereInfoStatistique(requete))
        {
            for(InfoStatJoueur info : _client.getListeStatistique())
                _dbHandler.MAJContact(info);
        }

        return result(type, true, false, -1, null);
    }

    // Information partie
    Intent searchGame(RequeteInfoPartie requete)
    {
        /*
         * recuperer infos parties
         */
        List<IInfoConteneur> result = null;
        if(_client.recupereInfoPartie(requete))
            result = new ArrayList<>(_client.getListePartie());

        return result(ServiceType.searchGame, true, false, -1, result);
    }

    // Informations parties ouvertes pour remplacement
    Intent searchGameReplacePlayer(RequeteInfoPartieRemplacement requete)
    {
        /*
         * recuperer infos des parties avec demande de remplacements
         */
        List<IInfoConteneur> result = null;
        if(_client.recupereInfoPartieRemplacement(requete))
            result = new ArrayList<>(_client.getListeRemplacement());

        return result(ServiceType.searchGameReplacePlayer, true, false, -1, result);
    }

    // Information invitations
    Intent searchInvit(RequeteInfoInvitation requete)
    {
        /*
         * recuperer les invitations
         */
        List<IInfoConteneur> result = null;
        if(_client.recupereInfoInvitation(requete))
        {
            result = new ArrayList<>();
            // Player invitations come first, followed by game invitations, in one list.
            result.addAll(_client.getListeInvitation());
            result.addAll(_client.getListeInvitPartie());
        }

        return result(ServiceType.searchInvit, true, false, -1, result);
    }

    // ajout/remplacement des ordres
    Intent sendOrders(ServiceType type, RequeteTransmettreOrdres requete)
    {
        /*
         * transmettre ordres
         */
        _client.transmettreOrdres(requete);

        return result(type, true, false, -1, null);
    }

    // actions match nul
    Intent sendDraw(ServiceType type, RequeteMatchNul requete)
    {
        /*
         * action sur les matchs nuls
         */
        _updateData.getCurrentNotifList();
        _client.modeConnexionAuto(false);

        if(_client.ouvertureClient())
        {
            if(_client.requeteMatchNul(requete))
                _updateData.updateAllGames(false);

            _client.fermetureClient();
        }
        _client.modeConnexionAuto(true);

        return result(type, true, false, -1, null);
    }


    // activer ou desactiver la pause
    Intent pauseGame(ServiceType type, RequetePausePartie requete)
    {
        /*
         * requete de pause de partie
         */
        _client.pausePartie(requete);

        return result(type, true, false, -1, null);
    }

    // forcer la résolution
    Intent triggerResolution(RequeteDeclencherResolution requete)
    {
        /*
         * requete de déclenchement résolution de la partie
         */
        _client.declencheResolution(requete);

        return result(ServiceType.triggerResolution, true, false, -1, null);
    }

    // envoyer des messages negociations
    Intent sendMessages()
    {
        /*
         * recuperer les messages a envoyer
         */
        boolean aEnvoyer = false, isErreur = false;
        List<NegotiationMsg> listeMsg = _dbHandler.getUnsentMessages();
        if(listeMsg.size() > 0)
        {
            aEnvoyer = true;
            _client.modeConnexionAuto(false);
            _client.ouvertureClient();
            for(NegotiationMsg msg : listeMsg)
            {
                int idEmpireSrc = msg.getIdEmpireSrc();
                // requete
                int nbMsg = _dbHandler.getNbMessagesServer(msg.getIdPartie());
                RequeteTransmettreMsg requete = new RequeteTransmettreMsg(msg.getIdPartie(), nbMsg, msg.getMasqueDest(), msg.getTexte());
                // envoyer
                boolean ok = _client.transmettreMessage(requete);
                // succes
                if(ok)
                {
                    // mettre a jour
                    for(InfoNegociation infoMsg : _client.getListeMessage())
                    {
                        // message en cours d'envoi : mise a jour du message local
                        if(infoMsg.getIdEmpireSrc() == idEmpireSrc &&
                                _dbHandler.isMsgEnEnvoi(msg.getId(), msg.getIdPartie()))
                            _dbHandler.MAJMessage(msg.getId(), new NegotiationMsg(infoMsg, idEmpireSrc));
                        else
                            _dbHandler.ajoutMessage(new NegotiationMsg(infoMsg, idEmpireSrc));
                    }
                }
                // echec
                else
                {
                    // motifs fatals : on supprime
                    if(_client.getDerniereErreur() == RequeteConst.CodeErreur.ERR_ID_PARTIE_INCONNU   ||
                       _client.getDerniereErreur() == RequeteConst.CodeErreur.ERR_JOUEUR_PAS_DANS_PARTIE ||
                       _client.getDerniereErreur() == RequeteConst.CodeErreur.ERR_JOUEUR_BLOQUE_MSG   ||
                       _client.getDerniereErreur() == RequeteConst.CodeErreur.ERR_PARTIE_MUETTE       ||
                       _client.getDerniereErreur() == RequeteConst.CodeErreur.ERR_PARTIE_NON_COMMENCEE  ||
                       _client.getDerniereErreur() == RequeteConst.CodeErreur.ERR_PARTIE_TERMINEE)
                    {
                        _dbHandler.supprimeMessageNonEnvoye(msg.getId());
                        isErreur = false;
                    }
                    else
                    {
                        // Any other error stops the loop. The remaining messages stay unsent, and
                        // the intent asks for the request to be run again.
                        isErreur = true;
                        break;
                    }
                }
            }
            _client.fermetureClient();
            _client.modeConnexionAuto(true);
        }

        // A broadcast is requested only when there was at least one message to send. Retry is
        // requested only when the loop stopped on a non-fatal error.
        return result(ServiceType.sendMsg, aEnvoyer, isErreur, -1, null);
    }

    // la lecture a été validée
    Intent ackMsgRead()
    {
        /*
         * recuperer les masquesMsgDest a acquitter
         */
        boolean aAcquitter = false, isErreur = false;
        SparseArray<List<Integer>> msg2Ack = _dbHandler.getUnreadMsg2Ack();
        if(msg2Ack.size() > 0)
        {
            aAcquitter = true;
            _client.modeConnexionAuto(false);
            _client.ouvertureClient();
            // The keys are game ids and each value holds the masks to acknowledge for that game,
            // with one request per game.
            for(int i = 0; i < msg2Ack.size(); i++)
            {
                int idPartie = msg2Ack.keyAt(i);
                // requete
                RequeteAcquitteMsgLu reqAck = new RequeteAcquitteMsgLu(idPartie);

                for(int masque : msg2Ack.get(idPartie))
                    reqAck.ajoutMasque(masque);

                // envoyer
                if(!_client.acquitteMsgLus(reqAck))
                {
                    isErreur = true;
                    break;
                }

                // mettre a jour
                for(int masque : msg2Ack.get(idPartie))
                    _dbHandler.setMessagesLus(idPartie, masque);
            }
            _client.fermetureClient();
            _client.modeConnexionAuto(true);
        }

        return result(ServiceType.ackMsgRead, aAcquitter, isErreur, -1, null);
    }


    // envoyer une invitation
    Intent sendInvitation(ServiceType type, RequeteTransmettreInvitation requete)
    {
        /*
         * envoi invitation au joueur
         */
        _client.transmettreInvitation(requete);

        return result(type, true, false, -1, null);
    }


    // accepter ou refuser une invitation
    Intent respondInvitation(ServiceType type, RequeteReponseInvitation requete)
    {
        // id invitation et id partie
        int idInvitation = requete.getIdInvitation();
        // The game id is read before the request, because the invitation row it comes from is
        // deleted once the answer succeeds.
        int idPartie = _dbHandler.getIdPartieInvitation(idInvitation);

        /*
         * accepter ou refuser invitation
         */
        _updateData.getCurrentNotifList();
        _client.modeConnexionAuto(false);

        // ouvrir connexion
        if(_client.ouvertureClient())
        {
            if(_client.reponseInvitation(requete))
            {
                //  rechercher invitation en cours et supprimer la partie si 0 invitation
                int idPartieInvitation = _dbHandler.getIdPartieInvitation(idInvitation);
                _dbHandler.supprimeInvitation(idInvitation);
                if(type == ServiceType.acceptInvit)
                {
                    // On acceptance, every invitation for the game and the local game row are
                    // removed, then the games are reloaded from the server. On refusal, the game
                    // row is removed only when no invitation to it is left.
                    _dbHandler.supprimeInvitationAPartirIdPartie(idPartieInvitation);
                    _dbHandler.supprimePartie(idPartieInvitation);
                    _updateData.updateAllGames(false);
                }
                else if(_dbHandler.isNoInvitationPartie(idPartieInvitation))
                    _dbHandler.supprimePartie(idPartieInvitation);
            }

            // fermeture connexion
            _client.fermetureClient();
        }

        _client.modeConnexionAuto(true);
        return result(type, true, false, idPartie, null);
    }


    // ajouter un joueur observateur
    Intent addObservation(RequeteAjouteObservation requete)
    {
        int idPartie = requete.getIdPartie();

        /*
         *  ajouter un observateur
         */
        _updateData.getCurrentNotifList();
        // No explicit connection is opened here. On success, only observed games are refreshed.
        if(_client.ajouteObservation(requete))
            _updateData.updateAllGames(true);

        return result(ServiceType.addObservation, true, false, idPartie, null);
    }


    // recuperer les informations des parties observees
    Intent updateObservations()
    {
        /*
         *  recuperer mes observations
         */
        _updateData.getCurrentNotifList();
        // The observed games are refreshed only when the observation list was fetched.
        if(_client.recupereMesObservations())
            _updateData.updateAllGames(true);

        return result(ServiceType.updateObservations, true, false, -1, null);
    }


    // changer de pseudo et/ou d'avatar
    Intent changeProfile(RequeteChangeProfil requete)
    {
        /*
         *  changer pseudo ou profil
         */
        if(_client.changeProfil(requete))
            _updateData.updateContacts(_client.getListeJoueur());

           // on a demande un changement d'icone, mais le joueur n'a pas acheté cet item => on corrige le trophee
        else if(_client.getDerniereErreur() == RequeteConst.CodeErreur.ERR_ACHAT_ITEM_AVATAR)
        {
            ContactStat stat = _dbHandler.getMesStats(); // trophee mal mis a jour : corriger
            int[] trophees = stat.getTrophees();
            // The index is checked against the array length before writing. The mask clears bit 0
            // and also every bit above 15; for example, 0x0005 becomes 0x0004.
            if(ConspiracyConst.TropheesEnum.ACHATS.ordinal() < trophees.length)
                trophees[ConspiracyConst.TropheesEnum.ACHATS.ordinal()] &= 0xfffe;

            _dbHandler.MAJContactTrophees(stat.getIdJoueur(), trophees);
        }

        return result(ServiceType.changeProfile, true, false, -1, null);
    }


    // changer parametres d'une partie
    Intent modifyGame(RequeteChangeParamPartie requete)
    {
        /*
         * modifier une partie
         */
        int idPartie = requete.getId();

        _updateData.getCurrentNotifList();
        _client.modeConnexionAuto(false);

        // ouvrir connexion
        if(_client.ouvertureClient())
        {
            if(_client.changeParamPartie(requete))
                _updateData.updateAllGames(false);

            // fermeture connexion
            _client.fermetureClient();
        }

        _client.modeConnexionAuto(true);
        return result(ServiceType.modifyGame, true, false, idPartie, null);
    }


    // retrait d'une partie
    Intent withdrawGame(RequeteRetraitPartie requete)
    {
        /*
         * retrait d'une partie avant demarrage
         */
        _updateData.getCurrentNotifList();
        _client.modeConnexionAuto(false);

        // ouvrir connexion
        if(_client.ouvertureClient())
        {
            if(_client.retraitPartie(requete))
                _updateData.updateAllGames(false);

            // fermeture connexion
            _client.fermetureClient();
        }

        _client.modeConnexionAuto(true);
        return result(ServiceType.withdrawGame, true, false, -1, null);
    }


    // abandon d'une partie
    Intent resignationGame(RequeteAbandonPartie requete)
    {
        /*
         * abandon d'une partie
         */
        _updateData.getCurrentNotifList();
        _client.modeConnexionAuto(false);

        // ouvrir connexion
        if(_client.ouvertureClient())
        {
            if(_client.abandonPartie(requete))
                _updateData.updateAllGames(false);

            // fermeture connexion
            _client.fermetureClient();
        }

        _client.modeConnexionAuto(true);
        return result(ServiceType.resignationGame, true, false, -1, null);
    }


    // valide les achats
    Intent purchaseValidation()
    {
        boolean loop = false, isErreur = false;

        // liste d'achats non acquittes
        List<AchatItem> achatItemList = _dbHandler.getAchatsAEnvoyer();

        // s'il y a des achats a envoyer, les valider
        if(achatItemList.size() > 0)
        {
            loop = true;
            _client.modeConnexionAuto(false);
            if(_client.ouvertureClient())
            {
                for(AchatItem item : achatItemList)
                {
                    /*
                     * effectuer la requete valide achat, recuperer les contacts et les statistiques et mettre a jour
                     */
                    RequeteValideAchat req = new RequeteValideAchat(item.getAchat(), item.getIdOrder(), item.getToken(), (int)(item.getDate()/1000));
                    // Because of short-circuit evaluation, contacts and statistics are fetched
                    // only after the purchase is accepted. The error checked below is the one from
                    // whichever call failed first.
                    if(!_client.valideAchat(req) || !_client.recupereMesContacts() || !_client.recupereMesStatistiques())
                    {
                        // achat invalide ou version refusee : l'achat n'est plus a envoyer
                        if(_client.getDerniereErreur() == RequeteConst.CodeErreur.ERR_ACHAT_INVALIDE ||
                           _client.getDerniereErreur() == RequeteConst.CodeErreur.ERR_VERSION)
                            _dbHandler.valideEnvoiAchat(item.getIdOrder());
                        else
                        {
                            isErreur = true;
                            break;
                        }
                    }
                    else
                    {
                        // mise a jours de la base de donnees
                        _dbHandler.valideEnvoiAchat(item.getIdOrder());
                        _updateData.updateContacts(_client.getListeJoueur());
                        // The first statistics entry returned is stored as a contact.
                        _dbHandler.MAJContact(_client.getListeStatistique().get(0));
                    }
                }
                _client.fermetureClient();
            }
            _client.modeConnexionAuto(true);
        }

        // A broadcast is requested only when purchases were pending, even when opening the
        // connection failed.
        return result(ServiceType.purchaseValidation,loop, isErreur, -1, null);
    }


    // signalement d'un tricheur
    Intent reportCheater(RequeteSignalementTriche requete)
    {
        /*
         * signalement triche
         */
        int idTricheur = requete.getIdTricheur();
        _client.signalementTricheur(requete);

        return result(ServiceType.reportCheater, true, false, idTricheur, null);
    }

    // lance les requetes en evenements en attente
    private void launchReqPendingEvent()
    {
        // Pending events are not started after a version error.
        if(_client.getDerniereErreur() != RequeteConst.CodeErreur.ERR_VERSION)
        {
            if(_dbHandler.isPendingEvents())
                new UpdateRequestManager().startUpdate(_context);
        }
    }

    // recuperer les invitations de l'utilisateur
    Intent updateInvitations()
    {
        /*
         * recuperer les invitations de l'utilisateur
         */
        boolean isErreur = false;
        _updateData.getCurrentNotifList();
        // A version error is not reported as an error, so no retry is requested for it.
        if(_client.recupereMesInvitations())
            _updateData.updateInvitations(_client.getListeInvitation(), _client.getListeInvitPartie());
        else if(_client.getDerniereErreur() != RequeteConst.CodeErreur.ERR_VERSION)
            isErreur = true;

        launchReqPendingEvent();
        return result(ServiceType.updateInvitations, true, isErreur, -1, null);
    }


    // mettre a jour une ou mes parties
    Intent updateGame(ServiceType type, int[] games)
    {
        boolean isErreur = false;

        /*
         * recuperer les informations des parties
         */
        _updateData.getCurrentNotifList();
        if(_client.recupereMesParties())
        {
            // mise a jour base de donnees
            if(games.length == 1 && games[0] == -1)
                _updateData.updateAllGames(false);
            else
                _updateData.updateGameList(games, false);
        }
        else if(_client.getDerniereErreur() != RequeteConst.CodeErreur.ERR_VERSION)
            isErreur = true;

        launchReqPendingEvent();
        // The object id is the single game id when exactly one is given, which is -1 for the
        // all-games form, and -1 otherwise.
        return result(type, true, isErreur, games.length == 1 ? games[0] : -1, null);
    }


    // mettre a jour les messages negociations d'une partie
    Intent updateNegotiations(int[] games)
    {
        /*
         *  recuperer negotiations partie
         */
        boolean isErreur = false;
        _updateData.getCurrentNotifList();
        for (int idPartie : games)
        {
            InfoPartie infoPartie = _dbHandler.getPartie(idPartie);
            // A game no longer in the database gets its pending push removed and is skipped,
            // without counting as an error.
            if(infoPartie == null)
            {
                // le jeu est inconnu (effacé auparavant) => supprimer la notification pending
                NotificationGenerator notif = new NotificationGenerator(_context);
                notif.removePendingPush(NotificationGenerator.PushTypeUpdate.PARTIE, new int[]{idPartie});
                continue;
            }

            // rechercher les messages négociateurs pour cette partie
            if(!_updateData.updateNegotiation(idPartie, infoPartie.getJoueurIdEmpire()))
            {
                if(_client.getDerniereErreur() != RequeteConst.CodeErreur.ERR_VERSION)
                    isErreur = true;
                break;
            }
        }

        launchReqPendingEvent();
        return result(ServiceType.updateNegotiations, true, isErreur, -1, null);
    }


    // mettre a jour les donnees : en-tete, contacts, invitations, statistiques, parties, observations et pending events
    Intent updateAllData()
    {
        /*
         * obtention de la liste des evenements notifies par le serveur
         */
        _updateData.getCurrentNotifList();
        _client.modeConnexionAuto(false);

        // ouvrir connexion
        if(_client.ouvertureClient())
        {
            // The stored player id is read before the fetch so it can be compared with the account
            // the server returns.
            int monIDJoueur = _dbHandler.getMonIdJoueur();

            /*
             * recuperer parametres serveur, contacts, invitations, statistiques et parties
             */
            if( _client.recupereParametresServeur() &&
                _client.recupereMesContacts() &&
                _client.recupereMesInvitations() &&
                _client.recupereMesStatistiques() &&
                _client.recupereMesParties())
            {
                // sauver param serveur, contacts, invitations, statistiques et parties
                _userData.setServerParam(_client.getParamServeur());
                // A different first player means another account. Local files and data are wiped
                // before the new contacts, statistics, invitations and games are written, so this
                // must stay ahead of those updates.
                if(monIDJoueur != _client.getListeJoueur().get(0).getId()) // changement de joueur : reset database
                {
                    _userData.deleteFiles();
                    _dbHandler.deleteData();
                }
                _updateData.updateContacts(_client.getListeJoueur());
                _dbHandler.MAJContact(_client.getListeStatistique().get(0));
                _updateData.updateInvitations(_client.getListeInvitation(), _client.getListeInvitPartie());
                _updateData.updateAllGames(false);

                /*
                 * recuperer les informations des parties observees
                 */
                if(_client.recupereMesObservations())
                    _updateData.updateAllGames(true);

                /*
                 * recuperer tous les pending events attendus
                 */
                new UpdateRequestManager().startUpdate(_context);
            }

            // fermeture connexion
            _client.fermetureClient();
        }

        _client.modeConnexionAuto(true);
        // The result never asks for a retry. The error from the last failed call is still carried
        // by the intent.
        return result(ServiceType.updateAllData, true, false, -1, null);
    }


    // requetes administrateur
    Intent manageRequest(ServiceType type, int idJoueur, RequeteConnectee requete)
    {
        /*
         * creer requete administrateur
         */
        RequeteAdministrateur reqAdmin = new RequeteAdministrateur(idJoueur, requete);
        _client.administrer(reqAdmin);

        return result(type, true, false, -1, null);
    }


    // manage modify player
    Intent manageModifyPlayer(RequeteModifierJoueur requete)
    {
        if(_client.modifierJoueur(requete))
        {
            // mise a jour de la base de donnees
            _updateData.updateContacts(_client.getListeJoueur());
        }

        return result(ServiceType.manageModifyPlayer, true, false, -1, null);
    }

    // obtenir un token asynchrone
    @Override
    public boolean startSignIn()
    {
        try
        {
            /*
             * obtenir googleSignIn
             */
            GoogleSignInAccount acct = GoogleSignIn.getLastSignedInAccount(_context);

            // compte different de null et id token disponible : ne pas effectuer le sign-in
            if(acct != null && !acct.isExpired())
                _userData.setIdToken(acct.getIdToken());

                // compte absent ou expire : effectuer le sign-in
            else
            {
                // recuperer le token
                _signInLock.acquire();
                _googleSignInClient.silentSignIn().addOnCompleteListener(
                        resultTask ->
                        {
                            // recuperation resultat
                            GoogleSignInAccount acct1;
                            // On a failed or empty result, this fixed marker is stored instead of
                            // a token. The listener always stores something before releasing, so a
                            // waiting getTokenResult never reads a value left over from before the
                            // sign-in.
                            String idToken = "ID_TOKEN_ERROR";
                            if (resultTask.isSuccessful() && (acct1 = resultTask.getResult()) != null)
                                idToken = acct1.getIdToken();

                            // obtenir token
                            _userData.setIdToken(idToken);
                            _signInLock.release();
                        });
            }
        }
        catch(InterruptedException e)
        {
            // If interrupted while waiting for the permit, no sign-in is started and the caller
            // gets false.
            Log.d("CONSPIRACY", "Interrpution dans startSignIn");
            return false;
        }

        return true;
    }

    @Override
    public String getTokenResult()
    {
        /*
         * attendre terminaison de signin
         */
        try { _signInLock.acquire();
        } catch(InterruptedException e)
        {
            Log.d("CONSPIRACY", "Interrpution dans getTokenResult");
        }
        _signInLock.release();

        return _userData.getIdToken();
    }

    // recuperer le Registration ID
    @Override
    public String getRegisterID()
    {
        return _userData.getRegisterID();
    }
}
