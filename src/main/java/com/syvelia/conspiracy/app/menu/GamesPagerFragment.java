/*
 * Shows the user's games as a grid that updates by pull-to-refresh and by network callbacks, while
 * subclasses supply the items, the activity to launch and the long-click action.
 * notifyDataSetChanged passes the new items and the current _gamesList to a Reorderer, which uses
 * the comparator and id extractor below to update the adapter. Each bound row gets a map
 * thumbnail, decoded from a cached PNG on a background task or drawn and written by a
 * TaskDrawSetWriteThumbnail that shares _appBoards and _mutex. onActivityCreated builds the timer,
 * animator and adapter; onResume and onPause start and stop them, and onDestroyView releases them.
 * Archiving asks for external write permission on API 23 and later, then copies the game's data
 * into the archives directory.
 */
package com.syvelia.conspiracy.app.menu;

import android.Manifest;
import android.animation.AnimatorInflater;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaScannerConnection;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.syvelia.android.utils.CustomSwipeRefreshLayout;
import com.syvelia.android.utils.GameFileUtil;
import com.syvelia.android.utils.Reorderer;
import com.syvelia.android.utils.RepetitiveAnimSimple;
import com.syvelia.android.utils.TimeConverter;
import com.syvelia.android.utils.Timer;
import com.syvelia.android.utils.TypedArrayReader;
import com.syvelia.conspiracy.app.R;
import com.syvelia.conspiracy.app.activityInterface.DisplayFragmentCallback;
import com.syvelia.conspiracy.app.data.ContenerItem;
import com.syvelia.conspiracy.app.data.DatabaseHandler;
import com.syvelia.conspiracy.app.data.GameItem;
import com.syvelia.conspiracy.app.data.RegistrationItem;
import com.syvelia.conspiracy.app.data.UserDataStorage;
import com.syvelia.conspiracy.app.game.GameActivity;
import com.syvelia.conspiracy.app.map.AppBoard;
import com.syvelia.conspiracy.app.map.BoardColors;
import com.syvelia.conspiracy.app.map.TaskDrawSetWriteThumbnail;
import com.syvelia.conspiracy.conteneur.ConspiracyConst;
import com.syvelia.conspiracy.framework.ConspiracyFragment;
import com.syvelia.conspiracy.libDiplomacy.GameHeader;
import com.syvelia.conspiracy.libDiplomacy.carte.DiploConst;
import com.syvelia.conspiracy.libDiplomacy.data.DiploDataReadFile;
import com.syvelia.conspiracy.network.NetworkExecutor;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public abstract class GamesPagerFragment extends ConspiracyFragment
		implements View.OnClickListener ,
		CustomSwipeRefreshLayout.CanChildScrollUpCallback,
		SwipeRefreshLayout.OnRefreshListener ,
		GamesListRecyclerAdapter.PagerFragmentCallbackI {
	/**
	 * Passed to requestPermissions in askArchiveGame and matched in onRequestPermissionsResult;
	 * results with any other request code are ignored.
	 */
	static final int WRITE_REQUEST_CODE=555 ;
	/**
	 * Appended to the map type's enum name to find the start thumbnail for games not yet begun, so
	 * each map type has one shared file in the app files directory.
	 */
	private final static String START_LOW_PNG ="startThumbnail.png" ;

	/**
	 * Gives the Reorderer the key for matching an old item to its new version.
	 */
	private final static Reorderer.Identificator<ContenerItem> identificator=new Reorderer.Identificator<ContenerItem>
			() {
		@Override
		public int idOf(@NonNull ContenerItem t) {
			return t.getId();
		}
	} ;
	/**
	 * Returns 0 for the same unchanged item and Integer.MIN_VALUE for different ids or mixed
	 * kinds. For two GameItems with the same id, it returns a code for the first difference found,
	 * in order: status -1, phase -2, unread count -3, submission state -4, imminent resolution -5.
	 * Example: two games with id 7, equal status, phases 3 and 4 give -2, and unread counts are
	 * never checked. Two RegistrationItems with equal ids return 0 without comparing other fields.
	 */
	private final static Reorderer.ReordererComparator<ContenerItem> displayedGameComparator =new Reorderer
			.ReordererComparator<ContenerItem>() {
		@Override
		public int compare(@NonNull ContenerItem g, @NonNull ContenerItem g2) {
			// differentier partie de game (registration item)
			if((g instanceof RegistrationItem)&& (g2 instanceof RegistrationItem)){
				if(g.getId() != g2.getId()){
					return Integer.MIN_VALUE ;
				}
			}else if((g instanceof GameItem)&&(g2 instanceof GameItem)){
				GameItem g_=(GameItem)g ;
				GameItem g2_=(GameItem)g2 ;
				//		different id
				if(g_.getId() != g2_.getId()){return Integer.MIN_VALUE ;}
				//		different status
				if(g_.getStatus() != g2_.getStatus()){return -1 ;}
				//		different phase jeu
				if(g_.getNbPhase() != g2_.getNbPhase() ){return -2 ;}
				//		different nb messages unread
				if(g_.getNbUnreadMsg() != g2_.getNbUnreadMsg() ){return -3 ;}
				//		different etat soumis
				if(g_.getEtatSoumis() != g2_.getEtatSoumis() ){return -4 ;}
				// 		different resol imminente
				if(g_.isResolImm() != g2_.isResolImm() ){return -5 ;}
			}else{
				return Integer.MIN_VALUE ;
			}

			if(g.getId() != g2.getId() ){return Integer.MIN_VALUE ;}

			return 0 ;
		}
	} ;

	protected DatabaseHandler _dbHandler ;
	protected UserDataStorage _userData ;
	private ImageView _noGameIcon ;
	private TextView _noGameText ;
	/**
	 * The displayed list, handed to both the adapter and the Reorderer; it is created only once
	 * and kept when the view is recreated.
	 */
	private List<ContenerItem> _gamesList ;
	private GamesListRecyclerAdapter _adapter ;
	private GridLayoutManager _layoutManager ;

	/**
	 * Shared by all rows to update their state text; it runs only between onResume and onPause and
	 * is destroyed with the view.
	 */
	Timer _timer ;
	RepetitiveAnimSimple _repetitiveAnimator ;

	DisplayFragmentCallback mCallbackDisplay ;
	OnModifyGameListener mCallbackModify ;
	CustomSwipeRefreshLayout _swipeRefreshLayout ;
	FloatingActionButton _fab ;
	private RecyclerView _gamesRecyclerView ;

	/**
	 * Passed to every thumbnail task; nothing in this class sets it to true.
	 */
	boolean _isArchived = false ;
	/**
	 * One slot per map type in TypeCarteAppliE, shared by every thumbnail task together with
	 * _mutex.
	 */
	private AppBoard[] _appBoards
			= new AppBoard[DiploConst.TypeCarteAppliE.values().length] ;
	private Object _mutex =new Object() ;
	private BoardColors _boardColors ;
	private String[] _seasons ;
	int[] _negoFlags ;
	/**
	 * Holds the game id between the permission request and its result; -1 means none, and
	 * archiveGame reports that as an error.
	 */
	private int _idGameToArchive = -1 ;

	/**
	 * Sets inherited flags so the host shows the floating button and marks this navigation entry.
	 */
	public GamesPagerFragment( ){
		super() ;
		_useFab=true ;
		_menuId = R.id.nav_my_games ;
	}

	@Override
	protected void setSelectedFragment(){}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Season names are indexed by phase ordinal and flags by language ordinal in
		// setViewsGameItem, so each array needs an entry for every value of its enum.
		_seasons = getResources().getStringArray(R.array.cs_season_list);
		_negoFlags
				= TypedArrayReader.getResIds(getResources(),R.array.languages_nego_complete) ;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState){

		View rv =inflater.inflate(R.layout.my_games_pager, container, false);
		_gamesRecyclerView = rv.findViewById(R.id.listeMesParties) ;

		_noGameIcon=  rv.findViewById(R.id.iv_no_game) ;
		_noGameText=  rv.findViewById(R.id.tv_no_game) ;
		_swipeRefreshLayout=rv.findViewById(R.id.swipeRefreshGames) ;
		// The custom layout calls canSwipeRefreshChildScrollUp, so a pull starts a refresh only
		// when the list is scrolled to the top.
		_swipeRefreshLayout.setCanChildScrollUpCallback(this);
		_swipeRefreshLayout.setColorSchemeColors(
				Color.RED,Color.BLUE,Color.BLACK
		);
		_swipeRefreshLayout.setRefreshing(false);
		_swipeRefreshLayout.setOnRefreshListener(this);
		return rv ;
	}

	@Override
	public void onPause() {
		super.onPause();
		// _timer is created in onActivityCreated, which the lifecycle runs before any onResume or
		// onPause.
		_timer.stop();
		if(_repetitiveAnimator != null){_repetitiveAnimator.stop() ;}
	}

	@Override
	public void onResume() {
		super.onResume();
		_conspiFragCallback.setSelectedFragment(this);
		// Re-reads the items so changes made while the fragment was paused are shown; the button
		// listener is set on every resume because the button belongs to the activity.
		notifyDataSetChanged();
		_fab.setOnClickListener(this);
		_timer.start() ;
		if(_repetitiveAnimator != null){_repetitiveAnimator.start() ;}
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// ensure hosting activity implements callback interface
		FragmentActivity activity_context = getActivity() ;
		// Both host interfaces are checked here, so a wrong host fails as soon as the activity is
		// created, not later on a click.
		if(activity_context instanceof OnModifyGameListener) {
			mCallbackModify = (OnModifyGameListener) activity_context ;
		} else {
			throw new ClassCastException(
					"Hosting activity must implement OnModifyGameListener");
		}

		// ensure hosting activity implements callback interface
		if(activity_context instanceof DisplayFragmentCallback) {
			mCallbackDisplay = (DisplayFragmentCallback) activity_context ;
		} else {
			throw new ClassCastException(
					"Hosting activity must implement DisplayFragmentCallback");
		}
		_boardColors = BoardColors.createBoardColors(getActivity()) ;

		_layoutManager
				= new GridLayoutManager(activity_context, getNbColumnRecyclerView(activity_context)) ;
		_gamesRecyclerView.setLayoutManager(_layoutManager);

		_userData =new UserDataStorage(activity_context) ;
		_dbHandler = _conspiFragCallback.getDatabaseHandler() ;
		// The fragment instance outlives its view, so the list from an earlier view is reused and
		// not replaced.
		if(_gamesList==null){// only first time
			_gamesList = new ArrayList<>() ;
		}

		// onDestroyView sets _adapter to null, so a recreated view gets a new timer, animator and
		// adapter around the kept list.
		if(_adapter == null){
			Resources res =getResources() ;
			_timer = new Timer(res,activity_context) ;

			_repetitiveAnimator=new RepetitiveAnimSimple(getActivity(), R.animator.focus_scaling) ;
			ObjectAnimator startAnimator=(ObjectAnimator) AnimatorInflater.loadAnimator(activity_context,R.animator.fade_in);
			_adapter = new GamesListRecyclerAdapter(_gamesList,_timer,_repetitiveAnimator,
					startAnimator,this);
		}

		// Filling the list before attaching the adapter gives the first fill a zero delay, because
		// the list is still empty then.
		notifyDataSetChanged();
		_gamesRecyclerView.setAdapter(_adapter);
		_fab=_conspiFragCallback.getFab() ;
	}

	@Override
	public void onRefresh() {
		// The spinner keeps turning until the network layer calls refreshFragment.
		_conspiFragCallback.getNetworkRequest().updateAllGames() ;
	}

	@Override
	public void onDestroyView() {
		// Stops and destroys the timer before dropping the adapter that holds it, so no tick
		// updates rows of a dead view.
		_gamesRecyclerView.removeAllViews();
		_timer.stop();
		_timer.destroy() ;
		if(_repetitiveAnimator != null){_repetitiveAnimator.destroy() ;}
		_adapter = null ;
		super.onDestroyView();
	}

	@Override
	public void setViewsItem(@NonNull GameViewHolder viewHolder,
			@NonNull ContenerItem item) {
		// A recycled holder may still have a thumbnail task for its previous game; cancel(false)
		// lets running work finish, but AsyncTask then skips onPostExecute, so the stale bitmap
		// never reaches the reused view.
		if(viewHolder.mTask!=null){
			viewHolder.mTask.cancel(false) ;
		}
		// Only GameItem rows are filled here; other item kinds are left as the adapter bound them.
		if(item instanceof GameItem){setViewsGameItem(viewHolder,(GameItem) item);}
	}

	void setViewsGameItem(@NonNull GameViewHolder viewHolder,
			@NonNull GameItem game_item) {

		final int idPartie =game_item.getId() ;
		final boolean isGameMaster =game_item.isGameMaster() ;
		final ConspiracyConst.StatusPartieEnum gameStatus =game_item.getStatus() ;
		// Compared before gameId is overwritten, so setThumbnail can skip reloading when a holder
		// is rebound to the same game.
		boolean isSameGame
				= viewHolder.gameId == idPartie ;
		viewHolder.gameId = idPartie ;
		viewHolder.gameFileName= game_item.getNomFichier() ;
		viewHolder._carte =game_item.getCarte() ;
		viewHolder.nego_flag.setImageResource(_negoFlags[game_item.getLangue().ordinal()]);
		viewHolder.flag.setVisibility(View.GONE);

		setThumbnail(viewHolder.gameFileName, idPartie, gameStatus, viewHolder, isSameGame);

		viewHolder.gameName.setText(game_item.getNom());
		viewHolder.gameName.setSelected(true);//uniquement necessaire pour defilement que car
		// peut afficher nom pluslong que cadre
		viewHolder.gameSeason.setText(String.format(Locale.US,"%s %d",
				_seasons[game_item.getPhaseJeuEnum().ordinal()],
				game_item.getAnneeCourante())) ;
		viewHolder.gameType
				.setVisibility(game_item.isClassee()?View.GONE:View.VISIBLE);
		// A running game counts down to its resolution date. A pending game whose pause date is
		// before its start date is waiting to start and counts down to that start. Otherwise it is
		// paused and shows fixed text with resolution minus pause, for example 5000 - 3800 = 1200
		// passed to TimeConverter.
		switch(gameStatus){
		case EN_COURS:
			_timer.add(viewHolder.gameState,game_item.getDateResolution(),R.string.gpf_text_game_current);
			break ;
		case EN_ATTENTE:
			if(game_item.getDatePause()< game_item.getDateDebut()){
				_timer.add(viewHolder.gameState,game_item.getDateDebut(),R.string.gpf_text_game_pending);
			}else{
				int remaining = game_item.getDateResolution()- game_item.getDatePause() ;
				viewHolder.gameState
						.setText(getString(R.string.gpf_text_game_pending,
								TimeConverter.convert(getContext(),remaining)));
			}
			break ;
		case NON_COMMENCEE:
			viewHolder.gameState
					.setText(getString(R.string.gpf_text_game_not_begun));
			break ;
		case TERMINEE:
			viewHolder.gameState
					.setText(getString(R.string.gpf_text_game_ended));
			break ;
		}
		viewHolder.mitemLayoutView.setOnLongClickListener(getLongClickListener(game_item));
		viewHolder.mitemLayoutView.setOnClickListener((view)->{
				// The row is not clickable while launchGame runs and becomes clickable again once
				// startActivity returns.
				view.setClickable(false);
				launchGame(idPartie,isGameMaster) ;
				view.setClickable(true) ;
		});
	}

	/**
	 * Picks the shared start image for games not yet begun and the per-game cached image
	 * otherwise. If the file exists, it is decoded in the background unless the holder already
	 * shows this game. If not, a task draws the map, sets it and writes the file.
	 */
	void setThumbnail(String gameFileName ,int gameId, ConspiracyConst.StatusPartieEnum status,
			GameViewHolder viewHolder,boolean isSameGame) {
		ImageView mapThb = viewHolder.mapThb ;
		final ObjectAnimator mapThbAnimrator =viewHolder.animator ;
		File lowResImageFile;

		if(status == ConspiracyConst.StatusPartieEnum.NON_COMMENCEE){
			lowResImageFile =new File(getActivity().getFilesDir()
					,viewHolder._carte.getTypeCarte().name()+START_LOW_PNG) ;
		}else{
			lowResImageFile =_userData.getLowGamePngFile(gameId);
		}

		if(lowResImageFile.exists() ){
			if(!isSameGame || mapThb.getDrawable() == null){
				recycleOldThumbnail(viewHolder.mapThb,viewHolder.mapThbIsRecyclable);
				viewHolder.mTask
						=new ReadSetLowBmpTask(mapThb, mapThbAnimrator,lowResImageFile) ;
				viewHolder.mTask.execute();
			}//else it is the same partie -> no update
		}else{
			recycleOldThumbnail(viewHolder.mapThb,viewHolder.mapThbIsRecyclable);
			final TaskDrawSetWriteThumbnail thumbnailTask=new TaskDrawSetWriteThumbnail(gameFileName,
					viewHolder._carte,_isArchived,mapThb,lowResImageFile,
					_appBoards,_mutex,getActivity(),_boardColors,_userData,
					_gamesRecyclerView.getWidth(),status,mapThbAnimrator);
			viewHolder.mTask=thumbnailTask ;
			// Execution is posted to the row view, so a rebinding that cancels the task before the
			// post runs stops it from ever starting.
			viewHolder.mitemLayoutView.post((Runnable)() -> {
				if(!thumbnailTask.isCancelled()){thumbnailTask.execute();}
			}) ;
		}
		// Marks the holder's current image as a bitmap that the next recycleOldThumbnail call may
		// recycle.
		viewHolder.mapThbIsRecyclable=true ;
	}

	private void launchGame(int idPartie,boolean isJoueur) {

		Class<?> activityClass =getGameClassToLaunch(isJoueur) ;

		Intent mIntent = new Intent(getActivity(), activityClass);
		// The launched activity reads the game id from the "currIdGame" extra.
		mIntent.putExtra("currIdGame",idPartie) ;
		startActivity(mIntent);
	}

	/**
	 * When the flag is set, the image is detached before its bitmap is recycled, so the view never
	 * draws a recycled bitmap; the cast expects a BitmapDrawable. Otherwise the image is only
	 * cleared.
	 */
	@Override
	public void recycleOldThumbnail(ImageView mapThb,boolean oldVersion) {
		if(oldVersion){
			BitmapDrawable previous = (BitmapDrawable) mapThb.getDrawable() ;
			if(previous != null){
					mapThb.setImageBitmap(null);
					Bitmap old = previous.getBitmap() ;
					if(old!=null){
						old.recycle();
						mapThb.setImageDrawable(null);
					}
			}
		}else{
			mapThb.setImageBitmap(null);
		}
	}

	abstract Class<? extends GameActivity> getGameClassToLaunch(boolean isJoueur);

	abstract List<ContenerItem> getGameItems() ;

	abstract View.OnLongClickListener getLongClickListener(final GameItem gameItem) ;

	/**
	 * Pull-to-refresh is allowed only while item 0 is completely visible.
	 */
	void setSwipeLayout(int firstCompletlyVisibleItemPosition){
		_swipeRefreshLayout
				.setEnabled(firstCompletlyVisibleItemPosition == 0) ;
	}

	private int getNbColumnRecyclerView(Context activity) {
		int nb ;
		switch(activity.getResources().getConfiguration().screenLayout
				& Configuration.SCREENLAYOUT_SIZE_MASK){
            case Configuration.SCREENLAYOUT_SIZE_LARGE:
            case Configuration.SCREENLAYOUT_SIZE_XLARGE:
				nb=2 ; break ;
			default:
				nb=1 ;
		}
		return nb ;
	}

	/**
	 * On API 23 and later, write permission is requested at runtime and the id is kept for the
	 * callback; older versions grant it at install, so archiving runs at once.
	 */
	void askArchiveGame(int gameId) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			_idGameToArchive =gameId ;
			String[] permissions =new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE} ;
			requestPermissions(permissions, WRITE_REQUEST_CODE);
		}else{
			archiveGame(gameId,true) ;
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults){
		if(requestCode==WRITE_REQUEST_CODE){
			// an interrupted request delivers no result
			boolean authorized= grantResults.length > 0
					&& grantResults[0] == PackageManager.PERMISSION_GRANTED ;
			archiveGame(_idGameToArchive,authorized) ;
		}
	}

	/**
	 * Reads the game's header from the games directory and needs data for every phase it records.
	 * It then makes sure the archives directory exists and copies the game under a sanitized name.
	 * An empty returned path means the copy failed. A successful copy is given to the media
	 * scanner so other apps can see it. Missing data opens an error dialog; other failures show a
	 * message, and no activity means nothing happens.
	 */
	private void archiveGame( int gameId,boolean authorized){
		if(gameId==-1 || !authorized){
			_conspiFragCallback.display(getString(R.string.gpf_error_archive_game),true) ;
			return ;
		}
		Context activity_context = getActivity() ;
		if(activity_context != null){
			File gamaDataFile = _userData.getGamesDir() ;
			DiploDataReadFile diploDataRead=new DiploDataReadFile(gamaDataFile) ;

			GameHeader mEnTete = diploDataRead.readHeader(String.valueOf(gameId)) ;
			if(mEnTete != null && diploDataRead.isDataAvailable(mEnTete.getNbPhase())){
				File archivesDir =_userData.getArchivesDir() ;
				boolean rv= true ;

				if(!archivesDir.exists()){
					rv= archivesDir.mkdirs() ;
				}
				if(rv){
					String gameName =GameFileUtil.fileSanityFilter( mEnTete.getNomPartie()) ;
					String copiedGame=diploDataRead.copyGame(gamaDataFile.getAbsolutePath(),
							Integer.toString(gameId),archivesDir.getAbsolutePath(),gameName) ;
					if (!copiedGame.isEmpty()){
						MediaScannerConnection
								.scanFile(activity_context,new String[] { copiedGame }, null, null);
						_conspiFragCallback.display(getString(R.string.gpf_text_archive_game),true) ;
					}else{
						_conspiFragCallback.display(getString(R.string.gpf_error_archive_game),true) ;
					}
				}else{
					_conspiFragCallback.display(getString(R.string.gpf_error_archive_game),true) ;
				}
			}else{
				_conspiFragCallback.displayErrorDialog(getString(R.string.gpf_error_archive_data)) ;
			}
		}
	}

	/**
	 * Before onActivityCreated the list is null and nothing is done. Later updates are delayed 300
	 * ms, but the empty-state views follow the new items at once.
	 */
	public void notifyDataSetChanged(){
		if(_gamesList == null){return ;}
		List<ContenerItem> updatedItems= getGameItems() ;
		//no delay when the list is filled for the first time
		int delay= _gamesList.isEmpty()?0:300;
		Reorderer<ContenerItem> reorder=new Reorderer<>(_gamesList ,updatedItems,_adapter,
				displayedGameComparator,identificator
		);
		reorder.delayedExecute(false,delay,_layoutManager,_gamesRecyclerView,getActivity()) ;
		checkGameListEmpty(updatedItems.isEmpty()) ;
	}


	/**
	 * Guards against the views not yet being inflated.
	 */
	private void checkGameListEmpty(boolean noGame) {
		int visibility = noGame?View.VISIBLE:View.GONE ;
		if(_noGameIcon != null){
			_noGameIcon.setVisibility(visibility);
		}
		if(_noGameText != null){
			_noGameText.setVisibility(visibility);
		}
	}

	@Override
	public boolean canSwipeRefreshChildScrollUp() {
		// A negative direction asks whether the list can still scroll up.
		return _gamesRecyclerView.canScrollVertically(-1) ;
	}

	@Override
	public void refreshFragment(NetworkExecutor.ServiceType srv_type) {
		notifyDataSetChanged() ;
		_swipeRefreshLayout.setRefreshing(false);
	}

	@Override
	public void disableAction(){} //do nothing

	@Override
	public void enableAction(){} //do nothing

	/**
	 * Decodes a cached thumbnail off the main thread, then fades it in. It holds the view only
	 * weakly so a destroyed list can be collected.
	 */
	private static class ReadSetLowBmpTask extends AsyncTask<Void,Void,Bitmap> {
		private final File mFile ;
		private final WeakReference<ImageView> mThumbnailRef ;
		private final ObjectAnimator mAnimator ;

		ReadSetLowBmpTask(ImageView thumbnailRef, ObjectAnimator mAnimator, File mFile){
			super() ;
			this.mFile=mFile;
			this.mThumbnailRef= new WeakReference<>(thumbnailRef) ;
			this.mAnimator= mAnimator ;
		}

		@Override
		protected Bitmap doInBackground(Void... params) {
			FileInputStream input =null ;
			Bitmap rv = null ;

			try {
				input=new FileInputStream(mFile) ;
				// decodeStream returns null for data it can't decode, which then leaves the
				// thumbnail blank.
				rv = BitmapFactory.decodeStream(input);
				input.close();
			} catch (IOException e1) {
				e1.printStackTrace();
				rv = null ;
				// The stream is closed in the try block only on success, so it is closed here when
				// an IOException happened first.
				if(input != null){
					try {
						input.close();
					} catch (IOException e) {e.printStackTrace();}
				}
			}
			return rv ;
		}

		@Override
		protected void onPostExecute(final Bitmap result) {
			super.onPostExecute(result);
			ImageView fragThb =mThumbnailRef.get() ;
			if(fragThb != null){
				fragThb.setImageBitmap(result) ;
				// The holder's animator is retargeted to the view that received the bitmap before
				// starting.
				mAnimator.setTarget(fragThb);
				mAnimator.start();
			}//else recyclerview has been destroy

		}
	}

	/**
	 * Must be implemented by the hosting activity; onActivityCreated throws ClassCastException
	 * otherwise.
	 */
	interface OnModifyGameListener {
		/**
		 *  Mettre a jour les details de partie renseigne en parametre
		 */
		void runModifyGame(int idDiploGame) ;


		/**
		 *  Effacer l'observation de partie renseigne en parametre
		 */
		void runRemoveObservedGame(int idPartie) ;
	}
}
