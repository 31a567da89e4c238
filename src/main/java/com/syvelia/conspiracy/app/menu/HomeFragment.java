/*
 * Builds the home menu screen: four counter badges, plus buttons that open other menu screens
 * through the host's DisplayFragmentCallback or start the sandbox and billing activities.
 * onCreateView looks up the views and prepares two layout variants per badge. onActivityCreated
 * then uses those views to attach listeners, get the shared DatabaseHandler and create the
 * repeating animator, so it must run after onCreateView. refreshFragment reads the counts from the
 * database and passes each one to setTextView. setTextView shows or hides each badge and adds it
 * to or removes it from the animator, which onResume starts, onPause stops and onDestroyView
 * destroys.
 */
package com.syvelia.conspiracy.app.menu;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.android.vending.billing.InAppBillingDonationActivity;
import com.android.vending.billing.InAppBillingUpgradeSubsActivity;
import com.syvelia.android.utils.RepetitiveAnimOpening;
import com.syvelia.conspiracy.app.R;
import com.syvelia.conspiracy.app.activityInterface.DisplayFragmentCallback;
import com.syvelia.conspiracy.app.data.DatabaseHandler;
import com.syvelia.conspiracy.app.data.UserDataStorage;
import com.syvelia.conspiracy.app.game.GameActivitySandbox;
import com.syvelia.conspiracy.conteneur.InfoJoueur;
import com.syvelia.conspiracy.framework.ConspiracyFragment;
import com.syvelia.conspiracy.framework.TaskGetBitmapAvatar;
import com.syvelia.conspiracy.network.NetworkExecutor;

import java.util.List;

public class HomeFragment extends ConspiracyFragment
{
	// constantes
	private static final int[] PASTILLE_TV_ID = {R.id.nbMyGames, R.id.nbUnansweredInvitations, R.id.nbNotifications, R.id.nbUnreadMessages};
	/**
	 * Any count above this shows as "9+" and switches the badge to its halved-margin layout
	 * params.
	 */
	private static final int MAX_DISPLAYED_NUMBER = 9;

	// attributs
	private final ImageView[] _gradeStars = new ImageView[3];

	/**
	 * These three arrays run parallel to PASTILLE_TV_ID: index 0 is games, 1 invitations, 2
	 * notifications, 3 messages, and updateDisplay depends on this order.
	 */
	private final TextView[] _nbTextViews = new TextView[PASTILLE_TV_ID.length];
	/**
	 * Holds the params read from the inflated layout, so a badge can go back to its original
	 * placement after showing "9+".
	 */
	private final RelativeLayout.LayoutParams[] _initLayoutParamsNbTextViews = new RelativeLayout.LayoutParams[PASTILLE_TV_ID.length];
	private final RelativeLayout.LayoutParams[] _bigLayoutParamsNbTextViews = new RelativeLayout.LayoutParams[PASTILLE_TV_ID.length];

	private DisplayFragmentCallback mCallback;
	private DatabaseHandler _dbHandler;
	private RepetitiveAnimOpening _repetitiveAnimator;

	private ImageView _myAvatar;
	private View _playGameBtn;
	private View _playUnrankedGameBtn;
	private View _myGamesButton;
	private View _invitationView;
	private View _messageView;
	private View _notificationView;
	private View _sandBoxView;
	private View RL_DonationView;
	private View RL_BuyView;


	// constructeur
	public HomeFragment()
	{
		// Set in the constructor so the inherited _menuId holds the nav_home id from the moment
		// the fragment exists.
		_menuId = R.id.nav_home;
	}


	// surcharges des callbacks de cycle de vie
	//
	// création
	@Override
	public void onCreate (Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		_title = getString(R.string.app_name);
		// This title is provisional: onActivityCreated replaces it according to the server mode.
		_toolbarExpanded = true;
	}


	// création de la vue
	@Override
	public View onCreateView (LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		// on charge notre layout dans la vue
		View v = inflater.inflate(R.layout.home_fragment, container, false);

		// On associe les membres aux vues en les initialisants
		_myGamesButton = v.findViewById(R.id.myGames);
		_playGameBtn = v.findViewById(R.id.playGame);
		_playUnrankedGameBtn = v.findViewById(R.id.playUnrankedGame);
		_messageView = v.findViewById(R.id.RL_messageView);
		_invitationView = v.findViewById(R.id.RL_invitationView);
		_notificationView = v.findViewById(R.id.RL_notificationView);
		_sandBoxView = v.findViewById(R.id.RL_sandboxView);
		_myAvatar = v.findViewById(R.id.my_avatar);
		_gradeStars[0] = v.findViewById(R.id.grade_star1);
		_gradeStars[1] = v.findViewById(R.id.grade_star2);
		_gradeStars[2] = v.findViewById(R.id.grade_star3);

		RL_DonationView = v.findViewById(R.id.RL_donation);
		RL_BuyView = v.findViewById(R.id.RL_buy);

		for (int i = 0; i < PASTILLE_TV_ID.length; i++)
		{
			_nbTextViews[i] = v.findViewById(PASTILLE_TV_ID[i]);
			// The cast requires each badge's parent to be a RelativeLayout; any other parent
			// throws ClassCastException here.
			_initLayoutParamsNbTextViews[i] = (RelativeLayout.LayoutParams) _nbTextViews[i].getLayoutParams();
			// Both variants are built once per view creation, so setTextView only swaps references
			// and allocates nothing on each refresh.
			_bigLayoutParamsNbTextViews[i] = createBigTextRelativeLayoutParams(_initLayoutParamsNbTextViews[i]);
		}

		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
		{
			_messageView.addOnLayoutChangeListener(new View.OnLayoutChangeListener()
			{
				@Override
				public void onLayoutChange(View view, int i, int i1, int i2, int i3, int i4, int i5, int i6, int i7)
				{
				}
			});
		}
		else
		{
			// Below Lollipop the sandbox entry is forced visible; on newer versions its visibility
			// stays as the layout declares it.
			_sandBoxView.setVisibility(View.VISIBLE);
		}

		// Affichage de la vue
		return v;
	}


	/**
	 * The copy constructor called through the ViewGroup.LayoutParams cast copies only width and
	 * height, so the relative rules are copied verb by verb and the margins halved by integer
	 * division. For example, margins of 8 and 5 become 4 and 2.
	 */
	private static RelativeLayout.LayoutParams createBigTextRelativeLayoutParams(RelativeLayout.LayoutParams sourceParams)
	{
		RelativeLayout.LayoutParams newBigTextRL = new RelativeLayout.LayoutParams((ViewGroup.LayoutParams) sourceParams);
		int[] sourceRules = sourceParams.getRules();
		for(int i=0; i<sourceRules.length; i++) newBigTextRL.addRule(i,sourceRules[i]);
		newBigTextRL.setMargins(sourceParams.leftMargin/2,sourceParams.topMargin/2,sourceParams.rightMargin/2,sourceParams.bottomMargin/2);
		return newBigTextRL;
	}


	// création de l'activité (appelé juste après oncreate())
	@Override
	public void onActivityCreated (Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);
		FragmentActivity activity = getActivity();

		// si l'activité hôte n'implémente pas la bonne interface, on lance une exception !
		if (!(activity instanceof DisplayFragmentCallback))
		{
			throw new ClassCastException("Hosting activity must implement DisplayFragmentCallback");
		}
		else mCallback = (DisplayFragmentCallback) activity;

		// récupération du mode server à partir des données de l'application
		UserDataStorage userData = new UserDataStorage(getActivity());
		boolean serverMode = userData.isServerConspiracy();
		// When the server flag is false, the title becomes the literal "Developpement" instead of
		// the app name.
		_title = serverMode ? getString(R.string.app_name) : "Developpement";

		// récupération de l'accès à la db à partir de la callback
		_dbHandler = _conspiFragCallback.getDatabaseHandler();
		// myInfo can be null: then the avatar load is skipped, but the transition views are still
		// prepared with null.
		InfoJoueur myInfo = _dbHandler.getMesInfoJoueur();

		// chargement et affectation de l'image de profil
		if (myInfo != null)
		{
			// Loads the avatar asynchronously into _myAvatar using the player's id and avatar id.
			new TaskGetBitmapAvatar(activity, myInfo.getId(), myInfo.getIdAvatar(), _myAvatar, true, false).execute(activity);
		}

		// on prépare la liste des éléments de vue à garder lors de la transition
		List<ImageView> sharedViewList = ProfileStatFragment.setupTransitionsViews(_myAvatar, _gradeStars, myInfo);

		// affectation du listener sur le drawable de l'avatar
		_myAvatar.setOnClickListener((view) -> mCallback.displayFragment(MainMenuFragmentFactory.EMainMenuFragment.PROFILE_STAT, null, sharedViewList));

		// These three buttons always open their screen; the next three listeners first check the
		// database and may show a message instead.
		_playGameBtn.setOnClickListener(new MyOnClickListener(MainMenuFragmentFactory.EMainMenuFragment.REGISTRATION_GAME));
		_playUnrankedGameBtn.setOnClickListener(new MyOnClickListener(MainMenuFragmentFactory.EMainMenuFragment.AUTO_SEARCH_GAME));
		_myGamesButton.setOnClickListener(new MyOnClickListener(MainMenuFragmentFactory.EMainMenuFragment.MY_GAMES));
		_messageView.setOnClickListener(new MyOnClickListener(MainMenuFragmentFactory.EMainMenuFragment.MESSAGING)
		{
			@Override
			public void onClick(View view)
			{
				// The messaging screen opens only when isPartieNego is true; otherwise a short
				// text goes through the fragment callback.
				if(!_dbHandler.isPartieNego())
				{
					String toShow = getString(R.string.hf_no_new_messages);
					_conspiFragCallback.display(toShow);
				}
				else
				{
					super.onClick(view);
				}
			}
		});
		_notificationView.setOnClickListener(new MyOnClickListener(MainMenuFragmentFactory.EMainMenuFragment.MY_NOTIFICATIONS_ACCUEIL)
		{
			@Override
			public void onClick(View view)
			{
				// The click check passes false to getNbNotifications, while refreshFragment passes
				// true for the badge, so the two counts can differ.
				if(_dbHandler.getNbNotifications(false) <= 0)
				{
					String toShow = getString(R.string.hf_no_notifications);
					_conspiFragCallback.display(toShow);
				}
				else
				{
					super.onClick(view);
				}
			}
		});
		_invitationView.setOnClickListener(new MyOnClickListener(MainMenuFragmentFactory.EMainMenuFragment.MY_INVITATIONS)
		{
			@Override
			public void onClick(View view)
			{
				// With zero invitations the screen stays closed and a message is shown instead.
				if(_dbHandler.getNbInvitation() <= 0)
				{
					String toShow = getString(R.string.hf_no_new_invitations);
					_conspiFragCallback.display(toShow);
				}
				else
				{
					super.onClick(view);
				}
			}
		});
		_sandBoxView.setOnClickListener((view) -> startActivity(new Intent(getActivity(), GameActivitySandbox.class)));

		// The billing activities are started with the application context, while the sandbox uses
		// the activity itself.
		RL_DonationView.setOnClickListener((view) -> startActivity(new Intent(getActivity().getApplicationContext(), InAppBillingDonationActivity.class)));

		RL_BuyView.setOnClickListener((view) -> startActivity(new Intent(getActivity().getApplicationContext(), InAppBillingUpgradeSubsActivity.class)));

		// Created last in onActivityCreated, which runs before onResume, so start() in onResume
		// finds it set.
		_repetitiveAnimator = new RepetitiveAnimOpening(activity);
	}

	@Override
	public void onResume()
	{
		super.onResume();
		_repetitiveAnimator.start();
	}

	@Override
	public void onPause()
	{
		super.onPause();
		_repetitiveAnimator.stop();
	}

	@Override
	public void onDestroyView()
	{
		// Destroyed before super.onDestroyView, while the badge views it animates still belong to
		// this fragment.
		_repetitiveAnimator.destroy();
		super.onDestroyView();
	}


	/**
	 * The arguments come in a different order (messages first) from the badge indexes (games
	 * first). Only the games badge keeps its layout params, because its setParams is false.
	 */
	private void updateDisplay(int nbMsg, int nbNotifications, int nbInvits, int nbParties)
	{
		setTextView(0, nbParties, false);
		setTextView(1, nbInvits, true);
		setTextView(2, nbNotifications, true);
		setTextView(3, nbMsg, true);
	}


	/**
	 * Example: nb = 12 shows "9+" with the big params, nb = 3 shows "3" with the initial params,
	 * and nb ≤ 0 removes the badge from the animator and hides it.
	 */
	private void setTextView(int index, int nb, boolean setParams)
	{
		TextView tv = _nbTextViews[index];
		if (nb > 0)
		{
			// Checking INVISIBLE first keeps a badge that is already shown from being added to the
			// animator a second time on each refresh.
			if (tv.getVisibility() == View.INVISIBLE)
			{
				_repetitiveAnimator.add(tv, true);
				tv.setVisibility(View.VISIBLE);
			}
			String valueStr;
			RelativeLayout.LayoutParams params;
			if (nb > MAX_DISPLAYED_NUMBER)
			{
				valueStr = MAX_DISPLAYED_NUMBER + "+";
				params = _bigLayoutParamsNbTextViews[index];
			}
			else
			{
				valueStr = Integer.toString(nb);
				params = _initLayoutParamsNbTextViews[index];
			}
			tv.setText(valueStr);
			if (setParams) tv.setLayoutParams(params);
		}
		else
		{
			_repetitiveAnimator.remove(tv);
			tv.setVisibility(View.INVISIBLE);
		}
	}


	@Override
	public void refreshFragment (NetworkExecutor.ServiceType serviceSource)
	{
		// Each refresh queries all four counts from the database; _dbHandler must already be set
		// by onActivityCreated.
		updateDisplay(_dbHandler.getNbMessagesNonLusPartiesEnCours(), _dbHandler.getNbNotifications(true),
				_dbHandler.getNbInvitation(), _dbHandler.getNbPartiesEnCours());
	}

	@Override
	public void disableAction()
	{}

	@Override
	public void enableAction()
	{}


	private class MyOnClickListener implements View.OnClickListener
	{
		private final MainMenuFragmentFactory.EMainMenuFragment fragmentEnum;

		MyOnClickListener (MainMenuFragmentFactory.EMainMenuFragment menuFrag)
		{
			fragmentEnum = menuFrag;
		}

		@Override
		public void onClick (View v)
		{
			// Clicks on the view are disabled for the duration of displayFragment and then enabled
			// again, all within this onClick call.
			v.setClickable(false);
			mCallback.displayFragment(fragmentEnum, null, null);
			v.setClickable(true);
		}
	}
}
