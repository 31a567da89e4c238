/*
 * Shows the user's contacts in a RecyclerView backed by ContactArrayAdapter and keeps that list in
 * step with the database. refreshFragment passes the current list, a fresh database list, the
 * adapter, and the comparator and identificator below to Reorderer, which applies the change after
 * a short delay when the list already had entries. Tapping a contact opens its profile statistics
 * and requests fresh statistics from the server when the stored ones are more than four hours old.
 * A long press offers to block, unblock or remove the contact through the network request helper,
 * and the floating button opens the contact search screen.
 */
package com.syvelia.conspiracy.app.menu;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.syvelia.android.utils.Reorderer;
import com.syvelia.conspiracy.app.R;
import com.syvelia.conspiracy.app.activityInterface.DisplayFragmentCallback;
import com.syvelia.conspiracy.app.data.DatabaseHandler;
import com.syvelia.conspiracy.conteneur.InfoJoueur;
import com.syvelia.conspiracy.framework.ConspiracyFragment;
import com.syvelia.conspiracy.framework.ContactArrayAdapter;
import com.syvelia.conspiracy.network.NetworkExecutor;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.TimeZone;

public class MyContactsFragment extends ConspiracyFragment implements ContactArrayAdapter.ContactCallback {

    /**
     * Compares two versions of a contact for Reorderer: Integer.MIN_VALUE when the ids differ, -2
     * when the id matches but the blocked flag changed, and 0 otherwise. Only the id and blocked
     * flag are checked, so other field changes yield 0.
     */
    public static final Reorderer.ReordererComparator<InfoJoueur> comparator = new Reorderer.ReordererComparator<InfoJoueur>() {
        @Override
        public int compare(InfoJoueur oldOne, InfoJoueur newOne) {
            int compareResult;
            if (oldOne.getId() != newOne.getId()) {
                compareResult = Integer.MIN_VALUE;
            } else if (oldOne.isBloque() != newOne.isBloque()) {
                compareResult = -2;
            } else {
                compareResult = 0; // EQUALS
            }
            return compareResult;
        }
    };

    /**
     * Gives Reorderer the contact id as the key used to match old and new entries.
     */
    public static final Reorderer.Identificator<InfoJoueur> identificator = new Reorderer.Identificator<InfoJoueur>() {
        @Override
        public int idOf(InfoJoueur obj) {
            return obj.getId();
        }
    };

	/**
	 * 4 * 60 * 60 * 1000 = 14,400,000 ms.
	 */
	private static final long REGULAR_DELAY_REFRESH_STAT = 4 * 60 * 60 * 1000L; // 4H

	private RecyclerView _contactList;
	private ContactArrayAdapter _adapter;
	private List<InfoJoueur> _contactInfo;
	private LinearLayoutManager _layoutManager;

	private DatabaseHandler _dbHandler;

	private DisplayFragmentCallback mCallback;

	public MyContactsFragment() {
        super();
		_useFab = true;
        _menuId = R.id.nav_my_contacts;
	}

    /////////////////////////////////////////////////////////////////////////////////
    // Inherited
    /////////////////////////////////////////////////////////////////////////////////
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        _title = getString(R.string.mcf_title);
    }

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle b) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.my_contacts_fragment, container, false);
        _contactList = (RecyclerView) v.findViewById(R.id.contactList);
        _contactList.setHasFixedSize(true);

        changeActivityCoordinator((CoordinatorLayout) v.findViewById(R.id.mainContactLayout));

        return v;
    }

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

        FragmentActivity hosting = getActivity();
		if (!(hosting instanceof DisplayFragmentCallback)) {
			throw new ClassCastException("Hosting activity must implement DisplayFragmentCallback");
		}
		mCallback = (DisplayFragmentCallback) hosting;

		_dbHandler = _conspiFragCallback.getDatabaseHandler();

		// Recuperation des infos des contacts
		if (_contactInfo == null) {
			_contactInfo = new ArrayList<>();
		}

		// specify an adapter
		if (_adapter == null) {
			_adapter = new ContactArrayAdapter(hosting, _contactInfo, this, true, true, false);
		}

		// use a linear layout manager
		_layoutManager = new LinearLayoutManager(hosting);
		_contactList.setLayoutManager(_layoutManager);
		_contactList.setAdapter(_adapter);

		_conspiFragCallback.setFabLayout(R.drawable.ic_white_magnify);
		// The floating button is reconfigured every time the activity is created, because it
		// belongs to the host and is shared with other screens.
		_conspiFragCallback.getFab().setOnClickListener(view -> mCallback.displayFragment(MainMenuFragmentFactory.EMainMenuFragment.SEARCH_CONTACT, null, null));
	}

	@Override
	public void refreshFragment(NetworkExecutor.ServiceType serviceRealise) {
        
        // Animation seulement si la liste etait deja remplie
		boolean animate = !_contactInfo.isEmpty();
        List<InfoJoueur> myContactListInfo = _dbHandler.getListeContactInfo(false);
        long delay = animate ? 300L : 0;
        Reorderer<InfoJoueur> updater = new Reorderer<InfoJoueur>(_contactInfo, myContactListInfo, _adapter, comparator, identificator);
        updater.delayedExecute(true, delay, _layoutManager, _contactList, getActivity());
	}

	/**
	 * Long click sur un contact (lance la boite de dialogue pour supprimer ou bloquer le contact)
	 * 
	 * @param contact
	 */
	@Override
	public void onContactLongClick(final InfoJoueur contact) {
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setIcon(null);
		builder.setTitle(getString(R.string.mcf_title_remove, contact.getPseudo()));
        // The same button blocks or unblocks depending on the contact's current state, and its
        // label is chosen to match.
        int neutralTextResId = (contact.isBloque())? R.string.mcf_dialog_neutral_button2 :
                R.string.mcf_dialog_neutral_button;
		builder.setNegativeButton(neutralTextResId, (dialog, which) -> {
            if (contact.isBloque()) {
                _conspiFragCallback.getNetworkRequest().unblockContact(contact.getId());
            } else {
                _conspiFragCallback.getNetworkRequest().blockContact(contact.getId());
            }
            dialog.dismiss();
        });
		builder.setPositiveButton(R.string.mcf_dialog_positive_button, (dialog, which) -> {
            _conspiFragCallback.getNetworkRequest().removeContact(contact.getId());
            dialog.dismiss();
        });

		builder.show();
	}

	@Override
	public void onContactClick(InfoJoueur contact, List<ImageView> pairViews) {
			// Shared information avec l'image (single view or list of view if shared syst is set comme un liste de bloc)
			Bundle extra = ProfileStatFragment.getContactBundle(contact.getId());
			mCallback.displayFragment(MainMenuFragmentFactory.EMainMenuFragment.PROFILE_STAT, extra, pairViews);

			// Current time in UTC milliseconds is compared with the stored stat update time. A
			// refresh is requested only when more than 14,400,000 ms have passed; if the last
			// update was at T, a tap at exactly T plus 4 hours does not refresh, but one
			// millisecond later does.
			long curentDateMS = Calendar.getInstance(TimeZone.getTimeZone("UTC")).getTimeInMillis();
			long lastUpdateMs = _dbHandler.getContactDateUpdateStatMs(contact.getId());
			if (curentDateMS > lastUpdateMs + REGULAR_DELAY_REFRESH_STAT) {
				// si derniere update < bornes
				// mise a jour possible stat
				_conspiFragCallback.getNetworkRequest().getStatistics(Collections.singletonList(contact));
			}
	}

	@Override
	public void onAddContactClick(InfoJoueur contact) {
	}

	@Override
	public void disableAction() {

	}

	@Override
	public void enableAction() {

	}
}
