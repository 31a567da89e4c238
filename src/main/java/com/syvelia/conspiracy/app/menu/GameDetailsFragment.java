package com.syvelia.conspiracy.app.menu;

import android.os.Bundle;

import com.syvelia.conspiracy.app.R;
import com.syvelia.conspiracy.app.game.GameParametersFragment;
import com.syvelia.conspiracy.conteneur.InfoPartie;

public class GameDetailsFragment extends GameParametersFragment {
    /**
     * Argument key. When it is absent, onCreate treats the fragment as joining.
     */
    private static final String JOIN_GAME = "GDF.joinGame"; // Si cet argument existe dans les arguments et qu'il est égal à true on veut embarquer dans la partie, sinon on veut suivre la partie.

    private boolean _joinGame;

    /*-------------------------------------- Constructeur ----------------------------------------*/
    public GameDetailsFragment() {
        _burgerMenu = false;
        _useFab     = true;
    }

    /**
     * Création d'un Bundle contenant tous les paramètres nécessaires pour un GameDetailsFragment.
     * @param infoGame  Information sur la partie.
     * @param joinGame  true pour embarquer dans la partie, false pour la suivre.
     * @return  Bundle initialisé.
     */
    static Bundle newArgsBundle(InfoPartie infoGame, boolean joinGame) {
        Bundle args = new Bundle();
        // The same Bundle is passed unchanged to JoinDialogFragment when the FAB is pressed.
        args.putSerializable("infoCurrentGame", infoGame);
        args.putBoolean(JOIN_GAME, joinGame);
        return args;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Si désactiver c'est nous qui voulons suivre la partie.
        Bundle args = getArguments();
        // Missing arguments or a missing key both default to join. Only an explicit false means
        // follow.
        _joinGame = (args == null || args.getBoolean(GameDetailsFragment.JOIN_GAME, true));

        // The title is set only when a current game is available after super.onCreate.
        if (_currentGame != null)
            _title = _currentGame.getNom();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Captured as final so the FAB lambda can forward it to the join dialog.
        final Bundle args = getArguments();

        // Initialisation du Floating button.
        _conspiFragCallback.setFabLayout(R.drawable.ic_plus);
        _conspiFragCallback.getFab().setOnClickListener(view -> {
            if (_joinGame) {
                // Lance l'affichage de la boite de dialogue pour la convocation du fragment GameJoinFragment.
                JoinDialogFragment.newInstance(args).show(_fragmentActivity.getSupportFragmentManager(),"dialog");
            }
            else
                _conspiFragCallback.getNetworkRequest().addObservation(_currentGame.getId(), true);
        });
    }
}
