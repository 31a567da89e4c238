/*
 * Lets the player pick which other empires join a new negotiation, and can also pass a received
 * message on into that discussion. onActivityCreated reads the game and the forwarding data from
 * the arguments and fills a grid whose adapter lists every other empire that has not blocked the
 * player, or every other empire for a game master. Tapping a cell toggles that empire in a boolean
 * array indexed by empire number, and the floating action button is shown only while at least one
 * entry is set. The same array is handed to the button's click listener. That listener turns it
 * into a bitmask that includes the player's own empire, sends any message being passed on, pops
 * the fragment and reports the mask to the host activity.
 */
package com.syvelia.conspiracy.messaging;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.syvelia.conspiracy.app.R;
import com.syvelia.conspiracy.app.activityInterface.NullOnNegotiationListener;
import com.syvelia.conspiracy.app.activityInterface.OnNegotiationListener;
import com.syvelia.conspiracy.app.data.DatabaseHandler;
import com.syvelia.conspiracy.app.map.data.BoardDataFactory;
import com.syvelia.conspiracy.conteneur.InfoPartie;
import com.syvelia.conspiracy.framework.ConspiracyFragment;
import com.syvelia.conspiracy.libDiplomacy.carte.DiploConst;
import com.syvelia.conspiracy.network.NetworkExecutor;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;
import java.util.List;

/**
 * A fragment representing a list of Items.
 */
public class AddNegotiationFragment extends ConspiracyFragment {

    /**
     * Argument keys. FORWARD_MSG holds the text to pass on, FORWARD_MASK the discussion mask it
     * came from, FORWARD_EMPIRE the index of the empire that wrote it, and ARG_CURRENT_GAME a
     * serialized InfoPartie.
     */
    public final static String
        FORWARD_MASK = "sourceMask",
        FORWARD_EMPIRE = "empireMask",
        FORWARD_MSG = "messageToForward",
        ARG_CURRENT_GAME = "game";

    /**
     * Created only when the arguments hold a game; refreshFragment and initFab dereference it
     * without checking.
     */
    private MyArrayAdapter _adapter;
    private DatabaseHandler _dbHandler;
    /**
     * Taken from the host on the first selection and kept afterwards, so initFab wires its click
     * listener only once.
     */
    private FloatingActionButton _fabAdd;
    private RecyclerView _recipientsRecyclerView;
    private InfoPartie _currGame;
    /**
     * Empty when nothing is being passed on; that emptiness selects the FAB icon and whether
     * onClick sends a message.
     */
    private String _messageForward;
    private int _maskForward;
    private int _idEmpireForward;

    /**
     * Starts as a NullOnNegotiationListener and is replaced by the host activity in
     * onActivityCreated.
     */
    private OnNegotiationListener _callback = new NullOnNegotiationListener();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        _title = getString(R.string.ga_drawer_button_negociation);
        _useFab = _fabAdd != null;
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view= inflater.inflate(R.layout.add_negotiation_fragment, container, false);
        _recipientsRecyclerView = view.findViewById(R.id.recipientsRecyclerView);

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Activity activity = getActivity();

        // The host is cast to OnNegotiationListener below, so a host that does not implement it
        // fails here with a clear message.
        if (!(activity instanceof OnNegotiationListener)) {
            throw new ClassCastException("Hosting activity must implement OnNegotiationListener");
        }

        _dbHandler = _conspiFragCallback.getDatabaseHandler();
        _callback = (OnNegotiationListener) activity;
        Bundle args = getArguments();
        // Missing arguments fall back to no game, an empty message, mask 0 and empire -1. Empire
        // -1 is only used as an index when the message is non-empty.
        _currGame = args != null ? (InfoPartie) args.getSerializable(ARG_CURRENT_GAME) : null;
        _messageForward = args != null ? args.getString(FORWARD_MSG, "") : "";
        _maskForward = args != null ? args.getInt(FORWARD_MASK) : 0;
        _idEmpireForward = args != null ? args.getInt(FORWARD_EMPIRE) : -1;

        if (_currGame != null) {
            _adapter = new MyArrayAdapter(_currGame, getResources());
            GridLayoutManager gridLayoutManager = new GridLayoutManager(activity, getNbColumnRecyclerView(activity));
            _recipientsRecyclerView.setLayoutManager(gridLayoutManager);
            _recipientsRecyclerView.setAdapter(_adapter);
        } else {
            // With no game there is nothing to list, so the fragment asks the host to remove it
            // instead of binding an adapter.
            _conspiFragCallback.removeCurrentFragment();
        }

        // Redimensionner la vue avec le clavier + masquer le clavier a l'ouverture
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    }

    /**
     * Returns 2 columns in landscape and 1 in every other orientation, including undefined.
     */
    private int getNbColumnRecyclerView(Context context) {
        int nbColumn;

        switch (context.getResources().getConfiguration().orientation) {
            case Configuration.ORIENTATION_LANDSCAPE:
                nbColumn = 2;
                break;
            case Configuration.ORIENTATION_PORTRAIT:
            case Configuration.ORIENTATION_UNDEFINED:
            default:
                nbColumn = 1;
        }

        return nbColumn;
    }

    /**
     * Called after every toggle. It shows the button while any empire is selected and hides it
     * once none are, but only if it was ever created.
     */
    private void setupFab(boolean enableFab) {
        if (enableFab) {
            initFab();
            _fabAdd.show();
        }
        else if (_fabAdd != null) {
            _fabAdd.hide();
        }
    }

    private void initFab() {
        if (_fabAdd == null) {
            // A non-empty forwarded message gives the button a send icon; otherwise it shows a
            // check icon, because the click only opens the discussion.
            if (!_messageForward.isEmpty()) {
                _conspiFragCallback.setFabLayout(R.drawable.ic_send);
                _fabAdd = _conspiFragCallback.getFab();
            } else {
                _conspiFragCallback.setFabLayout(R.drawable.ic_cheked);
                _fabAdd = _conspiFragCallback.getFab();
            }
            // The listener receives the adapter's selection array itself, so later toggles are
            // seen by onClick without rewiring.
            _fabAdd.setOnClickListener(new SendMessClickListener(
                    _adapter.mStatusHl, _currGame));
        }
    }

    @Override
    public void disableAction() {
    }

    @Override
    public void enableAction() {

    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        setAllMenuItemsVisibility(menu, false);
    }

    /**
     * Stores the message for the player's empire under the given discussion mask through the
     * database handler, then asks the network request object to send pending messages.
     */
    private void sendMessage(String i_messagePersonnalizado, int i_masque) {
        _dbHandler.ecrisMessage(_currGame.getId(), _currGame.getJoueurIdEmpire(), i_masque, i_messagePersonnalizado);
        _conspiFragCallback.getNetworkRequest().sendMessages();
    }

    /**
     * The service type is ignored; the recipient list is rebuilt from the current game, which
     * picks up changes to who has blocked the player.
     */
    @Override
    public void refreshFragment(NetworkExecutor.ServiceType noJoueurReponseQuiGagne) {
        _adapter.defineEmpiresList(_currGame);
        _adapter.notifyDataSetChanged();
    }

    private class MyArrayAdapter extends RecyclerView.Adapter<MyArrayAdapter.ViewHolder> {

        /**
         * Holds the empire indices shown, in ascending order. A list position maps to an empire
         * index through this list, while the arrays below are indexed by empire.
         */
        private final List<Integer> mRecipientsList;
        private final int[]         mFlags;
        private final String[]      mEmpireNames;
        private final int[]         mColors;
        /**
         * One flag per participant, true when that empire is selected; it is sized from
         * getNbParticipants, so valid indices are 0 to nbParticipants-1.
         */
        private final boolean[]     mStatusHl;
        private final InfoPartie    mCurrGame;

        class ViewHolder extends RecyclerView.ViewHolder {

            final LinearLayout linearLayout;
            final ImageView flag;
            final ImageView underliner;
            private final TextView name;

            ViewHolder(View itemView) {
                super(itemView);
                linearLayout = itemView.findViewById(R.id.recipientLinearLayout);
                flag = itemView.findViewById(R.id.recipientFlag);
                underliner = itemView.findViewById(R.id.recipientUnderliner);
                name = itemView.findViewById(R.id.recipientTxtLabel);
            }
        }

        MyArrayAdapter(InfoPartie i_selectedGame, Resources i_resources) {
            super();
            DiploConst.TypeCarteE    carte           = i_selectedGame.getTypeCarte();
            mCurrGame           = i_selectedGame;
            mRecipientsList     = new ArrayList<>();
            defineEmpiresList(mCurrGame);
            boolean[]  statutEmpiresHl = new boolean[i_selectedGame.getNbParticipants()];
            int monIdEmpire     = _currGame.getJoueurIdEmpire();
            statutEmpiresHl[monIdEmpire] = false;
            mStatusHl           = statutEmpiresHl;
            mFlags              = BoardDataFactory.getFlagResIds(carte, mCurrGame.isManaged(), i_resources);
            mEmpireNames        = BoardDataFactory.getEmpireNames(carte, mCurrGame.isManaged(), i_resources);
            mColors             = BoardDataFactory.getEmpireColors(carte, mCurrGame.isManaged(), i_resources);
        }

        private void defineEmpiresList(InfoPartie i_selectedGame) {
            int nbParticipants = i_selectedGame.getNbParticipants();
            mRecipientsList.clear();
            // Skips the player's own empire. It also skips any empire whose bit is set in the
            // blocked mask, unless the player is game master. Example: with mask 0b0100, empire 2
            // is left out for an ordinary player.
            for (int indiceEmpire = 0; indiceEmpire < nbParticipants; indiceEmpire++) {
                if ((i_selectedGame.getJoueurIdEmpire() != indiceEmpire) &&
                    (i_selectedGame.isGameMaster() ||
                    ((i_selectedGame.getMasqueEmpiresAyantBloqueJoueur() & 1<<indiceEmpire) == 0)))
                {
                    mRecipientsList.add(indiceEmpire);
                }
            }
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.add_recipients_item, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, int position) {
            int indiceEmpire = mRecipientsList.get(position);
            holder.flag.setImageResource(mFlags[indiceEmpire]);
            holder.name.setSelected(true);
            String nameEmpire = mEmpireNames[indiceEmpire];
            // The player's pseudonym is hidden only when the viewer and that player are both not
            // game master, the game masks identities, and getAnneeFinJoueur returns -1 for that
            // empire. Otherwise the pseudonym is shown in parentheses.
            if (!mCurrGame.isGameMaster() && !mCurrGame.isGameMaster(mCurrGame.getIdJoueur(indiceEmpire))&&
                    mCurrGame.masqueIdentite() && mCurrGame.getAnneeFinJoueur(indiceEmpire)==-1) {
                SpannableString nameEmpireMask =
                        new SpannableString(nameEmpire + " (" + getString(R.string.gpf_text_hidden_identity) + ")");
                nameEmpireMask.setSpan(new StyleSpan(Typeface.ITALIC),
                        nameEmpire.length() - 1, nameEmpireMask.length() - 1,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder.name.setText(nameEmpireMask);
            } else {
                String txt = nameEmpire + " (" + mCurrGame.getPseudoEmpire(indiceEmpire) + ")";
                holder.name.setText(txt);
            }
            holder.linearLayout.setBackgroundColor(mColors[indiceEmpire]);

            final ImageView foregroundImageView = holder.underliner;
            // The underline is set from the stored state on every bind, so a recycled cell never
            // keeps another empire's highlight.
            if (mStatusHl[indiceEmpire]) {
                foregroundImageView.setImageResource(R.drawable.underliner_hl);
            } else {
                foregroundImageView.setImageResource(R.drawable.underliner);
            }

            // indiceEmpire and the cell's own underline are captured so the click updates that
            // row's state directly.
            holder.linearLayout.setOnClickListener(view -> onClickedRecipient(foregroundImageView, indiceEmpire));
        }

        private void onClickedRecipient(ImageView i_foregroundImageView, int i_indiceEmpire) {
            if (mStatusHl[i_indiceEmpire]) {
                i_foregroundImageView.setImageResource(R.drawable.underliner);
            } else {
                i_foregroundImageView.setImageResource(R.drawable.underliner_hl);
            }
            // The image is swapped before the state flips, so the image always shows the new
            // state. The loop then checks whether any empire is still selected to decide the
            // button's visibility.
            mStatusHl[i_indiceEmpire] = !mStatusHl[i_indiceEmpire];
            boolean enableFab = false;
            for (boolean indiceHl : mStatusHl) {
                if (indiceHl) {
                    enableFab = true;
                    break;
                }
            }
            setupFab(enableFab);
        }

        @Override
        public int getItemCount() {
            return mRecipientsList.size();
        }
    }

    private class SendMessClickListener implements View.OnClickListener {

        private final String[]    mEmpireNames;
        private final boolean[]   mStatusHl;
        private final InfoPartie  mCurrGame;

        private SendMessClickListener(boolean[] i_statusHl, InfoPartie i_currentGame) {
            mCurrGame           = i_currentGame;
            mEmpireNames        = BoardDataFactory.getEmpireNames(i_currentGame.getTypeCarte(), i_currentGame.isManaged(), getResources());
            mStatusHl           = i_statusHl;
        }

        @Override
        public void onClick(View view) {
            boolean discussionMasksDefined = false;
            // The mask always includes the player's own bit; each selected empire adds its own.
            // Example: own empire 2 with empires 0 and 4 selected gives 4 | 1 | 16 = 21.
            int myEmpireMask = 1 << mCurrGame.getJoueurIdEmpire();

            for (int indiceEmpire = 0; indiceEmpire < mStatusHl.length; indiceEmpire++) {
                if (mStatusHl[indiceEmpire]) {
                    myEmpireMask |= 1 << indiceEmpire;
                    discussionMasksDefined = true;
                }
            }

            if (discussionMasksDefined) {
                if (! _messageForward.isEmpty()) {
                    // Passing the message on into the very discussion it came from is refused with
                    // an error dialog. Otherwise the message is prefixed with the source empire's
                    // name and the "told me" text.
                    if (myEmpireMask != _maskForward) {
                        sendMessage(mEmpireNames[_idEmpireForward] + " "
                                + getString(R.string.anf_told_me) + " "
                                + _messageForward, myEmpireMask);
                    } else {
                        _conspiFragCallback.displayErrorDialog(getString(R.string.emdf_error_title),
                                getString(R.string.anf_error_same_source_mask));
                    }
                }
                // Both branches of the forwarding check reach this point. The fragment leaves the
                // back stack, and then the host is told which discussion mask was chosen.
                _fragmentActivity.getSupportFragmentManager().popBackStack();
                _callback.onMaskDiscussionSelected(mCurrGame, myEmpireMask, null);
            } else {
                // Reached only when no empire is selected. The button is normally hidden in that
                // state, but the check still guards the click.
                _conspiFragCallback.displayErrorDialog(getString(R.string.emdf_error_title),
                        getString(R.string.anf_error_select_empire));
            }
        }
    }
}
