/*
 * Shows a splash screen while startup work runs, then sends the user to the next screen. onCreate
 * copies a raw keystore resource into the app's files directory, starts a five-second countdown,
 * builds the map boards on a background thread and asks the network layer to refresh all data.
 * Either the network callback postExecutedService or the end of the countdown calls
 * launchNextIntent. launchNextIntent checks Google Play services, then picks account creation, an
 * error dialog or the main menu from the error code. A skip button, shown only to GOD-grade users,
 * jumps straight to launchNextIntent.
 */
package com.syvelia.conspiracy.app.menu;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.syvelia.conspiracy.app.R;
import com.syvelia.conspiracy.app.map.AppBoard;
import com.syvelia.conspiracy.app.map.BoardColors;
import com.syvelia.conspiracy.conteneur.ConspiracyConst;
import com.syvelia.conspiracy.conteneur.IInfoConteneur;
import com.syvelia.conspiracy.framework.ConspiracyActivity;
import com.syvelia.conspiracy.libDiplomacy.carte.AConspiracyCarte;
import com.syvelia.conspiracy.libDiplomacy.carte.ConspiracyCarteFactory;
import com.syvelia.conspiracy.libDiplomacy.carte.DiploConst;
import com.syvelia.conspiracy.messagerie.RequeteConst;
import com.syvelia.conspiracy.network.NetworkErrorMsg;
import com.syvelia.conspiracy.network.NetworkExecutor;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.material.snackbar.Snackbar;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public class SplashScreenActivity extends ConspiracyActivity {

    /**
     * Extra key under which launchNextIntent hands a non-OK error code to MainMenuActivity.
     */
    public static final String INIT_CONNECT_ERROR = "InitConnectError";
    /**
     * File name, with its leading slash, joined to getFilesDir() by copyKeystore through new
     * File(dir, name).
     */
    public static final String KEYSTORE_FILE = "/syvelia.ks";
    /**
     * Fallback timer, cancelled by the skip button, by postExecutedService and in onDestroy, so
     * onFinish cannot start a transition after another path has already handled it.
     */
    private CountDownTimer _timer;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.splash_screen_activity);

        // Kept in the inherited field so displayUpdateGps can anchor its Snackbar to this layout.
        this._coordinatorLayout = (CoordinatorLayout) findViewById(R.id.MainSplashScreenLayout);
        // The copy runs synchronously on the UI thread and finishes before updateAllData is issued
        // at the end of onCreate.
        copyKeystore();

        // 5000 ms in total with a tick every 1000 ms; the ticks do nothing, and only onFinish
        // acts.
        _timer = new SplashScreenCountdown(5000, 1000);
        _timer.start();

        initAppBoards();
        final Button b = (Button) findViewById(R.id.buttonSkip);
        // GONE rather than INVISIBLE, so for other grades the button takes no layout space.
        b.setVisibility(this._userGrade == ConspiracyConst.GradeJoueurEnum.GOD ? View.VISIBLE : View.GONE);
        b.setOnClickListener(v -> {
            _timer.cancel();
            // A null error falls through to the last branch of launchNextIntent, which opens the
            // main menu with no error extra.
            launchNextIntent(null);
        });

        this._networkreq.updateAllData(true, true);
    }

    /**
     * Creates one AppBoard per TypeCarteAppliE value off the UI thread, sharing a single
     * BoardColors built once. The application context is captured instead of the activity, so the
     * thread holds no reference to this screen.
     */
    private void initAppBoards() {
        final Context applicationContext = getApplicationContext();
        new Thread(() -> {
            final BoardColors boardColors = BoardColors.createBoardColors(applicationContext);
            for (final DiploConst.TypeCarteAppliE typeCarte : DiploConst.TypeCarteAppliE.values()) {
                final AConspiracyCarte carte = ConspiracyCarteFactory.getCarte(typeCarte.getCarte());
                new AppBoard(boardColors, carte, applicationContext);
            }
        }).start();
    }

    /**
     * Returns true only for ConnectionResult.SUCCESS. For a status the user can resolve, it first
     * shows the library's error dialog with request code 2404, and it returns false for every
     * non-success status.
     */
    private boolean isGooglePlayServicesAvailable(final Activity activity) {
        final GoogleApiAvailability googleApiAvailability = GoogleApiAvailability.getInstance();
        final int status = googleApiAvailability.isGooglePlayServicesAvailable(activity);
        if (status != ConnectionResult.SUCCESS) {
            if (googleApiAvailability.isUserResolvableError(status)) {
                googleApiAvailability.getErrorDialog(activity, status, 2404 /*PLAY_SERVICES_RESOLUTION_REQUEST*/).show();
            }
            return false;
        }
        return true;
    }

    /**
     * Writes the resource to the target file, truncating any earlier copy. An IOException prints
     * its stack trace and onCreate carries on. Each stream is closed in its own try, so a failure
     * closing one still closes the other.
     */
    private void copyKeystore() {
        {
            InputStream in = null;
            FileOutputStream fos = null;

            try {
                in = getResources().openRawResource(R.raw.syvelia);
                fos = new FileOutputStream(new File(getFilesDir(), KEYSTORE_FILE));
                final byte[] buffer = new byte[1024];
                int read;

                // read returns -1 at the end, and only the bytes read are written; for example, a
                // 2500-byte resource is written as 1024, 1024 and 452.
                while ((read = in.read(buffer)) != -1) {
                    fos.write(buffer, 0, read);
                }
            } catch (IOException e) {
                e.printStackTrace();
            } finally {

                if (in != null) {
                    try {
                        in.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (fos != null) {
                    try {
                        fos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Without Play services only the update snackbar is shown, whatever the error. With Play
     * services, an unknown player goes to account creation, the listed blocking errors keep the
     * user on this screen, and any other value, including null, opens the main menu.
     */
    private void launchNextIntent(final RequeteConst.CodeErreur error) {
        if (isGooglePlayServicesAvailable(this)) {
            Intent intent;
            if (error == RequeteConst.CodeErreur.ERR_JOUEUR_INCONNU) {
                intent = new Intent(this, CreateAccountActivity.class);
                intent.setAction(Intent.ACTION_SCREEN_ON);
                startActivity(intent);
                // finish removes the splash from the back stack, so Back does not return here.
                this.finish();

            } else if (error == RequeteConst.CodeErreur.ERR_CONNEXION_GOOGLE_TOKEN
                    || error == RequeteConst.CodeErreur.ERR_SERVEUR_MAINTENANCE
                    || error == RequeteConst.CodeErreur.ERR_SERVEUR_MIGRATION
                    || error == RequeteConst.CodeErreur.ERR_EXCEPTION
                    || error == RequeteConst.CodeErreur.CODE_ERR_INIT
                    || error == RequeteConst.CodeErreur.PARAM_SERVEUR_NON_INIT
                    || error == RequeteConst.CodeErreur.ERR_VERSION
                    || error == RequeteConst.CodeErreur.ERR_JOUEUR_BANNI) {
                // A Google token error shows no dialog and starts no activity, so the splash
                // screen stays up.
                if (error != RequeteConst.CodeErreur.ERR_CONNEXION_GOOGLE_TOKEN) {
                    this.displayErrorDialog(this.getString(NetworkErrorMsg.getErrorMsg(error)));
                }
            } else {
                intent = new Intent(this, MainMenuActivity.class);
                // null and MSG_OK both mean success, so no extra is added.
                if (error != null && error != RequeteConst.CodeErreur.MSG_OK) {
                    intent.putExtra(INIT_CONNECT_ERROR, error);
                }
                intent.setAction(Intent.ACTION_SCREEN_ON);
                startActivity(intent);
                this.finish();
            }
        } else {
            this.displayUpdateGps();
        }
    }

    /**
     * The indefinite snackbar stays until OK is tapped. The tap tries the market: URI and, if no
     * activity can handle it, falls back to the web store page for the same package name.
     */
    private void displayUpdateGps() {
        final String messageGpsProblem = this.getString(R.string.common_google_play_services_update_title);
        Snackbar.make(this._coordinatorLayout, messageGpsProblem, Snackbar.LENGTH_INDEFINITE)
                .setAction(R.string.cs_dialog_ok_button, v -> {
                    Intent goToMarket = null;
                    final String packageName = getString(R.string.package_name_play_service);
                    try {
                        goToMarket = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
                        startActivity(goToMarket);
                    } catch (final ActivityNotFoundException ex) {
                        goToMarket = new Intent(Intent.ACTION_VIEW,
                                Uri.parse("https://play.google.com/store/apps/details?id=" + packageName));
                        goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                                Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                        startActivity(goToMarket);
                    }
                }).show();
    }

    @Override
    protected void onDestroy() {
        // Stops a pending onFinish from calling launchNextIntent on a destroyed activity.
        _timer.cancel();
        super.onDestroy();
    }

    @Override
    public void refreshDrawer() {

    }

    @Override
    public void postExecutedService(final NetworkExecutor.ServiceType srvId, final RequeteConst.CodeErreur error,
                                    final int nbReponses, final List<IInfoConteneur> info) {
        // Cancelled first so that the countdown cannot start a second transition.
        this._timer.cancel();
        this.launchNextIntent(error);
    }

    private class SplashScreenCountdown extends CountDownTimer {
        SplashScreenCountdown(final long millisInFuture, final long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(final long millisUntilFinished) {
            // Ne fait rien
        }

        @Override
        public void onFinish() {
            // Launches on timeout unless _userName equals the empty string; in that case only
            // postExecutedService or the skip button can move on.
            if ( ! "".equals(SplashScreenActivity.this._userName)) {
                SplashScreenActivity.this.launchNextIntent(null);
            }
        }
    }
}
