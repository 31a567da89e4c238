package com.syvelia.conspiracy.app.menu;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.syvelia.android.utils.Timer;
import com.syvelia.conspiracy.app.R;
import com.syvelia.conspiracy.app.data.DatabaseHandler;
import com.syvelia.conspiracy.app.data.UserDataStorage;
import com.syvelia.conspiracy.app.game.GameActivityReplace;
import com.syvelia.conspiracy.conteneur.InfoDonneesPartie;
import com.syvelia.conspiracy.conteneur.InfoPartie;
import com.syvelia.conspiracy.conteneur.InfoPartieRemplacement;
import com.syvelia.conspiracy.framework.ConspiracyFragment;
import com.syvelia.conspiracy.network.NetworkExecutor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ListGameReplacePlayerResultsFragment extends ConspiracyFragment {
    /**
     * The "Lgsrf." prefix keeps these keys apart from other entries in the same arguments Bundle.
     */
    private static final String MAP_MASK = "Lgsrf.MapMask";
    private static final String LANG_MASK = "Lgsrf.LangMask";
    private static final String MAX_MVT_TIME = "Lgsrf.MaxMvtTime";
    private static final String MAX_ADJ_TIME = "Lgsrf.MaxAdjTime";

    /**
     * These keys are package-visible so that search results can be placed in this fragment's
     * arguments from within the package.
     */
    static final String NB_GAME_RESULT = "Lgsrf.nbGameResult";
    static final String GAME_RESULT = "Lgsrf.gameResult";

	//<editor-fold desc="#### API">
    static Bundle newCustomSearchBundle(int map, int lang, int mvt, int adj) {
        // The four values are read back by launchCustomSearch. When a key is absent, it falls back
        // to 0 for map and language and -1 for both times.
        Bundle b = new Bundle();
        b.putInt(MAP_MASK, map);
        b.putInt(LANG_MASK, lang);
        b.putInt(MAX_MVT_TIME, mvt);
        b.putInt(MAX_ADJ_TIME, adj);
        return b;
    }
	//</editor-fold>


	/** Résolution maximum pour les petits écrans */
    private static final int LOW_RES_SCREEN = 480;
    /**
     * Liste contenant les résultats de recherche de partie à afficher.
     */
    private List<InfoPartieRemplacement> _searchResults;
    /**
     * Adapter pour la RecyclerView, permet de gérer l'affichage des parties sur lequelles on
     * veut remplacer un joueur.
     *
     * @see SearchResultsRecycleAdapter
     * @see #_gamesRecyclerView
     */
    private RecyclerView.Adapter<SearchResultsRecycleAdapter.SearchResultsViewHolder> _searchResultsAdapter;
    /**
     * RecyclerView utilisée pour afficher les parties où remplacer un joueur.
     *
     * @see #_searchResultsAdapter
     */
    private RecyclerView _gamesRecyclerView;
    /**
     * Découleur utilisé pour le {@link #_gamesRecyclerView RecyclerView} permettant de mettre à
     * jour de temps en temps l'état affiché pour chaque item.
     */
    private Timer _timer;

	/**
	 * If true, a game search request is ongoing.
	 * @see #onActivityCreated To know what that means.
	 */
	private boolean _loading;

    private View _noGameIcon, _noGameText;
    private View _progressBar;

    /**
     * Objet permettant de récupérer les préférences relatives à l'application
     * installée ainsi que la base de données des parties.
     */
    private UserDataStorage _userData;

    /* ***************
     *     Méthodes
     * ***************/


    public ListGameReplacePlayerResultsFragment() {
        // Evite de réactiver le bouton burger
        _burgerMenu = false;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getString needs the fragment attached to a context, so the title cannot be set in the
        // constructor.
        _title = getString(R.string.rpf_title);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.join_game_fragment, container, false);

        // Getting recycler view
        _gamesRecyclerView = (RecyclerView) v.findViewById(R.id.joinGameList);

        /**
         * Ce paramètre permet d'indiquer que toute modification de contenu ne rendra pas invalide
         * la taille de la RecyclerView
         *
         * @see androidx.recyclerview.widget.RecyclerView#setHasFixedSize(boolean)
         */
        _gamesRecyclerView.setHasFixedSize(true);

        // Setting the animation for delete & add
        DefaultItemAnimator itemAnimator = new DefaultItemAnimator();
        // 650 ms is more than five times the DefaultItemAnimator default of 120 ms, so new results
        // fade in slowly.
        itemAnimator.setAddDuration(650);
        _gamesRecyclerView.setItemAnimator(itemAnimator);

        /**
         * Récupération des éléments de l'écran chargés d'informer l'utilisateur si aucune partie
         * ne correspond aux critères de recherche.
         *
         * @see #checkGameListEmpty(boolean)
         */
        _noGameIcon = v.findViewById(R.id.iv_no_game);
        _noGameText = v.findViewById(R.id.tv_no_game);
        return v;
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        FragmentActivity act = getActivity();

        // The progress bar belongs to the host activity and is only found when that host is a
        // MainMenuActivity. Otherwise it stays null.
        if (act instanceof MainMenuActivity)
            _progressBar = ((MainMenuActivity) act).getProgressBar();

		// A new Timer is made every time the view is created, because onDestroyView destroys the
		// previous one. The adapter built below receives this new instance.
		_timer = new Timer(getResources(), act);
		// Replace game files are removed every time the view is created, before any result can be
		// clicked and written again.
		_userData = new UserDataStorage(act);
		// XXX Faut-il ce vider intelligemment ou fait-on comme maintenant ???
		_userData.deleteReplaceGamesFile();

        // The list is null only the first time this instance builds its view. When the view is
        // rebuilt later, for example on return from the back stack, the kept results are shown
        // again and no new search is sent.
        if (_searchResults == null) {
            _searchResults = new ArrayList<>();
            checkGameListEmpty(false);
            launchCustomSearch();

			// Stays true until refreshFragment receives the searchGameReplacePlayer answer. Until
			// then, any other refresh shows the progress bar again.
			_loading = true;
        } else {
            checkGameListEmpty(_searchResults.isEmpty());

			_loading = false;
        }

        // Instanciation de l'adapter
        _searchResultsAdapter = new MyRecycleAdapter(_searchResults, _timer, act);
        // The adapter keeps this same list object, so refreshFragment has to clear and refill
        // _searchResults in place. Assigning a new list to the field would leave the adapter
        // showing the old one.
        _gamesRecyclerView.setAdapter(_searchResultsAdapter);

        /**
         * La méthode {@link #getNbColumnRecyclerView(Context)} permet de savoir combien de
         * colonnes de parties on peut afficher à l'écran.
         */
        GridLayoutManager gridLayoutManager =
                new GridLayoutManager(act, getNbColumnRecyclerView(act));
        _gamesRecyclerView.setLayoutManager(gridLayoutManager);
    }


    @Override
    public void onPause() {
        super.onPause();
        // Countdowns are paused while the fragment is not in the foreground and resume in
        // onResume.
        _timer.stop();
    }


    @Override
    public void onResume() {
        super.onResume();
        _timer.start();
    }


    @Override
    public void onDestroyView() {
        // The timer is stopped before being destroyed, so no tick reaches a view that is being
        // torn down.
        _timer.stop();
        _timer.destroy();
        super.onDestroyView();
    }


    /* *********************************************************
     *     Methodes de réaffichage lors d'un changement d'étape
     * *********************************************************/


    @Override
    public void disableAction() {

    }


    @Override
    public void enableAction() {

    }


    /**
     * <p>Cette méthode s'occupe de décocher/cocher les boutons de la barre de menu. Les
     * boutons sont tous masqués ({@code false}) pour ce fragment.
     *
     * @param menu
     */
    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        // Every menu item is hidden while this fragment is shown.
        setAllMenuItemsVisibility(menu, false);
    }


    @Override
    public void refreshFragment(NetworkExecutor.ServiceType serviceType) {
        // Action si on revient d'une recherche : on prend la main
        if (serviceType == NetworkExecutor.ServiceType.searchGameReplacePlayer) {
            Bundle currentBundle = getArguments();

            if (currentBundle != null) {
                // Results come flattened in the arguments: a count, then one entry per index under
                // GAME_RESULT plus the index. For example, 2 results are stored as
                // "Lgsrf.gameResult0" and "Lgsrf.gameResult1". A missing count reads as 0 and
                // gives an empty list.
                int nbResult = currentBundle.getInt(NB_GAME_RESULT);
                List<InfoPartieRemplacement> newResults = new ArrayList<>();

                for (int i = 0; i < nbResult; i++) {
                    InfoPartieRemplacement iprtmp = (InfoPartieRemplacement)
                            currentBundle.getSerializable(GAME_RESULT + i);
                    newResults.add(iprtmp);
                }

                // L'ordre est : clear puis affectation.
                _searchResults.clear();

                // Scrolling stops and jumps to the top before the new items are added, so a fresh
                // result set is always shown from its first game.
                if (!newResults.isEmpty()) {
                    _gamesRecyclerView.stopScroll();
                    _gamesRecyclerView.scrollToPosition(0);
                    _searchResults.addAll(newResults);

                    _searchResultsAdapter.notifyDataSetChanged();

                    checkGameListEmpty(false);
                }
                else {
                    // Notifying after the clear is still needed when nothing came back, so the old
                    // items leave the screen before the empty-state views appear.
                    _searchResultsAdapter.notifyDataSetChanged();

                    checkGameListEmpty(true);
                }

				_loading = false;
            }
        }
        // Action si affichage de la liste : on lâche la main
        else {
            // Another service refreshing the fragment while the search is still pending puts the
            // shared progress bar back on screen. Without a MainMenuActivity host there is no bar
            // to show.
            if (_loading && _progressBar != null) {
                _progressBar.setVisibility(View.VISIBLE);
            }
        }
    }


    private void onGameClick(InfoPartieRemplacement ipr) {
        InfoPartie ip = ipr.getInfoPartie();
        InfoDonneesPartie idp = ipr.getDonnees();

        // The game data is written locally first. The database entry as REPLACE and the header are
        // written only if that succeeds.
        boolean result = _userData.writeGameData(ip, Collections.singletonList(idp), false);

        if (result) {
            _userData.getDatabaseHandler().setPartie(ip, DatabaseHandler.TypePartie.REPLACE);

            _userData.writeGameHeader(ip);

			List<Integer> listeIdEmpAFK = ipr.getListeIdEmpireAFK();
			// The AFK ids are copied into an int[] because that is what goes into the Intent
			// extra. Unboxing a null id here would throw.
			int[] listeEmpAFK = new int[listeIdEmpAFK.size()];

			for (int i = 0; i < listeIdEmpAFK.size(); i++)
				listeEmpAFK[i] = listeIdEmpAFK.get(i);

			// With no AFK empire, the game data is still saved but no activity is started.
			if (listeEmpAFK.length != 0) {
				Intent replaceIntent = new Intent(getActivity(), GameActivityReplace.class);
				replaceIntent.putExtra("currIdGame", ipr.getInfoPartie().getId());
				replaceIntent.putExtra("GAR.gameAFKEmpires", listeEmpAFK);
				startActivity(replaceIntent);
			}
        } else {
            // TODO Faire un truc + propre
            _conspiFragCallback.displayErrorDialog("Marche pas");
        }
    }


    /**
     * <p>Cette méthode sert à savoir combien d'éléments de la {@link #_gamesRecyclerView
     * RecyclerView} peuvent être affichés sur une ligne de l'écran.</p>
     *
     * @param c
     * @return le nombre d'élément de la RecyclerView pouvant être affichés
     */
    private int getNbColumnRecyclerView(Context c) {
        int columns;
        // The mask keeps only the screen size bits. LARGE and XLARGE give 2 columns; SMALL, NORMAL
        // and UNDEFINED give 1.
        int screenLayout =
                c.getResources().getConfiguration().screenLayout &
                    Configuration.SCREENLAYOUT_SIZE_MASK;

        boolean large = (screenLayout == Configuration.SCREENLAYOUT_SIZE_LARGE ||
                         screenLayout == Configuration.SCREENLAYOUT_SIZE_XLARGE);

        if (large) {
            columns = 2;
        } else {
            columns = 1;
        }

        return columns;
    }


    /**
     * TODO On pourrait décider de n'afficher que les parties qui ont des j/af
     *
     * @param empty
     */
    private void checkGameListEmpty(boolean empty) {
        // GONE rather than INVISIBLE, so the hidden empty-state views take no room in the layout.
        // Each view is null-checked in case it was not found in the layout.
        int display = empty ? View.VISIBLE : View.GONE;

        if (_noGameIcon != null)
            _noGameIcon.setVisibility(display);
        if (_noGameText != null)
            _noGameText.setVisibility(display);
    }


    private void launchCustomSearch() {
        Bundle currentBundle = getArguments();

        if (currentBundle != null) {
            int chosenMap = currentBundle.getInt(MAP_MASK, 0);
            int chosenLang = currentBundle.getInt(LANG_MASK, 0);
            int mvtTime = currentBundle.getInt(MAX_MVT_TIME, -1);
            int adjTime = currentBundle.getInt(MAX_ADJ_TIME, -1);

            _conspiFragCallback.getNetworkRequest().searchGameReplacePlayer(
                    chosenMap, chosenLang, mvtTime, adjTime);
        }
    }


    /**
     * Listener sur les éléments de la {@link #_gamesRecyclerView RecyclerView} utilisé pour gérer
     * le clic sur un item.
     */
    private class ClickGameListener implements View.OnClickListener {
        /**
         * Partie sur laquelle le clic sur l'item a eu lieu.
         */
        private final InfoPartieRemplacement _gameReplace;


        /**
         * <p>Constructeur du listener adapté à chaque partie affeichée dans la RecyclerView, passe
         * directement la partie concernée dans le listener et appelle la méthode correspondante du
         * fragment.</p>
         *
         * @param gameReplace Partie sur laquelle le clic à eu lieu.
         */
        ClickGameListener(InfoPartieRemplacement gameReplace) {
            _gameReplace = gameReplace;
        }


        /**
         * <p>Passe dans la méthode {@link #onGameClick(InfoPartieRemplacement)} du fragment
         * pour traiter le clic sur l'item.</p>
         *
         * @param view
         */
        @Override
        public void onClick(View view) {
            onGameClick(_gameReplace);
        }
    }


    /**
     * Adapter associé à la {@link ListGameReplacePlayerResultsFragment#_gamesRecyclerView
     * RecyclerView} permettant de gérer l'affichage des parties dans cette liste.
     *
     * @see #_searchResultsAdapter
     */
    class MyRecycleAdapter extends SearchResultsRecycleAdapter {
        /**
         * Liste contenant les parties à afficher dans la RecyclerView.
         */
        private final List<InfoPartieRemplacement> mGameListForAdapter;
        /**
         * {@link Timer Découleur} permettant de mettre à jour en cours de route l'état affiché
         * en fonction du temps restant avant la fin du timer.
         */
        private final Timer mTimer;


        /**
         * Constructeur de l'adapter de la RecyclerView, permet de spécifier la liste contenant les
         * parties à afficher dans la RecyclerView ainsi que le Timer utilisé pour les mise à jour
         * de l'état affiché.
         *
         * @param gameList liste contenant les parties à afficher
         * @param timer    {@link com.syvelia.android.utils.Timer} utilisé pour les mise à jour
         *                 de l'état affiché
         */
        MyRecycleAdapter(List<InfoPartieRemplacement> gameList, Timer timer, Context context) {
            super(context);
            mGameListForAdapter = gameList;
            mTimer = timer;
        }


        /**
         * <p>Gestion de la création du {@link ViewHolder} à associer à l'item en cours d'affichage
         * dans la RecyclerView.</p>
         *
         * @param viewGroup parent de la view venant d'être créée
         * @param i type de la view (inutilisé)
         * @return un {@link ViewHolder} ayant à sa disposition la logique venant d'être créé lors
         * de l'appel de la méthodes
         */
        @Override
        public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            View root = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.replace_game_item, viewGroup, false);
            return new ViewHolder(root);
        }


        /**
         * <p>Renvoie les informations de la partie à la position donnée et ajoute à la liste
         * fournie les identifiants des empires AFK de cette partie.</p>
         *
         * @param position la position de l"item à afficher
         * @param listeEmpAFK liste à compléter avec les empires AFK
         * @return les informations de la partie
         */
        @Override
        InfoPartie getInfoPartie(int position, List<Integer> listeEmpAFK) {
            // The caller's list is added to, not replaced, so it must be passed in empty for each
            // bind.
            InfoPartieRemplacement gameNow = mGameListForAdapter.get(position);
			listeEmpAFK.addAll(gameNow.getListeIdEmpireAFK());

            return gameNow.getInfoPartie();
        }


        @Override
        View.OnClickListener getOnClickListener(int position) {
            // Each bind creates a listener tied to the game at this position at bind time.
            return new ClickGameListener(mGameListForAdapter.get(position));
        }


        /**
         * TODO XXX Voir si je dois mettre des trucs pour virer les données de la partie à afficher
         *
         * @param holder
         */
        @Override
        public void onViewRecycled(SearchResultsRecycleAdapter.SearchResultsViewHolder holder) {
            // The state text is removed from the timer before the parent recycling runs, so a
            // reused holder is not updated for its old game.
            holder.onViewRecycled();

            super.onViewRecycled(holder);
        }


        /**
         * <p>Récupère le total d'éléments qui seront affichés à l'écran ({@code =>
         * notifyDataSetChanged()}).</p>
         *
         * @return le nombre d'éléments à afficher à l'écran
         */
        @Override
        public int getItemCount() {
            return mGameListForAdapter.size();
        }


        /**
         * Gestionnaire d'une partie en contenu dans la {@link ListGameReplacePlayerResultsFragment#_gamesRecyclerView
         * RecyclerView}.
         */
        public class ViewHolder extends SearchResultsRecycleAdapter.SearchResultsViewHolder {
            private final TextView mGameState;

            /**
             * <p>Constructeur du ViewHolder, passe la View générée dans la méthode parent
             * {@link MyRecycleAdapter#onCreateViewHolder(ViewGroup, int)} au super constructeur qui
             * se chargera de prendre en compte les éléments qui seront utilisées par ce ViewHolder.
             *
             * @param itemLayoutView la view du layout et de ses différents éléments
             */
            ViewHolder(View itemLayoutView) {
                super(itemLayoutView);
                mGameState = (TextView) itemLayoutView.findViewById(R.id.gameState);
            }


            @Override
            public void setTextSizes() {
                // Widths up to 480 use 11 dip text; anything wider uses 13 dip.
                if (mScreenWidth <= LOW_RES_SCREEN)
                    mGameState.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
                else
                    mGameState.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
            }


            /**
             * <p>Positionne la phase courante de la partie puis le texte d'état en fonction du
             * statut de la partie : pour une partie en cours ou en attente, le timer met à jour
             * le texte jusqu'à la date de résolution ou de début.
             * </p>
             *
             * @param game informations de la partie en cours
             */
            @Override
            public void setGameStartInfo(InfoPartie game) {
                setCurrentPhase(game);

                switch (game.getStatus()) {
                    case EN_COURS:
                        // Running games count down to their resolution date and pending games to
                        // their start date. Games not begun or ended get fixed text instead.
                        mTimer.add(mGameState, game.getDateResolution(),
                                R.string.gpf_text_game_current);
                        break;

                    case EN_ATTENTE:
                        mTimer.add(mGameState, game.getDateDebut(),
                                R.string.gpf_text_game_pending);
                        break;

                    case NON_COMMENCEE:
                        mGameState.setText(getString(R.string.gpf_text_game_not_begun));
                        break;

                    case TERMINEE:
                        mGameState.setText(getString(R.string.gpf_text_game_ended));
                        break;
                }

                // This is needed to make the text marquee scroll
                mGameState.setSelected(true);
            }


            @Override
            void setAvailableInfo(InfoPartie game, List<Integer> listeEmpAFK) {
                // The plural form is chosen from the number of AFK empires.
                mNbAvailable.setText(getResources().getQuantityString(
                        R.plurals.jgf_available_empires, listeEmpAFK.size(), " "));

                setAvailableFlags(game, listeEmpAFK);
            }


            @Override
            public void onViewRecycled() {
                // Retire l'item du Timer dès qu'il n'est plus visible
                mTimer.remove(mGameState);
            }
        }
    }
}
