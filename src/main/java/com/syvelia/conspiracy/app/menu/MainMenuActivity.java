/*
 * Runs the main menu screen: a navigation drawer, a toolbar and one fragment container whose
 * content comes from MainMenuFragmentFactory. Drawer taps, launch intents and network replies all
 * lead to displayFragment, which names each back-stack entry so that every first-level screen
 * shares one name; backToHome pops those entries before a new first-level screen is shown, leaving
 * the HOME fragment, which is never on the back stack, underneath. Network replies arrive in
 * postExecutedService, which navigates, feeds open dialogs or writes results into the current
 * fragment's arguments. Invitation dialogs register themselves in two fields through the listener
 * callbacks so replies can stop their loading indicators. On first start a chain of welcome popups
 * runs; otherwise, after an update, a single news popup.
 */
package com.syvelia.conspiracy.app.menu;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.android.vending.billing.InAppBillingUpgradeSubsActivity;
import com.syvelia.android.utils.AboutDialogFragment;
import com.syvelia.conspiracy.app.R;
import com.syvelia.conspiracy.app.activityInterface.DisplayFragmentCallback;
import com.syvelia.conspiracy.app.activityInterface.OnNegotiationListener;
import com.syvelia.conspiracy.conteneur.ConspiracyConst.GradeJoueurEnum;
import com.syvelia.conspiracy.conteneur.ConspiracyConst.StatusPartieEnum;
import com.syvelia.conspiracy.conteneur.IInfoConteneur;
import com.syvelia.conspiracy.conteneur.InfoInvitation;
import com.syvelia.conspiracy.conteneur.InfoJoueur;
import com.syvelia.conspiracy.conteneur.InfoPartie;
import com.syvelia.conspiracy.conteneur.InfoPartieRemplacement;
import com.syvelia.conspiracy.framework.AvatarWriter;
import com.syvelia.conspiracy.framework.ConspiracyActivity;
import com.syvelia.conspiracy.framework.ConspiracyFragment;
import com.syvelia.conspiracy.framework.TaskGetBitmapAvatar;
import com.syvelia.conspiracy.invitations.ContactDialogFragment;
import com.syvelia.conspiracy.invitations.OnInvitationListener;
import com.syvelia.conspiracy.invitations.SearchContactDialogFragment;
import com.syvelia.conspiracy.libDiplomacy.carte.DiploConst.TypeCarteE;
import com.syvelia.conspiracy.messagerie.RequeteConst.CodeErreur;
import com.syvelia.conspiracy.messaging.NegotiationFlowFragment;
import com.syvelia.conspiracy.network.NetworkErrorMsg;
import com.syvelia.conspiracy.network.NetworkExecutor.ServiceType;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.navigation.NavigationView;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

/**
 * Activité principale : tiroir de navigation et affichage des fragments du menu.
 *
 * @see ConspiracyActivity
 * @see GamesPagerFragment.OnModifyGameListener
 */

public class MainMenuActivity extends ConspiracyActivity
	implements GamesPagerFragment.OnModifyGameListener, OnInvitationListener, DisplayFragmentCallback,
						   OnNegotiationListener, NavigationView.OnNavigationItemSelectedListener {

	/**
	 * Intent extra key holding the drawer menu id of the screen to open;
	 * displayFragmentAskedByIntent treats a missing value (-1) as no request.
	 */
	public static final String FRAG_NAV_ITEM = "MmaFragNavItem";
	/**
	 * Intent extra key for a Bundle handed as arguments to the screen requested through
	 * FRAG_NAV_ITEM.
	 */
	public static final String FRAG_NAV_ITEM_BUNDLE = "MmaFragNavItemBundle";

	/**
	 * Prefix for back-stack names of deeper screens; getBackStackName appends the enum name, e.g.
	 * MmaFragmentBsSEARCH_CONTACT.
	 */
	private static final String FRAGMENT_BACK_STACK_PREFIX = "MmaFragmentBs";
	/**
	 * One back-stack name shared by all first-level screens, so a single inclusive pop in
	 * backToHome removes them together.
	 */
	private static final String FRAG_FIRST_LEVEL = "MmaFragFirstLevel";

	/**
	 * One row per first-start popup, shown in row order by showPopup; the title gets a "(n/3)"
	 * suffix built from the row count, and the fourth column is read only for rows past index 1.
	 */
	private static final int[][] popupStrings = new int[][] {
			// Titre / Contenu / Label bouton1 / Label bouton2(0 = pas de bouton)
			{R.string.mma_1st_start_welcome_title, R.string.mma_1st_start_welcome_content, R.string.mma_1st_start_dialog_nextbutton, 0},

			{R.string.mma_1st_start_consp_title, R.string.mma_1st_start_consp_content, R.string.mma_1st_start_dialog_nextbutton, 0},

			{R.string.mma_1st_start_rules_title, R.string.mma_1st_start_rules_content, R.string.mma_1st_start_dialog_tutobutton, R.string.mma_1st_start_dialog_skipbutton}
	};

	/**
	 * Positions of the drawer menu items: setupDrawerContent passes ordinal() to Menu.getItem, so
	 * this order must match the item order in the drawer menu resource.
	 */
	private enum MainMenuItemEnum {
		HOME, MY_GAMES, NEW_REGISTRATION, CREATE_GAME, SEARCH_REPLACE_PLAYER, MY_CONTACTS, MY_INVITATIONS, TUTORIAL, SERVER_STAT, SETTINGS, MANAGE, DEBUG
	}

	/**
	 * Counter badge of the "my games" drawer item, taken from its action view and updated by
	 * refreshDrawer.
	 */
	private TextView itemMesParties;
	private TextView itemMesInvits;
	/**
	 * Invitation dialog currently shown, registered and cleared by the dialog through
	 * setContactDialog/removeContactDialog; null when none is open, so every use is null-checked.
	 */
	private ContactDialogFragment _dialogInvite = null;
	/**
	 * Contact search dialog currently shown, registered through setSearchContactDialog; cleared by
	 * removeSearchContactDialog, including after a successful invitation.
	 */
	private SearchContactDialogFragment _dialogSearchContact = null;
	public AppBarLayout _appbar;
	/**
	 * Avatar view in the drawer header; filled by updateDrawerAvatar and also used as a shared
	 * transition view for the profile screen.
	 */
	private ImageView _userAvatarIV;

	/**
	 * Initialisation de l'appli : lance le Layout de la page d'accueil, initialise les views et les listeners.
	 *
	 * @param savedInstanceState
	 * 		Bundle d'initialisation
	 */
	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_menu_activity);

		_toolbar = findViewById(R.id.toolbar_main_menu);
		setSupportActionBar(_toolbar);
		ActionBar ab = getSupportActionBar();
		if (ab != null) {
			ab.setDisplayHomeAsUpEnabled(true);
			ab.setHomeAsUpIndicator(R.drawable.ic_menu);
		}

		_appbar = findViewById(R.id.main_menu_appbar);

		_drawerLayout = findViewById(R.id.drawer_layout_main_menu);
		_coordinatorLayout = findViewById(R.id.main_content);
		_loading = findViewById(R.id.menuProgressBar);

		FloatingActionButton fab = findViewById(R.id.main_menu_fab);
		LinearLayout fabllc = findViewById(R.id.mm_fabs_llc);
		setFab(fab, fabllc, R.id.mm_minifab1, R.id.mm_minifab2);

		Intent receivedIntent = getIntent();
		final Bundle extras = receivedIntent.getExtras();
		if (extras != null) {
			// A connection error passed by the launching activity: ERR_VERSION shows the version
			// message, any other code except MSG_OK shows the offline message.
			CodeErreur codeErreur = (CodeErreur) extras.getSerializable("InitConnectError");
			if (codeErreur != null && codeErreur != CodeErreur.MSG_OK) {
				displayErrorDialog(getString(codeErreur == CodeErreur.ERR_VERSION
						? R.string.net_error_version
						: R.string.net_error_connexion_offline));
			}
		}

		_drawerLayout.addDrawerListener(new DrawerLayout.DrawerListener() {
			@Override
			public void onDrawerClosed(View drawerView) {
			}

			@Override
			public void onDrawerOpened(View drawerView) {
				// Counters are reread from the database each time the drawer opens, so they
				// reflect games and invitations changed while it was closed.
				refreshDrawer();
				hideKeyboard();
			}

			@Override
			public void onDrawerSlide(View drawerView, float slideOffset) {
			}

			@Override
			public void onDrawerStateChanged(int newState) {
				// Settling while the drawer is not yet open means it is animating open, so
				// counters and keyboard are handled before it finishes sliding in.
				if (newState == DrawerLayout.STATE_SETTLING && !_drawerLayout.isDrawerOpen(GravityCompat.START)) {
					refreshDrawer();
					hideKeyboard();
				}
			}
		});

		_navigationView = findViewById(R.id.nav_view_main_menu);
		setupDrawerContent(_navigationView);

		// On recreation the fragment manager restores the previous fragments itself; showing the
		// intent's screen again would stack duplicates.
		if (savedInstanceState == null) {
			displayFragmentAskedByIntent(receivedIntent);
		}

		// A first start opens the tutorial as a first-level screen with Tf.showHome set, then
		// starts the popup chain; the update popup is only considered when it is not a first
		// start.
		if (_userData.isFirstStart()) {
			Bundle args = new Bundle();
			args.putBoolean("Tf.showHome", true);
			displayFirstLevelFragment(MainMenuFragmentFactory.EMainMenuFragment.TUTORIAL, args);
			launchFirstStartPopups();
		} else {
			if (_userData.isNewAppUpdate()) {
				launchNewUpdatePopup();
			}
		}

	}

	private void launchFirstStartPopups() {
		// Clearing the update flag here keeps the news popup from following the welcome chain on a
		// later start.
		_userData.setNewAppUpdate(false);
		showPopup(0);
	}

	private void showPopup(final int cpt) {
		// With three rows, cpt 2 is the last: the first-start flag is cleared as soon as that
		// popup is shown, before any button is pressed.
		boolean isLast = (cpt >= popupStrings.length - 1);
		if (isLast) _userData.setFirstStart(false);
		AlertDialog.Builder abuilder = new AlertDialog.Builder(MainMenuActivity.this)
				.setCancelable(false)
				.setIcon(null)
				.setTitle(getString(popupStrings[cpt][0])
						+ " (" + (cpt + 1) + "/" + popupStrings.length + ")")
				.setMessage(getString(popupStrings[cpt][1]))
				.setPositiveButton(popupStrings[cpt][2], (dialog, id) -> {
					// Each positive click opens the next popup, so the chain advances one dialog
					// per click; the popups are not cancelable, so only a button ends one.
					if (!isLast) {
						showPopup(cpt + 1);
					}
					dialog.dismiss();
				});
		// Only the last popup (cpt 2) gets a second button; it returns to the home screen, popping
		// the tutorial opened in onCreate.
		if (cpt > 1) {
			abuilder.setNegativeButton(popupStrings[cpt][3], (dialog, id) -> {
				backToHome();
				dialog.dismiss();
			});
		}
		AlertDialog dialog = abuilder.show();
		dialog.setCanceledOnTouchOutside(false);
	}

	private void launchNewUpdatePopup() {
		_userData.setNewAppUpdate(false);
		// Stays empty if the package info lookup fails, so the message is formatted with an empty
		// version.
		String myVersion = "";
		try {
			PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
			myVersion = pInfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			Log.i("Conspiracy", "MainMenuActivity => PackageInfo not found");
		}

		AlertDialog dialog = new AlertDialog.Builder(MainMenuActivity.this)
				.setCancelable(true)
				.setIcon(null)
				.setTitle(getString(R.string.mma_new_update_title))
				.setMessage(getString(R.string.mma_new_update_content, myVersion))
				.setPositiveButton(R.string.mma_new_update_dialog_websitebutton, (dialog1, id) -> {
					Intent intent = new Intent();

					intent.setAction(Intent.ACTION_VIEW);
					intent.addCategory(Intent.CATEGORY_BROWSABLE);
					intent.setData(Uri.parse(getString(R.string.mma_new_update_dialog_website_news)));

					startActivity(intent);
					dialog1.dismiss();
				})
				.setNegativeButton(R.string.mma_new_update_dialog_skipbutton, (dialogSkip, id) -> dialogSkip.dismiss())
				.show();
		dialog.setCanceledOnTouchOutside(true);
	}

	/**
	 * Lance l'affichage du fragment sélectionné par la nouvelle intent.
	 *
	 * @param newIntent
	 * 		dernière Intent
	 */
	@Override
	protected void onNewIntent(final Intent newIntent) {
		super.onNewIntent(newIntent);
		// A new intent reaching the running activity is handled like a fresh launch: home first,
		// then the requested screen.
		displayFragmentAskedByIntent(newIntent);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Counters are refreshed on resume only if the drawer is already open; otherwise the
		// drawer listener refreshes them when it opens.
		if (_drawerLayout.isDrawerOpen(GravityCompat.START))
			refreshDrawer();
	}

	/**
	 * Libère les vues du tiroir de navigation et le fragment sélectionné.
	 */
	@Override
	protected void onDestroy() {
		// The fields are nulled after super.onDestroy, so no drawer or fragment reference outlives
		// the activity through them.
		super.onDestroy();
		_navigationView.destroyDrawingCache();
		_navigationView = null;
		_drawerLayout.destroyDrawingCache();
		_drawerLayout = null;
		_selectedFragment = null;
	}

	/**
	 * Ferme le tiroir de navigation s'il est visible, sinon retour standard.
	 */
	@Override
	public void onBackPressed() {
		if (_drawerLayout.isDrawerVisible(GravityCompat.START))
			_drawerLayout.closeDrawer(GravityCompat.START);
		else
			super.onBackPressed();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.main_menu_toolbar, menu);
		return true;
	}

	/**
	 * Gère les clics sur le menu de la toolbar ("A propos", "Noter", "Partager").
	 *
	 * @param item
	 * 		Item sur lequel on a cliqué
	 *
	 * @return boolean
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Every branch falls through to return false, including handled items.
		switch (item.getItemId()) {
			case android.R.id.home:
				// The home button opens the drawer only while it is unlocked; when locked it acts
				// as Back.
				if (_drawerLayout.getDrawerLockMode(GravityCompat.START) == DrawerLayout.LOCK_MODE_UNLOCKED) {
					_drawerLayout.openDrawer(GravityCompat.START);
				} else {
					onBackPressed();
				}
				break;

			case R.id.about:
				AboutDialogFragment aboutDialogFragment = new AboutDialogFragment();
				aboutDialogFragment.show(getSupportFragmentManager(), "upgrade");
				break;

			case R.id.rate:
				AlertDialog alertRate = new AlertDialog.Builder(MainMenuActivity.this)
						.setIcon(null)
						.setTitle(getString(R.string.mma_rate_us_title))
						.setMessage(getString(R.string.mma_rate_us_content))
						.setPositiveButton(R.string.cs_dialog_yes_button, (dialog, id) -> {
							// Tries the store app via a market URI first; if no activity handles
							// it, the same page is opened through a web URL.
							Uri uri = Uri.parse("market://details?id=" + getBaseContext().getPackageName());
							Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
							// Ouvre le store dans une tâche séparée, sans historique
							goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);

							try {
								startActivity(goToMarket);
							} catch (ActivityNotFoundException activityNotFoundException) {
								startActivity(new Intent(Intent.ACTION_VIEW,
										Uri.parse("http://play.google.com/store/apps/details?id=" + getBaseContext().getPackageName())));
							}

							dialog.dismiss();
						})
						.setNegativeButton(R.string.cs_dialog_no_button, (dialog, id) -> dialog.dismiss())
						.show();
				break;

			case R.id.share:
				Intent intent = new Intent(android.content.Intent.ACTION_SEND);
				intent.setType("text/plain");
				// The shared text embeds the store URL resource through the mma_share_text format
				// string.
				intent.putExtra(Intent.EXTRA_TEXT, getString(R.string.mma_share_text, getString(R.string.url_play_store)));
				intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.mma_share_object));
				startActivity(Intent.createChooser(intent, getString(R.string.mma_share_chooser_title)));
				break;
		}
		return false;
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		// Runs each time the options menu is prepared, so every toolbar item is made visible again
		// before display.
		hideMenuItems(menu);

		return super.onPrepareOptionsMenu(menu);
	}

	private void displayFragmentAskedByIntent(Intent i) {
		// HOME is always shown first and is never added to the back stack, so it becomes the
		// bottom screen that backToHome returns to.
		displayFragment(MainMenuFragmentFactory.EMainMenuFragment.HOME, null, null, null);

		int navRequested = i.getIntExtra(FRAG_NAV_ITEM, -1);
		Bundle bundleRequested = i.getBundleExtra(FRAG_NAV_ITEM_BUNDLE);
		if (navRequested != -1) {
			// nav_home as a request opens the notifications home screen with the request bundle,
			// instead of a first-level screen.
			if (navRequested == R.id.nav_home) {
				displayFragment(MainMenuFragmentFactory.EMainMenuFragment.MY_NOTIFICATIONS_ACCUEIL, bundleRequested, null);
				i.removeExtra("notifDismissDb");
			} else {
				// Any other drawer id goes through the first-level path, including the permission
				// check in isFragmentAllowed.
				displayFirstLevelFragment(navRequested, bundleRequested);
			}
		}
	}

	private void setupDrawerContent(NavigationView navigationView) {
		if (navigationView != null) {
			Menu menu = _navigationView.getMenu();
			// The casts follow the header layout order: child 0 of the header is a RelativeLayout
			// holding the avatar (child 0) and a row of three planet images (child 1); child 1 of
			// the header is the user name TextView.
			LinearLayout hv = (LinearLayout)navigationView.getHeaderView(0);
			RelativeLayout nhl = (RelativeLayout)hv.getChildAt(0);
			_userAvatarIV = (ImageView)nhl.getChildAt(0);

			_userAvatarIV.setOnClickListener((v) ->
				displayFragment(MainMenuFragmentFactory.EMainMenuFragment.PROFILE_STAT, null, null)
			);

			updateDrawerAvatar();

			LinearLayout scvllc = (LinearLayout)nhl.getChildAt(1);
			ImageView[] statsPlanetesIV = new ImageView[] {(ImageView)scvllc.getChildAt(0), (ImageView)scvllc.getChildAt(1), (ImageView)scvllc.getChildAt(2)};
			ProfileStatFragment.setupTransitionsViews(_userAvatarIV, statsPlanetesIV, _dbHandler.getMesInfoJoueur());

			((TextView) hv.getChildAt(1)).setText(_userName);

			// Each counter is the first child of the LinearLayout action view of its drawer item,
			// found by MainMenuItemEnum position.
			itemMesParties = ((TextView)((LinearLayout)menu.getItem(MainMenuItemEnum.MY_GAMES.ordinal()).getActionView()).getChildAt(0));
			itemMesInvits = ((TextView)((LinearLayout)menu.getItem(MainMenuItemEnum.MY_INVITATIONS.ordinal()).getActionView()).getChildAt(0));

			MenuItem developerItem = menu.getItem(MainMenuItemEnum.DEBUG.ordinal());
			MenuItem categoryManageItems = menu.getItem(MainMenuItemEnum.MANAGE.ordinal());
			// Grades whose ordinal is at most PREMIUM lose both the manage category and the debug
			// item; ADMIN additionally loses debug, so only other grades above PREMIUM keep debug
			// as the menu defines it.
			if (_userGrade.ordinal() <= GradeJoueurEnum.PREMIUM.ordinal()) {
				categoryManageItems.setVisible(false);
				categoryManageItems.setEnabled(false);
				developerItem.setVisible(false);
				developerItem.setEnabled(false);
			}
			// les admins ne voient pas l'item de debug
			if (_userGrade == GradeJoueurEnum.ADMIN) {
				developerItem.setVisible(false);
				developerItem.setEnabled(false);
			}

			navigationView.setNavigationItemSelectedListener(this);
		}
	}

	private void updateDrawerAvatar() {
		// Loads the avatar bitmap asynchronously into the header view; called at drawer setup and
		// again after a profile change.
		new TaskGetBitmapAvatar(getApplicationContext(), _dbHandler.getMonIdJoueur(), _dbHandler.getMonIdAvatar(), _userAvatarIV, true, false).execute(new Context[] {getApplicationContext()});
	}

	/**
	 * Rend visibles tous les objets du menu.
	 *
	 * @param menu
	 * 		menu à afficher
	 */
	private void hideMenuItems(Menu menu) {
		// Every item is set visible with no condition, so visibility set elsewhere on toolbar
		// items does not survive a menu preparation.
		for (int i = 0; i < menu.size(); i++)
			menu.getItem(i).setVisible(true);
	}

	/**
	 * Affiche le fragment correspondant à l'item du menu que l'on a cliqué.
	 *
	 * @param menuItem
	 * 		item du menu
	 *
	 * @return boolean
	 */
	@Override
	public boolean onNavigationItemSelected(MenuItem menuItem) {
		menuItem.setChecked(true);
		int idSelect = menuItem.getItemId();
		// Tapping the item of the screen already shown only closes the drawer, avoiding a reload
		// of the same fragment.
		if (_selectedFragment.getMenuId() != idSelect) {
			if (idSelect == R.id.nav_home) {
				// Home is reached by popping first-level entries, which reveals the HOME fragment
				// underneath rather than creating a new one.
				backToHome();
			} else {
				displayFirstLevelFragment(idSelect, null);
			}
		} else {
			_drawerLayout.closeDrawer(GravityCompat.START);
		}

		return true;
	}

	private void displayFirstLevelFragment(MainMenuFragmentFactory.EMainMenuFragment frag, @Nullable Bundle bundle) {
		// Converts the enum to its drawer menu id so both overloads share the same checks.
		displayFirstLevelFragment(frag.getNavId(), bundle);
	}

	private void displayFirstLevelFragment(int itemId, @Nullable Bundle bundle) {
		// A refused screen leaves the current back stack untouched, because the pop happens after
		// this check.
		if (!isFragmentAllowed(itemId)) {
			return;
		}
		// Popping first leaves HOME on top, so first-level screens replace each other instead of
		// piling up on the back stack.
		backToHome();
		if (itemId == R.id.nav_server_stat) {
			long nowMs = Calendar.getInstance(TimeZone.getTimeZone("UTC")).getTimeInMillis();
			// Server statistics are requested only if the stored timestamp is older than 12 hours
			// (12 × 3,600,000 = 43,200,000 ms); the timestamp is set when the getServerStatistics
			// reply arrives.
			if (nowMs > _userData.getDateStatServeur() + (12L * 3_600_000L)) {
				_networkreq.getServerStatistics();
			}
		}
		displayFragment(MainMenuFragmentFactory.getFragmentEnum(itemId), FRAG_FIRST_LEVEL, bundle, null);
	}

	private void backToHome() {
		getSupportFragmentManager().popBackStack(FRAG_FIRST_LEVEL, FragmentManager.POP_BACK_STACK_INCLUSIVE);
	}

	private boolean isFragmentAllowed(int frag) {
		if (frag == R.id.nav_replace_player) {
			// Reliability is divided by 100 and floored, e.g. 8750 gives 87, then compared with
			// the integer parsed from the reliability_threshold resource; below it, an error
			// dialog is shown and the screen is refused.
			int fiabilite = (int)Math.floor((double) _dbHandler.getMesInfoJoueur().getFiabilite() / 100.0D);
			if (fiabilite < Integer.valueOf(getString(R.string.reliability_threshold))) {
				displayErrorDialog(getString(R.string.mma_error_unreliable));
				return false;
			}
		}
		return true;
	}

	@Override
	public void showSearchContactDialog(final int idGame, final String speciesLike, final TypeCarteE empireLike, final boolean isReplace) {
		SearchContactDialogFragment sdf = SearchContactDialogFragment.createSearchContactDialogFragment(idGame, speciesLike, empireLike, isReplace);
		sdf.show(getSupportFragmentManager(), "dialogSc");
	}

	@Override
	public void setContactDialog(ContactDialogFragment dialog) {
		_dialogInvite = dialog;
	}

	@Override
	public void setSearchContactDialog(SearchContactDialogFragment dialog) {
		_dialogSearchContact = dialog;
	}

	@Override
	public void removeContactDialog() {
		_dialogInvite = null;
	}

	@Override
	public void removeSearchContactDialog() {
		_dialogSearchContact = null;
	}

	@Override
	public void invite(final int destinataire, final int idPartie, final int planetePreferee, final String message, final boolean fromSearchDialog, final boolean addToContacts) {
		// The invitation is sent in all cases; the contact is added only when inviting from the
		// search dialog with addToContacts set.
		_networkreq.sendInvitation(idPartie, destinataire, message);
		if (fromSearchDialog) {
			if (addToContacts)
				_networkreq.addContactFromInvit(destinataire);
			// The loading indicator goes on whichever dialog started the invite;
			// postExecutedService or removeDialogFragmentLoading removes it when the reply
			// arrives.
			if (_dialogSearchContact != null)
				_dialogSearchContact.addLoading();
		} else if (_dialogInvite != null)
			_dialogInvite.addLoading();
	}

	@Override
	public void runRemoveObservedGame(int idPartie) {
		_networkreq.addObservation(idPartie, false);
	}

	@Override
	public void runModifyGame(int idPartie) {
		Bundle args = new Bundle();
		// The back stack name comes from getBackStackName, so a modified game opens under
		// MmaFragmentBsCREATE_GAME rather than as a first-level screen.
		args.putBoolean("Xgf.InBackStack", false);
		args.putInt("CGF_ID_GAME_TO_MODIFY", idPartie);
		displayFragment(MainMenuFragmentFactory.EMainMenuFragment.CREATE_GAME, args, null);
	}

	@Override
	public void displayFragment(MainMenuFragmentFactory.EMainMenuFragment fragId, @Nullable Bundle args, @Nullable List<ImageView> sharedElements) {
		// Public entry used by fragments and callbacks; the back-stack name is derived from the
		// screen so callers never pass one.
		displayFragment(fragId, getBackStackName(fragId), args, sharedElements);
	}

	private void displayFragment(MainMenuFragmentFactory.EMainMenuFragment fragId, String backStackName, @Nullable Bundle args, @Nullable List<ImageView> sharedElements) {
		// The factory provides the fragment for fragId; arguments must be set before the
		// transaction is committed.
		Fragment fragment = MainMenuFragmentFactory.getFragment(fragId);
		if (args != null) fragment.setArguments(args);

		FragmentTransaction transaction = getSupportFragmentManager()
				.beginTransaction()
				.setCustomAnimations(R.animator.fade_in, R.animator.fade_out, R.animator.fade_in, R.animator.fade_out)
				.replace(R.id.main_fragment_container, fragment);

		// Shared element transitions are set up only for ConspiracyFragment targets, and views are
		// added to the transaction only on API 21 and above, where transition names exist.
		if (sharedElements != null && fragment instanceof ConspiracyFragment) {
			ConspiracyFragment cf = (ConspiracyFragment) fragment;
			cf.setSharedTransition(this);
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
				for (ImageView iv : sharedElements) transaction.addSharedElement(iv, iv.getTransitionName());
			}
		}

		// HOME is kept off the back stack even if a name is passed, so Back from HOME leaves the
		// activity.
		if (backStackName != null && fragId != MainMenuFragmentFactory.EMainMenuFragment.HOME) {
			transaction.addToBackStack(backStackName);
		}

		// commit is asynchronous: the new fragment is attached after this method returns.
		transaction.commit();
	}

	private String getBackStackName(MainMenuFragmentFactory.EMainMenuFragment fragId) {
		// The listed screens share FRAG_FIRST_LEVEL and are cleared together by backToHome; every
		// other screen gets its own name, e.g. SEARCH_CONTACT gives MmaFragmentBsSEARCH_CONTACT,
		// which postExecutedService pops after a contact is added.
		switch (fragId) {
			case HOME:
				return null;
			case PROFILE_STAT:
			case MY_INVITATIONS:
			case MY_NOTIFICATIONS_ACCUEIL:
			case PARAMETERS:
			case MESSAGING:
			case MY_GAMES:
			case AUTO_SEARCH_GAME:
			case REGISTRATION_GAME:
				return FRAG_FIRST_LEVEL;
			default:
				return FRAGMENT_BACK_STACK_PREFIX + fragId.name();
		}
	}

	@Override
	public void onMaskDiscussionSelected(InfoPartie game, int selectedMask, List<ImageView> sharedElements) {
		// The bundle is built by NegotiationFlowFragment for the chosen mask, and the tapped views
		// are passed on as shared transition elements.
		Bundle bundle = NegotiationFlowFragment.createBundle(game, selectedMask, true, false);
		displayFragment(MainMenuFragmentFactory.EMainMenuFragment.NEGOTIATION_FLOW, bundle, sharedElements);
	}

	@Override
	public void onNewDiscussion(InfoPartie game) {
		Bundle args = new Bundle();
		args.putSerializable("game", game);
		// An empty message to forward distinguishes a new discussion from forwardMessageDialog,
		// which opens the same screen with a message.
		args.putString("messageToForward", "");
		displayFragment(MainMenuFragmentFactory.EMainMenuFragment.ADD_NEGOTIATION, args, null);
	}

	@Override
	public void forwardMessageDialog(InfoPartie game, int fromNegoMask, String messageToForward, int idEmpire) {
		Bundle bundle = new Bundle();

		bundle.putSerializable("game", game);
		bundle.putString("messageToForward", messageToForward);
		/** le masque du message à redistribuer */
		bundle.putInt("sourceMask", fromNegoMask);
		// idEmpire is stored as a Serializable Integer under the "empireMask" key.
		bundle.putSerializable("empireMask", idEmpire);

		displayFragment(MainMenuFragmentFactory.EMainMenuFragment.ADD_NEGOTIATION, bundle, null);
	}

	@Override
	public boolean isNegoFlowNotifEnabled(int idGame, int mask) {
		// Notifications count as enabled unless the database marks this game and mask as ignored.
		return !_dbHandler.isNotifNegoIgnorees(idGame, mask);
	}

	@Override
	public boolean enableNotifToNegoFlow(int idGame, int mask) {
		return _dbHandler.supprimeFiltreNotifNego(idGame, mask);
	}

	@Override
	public boolean disableNotifToNegoFlow(int idGame, int mask) {
		return _dbHandler.ignoreNotifNego(idGame, mask);
	}

	@Override
	public void refreshNbUnreadMsg() {
	}

	@Override
	public void peekAtMap() {
	}

	/**
	 * Met à jour les compteurs de parties en cours et d'invitations du tiroir.
	 */
	@Override
	public void refreshDrawer() {
		// Both counts come from the database; refreshDrawer needs setupDrawerContent to have set
		// the two badge views first.
		int nbPartiesEnCours = _dbHandler.getNbPartiesEnCours();
		int nbInvitations = _dbHandler.getNbInvitation();

		if (nbPartiesEnCours > 0) {
			itemMesParties.setVisibility(View.VISIBLE);
			itemMesParties.setText(String.valueOf(nbPartiesEnCours));
		} else {
			// INVISIBLE rather than GONE keeps the badge's space in the item layout when the count
			// is zero.
			itemMesParties.setVisibility(View.INVISIBLE);
		}

		if (nbInvitations > 0) {
			itemMesInvits.setVisibility(View.VISIBLE);
			itemMesInvits.setText(String.valueOf(nbInvitations));
		} else {
			itemMesInvits.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * Traite le résultat d'un service réseau.
	 *
	 * @param service
	 * 		service exécuté
	 * @param codeErreur
	 * 		code de retour
	 * @param idPartie
	 * 		id de la partie concernée
	 * @param infoConteneurs
	 * 		résultats reçus
	 */
	@Override
	public void postExecutedService(ServiceType service, CodeErreur codeErreur, int idPartie, List<IInfoConteneur> infoConteneurs) {
		if (codeErreur != CodeErreur.MSG_OK) {
			// Any error first stops the invite loading indicators; only the two max-games errors
			// get a dialog here, offering the subscription screen.
			removeDialogFragmentLoading(service);
			if (codeErreur == CodeErreur.ERR_JOUEUR_MAX_PARTIE
					|| codeErreur == CodeErreur.ERR_JOUEUR_MAX_PARTIE_FILABILITE) {
				AlertDialog dialogNewGame = new AlertDialog.Builder(MainMenuActivity.this)
						.setCancelable(false)
						.setIcon(null)
						.setTitle(getString(R.string.mgdf_more_games))
						.setMessage(getString(NetworkErrorMsg.getErrorMsg(codeErreur)))
						.setPositiveButton(getString(R.string.mgdf_positive), (dialog, id) -> {
							startActivity(new Intent(getApplicationContext(), InAppBillingUpgradeSubsActivity.class));
							dialog.dismiss();
						})
						.setNegativeButton(getString(R.string.mgdf_negative), (dialog, id) -> dialog.dismiss())
						.show();
				dialogNewGame.setCanceledOnTouchOutside(false);
			}
		} else {
			Bundle args;
			switch (service) {
				case switchServer:
					// Switching server restarts from the splash screen and ends this activity.
					startActivity(new Intent(this, SplashScreenActivity.class));
					finish();
					break;
				case createGame:
				case registrationGame:
					args = new Bundle();
					args.putInt("PagerPosition", 0);
					// After creating or joining by registration, My Games opens on pager page 0.
					displayFirstLevelFragment(MainMenuFragmentFactory.EMainMenuFragment.MY_GAMES, args);
					break;
				case addContact:
					// Pops the contact search screen and anything above it, using the same name
					// getBackStackName gave it when shown.
					getSupportFragmentManager().popBackStack(getBackStackName(MainMenuFragmentFactory.EMainMenuFragment.SEARCH_CONTACT), FragmentManager.POP_BACK_STACK_INCLUSIVE);
					break;
				case addContactFromInvit:
					if (_dialogInvite != null)
						_dialogInvite.refreshDialFrag();
					break;
				case sendInvit:
				case sendInvitReplace:
					if (_dialogInvite != null)
						_dialogInvite.removeLoading();
					// On success the search dialog is dismissed and its field cleared, while the
					// invite dialog only stops loading.
					if (_dialogSearchContact != null)
						_dialogSearchContact.dismiss();
					removeSearchContactDialog();
					break;
				case searchGame:
					List<InfoPartie> gameList = new ArrayList<>();
					for (IInfoConteneur info : infoConteneurs)
						gameList.add((InfoPartie) info);
					// Search results are written into the current fragment's arguments as a count
					// plus keys Lgsrf.gameResult0, Lgsrf.gameResult1 and so on; with no arguments
					// bundle the results are dropped.
					Bundle bundle = _selectedFragment.getArguments();
					if (bundle != null) {
						bundle.putInt("Lgsrf.nbGameResult", gameList.size());
						for (int i = 0; i < gameList.size(); i++)
							bundle.putSerializable("Lgsrf.gameResult" + i, (Serializable) gameList.get(i));
					}
					break;
				case searchGameReplacePlayer:
					List<InfoPartieRemplacement> gameReplaceList = new ArrayList<>();
					for (IInfoConteneur info : infoConteneurs)
						gameReplaceList.add((InfoPartieRemplacement) info);
					Bundle bundle2 = _selectedFragment.getArguments();
					if (bundle2 != null) {
						bundle2.putInt("Lgsrf.nbGameResult", gameReplaceList.size());
						for (int i = 0; i < gameReplaceList.size(); i++)
							bundle2.putSerializable("Lgsrf.gameResult" + i, (Serializable) gameReplaceList.get(i));
					}
					break;
				case searchInvit:
					// The reply list holds sent invitations in its first half and received ones in
					// its second: with 6 items, indices 0-2 are sent and 3-5 received; with 5, 5/2
					// = 2 so only 0-1 are sent.
					if (_selectedFragment instanceof ManageFragment) {
						List<InfoInvitation> sent = new ArrayList<>();
						List rcv = new ArrayList<>();
						for (int i = 0; i < infoConteneurs.size(); i++) {
							if (i < infoConteneurs.size() / 2)
								sent.add((InfoInvitation) infoConteneurs.get(i));
							else
								rcv.add(infoConteneurs.get(i));
						}
						((ManageFragment) _selectedFragment).setInvitList(sent, rcv);
						if (infoConteneurs.isEmpty())
							displayErrorDialog(getString(R.string.jgf_info_no_game));
					}
					break;
				case searchContact:
					List<InfoJoueur> playerList = new ArrayList<>();
					for (IInfoConteneur info : infoConteneurs)
						playerList.add((InfoJoueur) info);

					// Results go to the contact search screen when it is current, otherwise to the
					// search dialog if one is open; an empty result shows an error either way.
					if (_selectedFragment instanceof SearchContactFragment)
						((SearchContactFragment) _selectedFragment).setContactSearchList(playerList);
					else if (_dialogSearchContact != null)
						_dialogSearchContact.setContactSearchList(playerList);
					if (playerList.size() == 0)
						displayErrorDialog(getString(R.string.scf_error_unknown_user));
					break;
				case joinGame:
				case acceptInvit:
					InfoPartie game = _dbHandler.getPartie(idPartie);
					// Pager page 1 is chosen when the game is already in progress (EN_COURS), page
					// 0 otherwise.
					int pagerPosition = (game.getStatus() == StatusPartieEnum.EN_COURS) ? 1 : 0;
					args = new Bundle();
					args.putInt("PagerPosition", pagerPosition);

					displayFirstLevelFragment(MainMenuFragmentFactory.EMainMenuFragment.MY_GAMES, args);
					break;
				case addObservation:
					getSupportFragmentManager().popBackStack(getBackStackName(MainMenuFragmentFactory.EMainMenuFragment.SEARCH_GAME_OBS), FragmentManager.POP_BACK_STACK_INCLUSIVE);
					break;
				case changeProfile:
					File oldAvatarPngFile = _userData.getMyTmpAvatarPngFile();
					File oldLowAvatarPngFile = _userData.getMyTmpLowAvatarPngFile();
					InfoJoueur mesInfoJoueur = _dbHandler.getMesInfoJoueur();
					File newAvatarPngFile = _userData.getAvatarsPngFile(mesInfoJoueur.getId());
					File newLowAvatarPngFile = _userData.getLowAvatarsPngFile(mesInfoJoueur.getId());
					// When both temporary avatar files exist they are renamed to the player's id
					// paths; success holds only if both renames worked. Otherwise the avatar is
					// regenerated and saved asynchronously by AvatarWriter.
					if (oldAvatarPngFile.isFile() && oldLowAvatarPngFile.isFile()) {
						boolean success = oldAvatarPngFile.renameTo(newAvatarPngFile);
						success &= oldLowAvatarPngFile.renameTo(newLowAvatarPngFile);
						if (!success) Log.e("AvatarFiles", "Write error");
					} else {
						AvatarWriter avatarPng = new AvatarWriter(this, mesInfoJoueur.getId(), mesInfoJoueur.getIdAvatar(), newAvatarPngFile, newLowAvatarPngFile, _dbHandler);
						avatarPng.executeAsyncSaveBitmap();
					}
					updateDrawerAvatar();
					break;
				case modifyGame:
					// Stored orders of the modified game are deleted before returning to My Games
					// on page 0.
					_dbHandler.supprimeOrdre(idPartie);
					args = new Bundle();
					args.putInt("PagerPosition", 0);
					displayFirstLevelFragment(MainMenuFragmentFactory.EMainMenuFragment.MY_GAMES, args);
					break;
				case getServerParameters:
					Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
					// Records when server parameters were last fetched, as epoch milliseconds.
					_userData.setDateParamServeur(cal.getTimeInMillis());
					break;
				case getServerStatistics:
					Calendar cal2 = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
					// This timestamp is the one displayFirstLevelFragment checks against its
					// 12-hour window before requesting statistics again.
					_userData.setDateStatServeur(cal2.getTimeInMillis());
					break;
			}
		}
	}

	private void removeDialogFragmentLoading(ServiceType service) {
		// Only the two invitation services leave a loading indicator on a dialog, so other
		// failures need no cleanup here.
		if (service == ServiceType.sendInvit || service == ServiceType.sendInvitReplace) {
			if (_dialogInvite != null)
				_dialogInvite.removeLoading();
			if (_dialogSearchContact != null)
				_dialogSearchContact.removeLoading();
		}
	}
}
