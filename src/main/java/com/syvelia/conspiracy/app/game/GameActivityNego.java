package com.syvelia.conspiracy.app.game;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.transition.Fade;
import android.transition.Transition;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import com.syvelia.android.utils.RepetitiveAnimOpening;
import com.syvelia.conspiracy.app.R;
import com.syvelia.conspiracy.app.activityInterface.OnNegotiationListener;
import com.syvelia.conspiracy.app.map.AppOrdersA;
import com.syvelia.conspiracy.app.map.AppProvince;
import com.syvelia.conspiracy.conteneur.ConspiracyConst;
import com.syvelia.conspiracy.conteneur.IInfoConteneur;
import com.syvelia.conspiracy.conteneur.InfoJoueur;
import com.syvelia.conspiracy.conteneur.InfoPartie;
import com.syvelia.conspiracy.framework.ConspiracyFragment;
import com.syvelia.conspiracy.invitations.ContactDialogFragment;
import com.syvelia.conspiracy.invitations.OnInvitationListener;
import com.syvelia.conspiracy.invitations.SearchContactDialogFragment;
import com.syvelia.conspiracy.libDiplomacy.carte.DiploConst;
import com.syvelia.conspiracy.messagerie.RequeteConst;
import com.syvelia.conspiracy.messaging.AddNegotiationFragment;
import com.syvelia.conspiracy.messaging.NegotiationFlowFragment;
import com.syvelia.conspiracy.network.NetworkExecutor;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Abstract activity for a player who can negotiate
 */
public abstract class GameActivityNego<T extends AppOrdersA, U extends GameViewModel<T>> extends GameActivity<T, U>
        implements OnInvitationListener, OnNegotiationListener {
    public static final String MAP_NEGO_SWITCH = "Mga.MapNegoSwitch";
    public static final String PARAM_MASK_DEST = "currMaskDest";
    public static final String PARAM_SEVERAL_MSG = "currSeveralMsg";

    /* Invitation dialogs */
    private ContactDialogFragment _dialogInvite;
    private SearchContactDialogFragment _dialogSearchContact;
    /* Views on the navigation drawer */
    private TextView _itemNbNegociations;
    /* Toolbar */
    private TextView _toolbarNbMsg;
    private RepetitiveAnimOpening _repetitiveAnimator;
    private int _nbUnreadMsg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        _toolbarNbMsg = findViewById(R.id.nbMsgPastille);
        _repetitiveAnimator = new RepetitiveAnimOpening(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (_currGame != null) {
            refreshNbUnreadMsg();
            _repetitiveAnimator.start();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        _repetitiveAnimator.stop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (_repetitiveAnimator != null)
            _repetitiveAnimator.destroy();
    }

    @Override
    void setupDrawerLayout() {
        super.setupDrawerLayout();
        _itemNbNegociations = (TextView) ((LinearLayout) _negoMenuItem.getActionView()).getChildAt(0);
    }

    void updateDrawer(InfoPartie game) {
        _navigationView.post(() -> {
            try {
                _negoMenuItem.setEnabled(!game.isMuette() || game.isNegoOpenNow(60, false));
            } catch (Exception e) {
                finish();
            }
        });
    }

    @Override
    public void refreshDrawer(boolean force) {
        super.refreshDrawer(force);
        if (_currGame != null && isMyGame(_currGame)) {
            _itemNbNegociations.setText(String.format(Locale.getDefault(), "%d", _nbUnreadMsg));
            _itemNbNegociations.setVisibility(_nbUnreadMsg > 0 ? View.VISIBLE : View.INVISIBLE);
            try {
                _negoMenuItem.setEnabled(!_currGame.isMuette() ||
                        _currGame.isNegoOpenNow(60, false));
            } catch (Exception e) {
                finish();
            }
        }
    }

    @Override
    AdapterView.OnItemSelectedListener getOnItemSelectedListener(List<InfoPartie> mGameList) {
        return new OnGameSelectedListener(mGameList);
    }

    @Override
    List<InfoPartie> getGameList(InfoPartie currGame) {
        ConspiracyConst.StatusPartieEnum maxStatus = currGame.getStatus() != ConspiracyConst.StatusPartieEnum.TERMINEE
                && (currGame.getJoueurResultat() == ConspiracyConst.ResultatJoueurEnum.EN_JEU
                || currGame.getJoueurResultat() == ConspiracyConst.ResultatJoueurEnum.GAME_MASTER) ?
                currGame.getStatus() : ConspiracyConst.StatusPartieEnum.TERMINEE;
        return _dbHandler.getListePartie(maxStatus);
    }

    @Override
    public void postExecutedService(NetworkExecutor.ServiceType service,
                                    RequeteConst.CodeErreur code,
                                    int replyId,
                                    List<IInfoConteneur> replyObjList) {
        super.postExecutedService(service, code, replyId, replyObjList);
        if (_currGame != null) {
            refreshNbUnreadMsg();
            if (code != RequeteConst.CodeErreur.MSG_OK) {
                removeDialogFragmentLoading(service);
            } else {
                switch (service) {
                    case addContactFromInvit:
                        if (_dialogInvite != null)
                            _dialogInvite.refreshDialFrag();
                        _networkreq.getStatistics(_dbHandler.getListeContactInfo(false));
                        break;
                    case sendInvit:
                    case sendInvitReplace:
                        if (_dialogInvite != null)
                            _dialogInvite.removeLoading();
                        if (_dialogSearchContact != null)
                            _dialogSearchContact.dismiss();
                        removeSearchContactDialog();
                        break;
                    case searchContact:
                        List<String> listPseudoContacts = _dbHandler.getListeContactPseudo(true);
                        List<InfoJoueur> listResult = new ArrayList<>();
                        for (IInfoConteneur contact : replyObjList) {
                            InfoJoueur contactConteneur = (InfoJoueur) contact;
                            if (!listPseudoContacts.contains(contactConteneur.getPseudo()))
                                listResult.add(contactConteneur);
                        }
                        if (_dialogSearchContact != null)
                            _dialogSearchContact.setContactSearchList(listResult);
                        if (listResult.size() == 0)
                            displayErrorDialog(getString(R.string.scf_error_unknown_user));
                        break;
                }
            }
        }
    }

    @Override
    public void onMapSingleTap(AppProvince prov) {
        if (_selectedFragment instanceof PeekMapEmptyFragment) {
            displayProvinceInfo(prov);
        } else {
            super.onMapSingleTap(prov);
        }
    }

    void onMaskDiscussionSelected(InfoPartie game, int idCurrMask,
                                  boolean isSeveralMsgActive,
                                  List<ImageView> toTransitionList) {
        NegotiationFlowFragment nff = new NegotiationFlowFragment();
        Bundle fragBundle = NegotiationFlowFragment.createBundle(game, idCurrMask,
                false, isSeveralMsgActive);
        // Create the transition layout
        if (toTransitionList != null) {
            displayFragmentTransitions(nff, fragBundle, toTransitionList);
        } else { //Complete transition if no shared elements
            displayFragment(nff, fragBundle);
        }
    }

    private void displayFragment(ConspiracyFragment cf, Bundle fragBundle) {
        cf.setArguments(fragBundle);
        getSupportFragmentManager().beginTransaction()
                .setCustomAnimations(
                        R.animator.fade_in,
                        R.animator.fade_out,
                        R.animator.fade_in,
                        R.animator.fade_out)
                .replace(R.id.main_fragment_container, cf)
                .addToBackStack(null)
                .commit();
    }

    private void displayFragmentTransitions(NegotiationFlowFragment nff,
                                            Bundle fragBundle,
                                            List<ImageView> toTransitionList) {
        nff.setArguments(fragBundle);
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction()
                .replace(R.id.main_fragment_container, nff)
                .addToBackStack(null);

        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
            Transition transition = new Fade()
                    .setDuration(500L)
                    .setStartDelay(100L)
                    .addTarget(R.id.coordinatorNego);
            // Keep track of all transitioning elements
            for (ImageView imageView : toTransitionList) {
                ft.addSharedElement(imageView, imageView.getTransitionName());
                // Excludes all children of the image view from the transition
                transition.excludeChildren(imageView, true);
            }
            // Add transition to the previous selected fragment
            _selectedFragment.setExitTransition(transition);
            _selectedFragment.setReenterTransition(new Fade().setDuration(500L));
            // Add transition to the new fragment
            nff.setSharedTransition(this);
        } else { // Complete transition before Marshmallow
            ft.setCustomAnimations(
                    R.animator.fade_in,
                    R.animator.fade_out,
                    R.animator.fade_in,
                    R.animator.fade_out);
        }
        ft.commit();
    }

    @Override
    public void refreshNbUnreadMsg() {
        _nbUnreadMsg = _dbHandler.getNbMessagesNonLus(_currGame.getId());
        refreshPastille(_nbUnreadMsg);
        refreshDrawer();
    }

    @Override
    public boolean isNegoFlowNotifEnabled(int idGame, int idMask) {
        return !_dbHandler.isNotifNegoIgnorees(idGame, idMask);
    }

    @Override
    public boolean enableNotifToNegoFlow(int idGame, int idMask) {
        return _dbHandler.supprimeFiltreNotifNego(idGame, idMask);
    }

    @Override
    public boolean disableNotifToNegoFlow(int idGame, int idMask) {
        return _dbHandler.ignoreNotifNego(idGame, idMask);
    }

    @Override
    public void onNewDiscussion(InfoPartie game) {
        AddNegotiationFragment anf = new AddNegotiationFragment();
        // Pass the game conteneur
        Bundle bundle = new Bundle();
        bundle.putSerializable("game", game);
        bundle.putString("messageToForward", "");
        displayFragment(anf, bundle);
    }

    @Override
    public void forwardMessageDialog(InfoPartie game, int empMaskID, String messageToForward,
                                     int idEmpire) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("game", game);
        bundle.putString("messageToForward", messageToForward);
        bundle.putInt("sourceMask", empMaskID);
        bundle.putSerializable("empireMask", idEmpire);

        displayFragment(new AddNegotiationFragment(), bundle);
    }

    @Override
    public void peekAtMap() {
        displayFragment(new PeekMapEmptyFragment(), null);
    }

    // region Toolbar
    private void refreshPastille(int count) {
        if (_toolbarNbMsg != null) {
            if (count > 0) {
                if (_toolbarNbMsg.getVisibility() == View.INVISIBLE) {
                    _repetitiveAnimator.add(_toolbarNbMsg, true);
                    _toolbarNbMsg.setVisibility(View.VISIBLE);
                }
            } else {
                _repetitiveAnimator.remove(_toolbarNbMsg);
                _toolbarNbMsg.setVisibility(View.INVISIBLE);
            }
            _toolbarNbMsg.setText(String.format(Locale.getDefault(), "%d", count));
        }
    }

    // endregion
    // region Invitations
    @Override
    void updateGameDisplay(boolean drawDelta, boolean resetScaleCenter) {
        super.updateGameDisplay(drawDelta, resetScaleCenter);
        showWaitingPlayersDialog();
    }

    void showWaitingPlayersDialog() {
        if (_currGame.getStatus() == ConspiracyConst.StatusPartieEnum.NON_COMMENCEE
                && (!_currGame.isManaged() || _currGame.isGameMaster())
                && _dialogInvite == null
                && _dialogSearchContact == null) {
            int[] idJoueurs = _currGame.getIdJoueurs();
            int nbPlayers = 0;
            for (int idJoueur : idJoueurs) {
                if (idJoueur == -1) {
                    nbPlayers++;
                }
            }
            // Display a warning if the game is not full and not managed or if it is managed and user is GM
            if (nbPlayers > 0) {
                PleaseInviteDialog
                        .createPleaseInviteDialog(nbPlayers, _currGame)
                        .show(getSupportFragmentManager(), "unstarted");
            }
        }
    }

    @Override
    public void showSearchContactDialog(int errorResId, String username,
                                        DiploConst.TypeCarteE mapTypeNego, boolean isGameMaster) {
        SearchContactDialogFragment fragment = SearchContactDialogFragment
                .createSearchContactDialogFragment(
                        errorResId, username, mapTypeNego, isGameMaster);
        fragment.show(getSupportFragmentManager(), "dialogSc");
    }

    @Override
    public void setContactDialog(ContactDialogFragment dialogContact) {
        _dialogInvite = dialogContact;
    }

    @Override
    public void setSearchContactDialog(SearchContactDialogFragment dialogSearchContact) {
        _dialogSearchContact = dialogSearchContact;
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
    public void invite(int idContact, int idPartie, int idJoueurReplace, String message,
                       boolean isFromSearchContact, boolean addToContact) {
        if (idJoueurReplace == -1) {
            _networkreq.sendInvitation(idPartie, idContact, message);
        } else {
            _networkreq.sendInvitationReplace(idPartie, idContact, idJoueurReplace, message);
        }
        if (!isFromSearchContact) {
            // Add a temporary loading spinner
            if (_dialogInvite != null)
                _dialogInvite.addLoading();
        } else {
            if (addToContact) {
                _networkreq.addContactFromInvit(idContact);
            }
            // Add a temporary loading spinner
            if (_dialogSearchContact != null)
                _dialogSearchContact.addLoading();
        }
    }

    void removeDialogFragmentLoading(NetworkExecutor.ServiceType service) {
        if (service == NetworkExecutor.ServiceType.sendInvit
                || service == NetworkExecutor.ServiceType.sendInvitReplace) {
            // Remove the loading spinner on the fragment
            if (_dialogInvite != null)
                _dialogInvite.removeLoading();
            if (_dialogSearchContact != null)
                _dialogSearchContact.removeLoading();
        }
    }

    private class OnGameSelectedListener implements AdapterView.OnItemSelectedListener {

        private final int[] _gameIds;
        private final boolean[] _isGameMaster;

        OnGameSelectedListener(List<InfoPartie> mGameList) {
            _gameIds = new int[mGameList.size()];
            _isGameMaster = new boolean[mGameList.size()];
            for (int i = 0; i < mGameList.size(); i++) {
                InfoPartie game = mGameList.get(i);
                _gameIds[i] = game.getId();
                _isGameMaster[i] = game.isGameMaster();
            }
        }

        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            int gameIdSelected = _gameIds[position];
            boolean gmStatus = _isGameMaster[position];
            // Check if the game selected is the same as the one already displayed
            if (_currGame.getId() != gameIdSelected) {
                // If the activity should change because of a GM status mismatch we need to start a new activity
                if (_currGame.isGameMaster() != gmStatus) {
                    Intent intent = new Intent(getApplicationContext(),
                            gmStatus ? GameActivityGameMaster.class : GameActivityPlay.class);
                    intent.putExtra("currIdGame", gameIdSelected);
                    startActivity(intent);
                    finish();
                } else {
                    clearBackStack();
                    getGameViewModel().loadGame(gameIdSelected);
                }
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {
        }
    }
}
