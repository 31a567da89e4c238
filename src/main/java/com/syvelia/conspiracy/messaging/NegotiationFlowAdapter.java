/*
 * Binds a list of negotiation messages to a RecyclerView. Each message from an empire is drawn as
 * a colored chat balloon; a message whose source empire id is -1 is drawn as a centered notice
 * about a turn resolution or a player replacement. The constructor reads the map type once to get
 * the colors, flags, names and start year, and converts dp sizes to pixels. Binding rebuilds an
 * item's layout only when its holder shows a different message, but always refreshes the date
 * separator and the read and sending state. The message just above, or the one the callback
 * supplies for the first item, decides the spacing, the date separator and the sender header.
 */
package com.syvelia.conspiracy.messaging;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.text.format.DateFormat;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.syvelia.conspiracy.app.R;
import com.syvelia.conspiracy.app.data.NegotiationMsg;
import com.syvelia.conspiracy.app.map.data.BoardDataFactory;
import com.syvelia.conspiracy.conteneur.ConspiracyConst;
import com.syvelia.conspiracy.conteneur.InfoPartie;
import com.syvelia.conspiracy.framework.TaskGetBitmapAvatar;
import com.syvelia.conspiracy.libDiplomacy.carte.ConspiracyCarteFactory;
import com.syvelia.conspiracy.libDiplomacy.carte.DiploConst;

import java.util.Collections;
import java.util.Date;
import java.util.List;

class NegotiationFlowAdapter extends RecyclerView.Adapter<NegotiationFlowAdapter.ViewHolder> {

    private final Context mContext;
    private final Resources mRes;
    private final NegoFlowCallback mNegoFlowCallback;
    /**
     * Held as given, not copied; the item count and every bind read this list directly, so it must
     * not change without a matching notify call.
     */
    private List<NegotiationMsg> mListMsg;
    private final InfoPartie mCurrGame;
    private int mStartYear;
    /**
     * These four arrays are indexed by empire id, so every empire id and every parsed replacement
     * index must be within their bounds.
     */
    private final int[] mTextColors;
    private int[] mFlagsId;
    private final int[] mBalloonColors;
    private String[] mEmpireNames;
    /**
     * RoundRectShape takes four x/y pairs: top-left, top-right, bottom-right, bottom-left; "Right"
     * leaves the top-right corner square, for the player's own balloons aligned to END.
     */
    private float[] mCornerRadiiRight;
    /**
     * Square top-left corner, for balloons from other empires aligned to START.
     */
    private float[] mCornerRadiiLeft;
    private final int screenWidth;
    private final int minWidthText;
    private final int textPadding;
    private final int marginMin;
    private final int marginMax;
    
    private static final int MARGIN_MIN_DP = 2;
    private static final int MARGIN_MAX_DP = 20;
    private static final int PADDING_DP = 10;
    /**
     * Used as a minimum width far beyond real screens, so notice text stretches across the whole
     * row.
     */
    private static final int MAX_SCREEN_WIDTH = 3000;

    NegotiationFlowAdapter(Activity context, NegoFlowCallback nnfc, InfoPartie currGame,
                           List<NegotiationMsg> l) {
        mContext = context;
        mRes = context.getResources();
        mNegoFlowCallback = nnfc;
        mListMsg = l;
        mCurrGame = currGame;
        DiploConst.TypeCarteE testMapType = mCurrGame.getTypeCarte();
        mStartYear = ConspiracyCarteFactory.getAnneeDemarrage(testMapType);
        mTextColors = BoardDataFactory.getNegoTextColors(testMapType, mRes);
        mFlagsId = BoardDataFactory.getSmallFlagResIds(testMapType, mRes);
        mBalloonColors = BoardDataFactory.getNegoBalloonColors(testMapType, mRes);
        mEmpireNames = BoardDataFactory.getEmpireNames(testMapType, false, mRes);

        DisplayMetrics metrics = mRes.getDisplayMetrics();
        // A 15dp corner radius in pixels, e.g. 30 px at density 2.
        int radius = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, metrics);
        mCornerRadiiRight = new float[]{radius, radius, 0, 0, radius, radius, radius, radius};
        mCornerRadiiLeft = new float[]{0, 0, radius, radius, radius, radius, radius, radius};
        screenWidth = metrics.widthPixels;
        // The density is truncated to an int, e.g. 2.625 becomes 2, so the dp-based sizes below
        // use the truncated factor.
        int density = (int) metrics.density;
        // The larger of 40% of the screen width and 100dp, e.g. a 1080 px screen at density 2
        // gives max(432, 200) = 432 px.
        minWidthText = Math.max((int) (screenWidth * 1.2 / 3), density * 100);
        textPadding = PADDING_DP * density;
        marginMin = MARGIN_MIN_DP * density;
        marginMax = MARGIN_MAX_DP * density;
    }

    // propose de copier le message dans le presse-papier ou de le transferer
    private void showTransferMessageFragment(String message, int idEmp) {
        AlertDialog.Builder alert = new AlertDialog.Builder(mContext);
        alert.setIcon(null);
        alert.setTitle(mRes.getString(R.string.nff_title_transfer_message));
        alert.setNegativeButton(R.string.nff_dialog_negative_button,
                (dialog, whichButton) -> {
                    ClipboardManager clipboard = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                    if (clipboard != null)
                        clipboard.setPrimaryClip(ClipData.newPlainText("Copy", message));
                    dialog.dismiss();
                });
        alert.setPositiveButton(R.string.nff_dialog_transfer_button,
                (dialog, whichButton) -> {
                    mNegoFlowCallback.forwardMessageDialog(message, idEmp);
                    dialog.dismiss();
                });
        alert.show();
    }

    @Override
    public int getItemCount() {
        return mListMsg.size();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.negotiation_flow_item, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int position) {
        // Delegates with no payloads; the payload list is not read.
        onBindViewHolder(viewHolder, position, Collections.emptyList());
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int position, @NonNull List<Object> payloads) {
        NegotiationMsg msg = mListMsg.get(position);
        int idEmp = msg.getIdEmpireSrc();

        // A holder created fresh (-1) or showing another message gets its layout rebuilt;
        // rebinding the same message keeps that layout and only refreshes the dates and status
        // below.
        if ((viewHolder.msgId == -1) || (viewHolder.msgId != msg.getId())) {
            viewHolder.msgId = msg.getId();
            int prevIdEmp = getPreviousIdEmpire(position);
            // A message from the same sender as the one above gets the 2dp gap; a new sender gets
            // 20dp, e.g. 4 px vs 40 px at density 2.
            int marginTop = (idEmp == prevIdEmp) ? marginMin : marginMax;
            viewHolder.paramsTopWrapper.setMargins(0, marginTop, 0, 0);

            // Formatting with %s turns a null text into the string "null" instead of failing.
            viewHolder.textMessage.setText(String.format("%s", msg.getTexte()));
            viewHolder.textMessage.setPadding(
                    textPadding, textPadding, textPadding, textPadding / 2);

            // Source id -1 marks a system notice rather than a player message.
            if (idEmp != -1) {
                setupMessageEntry(viewHolder, idEmp, prevIdEmp);
            } else {
                setupResolutionEntry(viewHolder, msg);
            }
        }
        setupDates(viewHolder, position, msg);
        setupMessageStatus(viewHolder, msg, idEmp);
    }

    private int getPreviousIdEmpire(int position) {
        // The first item reports -1, so it never counts as a continuation of an empire's run.
        return position > 0 ? mListMsg.get(position - 1).getIdEmpireSrc() : -1;
    }

    /**
     * Dates are epoch seconds, multiplied by 1000 for Date; the day separator appears only when
     * the locale's short date differs from that of the previous message.
     */
    private void setupDates(ViewHolder viewHolder, int position, NegotiationMsg msg) {
        String msgDateJJMMAA = DateFormat.getDateFormat(mContext)
                .format(new Date(msg.getDate() * 1000L));
        if (position > 0) {
            NegotiationMsg previousMsg = mListMsg.get(position - 1);
            String previousMsgDateJJMMAA = DateFormat.getDateFormat(mContext)
                    .format(new Date(previousMsg.getDate() * 1000L));
            // affiche la date du jour si le message precedent est d'un autre jour
            if (msgDateJJMMAA.equals(previousMsgDateJJMMAA)) {
                viewHolder.date_jjmmaaaaLayout.setVisibility(View.GONE);
            } else {
                viewHolder.date_jjmmaaaaLayout.setVisibility(View.VISIBLE);
            }
        } else {
            // compare avec le message precedent fourni par le callback
            if (mNegoFlowCallback.allMsgsLoaded()) {
                viewHolder.date_jjmmaaaaLayout.setVisibility(View.VISIBLE);
            } else {
                NegotiationMsg previousMsg = mNegoFlowCallback.getPreviousMessage();
                String previousMsgDateJJMMAA = DateFormat.getDateFormat(mContext)
                        .format(new Date(previousMsg.getDate() * 1000L));
                if (msgDateJJMMAA.equals(previousMsgDateJJMMAA)) {
                    viewHolder.date_jjmmaaaaLayout.setVisibility(View.GONE);
                } else {
                    viewHolder.date_jjmmaaaaLayout.setVisibility(View.VISIBLE);
                }
            }
        }
        // The time of day is set on every bind, even when the separator is hidden.
        viewHolder.dateMessage.setText(
                DateFormat.getTimeFormat(mContext).format(new Date(msg.getDate() * 1000L)));
        viewHolder.date_jjmmaaaaText.setText(msgDateJJMMAA);
    }

    /**
     * Notice text containing "repalce" is read as a replacement: its second space-separated token
     * is the empire index used for the tint and the name; otherwise the whole text is a turn
     * counter.
     */
    private void setupResolutionEntry(ViewHolder viewHolder, NegotiationMsg msg) {
        viewHolder.subwrapper.setBackgroundResource(
                R.drawable.button_rounded_shape_notif_msg);
        viewHolder.textMessage.setTextColor(mRes.getColor(R.color.black_or_white));
        viewHolder.dateMessage.setTextColor(mRes.getColor(R.color.black_or_white));

        viewHolder.textMessage.setTypeface(Typeface.DEFAULT);
        viewHolder.dateMessage.setTypeface(Typeface.DEFAULT);

        viewHolder.iconAvatar.setVisibility(View.GONE);
        viewHolder.pseudoMessage.setVisibility(View.GONE);
        viewHolder.flagSigMess.setVisibility(View.GONE);

        viewHolder.topWrapper.setGravity(Gravity.FILL_HORIZONTAL);
        viewHolder.textMessage.setGravity(Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL);
        // Together with FILL_HORIZONTAL on the wrapper, this makes the notice span the full row.
        viewHolder.textMessage.setMinimumWidth(MAX_SCREEN_WIDTH);
        try {
            int itemp;
            if (msg.getTexte().contains("repalce")) {
                itemp = Integer.valueOf(msg.getTexte().split(" ")[1]);
                viewHolder.flagSigMess.setColorFilter(mBalloonColors[itemp]);
                viewHolder.flagSigMess.setVisibility(View.VISIBLE);
                viewHolder.textMessage.setText(
                        mRes.getString(R.string.nff_info_replacement, mEmpireNames[itemp]));
            } else {
                viewHolder.flagSigMess.setVisibility(View.GONE);
                itemp = Integer.valueOf(msg.getTexte());
                // With P phases per year, counter n gives phase n % P and year start + n / P, e.g.
                // n = 2P + 1 gives phase 1 in start year + 2; the season array needs at least P
                // entries.
                int phase = itemp % ConspiracyConst.PhaseJeuEnum.values().length;
                int annee = mStartYear + itemp / ConspiracyConst.PhaseJeuEnum.values().length;
                String[] saisons = mRes.getStringArray(R.array.cs_season_list);
                viewHolder.textMessage.setText(
                        mRes.getString(R.string.nff_info_resolution, saisons[phase], annee));
            }
        } catch (Exception e) {
            viewHolder.textMessage.setVisibility(View.GONE);
        }
    }

    private void setupMessageEntry(ViewHolder viewHolder, int idEmp, int prevIdEmpire) {
        // The player's own messages get the right-hand corner set, everyone else's the left-hand
        // one.
        setBackgroundShape(viewHolder.subwrapper, mBalloonColors[idEmp],
                (idEmp == mCurrGame.getJoueurIdEmpire()));
        int textColor = mTextColors[idEmp];
        viewHolder.textMessage.setTextColor(textColor);
        viewHolder.pseudoMessage.setTextColor(textColor);
        viewHolder.dateMessage.setTextColor(textColor);
        viewHolder.flagSigMess.setImageResource(mFlagsId[idEmp]);
        viewHolder.textMessage.setMinWidth(minWidthText);
        viewHolder.textMessage.setMaxWidth((int) (screenWidth * 0.75));
        viewHolder.textMessage.setGravity(Gravity.START);
        // When identities are masked the avatar takes no space; otherwise it stays invisible but
        // keeps its space, so balloons line up.
        if (mCurrGame.masqueIdentite()) {
            viewHolder.iconAvatar.setVisibility(View.GONE);
        } else {
            viewHolder.iconAvatar.setVisibility(View.INVISIBLE);
        }
        viewHolder.pseudoMessage.setVisibility(View.GONE);
        viewHolder.textMessage.setMinimumWidth(minWidthText);
        viewHolder.flagSigMess.setVisibility(View.VISIBLE);
        if (idEmp != mCurrGame.getJoueurIdEmpire()) {
            viewHolder.topWrapper.setGravity(Gravity.START);
            // The sender header with name and avatar appears only on the first message of a run
            // from the same empire.
            if (idEmp != prevIdEmpire) {
                // A non-master viewer gets no header for a masked, non-master sender whose end
                // year is still -1, so the identity stays hidden.
                if (!mCurrGame.isGameMaster() && !mCurrGame
                        .isGameMaster(mCurrGame.getIdJoueur(idEmp)) && mCurrGame.masqueIdentite()
                        && (mCurrGame.getAnneeFinJoueur(idEmp) == -1)) {
                    return;
                }
                viewHolder.pseudoMessage.setText(
                        String.format("%s", mCurrGame.getPseudoEmpire(idEmp)));
                viewHolder.pseudoMessage.setPadding(
                        textPadding, textPadding, 0, 0);
                viewHolder.pseudoMessage.setVisibility(View.VISIBLE);
                viewHolder.iconAvatar.setVisibility(View.VISIBLE);
                viewHolder.textMessage.setPadding(
                        textPadding, textPadding / 2, textPadding, textPadding / 2);
                // The avatar loads asynchronously into this holder's image view.
                new TaskGetBitmapAvatar(mContext, mCurrGame.getIdJoueur(idEmp),
                        mCurrGame.getIdAvatar(idEmp), viewHolder.iconAvatar, true,
                        true).execute(mContext);
            }
        } else {
            // The player's own messages sit at END and never get a header.
            viewHolder.topWrapper.setGravity(Gravity.END);
        }
    }

    /**
     * A new drawable is built on each call, so holders never share one background.
     */
    private void setBackgroundShape(RelativeLayout view, int color, boolean isRight) {
        float[] corners = isRight ? mCornerRadiiRight : mCornerRadiiLeft;
        RoundRectShape res = new RoundRectShape(corners, null, null);
        ShapeDrawable bg = new ShapeDrawable(res);
        bg.getPaint().setColor(color);
        view.setBackground(bg);
    }

    private void setupMessageStatus(ViewHolder viewHolder, NegotiationMsg msg, int idEmpire) {
        // Runs on every bind, after the layout setup, so unread messages are bold even for notices
        // that were given the default typeface.
        viewHolder.textMessage.setTypeface(
                msg.isLu() ? Typeface.DEFAULT : Typeface.DEFAULT_BOLD);

        if (msg.isEnEnvoi()) {
            viewHolder.iconeSending.setVisibility(View.VISIBLE);
        } else {
            viewHolder.iconeSending.setVisibility(View.GONE);
            // Only sent player messages get the long press; it reads the text shown at the time of
            // the click.
            if (msg.getIdEmpireSrc() != -1) {
                viewHolder.subwrapper.setOnLongClickListener(view -> {
                    String messageSrc = viewHolder.textMessage.getText().toString();
                    showTransferMessageFragment(messageSrc, idEmpire);
                    return true;
                });
            }
        }
    }

    /**
     * Caches the item's child views once, so binding does not repeat the lookups.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView textMessage;
        final RelativeLayout date_jjmmaaaaLayout;
        final RelativeLayout topWrapper;
        /**
         * The wrapper's own layout params object, which the bind code changes in place to set the
         * top margin.
         */
        final RelativeLayout.LayoutParams paramsTopWrapper;
        final TextView date_jjmmaaaaText;
        final TextView pseudoMessage;
        private final TextView dateMessage;
        final RelativeLayout subwrapper;
        final ImageView flagSigMess;
        private final ImageView iconeSending;
        final ImageView iconAvatar;
        /**
         * The id of the message last bound here, or -1 before the first bind; used to skip
         * rebuilding the layout.
         */
        private long msgId;

        ViewHolder(View itemView) {
            super(itemView);
            textMessage = itemView.findViewById(R.id.discussionText);
            date_jjmmaaaaLayout = itemView.findViewById(R.id.wrapper_datajjmmaaaa);
            topWrapper = itemView.findViewById(R.id.wrapper);
            paramsTopWrapper = (RelativeLayout.LayoutParams) topWrapper.getLayoutParams();
            date_jjmmaaaaText = itemView.findViewById(R.id.datajjmmaaaa);
            pseudoMessage = itemView.findViewById(R.id.discussionPseudo);
            dateMessage = itemView.findViewById(R.id.discussionDate);
            subwrapper = itemView.findViewById(R.id.subsubwrapper);
            flagSigMess = itemView.findViewById(R.id.flagSigMess);
            iconeSending = itemView.findViewById(R.id.iconeSending);
            iconAvatar = itemView.findViewById(R.id.iconAvatar);
            msgId = -1;
        }
    }
}
