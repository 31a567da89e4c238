/*
 * Shows a game's parameters, its game master and its players as one RecyclerView list made of
 * title items, a parameter card and player items. onCreate reads the InfoPartie from the arguments
 * and resolves the empire set of its map. onActivityCreated builds the items and the adapter.
 * refreshFragment reloads the game from the database and rebuilds the items in place after contact
 * or game updates. A repeating flip-card animation, sized to the item count, is started on resume,
 * stopped on pause and destroyed with the view.
 */
package com.syvelia.conspiracy.app.game;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.syvelia.android.utils.RepetitiveAnimFlipCard;
import com.syvelia.conspiracy.app.R;
import com.syvelia.conspiracy.app.data.DatabaseHandler;
import com.syvelia.conspiracy.conteneur.ConspiracyConst;
import com.syvelia.conspiracy.conteneur.InfoJoueur;
import com.syvelia.conspiracy.conteneur.InfoPartie;
import com.syvelia.conspiracy.framework.ConspiracyFragment;
import com.syvelia.conspiracy.libDiplomacy.carte.AConspiracyCarte;
import com.syvelia.conspiracy.libDiplomacy.carte.AConspiracyEmpire;
import com.syvelia.conspiracy.libDiplomacy.carte.ConspiracyCarteFactory;
import com.syvelia.conspiracy.libDiplomacy.carte.IEmpireE;
import com.syvelia.conspiracy.network.NetworkExecutor;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Affiche les paramètres et les joueurs d'une partie.
 */
public class GameParametersFragment extends ConspiracyFragment {

	/** Buttons. */
	public enum ButtonActions {ADD, BLOCK, UNBLOCK}

	/**
	 * Argument key under which the caller stores the serialized InfoPartie.
	 */
	public static final String INFO_CURRENT_GAME = "infoCurrentGame";
	
	protected DatabaseHandler _dbHandler;

	/** Données de la partie courante. */
	protected InfoPartie _currentGame;

	/**
	 * The adapter holds this same list; refreshFragment changes its contents in place so the
	 * adapter sees the new items without being recreated.
	 */
	private List<InfosRecycleAdapter.InfoItem> _infoItems;

	private RecyclerView.Adapter<? extends RecyclerView.ViewHolder> _adapter;

	private RecyclerView _recyclerView;

	/** Carte de Face qui change. */
	private RepetitiveAnimFlipCard _repetitiveFlipCard;

	/**
	 * Empire set of the game's map; it supplies the player count and the order of player empires
	 * used by createListPlayers.
	 */
	private AConspiracyEmpire _conspEmp;

	public GameParametersFragment() {
		_menuId = R.id.nav_param;
	}

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Bundle args = this.getArguments();
		// Without arguments the game is null, the map and empire set stay null, and
		// onActivityCreated shows a load error instead of building the list.
		_currentGame = args != null ? (InfoPartie) args.getSerializable(INFO_CURRENT_GAME) : null;

		AConspiracyCarte carte = _currentGame != null ?
				ConspiracyCarteFactory.getCarte(_currentGame.getTypeCarte()) :
				null;
		_conspEmp = carte != null ? carte.getConspiracyEmpire() : null;
		_title = getString(R.string.ga_drawer_button_param);
	}

	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		View root = inflater.inflate(R.layout.game_parameters_fragment, container, false); // inflate le fragment

		_recyclerView = root.findViewById(R.id.listeEmpires);
		_recyclerView.setHasFixedSize(true);

		return root;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		_dbHandler = _conspiFragCallback.getDatabaseHandler();

		if (_currentGame == null) {
			_conspiFragCallback.displayErrorDialog(getString(R.string.emdf_error_title),
					getString(R.string.gpf_error_load_game));
		} else {
			/* Recycler view. */
			_infoItems = createInfoItems();
			// Created only while the field is still null; its card count is the item count at that
			// moment.
			if (_repetitiveFlipCard == null) {
				_repetitiveFlipCard =
						new RepetitiveAnimFlipCard(_fragmentActivity, _infoItems.size());
			}

			_adapter = new InfosRecycleAdapter(_infoItems, _currentGame, doNotShowFlags(),
					_repetitiveFlipCard, _dbHandler, _conspiFragCallback, _fragmentActivity.getSupportFragmentManager(), _fragmentActivity);

			LinearLayoutManager linearLayoutManager = new LinearLayoutManager(_fragmentActivity);
			_recyclerView.setLayoutManager(linearLayoutManager);
			_recyclerView.setAdapter(_adapter);
		}
	}

	private boolean doNotShowFlags() {
		// True only for a random-draw game that has not started yet; the same flag hides flags in
		// the adapter and shuffles the player items.
		return _currentGame.isTirageAleatoire()
				&& _currentGame.getStatus() == ConspiracyConst.StatusPartieEnum.NON_COMMENCEE;
	}

	@Override
	public void onResume() {
		super.onResume();

		// Null when no game was loaded, since the animation is only created alongside the list.
		if (_repetitiveFlipCard != null) {
			_repetitiveFlipCard.start();
		}
	}
	
	@Override
	public void onDestroyView() {
		if (_repetitiveFlipCard != null) {
			_repetitiveFlipCard.destroy();
		}

		super.onDestroyView();
	}

	@Override
	public void onPause() {
		super.onPause();
		if (_repetitiveFlipCard != null) {
			_repetitiveFlipCard.stop();
		}
	}

	public void onPrepareOptionsMenu(Menu menu) {
        setAllMenuItemsVisibility(menu, false);
    }

	@Override
	public void refreshFragment(NetworkExecutor.ServiceType serviceType) {
		if (_currentGame != null) {
			// If the database returns null, the last known game data is kept and still used to
			// rebuild the items.
			InfoPartie updatedInfoPartie = _dbHandler.getPartie(_currentGame.getId());
			if (updatedInfoPartie != null) {
				_currentGame = updatedInfoPartie;
			}

			// Only contact changes, game updates and cheater reports rebuild the list; other
			// service types leave the items unchanged.
			switch (serviceType) {
				case addContact:
				case blockContact:
				case unblockContact:
				case updateGame:
				case reportCheater:
					List<InfosRecycleAdapter.InfoItem> infoItems = createInfoItems();
					// Clearing and refilling the same list object keeps the adapter's reference
					// valid before notifyDataSetChanged.
					_infoItems.clear();
					_infoItems.addAll(infoItems);
					if (_adapter != null) {
						_adapter.notifyDataSetChanged();
					}
					break;
				default:
					break;
			}
		}
	}

	private List<InfosRecycleAdapter.InfoItem> createInfoItems() {
		boolean doNotShowFlags = doNotShowFlags();
		List<InfosRecycleAdapter.PlayerItem> playerItems = createListPlayers(_currentGame, doNotShowFlags);
		List<InfosRecycleAdapter.InfoItem> infoItems = new ArrayList<>();
		// Item order: parameters title, parameter card, then optionally the game master title and
		// item, then optionally the players title and player items.
		InfosRecycleAdapter.TitleItem titleItem =
				new InfosRecycleAdapter.TitleItem(getString(R.string.gpf_titre_param), false);
		infoItems.add(titleItem);
		InfosRecycleAdapter.InfoItem paramItem =
				new InfosRecycleAdapter.InfoItem(InfosRecycleAdapter.ItemType.PARAMETERS_CARDVIEW);
		infoItems.add(paramItem);
		
		if (_currentGame.isManaged()) {
			titleItem = new InfosRecycleAdapter.TitleItem(getString(R.string.gpf_titre_game_master), false);
			infoItems.add(titleItem);

			InfoJoueur gameMaster = _currentGame.getGameMaster();
			// isContact takes an array of ids and returns one flag per id, so index 0 is the game
			// master's flag.
			int[] idInfoJoueurs = new int[] {gameMaster.getId()};
			boolean[] isContacts = _dbHandler.isContact(idInfoJoueurs);
			InfosRecycleAdapter.PlayerItem playerItem =
					new InfosRecycleAdapter.PlayerItem(true, gameMaster, _currentGame.getNbJoueurs(), isContacts[0],
							_currentGame.isMuette(), (short) 0);
			infoItems.add(playerItem);
		}

		// The player section is hidden only when the game is anonymous and flags are hidden; an
		// anonymous game that has already started still lists its players.
		if (!_currentGame.isAnonyme() || !doNotShowFlags) {
			titleItem = new InfosRecycleAdapter.TitleItem(getString(R.string.gpf_titre_players), true);
			infoItems.add(titleItem);
			infoItems.addAll(playerItems);
		}

		return infoItems;
	}

	/**
	 * Construit la liste des cardViews associées aux joueurs d'une partie. Ordonne ces cardViews aléatoirement si
	 * l'on ne doit pas montrer les flags.
	 *
	 * @param infoPartie Partie pour laquelle on construit les infoItems.
	 * @param shufflePlayers Si TRUE, on ordonne les joueurs aléatoirement dans la liste des infoItems. Si FALSE, on
	 *                       garde l'ordre des Empires joueurs de la carte.
	 * @return La liste des PlayerItem des joueurs présents dans la partie.
	 */
	private List<InfosRecycleAdapter.PlayerItem> createListPlayers(InfoPartie infoPartie,
											   boolean shufflePlayers) {
		// The arrays below are sized to the map's player count but are filled only for empires
		// that have a player.
		int nbJoueurs = _conspEmp.getNbJoueurs();
		List<InfosRecycleAdapter.PlayerItem> playersList = new ArrayList<>(nbJoueurs);
		boolean partieMuette = infoPartie.isMuette();
		InfoJoueur[] players = infoPartie.getJoueurs();
		int[] idInfoJoueurs = new int[nbJoueurs];
		int[] numEmpires = new int[nbJoueurs];
		InfoJoueur[] joueurs = new InfoJoueur[nbJoueurs];
		int i=0;
		IEmpireE[] empiresJoueursE = _conspEmp.getEmpiresJoueursE();
		for (IEmpireE empireE : empiresJoueursE) {
			// Players are indexed by empire ordinal; a null slot means no player holds that
			// empire, so it is skipped and i counts only the filled entries.
			InfoJoueur j = players[empireE.getOrdinal()];
			if (j != null) {
				numEmpires[i] = empireE.getOrdinal();
				joueurs[i] = j;
				idInfoJoueurs[i] = j.getId();
				i++;
			}
		}
		// Trims the ids to the i filled entries so that isContact sees only real players; for
		// example, 7 empires with 5 players give 5 ids, whose flags line up with joueurs[0..4] and
		// numEmpires[0..4].
		idInfoJoueurs = Arrays.copyOfRange(idInfoJoueurs, 0, i);
		boolean[] isContacts = _dbHandler.isContact(idInfoJoueurs);
		int nbPlayers = i;
		for (i=0; i<nbPlayers; i++) {
			InfosRecycleAdapter.PlayerItem playerItem =
					new InfosRecycleAdapter.PlayerItem(false, joueurs[i], numEmpires[i], isContacts[i], partieMuette,
							infoPartie.getDeltaClassement(numEmpires[i]));
			playersList.add(playerItem);
		}

		// Shuffling happens after each item is built, so every item keeps its own player, empire
		// and contact flag; only the display order changes.
		if (shufflePlayers) {
			/* On mélange la liste des infoItems. */
			Collections.shuffle(playersList);
		} // Sinon, l'ordre est celui de getEmpiresJoueursE().

		return playersList;
	}

	@Override
	public void enableAction() {
	}

	@Override
	public void disableAction() {
	}
}
