/*
 * Runs the app's network requests one at a time on a background worker: each incoming intent
 * carries a ServiceType and its arguments, onHandleIntent sends it to a handler, and most handlers
 * call ClientSingleton and then store the server's answer through UpdateDataManager,
 * DatabaseHandler or UserDataStorage. After each request, the client's last error code decides
 * whether the stored ID token is cleared and whether the retry delay is reset. Unless the handler
 * asks for no reply, a broadcast reports the outcome. The service also supplies Google ID tokens
 * and register IDs to the client through IExternalSignIn, using a semaphore to make callers wait
 * for a sign-in result that may arrive later.
 */
package com.syvelia.conspiracy.network;

import android.app.AlarmManager;
import android.app.IntentService;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;
import android.util.SparseArray;

import com.syvelia.conspiracy.app.R;
import com.syvelia.conspiracy.app.data.DatabaseHandler;
import com.syvelia.conspiracy.app.data.NegotiationMsg;
import com.syvelia.conspiracy.app.data.UserDataStorage;
import com.syvelia.conspiracy.app.menu.SettingsFragment;
import com.syvelia.conspiracy.conteneur.IInfoConteneur;
import com.syvelia.conspiracy.conteneur.InfoInvitation;
import com.syvelia.conspiracy.conteneur.InfoJoueur;
import com.syvelia.conspiracy.conteneur.InfoNegociation;
import com.syvelia.conspiracy.conteneur.InfoPartieV2;
import com.syvelia.conspiracy.conteneur.InfoStatJoueur;
import com.syvelia.conspiracy.libDiplomacy.DiploConst;
import com.syvelia.conspiracy.messagerie.RequeteAcquitteMsgLu;
import com.syvelia.conspiracy.messagerie.RequeteAdministrateur;
import com.syvelia.conspiracy.messagerie.RequeteAjouteContact;
import com.syvelia.conspiracy.messagerie.RequeteAjouteObservation;
import com.syvelia.conspiracy.messagerie.RequeteConnectee;
import com.syvelia.conspiracy.messagerie.RequeteConst;
import com.syvelia.conspiracy.messagerie.RequeteCreationPartie2;
import com.syvelia.conspiracy.messagerie.RequeteInfoPartie2;
import com.syvelia.conspiracy.messagerie.RequeteRejoindrePartie;
import com.syvelia.conspiracy.messagerie.RequeteReponseInvitation;
import com.syvelia.conspiracy.messagerie.RequeteSignalementTriche;
import com.syvelia.conspiracy.messagerie.RequeteStatistiquesServeur;
import com.syvelia.conspiracy.messagerie.RequeteSupprimerRegID;
import com.syvelia.conspiracy.messagerie.RequeteTransmettreMsg;
import com.syvelia.conspiracy.notification.RegisterIdProvider;
import com.syvelia.conspiracy.requete.TraitementReqClient;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.OptionalPendingResult;
import com.google.android.gms.common.api.ResultCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Semaphore;

/**
 * Registered as the connection callbacks of its own GoogleApiClient and passed to the client in
 * onCreate as the provider of sign-in tokens and register IDs.
 */
public class NetworkServices extends IntentService
        implements GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener,
        TraitementReqClient.IExternalSignIn {

    /**
     * Action of the result broadcast; the REQUEST_* names below are its extra keys and the keys
     * read from incoming bundles.
     */
    public static final String INTENT_NETWORK_RESULT = "INTENT_NETWORK_RESULT";
    public static final String REQUEST_TYPE = "requestType";
    public static final String REQUEST_ERR = "requestError";
    public static final String REQUEST_NB_INFO = "requestNbInfo";
    /**
     * Used as a prefix with a running index, so the broadcast holds keys requestInfoNo0,
     * requestInfoNo1 and so on, up to the count stored under REQUEST_NB_INFO.
     */
    public static final String REQUEST_INFO_NO = "requestInfoNo";
    /**
     * Used alone as the key of the single object id in the result, and with an index suffix
     * (objectID0, objectID1, ...) for the list of game ids read by updateGame and
     * updateNegotiations.
     */
    public static final String REQUEST_OBJECT_ID = "objectID";
    public static final String REQUEST_NB_OBJECT_ID = "nbObjectID";
    public static final String REQUEST_MESSAGE_ID = "messageID";
    public static final String REQUEST_EMPIRE_SRC = "empireSource";
    /**
     * Read only by manageRequest; Bundle.getInt gives 0 when the key is absent.
     */
    public static final String REQUEST_ASSISTED_USER = "requestAssistedUser";

    /**
     * Bounds of the retry delay in milliseconds: 30 seconds at first, growing to at most 10
     * minutes.
     */
    public static final long RESEND_ATTEMPT_MIN_MS = 30_000;
    public static final long RESEND_ATTEMPT_MAX_MS = 600_000;
    /**
     * Static and public, so the current delay is shared by every instance of the service and
     * survives between intents while the process lives.
     */
    public static long NEXT_RESEND_ATTEMPT_MS = RESEND_ATTEMPT_MIN_MS;

    private ClientSingleton _client;
    private UserDataStorage _userData;
    private DatabaseHandler _dbHandler;
    private UpdateDataManager _updateData;
    private NetworkIntentSerializer _deserializer;
    private GoogleApiClient _googleApiClient;
    /**
     * Single-permit lock: startSignIn takes the permit and the sign-in result releases it, so
     * getTokenResult waits until a result exists.
     */
    private Semaphore _signInLock;

    /**
     * Request kinds put in the intent under REQUEST_TYPE; several values share one handler in
     * onHandleIntent, and the manage* values send their request on behalf of another user.
     */
    public enum ServiceType {
        disconnection,
        switchServer,
        getServerStatistics,
        createAccount,
        createGame,
        joinGame,
        addContact,
        addContactFromInvit,
        blockContact,
        removeContact,
        searchContact,
        getStatistics,
        getListStatistics,
        searchGame,
        searchInvit,
        sendOrders,
        cancelOrders,
        proposeDraw,
        acceptDraw,
        refuseDraw,
        sendMsg,
        ackMsgRead,
        sendInvit,
        acceptInvit,
        refuseInvit,
        addObservation,
        updateObservations,
        changeProfile,
        modifyGame,
        withdrawGame,
        resignationGame,
        purchaseValidation,
        reportCheater,
        updateInvitations,
        updateGame,
        updateNegotiations,
        updateAllData,
        quietUpdate,
        manageCreateGame,
        manageJoinGame,
        manageSendInvitation,
        manageResponseInvitation,
        manageSendOrders,
        manageSendDraw
    }

    public NetworkServices() {
        super("NetworkServices");
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Storage objects are built before the client is configured because the server choice, app
        // version, ID token and register ID all come from UserDataStorage.
        _client = ClientSingleton.getInstance();
        _userData = new UserDataStorage(this);
        _dbHandler = _userData.getDatabaseHandler();
        _updateData = new UpdateDataManager(this);
        _deserializer = new NetworkIntentSerializer();

        // The address is set only here, so a server change made by switchServer takes effect the
        // next time the service is created.
        _client.setAdresseServeur(getString(_userData.isServerConspiracy() ?
                R.string.conspiracy_server_address :
                R.string.development_server_address));
        _client.setKeystore(new File(getFilesDir(), "/acmegames.ks").toString());
        // Passing this lets the client call back into startSignIn, getTokenResult and
        // getRegisterID when it needs fresh credentials.
        _client.setIdTokenConnexion(_userData.getAppVersion(),
                _userData.getIdToken(),
                _userData.getRegisterID(),
                this);

        // Requests the user's e-mail and an ID token for the server client id; handleSignInResult
        // stores that token.
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .requestIdToken(getString(R.string.server_client_id))
                .build();

        _googleApiClient = new GoogleApiClient.Builder(this)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(Auth.GOOGLE_SIGN_IN_API, gso)
                .build();
        // Connection starts asynchronously; onConnected does nothing, so sign-in does not wait for
        // it explicitly.
        _googleApiClient.connect();

        _signInLock = new Semaphore(1);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Pairs with the connect call in onCreate.
        _googleApiClient.disconnect();
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // Only sendMessages and ackMsgRead can clear this; they do so when they had nothing to
        // send, so no broadcast goes out.
        boolean startReturnBR = true;
        ArrayList<IInfoConteneur> listInfo = null;
        // Stays -1 for handlers that return no id; the value is broadcast under REQUEST_OBJECT_ID
        // in every case.
        int idObject = -1;
        Bundle bundle = intent.getExtras();

        // The caller must set REQUEST_TYPE; every other extra depends on the chosen type.
        ServiceType type = (ServiceType) bundle.getSerializable(REQUEST_TYPE);
        switch(type) {
            case switchServer:
                switchServer();
                break;

            case getServerStatistics:
                getServerStatistics();
                break;

            case createAccount:
                createAccount(bundle);
                break;

            case createGame:
                idObject = createGame(bundle);
                break;

            case joinGame:
                idObject = joinGame(bundle);
                break;

            // The four contact actions share one handler; what differs lies in the request the
            // deserializer builds from the bundle.
            case addContact:
            case addContactFromInvit:
            case blockContact:
            case removeContact:
                idObject = addContact(bundle);
                break;

            case searchContact:
                listInfo = searchContact(bundle);
                break;

            case getStatistics:
            case getListStatistics:
                getStatistics(bundle);
                break;

            case searchGame:
                listInfo = searchGame(bundle);
                break;

            case searchInvit:
                listInfo = searchInvit(bundle);
                break;

            case sendOrders:
            case cancelOrders:
                sendOrders(bundle);
                break;

            case proposeDraw:
            case acceptDraw:
            case refuseDraw:
                sendDraw(bundle);
                break;

            // Message sending and read acknowledgement take no bundle arguments and work from the
            // rows still pending in the database.
            case sendMsg:
                startReturnBR = sendMessages();
                break;

            case ackMsgRead:
                startReturnBR = ackMsgRead();
                break;

            case sendInvit:
                sendInvitation(bundle);
                break;

            case acceptInvit:
            case refuseInvit:
                idObject = respondInvitation(bundle, type);
                break;

            case addObservation:
                idObject = addObservation(bundle);
                break;

            case updateObservations:
                updateObservations();
                break;

            case changeProfile:
                changeProfile(bundle);
                break;

            case modifyGame:
                modifyGame(bundle);
                break;

            case withdrawGame:
                withdrawGame(bundle);
                break;

            case resignationGame:
                resignationGame(bundle);
                break;

            case purchaseValidation:
                purchaseValidation(bundle);
                break;

            case reportCheater:
                idObject = reportCheater(bundle);
                break;

            case updateInvitations:
                updateInvitations();
                break;

            case quietUpdate:
            case updateGame:
                updateGame(bundle);
                break;

            case updateNegotiations:
                updateNegotiations(bundle);
                break;

            case updateAllData:
                updateAllData();
                break;

            // Each admin case builds the same request type as its plain counterpart and wraps it
            // for the assisted user.
            case manageCreateGame:
                manageRequest(bundle, _deserializer.extractCreateGame(bundle));
                break;

            case manageJoinGame:
                manageRequest(bundle, _deserializer.extractJoinGame(bundle));
                break;

            case manageSendInvitation:
                manageRequest(bundle, _deserializer.extractSendInvitation(bundle));
                break;

            case manageResponseInvitation:
                manageRequest(bundle, _deserializer.extractResponseInvitation(bundle));
                break;

            case manageSendOrders:
                manageRequest(bundle, _deserializer.extractSendOrders(bundle));
                break;

            case manageSendDraw:
                manageRequest(bundle, _deserializer.extractSendDraw(bundle));
                break;

        }

        // The last error of whichever handler ran decides this; clearing the stored token means
        // the next request has no cached token.
        if (_client.getDerniereErreur() == RequeteConst.CodeErreur.ERR_CONNEXION ||
            _client.getDerniereErreur() == RequeteConst.CodeErreur.ERR_CONNEXION_GOOGLE_TOKEN) {
            _userData.setIdToken("");
        }
        // Any successful request resets the retry delay to 30 seconds, so back-off only grows
        // across consecutive failures.
        if (_client.getDerniereErreur() == RequeteConst.CodeErreur.MSG_OK) {
            NEXT_RESEND_ATTEMPT_MS = RESEND_ATTEMPT_MIN_MS;
        }

        // Receivers get the type, last error code and object id; a search handler's result list is
        // added only when it was not null, that is only when the search succeeded.
        if(startReturnBR) {
            Intent intentResult = new Intent(INTENT_NETWORK_RESULT);
            intentResult.putExtra(REQUEST_TYPE, type);
            intentResult.putExtra(REQUEST_ERR, _client.getDerniereErreur());
            intentResult.putExtra(REQUEST_OBJECT_ID, idObject);

            if (listInfo != null) {
                int noInfo = 0;
                intentResult.putExtra(REQUEST_NB_INFO, listInfo.size());
                for (IInfoConteneur currInfo : listInfo) {
                    // Example: a search returning three players yields REQUEST_NB_INFO = 3 and
                    // entries under requestInfoNo0, requestInfoNo1 and requestInfoNo2.
                    intentResult.putExtra(REQUEST_INFO_NO + noInfo, currInfo);
                    noInfo++;
                }
            }

            sendBroadcast(intentResult);
        }
        // Runs for every intent, whether or not a broadcast was sent.
        NetworkServiceLauncher.completeWakefulIntent(intent);
    }



    /**
     * The server flag is flipped only after the client reports success for the register-ID
     * removal; on failure the current server stays selected.
     */
    private void switchServer() {
        if (_client.supprimerRegisterID(new RequeteSupprimerRegID(_userData.getRegisterID()))) {
            _userData.setServerConspiracy(!_userData.isServerConspiracy());
        }
    }

    private void getServerStatistics() {
        if (_client.recupereStatistiquesServeur(new RequeteStatistiquesServeur())) {
            _userData.setServerStat(_client.getStatServeur());
        }
    }

    private void createAccount(Bundle bundle) {
        _client.creationCompte(_deserializer.extractCreateAccount(bundle));
    }

    /**
     * Creates a game, refreshes the stored games, then finds the new game's id among them; returns
     * -1 if creation failed or no match was found.
     */
    private int createGame(Bundle bundle) {
        RequeteCreationPartie2 req = _deserializer.extractCreateGame(bundle);
        String gameName = req.getNomPartie();
        int idGame = -1;

        _updateData.getCurrentNotifList();
        // Same pattern as the other multi-step handlers: modeConnexionAuto is switched off, the
        // requests run between ouvertureClient and fermetureClient, and it is switched back on
        // even when ouvertureClient fails.
        _client.modeConnexionAuto(false);

        if (_client.ouvertureClient()) {
            if (_client.creationPartie(req)) {
                _updateData.updateAllGames(false);
                int lastDate = 0;
                // Keeps the match with the latest creation date; example: two games named Alpha by
                // this user dated 100 and 250 give the id of the one dated 250. Because lastDate
                // starts at 0, a game dated 0 is never chosen.
                for (InfoPartieV2 info : _client.getListePartie()) {
                    if(info.getNom().equals(gameName) &&
                            info.getCreateur().equals(_dbHandler.getMonPseudo()) &&
                            info.getDateCreation() > lastDate) {

                        idGame = info.getId();
                        lastDate = info.getDateCreation();
                    }
                }
            }
            _client.fermetureClient();
        }
        _client.modeConnexionAuto(true);
        return idGame;
    }

    /**
     * Returns the requested game id whatever the outcome; local games are refreshed only after a
     * successful join.
     */
    private int joinGame(Bundle bundle) {
        RequeteRejoindrePartie req = _deserializer.extractJoinGame(bundle);
        int idGame = req.getIdPartie();

        _updateData.getCurrentNotifList();
        _client.modeConnexionAuto(false);

        if (_client.ouvertureClient()) {
            if (_client.rejoindrePartie(req)) {
                _updateData.updateAllGames(false);
            }
            _client.fermetureClient();
        }
        _client.modeConnexionAuto(true);
        return idGame;
    }

    /**
     * Returns the contact id from the request even on failure; on success the client's player list
     * is merged into the stored contacts.
     */
    private int addContact(Bundle bundle) {
        RequeteAjouteContact req = _deserializer.extractAddContact(bundle);
        int idJoueur = req.getIdContact();
        if (_client.ajouterContact(req)) {
            _updateData.updateContacts(_client.getListeJoueur());
        }
        return idJoueur;
    }

    /**
     * Returns null when the search fails and a list (possibly empty) when it succeeds, which
     * controls whether onHandleIntent adds result extras.
     */
    private ArrayList<IInfoConteneur> searchContact(Bundle bundle) {
        ArrayList<IInfoConteneur> listeJoueur = null;
        if (_client.recupereInfoJoueur(_deserializer.extractSearchContact(bundle))) {
            listeJoueur = new ArrayList<>();
            for (InfoJoueur currJoueur : _client.getListeJoueur()) {
                listeJoueur.add(currJoueur);
            }
        }
        return listeJoueur;
    }


    /**
     * On success each returned statistics entry updates its contact row.
     */
    private void getStatistics(Bundle bundle) {
        if (_client.recupereInfoStatistique(_deserializer.extractGetStatistics(bundle))) {
            for(InfoStatJoueur currStatistique : _client.getListeStatistique()) {
                _dbHandler.MAJContact(currStatistique);
            }
        }
    }

    private ArrayList<IInfoConteneur> searchGame(Bundle bundle) {
        ArrayList<IInfoConteneur> listePartie = null;
        if (_client.recupereInfoPartie(_deserializer.extractSearchGame(bundle))) {
            listePartie = new ArrayList<>();
            for (InfoPartieV2 currPartie : _client.getListePartie()) {
                listePartie.add(currPartie);
            }
        }
        return listePartie;
    }

    /**
     * Result mixes two types: first every invitation, then every game linked to invitations, all
     * as IInfoConteneur entries.
     */
    private ArrayList<IInfoConteneur> searchInvit(Bundle bundle) {
        ArrayList<IInfoConteneur> listeInvit = null;
        if (_client.recupereInfoInvitation(_deserializer.extractSearchInvit(bundle))) {
            listeInvit = new ArrayList<>();
            for (InfoInvitation currInvit : _client.getListeInvitation()) {
                listeInvit.add(currInvit);
            }
            for (InfoPartieV2 currPartie : _client.getListeInvitPartie()) {
                listeInvit.add(currPartie);
            }
        }
        return listeInvit;
    }

    private void sendOrders(Bundle bundle) {
        _client.transmettreOrdres(_deserializer.extractSendOrders(bundle));
    }

    /**
     * Games are refreshed only when the draw request succeeds.
     */
    private void sendDraw(Bundle bundle) {
        _updateData.getCurrentNotifList();
        _client.modeConnexionAuto(false);

        if (_client.ouvertureClient()) {
            if (_client.requeteMatchNul(_deserializer.extractSendDraw(bundle))) {
                _updateData.updateAllGames(false);
            }
            _client.fermetureClient();
        }
        _client.modeConnexionAuto(true);
    }

    /**
     * Sends every unsent negotiation message in database order and reports whether there was
     * anything to send; it stops at the first failure that is not one of the listed game-state
     * errors.
     */
    private boolean sendMessages() {
        boolean startReturnBR = false;
        List<NegotiationMsg> listUnsentMsg = _dbHandler.getUnsentMessages();
        if (listUnsentMsg.size() > 0) {
            startReturnBR = true;

            _client.modeConnexionAuto(false);
            // The result of ouvertureClient is not checked here, so each message is still
            // attempted.
            _client.ouvertureClient();
            for (NegotiationMsg currMsg : listUnsentMsg) {

                DiploConst.EmpireEnum empireSrc = currMsg.getEmpireSrc();

                // Offset is the count of server messages already stored for that game, sent with
                // each message.
                int offsetMsg = _dbHandler.getNbMessagesServer(currMsg.getIdPartie());
                RequeteTransmettreMsg request = new RequeteTransmettreMsg(currMsg.getIdPartie(), offsetMsg,
                        currMsg.getMasqueDest(), currMsg.getTexte());

                if (_client.transmettreMessage(request)) {
                    for (InfoNegociation message : _client.getListeMessage()) {
                        // A returned message from the sending empire replaces the local pending
                        // row while that row is still marked as being sent; every other returned
                        // message is added as a new row.
                        if (message.getEmpireSrc() == empireSrc &&
                                _dbHandler.isMsgEnEnvoi(currMsg.getId(), currMsg.getIdPartie())) {
                            _dbHandler.MAJMessage(currMsg.getId(), new NegotiationMsg(message, empireSrc));
                        } else {
                            _dbHandler.ajoutMessage(new NegotiationMsg(message, empireSrc));
                        }
                    }
                } else {
                    RequeteConst.CodeErreur erreur = _client.getDerniereErreur();
                    // These errors concern the game or the sender's rights, so the message is
                    // deleted locally instead of being retried.
                    if (erreur == RequeteConst.CodeErreur.ERR_ID_PARTIE_INCONNU ||
                            erreur == RequeteConst.CodeErreur.ERR_JOUEUR_BLOQUE_MSG ||
                            erreur == RequeteConst.CodeErreur.ERR_PARTIE_MUETTE ||
                            erreur == RequeteConst.CodeErreur.ERR_PARTIE_NON_COMMENCEE ||
                            erreur == RequeteConst.CodeErreur.ERR_PARTIE_TERMINEE) {
                        _dbHandler.supprimeMessageNonEnvoye(currMsg.getId());
                    } else {
                        // Any other error schedules a later retry and leaves this and the
                        // remaining messages unsent.
                        launchForPendingUpdates();
                        break;
                    }
                }
            }
            _client.fermetureClient();
            _client.modeConnexionAuto(true);
        }
        return startReturnBR;
    }

    /**
     * Groups unread acknowledgements by game: the SparseArray key is the game id and its value
     * lists masks; returns false when there is nothing to acknowledge.
     */
    private boolean ackMsgRead() {
        boolean startReturnBR = false;
        SparseArray<List<Short>> listUnreadMsg = _dbHandler.getUnreadMsg2Ack();

        if (listUnreadMsg.size() > 0) {
            startReturnBR = true;

            _client.modeConnexionAuto(false);
            _client.ouvertureClient();

            int id = 0;
            // One request per game carrying all of its masks; local rows are marked read only
            // after that game's request succeeds.
            while (id < listUnreadMsg.size()) {
                int idPartie = listUnreadMsg.keyAt(id);
                RequeteAcquitteMsgLu req = new RequeteAcquitteMsgLu(idPartie);
                for (short currMask : listUnreadMsg.get(idPartie)) {
                    req.ajoutMasque(currMask);
                }

                if (_client.acquitteMsgLus(req)) {
                    for (short currMask : listUnreadMsg.get(idPartie)) {
                        _dbHandler.setMessagesLus(idPartie, currMask);
                    }
                } else {
                    // A failure schedules a retry and leaves this game and the games after it
                    // unacknowledged.
                    launchForPendingUpdates();
                    break;
                }

                id++;
            }

            _client.fermetureClient();
            _client.modeConnexionAuto(true);
        }

        return startReturnBR;
    }

    private void sendInvitation(Bundle bundle) {
        _client.transmettreInvitation(_deserializer.extractSendInvitation(bundle));
    }

    /**
     * Returns the id of the game tied to the invitation, read before the request because a
     * successful answer deletes the invitation and its game from the database.
     */
    private int respondInvitation(Bundle bundle, ServiceType type) {
        RequeteReponseInvitation request = _deserializer.extractResponseInvitation(bundle);
        int idInvitation = request.getIdInvitation();
        int idGame = _dbHandler.getIdPartieInvitation(idInvitation);

        _updateData.getCurrentNotifList();
        _client.modeConnexionAuto(false);

        if (_client.ouvertureClient()) {
            if (_client.reponseInvitation(request)) {
                int idPartie = _dbHandler.getIdPartieInvitation(idInvitation);
                // Both responses remove the invitation's local game; only an accepted invitation
                // then reloads games from the server.
                _dbHandler.supprimePartie(idPartie);
                _dbHandler.supprimeInvitation(idInvitation);
                if (type == ServiceType.acceptInvit) {
                    _updateData.updateAllGames(false);
                }
            }
            _client.fermetureClient();
        }
        _client.modeConnexionAuto(true);
        return idGame;
    }

    /**
     * Returns the game id from the request; observation paths call updateAllGames with true while
     * the others pass false.
     */
    private int addObservation(Bundle bundle) {
        RequeteAjouteObservation request = _deserializer.extractAddObservation(bundle);
        int idGame = request.getIdPartie();

        _updateData.getCurrentNotifList();
        if (_client.ajouteObservation(request)) {
            _updateData.updateAllGames(true);
        }
        return idGame;
    }

    private void updateObservations() {
        _updateData.getCurrentNotifList();
        if (_client.recupereMesObservations()) {
            _updateData.updateAllGames(true);
        }
    }

    private void changeProfile(Bundle bundle) {
        if (_client.changeProfil(_deserializer.extractChangeProfile(bundle))) {
            _updateData.updateContacts(_client.getListeJoueur());
        }
    }

    private void modifyGame(Bundle bundle) {
        _updateData.getCurrentNotifList();
        _client.modeConnexionAuto(false);

        if (_client.ouvertureClient()) {
            if (_client.changeParamPartie(_deserializer.extractModifyGame(bundle))) {
                _updateData.updateAllGames(false);
            }
            _client.fermetureClient();
        }
        _client.modeConnexionAuto(true);
    }

    private void withdrawGame(Bundle bundle) {
        _updateData.getCurrentNotifList();
        _client.modeConnexionAuto(false);

        if (_client.ouvertureClient()) {
            if (_client.retraitPartie(_deserializer.extractWithdrawGame(bundle))) {
                _updateData.updateAllGames(false);
            }
            _client.fermetureClient();
        }
        _client.modeConnexionAuto(true);
    }

    private void resignationGame(Bundle bundle) {
        _updateData.getCurrentNotifList();
        _client.modeConnexionAuto(false);

        if (_client.ouvertureClient()) {
            if (_client.abandonPartie(_deserializer.extractResignationGame(bundle))) {
                _updateData.updateAllGames(false);
            }
            _client.fermetureClient();
        }
        _client.modeConnexionAuto(true);

    }

    private void purchaseValidation(Bundle bundle) {
        _client.valideAchat(_deserializer.extractPurchaseValidation(bundle));
    }

    private int reportCheater(Bundle bundle) {
        RequeteSignalementTriche req = _deserializer.extractReportCheater(bundle);
        int idCheater = req.getIdTricheur();
        _client.signalementTricheur(req);
        return idCheater;
    }

    /**
     * Stores invitations on success; in every case, unless the error is ERR_VERSION, pending
     * database events schedule a retry.
     */
    private void updateInvitations() {
        _updateData.getCurrentNotifList();

        if (_client.recupereMesInvitations()) {
            _updateData.updateInvitations(
                    _client.getListeInvitation(),
                    _client.getListeInvitPartie());
        }
        if (_client.getDerniereErreur() != RequeteConst.CodeErreur.ERR_VERSION && _dbHandler.isPendingEvents()) {
            launchForPendingUpdates();
        }
    }

    /**
     * Rebuilds the id array from objectID0..objectID(n-1); the caller must provide
     * REQUEST_NB_OBJECT_ID.
     */
    private void updateGame(Bundle bundle) {
        _updateData.getCurrentNotifList();

        int nbGameID = bundle.getInt(REQUEST_NB_OBJECT_ID);
        int idGames[] = new int[nbGameID];
        for (int id = 0; id < nbGameID; id++) {
            idGames[id] = bundle.getInt(REQUEST_OBJECT_ID + id);
        }

        if (_client.recupereMesParties()) {
            // A single id of -1 means all games: count 1 with objectID0 = -1 calls updateAllGames
            // instead of updating a list.
            if (nbGameID == 1 && idGames[0] == -1) {
                _updateData.updateAllGames(false);
            } else {
                _updateData.updateGameList(idGames, false);
            }
        }
        if (_client.getDerniereErreur() != RequeteConst.CodeErreur.ERR_VERSION && _dbHandler.isPendingEvents()) {
            launchForPendingUpdates();
        }
    }

    /**
     * Updates negotiations game by game for the ids passed in the bundle, skipping ids with no
     * stored game.
     */
    private void updateNegotiations(Bundle bundle) {
        int gameID;
        InfoPartieV2 infoGame;

        _updateData.getCurrentNotifList();

        int nbGameID = bundle.getInt(REQUEST_NB_OBJECT_ID);

        for (int id = 0; id < nbGameID; id++) {
            gameID = bundle.getInt(REQUEST_OBJECT_ID + id);

            infoGame = _dbHandler.getPartie(gameID);
            if (infoGame != null) {
                // Stops at the first game whose update fails; later games are left for the retry
                // below.
                if (!_updateData.updateNegotiation(gameID, infoGame.getJoueurEmpire())) {
                    break;
                }
            }
        }

        if (_client.getDerniereErreur() != RequeteConst.CodeErreur.ERR_VERSION && _dbHandler.isPendingEvents()) {
            launchForPendingUpdates();
        }
    }

    /**
     * Full resynchronisation: the four retrievals must all succeed before anything is stored; then
     * observations, available games and UpdateRequestManager follow.
     */
    private void updateAllData() {
        boolean success = false;
        _updateData.getCurrentNotifList();
        _client.modeConnexionAuto(false);

        if (_client.ouvertureClient()) {
            int idUser = _dbHandler.getMonIdJoueur();
            // The && chain stops at the first failed retrieval, so the later requests are not
            // sent.
            if (_client.recupereMesContacts() &&
                    _client.recupereMesInvitations() &&
                    _client.recupereMesStatistiques() &&
                    _client.recupereMesParties()) {

                // Treats the first returned player as the current user; if its id differs from the
                // stored one, local files and data are wiped before the new data is stored.
                if (idUser != _client.getListeJoueur().get(0).getId()) {
                    _userData.deleteFiles();
                    _dbHandler.deleteData();
                }

                _updateData.updateContacts(_client.getListeJoueur());
                _dbHandler.MAJContact(_client.getListeStatistique().get(0));
                _updateData.updateInvitations(
                        _client.getListeInvitation(),
                        _client.getListeInvitPartie());
                _updateData.updateAllGames(false);

                success = true;
            }

            if (success) {
                if (_client.recupereMesObservations()) {
                    _updateData.updateAllGames(true);
                }

                // Counts games not yet started, excluding the user's own, filtered by the language
                // mask from the settings.
                RequeteInfoPartie2 req = new RequeteInfoPartie2();
                req.setExclureMesParties(true);
                req.setMasqueLangue(SettingsFragment.getSearchLanguagesMask(getApplicationContext()));
                req.setEtatPartie(RequeteInfoPartie2.ETAT_NON_COMMENCE);
                if(_client.recupereInfoPartie(req)){
                    _userData.setNbGamesAvailable(_client.getListePartie().size());
                }

                // Runs only after a successful resynchronisation.
                new UpdateRequestManager().startUpdate(this);
            }

            _client.fermetureClient();
        }
        _client.modeConnexionAuto(true);
    }



    /**
     * Wraps the sub-request with the assisted user's id and sends it through administrer; the
     * result is reported only through the client's last error.
     */
    private void manageRequest(Bundle bundle, RequeteConnectee subRequest) {
        int assistedUserId = bundle.getInt(REQUEST_ASSISTED_USER);
        RequeteAdministrateur request = new RequeteAdministrateur(assistedUserId, subRequest);
        _client.administrer(request);
    }


    /**
     * Schedules a retry only when a network is connected or connecting; otherwise nothing is
     * scheduled and the delay does not grow.
     */
    private void launchForPendingUpdates() {
        ConnectivityManager connectivityManager = (ConnectivityManager)
                getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo ni = connectivityManager.getActiveNetworkInfo();

        if (ni != null && ni.isConnectedOrConnecting()) {
            registerEventScheduler(this);
        }
    }

    private void registerEventScheduler(Context context) {
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(context, EventSchedulerBR.class);
        // Request code 0 and an identical intent give the same PendingIntent each time, so a new
        // alarm replaces any earlier one still waiting.
        PendingIntent pi = PendingIntent.getBroadcast(context, 0, intent, 0);
        // Example: the first failure fires after 30 s, then 60 s, 90 s and so on; after 20
        // failures the delay reaches 600 s and stays there until a success resets it.
        am.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + NEXT_RESEND_ATTEMPT_MS, pi);

        // Linear back-off between retries, capped at the maximum delay
        if (NEXT_RESEND_ATTEMPT_MS < RESEND_ATTEMPT_MAX_MS) {
            NEXT_RESEND_ATTEMPT_MS += RESEND_ATTEMPT_MIN_MS;
        }
    }



    /**
     * A cached result is handled at once on this thread; otherwise the callback handles it later,
     * and in both paths handleSignInResult releases the lock.
     */
    private void silentSignIn() {
        OptionalPendingResult<GoogleSignInResult> opr = Auth.GoogleSignInApi.silentSignIn(_googleApiClient);
        if (opr.isDone()) {
            Log.d("SIGN IN", "Got cached sign-in");
            GoogleSignInResult result = opr.get();
            handleSignInResult(result);
        } else {
            opr.setResultCallback(new ResultCallback<GoogleSignInResult>() {
                @Override
                public void onResult(@NonNull GoogleSignInResult googleSignInResult) {
                    Log.d("SIGN IN", "callback : " + googleSignInResult.isSuccess());
                    handleSignInResult(googleSignInResult);
                }
            });
        }
    }

    /**
     * Stores either the account's ID token or the marker string ID_TOKEN_ERROR, then releases the
     * permit taken by startSignIn.
     */
    private void handleSignInResult(GoogleSignInResult result) {
        Log.d("SIGN IN", "handleSignInResult:" + result.isSuccess() + ", " + result.getStatus());
        String newToken;
        if (result.isSuccess()) {
            GoogleSignInAccount signInAccount = result.getSignInAccount();
            newToken = signInAccount.getIdToken();
        } else {
            Log.d("SIGN IN", "SignIn error : " + result.getStatus());
            newToken = "ID_TOKEN_ERROR";
        }

        _userData.setIdToken(newToken);
        // Must run exactly once per startSignIn, or getTokenResult and the next startSignIn block
        // on the semaphore.
        _signInLock.release();
    }



    /**
     * Takes the single permit and starts a silent sign-in; a second call made before the result
     * arrives waits for the first to release. Returns false only if the wait is interrupted.
     */
    @Override
    public boolean startSignIn() {
        boolean success = false;

        try {
            _signInLock.acquire();
            silentSignIn();
            success = true;
        } catch (InterruptedException e) {
        }

        return success;
    }

    /**
     * Waits for the permit, meaning any sign-in in progress has finished, gives it back at once
     * and returns the stored token; with no sign-in in progress it returns immediately.
     */
    @Override
    public String getTokenResult() {
        try {
            _signInLock.acquire();
        } catch (InterruptedException e) {
        }
        _signInLock.release();
        return _userData.getIdToken();
    }

    /**
     * Returns the stored register ID, or fetches a new one when the stored one is too old, was
     * saved by an older app version, or is empty.
     */
    @Override
    public String getRegisterID() {
        int dateRegID = _userData.getDateRegisterID();
        int appVersionRegID = _userData.getAppVersionRegisterID();
        String regID = _userData.getRegisterID();
        int currTime = (int)(System.currentTimeMillis() / 1000);

        // Renew the register ID when older than one week (in seconds)
        if (currTime - dateRegID > 604800 ||
                appVersionRegID < _userData.getAppVersion() ||
                "".equals(regID)) {

            // A new ID is saved along with the returned value only when the provider returns a
            // non-empty string; otherwise the old value is returned.
            String newRegID;
            Log.d("Register ID", "Try to get new register ID");
            newRegID = new RegisterIdProvider(this).collectRegisterID();
            if (!"".equals(newRegID)) {
                _userData.setRegisterID(newRegID);
                regID = newRegID;
            }
        }
        return regID;
    }



    /**
     * No work is needed here; sign-in requests are issued on demand from startSignIn.
     */
    @Override
    public void onConnected(@Nullable Bundle connectionHint) {

    }

    @Override
    public void onConnectionSuspended(int cause) {
        System.out.println("NETWORK_SERVICE : onConnectionSuspended");
    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult result) {
        System.out.println("NETWORK_SERVICE : onConnectionFailed");
    }
}
