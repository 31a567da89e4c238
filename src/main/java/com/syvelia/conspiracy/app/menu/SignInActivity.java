/*
 * Google account sign-in screen. It builds a sign-in client that requests the email and an ID
 * token for the server, then starts the sign-in intent when the button is tapped and handles the
 * result in onActivityResult. A successful result stores the ID token and, unless opened from the
 * debug fragment, asks for a full data update; postExecutedService then sends the user to account
 * creation, back to the signed-out state, or on to the main menu. Sign-out and access revocation
 * both clear the stored token, and a help button shows the tutorial in a container that starts
 * hidden.
 */
package com.syvelia.conspiracy.app.menu;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvelia.conspiracy.app.R;
import com.syvelia.conspiracy.conteneur.IInfoConteneur;
import com.syvelia.conspiracy.framework.ConspiracyActivity;
import com.syvelia.conspiracy.messagerie.RequeteConst.CodeErreur;
import com.syvelia.conspiracy.network.NetworkExecutor.ServiceType;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.SignInButton;
import com.google.android.gms.tasks.OnCompleteListener;

import java.util.List;

public class SignInActivity extends ConspiracyActivity implements View.OnClickListener {

    /**
     * Key to be used to retrieve SplashScreen informations.
     */
    public static final String FROM_SPLASH_SCREEN = "FromSplashScreen";
    /**
     * Key to be used to retrieve DebugFragment informations.
     */
    public static final String FROM_DEBUG_FRAGMENT = "FromDebugFragment";

    /**
     * Request code that ties the sign-in intent to its result in onActivityResult.
     */
    private static final int RC_SIGN_IN = 9001;

    private TextView _statusTextView;
    private TextView _errorTextView;

    private GoogleSignInClient _googleSignInClient;

    private boolean _launchFromSplashScreen;
    private boolean _launchFromDebugFragment;

    private FrameLayout _frameLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.signin_activity);
        _statusTextView = findViewById(R.id.status);
        _errorTextView = findViewById(R.id.error_text);
        _errorTextView.setVisibility(View.INVISIBLE);

        _loading = findViewById(R.id.progressBar);

        // The broadcast receiver is registered here and unregistered only in onDestroy, so it
        // stays active across pause and resume.
        _autoManageBroadcastReceiver = false;
        registerBroadcastReceiver();

        _launchFromSplashScreen = getIntent().getBooleanExtra(FROM_SPLASH_SCREEN, false);
        _launchFromDebugFragment = getIntent().getBooleanExtra(FROM_DEBUG_FRAGMENT, false);
        // register listener for signing buttons
        findViewById(R.id.sign_in_google_account_button).setOnClickListener(this);

        _frameLayout = findViewById(R.id.main_fragment_container);
        _frameLayout.setVisibility(View.GONE);

        // [START configure_signin]
        // Configure sign-in to request the user's ID, email address, ID token and basic
        // profile. ID and basic profile are included in DEFAULT_SIGN_IN.
        GoogleSignInOptions googleGso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .requestIdToken(getString(R.string.server_client_id))
                .build();
        // [END configure_signin]

        // Build a GoogleSignInClient with the options specified by gso.
        _googleSignInClient = GoogleSignIn.getClient(this, googleGso);

        ((SignInButton) findViewById(R.id.sign_in_google_account_button)).setSize(SignInButton.SIZE_STANDARD);

        // Shared by sign-out and revocation: the stored ID token is cleared and the sign-in button
        // is shown again.
        OnCompleteListener<Void> completeListener = task -> {
            _userData.setIdToken("");
            updateUI(false);
        };

        // listener for log out
        findViewById(R.id.sign_out_button).setOnClickListener(view -> _googleSignInClient.signOut().addOnCompleteListener(SignInActivity.this, completeListener));

        // listener for deconnection
        findViewById(R.id.disconnect_button).setOnClickListener(view -> _googleSignInClient.revokeAccess().addOnCompleteListener(SignInActivity.this, completeListener));

        ImageView helpButton = findViewById(R.id.tutorial_button);
        // The container is made visible before the tutorial is placed in it, since it starts out
        // GONE. The two flags are passed to the tutorial as arguments.
        helpButton.setOnClickListener(v -> {
            _frameLayout.setVisibility(View.VISIBLE);
            Bundle bundle = new Bundle();
            bundle.putBoolean("Tf.showHome", true);
            bundle.putBoolean("Tf.launchFromSignIn", true);
            TutorialFragment newFrag = new TutorialFragment();
            newFrag.setArguments(bundle);
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.main_fragment_container, newFrag)
                    .commit();
        });
    }

    @Override
    public void postExecutedService(ServiceType service,
                                    final CodeErreur codeErreur,
                                    int retCode, List<IInfoConteneur> listConteneur) {
        // Handles the server's reply to the data update started after a successful sign-in; the
        // progress bar is hidden for every outcome.
        _loading.setVisibility(View.GONE);

        // Si le joueur n'est pas connu, aller afficher la page de création de compte
        if (codeErreur == CodeErreur.ERR_JOUEUR_INCONNU) {
            startActivity(new Intent(this, CreateAccountActivity.class));
            finish();
        } else if (codeErreur == CodeErreur.ERR_CONNEXION ||
                codeErreur == CodeErreur.ERR_CONNEXION_GOOGLE_TOKEN) {
            // On connection or token errors the activity stays open and shows the sign-in button
            // again so the user can retry.
            updateUI(false);
        } else {
            // Any other code, including errors, ends this screen. The main menu is started only
            // when the flow came from the splash screen, and it gets the error code as an extra
            // when the code is not MSG_OK.
            if (_launchFromSplashScreen) {
                Intent intent = new Intent(this, MainMenuActivity.class);

                if (codeErreur != CodeErreur.MSG_OK) {
                    intent.putExtra("InitConnectError", codeErreur);
                }
                intent.setAction(Intent.ACTION_SCREEN_ON);
                startActivity(intent);
            }

            finish();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Result returned from launching the Intent from GoogleSignInClient.getSignInIntent(...);
        if (requestCode == RC_SIGN_IN) {
            // The result is extracted from the returned intent; a null result is handled as a
            // failure in handleSignInResult.
            GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
            handleSignInResult(result);
        }
    }

    @Override
    public void refreshDrawer() {
        // nothing
    }

    @Override
    protected void onDestroy() {
        unregisterBroadcastReceiver();
        super.onDestroy();
    }

    // [START signIn]
    private void signIn() {
        Intent signInIntent = _googleSignInClient.getSignInIntent();
        startActivityForResult(signInIntent, RC_SIGN_IN);
    }
    // [END signIn]

    private void updateUI(boolean signedIn) {
        if (signedIn) {
            // Signing in only hides the button; the status text is set by the caller.
            findViewById(R.id.sign_in_google_account_button).setVisibility(View.GONE);
        } else {
            _statusTextView.setText(R.string.sia_signed_out);

            findViewById(R.id.sign_in_google_account_button).setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.sign_in_google_account_button) {
            signIn();
        }
    }

    // [START handleSignInResult]
    private void handleSignInResult(GoogleSignInResult result) {
        if (result != null) {
            Log.d("SIGN IN", "handleSignInResult:" + result.isSuccess() + ", " + result.getStatus());
            if (result.isSuccess()) {
                // Signed in successfully.
                GoogleSignInAccount acct = result.getSignInAccount();

                if (acct != null) {
                    // The ID token is stored before the data update is requested, which then runs
                    // with the new token.
                    _userData.setIdToken(acct.getIdToken());

                    if (!_launchFromDebugFragment) {
                        // When opened from the debug fragment, no update is started, so
                        // postExecutedService is not triggered from here and the activity stays
                        // open.
                        _networkreq.updateAllData(true, true);
                    }

                    _statusTextView.setText(getString(R.string.sia_signed_in_fmt, acct.getDisplayName()));
                    updateUI(true);
                } else {
                    updateUI(false);

                    // The error text includes the success flag and status, so the user can send
                    // the details along with a report.
                    _errorTextView.setText(String.format("SignIn failed... If the problem persists, please send us a mail at \"contact@app.example\" with this message as an attachment (Result:%s & %s)", result.isSuccess(), result.getStatus()));
                    _errorTextView.setVisibility(View.VISIBLE);
                }
            } else {
                updateUI(false);

                _errorTextView.setText(String.format("SignIn failed... If the problem persists, please send us a mail at \"contact@app.example\" with this message as an attachment (Result:%s & %s)", result.isSuccess(), result.getStatus()));
                _errorTextView.setVisibility(View.VISIBLE);
            }
        } else {
            updateUI(false);

            _errorTextView.setText("SignIn failed... If the problem persists, please send us a mail at \"contact@app.example\" with this message as an attachment (Result: null)");
            _errorTextView.setVisibility(View.VISIBLE);
        }
    }
    // [END handleSignInResult]
}
