/*
 * Lists the stored notifications in a RecyclerView and turns a tap on one into navigation to the
 * matching screen or game activity. onActivityCreated loads the list from the DatabaseHandler and
 * hands that same list object to MyRecycleAdapter, so refreshFragment can clear and refill it in
 * place and then notify the adapter. Each bound row gets an OnNotifClickListener that resolves the
 * game by id and picks invitations, messaging, or a game activity with an optional navigation
 * item. onActivityCreated must run before refreshFragment or any click, because the handler,
 * callback and adapter are set there. When the fragment stops, all notifications are marked read.
 */
package com.syvelia.conspiracy.app.menu;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.format.DateFormat;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.syvelia.conspiracy.app.R;
import com.syvelia.conspiracy.app.activityInterface.DisplayFragmentCallback;
import com.syvelia.conspiracy.app.data.DatabaseHandler;
import com.syvelia.conspiracy.app.data.InfoNotif;
import com.syvelia.conspiracy.app.game.GameActivityGameMaster;
import com.syvelia.conspiracy.app.game.GameActivityObs;
import com.syvelia.conspiracy.app.game.GameActivityPlay;
import com.syvelia.conspiracy.conteneur.InfoInvitation;
import com.syvelia.conspiracy.conteneur.InfoPartie;
import com.syvelia.conspiracy.framework.ConspiracyFragment;
import com.syvelia.conspiracy.network.NetworkExecutor;
import com.syvelia.conspiracy.notification.NotificationGenerator;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class ListNotificationsFragment extends ConspiracyFragment {

    private RecyclerView myMessagesListView = null;

    /**
     * Same list instance the adapter reads from; refreshFragment mutates it rather than replacing
     * it so the adapter keeps seeing current data.
     */
    private List<InfoNotif> myMessagesListForAdapter = null;

    private RecyclerView.Adapter<MyRecycleAdapter.ViewHolder> mAdapter = null;
    private DisplayFragmentCallback _callback;
    private DatabaseHandler _dbHandler;


    public ListNotificationsFragment() {
        super();
        _burgerMenu = false;
    }

    class MyRecycleAdapter extends RecyclerView.Adapter<MyRecycleAdapter.ViewHolder> {
        private List<InfoNotif> mMessageListForAdapter;

        // Provide a reference to the views for each data item
        // Complex data items may need more than one view per item, and
        // you provide access to all the views for a data item in a view holder
        public class ViewHolder extends RecyclerView.ViewHolder {
            View mitemLayoutView; // main layout
            TextView msgTitle;
            TextView msgContent;
            TextView dateMessage;
            ImageView colorNotif;

            ViewHolder(View itemLayoutView) {
                super(itemLayoutView);
                mitemLayoutView = itemLayoutView;
                msgTitle = (TextView) itemLayoutView.findViewById(R.id.tvMessageTitle);
                msgContent = (TextView) itemLayoutView.findViewById(R.id.tvMessageContent);
                dateMessage = (TextView) itemLayoutView.findViewById(R.id.tvDate);
                colorNotif = (ImageView) itemLayoutView.findViewById(R.id.messsageIcon);
            }
        }

        // Provide a suitable constructor (depends on the kind of dataset)
        MyRecycleAdapter(List<InfoNotif> messageListForAdapter) {
            mMessageListForAdapter = messageListForAdapter;
        }

        // Create new views (invoked by the layout manager)
        @Override
        public MyRecycleAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // create a new view
            View itemLayoutView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.my_messages_item, parent, false);

            return new ViewHolder(itemLayoutView);
        }

        // Replace the contents of a view (invoked by the layout manager)
        @Override
        public void onBindViewHolder(ViewHolder viewHolder, int position) {

            // Binding reads only this item, so each row's click listener captures its own
            // InfoNotif.
            InfoNotif infoNotif = mMessageListForAdapter.get(position);

            // Construct the data set
            String gameName = infoNotif.getGameName();
            String msgTitle = infoNotif.getTitleShort();
            String msgShort = infoNotif.getMsgShort();

            // Date management
            SimpleDateFormat dateFormat = new SimpleDateFormat("dd MMM", Locale.getDefault());
            // The stored date is in seconds; multiplying by 1000L gives milliseconds for Date,
            // e.g. 60 becomes 60000, and the long literal keeps large values from overflowing int
            // arithmetic.
            long notifDate = infoNotif.getDate() * 1000L;
            String niceDateStr;
            // Same-day test: today and the notification date are both formatted with the locale's
            // short date format and compared as strings. If they match, only the time of day is
            // shown; otherwise the fixed "dd MMM" pattern gives day and abbreviated month.
            if (android.text.format.DateFormat.getDateFormat(getActivity()).format(new Date())
                    .equals(android.text.format.DateFormat.getDateFormat(getActivity()).format(new Date(notifDate)))) {
                niceDateStr = android.text.format.DateFormat.getTimeFormat(getActivity()).format(new Date(notifDate));
            } else {
                niceDateStr = dateFormat.format(new Date(notifDate));
            }
            viewHolder.dateMessage.setText(niceDateStr);


            // Set msg& message content
            if (msgTitle != null && msgShort != null) {
                SpannableString spnMsgTitle;
                SpannableString spnMsgShort;
                // With a game name, the game name becomes the title line and the content line is
                // "title  message" with the title part in bold. For example title "Move" and
                // message "ok" give "Move  ok", with the bold span covering characters 0 to 4.
                if (gameName != null) {
                    spnMsgTitle = new SpannableString(gameName);
                    String msgShortContent = String.format("%s  %s", msgTitle, msgShort);
                    spnMsgShort = new SpannableString(msgShortContent);
                    spnMsgShort.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), 0, msgTitle.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else {
                    spnMsgTitle = new SpannableString(msgTitle);
                    spnMsgShort = new SpannableString(msgShort);
                }
                // Unread rows get the black_or_white color on both lines; read rows only grey the
                // title and leave the content in its default color.
                if (!infoNotif.isNotifRead()) {
                    spnMsgShort.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.black_or_white)), 0, spnMsgShort.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spnMsgTitle.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.black_or_white)), 0, spnMsgTitle.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else {
                    spnMsgTitle.setSpan(new ForegroundColorSpan(Color.GRAY), 0, spnMsgTitle.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                viewHolder.msgTitle.setText(spnMsgTitle);
                viewHolder.msgContent.setText(spnMsgShort);

                // Set message title back to normal once read
                if (infoNotif.isNotifRead()) {
                    // Only read rows are forced back to a normal typeface; unread rows keep
                    // whatever style the layout gives the title.
                    viewHolder.msgTitle.setTypeface(Typeface.create(viewHolder.msgTitle.getTypeface(), Typeface.NORMAL), Typeface.NORMAL);
                }

                // Set icon depending on the notification type
                viewHolder.colorNotif.setImageResource(getTypeNotifImageResId(infoNotif.getType()));

                viewHolder.mitemLayoutView.setOnClickListener(new OnNotifClickListener(infoNotif));
            }

        }

        /**
         * Chooses the row icon from the notification's push message type: invitations, new
         * messages and game event or resolution each have their own icon, while ETAT_PARTIE and
         * any other type share the generic notification icon.
         */
        private int getTypeNotifImageResId(InfoNotif.NotifType notifType) {
            int resId;
            switch(notifType.getPushMsgType()) {
                case INVITATION:
                    resId = R.drawable.ic_invit_colored;
                    break;
                case NOUVEAU_MSG:
                    resId = R.drawable.ic_messages_colored;
                    break;
                case EVENT_PARTIE:
                case PARTIE_RESOLUTION:
                    resId = R.drawable.ic_my_games_colored;
                    break;
                case ETAT_PARTIE:
                default:
                    resId = R.drawable.ic_notif_colored;
                    break;
            }
            return resId;
        }

        // Return the size of your dataset (invoked by the layout manager)
        @Override
        public int getItemCount() {
            return mMessageListForAdapter.size();
        }
    }

    /**
     * Handles a tap on one notification row; holds the notification captured at bind time.
     */
    private class OnNotifClickListener  implements View.OnClickListener {

        private final InfoNotif _notif;

        private OnNotifClickListener(InfoNotif notif) {
            _notif = notif;
        }

        @Override
        public void onClick(View view) {
            // Clickability is switched off for the duration of the handler and back on at the end,
            // so the row cannot start a second launch while this one runs on the UI thread.
            view.setClickable(false);
            InfoNotif.NotifType notifType = _notif.getType();
            // Launch corresponding fragment, game or ...
            int gameId = _notif.getIdGame();
            // The game may not be in the database; currPartie is then null, and the launch helpers
            // that need it do nothing.
            InfoPartie currPartie = _dbHandler.getPartie(gameId);
            switch(notifType.getPushMsgType()) {
                case INVITATION:
                    launchInvitations(currPartie);
                    break;
                case NOUVEAU_MSG:
                    launchNego();
                    break;
                case PARTIE_RESOLUTION:
                case EVENT_PARTIE:
                case ETAT_PARTIE:
                    // The three game-related push types are refined by the exact notification
                    // type: deleted-game and replacement-abandon notifications open nothing, a
                    // player's death or abandon opens the statistics tab, an added player opens
                    // the parameters tab, and anything else opens the game on its default screen.
                    switch (notifType) {
                        case PARTIE_SUPPR:
                        case ABANDON_REMPLACEMENT:  // rien à faire
                            break;
                        case DECES_JOUEUR:
                        case ABANDON_JOUEUR:
                            launchGameStatistics(currPartie);
                            break;
                        case AJOUT_JOUEUR:
                            launchGameParameters(currPartie);
                            break;
                        default:
                            launchGame(currPartie);
                            break;
                    }
                    break;
                default:
                    break;
            }
            view.setClickable(true);
        }

        /**
         * Opens the invitations screen only if a stored invitation for this game has a host name
         * equal to the notification's short title. When the game hides identities, the anonymous
         * label stands in for the host name. The loop stops at the first match; with no match
         * nothing is opened.
         */
        private void launchInvitations(InfoPartie currPartie) {
            // on va chercher l'invitation correspondante
            if (currPartie != null) {
                int idPartie = currPartie.getId();
                List<InfoInvitation> myInvitationList = _dbHandler.getListeInvitation();
                for(InfoInvitation myInv : myInvitationList) {
                    if (myInv.getIdPartie() == idPartie) {
                        String pseudoHote = currPartie.masqueIdentite() ?
                                getString(R.string.cs_anonyme) : myInv.getPseudoHote();
                        if (pseudoHote.equals(_notif.getTitleShort())) {
                            _callback.displayFragment(MainMenuFragmentFactory.EMainMenuFragment.MY_INVITATIONS, null, null);
                            break;
                        }
                    }
                }
            }
        }

        /**
         * Passes the notification's negotiation mask and game id to the messaging screen under the
         * "Mf." keys that screen reads.
         */
        private void launchNego() {
            Bundle fragParam = new Bundle();
            fragParam.putInt("Mf.negoMaskWanted", _notif.getNegoMask());
            fragParam.putInt("Mf.gameIdWanted", _notif.getIdGame());
            _callback.displayFragment(MainMenuFragmentFactory.EMainMenuFragment.MESSAGING, fragParam, null);
        }

        private void launchGameStatistics(InfoPartie currPartie) {
            launchGameNavId(currPartie, R.id.nav_stat);
        }

        private void launchGameParameters(InfoPartie currPartie) {
            launchGameNavId(currPartie, R.id.nav_param);
        }

        private void launchGame(InfoPartie currPartie) {
            launchGameNavId(currPartie, -1);
        }

        /**
         * A null game means nothing is launched.
         */
        private void launchGameNavId(InfoPartie currPartie, int navId) {
            if (currPartie != null) {
                Intent intent = createIntent(currPartie, navId);
                startActivity(intent);
            }
        }

        /**
         * A player empire id other than -1 means the user takes part, as game master or player,
         * and gets the matching game activity; -1 sends them to the observer activity. The game id
         * is always passed, and the navigation item only when navId is not -1.
         */
        private Intent createIntent(InfoPartie currPartie, int navId) {
            Intent intent;
            // gameAcivity correspondante
            if (currPartie.getJoueurIdEmpire() != -1) {
                // joueur ou mj
                Class subActivity;
                if (currPartie.isGameMaster()) {
                    subActivity = GameActivityGameMaster.class;
                } else {
                    subActivity = GameActivityPlay.class;
                }
                intent = new Intent(ListNotificationsFragment.this.getActivity(), subActivity);
            } else {
                // observateur
                intent = new Intent(ListNotificationsFragment.this.getActivity(), GameActivityObs.class);
            }
            intent.putExtra("currIdGame", currPartie.getId());
            if (navId != -1) {
                intent.putExtra("Ga.wantedNavItemId", navId);
            }
            return intent;
        }
    }

    /////////////////////////////////////////////////////////////////////////////////
    // Inherited
    /////////////////////////////////////////////////////////////////////////////////
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Title shown for this screen by the parent framework.
        _title = getString(R.string.lnf_title);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.my_messages_fragment, container, false);

        myMessagesListView = v.findViewById(R.id.listeMyMessages);
        // Row size does not depend on the adapter's content, which lets RecyclerView skip relayout
        // when items change.
        myMessagesListView.setHasFixedSize(true);

        return v;
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        FragmentActivity hosting = getActivity();
        // Clicks need displayFragment from the host, so a host without DisplayFragmentCallback
        // fails here instead of at the first tap.
        if (!(hosting instanceof DisplayFragmentCallback)) {
            throw new ClassCastException("Hosting activity must implement DisplayFragmentCallback");
        }
        _callback = (DisplayFragmentCallback) hosting;

        // The database handler must be obtained before the list is loaded and before any click,
        // since both use it.
        _dbHandler = _conspiFragCallback.getDatabaseHandler();
        // donnees des notifications
        myMessagesListForAdapter = _dbHandler.getNotifList();

        // specify an adapter
        mAdapter = new MyRecycleAdapter(myMessagesListForAdapter);
        myMessagesListView.setAdapter(mAdapter);


        // use a linear layout manager
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        myMessagesListView.setLayoutManager(mLayoutManager);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Leaving the screen asks NotificationGenerator to mark every notification read.
        NotificationGenerator notifGenerator = new NotificationGenerator(getActivity());
        notifGenerator.setAllNotifRead();
    }

    @Override
    public void disableAction() {}

    @Override
    public void enableAction() {}

    @Override
    public void refreshFragment(NetworkExecutor.ServiceType serviceRealise) {
        // On recharge la liste des notifications
        myMessagesListForAdapter.clear();
        // Refills the shared list in place and then redraws every row, since the adapter holds
        // this same list.
        myMessagesListForAdapter.addAll(_dbHandler.getNotifList());
        mAdapter.notifyDataSetChanged();
    }
}
