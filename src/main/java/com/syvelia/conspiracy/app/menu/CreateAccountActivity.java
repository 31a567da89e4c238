/*
 * Screen for creating an account with a chosen pseudonym and a randomly coloured avatar. Tapping
 * create sends a createAccount request with the stored token. When it succeeds, a full data update
 * follows, and when that succeeds, the main menu opens and this screen closes. Network results
 * arrive through postExecutedService, and broadcast reception is registered manually here and
 * unregistered in onDestroy.
 */
package com.syvelia.conspiracy.app.menu;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.syvelia.conspiracy.app.R;
import com.syvelia.conspiracy.conteneur.AvatarDecoder;
import com.syvelia.conspiracy.conteneur.IInfoConteneur;
import com.syvelia.conspiracy.framework.ConspiracyActivity;
import com.syvelia.conspiracy.messagerie.RequeteConst;
import com.syvelia.conspiracy.network.NetworkExecutor;

import java.util.List;
import java.util.Random;

public class CreateAccountActivity extends ConspiracyActivity {

    private Button createButton;
    private EditText pseudoField = null;
    private AvatarDecoder _avatarDecoder ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.create_account_activity);
        _loading = (ProgressBar) findViewById(R.id.progressBarCreateAccount);
        _coordinatorLayout = (CoordinatorLayout) findViewById(R.id.main_content);

        // The background index is random in the range zero to one less than the number of
        // configured background colours, seeded from the clock.
        int avatarNbBackground = getResources().getStringArray(
                R.array.itemBackgroundColor).length;

        _avatarDecoder = new AvatarDecoder(0L);
        _avatarDecoder.setBackground(new Random(System
                .currentTimeMillis()).nextInt(avatarNbBackground));

        // Gestion de la réception des broadcast
        _autoManageBroadcastReceiver = false;
        // Automatic management was turned off just above, so this registration must stay paired
        // with the unregister call in onDestroy.
        registerBroadcastReceiver();

        pseudoField = (EditText) findViewById(R.id.pseudoCreate);

        createButton = (Button) findViewById(R.id.connexionCreate);
        createButton.setOnClickListener((View.OnClickListener)view -> {
            // Disabling the button blocks duplicate requests until postExecutedService re-enables
            // it.
            createButton.setEnabled(false);
            hideKeyboard();

            _networkreq.createAccount(pseudoField.getText().toString(),
                    _userData.getIdToken(), _avatarDecoder.getIdAvatar());
        });
    }

    @Override
    public void refreshDrawer() {

    }

    @Override
    protected void onDestroy() {
        unregisterBroadcastReceiver();
        super.onDestroy();
    }

    @Override
    public void enableAction() {
        // Clickable is toggled here, separately from the enabled state that the click handler and
        // postExecutedService manage.
        super.enableAction();

        pseudoField.setEnabled(true);
        createButton.setClickable(true);
    }

    @Override
    public void disableAction() {
        super.disableAction();

        pseudoField.setEnabled(false);
        createButton.setClickable(false);
    }

    @Override
    public void postExecutedService(NetworkExecutor.ServiceType queryName,
                                    RequeteConst.CodeErreur errCode, int nbNewItem,
                                    List<IInfoConteneur> results) {
        // The two steps are chained: after createAccount succeeds, updateAllData is requested, and
        // any other successful service then opens the main menu. Errors do nothing except
        // re-enable the button.
        if (errCode == RequeteConst.CodeErreur.MSG_OK) {
            if (queryName == NetworkExecutor.ServiceType.createAccount) {
                _networkreq.updateAllData(true, true);
            } else {
                Intent intent = new Intent(CreateAccountActivity.this,
                        MainMenuActivity.class);
                // CLEAR_TOP removes any activities above an existing main menu in its task, and
                // finish() removes this screen from the back stack.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.setAction(Intent.ACTION_SCREEN_ON);
                startActivity(intent);
                finish();
            }
        }
        // Reached after every response, including errors, so the user can retry.
        createButton.setEnabled(true);
    }

}
