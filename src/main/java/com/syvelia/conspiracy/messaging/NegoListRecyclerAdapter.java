package com.syvelia.conspiracy.messaging;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.syvelia.android.utils.RepetitiveAnimSimple;
import com.syvelia.conspiracy.app.R;
import com.syvelia.conspiracy.app.activityInterface.OnNegotiationListener;
import com.syvelia.conspiracy.app.data.NegoItem;
import com.syvelia.conspiracy.app.map.data.BoardDataFactory;
import com.syvelia.conspiracy.conteneur.InfoPartie;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

class NegoListRecyclerAdapter
        extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{
    /**
     * Flag size in dp for each recipient count, indexed by count minus one: one recipient gets
     * 44dp, fifteen get 12dp. Counts outside 1 to 15 fall outside this array and FLAGS_MARGINS_DP.
     */
    private static final int[] FLAGS_DIMENSIONS_DP = {44, 36, 30, 30, 26, 24, 22, 20, 18, 17, 16, 15, 14, 13, 12};

    // One row per recipient count, each padded to 15 entries with empty arrays
    private static final int[][][] FLAGS_MARGINS_DP = {
            {{8, 8}, new int[0], new int[0], new int[0], new int[0], new int[0], new int[0], new int[0], new int[0], new int[0], new int[0], new int[0], new int[0], new int[0], new int[0]},
            {{0, 0}, {24, 24}, new int[0], new int[0], new int[0], new int[0], new int[0], new int[0], new int[0], new int[0], new int[0], new int[0], new int[0], new int[0], new int[0]},
            {{15, 2}, {30, 28}, {0, 28}, new int[0], new int[0], new int[0], new int[0], new int[0], new int[0], new int[0], new int[0], new int[0], new int[0], new int[0], new int[0]},
            {{0, 0}, {30, 0}, {30, 30}, {0, 30}, new int[0], new int[0], new int[0], new int[0], new int[0], new int[0], new int[0], new int[0], new int[0], new int[0], new int[0]},
            {{17, 0}, {34, 14}, {27, 34}, {7, 34}, {0, 14}, new int[0], new int[0], new int[0], new int[0], new int[0], new int[0], new int[0], new int[0], new int[0], new int[0]},
            {{9, 0}, {27, 0}, {36, 18}, {27, 36}, {9, 36}, {0, 18}, new int[0], new int[0], new int[0], new int[0], new int[0], new int[0], new int[0], new int[0], new int[0]},
            {{19, 00}, {34, 7}, {38, 24}, {27, 38}, {11, 38}, {0, 24}, {4, 7}, new int[0], new int[0], new int[0], new int[0], new int[0], new int[0], new int[0], new int[0]},
            {{20, 00}, {34, 6}, {40, 20}, {34, 34}, {20, 40}, {6, 34}, {0, 20}, {6, 6}, new int[0], new int[0], new int[0], new int[0], new int[0], new int[0], new int[0]},
            {{21, 00}, {35, 5}, {42, 17}, {39, 32}, {28, 41}, {14, 41}, {3, 32}, {0, 17}, {8, 5}, new int[0], new int[0], new int[0], new int[0], new int[0], new int[0]},
            {{21, 00}, {34, 4}, {42, 15}, {42, 28}, {34, 39}, {21, 43}, {9, 39}, {1, 28}, {1, 15}, {9, 4}, new int[0], new int[0], new int[0], new int[0], new int[0]},
            {{22, 00}, {34, 3}, {42, 13}, {44, 25}, {39, 36}, {28, 43}, {16, 43}, {5, 36}, {0, 25}, {2, 13}, {10, 3}, new int[0], new int[0], new int[0], new int[0]},
            {{22, 00}, {34, 3}, {42, 11}, {45, 22}, {42, 34}, {34, 42}, {22, 45}, {11, 42}, {3, 34}, {0, 22}, {3, 11}, {11, 3}, new int[0], new int[0], new int[0]},
            {{23, 00}, {34, 3}, {42, 10}, {46, 20}, {45, 31}, {38, 40}, {28, 45}, {17, 45}, {8, 40}, {1, 31}, {0, 20}, {4, 10}, {12, 3}, new int[0], new int[0]},
            {{23, 00}, {34, 2}, {42, 9}, {46, 18}, {46, 29}, {42, 38}, {34, 45}, {23, 47}, {13, 45}, {5, 38}, {1, 29}, {1, 18}, {5, 9}, {13, 2}, new int[0]},
            {{24, 00}, {34, 2}, {42, 8}, {47, 17}, {48, 26}, {45, 36}, {38, 43}, {29, 48}, {19, 48}, {10, 43}, {3, 36}, {0, 26}, {1, 17}, {6, 8}, {14, 2}},
    };
    private final String _youString;
    private final String _anonymousString;
    private final String _draftString;
    private final DateFormat _dateFormat;
    private final int _bgColorBanned;
    private final int _bgColorNormal;
    private final DateFormat _timeFormat;
    private List<NegoItem> _negoList;
    private final OnNegotiationListener _callback;
    private final Context _context;
    private final DisplayMetrics _displayMetrics;
    private RepetitiveAnimSimple _repetitiveAnimator;
    private InfoPartie _currGame;

    NegoListRecyclerAdapter(InfoPartie currGame, List<NegoItem> negoList, OnNegotiationListener callback,
                            Context context, RepetitiveAnimSimple draftAnim)
    {
        this(callback, context, draftAnim);
        _negoList = negoList;
        _currGame = currGame;
    }

    /**
     * Sets neither _negoList nor _currGame; getItemCount, getNegoItem and getCurrGame read those
     * fields.
     */
    NegoListRecyclerAdapter(OnNegotiationListener callback, Context context, RepetitiveAnimSimple draftAnim)
    {
        _callback = callback;
        _context = context;
        _displayMetrics = context.getResources().getDisplayMetrics();
        _dateFormat = android.text.format.DateFormat.getDateFormat(context);
        _timeFormat = android.text.format.DateFormat.getTimeFormat(context);
        _youString = context.getString(R.string.nlf_third_personn);
        _anonymousString = context.getString(R.string.cs_anonyme);
        _draftString = context.getString(R.string.nlf_draft);
        _repetitiveAnimator = draftAnim;
        _bgColorBanned = ContextCompat.getColor(context, R.color.nlra_banned_bg);
        _bgColorNormal = ContextCompat.getColor(context, R.color.cardviewBakground);
    }

    @Override
    public int getItemCount()
    {
        return _negoList.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        View layoutView = (LayoutInflater.from(parent.getContext())).inflate(R.layout.negotiation_list_item, parent, false);
        return new NegoItemViewHolder(layoutView);
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView)
    {
        // Stops every draft animation registered by this adapter once the list lets it go.
        _repetitiveAnimator.destroy();
        super.onDetachedFromRecyclerView(recyclerView);
    }

    @Override
    public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder)
    {
        NegoItemViewHolder itemHolder = (NegoItemViewHolder)holder;
        // Draft animations are keyed by the holder's mask, so a reused view must drop the old
        // row's animation.
        _repetitiveAnimator.remove(itemHolder.mask);
        super.onViewRecycled(holder);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
    {
        NegoItemViewHolder itemHolder = (NegoItemViewHolder)holder;

        NegoItem negoItem = getNegoItem(position);
        InfoPartie currGame = getCurrGame(position);

        int mask = negoItem.getMask();

        // Flags and the click listener are rebuilt only when the row's mask changes. A holder
        // starts at mask 0, so a mask of 0 never triggers this block.
        if (mask != itemHolder.mask) {
            itemHolder.mask = mask;
            int nbEmpires = negoItem.getCount(currGame.getNbParticipants(), currGame.getJoueurIdEmpire());
            setFlags(itemHolder, mask, nbEmpires, currGame);
            // The listener gets the holder's own flag list, so it sees whatever flags setFlags
            // placed last.
            itemHolder.mItemLayoutView.setOnClickListener(new ClickListenerNego(currGame, mask, itemHolder.mFlags, _callback));
        }

        setNegoDisplayedContent(negoItem, itemHolder, currGame);

        // The row is tinted when any empire in the mask has blocked the player.
        boolean noOngoingActivity = (currGame.getMasqueEmpiresAyantBloqueJoueur() & mask) != 0;
        itemHolder.negoListWrapper.setBackgroundColor(noOngoingActivity ? _bgColorBanned : _bgColorNormal);

        // Replaced on every bind so it captures this row's game and item. The icon toggles only
        // when the callback reports success.
        itemHolder.enableNotifIcon.setOnClickListener(v -> {
            boolean enabled;

            if (itemHolder.enableNotifState) {
                enabled = _callback.disableNotifToNegoFlow(currGame.getId(), negoItem.getMask());
            } else {
                enabled = _callback.enableNotifToNegoFlow(currGame.getId(), negoItem.getMask());
            }

            if (enabled) {
                itemHolder.enableNotifState = !itemHolder.enableNotifState;
                v.setBackgroundResource(itemHolder.enableNotifState ?
                        R.drawable.ic_notifications_on : R.drawable.ic_notifications_off);
            }
        });
    }

    /**
     * The position is ignored; every row uses the adapter's single game.
     */
    InfoPartie getCurrGame(int position)
    {
        return _currGame;
    }

    NegoItem getNegoItem(int position)
    {
        return _negoList.get(position);
    }

    private void setNegoDisplayedContent(NegoItem negoItem, NegoItemViewHolder holder, InfoPartie currGame)
    {
        String lastMessageDate;
        String lastMessageUser;

        boolean draftContent = negoItem.hasDraftMoreRecentThanLastMsg();
        if (draftContent) {
            lastMessageDate = _draftString;
        } else {
            // Scales seconds to milliseconds. The long literal keeps the product in long, so
            // 1_700_000_000 s becomes 1_700_000_000_000 ms without int overflow.
            long lastMsgDate = negoItem.getLastMsgDate() * 1000L;
            SimpleDateFormat dateFormat = new SimpleDateFormat("dd MMM", Locale.getDefault());
            String today = _dateFormat.format(new Date());

            // Same-day check compares formatted dates. Today's messages show only the time; older
            // ones show day and short month.
            if (today.equals(_dateFormat.format(new Date(lastMsgDate)))) {
                lastMessageDate = _timeFormat.format(new Date(lastMsgDate));
            } else {
                lastMessageDate = dateFormat.format(new Date(lastMsgDate));
            }
        }

        int idEmpireSender = negoItem.getIdEmpireLastMsg();
        // -1 or the player's own empire shows the "you" string instead of a name.
        if (idEmpireSender != -1 && (idEmpireSender != currGame.getJoueurIdEmpire())) {
            // The name is shown if the viewer or the sender is game master, identities are not
            // masked, or the sender's end year is set.
            boolean revealIdentity = currGame.isGameMaster()
                    || currGame.isGameMaster(currGame.getIdJoueur(idEmpireSender))
                    || !currGame.masqueIdentite()
                    || currGame.getAnneeFinJoueur(idEmpireSender) != -1;
            lastMessageUser = String.format("%s", revealIdentity ? currGame.getPseudoEmpire(idEmpireSender) : _anonymousString);
        } else {
            lastMessageUser = _youString;
        }

        int nbNotSeen = negoItem.getNbUnread();
        holder.nbMsgNonLus.setText(String.valueOf(nbNotSeen));
        holder.lastMessageDate.setText(lastMessageDate);
        holder.lastMsgUserName.setText(lastMessageUser);
        // The unread badge is hidden at zero instead of showing "0".
        holder.nbMsgNonLus.setVisibility(nbNotSeen == 0 ? View.GONE : View.VISIBLE);

        if (draftContent) {
            StyleSpan spanItalic = new android.text.style.StyleSpan(Typeface.ITALIC);
            SpannableString italicDraft = new SpannableString(negoItem.getDraftMsg());
            italicDraft.setSpan(spanItalic, 0, italicDraft.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.lastMessage.setText(italicDraft);
        } else {
            holder.lastMessage.setText(negoItem.getLastMsg());
        }

        if (negoItem.containsDraft()) {
            // Registers the animation only when the icon switches from hidden to shown. A rebind
            // of an already visible draft therefore never adds it twice.
            if (holder.draftIcon.getVisibility() == View.GONE) {
                _repetitiveAnimator.add(holder.draftIcon, holder.mask, true);
                holder.draftIcon.setVisibility(View.VISIBLE);
            }
        } else {
            _repetitiveAnimator.remove(holder.mask);
            holder.draftIcon.setVisibility(View.GONE);
        }

        // Notification state is re-read on each bind, overriding any toggle kept on the recycled
        // holder.
        holder.enableNotifState = _callback.isNegoFlowNotifEnabled(currGame.getId(), negoItem.getMask());
        holder.enableNotifIcon.setBackgroundResource(holder.enableNotifState ?
                R.drawable.ic_notifications_on : R.drawable.ic_notifications_off);
    }

    private void setFlags(NegoItemViewHolder itemHolder, int mask, int nbEmpires, InfoPartie currGame)
    {
        List<ImageView> currFlags = itemHolder.mFlags;
        RelativeLayout layout = itemHolder.mFlagsLayout;

        // Managed games count one empire more than the player count.
        int nbEmpiresExistants = currGame.isManaged() ? currGame.getNbJoueurs() + 1 : currGame.getNbJoueurs();

        // ImageViews are only ever added, never removed. A holder keeps as many as its largest
        // mask needed.
        int nbNewFlags = nbEmpires - currFlags.size();

        for (int i = 0; i < nbNewFlags; ++i) {
            ImageView newFlag = new ImageView(_context);
            layout.addView(newFlag);
            currFlags.add(newFlag);
        }

        // Hiding every flag first keeps views left over from a larger previous mask off screen.
        for (ImageView flag : currFlags) {
            flag.setVisibility(View.INVISIBLE);
        }

        // Above seven recipients the flags get small, so the count is also shown as text.
        if (nbEmpires > 7) {
            CharSequence nbRecipientsText;
            if (nbEmpires == nbEmpiresExistants - 1) {
                // Bold when every other empire is a recipient
                StyleSpan spanBold = new android.text.style.StyleSpan(Typeface.BOLD);
                SpannableString boldString = new SpannableString(String.format(Locale.getDefault(), "%d", nbEmpires));
                nbRecipientsText = boldString;
                boldString.setSpan(spanBold, 0, boldString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                nbRecipientsText = String.format(Locale.getDefault(), "%d", nbEmpires);
            }
            itemHolder.nbRecipients.setText(nbRecipientsText);
            itemHolder.nbRecipients.setVisibility(View.VISIBLE);
        } else {
            itemHolder.nbRecipients.setVisibility(View.INVISIBLE);
        }

        int[] imageResIdArray = BoardDataFactory.getFlagResIds(currGame.getTypeCarte(), currGame.isManaged(), _context.getResources());

        int joueurIdEmpire = currGame.getJoueurIdEmpire();

        int imageSizeDp = FLAGS_DIMENSIONS_DP[nbEmpires - 1];
        int[][] margins = FLAGS_MARGINS_DP[nbEmpires - 1];
        int imageSizePx;

        int currFlagIndex = 0;
        for (int i = 0; i < imageResIdArray.length; ++i) {
            // Bit i of the mask selects empire i. The player's own empire is skipped even when its
            // bit is set.
            if (i != joueurIdEmpire && ((1 << i) & mask) != 0) {
                // Extra mask bits beyond the available views are ignored rather than indexing past
                // the list.
                if (currFlagIndex < currFlags.size()) {
                    ImageView flag = currFlags.get(currFlagIndex);
                    flag.setImageResource(imageResIdArray[i]);
                    imageSizePx = dpToPx(imageSizeDp, _displayMetrics);
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(imageSizePx, imageSizePx);
                    // Only left and top margins are set, so each flag is placed absolutely from
                    // the layout's top-left corner.
                    params.setMargins(dpToPx(margins[currFlagIndex][0], _displayMetrics),
                                      dpToPx(margins[currFlagIndex][1], _displayMetrics),
                                      0, 0);

                    flag.setLayoutParams(params);
                    flag.setVisibility(View.VISIBLE);
                    currFlagIndex++;
                    // The name is unique per mask and empire, matching the names
                    // NegotiationFlowFragment builds for its flags.
                    ViewCompat.setTransitionName(flag, NegotiationFlowFragment.getFlagTransitionName(mask, i));
                }
            }
        }
    }

    private int dpToPx(int dp, DisplayMetrics displayMetrics) {

        // The cast truncates: 44dp at density 2.625 is 115.5px, which becomes 115.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, displayMetrics);
    }

    private class NegoItemViewHolder
            extends RecyclerView.ViewHolder
    {
        private final View mItemLayoutView;
        private final List<ImageView> mFlags;
        private int mask;

        private final RelativeLayout mFlagsLayout;
        private final TextView nbRecipients;
        TextView nbMsgNonLus;
        TextView lastMessage;
        TextView lastMsgUserName;
        TextView lastMessageDate;
        TextView draftIcon;
        Button enableNotifIcon;
        private RelativeLayout negoListWrapper;
        boolean enableNotifState;

        NegoItemViewHolder(View itemLayoutView)
        {
            super(itemLayoutView);
            mItemLayoutView = itemLayoutView;

            // Mask 0 marks a holder whose flags have not been built yet.
            mask = 0;
            mFlags = new ArrayList<>();
            mFlagsLayout = itemLayoutView.findViewById(R.id.flagsLayoutPart);
            mFlagsLayout.addView(new ImageView(_context));
            nbMsgNonLus = mItemLayoutView.findViewById(R.id.nbMsgNonLus);

            lastMessage = mItemLayoutView.findViewById(R.id.lastMsg);
            lastMsgUserName = mItemLayoutView.findViewById(R.id.lastMsgUserName);
            lastMessageDate = mItemLayoutView.findViewById(R.id.lastMsgDate);
            draftIcon = mItemLayoutView.findViewById(R.id.brouillon);
            enableNotifIcon = mItemLayoutView.findViewById(R.id.enable_notif);
            negoListWrapper = mItemLayoutView.findViewById(R.id.negoList_wrapper);

            nbRecipients = mItemLayoutView.findViewById(R.id.nbRecipients);
            // Placeholder only; each bind overwrites it from the callback.
            enableNotifState = true;
        }
    }

    private class ClickListenerNego
            implements View.OnClickListener
    {
        private final int mMask;
        private final List<ImageView> mListFlag;
        private final OnNegotiationListener mCallback;
        private final InfoPartie mGame;

        ClickListenerNego(InfoPartie game, int mask, List<ImageView> listFlag, OnNegotiationListener callback)
        {
            mMask = mask;
            mListFlag = listFlag;
            mCallback = callback;
            mGame = game;
        }

        @Override
        public void onClick(View v)
        {
            // Hands over the row's flag views, which carry the transition names set in setFlags.
            mCallback.onMaskDiscussionSelected(mGame, mMask, mListFlag);
        }
    }
}
