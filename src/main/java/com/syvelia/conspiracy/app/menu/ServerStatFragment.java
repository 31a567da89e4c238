/*
 * Shows server-wide statistics: animated counters for players and running games, a pie chart of
 * victories per empire, a horizontal strip of per-empire win counts, and a top-players list. The
 * data is the server-statistics snapshot cached by UserDataStorage, and setupServerStat loads it
 * whenever refreshFragment gets a server-statistics or full-update service type. The fields
 * _currentModeId (classic or gunboat), _statServer and the map spinner's position together decide
 * what the pie and the empire strip show. The spinner listener and the mode buttons both redraw
 * through setupPieCharts and a fresh HorizontalAdapter. onCreateView binds the views and
 * animators, and onActivityCreated wires the listeners and adapters, so a refresh needs both to
 * have run.
 */
package com.syvelia.conspiracy.app.menu;

import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.syvelia.android.utils.PieChart;
import com.syvelia.conspiracy.app.R;
import com.syvelia.conspiracy.app.data.UserDataStorage;
import com.syvelia.conspiracy.app.map.data.BoardDataFactory;
import com.syvelia.conspiracy.conteneur.InfoStatServeur;
import com.syvelia.conspiracy.conteneur.InfoStatistique;
import com.syvelia.conspiracy.framework.ConspiracyFragment;
import com.syvelia.conspiracy.framework.MapSpinnerAdapter;
import com.syvelia.conspiracy.framework.TopPlayersArrayAdapter;
import com.syvelia.conspiracy.libDiplomacy.carte.DiploConst;
import com.syvelia.conspiracy.network.NetworkExecutor;

public class ServerStatFragment extends ConspiracyFragment {

    private TextView tv_nb_players;
    private TextView tv_nb_games;
    private PieChart _pieStat;
    private TextView _nbTotalXX;
    private RecyclerView _empRecyclerView;
    private Spinner _spinnerMap;

    /**
     * Two slots indexed by PIE_CLASSIC_POS and PIE_GUNBOAT_POS. The slot index is also the mode id
     * passed to each button's click listener.
     */
    private Button[] _tabButtonMode = new Button[]{null,null};

    /**
     * 0 means classic and 1 means gunboat. onActivityCreated resets it to classic, the mode
     * buttons change it, and both the spinner listener and setupServerStat read it.
     */
    private int _currentModeId;
    private static final int PIE_CLASSIC_POS = 0;
    private static final int PIE_GUNBOAT_POS = 1;
    /**
     * Given in density-independent units and converted to pixels in onCreateView. For example, a
     * density of 2.0 gives 16 px.
     */
    private static final int PADDING_PIX = 8;
    private RecyclerView _contactList;
    /**
     * Latest snapshot read from storage. It is null until the first load and whenever storage
     * returns nothing, so the spinner listener and HorizontalAdapter check it before use.
     */
    private InfoStatServeur _statServer;
    private ValueAnimator _animatorNbPlayers;
    private ValueAnimator _animatorNbGames;
    private TopPlayersArrayAdapter _adapter;

    public ServerStatFragment()
    {
        _toolbarExpanded = true;
        _menuId = R.id.nav_server_stat;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The title is read here rather than in the constructor because getString needs the
        // fragment to be attached to a context.
        _title = getString(R.string.ssf_title);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.server_stat_fragment, container, false);
        _pieStat = view.findViewById(R.id.PieStat);
        Resources resources = this.getResources();

        tv_nb_players = view.findViewById(R.id.tv_nb_players);
        _animatorNbPlayers = setValueAnimatorOnTv(tv_nb_players);

        tv_nb_games = view.findViewById(R.id.tv_nb_games);
        _animatorNbGames = setValueAnimatorOnTv(tv_nb_games);

        _nbTotalXX = view.findViewById(R.id.tv_nb_val);

        _empRecyclerView = view.findViewById(R.id.rv_empire);

        _spinnerMap = view.findViewById(R.id.spinner_map);
        // The spinner lists TypeCarteAppliE values, but the listener indexes TypeCarteE.values()
        // with the same position, so the two enums must list maps in the same order.
        _spinnerMap.setAdapter(new MapSpinnerAdapter(this.getActivity(), DiploConst.TypeCarteAppliE.values()));

        _contactList = (RecyclerView) view.findViewById(R.id.topPlayerList);
        _contactList.setHasFixedSize(true);

        _tabButtonMode[PIE_CLASSIC_POS] = view.findViewById(R.id.pieClassic);
        _tabButtonMode[PIE_GUNBOAT_POS] = view.findViewById(R.id.pieGunboat);
        int padding_px = (int)(PADDING_PIX * resources.getDisplayMetrics().density);
        for( int i=0; i<_tabButtonMode.length; i++){
            _tabButtonMode[i].setPadding(padding_px,padding_px,padding_px,padding_px);
            // Each listener captures its array index as the mode id it switches to.
            _tabButtonMode[i].setOnClickListener(new OnPieGameModeClickListener(i));
        }
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Starts every new activity attachment on classic mode and the first map.
        _currentModeId = PIE_CLASSIC_POS;
        _spinnerMap.setSelection(0);
        _spinnerMap.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int index , long l) {
                // Normalises the current mode to 0 or 1 so that HorizontalAdapter and
                // setupPieCharts receive a boolean.
                int modeId = (_currentModeId == PIE_CLASSIC_POS ? 0 : 1 );
                DiploConst.TypeCarteE currentType = DiploConst.TypeCarteE.values()[index] ;
                // Before any stats are loaded, only the empire strip is rebuilt, and its rows show
                // the N/A text.
                if(_statServer!= null)
                {
                    // The stats list is indexed by map ordinal, so it needs an entry for every map
                    // position the spinner can select.
                    setupPieCharts(modeId== 0,currentType,_statServer.getListeStat().get(currentType.ordinal()));
                }

                _empRecyclerView.setAdapter(new HorizontalAdapter(modeId== 0,currentType));
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) { }
        });

        // horizontal's implemant
        LinearLayoutManager horizontalLayoutManager = new LinearLayoutManager(this.getActivity(), LinearLayoutManager.HORIZONTAL, false);

        _empRecyclerView.setLayoutManager(horizontalLayoutManager);
        _empRecyclerView.setAdapter(new HorizontalAdapter(true,DiploConst.TypeCarteE.values()[0]));

        FragmentActivity context = this.getActivity();

        // The adapter is created only once per fragment instance, so it is reused when the view is
        // recreated.
        if (_adapter == null) {
            _adapter = new TopPlayersArrayAdapter(context);
        }

        _contactList.setLayoutManager(new LinearLayoutManager(context));
        _contactList.setAdapter(_adapter);
    }

    /**
     * Returns an animator with no values set; callers set the start and end values and then start
     * it. The evaluator rounds the linear interpolation, so going from 0 to 250 shows 125 at
     * fraction 0.5 and round(83.25) = 83 at fraction 0.333.
     */
    private ValueAnimator setValueAnimatorOnTv(TextView tv)
    {
        ValueAnimator anim = new ValueAnimator();
        anim.addUpdateListener( (e) -> tv.setText(String.valueOf(e.getAnimatedValue())));
        anim.setEvaluator( new TypeEvaluator<Integer>() {
            @Override
            public Integer evaluate(float fraction, Integer startValue, Integer endValue) {
                return Math.round( startValue + ( (endValue - startValue ) * fraction ) );
            }
        });
        anim.setDuration(1000L);
        return anim;
    }

    /**
     * Loads the stored snapshot into _statServer and fills every widget from it, or falls back to
     * N/A and disables the mode buttons when nothing is stored.
     */
    private void setupServerStat() {

        UserDataStorage storage = new UserDataStorage(this.getActivity());
        _statServer = storage.getServerStat();
        if( _statServer != null )
        {
            // The running-game count uses only the first list entry, adding its classic and
            // gunboat games in progress; for example, 12 + 5 shows 17.
            InfoStatistique infoStat = _statServer.getListeStat().get(0);
            int nbPlayer = _statServer.getNbJoueurs();
            // Each counter counts up from 0 on every refresh.
            _animatorNbPlayers.setObjectValues( 0,nbPlayer);
            _animatorNbPlayers.start();

            int nbGame = infoStat.getNbClassicEnCours()+infoStat.getNbGunboatEnCours();
            _animatorNbGames.setObjectValues( 0,nbGame);
            _animatorNbGames.start();

            // The top-players list follows the current mode, using the classic or the gunboat
            // ranking arrays.
            if(_currentModeId == PIE_CLASSIC_POS)
                _adapter.setStats(_statServer.getTabPseudosClassic(),_statServer.getTabIdJoueursClassic(),_statServer.getTabIdAvatarClassic(),_statServer.getTabRankingClassic(),_statServer.getTabEloClassic() );
            else
                _adapter.setStats(_statServer.getTabPseudosGunboat(),_statServer.getTabIdJoueursGunboat(),_statServer.getTabIdAvatarGunboat(),_statServer.getTabRankingGunboat(),_statServer.getTabEloGunboat() );
            _adapter.notifyDataSetChanged();

            // The buttons are re-enabled here because the null branch below disables them.
            for( Button button : _tabButtonMode) {
                button.setEnabled(true);
            }
            // Redraws the pie and the empire strip for the current mode and the map selected in
            // the spinner.
            setupPieView(_currentModeId, DiploConst.TypeCarteE.values()[_spinnerMap.getSelectedItemPosition()],_statServer);
        }
        else{

            // With no stats, the buttons are deselected and disabled, so a mode click cannot reach
            // setupPieView, which dereferences the stats object.
            tv_nb_games.setText( getString(R.string.cs_text_NA));
            tv_nb_players.setText( getString(R.string.cs_text_NA));
            for( Button button : _tabButtonMode) {
                button.setSelected(false);
                button.setEnabled(false);
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // end() jumps a running animator to its final value, so the counters show the full
        // figures.
        if(_animatorNbPlayers.isStarted()) {
            _animatorNbPlayers.end();
        }
        if(_animatorNbGames.isStarted()) {
            _animatorNbGames.end();
        }
    }
    @Override
    public void refreshFragment(NetworkExecutor.ServiceType typeService) {
        // Other service types leave the screen untouched.
        if( typeService == NetworkExecutor.ServiceType.getServerStatistics ||
                typeService == NetworkExecutor.ServiceType.updateAllData ) {
            setupServerStat();
        }
    }

    @Override
    public void disableAction() {
    }

    @Override
    public void enableAction() {

    }

    /**
     * Marks only the button whose index equals modeId as selected, then redraws the pie and
     * replaces the empire strip's adapter for that mode and map.
     */
    private void setupPieView(int modeId, DiploConst.TypeCarteE currentMap, InfoStatServeur stat)
    {
        for( int i=0;i<_tabButtonMode.length;i++)
            _tabButtonMode[i].setSelected( (i==modeId) );

        boolean bMode = (modeId==0);
        setupPieCharts( bMode , currentMap ,  stat.getListeStat().get(currentMap.ordinal()) );
        _empRecyclerView.setAdapter(new HorizontalAdapter(bMode ,currentMap));
    }
    /**
     * Rebuilds the chart from scratch. Slice i uses empire colour i and is added only when its
     * value is positive, so values {3,0,2} with total 5 give two slices coloured colors[0] and
     * colors[2]. A total of 0 or less blanks the total label and draws one faint slice of weight
     * 1, so the chart never has zero items.
     */
    private void setupPie(int total,DiploConst.TypeCarteE currentType,int []values)
    {
        _pieStat.clearAllItem();
        if( total>0 )
        {
            _nbTotalXX.setText(String.valueOf(total));
            // The colour array is indexed by the same position as values, so it must be at least
            // as long.
            int[] colors = BoardDataFactory.getEmpireColors( currentType ,false, getResources());
            for( int i= 0; i< values.length;i++)
            {
                if( values[i]>0) // ignore zero values
                    _pieStat.addItem( "", values[i], colors[ i ] );
            }
        }
        else{
            _nbTotalXX.setText("");
            _pieStat.addItem( "", 1, ContextCompat.getColor( getActivity(),R.color.color_almost_invisible ) );
        }
        _pieStat.invalidate();
    }

    /**
     * Picks the classic or gunboat victory counts and passes a copy of them to setupPie. A null
     * statistics entry leaves the chart unchanged.
     */
    private void setupPieCharts( boolean modeClassic , DiploConst.TypeCarteE typeMap , InfoStatistique relaInfoStatistique ){

        if( relaInfoStatistique != null )
        {
            if( modeClassic )
            {
                // The total comes from its own getter rather than from summing the array, and the
                // chart's placeholder branch depends on that value.
                int total = relaInfoStatistique.getTotalClassicVictoires();

                int[] tabValues = new int[relaInfoStatistique.getTabClassicVictoires().length];
                System.arraycopy(relaInfoStatistique.getTabClassicVictoires(), 0,tabValues , 0, relaInfoStatistique.getTabClassicVictoires().length);

                setupPie(total,typeMap,tabValues);
            }
            else{
                int[] tabValues = new int[relaInfoStatistique.getTabGunboatVictoires().length];
                System.arraycopy(relaInfoStatistique.getTabGunboatVictoires(), 0,tabValues , 0, relaInfoStatistique.getTabGunboatVictoires().length);

                setupPie(relaInfoStatistique.getTotalGunboatVictoires(),typeMap,tabValues);
            }
        }
    }

    private class OnPieGameModeClickListener implements View.OnClickListener
    {
        private int _modeId;

        OnPieGameModeClickListener(int modeId){
            _modeId = modeId;
        }

        @Override
        public void onClick(View v) {

            // The mode is stored before setupServerStat runs, because that method reads
            // _currentModeId to choose the top-players arrays and redraws the pie again from the
            // reloaded snapshot.
            _currentModeId = _modeId;
            setupPieView(_modeId, DiploConst.TypeCarteE.values()[_spinnerMap.getSelectedItemPosition()],_statServer);
            setupServerStat();
        }
    }

    /**
     * Shows one row per empire of the given map, with flag, colour and name arrays from
     * BoardDataFactory and win counts read from _statServer at bind time.
     */
    private class HorizontalAdapter extends RecyclerView.Adapter<HorizontalAdapter.MyViewHolder> {

        private String[] empNames;
        private int[] mIdFlagRes;
        private int[] mColors;
        private boolean _modeNormal;
        private DiploConst.TypeCarteE _typeCarte;

        HorizontalAdapter(boolean modeNormal, DiploConst.TypeCarteE typeCarte) {

            _modeNormal = modeNormal;
            _typeCarte = typeCarte;

            Resources ressources = ServerStatFragment.this.getResources();
            this.mIdFlagRes = BoardDataFactory.getFlagResIds( typeCarte ,false,ressources);
            this.mColors = BoardDataFactory.getEmpireColors( typeCarte ,false,ressources);
            this.empNames = BoardDataFactory.getEmpireNames( typeCarte ,false,ressources);
        }

        class MyViewHolder extends RecyclerView.ViewHolder {

            ImageView flag;
            ImageView bkg;
            TextView tvEmpNames;
            TextView tv_win; // number of win.

            MyViewHolder(View view) {
                super(view);
                bkg = view.findViewById(R.id.iv_bkgTop);
                flag = view.findViewById(R.id.iv_flag);
                tvEmpNames = view.findViewById(R.id.tv_empire);
                tvEmpNames.setSelected(true);
                tv_win = view.findViewById(R.id.tv_win);
            }
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.serveur_statistics_empire_item, parent, false);

            return new MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(final MyViewHolder holder, final int position) {

            // Rows show N/A until a non-empty snapshot exists. The entry for this adapter's map is
            // then looked up by ordinal.
            if( ServerStatFragment.this._statServer != null && ServerStatFragment.this._statServer.getListeStat().size() >0)
            {
                InfoStatistique relatInfoStat = ServerStatFragment.this._statServer.getListeStat().get(_typeCarte.ordinal());

                if( relatInfoStat != null )
                {
                    // The position indexes the victory array and the flag, colour and name arrays
                    // alike, so each must have at least getItemCount() entries.
                    if( _modeNormal )
                        holder.tv_win.setText(String.valueOf(relatInfoStat.getTabClassicVictoires()[position]));
                    else
                        holder.tv_win.setText(String.valueOf(relatInfoStat.getTabGunboatVictoires()[position]));
                    holder.flag.setImageResource(mIdFlagRes[position]);
                    holder.bkg.setBackgroundColor(mColors[position]);
                    holder.tvEmpNames.setText(this.empNames[position]);
                }
            }
            else{
                holder.tv_win.setText(ServerStatFragment.this.getString(R.string.cs_text_NA));
            }
        }

        @Override
        public int getItemCount() {
            // The item count equals the number of flags for the map, even before any stats are
            // loaded.
            return mIdFlagRes.length;
        }
    }
}
