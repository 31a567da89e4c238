/*
 * Lists the player's stored invitations, each joined with its game, in a RecyclerView under a
 * swipe-to-refresh layout. onCreateView finds the views. onActivityCreated checks the host,
 * creates the list and adapter, and makes a swipe ask the network layer to update all data.
 * refreshFragment reloads invitations from _dbHandler, has the adapter pair each one with its
 * stored game, rebinds, and stops the spinner. It relies on fields set in onActivityCreated, so it
 * must not run before that. Each row shows the host (or an anonymous label), date, optional
 * message, game name and empire. Its decline button sends a refusal; its show button either
 * launches GameActivityReplace for EN_COURS or EN_ATTENTE games or opens the game-details
 * fragment.
 */
package com.syvelia.conspiracy.app.menu;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.syvelia.conspiracy.app.R;
import com.syvelia.conspiracy.app.activityInterface.DisplayFragmentCallback;
import com.syvelia.conspiracy.app.data.DatabaseHandler;
import com.syvelia.conspiracy.app.game.GameActivityReplace;
import com.syvelia.conspiracy.app.map.data.BoardDataFactory;
import com.syvelia.conspiracy.conteneur.ConspiracyConst;
import com.syvelia.conspiracy.conteneur.InfoInvitation;
import com.syvelia.conspiracy.conteneur.InfoPartie;
import com.syvelia.conspiracy.framework.ConspiracyFragment;
import com.syvelia.conspiracy.network.NetworkExecutor;
import com.syvelia.conspiracy.notification.NotificationGenerator;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MyInvitationsFragment extends ConspiracyFragment
{
    ////////////////////////////////////////////////////////////////////////////////
    private DatabaseHandler _dbHandler;
    /**
     * Holds the joined invitation/game rows actually shown, which can be fewer than
     * _invitationsList.
     */
    private InvitationsRecycleAdapter _adapter;
    private RecyclerView _invitationsRecyclerView;
    /**
     * Raw invitations from the database. The same list object is refilled in place and checked for
     * emptiness on resume.
     */
    private List<InfoInvitation> _invitationsList;
    /**
     * The host activity, cast once in onActivityCreated and used to switch to the game-details
     * fragment.
     */
    private DisplayFragmentCallback _callback;
    private SwipeRefreshLayout swipeRefreshLayout;

    ////////////////////////////////////////////////////////////////////////////////
    public MyInvitationsFragment()
    {
        // Inherited fields: the drawer item this screen corresponds to, and the toolbar shown
        // expanded.
        _menuId = R.id.nav_my_invitations;

        _toolbarExpanded = true;
    }

    ////////////////////////////////////////////////////////////////////////////////
    // Overrides Fragment
    ////////////////////////////////////////////////////////////////////////////////

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        _title = getString(R.string.mif_title);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View rootView = inflater.inflate(R.layout.my_invitations_fragment, container, false);
        swipeRefreshLayout = rootView.findViewById(R.id.swipeRefreshInvitationList);
        _invitationsRecyclerView = rootView.findViewById(R.id.listeMesInvitations);
        // Tells the RecyclerView that content changes do not alter its own size, so it can skip
        // some layout passes.
        _invitationsRecyclerView.setHasFixedSize(true);
        swipeRefreshLayout.setColorSchemeColors(Color.RED, Color.BLUE, Color.BLACK);
        // Starts with no spinner; a swipe turns it on and refreshFragment turns it off.
        swipeRefreshLayout.setRefreshing(false);

        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);

        FragmentActivity activity = getActivity();
        // Fails fast when the host cannot display fragments. A null activity also fails, since
        // instanceof is false for null.
        if (!(activity instanceof DisplayFragmentCallback)) {
            throw new ClassCastException("Hosting activity must implement DisplayFragmentCallback");
        }
        _callback = (DisplayFragmentCallback) activity;

        _dbHandler = _conspiFragCallback.getDatabaseHandler();
        // 2 is only the initial capacity; the list grows as needed.
        _invitationsList = new ArrayList<>(2);
        _adapter = new InvitationsRecycleAdapter();
        _invitationsRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
        _invitationsRecyclerView.setAdapter(_adapter);

        // The spinner stays visible until the resulting data change reaches refreshFragment.
        swipeRefreshLayout.setOnRefreshListener(
                () -> _conspiFragCallback.getNetworkRequest().updateAllData(true, false)
        );
    }

    @Override
    public void onResume()
    {
        super.onResume();

        // on signale qu'il n'y a pas de nouvelles invitations
        NotificationGenerator notifications = new NotificationGenerator(getActivity());
        // Each resume clears the pending-invitation notification state.
        notifications.setInvitNotifRead();

        // Shows an information message through the host whenever the list is still empty on
        // resume, for example before any refresh has filled it.
        if ( _invitationsList.isEmpty() ) {
            _conspiFragCallback.display(getString(R.string.mif_info_no_invitation));
        }
    }

    @Override
    public void refreshFragment(NetworkExecutor.ServiceType changedComponent)
    {
        // changedComponent is ignored: every call reloads the full invitation list from the
        // database.
        _invitationsList.clear();
        _invitationsList.addAll(_dbHandler.getListeInvitation());

        // mise a jour de l'info et rafraichissement de l'affichage
        _adapter.update(_invitationsList);
        // A full notifyDataSetChanged fits here, because update rebuilt every row.
        _adapter.notifyDataSetChanged();
        // Stops the spinner whatever triggered the refresh.
        swipeRefreshLayout.setRefreshing(false);
    }

    ////////////////////////////////////////////////////////////////////////////////
    public void disableAction()
    {
    }

    ////////////////////////////////////////////////////////////////////////////////
    public void enableAction()
    {
    }

    ////////////////////////////////////////////////////////////////////////////////
    ////////////////////////////////////////////////////////////////////////////////
    // classe InvitationsRecycleAdapter
    ////////////////////////////////////////////////////////////////////////////////
    ////////////////////////////////////////////////////////////////////////////////
    private class InvitationsRecycleAdapter extends RecyclerView.Adapter<InvitationsRecycleAdapter.ViewHolder>
    {
        /**
         * Pairs an invitation with its game so binding a row needs no database lookup.
         */
        private class InfoPartieEtInvitation
        {
            private final InfoInvitation mInvit;
            private final InfoPartie mGame;

            private InfoPartieEtInvitation(InfoInvitation invitation, InfoPartie game) {
                mInvit = invitation;
                mGame = game;
            }
        }

        private final List<InfoPartieEtInvitation> mInvitations;

        InvitationsRecycleAdapter() {
            mInvitations = new ArrayList<>();
        }

        /**
         * Rebuilds the rows from scratch and drops invitations whose game is not in the database.
         * For example, 3 invitations where one game id has no stored game give 2 rows.
         */
        private void update(List<InfoInvitation> invitation)
        {
            InfoPartie game;

            mInvitations.clear();
            for (InfoInvitation inv : invitation) {
                game = _dbHandler.getPartie(inv.getIdPartie());
                if ( game != null )
                    mInvitations.add(new InfoPartieEtInvitation(inv, game));
            }
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
        {
            // attachToRoot is false because the RecyclerView adds the view itself.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.my_invitations_item, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull final ViewHolder holder, final int pos)
        {
            final InfoPartieEtInvitation infopartieInvit = mInvitations.get(pos);
            final InfoPartie game = infopartieInvit.mGame;
            final InfoInvitation invit = infopartieInvit.mInvit;
            FragmentActivity activity = getActivity();
            // When game.masqueIdentite() is true the host's pseudonym is replaced by the anonymous
            // label.
            String text1 = getString(R.string.mif_text_invit_hote, game.masqueIdentite() ? getString(R.string.cs_anonyme) : invit.getPseudoHote());
            // The stored date is multiplied by 1000 to get the milliseconds Date expects; the L
            // suffix forces long arithmetic.
            Date dateInvit = new Date(invit.getDateInvit() * 1000L);
            // Formats using the device's date and 12/24-hour settings obtained through the
            // activity.
            String dateFormatStr = DateFormat.getDateFormat(activity).format(dateInvit);
            String timeFormatStr = DateFormat.getTimeFormat(activity).format(dateInvit);
            String text1Date = getString(R.string.mif_text_invit_date, dateFormatStr, timeFormatStr );
            String infoMsg;

            // Same status test the show button uses: the type icon appears only for games that
            // open straight on the map.
            if (game.getStatus() == ConspiracyConst.StatusPartieEnum.EN_COURS
                    || game.getStatus() == ConspiracyConst.StatusPartieEnum.EN_ATTENTE )
                holder.invitationType.setVisibility(View.VISIBLE);
            else
                holder.invitationType.setVisibility(View.GONE);

            DateFormat.getTimeFormat(activity);
            holder.invitationText1.setText(text1);
            holder.invitationTextDate.setText(text1Date);
            infoMsg = invit.getMsgInvit();
            // Both branches set visibility explicitly because holders are recycled and may keep
            // the previous row's state.
            if (infoMsg == null || infoMsg.isEmpty())
                holder.invitationMsg.setVisibility(View.GONE);
            else {
                holder.invitationMsg.setVisibility(View.VISIBLE);
                holder.invitationMsg.setText(infoMsg);
            }
            holder.invitationText2.setText(getString(R.string.mif_text_invit_partie, game.getNom()));

            // For a specific empire, its id indexes the map's empire-name array, so it must lie
            // within that array's bounds.
            if ( invit.getIdEmpire() != -1 ){
                String[] infoEmpiresNames = BoardDataFactory.getEmpireNames(game.getTypeCarte(), false, getResources());
                holder.invitationText3.setVisibility(View.VISIBLE);
                holder.invitationText3.setText(getString(R.string.mif_text_invit_empire, infoEmpiresNames[invit.getIdEmpire()]));
            } else
                holder.invitationText3.setVisibility(View.GONE);

            holder.declineButton.setOnClickListener(v ->
            {
                // Blocks repeat taps on this view. Rebinding re-enables it, since
                // setOnClickListener makes a view clickable again.
                v.setClickable(false);
                _conspiFragCallback.getNetworkRequest().refuseInvitation(invit.getId());
            });
            holder.showGameButton.setOnClickListener(v ->
            {
                // si la partie n'a pas commence ou si elle est en cours on va afficher le map directement
                // sinon on affiche la page de detail
                v.setClickable(false);
                if (game.getStatus() == ConspiracyConst.StatusPartieEnum.EN_COURS
                        || game.getStatus() == ConspiracyConst.StatusPartieEnum.EN_ATTENTE ) {
                    /////////////////
                    /// D'abord on definit les empires AFKs
                    int[] gameAfkEmpires;

                    if ( invit.getIdEmpire() == -1 ) {
                        // gestion du -1 :  = -1 =>  invitation valable pour n'importe quel empire libre
                        List<Integer> listGameAfkEmpires = new ArrayList<>();
                        // Collects every player slot with no player. For example, 4 slots with
                        // slots 1 and 3 empty give {1, 3}.
                        for (int i = 0; i < game.getNbJoueurs(); i++)
                            if (game.getJoueur(i) == null)
                                listGameAfkEmpires.add(i);

                        // Copied into an int[] because the intent extra takes a primitive array.
                        gameAfkEmpires = new int[listGameAfkEmpires.size()];
                        for (int i = 0; i < listGameAfkEmpires.size(); i++)
                            gameAfkEmpires[i] = listGameAfkEmpires.get(i);

                    } else
                        gameAfkEmpires = new int[]{invit.getIdEmpire()};

                   /////////////////
                    Intent intentCarteParties = new Intent(getActivity(), GameActivityReplace.class);
                    // The receiving activity reads these extras by these exact keys.
                    intentCarteParties.putExtra("currIdGame", game.getId());
                    intentCarteParties.putExtra("GAR.gameAFKEmpires", gameAfkEmpires);
                    intentCarteParties.putExtra("GAR.fromIdInvitation", invit.getId());
                    startActivity(intentCarteParties);
                }
                else
                {
                    // Games in any other status open the details screen through the host callback
                    // instead of the map.
                    _callback.displayFragment(MainMenuFragmentFactory.EMainMenuFragment.GAME_DETAILS, GameDetailsFragment.newArgsBundle(game, true), null );
                }
                // Re-enabled once the launch request has been made, because neither call waits for
                // the new screen.
                v.setClickable(true);
            });


        }

        @Override
        public int getItemCount()
        {
            // Counts joined rows, not raw invitations.
            return mInvitations.size();
        }

        ///////////////////
        // classe ViewHolder
        class ViewHolder extends RecyclerView.ViewHolder
        {
            private final TextView invitationText1;
            private final TextView invitationText2;
            private final TextView invitationText3;
            private final TextView invitationTextDate;
            private final TextView invitationMsg;
            private final Button showGameButton;
            private final Button declineButton;
            private ImageView invitationType;

            ViewHolder(View itemView) {
                super(itemView);

                // Views are looked up once per holder and reused for every row it binds.
                invitationType = itemView.findViewById(R.id.invitationType);
                invitationText1 = itemView.findViewById(R.id.myInvitationText1);
                invitationText2 = itemView.findViewById(R.id.myInvitationText2);
                invitationText3 = itemView.findViewById(R.id.myInvitationText3);
                invitationTextDate = itemView.findViewById(R.id.myInvitationTextDate);
                invitationMsg = itemView.findViewById(R.id.myInvitationMsg);
                showGameButton = itemView.findViewById(R.id.bouton_showGame);
                declineButton = itemView.findViewById(R.id.bouton_decline);
            }
        }

    }
}
