/*
 * Debug menu screen whose buttons wipe stored data or preferences, switch the network server, open
 * sign-in or the billing screen, or open DebugDumpFragment in one of its three modes. Every button
 * gets its own DebugListener, which dispatches on the clicked view's id. Dumps are launched
 * through the host activity's displayFragment, with a bundle holding the TypeDumpEnum under
 * DebugDumpFragment.ARG_DUMP_LOG. The host activity must implement DisplayFragmentCallback, which
 * is checked in onActivityCreated, and the server button label is recomputed there and in
 * refreshFragment from the stored server choice.
 */
package com.syvelia.conspiracy.app.menu;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.android.vending.billing.InAppBillingUpgradeAvatarsActivity;
import com.syvelia.conspiracy.app.R;
import com.syvelia.conspiracy.app.activityInterface.DisplayFragmentCallback;
import com.syvelia.conspiracy.app.data.DatabaseHandler;
import com.syvelia.conspiracy.app.data.UserDataStorage;
import com.syvelia.conspiracy.framework.ConspiracyFragment;
import com.syvelia.conspiracy.network.NetworkExecutor;

/**
 * Fragment de debug, permettant entre autres de faire le dump des données.
 */

public class DebugFragment extends ConspiracyFragment {
    /**
     * The host activity cast to the callback; it is set in onActivityCreated, which must run
     * before any dump button uses it.
     */
    private DisplayFragmentCallback _mainMenu;
    private UserDataStorage _userData;
    private DatabaseHandler _dbHandler;

    private Button _serverSwitch;

    /*--------------------------------------- Constructeur ---------------------------------------*/

    /**
     * Associe le fragment à son entrée de menu.
     */
    public DebugFragment() {
        _menuId = R.id.nav_debug;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        _title = getString(R.string.df_title);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.debug_fragment, container, false);

        _serverSwitch = view.findViewById(R.id.button_server_switch);
        // Each button receives its own listener instance, and every one of them dispatches on the
        // view id in onClick.
        _serverSwitch.setOnClickListener(new DebugListener());

        // Initialisation de la vue.
        Button dumpBDButton = view.findViewById(R.id.button_dump_db);
        dumpBDButton.setOnClickListener(new DebugListener());
        Button dumpFilesButton = view.findViewById(R.id.button_dump_files);
        dumpFilesButton.setOnClickListener(new DebugListener());
        Button dumpLogButton = view.findViewById(R.id.button_dump_log);
        dumpLogButton.setOnClickListener(new DebugListener());
        Button inAppBillingButton = view.findViewById(R.id.button_in_app_billing);
        inAppBillingButton.setOnClickListener(new DebugListener());

        // Spécifique au fragment de debug.
        Button deleteDataButton = view.findViewById(R.id.button_delete_data);
        deleteDataButton.setOnClickListener(new DebugListener());
        Button deleteSharedPrefButton = view.findViewById(R.id.button_delete_sharedPref);
        deleteSharedPrefButton.setOnClickListener(new DebugListener());
        Button disconnectButton = view.findViewById(R.id.button_disconnect);
        disconnectButton.setOnClickListener(new DebugListener());

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Fails at once when the host cannot display fragments, because the dump buttons need
        // displayFragment.
        if (!(getActivity() instanceof DisplayFragmentCallback))
            throw new ClassCastException("Hosting activity must implement DisplayFragmentCallback");
        _mainMenu = (DisplayFragmentCallback) getActivity();
        _userData = new UserDataStorage(getActivity());
        _dbHandler = _conspiFragCallback.getDatabaseHandler();

        // The label depends on isServerConspiracy: true shows the dev-server text and false the
        // other server text; refreshFragment repeats this so the label follows a switch.
        if (_userData.isServerConspiracy())
            _serverSwitch.setText(getString(R.string.df_button_dev_server));
        else
            _serverSwitch.setText(getString(R.string.df_button_consp_server));
    }

    @Override
    public void refreshFragment(NetworkExecutor.ServiceType result) {
        if (_userData.isServerConspiracy())
            _serverSwitch.setText(getString(R.string.df_button_dev_server));
        else
            _serverSwitch.setText(getString(R.string.df_button_consp_server));
    }

    @Override
    public void enableAction() {}

    @Override
    public void disableAction() {}



    private class DebugListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            // Ids not listed fall through to default and do nothing.
            switch (view.getId()) {
                case R.id.button_delete_data:
                    // Clears the database contents and then the stored files; shared preferences
                    // are left alone and have their own button.
                    _dbHandler.deleteData();
                    _userData.deleteFiles();
                    break;
                case R.id.button_delete_sharedPref:
                    _userData.deleteSharedPreferences();
                    break;
                case R.id.button_disconnect:
                    Intent intent = new Intent(getActivity(), SignInActivity.class);
                    // Boolean extra marking the sign-in launch as coming from this debug screen.
                    intent.putExtra("FromDebugFragment", true);
                    startActivity(intent);
                    break;

                case R.id.button_dump_db:
                    launchDebugDump(DebugDumpFragment.TypeDumpEnum.DATABASE);
                    break;

                case R.id.button_dump_files:
                    launchDebugDump(DebugDumpFragment.TypeDumpEnum.FILES);
                    break;

                case R.id.button_dump_log:
                    launchDebugDump(DebugDumpFragment.TypeDumpEnum.LOG);
                    break;

                case R.id.button_in_app_billing:
                    Intent intentBilling = new Intent(getActivity(), InAppBillingUpgradeAvatarsActivity.class);
                    startActivity(intentBilling);
                    break;

                case R.id.button_server_switch:
                    // Only asks the network layer to switch; the label is updated by the next
                    // refreshFragment, not here.
                    _conspiFragCallback.getNetworkRequest().switchServer();
                    break;

                default:
                    break;
            }
        }

        /**
         * Lance le Fragment de dump après avoir instancié les arguments pour la récupération des données.
         *
         * @param typeDump Type de dump que l'on désire faire.
         */
        private void launchDebugDump(DebugDumpFragment.TypeDumpEnum typeDump) {
            // The enum travels as a Serializable under ARG_DUMP_LOG, which DebugDumpFragment reads
            // in onActivityCreated; the last displayFragment argument is passed as null.
            Bundle infoFragment = new Bundle();
            infoFragment.putSerializable(DebugDumpFragment.ARG_DUMP_LOG, typeDump);
            _mainMenu.displayFragment(MainMenuFragmentFactory.EMainMenuFragment.DEBUG_DUMP, infoFragment, null);
        }
    }
}
