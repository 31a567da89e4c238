package com.syvelia.conspiracy.app.menu;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.syvelia.conspiracy.app.R;
import com.syvelia.conspiracy.messagerie.RequeteInfoPartie;
import com.syvelia.conspiracy.messaging.AddNegotiationFragment;
import com.syvelia.conspiracy.messaging.MessagingFragment;
import com.syvelia.conspiracy.messaging.NegotiationFlowFragment;

/**
 * Builds main menu fragments from EMainMenuFragment and maps drawer item ids back to it.
 */
public class MainMenuFragmentFactory {

	/**
	 * Liste des fragment principaux du menu que l'on peut afficher
	 *
	 */
	public enum EMainMenuFragment {

		HOME (R.id.nav_home)                           // liste des parties
		, CREATE_GAME    (R.id.nav_create_game)           // partie que l'on cree
		, REGISTRATION_GAME (R.id.nav_registration_game)        // inscription a une partie depuis son code
		, SEARCH_GAME_JOIN  (-1)                       // parties recherchees pour inscription
		, SEARCH_REPLACE_PLAYER (R.id.nav_replace_player) // parties recherchees pour remplacement de joueur
		, SEARCH_GAME_OBS   (R.id.nav_my_games)               // parties recherchees pour observation
		, AUTO_SEARCH_GAME (-1)                        // recherche automatique (ListGameSearch...)
		, JOIN_GAME      (-1)                           // liste des parties recherchees (ListGameSearch...)
		, REPLACE_PLAYER (R.id.nav_replace_player)        // Idem que JOIN_GAME mais pour le remplacement de joueur
		, OBSERVE_GAME   (R.id.nav_my_games)                  // Liste des parties recherchees (ListGameSearch...)
		, MY_GAMES       (R.id.nav_my_games)                    // Liste des parties a laquelle on participe
		, MY_CONTACTS    (R.id.nav_my_contacts)                    // liste de mes contacts
		, SEARCH_CONTACT (R.id.nav_my_contacts)                // chercher un joueur pour le rajouter comme contact
		, MY_INVITATIONS (R.id.nav_my_invitations)            // Liste des parties pour lesquels on est invites
		, MESSAGING	(-1)	// page principale de la messagerie
		, ADD_NEGOTIATION (-1)	// acces a une negociation (depuis le + de la messagerie)
		, NEGOTIATION_FLOW (-1)	// acces au contenu d'une negociation
		, MY_NOTIFICATIONS_ACCUEIL (-1)	// mes notifications (accueil des parties)
		, PARAMETERS     (R.id.nav_setting)                 // Parametres
		, PROFILE_STAT   (-1)                          // Stat d'un autre profil (contact ou serveur)
		, SERVER_STAT	 (R.id.nav_server_stat)     	// Stat des joueurs du server
		, EDIT_PROFILE	 (-1)	    			// Page de modification du profil joueur (page stat)
		, TROPHY		 (-1)			// Mes trophy     {@link TrophyFragment}
		, GAME_DETAILS	 (-1)	// details d'une partie     {@link GameDetailsFragment}
		, TUTORIAL		 (R.id.nav_tutorial)		// tuto    {@link TutorialFragment}
		, MANAGE		 (R.id.nav_manage)	// {@link ManageFragment}
		, DEBUG			 (R.id.nav_debug)	// pour debug fragment    {@link DebugFragment}
		, DEBUG_DUMP		 (-1)	// pour debug fragment    {@link DebugDumpFragment}
		;

		/**
		 * Drawer item id, or -1 for screens not opened from the drawer; several entries share one
		 * id, e.g. MY_GAMES, OBSERVE_GAME and SEARCH_GAME_OBS all use nav_my_games.
		 */
		private final int navId;

		EMainMenuFragment(int _navId) {
			navId = _navId;
		}

		public int getNavId() {
			return navId;
		}
	}

	/**
	 * Returns a new fragment on every call and never null.
	 */
	static Fragment getFragment(EMainMenuFragment wantedFrag) {
		Fragment frag;
		Bundle fragBundle = new Bundle();
		switch(wantedFrag) {
			case CREATE_GAME:
				frag = new CreateGameFragment();
				break;
			case REGISTRATION_GAME:
				frag = new RegistrationGameFragment();
				break;
			case SEARCH_GAME_JOIN:
				// Both search entries use SearchGameFragment and differ only by the game state
				// filter.
				fragBundle.putInt("SearchGameFragment.GameType", RequeteInfoPartie.ETAT_NON_COMMENCE);
				frag = new SearchGameFragment();
				break;
			case SEARCH_REPLACE_PLAYER:
				frag = new SearchReplacePlayerFragment();
				break;
			case SEARCH_GAME_OBS:
				// The states are OR'ed together, so each ETAT_ constant has to be a distinct bit.
				fragBundle.putInt("SearchGameFragment.GameType", RequeteInfoPartie.ETAT_EN_COURS | RequeteInfoPartie.ETAT_EN_ATTENTE);
				frag = new SearchGameFragment();
				break;
			case AUTO_SEARCH_GAME:
				// Adds the auto search flag, then falls through to build the same fragment as
				// JOIN_GAME.
				fragBundle.putBoolean("joinGameAutoSearch", true);
				// falls through
			case JOIN_GAME:
			// JOIN_GAME and OBSERVE_GAME get no arguments from here.
			case OBSERVE_GAME:
				frag = new ListGameSearchResultsFragment();
				break;
			case REPLACE_PLAYER:
				frag = new ListGameReplacePlayerResultsFragment();
				break;
			case MY_GAMES:
				frag = new MyGamesFragment();
				break;
			case MY_CONTACTS:
				frag = new MyContactsFragment();
				break;
			case SEARCH_CONTACT:
				frag = new SearchContactFragment();
				break;
			case MY_INVITATIONS:
				frag = new MyInvitationsFragment();
				break;
			case MESSAGING:
				frag = new MessagingFragment();
				break;
			case ADD_NEGOTIATION:
				frag = new AddNegotiationFragment();
				break;
			case NEGOTIATION_FLOW:
				frag = new NegotiationFlowFragment();
				break;
			case MY_NOTIFICATIONS_ACCUEIL:
				frag = new ListNotificationsFragment();
				break;
			case TUTORIAL:
				frag = new TutorialFragment();
				break;
			case PARAMETERS:
				frag = new SettingsFragment();
				break;
			case PROFILE_STAT:
				frag = new ProfileStatFragment();
				break;
			case SERVER_STAT:
				frag = new ServerStatFragment();
				break;
			case EDIT_PROFILE:
				frag = new EditProfileStatFragment();
				break;
			case TROPHY:
				frag = new TrophyFragment();
				break;
			case GAME_DETAILS:
				frag = new GameDetailsFragment();
				break;
			case MANAGE:
				frag = new ManageFragment();
				break;
			case DEBUG:
				frag = new DebugFragment();
				break;
			case DEBUG_DUMP:
				frag = new DebugDumpFragment();
				break;
			case HOME:
			// HOME and any entry without its own case open HomeFragment.
			default:
				frag = new HomeFragment();
		}
		// Fragment parameters (setArguments must be called before a fragment is attached to its activity)
		if (!fragBundle.isEmpty()) {
			frag.setArguments(fragBundle);
		}
		return frag;
	}

	/**
	 * Not the inverse of getNavId: a shared id maps to one entry only, e.g. nav_replace_player
	 * gives SEARCH_REPLACE_PLAYER, never REPLACE_PLAYER.
	 */
	static EMainMenuFragment getFragmentEnum(int menuId) {
		EMainMenuFragment enumResult;
		switch (menuId) {
			case R.id.nav_create_game:
				enumResult = EMainMenuFragment.CREATE_GAME;
				break;
			case R.id.nav_registration_game:
				enumResult = EMainMenuFragment.REGISTRATION_GAME;
				break;
			case R.id.nav_replace_player:
				enumResult = EMainMenuFragment.SEARCH_REPLACE_PLAYER;
				break;
			case R.id.nav_my_games:
				enumResult = EMainMenuFragment.MY_GAMES;
				break;
			case R.id.nav_my_contacts:
				enumResult = EMainMenuFragment.MY_CONTACTS;
				break;
			case R.id.nav_my_invitations:
				enumResult = EMainMenuFragment.MY_INVITATIONS;
				break;
			case R.id.nav_setting:
				enumResult = EMainMenuFragment.PARAMETERS;
				break;
			case R.id.nav_server_stat:
				enumResult = EMainMenuFragment.SERVER_STAT;
				break;
			case R.id.nav_tutorial:
				enumResult = EMainMenuFragment.TUTORIAL;
				break;
			case R.id.nav_manage:
				enumResult = EMainMenuFragment.MANAGE;
				break;
			case R.id.nav_debug:
				enumResult = EMainMenuFragment.DEBUG;
				break;
			// Any unknown id, like nav_home, gives HOME; the label order does not change this.
			default:
			case R.id.nav_home:
				enumResult = EMainMenuFragment.HOME;
				break;
		}
		return enumResult;
	}
}
