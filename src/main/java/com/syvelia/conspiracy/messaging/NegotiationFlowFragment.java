/*
 * Displays one negotiation thread for one game and one recipient mask, read from the local
 * database in pages of 20 with the newest message at the bottom, and lets the player write, send
 * and draft messages. onActivityCreated reads the arguments written by createBundle, builds the
 * header flags, wires the RecyclerView, adapter and scroll listener around one shared message
 * list, loads the first page and restores any draft. Sending writes to the database and starts a
 * network sync, and refreshFragment then reloads the loaded window and merges it into the shared
 * list through a Reorderer. The counters _offsetMsg, nbMsgLoaded and _totalMsg define that window,
 * and onPause acknowledges read messages and saves the draft.
 */
package com.syvelia.conspiracy.messaging;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.transition.Fade;
import android.transition.Transition;
import android.transition.TransitionInflater;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.view.ViewCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.syvelia.android.utils.Reorderer;
import com.syvelia.conspiracy.app.R;
import com.syvelia.conspiracy.app.activityInterface.NullOnNegotiationListener;
import com.syvelia.conspiracy.app.activityInterface.OnNegotiationListener;
import com.syvelia.conspiracy.app.data.DatabaseHandler;
import com.syvelia.conspiracy.app.data.NegotiationMsg;
import com.syvelia.conspiracy.app.game.GameActivityGameMaster;
import com.syvelia.conspiracy.app.game.GameActivityPlay;
import com.syvelia.conspiracy.app.map.data.BoardDataFactory;
import com.syvelia.conspiracy.conteneur.InfoPartie;
import com.syvelia.conspiracy.framework.ConspiracyFragment;
import com.syvelia.conspiracy.libDiplomacy.carte.DiploConst;
import com.syvelia.conspiracy.network.NetworkExecutor;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the NegoFlowCallback of its adapter and scroll listener, which call back for paging,
 * unread counts and forwarding.
 */
public class NegotiationFlowFragment extends ConspiracyFragment implements View.OnClickListener, NegoFlowCallback {

    private NegotiationFlowAdapter _adapter;
    /**
     * Lets the first refreshFragment call after creation only acknowledge messages and skip the
     * reload, since onActivityCreated has just loaded the list.
     */
    private boolean firstRefresh;
    private boolean _fromMainMenu;

    private TextView _nbUnreadMsgCircle;
    /**
     * Oldest message at index 0. The adapter and the scroll listener hold this same instance, so
     * it is only changed in place and never replaced.
     */
    private List<NegotiationMsg> _listNegoMsg;

    private InfoPartie _currGame;

    private DatabaseHandler _dbHandler;

    private RecyclerView _messageRecyclerView;
    private ImageView _imageShadow;
    private EditText _texteMsg;
    private Button _buttonNewMessInDiscu;
    private View _downButton;

    private LinearLayout _flagsHeaderLayout;
    private LinearLayout _underLinerLayout;
    private ImageView _myFlagHeaderView;
    private ImageView _myUnderLinerView;

    private NegotiationFlowScrollListener _msgScrollListener;

    private LinearLayoutManager _layoutManager;
    /**
     * Bit i set means empire i takes part in this thread, as tested by maskContainsEmpire.
     */
    private int _masqueDest;

    private Transition _transition;

    public static final long FLAG_SHARED_ELT_TRANS_TIME = 500;
    private static final String FLAG_TRANSITION_PREFIX = "trans_image_";
    private static final int HEADER_FLAGS_DIM_DP        = 25;
    private static final int HEADER_FLAGS_MARGIN_LEFT   = 6;
    private static final int HEADER_UNDERLINER_DIM_DP   = 25;


    // ###################################### Pagination ###########################################
    private static final String ARG_NEGO_GAME = "game";
    private static final String ARG_NEGO_MASK = "mask";
    private static final String ARG_FROM_MAIN_MENU = "fromMainMenu";
    public static final int MARGE_FIN_NEGO_SEC = 60;

    private static final int DEFAULT_LIMIT_MSG = 20;
    /**
     * The loaded messages are the database positions from _offsetMsg up to _totalMsg, and
     * nbMsgLoaded equals _totalMsg - _offsetMsg after each load. For example, with 45 messages the
     * first page gives nbMsgLoaded 20 and _offsetMsg 25.
     */
    private int _offsetMsg;
    private int nbMsgLoaded;
    private int _totalMsg;

    /**
     * getNbUnreadMsg returns this minus _nbUnreadRead, which the scroll listener raises through
     * incrementNbUnreadRead as unread messages come into view.
     */
    private int _nbUnreadMsgFromDb;
    private int _nbUnreadRead;
    // ###################################### FIN Pagination ###########################################


    // #################################### Reordonneur des messages ###################################
    private static final int MSG_UPDATED_STATUS = -2;

    /**
     * Checks a pair of messages in a fixed order. A read message and an in-sending message from
     * the same empire, with the same text and dates less than 15 apart, give MSG_UPDATED_STATUS
     * even when their ids differ. Otherwise different ids give Integer.MIN_VALUE. With the same
     * id, a read a against an unread b gives MSG_UPDATED_STATUS, and anything else gives 0.
     */
    private static final Reorderer.ReordererComparator<NegotiationMsg> comparator = new Reorderer.ReordererComparator<NegotiationMsg>() {
        @Override
        public int compare(NegotiationMsg a, NegotiationMsg b) {
            if (a.isLu() && b.isEnEnvoi() && a.getIdEmpireSrc() == b.getIdEmpireSrc()
                    && a.getTexte().equals(b.getTexte())
                    && Math.abs(a.getDate() - b.getDate()) < 15) {
                return MSG_UPDATED_STATUS;
            } else if (a.getId() != b.getId())
                return Integer.MIN_VALUE;
            else if (a.isLu() && !b.isLu()) {
                return MSG_UPDATED_STATUS;
            } else {
                return 0;
            }
        }
    };

    /**
     * Narrows the message id to int by a cast, because the Reorderer identifies items by int.
     */
    private static final Reorderer.Identificator<NegotiationMsg> identificator = new Reorderer.Identificator<NegotiationMsg>() {
        @Override
        public int idOf(NegotiationMsg objet) {
            return (int) objet.getId();
        }
    };
    // ################################## FIN Reordonneur des messages #################################



    private OnNegotiationListener _callback = new NullOnNegotiationListener();

    /**
     * Every key written here is read back in onActivityCreated. The map-switch flag uses the
     * literal key "Mga.MapNegoSwitch", which is the same key onOptionsItemSelected puts on its
     * Intent.
     */
    public static Bundle createBundle(InfoPartie game, int mask, boolean fromMainMenu, boolean mapNegoSwitch) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(ARG_NEGO_GAME, game);
        bundle.putInt(ARG_NEGO_MASK, mask);
        bundle.putBoolean(ARG_FROM_MAIN_MENU, fromMainMenu);
        bundle.putBoolean("Mga.MapNegoSwitch", mapNegoSwitch);
        return bundle;
    }

    public NegotiationFlowFragment() {
        // Sets the inherited _menuId to the negotiation drawer item.
        _menuId = R.id.nav_nego;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        _title = getString(R.string.ga_drawer_button_negociation);
        // Reset on every creation, so a recreated fragment also skips its first refresh.
        firstRefresh = true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.negotiation_flow_fragment, container, false);

        _messageRecyclerView = (RecyclerView) view.findViewById(R.id.listeMessages);
        _imageShadow = (ImageView) view.findViewById(R.id.shadow_flag_barre);
        _texteMsg = (EditText) view.findViewById(R.id.textNewMsgInDiscussion);
        _buttonNewMessInDiscu = (Button) view.findViewById(R.id.button_send_new_messInDiscussion);
        _downButton = view.findViewById(R.id.downButton);
        _nbUnreadMsgCircle = (TextView) view.findViewById(R.id.nbUnread);
        _flagsHeaderLayout = (LinearLayout) view.findViewById(R.id.flagHeader);
        _underLinerLayout = (LinearLayout) view.findViewById(R.id.empire_underliner);
        // _myFlag dans les headers
        _myFlagHeaderView = (ImageView) view.findViewById(R.id.flag_mine);
        _myUnderLinerView = (ImageView) view.findViewById(R.id.underLiner_mine);

        // Keeps the send button disabled while the field is empty. The setText calls for the draft
        // and after sending also fire this watcher, so they update the button too.
        _texteMsg.addTextChangedListener(new TextWatcher(){
            public void afterTextChanged(Editable s) {
                _buttonNewMessInDiscu.setEnabled(s.length() != 0);
            }
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            public void onTextChanged(CharSequence s, int start, int before, int count) {}
        });

        _downButton.setOnClickListener(this);
        // setOnClickListener makes the root view clickable even with a null listener, so taps on
        // empty areas are consumed here instead of reaching views behind the fragment.
        view.setOnClickListener(null);

        return view;
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        FragmentActivity activity = getActivity();

        // Fails fast when the host cannot receive peekAtMap, refreshNbUnreadMsg and
        // forwardMessageDialog.
        if (!(activity instanceof OnNegotiationListener))
            throw new ClassCastException("Hosting activity must implement OnNegotiationListener");
        _callback = (OnNegotiationListener) activity;

        _dbHandler = _conspiFragCallback.getDatabaseHandler();
        _spinnerVisibility = false;

        Bundle args = getArguments();
        // Without arguments the method stops here, and the list, adapter and scroll listener stay
        // unset.
        if (args == null) {
            // Not supposed to
            return;
        }

        _fromMainMenu = args.getBoolean(ARG_FROM_MAIN_MENU);
        _currGame = (InfoPartie) args.getSerializable(ARG_NEGO_GAME);
        _masqueDest = args.getInt(ARG_NEGO_MASK);

        // Must run after _currGame and _masqueDest are read, because it uses both.
        setHeaderFlags(activity, _currGame.getTypeCarte());

        // The flag is removed from the arguments, so a recreated fragment with the same arguments
        // does not open the map a second time.
        if (args.getBoolean("Mga.MapNegoSwitch")) {
            args.remove("Mga.MapNegoSwitch");
            _callback.peekAtMap();
        }

        // Gestion des cas particuliers ou l'on ne peut pas envoyer de messages
        if (!_currGame.isNegoOpenNow(MARGE_FIN_NEGO_SEC, true)) {
            _texteMsg.setVisibility(View.GONE);
            _buttonNewMessInDiscu.setVisibility(View.GONE);
        }

        _listNegoMsg = new ArrayList<>();
        _adapter = new NegotiationFlowAdapter(activity, this, _currGame, _listNegoMsg);
        _layoutManager = new LinearLayoutManager(activity);
        // Stacking from the end keeps a short thread against the bottom, next to the input field.
        _layoutManager.setStackFromEnd(true);
        _messageRecyclerView.setLayoutManager(_layoutManager);
        _messageRecyclerView.setAdapter(_adapter);
        _messageRecyclerView.setItemAnimator(new NegoItemAnimator());

        // Receives the same list, adapter and layout manager instances, so its updates and the
        // fragment's updates act on one shared state.
        _msgScrollListener = new NegotiationFlowScrollListener(activity, this
                , _imageShadow, _downButton, _nbUnreadMsgCircle
                , _listNegoMsg, _messageRecyclerView, _adapter, _layoutManager);
        _messageRecyclerView.addOnScrollListener(_msgScrollListener);



        // Counts this thread's messages without the blocked empires. The pagination counters are
        // reset before the first page is loaded.
        _totalMsg = _dbHandler.getNbMessagesNegoFlow(_currGame.getId()
                , _masqueDest, _currGame.getMasqueEmpiresBloques(), true);
        _offsetMsg = 0;
        nbMsgLoaded = 0;
        _nbUnreadMsgFromDb = 0;
        _nbUnreadRead = 0;
        // When the first page holds messages, the view jumps to the first unread one. With no
        // messages, the header shadow is hidden.
        if (addOlderNegoMsg() > 0) {
            _adapter.notifyDataSetChanged();
            scrollToUnread();
        } else {
            _imageShadow.setVisibility(View.INVISIBLE);
        }

        // Border opening
        Animation openingAnimation = AnimationUtils.loadAnimation(activity, R.anim.opening);
        _texteMsg.startAnimation(openingAnimation);
        _buttonNewMessInDiscu.startAnimation(openingAnimation);

        // Restoring a draft also removes the shared-element return animation, just as a refresh of
        // changed content does.
        String texteBrouillon = _dbHandler.getBrouillon(_currGame.getId(), _masqueDest);
        _texteMsg.setText(texteBrouillon);
        if (texteBrouillon != null)
            removeReturnSharedTransition();


        _buttonNewMessInDiscu.setOnClickListener(this::messageSentEvent);
    }

    /**
     * Événement appelé lorsque l'utilisateur clique sur le bouron "Envoyer" pour ajouter un nouveau
     * message.
     * Envoi du message uniquement si la négociation est encore ouverte, compte tenu de la marge
     * {@link #MARGE_FIN_NEGO_SEC}.
     */
    private void messageSentEvent(View view) {
        // Checked again at click time because negotiation can close while the screen is open. The
        // text is read before the field is cleared, and the sendMsg refresh scrolls to the bottom
        // when the list grows.
        if (_currGame.isNegoOpenNow(MARGE_FIN_NEGO_SEC, true)) {
            sendMessage(_texteMsg.getText().toString());
            _texteMsg.setText(null);
            refreshFragment(NetworkExecutor.ServiceType.sendMsg);
        } else {
            _conspiFragCallback.display(
                    getResources().getString(R.string.nff_nego_closed));
        }
    }

    /**
     * Créé les drapeaux des empires dans le header, avec les bonnes marges
     */
    private void setHeaderFlags(Context context, DiploConst.TypeCarteE typeCarte) {
        // flagsRes and underLinerRes are both indexed by empire number, and myMask is used as such
        // an index.
        Resources resources = context.getResources();
        DisplayMetrics displayMetrics = resources.getDisplayMetrics();

        int[] flagsRes = BoardDataFactory.getFlagResIds(typeCarte, _currGame.isManaged(), resources);
        int[] underLinerRes = BoardDataFactory.getEmpireColors(typeCarte, _currGame.isManaged(), resources);
        int myMask =  _currGame.getJoueurIdEmpire();
        final int nEmp = flagsRes.length;
        int minMargin = HEADER_FLAGS_MARGIN_LEFT;

        int nVisibleFlags = 0;
        List<ImageView> flags = new ArrayList<>();
        // Ajout des flags dans le header
        for (int i = 0; i < nEmp; ++i) {
            // Skips empires outside the thread and the player's own empire, whose flag goes in
            // _myFlagHeaderView instead.
            if (!maskContainsEmpire(_masqueDest, i) || i == myMask)
                continue;

            ImageView image = new ImageView(context);
            image.setImageResource(flagsRes[i]);
            // Inserting at index nVisibleFlags keeps the added flags in ascending empire order,
            // ahead of any children the layout already holds.
            _flagsHeaderLayout.addView(image, nVisibleFlags);
            flags.add(image);
            nVisibleFlags++;
            // Un nom pour l'animation inverse au retour au menu
            ViewCompat.setTransitionName(image, getFlagTransitionName(_masqueDest, i));
        }

        // Ajout des flag colorer en dessous de ceux des empires
        int nUnderlinerFlags = 0;
        List<ImageView> underliners = new ArrayList<>();
        for (int i = 0; i < nEmp; ++i) {
            if (!maskContainsEmpire(_masqueDest, i) || i == myMask)
                continue;
            ImageView image = new ImageView(context);
            image.setBackgroundColor(underLinerRes[i]);
            _underLinerLayout.addView(image, nUnderlinerFlags);
            underliners.add(image);
            nUnderlinerFlags++;
        }

        // nFlags is at least minMargin (6), so minMargin serves both as a flag-count threshold and
        // as the default margin. Past 6 flags, the margin shares 186 dp among them. With 7 flags
        // it is (186-175)/7 = 1 dp, and with 8 flags it is (186-200)/8 = -1 dp after integer
        // truncation, so the flags overlap. With up to 6 flags it stays 6 dp.
        int nFlags = (nUnderlinerFlags > minMargin) ? nUnderlinerFlags : minMargin;
        // Ecart entre flags
        int marginFlags = (nFlags > minMargin) ? (186 - HEADER_FLAGS_DIM_DP * nFlags) / nFlags : minMargin;
        for (ImageView image : flags) {
            // Flags and underliners get the same size and left margin, so each color block sits
            // under its flag.
            int dimFlags = dpToPx(HEADER_FLAGS_DIM_DP, displayMetrics);
            LinearLayout.LayoutParams layoutParams =
                    new LinearLayout.LayoutParams(dimFlags, dimFlags);
            // Marge haute = 0 ;-)
            layoutParams.setMargins(dpToPx(marginFlags, displayMetrics), 0, 0, 0);
            image.setLayoutParams(layoutParams);
        }
        for (ImageView image : underliners) {
            int dimFlags = dpToPx(HEADER_FLAGS_DIM_DP, displayMetrics);
            LinearLayout.LayoutParams layoutParams =
                    new LinearLayout.LayoutParams(dimFlags, dimFlags);
            // Marge haute = 0 ;-)
            layoutParams.setMargins(dpToPx(marginFlags, displayMetrics), 0, 0, 0);
            image.setLayoutParams(layoutParams);
        }

        // myMask must be a valid index into both arrays.
        _myFlagHeaderView.setImageResource(flagsRes[myMask]);
        _myUnderLinerView.setBackgroundColor(underLinerRes[myMask]);
    }

    /**
     * The int cast drops the fractional pixel, for example 25 dp at density 1.5 gives 37.5, which
     * becomes 37 px.
     */
    private int dpToPx(int dp, DisplayMetrics displayMetrics) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, displayMetrics);
    }



    /**
     * Deletes the draft first, so onPause does not save it again once the field is cleared. The
     * message is then written locally before the network sync is started.
     */
    private void sendMessage(String body) {
        _dbHandler.supprimeBrouillon(_currGame.getId(), _masqueDest);
        _dbHandler.ecrisMessage(_currGame.getId(), _currGame.getJoueurIdEmpire(),  _masqueDest, body);
        // enclenche la synchronisation
        _conspiFragCallback.getNetworkRequest().sendMessages();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_toolbar_switch_arrows, menu);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        // Hides every menu item and then shows only the nego/map switch.
        setAllMenuItemsVisibility(menu, false);
        menu.findItem(R.id.switch_nego_map).setVisible(true);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        boolean handled = true;
        int itemId = item.getItemId();
        if (itemId == R.id.switch_nego_map) {
            // Opened from the main menu, no game activity lies beneath, so this starts the
            // game-master or play activity with the game id, the mask and the switch marker.
            // Otherwise the host activity is asked to show the map.
            if (_fromMainMenu) {
                // Bypass le fragment de MapPreview
                Intent intent = new Intent(getActivity(), _currGame.isGameMaster() ?
                        GameActivityGameMaster.class :
                        GameActivityPlay.class);
                // Identifiant de la partie
                intent.putExtra("currIdGame", _currGame.getId());
                // Masque des empires actif dans la Messagerie
                intent.putExtra("currMaskDest", _masqueDest);
                // Marqueur donnez à la GA
                intent.putExtra("Mga.MapNegoSwitch", true);
                startActivity(intent);
            } else {
                _callback.peekAtMap();
            }
        } else {
            handled = false;
        }
        return handled;
    }


    /**
     * Acknowledges read messages when the database reports pending ones. An empty field deletes
     * the draft. A non-empty field updates the draft, or inserts it when MAJBrouillon returns
     * false, stamped with the epoch time in seconds.
     */
    public void onPause() {
        super.onPause();
        if (_dbHandler.isUnreadMsg2Ack()) {
            _conspiFragCallback.getNetworkRequest().acquitMsgRead();
        }

        // Sauvegarde du brouillon
        if(_texteMsg.getText().length() == 0) {
            _dbHandler.supprimeBrouillon(_currGame.getId(), _masqueDest);
        } else {
            _conspiFragCallback.display(getString(R.string.nff_info_draft_saved));
            int now = (int) (System.currentTimeMillis() / 1000);
            if (!_dbHandler.MAJBrouillon(_currGame.getId(), _masqueDest
                    , _texteMsg.getText().toString(), now))
                _dbHandler.ajoutBrouillon( _currGame.getId(), _masqueDest
                        , _texteMsg.getText().toString(), now );
        }
    }




    @Override
    public synchronized int addOlderNegoMsg() {
        // Any insertion the scroll listener has posted is cancelled before the shared list is
        // changed.
        _msgScrollListener.cancelPostedInsertion();
        int nbAdd = 0;
        int nbNewUnreadMsg = 0;
        while (nbMsgLoaded < _totalMsg && nbAdd < DEFAULT_LIMIT_MSG) {
            int nbNew = DEFAULT_LIMIT_MSG;
            if (nbMsgLoaded + DEFAULT_LIMIT_MSG > _totalMsg)
                nbNew = _totalMsg - nbMsgLoaded;
            nbMsgLoaded += nbNew;
            _offsetMsg = _totalMsg - nbMsgLoaded;
            // ajout en haut
            List<NegotiationMsg> negoMsg = _dbHandler.getInvMessagesFlow(_currGame.getId(), _masqueDest, _currGame.getMasqueEmpiresBloques(), _offsetMsg, nbNew);
            for (NegotiationMsg msg : negoMsg) {
                if (removeResolutionMsg(msg, _listNegoMsg))
                    nbAdd--;
                // Each message is inserted at index 0, so the query's order is reversed in the
                // list.
                _listNegoMsg.add(0, msg);
                nbAdd++;
                nbNew--;
                // Recording nbAdd at an unread message gives its distance from the bottom of the
                // batch, which scrollToUnread uses as size minus count. For example, if the 3rd
                // prepended message is unread, the view goes to size - 3.
                if (msg.isNonLu())
                    nbNewUnreadMsg = nbAdd;
                if (nbAdd == DEFAULT_LIMIT_MSG) {
                    // On n'a pas eut besoin d'aller jusqu'à la fin des nouveaux, on rectifie l'offsetMsg
                    _offsetMsg += nbNew;
                    nbMsgLoaded = _totalMsg - _offsetMsg;
                    break;
                }
            }
        }
        _nbUnreadMsgFromDb += nbNewUnreadMsg;
        _msgScrollListener.updateUnreadCircle();
        return nbAdd;
    }

    /**
     *
     * @return la nouvelle liste des messages de la négociation.
     */
    private synchronized List<NegotiationMsg> reloadNegoMsg() {
        // Fetches the whole current window, nbMsgLoaded messages from _offsetMsg, and builds a
        // fresh list the same way addOlderNegoMsg does, collapsing and reversing the messages.
        List<NegotiationMsg> newList = _dbHandler.getInvMessagesFlow(_currGame.getId(), _masqueDest
                , _currGame.getMasqueEmpiresBloques(), _offsetMsg, nbMsgLoaded);
        List<NegotiationMsg> subList = new ArrayList<>(newList.size());
        // On peut forcer l'ajout de tous les messages en tête car sont antérieurs aux messages déjà visibles
        int count = 0;
        for (NegotiationMsg msg : newList) {
            if (removeResolutionMsg(msg, subList))
                count--;
            count++;
            // Unlike addOlderNegoMsg, this overwrites the unread count with the position of the
            // last unread message seen, because the entire window is rebuilt.
            if (!msg.isLu())
                _nbUnreadMsgFromDb = count;
            subList.add(0, msg);
        }
        _msgScrollListener.updateUnreadCircle();
        return subList;
    }

    /**
     * Retire le premier message de la liste si {@code msg} et les 2 premiers messages de la liste
     * sont des messages de résolution.
     *
     * @param msg message à ajouter
     * @param subList liste des messages
     * @return {@code true} si un message a été retiré, {@code false} sinon.
     */
    private boolean removeResolutionMsg(NegotiationMsg msg, List<NegotiationMsg> subList) {
        // Requires a resolution message and two resolution messages at the front. Prepending R0 to
        // [R1, R2, …] gives [R0, R2, …], so a run of consecutive resolution messages keeps only
        // its first-inserted and latest-inserted entries.
        if (subList.size() >= 2 && msg.isMasqueResolution()) {
            NegotiationMsg last0 = subList.get(0);
            NegotiationMsg last1 = subList.get(1);
            if (last0.isMasqueResolution() && last1.isMasqueResolution()) {
                subList.remove(0); // retire le premier, le deuxième remplaçe le premier et ainsi de suite
                return true;
            }
        }
        return false;
    }

    @Override
    public void refreshFragment(NetworkExecutor.ServiceType serviceType) {
        // Each listed service type acknowledges this thread's read messages and refreshes the
        // host's unread badge, and the other types are ignored.
        switch (serviceType) {
            case updateGame:
            case sendMsg:
            case updateAllData:
            case quietUpdate:
            case updateNegotiations:
            case ackMsgRead:
                _dbHandler.setAcquitteMsgLus(_currGame.getId(), _masqueDest);
                _callback.refreshNbUnreadMsg();
                if (firstRefresh) {
                    firstRefresh = false;
                } else {
                    removeReturnSharedTransition();
                    int countBefore = _listNegoMsg.size();
                    boolean scrollEnd = _msgScrollListener.isAlmostAtBottom();
                    _totalMsg = _dbHandler.getNbMessagesNegoFlow(_currGame.getId(), _masqueDest, _currGame.getMasqueEmpiresBloques(), true);
                    // Keeps the top of the window fixed at _offsetMsg and extends it to the new
                    // total. For example, with offset 25 and a total rising from 45 to 47,
                    // nbMsgLoaded becomes 22.
                    nbMsgLoaded = _totalMsg - _offsetMsg;

                    List<NegotiationMsg> list = reloadNegoMsg();
                    // Passes the old list, the reloaded list, the adapter, comparator and
                    // identificator to a Reorderer, which updates _listNegoMsg in place.
                    new Reorderer<>(_listNegoMsg, list, _adapter, comparator, identificator).execute();
                    // Jumps to the newest message only when the list grew and the user was already
                    // near the bottom or has just sent a message.
                    if (countBefore < _listNegoMsg.size() && (scrollEnd || serviceType == NetworkExecutor.ServiceType.sendMsg)) {
                        _messageRecyclerView.scrollToPosition(_listNegoMsg.size() - 1);
                    }
                }
                break;
            default:
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.downButton){
            scrollToUnread();
        }
    }

    private void scrollToUnread() {
        _messageRecyclerView.stopScroll();
        // At least 1, so with no unread messages the last message is shown. For example, 20
        // messages and 3 unread put position 17 at the top.
        int offset = Math.max(getNbUnreadMsg(), 1);
        int pos = _listNegoMsg.size() - offset;
        _layoutManager.scrollToPositionWithOffset(pos, 0);
    }

    @Override
    public int getNbUnreadMsg() {
        return _nbUnreadMsgFromDb - _nbUnreadRead;
    }

    @Override
    public void incrementNbUnreadRead(int inc) {
        _nbUnreadRead += inc;
    }

    @Override
    public void setSharedTransition(Context context) {
        // Shared element transition  si existe image
        if (Build.VERSION.SDK_INT > 22) {
            if (_transition == null) {
                // On peu fixer la durée de l'animation flag !
                _transition =TransitionInflater.from(context).inflateTransition(android.R.transition.move).setDuration(700);
            }
            setSharedElementEnterTransition(_transition);
            setEnterTransition(new Fade().setDuration(FLAG_SHARED_ELT_TRANS_TIME));
            setExitTransition(new Fade()
                    .setDuration(FLAG_SHARED_ELT_TRANS_TIME)
                    .setStartDelay(FLAG_SHARED_ELT_TRANS_TIME/5)
                    .addTarget(R.id.rl_negoflow));
        }
    }

    /**
     * Gives, for example, "trans_image_10_3" for mask 10 and empire 3.
     */
    static String getFlagTransitionName(int mask, int empire){
        return FLAG_TRANSITION_PREFIX + mask + "_" + empire;
    }

    private void removeReturnSharedTransition() {
        if (Build.VERSION.SDK_INT > 22) {
            // Setting null, instead of keeping the default that reuses the enter transition, turns
            // off the flag animation when going back.
            setSharedElementReturnTransition(null);
        }
    }

    @Override
    public void forwardMessageDialog(String text, int idEmpire) {
        // On fait appel à la classe Activité via son Dialog
        _callback.forwardMessageDialog(_currGame, _masqueDest, text, idEmpire);
    }

    @Override
    public boolean allMsgsLoaded() {
        // Offset 0 means the oldest message in the thread is loaded.
        return _offsetMsg == 0;
    }

    @Override
    public NegotiationMsg getPreviousMessage() {
        // Reads the message just above the loaded window, at database position _offsetMsg - 1.
        return _dbHandler.getMessage(_currGame.getId(), _masqueDest, _offsetMsg - 1, true);
    }

    @Override
    public void disableAction() {

    }

    @Override
    public void enableAction() {

    }

    /**
     * Tests bit empire of mask. For example, mask 10 (binary 1010) contains empires 1 and 3.
     */
    private static boolean maskContainsEmpire(int mask, int empire) { return (mask & (1 << empire)) != 0; }

    private class NegoItemAnimator extends DefaultItemAnimator {

        private NegoItemAnimator() {
            // New message rows fade in over 220 ms.
            setAddDuration(220);
        }

        @Override
        public boolean animateChange(RecyclerView.ViewHolder oldHolder, RecyclerView.ViewHolder newHolder, int fromLeft, int fromTop, int toLeft, int toTop) {
            // Pas d'animation du changement : newHolder est signalé terminé immédiatement
            dispatchChangeFinished(newHolder, false);
            return false;
        }

        @Override
        public boolean canReuseUpdatedViewHolder(RecyclerView.ViewHolder oldHolder) {
            // Returning true lets a changed item be rebound in its existing holder instead of
            // getting a second holder.
            return true;
        }
    }

}
