/*
 * Shows each player's empire as a list row with supply-centre and unit bars, under a header that
 * holds a chronology graph. onCreateView must run first: it finds the list and adds the header,
 * which sets _graphic. onActivityCreated then reads both boards from the host, fills drawEmpire
 * with true, and wires the adapter and click listeners. drawEmpire is one shared array: the
 * listeners flip its flags, the adapter shows them as eye icons, and the graph gets the same array
 * to pick which empires to draw. refreshFragment rebinds the rows and feeds the graph the current
 * board.
 */
package com.syvelia.conspiracy.app.game;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Picture;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.PictureDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.syvelia.android.utils.GraphicView;
import com.syvelia.android.utils.PointC;
import com.syvelia.conspiracy.app.R;
import com.syvelia.conspiracy.app.activityInterface.MapCallbacks;
import com.syvelia.conspiracy.app.map.AppBoard;
import com.syvelia.conspiracy.app.map.AppEmpire;
import com.syvelia.conspiracy.app.map.data.BoardDataFactory;
import com.syvelia.conspiracy.app.map.pics.StarPicture;
import com.syvelia.conspiracy.conteneur.InfoPartie;
import com.syvelia.conspiracy.framework.ConspiracyFragment;
import com.syvelia.conspiracy.libDiplomacy.DiplomacyBase;
import com.syvelia.conspiracy.libDiplomacy.Empire;
import com.syvelia.conspiracy.libDiplomacy.carte.AConspiracyCarte;
import com.syvelia.conspiracy.libDiplomacy.carte.ConspiracyCarteFactory;
import com.syvelia.conspiracy.libDiplomacy.carte.DiploConst;
import com.syvelia.conspiracy.libDiplomacy.carte.IEmpireE;
import com.syvelia.conspiracy.network.NetworkExecutor;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class StatisticsFragment extends ConspiracyFragment {
	
	private ListView _histoList;
	
	private DiplomacyBase _board;
	
	private AppBoard _appBoard;
	
	/**
	 * One flag per player, in the same order as the adapter's empires; list positions are this
	 * index plus one because of the header.
	 */
	private boolean[] drawEmpire;
	
	/**
	 * Taken from the header in inflateHeader, so it stays null until onCreateView has run.
	 */
	private GraphicView _graphic;
	
	/** Nécessite adapteur déjà initialisé */
	private InfoAdapter _infoAdapter;
	
	/**
	 * A long press shows only the pressed empire, or shows every empire again if it was already
	 * the only one shown.
	 */
	private class drawEmpireLongClickListener implements AdapterView.OnItemLongClickListener{
		@Override
		public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
			int nbEmpires = drawEmpire.length;
			// Despite its name, this counts hidden empires, leaving out the pressed one.
			int nbEmpiresAffiches = 0;
			// -1 car on ne compte pas le header de la liste
			for (int i = 0; i < nbEmpires; i++){
				if ((! drawEmpire[i]) && (i != position-1)){
					nbEmpiresAffiches++;
				}
			}
			// Example with 4 empires where only the pressed one is shown: the other 3 are hidden,
			// so the count is 3 == 4-1 and every flag goes back to true.
			if (nbEmpiresAffiches == nbEmpires-1){ // tous les autres étaient cachés
				// tout afficher
				for (int i = 0; i < nbEmpires; i++){
					drawEmpire[i] = true;
				}
			}else{
				// tout cacher sauf l'empire qu'on a cliqué
				for (int i = 0; i < nbEmpires; i++){
					drawEmpire[i] = false;
				}
				drawEmpire[position-1] = true;
			}
			_graphic.setDrawEmpire(drawEmpire);
			_graphic.invalidate();
			// Rebinding the rows updates their eye icons to match the new flags.
			_infoAdapter.notifyDataSetChanged();
			
			// Returning true uses up the long press, so the single-click toggle below is not fired
			// as well.
			return true;
		}
	}
	
	/**
	 * A single tap flips only the tapped empire's flag, then updates the graph and the icons the
	 * same way as a long press.
	 */
	private class drawEmpireListener implements AdapterView.OnItemClickListener{
		@Override
		public void onItemClick(AdapterView<?> parent,View view, int position, long id) {
			drawEmpire[position-1] = !drawEmpire[position-1]; // pour tenir compte du header de la liste
			_graphic.setDrawEmpire(drawEmpire);
			_graphic.invalidate();
			_infoAdapter.notifyDataSetChanged();
		}
	}
	
	public StatisticsFragment(){
		_title = "";
		_spinnerVisibility = true;
		_menuId = R.id.nav_stat;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.statistics_fragment, container, false);
		// The list must be found before inflateHeader, which attaches the header to it.
		_histoList = view.findViewById(R.id.empiresList);
		inflateHeader();
		view.setOnClickListener(null);
		return view;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		Activity hubActivity = getActivity();
		// The host activity must implement MapCallbacks; any other host fails here with a
		// ClassCastException.
		if (!(hubActivity instanceof MapCallbacks)) {
			throw new ClassCastException("Hosting activity must implement MapCallbacks");
		}
		@SuppressWarnings("null")
		@NonNull MapCallbacks mapCallbacks = (MapCallbacks)hubActivity;

		_appBoard = mapCallbacks.getAppBoard();
		_board = mapCallbacks.getBoard();
		
		AConspiracyCarte carte = _board.getCarte();
		// Sized by the player count and all set to true, so the graph first draws every empire.
		drawEmpire = new boolean[carte.getNbJoueurs()];
		for (int i = 0; i < drawEmpire.length; i++){
			drawEmpire[i]= true;
		}
		
		ArrayList<IEmpireE> arrayEmpire = new ArrayList<>(carte.getNbJoueurs());
		// Empires keep the order of getEmpiresJoueursE, so an adapter position indexes drawEmpire
		// and the flag table alike.
		arrayEmpire.addAll(Arrays.asList(carte.getEmpiresJoueursE()));
		_infoAdapter = new InfoAdapter(arrayEmpire);
		
		_histoList.setLongClickable(true);
		_histoList.setOnItemLongClickListener(new drawEmpireLongClickListener());
		_histoList.setOnItemClickListener(new drawEmpireListener());
		_histoList.setAdapter(_infoAdapter);
		
		// The graph only gets its AppBoard here; board data reaches it later through
		// refreshFragment.
		_graphic.setAppBoard(_appBoard);
	}
	
	@Override
	public void onPrepareOptionsMenu(Menu menu) {
		// Every menu item is hidden first, then only the up and down arrows are shown.
		setAllMenuItemsVisibility(menu, false);
		menu.findItem(R.id.uparrowtoolbar).setVisible(true);
		menu.findItem(R.id.downarrowtoolbar).setVisible(true);
	}
	
	private void inflateHeader(){
		LayoutInflater inflater = getActivity().getLayoutInflater();
		ViewGroup header = (ViewGroup)inflater.inflate(R.layout.statistics_header, _histoList, false);
		// The header is added as non-selectable. List listeners count it as position 0, but the
		// adapter's getView positions do not include it.
		_histoList.addHeaderView(header, null, false);
		_graphic = header.findViewById(R.id.graphChronologie);
	}
	
	private class InfoAdapter extends ArrayAdapter<IEmpireE> {
		
		/**
		 * Flag drawables, indexed by adapter position.
		 */
		private final int[] _flagResIds;
		
		/** Taille d'une unité dans les barres : x la largeur, y la hauteur */
		private PointC _sizeRec;
		
		InfoAdapter(List<IEmpireE> objects) {
			super(StatisticsFragment.this.getActivity(), R.layout.infolistlayout, objects);
			// Scales the unit width by the classic map's win count over this map's win count, so a
			// bar at the win count has the classic length. Example: if classic needed 18 and this
			// map 24, the factor is 0.75 and a 20 px unit becomes 15 px.
			float factor = ConspiracyCarteFactory.getCarte(DiploConst.TypeCarteE.CLASSIC).getNbCentresPourGagner()
					/(float)_board.getCarte().getNbCentresPourGagner();
			int height = getContext().getResources().getDimensionPixelSize(R.dimen.heightOneUnitStatRect);
			int width = getContext().getResources().getDimensionPixelSize(R.dimen.widthOneUnitStatRect);
			_sizeRec = new PointC(Math.round(width*factor), // arrondi
					height);
			
			_flagResIds = BoardDataFactory.getFlagResIds(_appBoard.getTypeCarte(),false, getResources());
		}
		
		@NonNull
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View infoListItem;
			// A recycled view is reused unless its id is infolistRelativeLayout; that case, and a
			// null convertView, inflate statistics_item fresh.
			boolean recycle = convertView != null 
					&& convertView.getId() != R.id.infolistRelativeLayout;
			if (recycle) {
				infoListItem = convertView;
			}else{
				LayoutInflater inflater = (LayoutInflater)
							getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				infoListItem = inflater.inflate(R.layout.statistics_item, parent, false);
			}
			IEmpireE empire = super.getItem(position);
			AppEmpire appE = _appBoard.getAppEmpire(empire);
			int colorEmpire = appE.getProvincesColor();
			int colorCombattants = appE.getUnitsColor();
			
			Empire em = _board.getEmpire(empire);
			int nbCentres = em.getNbCentres();
			int nbUnites = em.getNbTotalUnites();
			InfoPartie infoPartie = _board.getInfoPartie(null);
			
			ImageView flag = (ImageView)infoListItem.findViewById(R.id.histoflag);
			ImageView histoCentersImage = (ImageView)infoListItem.findViewById(R.id.histoCentersImage);
			ImageView histoBar = (ImageView)infoListItem.findViewById(R.id.histoCentersBar);
			TextView nbCentre = (TextView)infoListItem.findViewById(R.id.histoCenterText);
			ImageView histoUnitsImage = (ImageView)infoListItem.findViewById(R.id.histoUnitsImage);
			ImageView histoBarUnits = (ImageView)infoListItem.findViewById(R.id.histoUnitsBar);
			TextView nbUnites2 = (TextView)infoListItem.findViewById(R.id.histoUnitsText);
			TextView deces = (TextView)infoListItem.findViewById(R.id.histoDecesText);
			ImageView graphVisibility = infoListItem.findViewById(R.id.graphVisibility);
			
			// The eye icon mirrors the graph flag for this row.
			if (drawEmpire[position]){
				graphVisibility.setImageResource(R.drawable.ic_graph_visibility);
			}else{
				graphVisibility.setImageResource(R.drawable.ic_graph_visibility_off);
			}
			flag.setImageResource(_flagResIds[position]);
			// The centre icon is a star in the empire's province colour, drawn at three times its
			// own size.
			histoCentersImage.setImageBitmap(pictureDrawable2Bitmap(
					new StarPicture(colorEmpire, Color.BLACK)));
			histoUnitsImage.setImageBitmap(appE.getUnitBitmap(false, true));
			
			nbUnites2.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12f);
			nbCentre.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12f);
			deces.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12f);
			
			// Visibility is set in both branches because a recycled row keeps the state of the
			// empire it showed before.
			if (nbCentres == 0 && nbUnites == 0){
				// l'empire n'a aucun pion sur la carte
				nbCentre.setVisibility(View.GONE);
				nbUnites2.setVisibility(View.GONE);
				histoBarUnits.setVisibility(View.GONE);
				histoBar.setVisibility(View.GONE);
			}
			else{
				histoBarUnits.setVisibility(View.VISIBLE);
				histoBar.setVisibility(View.VISIBLE);
				nbCentre.setVisibility(View.VISIBLE);
				nbUnites2.setVisibility(View.VISIBLE);
				// A zero count clears the bar image while its text still shows 0;
				// drawBitmapEmpirePower is only called with a positive count.
				histoBar.setImageBitmap(nbCentres==0?null:drawBitmapEmpirePower(_sizeRec, nbCentres
						, colorEmpire));
				nbCentre.setText(String.valueOf(nbCentres));
				histoBarUnits.setImageBitmap(nbUnites==0? null:drawBitmapEmpirePower(_sizeRec
						, nbUnites, colorCombattants));
				nbUnites2.setText(String.valueOf(nbUnites));
			}
			if (empire != null){
				// A defeat shows a cross with the empire's end year, and an abandonment shows a
				// flag with it. Any other result hides the text. Locale.US keeps the year in ASCII
				// digits.
				switch (infoPartie.getResultat(empire.getOrdinal())) {
					case DEFAITE:
						deces.setVisibility(View.VISIBLE);
						deces.setText(String.format(Locale.US, "\u271D%d",
								_board.getAnneeFinJoueur(empire.getOrdinal())));
						break;
					case ABANDON:
						deces.setVisibility(View.VISIBLE);
						deces.setText(String.format(Locale.US, "\u2690%d",
								_board.getAnneeFinJoueur(empire.getOrdinal())));
						break;
					default:
						deces.setVisibility(View.GONE);
						break;
				}
			}
			infoListItem.setClickable(false);
			parent.setClickable(false);
			return infoListItem;
		}
		
		/**
		 * Builds a bar with one plain filled block of size.x by size.y per unit, placed side by
		 * side. Example: size.x 15 and 5 units give a 75 px wide bitmap. A count of 0 would ask
		 * for a zero-width bitmap, which createBitmap rejects. RGB_565 keeps no alpha.
		 */
		private Bitmap drawBitmapEmpirePower(PointC size, int nbUnits, int unitColor){
			Bitmap map = Bitmap.createBitmap(size.x*nbUnits,size.y, Bitmap.Config.RGB_565);
			Canvas canvas = new Canvas(map);
			Paint blackPaint = new Paint();
			blackPaint.setStyle(Paint.Style.FILL);
			blackPaint.setColor(unitColor);
			for (int i = 0; i < nbUnits; i++){
				int left = size.x*i;
				RectF rectangle = new RectF(left,0,left+size.x,size.y);
				canvas.drawRoundRect(rectangle, 0, 0, blackPaint);
			}
			return map;
		}
	}

	
	/**
	 * Draws the picture scaled to fill a bitmap three times its intrinsic width and height.
	 */
	private static Bitmap pictureDrawable2Bitmap(Picture picture){
		PictureDrawable pictureDrawable = new PictureDrawable(picture);
		
		Bitmap bitmap = Bitmap.createBitmap(pictureDrawable.getIntrinsicWidth()*3,
				pictureDrawable.getIntrinsicHeight()*3, Bitmap.Config.ARGB_8888);
		
		Canvas canvas = new Canvas(bitmap);
		canvas.drawPicture(pictureDrawable.getPicture(),
				new Rect(0,0,bitmap.getWidth(),bitmap.getHeight()));
		return bitmap;
	}

	/**
	 * Nothing here needs to be blocked while an action runs.
	 */
	@Override
	public void disableAction() {
		
	}

	@Override
	public void enableAction() {	
		
	}
	
	/**
	 * Rebinds the rows, then gives the graph the current flags and board before redrawing it.
	 */
	@Override
	public void refreshFragment(NetworkExecutor.ServiceType action) {
		_infoAdapter.notifyDataSetChanged();
		_graphic.setDrawEmpire(drawEmpire);
		_graphic.updateContenu(_board);
		_graphic.invalidate();
	}

}
