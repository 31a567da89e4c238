/*
 * Base activity for the app's screens. It applies dark mode and the stored language before any
 * view exists, loads the player's name and grade from the local database, and owns the
 * NetworkRequest used for server calls. Two broadcast receivers handle push notifications and
 * network results. Results go first to the subclass's postExecutedService, then to refreshDrawer
 * and the selected fragment, and finally to a snackbar or an error dialog. Placeholder toolbar,
 * drawer, coordinator layout and fragment objects are set in onCreate, so later calls on them run
 * without null checks until a subclass replaces them.
 */
package com.syvelia.conspiracy.framework;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.view.Gravity;
import android.view.Menu;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.OvershootInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.preference.PreferenceManager;

import com.syvelia.conspiracy.app.R;
import com.syvelia.conspiracy.app.data.DatabaseHandler;
import com.syvelia.conspiracy.app.data.InfoNotif;
import com.syvelia.conspiracy.app.data.UserDataStorage;
import com.syvelia.conspiracy.app.game.GameActivityNego;
import com.syvelia.conspiracy.app.menu.MainMenuActivity;
import com.syvelia.conspiracy.app.menu.SignInActivity;
import com.syvelia.conspiracy.app.menu.SplashScreenActivity;
import com.syvelia.conspiracy.conteneur.ConspiracyConst;
import com.syvelia.conspiracy.conteneur.IInfoConteneur;
import com.syvelia.conspiracy.conteneur.InfoJoueur;
import com.syvelia.conspiracy.messagerie.RequeteConst;
import com.syvelia.conspiracy.network.NetworkErrorMsg;
import com.syvelia.conspiracy.network.NetworkExecutor;
import com.syvelia.conspiracy.network.NetworkRequest;
import com.syvelia.conspiracy.notification.NotificationGenerator;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.snackbar.Snackbar;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

public abstract class ConspiracyActivity extends AppCompatActivity implements IManageNotification, NetworkRequest.IServiceLauncher, ConspiracyFragment.ConspiracyFragmentCallbacks {
    protected Toolbar _toolbar;
    public DrawerLayout _drawerLayout;
    protected NavigationView _navigationView;
    public CoordinatorLayout _coordinatorLayout;
    protected ProgressBar _loading;
    /**
     * Never null after onCreate: setSelectedFragment(null) stores a NullFragment, so
     * refreshFragment, enableAction and disableAction can always be called on it.
     */
    public ConspiracyFragment _selectedFragment;
    private LinearLayout _fabsLinearLayout;
    private FloatingActionButton _fab;
    /**
     * Mini action buttons found by id in setFab; entries are null for ids not present in the
     * layout, and the array stays null until setFab is called.
     */
    private FloatingActionButton [] _miniFabs;
    protected UserDataStorage _userData;
    protected DatabaseHandler _dbHandler;
    protected ConspiracyConst.GradeJoueurEnum _userGrade;
    protected String _userName;
    protected NetworkRequest _networkreq;
    /**
     * When true, onResume registers and onPause unregisters both receivers; a subclass that sets
     * it to false after super.onCreate must keep its own register and unregister calls balanced.
     */
    protected boolean _autoManageBroadcastReceiver;

    /**
     * Receives "INTENT_NOTIFICATION" broadcasts while registered.
     */
    private BroadcastReceiver _pushBroadcastReceiver;
    /**
     * Receives "INTENT_NETWORK_RESULT" broadcasts while registered.
     */
    private BroadcastReceiver _netReqBroadcastReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        // Night mode is set before super.onCreate, so the mode is already in place when AppCompat
        // sets up this activity.
        if (prefs.getBoolean(getString(R.string.pref_key_dark_mode), false)) {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
        } else AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);

        super.onCreate(savedInstanceState);

        //Toolbar nulle par défaut
        _toolbar = new NullToolbar(this);
        //Drawer nul par défaut
        _drawerLayout = new NullDrawerLeyout(this);
        //CoordinatorLayout nul par défaut
        _coordinatorLayout = new NullCoordinatorLayout(this);

        //fragment null par défaut
        _selectedFragment = new NullFragment();

        //base de données
        _userData = new UserDataStorage(getApplicationContext());
        // The same handler is shared with fragments through getDatabaseHandler.
        _dbHandler = _userData.getDatabaseHandler();

        //infoJoueur peut être à null
        InfoJoueur myInfo =_dbHandler.getMesInfoJoueur();
        // With no local player record, the name is empty and the grade falls back to BASIC.
        _userName = myInfo == null ? "" : myInfo.getPseudo();
        _userGrade = myInfo == null ? ConspiracyConst.GradeJoueurEnum.BASIC : myInfo.getGrade();

        //requêtes vers le serveur
        _networkreq = new NetworkRequest(getApplicationContext(), this);

        // Handles the launch intent here; intents delivered later go through onNewIntent.
        handleIntentExtras(getIntent());

        // Subclasses may switch this off after calling super.onCreate.
        _autoManageBroadcastReceiver = true;

        _pushBroadcastReceiver = new BroadcastReceiver() {

            @Override
            //fonction lancée quand on reçoit une notification
            public void onReceive(Context context, Intent intent) {
                //recuperation des données envoyees par les notifications
                int idPartie = intent.getIntExtra("notifIdGame", -1);
                // If the extra is missing, type is null and neither of the first two branches
                // matches, so only the game id check decides.
                InfoNotif.NotifType type = (InfoNotif.NotifType)intent.getSerializableExtra("notifType");
                int negoMask = intent.getIntExtra("notifNegoMask", 0);
                String pushMsg = intent.getStringExtra("notifPushMsg");

                // Information messages and expiry notices are handled whatever the game id; other
                // types only when the subclass reports the game as current.
                if(type == InfoNotif.NotifType.INFORMATION_MSG) {
                    //affiche les messages d'information non lus
                    popupAllInfoMsg();
                } else if(type == InfoNotif.NotifType.EXPIREE){
                    //on rafraichit le fragment courant
                    _selectedFragment.refreshFragment(null);
                } else if(isCurrentIdGame(idPartie)) {
                    //affichage de la notification si autorisé
                    if (isSnackbarAllowed(negoMask) && !pushMsg.equals("")) {
                        // An indefinite snackbar stays until the user dismisses it.
                        displayPersistent(pushMsg);
                    }
                    //vibration si les paramètres sont activés
                    if(allowedToVibrate()) {
                        // The service object is checked with instanceof, so vibration is skipped
                        // when no Vibrator is returned.
                        Object objVibrator = getSystemService(VIBRATOR_SERVICE);
                        if (objVibrator instanceof Vibrator) {
                            ((Vibrator) objVibrator).vibrate(250L);
                        }
                    }
                    // With true, an empty result bundle is created if none exists; the flag marks
                    // the notification as handled in the ordered broadcast's result extras.
                    getResultExtras(true).putBoolean("notifAck", true);
                }
            }

            // Vibration is allowed by default when the preference was never saved, but still only
            // outside silent mode.
            private boolean allowedToVibrate()
            {
                SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(ConspiracyActivity.this);
                boolean bVib = prefs.getBoolean(getString(R.string.pref_vibrate), true);

                // si on veut vibrer, on regarde le reglage de l'utilisateur sinon non
                return bVib && isDrivingModeOff();
            }

            // Returns true in normal and vibrate ringer modes, false in silent mode or when no
            // AudioManager is available.
            private boolean isDrivingModeOff() {
                Object objAudio = getSystemService(AUDIO_SERVICE);
                if (objAudio instanceof AudioManager) {
                    return ((AudioManager) objAudio).getRingerMode() != AudioManager.RINGER_MODE_SILENT;
                } else return false;
            }
        };

        _netReqBroadcastReceiver = new BroadcastReceiver() {

            @Override
            //fonction lancée quand on reçoit un resultat du serveur
            public void onReceive(Context context, Intent intent) {
                //récupération des données encapsulées
                NetworkExecutor.ServiceType requestType = (NetworkExecutor.ServiceType)intent.getSerializableExtra("requestType");
                RequeteConst.CodeErreur errorCode = (RequeteConst.CodeErreur)intent.getSerializableExtra("requestError");
                // Id of the object the request acted on, for example the contact's player id for
                // block and unblock; -1 when absent.
                int objectId = intent.getIntExtra("objectID", -1);
                List<IInfoConteneur> listConteneur = new ArrayList<>();
                // Containers arrive as numbered extras: with requestNbInfo = 3 the loop reads
                // "requestInfoNo0", "requestInfoNo1" and "requestInfoNo2"; with 0 the list stays
                // empty.
                int nbConteneurs = intent.getIntExtra("requestNbInfo", 0);

                for(int i = 0; i < nbConteneurs; i++)
                    listConteneur.add((IInfoConteneur)intent.getSerializableExtra("requestInfoNo" + i));

                //traitement de la requete spécifique à l'Activité
                postExecutedService(requestType, errorCode, objectId, listConteneur);

                //rafraichissement classique
                refreshDrawer();
                // Turns back on the fragment actions that onPreExecService turned off before the
                // request ran.
                enableAction();
                // The fragment receives the request type so it can decide what to reload.
                _selectedFragment.refreshFragment(requestType);

                // _loading is only set by subclasses and may be null.
                if (_loading != null) {
                    //masque l'indicateur de chargement
                    _loading.setVisibility(View.GONE);
                }

                // After onCreate this is a placeholder or a subclass's layout, so the block runs
                // unless a subclass has set the field to null.
                if(_coordinatorLayout != null) {
                    // Success shows a short snackbar for the request types listed below; other
                    // types, such as sendMsg, show nothing.
                    if(errorCode == RequeteConst.CodeErreur.MSG_OK) {
                        switch (requestType) {
                            case switchServer:
                                // The message reflects which server is selected after the switch.
                                display(getString(_userData.isServerConspiracy() ? R.string.net_info_consp_server : R.string.net_info_dev_server));
                                break;

                            case addContact:
                            case addContactFromInvit:
                                display(getString(R.string.net_info_contact_added));
                                break;

                            case blockContact:
                                display(getString(R.string.net_info_contact_blocked));
                                // After blocking, every game that includes this player is
                                // refreshed from the server; objectId is that player's id.
                                _networkreq.updateGame(_dbHandler.getListeIdPartieAvecJoueur(objectId));
                                break;

                            case unblockContact:
                                display(getString(R.string.net_info_contact_unblocked));
                                _networkreq.updateGame(_dbHandler.getListeIdPartieAvecJoueur(objectId));
                                break;

                            case removeContact:
                                display(getString(R.string.net_info_contact_removed));
                                break;

                            case createGame:
                                display(getString(R.string.cgf_game_created));
                                break;

                            case registrationGame:
                                display(getString(R.string.net_info_game_registration));
                                break;

                            case unregistrationGame:
                                display(getString(R.string.net_info_game_unregistration));
                                break;

                            case sendOrders:
                                display(getString(R.string.ga_send_orders));
                                break;

                            case cancelOrders:
                                display(getString(R.string.net_info_orders_canceled));
                                break;

                            case proposeDraw:
                                display(getString(R.string.net_info_draw_proposed));
                                break;

                            case acceptDraw:
                                display(getString(R.string.net_info_draw_accepteded));
                                break;

                            case refuseDraw:
                                display(getString(R.string.net_info_draw_refused));
                                break;

                            case sendInvit:
                            case sendInvitReplace:
                                display(getString(R.string.net_info_invitation_sent));
                                break;

                            case acceptInvit:
                                display(getString(R.string.net_info_invitation_accepted));
                                break;
                            case refuseInvit:
                                display(getString(R.string.net_info_invitation_refused));
                                break;

                            case changeProfile:
                                display(getString(R.string.net_info_avatar_changed));
                                break;

                            case modifyGame:
                                display(getString(R.string.net_info_game_modified));
                                break;

                            case withdrawGame:
                                display(getString(R.string.net_info_withdrawal_game));
                                break;

                            case reportCheater:
                                display(getString(R.string.net_info_cheat_report_sent));
                                break;

                            case validStartGame:
                                display(getString(R.string.net_info_validation_start));
                                break;

                            // All the manage sub-requests share one generic success message.
                            case manageCreateGame:
                            case manageJoinGame:
                            case manageRegistrationGame:
                            case manageUnregistrationGame:
                            case manageReplacePlayer:
                            case manageSendInvitation:
                            case manageResponseInvitation:
                            case manageSendOrders:
                            case manageSendDraw:
                            case manageResignationGame:
                            case manageModifyPlayer:
                                display(getString(R.string.net_info_subrequest_success));
                                break;

                            default:
                                break;
                        }
                    } else
                        //affichage message d'erreur dans une boîte de dialogue
                        if(
                            // problème avec la connexion Google
                            errorCode != RequeteConst.CodeErreur.ERR_CONNEXION_GOOGLE_TOKEN
                            // joueur est au max de ses parties
                            && errorCode != RequeteConst.CodeErreur.ERR_JOUEUR_MAX_PARTIE
                            // seul les joueurs fiables peuvent aller au delà de la limite
                            && errorCode != RequeteConst.CodeErreur.ERR_JOUEUR_MAX_PARTIE_FILABILITE
                            // l'envoi de message peut parfois afficher une erreur, et parfois non
                            && (requestType != NetworkExecutor.ServiceType.sendMsg
                                || isSendMsgDisplayError(requestType, errorCode))) {
                        //récupération du message d'erreur à afficher à l'utilisateur en fonction du code erreur
                        int stringResourceError = NetworkErrorMsg.getErrorMsg(errorCode);
                        // The Google token error is left out here because the sign-in screen opens
                        // below; the two max-game errors also show no dialog. A sendMsg error
                        // shows a dialog only for the five codes accepted by
                        // isSendMsgDisplayError.
                        displayErrorDialog(getString(stringResourceError));
                    }
                }

                // Runs whether or not a coordinator layout exists: a banned player loses both the
                // queued outgoing messages and the stored push notifications.
                if(errorCode == RequeteConst.CodeErreur.ERR_JOUEUR_BANNI) {
                    //on supprime tous les messages qui attendent d'être envoyés
                    _dbHandler.supprimeMessagesNonEnvoyes();
                    //on supprime également toutes les notifs push
                    _dbHandler.supprimePush();
                }

                if(errorCode == RequeteConst.CodeErreur.ERR_CONNEXION_GOOGLE_TOKEN) {
                    // The receiver's context is the base context it was registered on, not this
                    // activity. When this activity is the splash screen, the splash screen is closed
                    // after sign-in opens, and sign-in is told where it came from.
                    final boolean bComeFromSplashScreen = (ConspiracyActivity.this instanceof SplashScreenActivity);
                    Intent signinIntent = new Intent(context, SignInActivity.class);
                    signinIntent.putExtra("FromSplashScreen", bComeFromSplashScreen);
                    startActivity(signinIntent);
                    if(bComeFromSplashScreen)
                        finish();
                }
            }
        };
    }

    /**
     * Runs before onCreate, so _userData is normally still null here and is built on newBase;
     * onCreate later replaces it with one built on the application context.
     */
    @Override
    //fonction pour appliquer la langue choisie
    protected void attachBaseContext(final Context newBase) {
        String langue = null;
        String langueLocale = null;

        //pour la premiere application de la langue
        if(_userData != null)
            langue = _userData.getCurrentLocaleLanguage();
        else {
            _userData = new UserDataStorage(newBase);
            langue = _userData.getCurrentLocaleLanguage();
        }

        if (langue != null) {
            // For a stored value "fr_FR", the locale becomes "fr" and the region "FR"; for "fr",
            // the region is null; for null, newBase is used unwrapped.
            langueLocale = langue.substring(0, 2);
            if (langue.length() > 2) {
                langue = langue.substring(3, 5);
            } else
                langue = null;
        }
        super.attachBaseContext((langueLocale != null ? MyContextWrapper.wrap(newBase, langueLocale, langue) : newBase));
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Lets an already running activity react to "notifDismissDb" on the new intent too.
        handleIntentExtras(intent);
    }

    @Override
    protected void onResume() {
        // Each resume registers the receivers, shows unread information messages and may trigger a
        // full data update.
        super.onResume();
        if(_autoManageBroadcastReceiver) {
            registerBroadcastReceiver();
        }

        popupAllInfoMsg();

        //chargement uniquement à partir de Jeu et de Menu, après une pause de plus de 12 heures
        if(Calendar.getInstance(TimeZone.getTimeZone("UTC")).getTimeInMillis() > _userData.getPauseDate() + 43200000L
                && (this instanceof MainMenuActivity || this instanceof GameActivityNego)) {
            // 43200000 ms is 12 × 3600 × 1000, so only a pause longer than twelve hours since the
            // UTC time saved in onPause triggers the update, and only on the main menu or the game
            // screen.
            _networkreq.updateAllData(false, true);
        }
    }

    /**
     * Opens one dialog per unread information message; a message is only marked read when its OK
     * button is pressed, so unconfirmed ones appear again on the next resume or information push.
     */
    private void popupAllInfoMsg() {
        //affiche un popup pour chaque message non lu
        InfoNotif[] listeMessages = _dbHandler.getUnreadNotificationList(InfoNotif.NotifType.INFORMATION_MSG);
        for(InfoNotif msgInfo:listeMessages) {
            popupInfoMsg(msgInfo);
        }
    }

    /**
     * The dialog can't be cancelled by back or by touching outside, so OK is the only way out. OK
     * marks the message read and refreshes the system notifications.
     */
    private void popupInfoMsg(final InfoNotif msgInfo) {
        new AlertDialog.Builder(this).setCancelable(false)
            .setIcon(null)
                .setTitle(msgInfo.getTitle())
                .setMessage(msgInfo.getMsg())
            .setPositiveButton(getString(R.string.cs_dialog_ok_button), (dialog, which) -> {
                _dbHandler.setNotificationRead(msgInfo.getId());
                //mise à jour des notifications
                new NotificationGenerator(ConspiracyActivity.this).updateNotif();
                dialog.dismiss();
            }).show().setCanceledOnTouchOutside(false);
    }

    @Override
    protected void onPause() {
        // Unregisters while paused, so results and pushes that arrive in the background reach
        // neither receiver.
        super.onPause();
        if(_autoManageBroadcastReceiver) {
            unregisterBroadcastReceiver();
        }
        //recupere la date et l'enregistre dans le userData
        Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        // This timestamp drives the twelve-hour check in onResume.
        _userData.setPauseDate(cal.getTimeInMillis());

        //masque l'indicateur de chargement
        if(_loading != null)
            _loading.setVisibility(View.GONE);
    }

    /**
     * Both receivers are registered as not exported, so broadcasts from other apps don't reach
     * them. Each register call must be matched by one unregisterBroadcastReceiver, or
     * unregisterReceiver throws.
     */
    protected void registerBroadcastReceiver() {
        //enregistre les récepteurs des notifications et des résultats réseau
        ContextCompat.registerReceiver(this, _pushBroadcastReceiver, new IntentFilter("INTENT_NOTIFICATION"), ContextCompat.RECEIVER_NOT_EXPORTED);
        ContextCompat.registerReceiver(this, _netReqBroadcastReceiver, new IntentFilter("INTENT_NETWORK_RESULT"), ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    protected void unregisterBroadcastReceiver() {
        //désenregistre les récepteurs
        unregisterReceiver(_pushBroadcastReceiver);
        unregisterReceiver(_netReqBroadcastReceiver);
    }

    /**
     * Marks every notification read when the intent carries "notifDismissDb" set to true; a null
     * intent does nothing.
     */
    private void handleIntentExtras(Intent intent) {
        if(intent == null)
            return;
        if(intent.getBooleanExtra("notifDismissDb", false))
            new NotificationGenerator(this).setAllNotifRead();
    }

    /**
     * Lists the sendMsg error codes that still deserve a dialog; any other sendMsg error is shown
     * to the user by no dialog.
     */
    private boolean isSendMsgDisplayError(NetworkExecutor.ServiceType requestType, RequeteConst.CodeErreur errorCode) {
        return requestType == NetworkExecutor.ServiceType.sendMsg
                && (errorCode == RequeteConst.CodeErreur.ERR_ID_PARTIE_INCONNU
                || errorCode == RequeteConst.CodeErreur.ERR_JOUEUR_BLOQUE_MSG
                || errorCode == RequeteConst.CodeErreur.ERR_PARTIE_NON_COMMENCEE
                || errorCode == RequeteConst.CodeErreur.ERR_PARTIE_TERMINEE
                || errorCode == RequeteConst.CodeErreur.ERR_PARTIE_MUETTE);
    }

    /**
     * Called after every network result, after postExecutedService.
     */
    public abstract void refreshDrawer();

    /**
     * First step of result handling, run before the generic refresh, snackbar and error dialog.
     */
    public abstract void postExecutedService(NetworkExecutor.ServiceType requestType, RequeteConst.CodeErreur errorCode, int objectId, List<IInfoConteneur> listConteneur);

    /**
     * With this default, no game is current, so game push notifications show no snackbar and give
     * no vibration unless a subclass overrides it.
     */
    @Override
    public boolean isCurrentIdGame(int idPartie) {
        return false;
    }

    /**
     * The mask is ignored here; subclasses can filter negotiation pushes.
     */
    @Override
    public boolean isSnackbarAllowed(int negoMask) {
        return true;
    }

    @Override
    public View getProgressBar() {
        return _loading;
    }

    //désactive les actions avant l'exécution d'une requête
    @Override
    public void onPreExecService() {
        disableAction();
    }

    //enregistre le fragment sélectionné
    @Override
    public void setSelectedFragment(ConspiracyFragment fragment) {
        // A real fragment configures the toolbar and drawer from its own fields; null resets to a
        // NullFragment. Both paths then reset the action buttons for the new fragment.
        if(fragment != null) {
            //enregistre le fragment courant
            _selectedFragment = fragment;
            /*initialisation des elements communs de toutes les activites basées sur un fragment*/
            configureToolbars(_selectedFragment._title, _selectedFragment._burgerMenu, _selectedFragment._toolbarExpanded, _selectedFragment._spinnerVisibility);
            configureDrawerMenu(_selectedFragment._menuId);
        } else {
            //enregistre un "null"
            _selectedFragment = new NullFragment();
        }
        initFab();
    }

    //pour reinitialiser ou changer la barre d'outils du haut d'écran
    @Override
    public void configureToolbars(String title, boolean classicMenu, boolean toolbarExpanded, boolean spinnerIsVisible) {
        // A non-classic menu shows a back arrow and locks the drawer closed; the classic menu
        // shows the menu icon and unlocks the drawer.
        if (!classicMenu) {
            _toolbar.setNavigationIcon(androidx.preference.R.drawable.abc_ic_ab_back_material);
            _drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, GravityCompat.START);
        } else {
            _toolbar.setNavigationIcon(R.drawable.ic_menu);
            _drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED, GravityCompat.START);
        }
        // Goes through the activity's setTitle; the placeholder toolbar ignores titles set on it
        // directly.
        setTitle(title);
    }

    @Override
    public void asyncCloseDrawer() {
        // Posts to the current thread's looper, so the drawer closes after the code now running,
        // such as a menu click handler, returns.
        new Handler().post(this::closeDrawerNow);
    }

    protected void closeDrawerNow() {
        // Closes only when the start drawer is open; the placeholder drawer never is.
        if (_drawerLayout != null && _drawerLayout.isDrawerOpen(GravityCompat.START))
            _drawerLayout.closeDrawer(GravityCompat.START);
    }

    //pour reinitialiser ou changer le menu du NavigationView
    @Override
    public void configureDrawerMenu(int menuId) {
        //coche l'entree correspondant au menu id
        if (_navigationView != null) {
            Menu menulist = _navigationView.getMenu();
            // An id missing from the menu leaves the checked item as it is.
            if (menulist.findItem(menuId) != null) {
                menulist.findItem(menuId).setChecked(true);
            }
        }
    }

    @Override
    public String getUserName() {
        return _userName;
    }

    @Override
    public NetworkRequest getNetworkRequest() {
        return _networkreq;
    }

    /**
     * Mini buttons are looked up with findViewById, so the content view must be set first. Varargs
     * with no ids gives an empty array, not null, so the layout is still stored.
     */
    protected void setFab(FloatingActionButton fab, LinearLayout fabsLinearLayout, int...miniFabsId) {
        _fab = fab;
        if(miniFabsId != null) {
            _fabsLinearLayout = fabsLinearLayout;
            int nbMiniFabs = miniFabsId.length;
            _miniFabs = new FloatingActionButton[nbMiniFabs];
            for(int i = 0; i < nbMiniFabs; i++) {
                // Yields null for an id that is not in the layout; later loops skip such entries.
                _miniFabs[i] = (FloatingActionButton) findViewById(miniFabsId[i]);
            }
        }
    }

    @Override
    public FloatingActionButton getFab() {
        return _fab;
    }

    //initialise les Fabs correctement
    @Override
    public FloatingActionButton [] setMiniFabsLayout(int...imageResources) {
        // Image i goes to mini button i; null entries are skipped, and a null array is returned
        // when setFab never supplied mini buttons.
        if(_miniFabs != null) {
            for(int i = 0; i < imageResources.length; i++)
                if(_miniFabs[i] != null)
                    _miniFabs[i].setImageResource(imageResources[i]);
        }
        return _miniFabs;
    }

    //initialise le layout de la fab correctement
    @Override
    public void setFabLayout(int resource) {
        // Defaults the button group to the bottom end corner.
        setFabLayout(resource, Gravity.BOTTOM | Gravity.END);
    }

    @Override
    public void setFabLayout(int resource, int gravity) {
        if (_fab != null) {
            if (_fabsLinearLayout != null) {
                // The cast requires the button layout's parent to be a CoordinatorLayout; the
                // gravity is changed in place on the existing params.
                CoordinatorLayout.LayoutParams fabParams = (CoordinatorLayout.LayoutParams) _fabsLinearLayout.getLayoutParams();
                fabParams.gravity = gravity;
            }
            // Gravity is only changed when a button layout was given, but the main button's image
            // is changed whenever the main button exists.
            _fab.setImageResource(resource);
        }
    }

    @Override
    public final void hideFab() {
        if(_fab != null) {
            _fab.hide();
        }
    }

    //initialise la fab
    public final void initFab() {
        // Puts the buttons into their closed state: main button unrotated, every mini button
        // hidden. The main button is then shown only for fragments that use it.
        resetFab();

        //affiche la fab si le fragment l'utilise
        if (_selectedFragment.usesFab()) {
            if (_fab != null)
                _fab.show();
        }
        else {
            hideFab();
        }
    }

    private void resetFab() {
        if(_fab != null)
            _fab.setRotation(0f);

        if(_miniFabs != null) {
            for(FloatingActionButton miniFab:_miniFabs) {
                if(miniFab != null) {
                    miniFab.hide();
                }
            }
        }
    }

    @Override
    public void restartActivity() {
        // The same intent, extras included, starts the new instance, so its extras are handled
        // again.
        Intent intent = getIntent();
        finish();
        startActivity(intent);
    }

    @Override
    public void removeCurrentFragment() {
        // popBackStack is asynchronous; the fragment is removed once the manager processes the
        // pop.
        getSupportFragmentManager().popBackStack();
    }

    //anime le bouton d'action principal et ouvre ou ferme les mini boutons
    public static void animateFAB(FloatingActionButton fab, FloatingActionButton [] miniFabs, boolean isFabOpen) {
        // isFabOpen is the current state: true closes (icon 135° back to 0° and mini buttons
        // collapse), false opens. Because getY includes translation, each delta equals the main
        // button's Y minus the mini button's untranslated top: main Y 1000 with mini top 800 gives
        // 200 whether or not the mini button is currently moved.
        ObjectAnimator fabTransform = new ObjectAnimator();
        fabTransform.setProperty(View.ROTATION);
        fabTransform.setInterpolator(new OvershootInterpolator());
        float [] deltaPosition = new float[miniFabs.length];
        for(int i = 0; i < miniFabs.length; i++) {
            FloatingActionButton miniFab = miniFabs[i];
            deltaPosition[i] = fab.getY() - miniFab.getY() + miniFab.getTranslationY();
        }

        if(isFabOpen) {
            //rotate the plus icon
            fabTransform.setFloatValues(135f, 0f);
            fabTransform.setTarget(fab);
            fabTransform.start();
            for(int i = 0; i < miniFabs.length; i++)
                collapseMiniFab(miniFabs[i], deltaPosition[i])
            ;
        } else{
            //rotate the plus icon
            fabTransform.setFloatValues(0f, 135f);
            fabTransform.setTarget(fab);
            fabTransform.start();
            for(int i = 0; i < miniFabs.length; i++)
                expandMiniFab(miniFabs[i], deltaPosition[i]);
        }
    }

    /**
     * Makes the mini button visible and opaque, then slides it from the main button's position
     * (delta) back to its own (0) with an overshoot, and makes it clickable.
     */
    private static void expandMiniFab(FloatingActionButton miniFab, float deltaPosition) {
        miniFab.setAlpha(1f);
        miniFab.show();

        ObjectAnimator fabTransformFade = new ObjectAnimator();
        fabTransformFade.setProperty(View.ALPHA);
        fabTransformFade.setFloatValues(0f, 1f);
        fabTransformFade.setInterpolator(new DecelerateInterpolator());

        ObjectAnimator fabTransform = new ObjectAnimator();
        fabTransform.setProperty(View.TRANSLATION_Y);
        fabTransform.setFloatValues(deltaPosition, 0f);
        fabTransform.setInterpolator(new OvershootInterpolator());

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(fabTransformFade, fabTransform);

        fabTransform.setTarget(miniFab);
        fabTransform.start();
        miniFab.setClickable(true);
    }

    /**
     * Fades the mini button from opaque to transparent while sliding it from its own position onto
     * the main button, both animators run together as one set.
     */
    private static void collapseMiniFab(FloatingActionButton miniFab, float deltaPosition) {
        ObjectAnimator fabTransformFade = new ObjectAnimator();
        fabTransformFade.setProperty(View.ALPHA);
        fabTransformFade.setFloatValues(1f, 0f);
        fabTransformFade.setInterpolator(new DecelerateInterpolator());

        ObjectAnimator fabTransform = new ObjectAnimator();
        fabTransform.setProperty(View.TRANSLATION_Y);
        fabTransform.setFloatValues(0f, deltaPosition);
        fabTransform.setInterpolator(new DecelerateInterpolator());

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(fabTransformFade, fabTransform);

        animatorSet.setTarget(miniFab);
        animatorSet.start();
    }

    @Override
    public void display(String msg, boolean showDismiss) {
        // Short snackbar; the caller chooses whether it has a dismiss action.
        display(msg, Snackbar.LENGTH_SHORT, showDismiss);
    }

    @Override
    public void display(String msg) {
        // Short snackbar with a dismiss action.
        display(msg, Snackbar.LENGTH_SHORT, true);
    }

    @Override
    public void displayPersistent(String msg) {
        // Stays on screen until dismissed, so it always gets a dismiss action.
        display(msg, Snackbar.LENGTH_INDEFINITE, true);
    }

    private void display(String msg, int duration, boolean showDismiss) {
        // Anchored to _coordinatorLayout; while that is still the placeholder, the snackbar has no
        // visible parent on screen.
        Snackbar snackbar = Snackbar.make(_coordinatorLayout, msg, duration);
        if (showDismiss) {
            // The empty listener still lets the action button close the snackbar, since Snackbar
            // dismisses itself when its action is clicked.
            snackbar.setAction(R.string.cs_text_dismiss, v -> {
            });
        }
        snackbar.show();
    }

    /**
     * Dialog offered after the user dismisses a help snackbar: Yes turns game help off, and the
     * checkbox controls whether the offer is made again.
     */
    public static class DisableHelpFragmentDialog extends DialogFragment {
        public final static String TAG = "DHFD.Tag";

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // vue contenant la case de rappel
            View checkBoxView = View.inflate(getActivity(), R.layout.disable_help_dialog_fragment, null);
            CheckBox checkBox = checkBoxView.findViewById(R.id.cb_reminder);
            checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
                SharedPreferences.Editor preferencesEditor = PreferenceManager.getDefaultSharedPreferences(getActivity()).edit();
                // Stored inverted: ticking the box saves false for the reminder, so displayHelp no
                // longer offers this dialog.
                preferencesEditor.putBoolean(getString(R.string.pref_disable_help_reminder), !isChecked);
                preferencesEditor.apply();
            });

            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setCancelable(false)
                    .setView(checkBoxView)
                    .setIcon(null)
                    .setTitle(R.string.ca_disable_help_title)
                    .setMessage(R.string.ca_disable_help_content);

            builder.setPositiveButton(R.string.cs_dialog_yes_button, (dialog, which) -> {
                SharedPreferences.Editor preferencesEditor = PreferenceManager.getDefaultSharedPreferences(getActivity()).edit();
                // Switches help messages off; displayHelp then shows no snackbar.
                preferencesEditor.putBoolean(getString(R.string.pref_help_game), false);
                preferencesEditor.apply();
            });
            builder.setNegativeButton(R.string.cs_dialog_no_button, (dialog, which) -> {
                dialog.dismiss();
            });

            Dialog dialog = builder.create();
            // Together with setCancelable(false), the user must choose Yes or No.
            dialog.setCanceledOnTouchOutside(false);
            return dialog;
        }

        @Override
        public void onPause() {
            super.onPause();
            // Dismissed whenever paused, so the dialog doesn't come back after the activity is
            // recreated or resumed.
            this.dismiss();
        }
    }

    /**
     * msg is a format string filled with formatArgs. Help and reminder both default to true when
     * never saved.
     */
    @Override
    public void displayHelp(String msg, Object ... formatArgs) {
        //recupere les préférences
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);

        // Unticking the dialog's checkbox keeps this true; ticking it makes it false.
        boolean disableHelpMsg = prefs.getBoolean(getString(R.string.pref_disable_help_reminder), true);

        //affichage de l'information d'aide si la case "aide" est cochee
        if (prefs.getBoolean(getString(R.string.pref_help_game), true)) {
            Snackbar snack = Snackbar.make(_coordinatorLayout, String.format(msg, formatArgs), Snackbar.LENGTH_SHORT)
                    .setAction(R.string.cs_text_dismiss, v -> {
                    });

            if (disableHelpMsg) {
                // Only attached while the reminder is on.
                snack.addCallback(new Snackbar.Callback() {
                    @Override
                    public void onDismissed(Snackbar transientBottomBar, int event) {
                        //propose de désactiver l'aide uniquement si l'utilisateur a fermé le message
                        if (event == DISMISS_EVENT_ACTION || event == DISMISS_EVENT_SWIPE) {
                            disableHelpDialog();
                        }
                    }

                    @Override
                    public void onShown(Snackbar transientBottomBar) {
                    }
                });
            }
            snack.show();
        } else if (!disableHelpMsg) {
            //assure que c'est initialisé
            SharedPreferences.Editor preferencesEditor = prefs.edit();
            // With help off and the reminder off, the reminder is reset to true, so if help is
            // turned back on the disable offer appears again.
            preferencesEditor.putBoolean(getString(R.string.pref_disable_help_reminder), true);
            preferencesEditor.apply();
        }
    }

    private void disableHelpDialog() {
        FragmentManager fm = getSupportFragmentManager();
        DisableHelpFragmentDialog disableHelpFragmentDialog = new DisableHelpFragmentDialog();
        // Shown with a fixed tag, so the dialog can be found again in the fragment manager.
        disableHelpFragmentDialog.show(fm, DisableHelpFragmentDialog.TAG);
    }

    @Override
    public void displayErrorDialog(String errorMsg) {
        // An empty title is passed when the caller gives none.
        displayErrorDialog("", errorMsg);
    }

    //appelee par les autres fragments pour eviter de répéter le code dans leurs classes
    @Override
    public void displayErrorDialog(String title, String errorMsg) {
        // The text goes in the fragment's arguments bundle, which the framework keeps when the
        // dialog fragment is recreated.
        Bundle args = new Bundle();
        args.putString("EDF.title", title);
        args.putString("EDF.msg", errorMsg);
        DialogFragment errorFrag = new ErrorMessageDialogFragment();
        errorFrag.setArguments(args);
        errorFrag.show(getSupportFragmentManager(), "error");
    }

    @Override
    public void hideKeyboard() {
        // The service object is checked with instanceof, so nothing happens when no
        // InputMethodManager is returned.
        Object objInputMethodeService = getSystemService(INPUT_METHOD_SERVICE);
        if(objInputMethodeService instanceof InputMethodManager) {
            View currentFocus = getCurrentFocus();
            // With nothing focused, a new unattached View is used so getWindowToken has an object
            // to be called on.
            if(currentFocus == null)
                currentFocus = new View(this);
            ((InputMethodManager) objInputMethodeService).hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
        }
    }

    @Override
    public DatabaseHandler getDatabaseHandler() {
        return _dbHandler;
    }

    public void enableAction() {
        // Forwards to the selected fragment; with a NullFragment this does nothing.
        _selectedFragment.enableAction();
    }

    public void disableAction() {
        _selectedFragment.disableAction();
    }

    //fragment vide par défaut
    public static class NullFragment extends ConspiracyFragment {

        /**
         * No-op, so network results need no null check on the fragment.
         */
        @Override
        public void refreshFragment(NetworkExecutor.ServiceType requestType) {

        }

        @Override
        public void disableAction() {

        }

        @Override
        public void enableAction() {

        }

    }

    /*Classes servant de valeur par défaut*/
    /*permet d'éviter l'utilisation de null*/

    //classes de Drawer par défaut
    private class NullDrawerLeyout extends DrawerLayout {
        /**
         * Plain DrawerLayout that is never attached; it reports its drawer as closed, so
         * closeDrawerNow does nothing with it.
         */
        public NullDrawerLeyout(Context context) {
            super(context);
        }
    }

    //classes de Toolbar par défaut
    private class NullToolbar extends Toolbar {
        public NullToolbar(Context context) {
            super(context);
        }

        /**
         * Ignores titles set directly on the placeholder toolbar.
         */
        @Override
        public void setTitle(CharSequence title) {
        }
    }

    //classes de CoordinatorLayout par défaut
    private class NullCoordinatorLayout extends CoordinatorLayout {
        /**
         * Plain CoordinatorLayout that is never attached, used as the snackbar anchor until a
         * subclass sets a real one.
         */
        public NullCoordinatorLayout(Context context) {
            super(context);
        }
    }
}
