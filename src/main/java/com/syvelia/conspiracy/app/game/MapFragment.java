/*
 * Shows the game map in a zoomable view, turns taps into provinces through a coarse grid of click
 * colours, and draws orders, units, dislodged units, standoffs and highlights on top of it. Next
 * to the map is a collapsible info list whose content depends on the game phase. The hosting
 * activity supplies the board and receives the tap and drawing callbacks. setCarte has to run
 * before any drawing, because the drawing, hit-testing and highlight code all read _appBoard and
 * the click grid it loads. A drawing pass ends in postExecuteDrawing, which adds the order and
 * unit overlays to the view before setting the image. Highlighting runs through a HighlighterTask
 * that is started with execute.
 */
package com.syvelia.conspiracy.app.game;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.os.Bundle;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.syvelia.conspiracy.app.R;
import com.syvelia.conspiracy.app.activityInterface.MapCallbacks;
import com.syvelia.conspiracy.app.activityInterface.NullMapCallbacks;
import com.syvelia.conspiracy.app.map.AppBoard;
import com.syvelia.conspiracy.app.map.AppEmpire;
import com.syvelia.conspiracy.app.map.AppOrdersA;
import com.syvelia.conspiracy.app.map.AppOrdersA.OrderResol;
import com.syvelia.conspiracy.app.map.AppProvince;
import com.syvelia.conspiracy.app.map.HighlighterTask;
import com.syvelia.conspiracy.app.map.MapDrawer;
import com.syvelia.conspiracy.app.map.MapDrawer.UnitPlace;
import com.syvelia.conspiracy.app.map.MapView;
import com.syvelia.conspiracy.app.map.data.BoardDataFactory;
import com.syvelia.conspiracy.framework.ConspiracyFragment;
import com.syvelia.conspiracy.libDiplomacy.DiploPlateau;
import com.syvelia.conspiracy.libDiplomacy.DiplomacyBase;
import com.syvelia.conspiracy.libDiplomacy.Empire;
import com.syvelia.conspiracy.libDiplomacy.Unite;
import com.syvelia.conspiracy.libDiplomacy.carte.AConspiracyCarte;
import com.syvelia.conspiracy.libDiplomacy.carte.DiploConst.UniteEnum;
import com.syvelia.conspiracy.libDiplomacy.carte.IEmpireE;
import com.syvelia.conspiracy.libDiplomacy.carte.INumProvinceE;
import com.syvelia.conspiracy.libDiplomacy.carte.IProvinceE;
import com.syvelia.conspiracy.libDiplomacy.data.ACodageBinaire;
import com.syvelia.conspiracy.libDiplomacy.data.CodageBinFactory;
import com.syvelia.conspiracy.network.NetworkExecutor;
import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;

import java.io.DataInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ShortBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Registered as the click listener of the info button. onClick is also called directly for the
 * info list by the item touch listener set up in onCreateView.
 */
public class MapFragment extends ConspiracyFragment implements View.OnClickListener
{
    /**
     * Same 77% share that initBmResult writes into result bitmaps as the integer alpha 196.
     */
    private static final float ALPHA_HIGHLIGHT = 0.77f;
    /**
     * Three ALPHA_8 bitmaps the size of the map. Slot 0 is the canvas returned by
     * getHighlightCanvasBitmap, and slots 1 and 2 are the result bitmaps returned in turn by
     * getHighlightResultBitmap. Each slot is created lazily and is created again when it is null
     * or recycled.
     */
    private Bitmap[] _highlightBitmaps;
    /**
     * Flipped on every getHighlightResultBitmap call. True selects slot 1 and false selects slot
     * 2.
     */
    private boolean _oddHlResult;
    /**
     * Starts as a NullMapCallbacks so that calls made before onActivityCreated have a non-null
     * target. onActivityCreated replaces it with the hosting activity.
     */
    MapCallbacks _callbacks;
    private MapView _mapView;
    private HighlighterTask _highlighter;
    private Bitmap _mapBitmap;
    /**
     * Separate board used only to search convoy paths in addOrdersToView. It is created in
     * onActivityCreated and receives its map in setCarte.
     */
    private DiploPlateau _convoyPathBoard;
    /**
     * True until a postExecuteDrawing call with a usable source and view. That call fades the map
     * in, resets zoom and clears the flag; setFirstDraw can set it again.
     */
    private boolean _firstDraw;
    boolean _pendingScaleAndCenter;
    private AnimatorSet _disappearRv;
    private AnimatorSet _openingRv;
    private ObjectAnimator _disappearButton;
    private ObjectAnimator _openingButton;
    /**
     * Flag drawable ids indexed by empire ordinal, read by both info list adapters.
     */
    private int[] _flags;
    /**
     * One 16-bit click colour for each 8×8 pixel block of the map, stored row by row. It is null
     * when the resource could not be read.
     */
    private short[] _clickColors;
    private AppBoard _appBoard;
    private RecyclerView _infoRecyclerView;
    private View _infoButton;

    public MapFragment()
    {
        _title = "";
        _menuId = R.id.nav_map;
        _spinnerVisibility = true;
        _callbacks = new NullMapCallbacks();
        _firstDraw = true;
        // The slot count of three matches the fixed loops in setCarte and recycleBitmaps.
        _highlightBitmaps = new Bitmap[3];
    }

    @Override
    public void onCreate( Bundle savedInstanceState )
    {
        super.onCreate( savedInstanceState );
        // Keeps this fragment instance, with its bitmaps, board and _firstDraw flag, when the
        // activity is re-created. Only the views are rebuilt, in onCreateView.
        setRetainInstance( true );
    }

    @Override
    public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState )
    {
        View view = inflater.inflate( R.layout.map_fragment, container, false );
        _mapView = (MapView) view.findViewById( R.id.mapView );
        _spinnerVisibility = true;
        _infoButton = view.findViewById( R.id.info_button );
        _infoButton.setOnClickListener( this );
        _infoRecyclerView = (RecyclerView) view.findViewById( R.id.info_content );
        // Taps on the open info list close it. On ACTION_UP while the list is clickable, the event
        // is routed to onClick, which runs the closing animation, and is consumed so that list
        // items never see it. The list is clickable only between the end of its opening animation
        // and the start of its closing one, so taps made during either animation are not
        // intercepted.
        _infoRecyclerView.addOnItemTouchListener(
                new RecyclerView.OnItemTouchListener()
        {
            @Override
            public boolean onInterceptTouchEvent( RecyclerView rv, MotionEvent e )
            {
                if (_infoRecyclerView.isClickable() && e.getAction() == MotionEvent.ACTION_UP)
                {
                    onClick( _infoRecyclerView );
                    return true;
                }
                return false;
            }

            @Override
            public void onTouchEvent( RecyclerView rv, MotionEvent e )
            {}

            @Override
            public void onRequestDisallowInterceptTouchEvent( boolean disallowIntercept )
            {}
        } );
        return view;
    }

    @Override
    public void onActivityCreated( Bundle savedInstanceState )
    {
        super.onActivityCreated( savedInstanceState );
        FragmentActivity activity = getActivity();

        // The host must implement MapCallbacks; otherwise the fragment fails at once with a
        // ClassCastException.
        if (activity instanceof MapCallbacks)
        {
            _callbacks = (MapCallbacks) activity;
        }
        else
        {
            throw new ClassCastException( "Hosting activity must implement MapCallbacks" );
        }

        // Created with a null argument; it receives its map later, through setCarte.
        _convoyPathBoard = new DiploPlateau( null );
        initialiseMapView( activity );

        // Each animator is loaded once and reused. One pair targets the button and the other the
        // list. The listeners attached below show a view when its opening starts and make it
        // clickable when the opening ends; closing does the reverse.
        _disappearRv = (AnimatorSet) AnimatorInflater.loadAnimator( activity, R.animator.closing );
        _openingRv = (AnimatorSet) AnimatorInflater.loadAnimator( activity, R.animator.opening_ovshoot );
        _disappearButton = (ObjectAnimator) AnimatorInflater.loadAnimator( activity, R.animator.fade_out_quick );
        _openingButton = (ObjectAnimator) AnimatorInflater.loadAnimator( activity, R.animator.fade_in );

        _disappearButton.setTarget( _infoButton );
        _openingButton.setTarget( _infoButton );
        _disappearRv.setTarget( _infoRecyclerView );
        _openingRv.setTarget( _infoRecyclerView );

        _openingButton.addListener( new OpeningListener( _infoButton ) );
        _disappearButton.addListener( new ClosingListener( _infoButton ) );
        _openingRv.addListener( new OpeningListener( _infoRecyclerView ) );
        _disappearRv.addListener( new ClosingListener( _infoRecyclerView ) );

        // Sets the info button for the board as it stands once the activity is ready.
        updateInfoButton( _callbacks.getBoard(), activity );
    }

    /**
     * Switches everything tied to a map type: the view, the convoy board, the click grid and the
     * flag ids. Views and the convoy board are skipped when they do not exist yet.
     */
    void setCarte( AConspiracyCarte carte, AppBoard appBoard, Resources res )
    {
        _appBoard = appBoard;

        if (_mapView != null)
        {
            _mapView.setMapType( carte, _appBoard );
        }

        if (_convoyPathBoard != null)
        {
            _convoyPathBoard.setCarte( carte );
        }

        // Both lookups go by the map type, so changing the map reloads the click grid and the flag
        // ids.
        _clickColors = readClickColors( BoardDataFactory.getClickColorsFileId( carte.getTypeCarte() ), res );
        _flags = BoardDataFactory.getFlagResIds( carte.getTypeCarte(), false, res );
        // The highlight and map bitmaps are sized for the previous map. Recycling and nulling them
        // makes the getters create new ones at the new map size.
        if (_highlightBitmaps != null)
        {
            for (int i = 0; i < 3; i++)
            {
                if (_highlightBitmaps[i] != null)
                {
                    _highlightBitmaps[i].recycle();
                    _highlightBitmaps[i] = null;
                }
            }
        }

        if (_mapBitmap != null)
        {
            _mapBitmap.recycle();
            _mapBitmap = null;
        }
    }

    private void initialiseMapView( Activity activity )
    {
        // On API level 17 and below, the map view is drawn with a software layer.
        if (android.os.Build.VERSION.SDK_INT <= 17)
        {
            _mapView.setLayerType( View.LAYER_TYPE_SOFTWARE, null );
        }

        // Single taps and long presses both resolve the touched province. The result, which may be
        // null, is passed to the matching activity callback.
        final GestureDetector detector = new GestureDetector( activity, new GestureDetector.SimpleOnGestureListener()
        {
            @Override
            public boolean onSingleTapConfirmed( MotionEvent e )
            {
                // onSingleTapConfirmed fires only after the detector has ruled out a double tap.
                AppProvince appProv = getClickedProvince( e );
                _callbacks.onMapSingleTap( appProv );
                return true;
            }

            @Override
            public void onLongPress( MotionEvent e )
            {
                AppProvince appProv = getClickedProvince( e );
                _callbacks.onMapLongTap( appProv );
            }

            // Converts view coordinates to image coordinates, reads the click colour at that point
            // and maps it to a province. Returns null when the view is gone or when
            // viewToSourceCoord gives null.
            private AppProvince getClickedProvince( MotionEvent e )
            {
                AppProvince appProv = null;
                if (_mapView != null)
                {
                    PointF viewSourceCoord = _mapView.viewToSourceCoord( e.getX(), e.getY() );
                    if (viewSourceCoord != null)
                    {
                        int hsColor = getHotspotColor( viewSourceCoord );
                        appProv = _appBoard.getProvinceFromClickColor( hsColor );
                    }
                }
                return appProv;
            }

            // Samples the click grid. The point is first mapped through the inverse of the view's
            // own transform, then each axis is divided by 8 to find its block. Example for a map
            // 1600 px wide: the point (100, 50) falls in block row 6 and column 12, so the index
            // is 6 × 200 + 12 = 1212.
            private int getHotspotColor( PointF coord )
            {
                Matrix inv = new Matrix();
                if (_mapView.getMatrix().invert( inv ))
                {

                    float[] cds = {coord.x, coord.y};
                    inv.mapPoints( cds );
                    // The cast applies before the division, so each coordinate is truncated to an
                    // int and then integer-divided by 8. Coordinates of -8 or less give a negative
                    // block number, and the bounds check below rejects the resulting index.
                    int position = ((int) cds[1] / 8) * (_appBoard.getMapWidth() / 8) + ((int) cds[0] / 8);
                    if (_clickColors != null && position >= 0 && position < _clickColors.length)
                    {
                        // The mask reads the signed short as unsigned, so a stored -1 becomes
                        // 65535.
                        return _clickColors[position] & 0x0FFFF;
                    }
                }
                Log.d( "Map", "Could not get hotspot color." );
                // Integer.MIN_VALUE marks a miss: the matrix could not be inverted, there is no
                // grid, or the index is out of range.
                return Integer.MIN_VALUE;
            }
        } );

        // Calls performClick on every event, then lets the gesture detector handle it. The
        // detector's return value tells the view whether the event was consumed.
        _mapView.setOnTouchListener( (View view, MotionEvent event) ->
                                     {
                                         view.performClick();
                                         return detector.onTouchEvent( event );
                                     } );
        _mapView.setOnImageEventListener( new SubsamplingScaleImageView.OnImageEventListener()
        {
            // When the image view reports it is ready, the activity's postExecuteDrawing callback
            // runs.
            @Override
            public void onReady()
            {
                if (_callbacks != null)
                {
                    _callbacks.postExecuteDrawing();
                }
            }

            @Override
            public void onImageLoaded()
            {

            }

            @Override
            public void onPreviewReleased()
            {

            }

            @Override
            public void onPreviewLoadError( Exception e )
            {

            }

            @Override
            public void onImageLoadError( Exception e )
            {

            }

            @Override
            public void onTileLoadError( Exception e )
            {

            }
        } );
    }

    @Override
    public void onDestroy()
    {
        // cancel(true) may interrupt a running highlight task. highlight() instead cancels the
        // previous task with false.
        if (_highlighter != null)
        {
            _highlighter.cancel( true );
        }
        if (_mapView != null)
        {
            // Releases the view's image before the reference is dropped. The fragment's own
            // bitmaps are recycled next.
            _mapView.recycle();
            _mapView = null;
        }
        recycleBitmaps();
        _clickColors = null;
        super.onDestroy();
    }

    /**
     * Recyclage des bitmaps occupant de la mémoire
     */
    void recycleBitmaps()
    {
        // References are kept after recycling. getHighlightCanvasBitmap and initBmResult check
        // isRecycled and create fresh bitmaps. _mapBitmap is only replaced through
        // setLastDrawingBitmap or cleared in setCarte.
        if (_mapBitmap != null)
        {
            _mapBitmap.recycle();
        }
        for (int i = 0; i < 3; i++)
        {
            if (_highlightBitmaps[i] != null)
            {
                _highlightBitmaps[i].recycle();
            }
        }
    }

    /**
     * Reads a raw resource as big-endian 16-bit values, one per grid block. The count is
     * available() / 2: for example, 20000 bytes give 10000 values, and an odd trailing byte is
     * left unread. Any IOException makes it return null, and getHotspotColor then reports every
     * tap as a miss.
     */
    private short[] readClickColors( int resId, Resources res )
    {
        InputStream in;
        short[] out = null;
        try
        {
            in = res.openRawResource( resId );
            out = new short[in.available() / 2];
            ShortBuffer buffer = ShortBuffer.allocate( out.length );
            DataInputStream str = new DataInputStream( in );
            for (int i = 0; i < out.length; i++)
            {
                buffer.put( str.readShort() );
            }
            // The ShortBuffer was allocated with out.length entries, so its backing array has the
            // same length as out.
            out = buffer.array();
        }
        catch (IOException e)
        {
            Log.e( "IO Error", "Could not write test file" );
            e.printStackTrace();
            out = null;
        }
        return out;
    }

    /**
     * Kept so that setCarte or recycleBitmaps can recycle it later.
     */
    public void setLastDrawingBitmap( Bitmap bm )
    {
        _mapBitmap = bm;
    }

    public Bitmap getLastDrawingBitmap()
    {
        return _mapBitmap;
    }

    /**
     * Lazily creates a map-sized ALPHA_8 bitmap and clears it to transparent on every call, so
     * each caller starts from an empty mask.
     */
    public Bitmap getHighlightCanvasBitmap()
    {
        if (_highlightBitmaps[0] == null || _highlightBitmaps[0].isRecycled())
        {
            _highlightBitmaps[0] = Bitmap.createBitmap( _appBoard.getMapWidth(),
                                                        _appBoard.getMapHeight(),
                                                        Bitmap.Config.ALPHA_8 );
        }
        _highlightBitmaps[0].eraseColor( Color.TRANSPARENT );
        return _highlightBitmaps[0];
    }

    /**
     * Alternates between two result bitmaps: the first call returns slot 1, the next slot 2, then
     * slot 1 again. Each call therefore returns a different bitmap from the previous call and does
     * not erase it.
     */
    public Bitmap getHighlightResultBitmap()
    {
        _oddHlResult = !_oddHlResult;
        if (_oddHlResult)
        {
            _highlightBitmaps[1] = initBmResult( _highlightBitmaps[1] );
            return _highlightBitmaps[1];
        }
        else
        {
            _highlightBitmaps[2] = initBmResult( _highlightBitmaps[2] );
            return _highlightBitmaps[2];
        }
    }

    /**
     * Creates the bitmap if needed, then fills it with black at alpha 255 × 77 / 100. That is
     * 19635 / 100, which integer division turns into 196, so every result starts as a uniform 77%
     * mask.
     */
    private Bitmap initBmResult( Bitmap bm )
    {
        if (bm == null || bm.isRecycled())
        {
            bm = Bitmap.createBitmap( _appBoard.getMapWidth(),
                                      _appBoard.getMapHeight(),
                                      Bitmap.Config.ALPHA_8 );
        }
        int alphaDecimal = 255 * 77 / 100;
        bm.eraseColor( Color.argb( alphaDecimal, 0, 0, 0 ) );
        return bm;
    }

    void removeHighlight()
    {
        if (_mapView != null)
        {
            _mapView.removeHighlight();
        }
    }

    void removeHighlightNow()
    {
        if (_mapView != null)
        {
            _mapView.removeHighlightNow();
        }
    }

    /**
     * Cancels any earlier highlighter without interrupting it, then starts a new HighlighterTask.
     * The task receives the map board, all units of the current board, this fragment and the given
     * province, unit and dislodged unit.
     */
    public void highlight( List<IProvinceE> coloc, AppProvince appProv, Unite unit, Unite dislodgedUnit )
    {
        if (_highlighter != null)
        {
            _highlighter.cancel( false );
        }
        DiplomacyBase board = _callbacks.getBoard();
        _highlighter = new HighlighterTask( _appBoard, board.getAllUnits(), this, coloc, appProv, unit, dislodgedUnit );
        _highlighter.execute();
    }

    /**
     * Highlights one province and unit, with no convoy path and no dislodged unit.
     */
    public void highlight( AppProvince appProv, Unite unit )
    {
        highlight( null, appProv, unit, null );
    }

    /**
     * Highlights only a list of provinces; every other argument is null.
     */
    public void highlight( List<IProvinceE> coloc )
    {
        highlight( coloc, null, null, null );
    }

    void addHoldPoint( AppProvince appProv, UniteEnum ue, IEmpireE empire )
    {
        if (_mapView != null)
        {
            // Hold points use the non-centred hold position for the unit type, together with the
            // empire ordinal.
            float[] arrowOrigin = appProv.getUnitHoldPosition( ue );
            _mapView.addHoldPoint( appProv.getProvinceE(), arrowOrigin[0], arrowOrigin[1], empire.getOrdinal() );
        }
    }

    /**
     * Both arrow ends use the position for the attacker's unit type, so a fleet attack points at
     * the fleet spot of the target province.
     */
    void addAttackArrow( AppProvince attacker, UniteEnum attackerUnit, AppProvince defender, IEmpireE empire, int resol )
    {
        float[] arrowOrigin = attacker.getUnitPositionC( attackerUnit );
        float[] arrowDest = defender.getUnitPositionC( attackerUnit );
        if (_mapView != null)
        {
            _mapView.addAttackArrow( attacker.getProvinceE(), arrowOrigin, arrowDest, empire.getOrdinal(), resol );
        }
    }

    /**
     * Same as addAttackArrow, but the convoy path is turned into bend points. The points are null
     * when the path has two provinces or fewer.
     */
    void addConvoyArrow( AppProvince attacker, UniteEnum attackerUnit, AppProvince defender, List<IProvinceE> coloc, IEmpireE empire, int resol )
    {
        float[] arrowOrigin = attacker.getUnitPositionC( attackerUnit );
        float[] arrowDest = defender.getUnitPositionC( attackerUnit );
        float[][] arrowPoints = convoyProvPathToPoints( coloc );
        if (_mapView != null)
        {
            _mapView.addConvoyedArrow( attacker.getProvinceE(), arrowOrigin, arrowDest, arrowPoints, empire.getOrdinal(), resol );
        }
    }

    /**
     * Turns a convoy path into points. The first and last provinces use the army position, and
     * each province in between uses the fleet position. Example: the path A, F1, F2, B gives
     * [army(A), fleet(F1), fleet(F2), army(B)]. A null path, or one of size 2 or less, gives null.
     */
    private float[][] convoyProvPathToPoints( List<IProvinceE> coloc )
    {
        float[][] arrowPoints;
        if (coloc != null && coloc.size() > 2)
        {
            arrowPoints = new float[coloc.size()][2];
            arrowPoints[0] = _appBoard.getAppProv( coloc.get( 0 ) ).getUnitPositionC( UniteEnum.armee );
            for (int i = 1; i < coloc.size() - 1; i++)
            {
                IProvinceE prov = coloc.get( i );
                arrowPoints[i] = _appBoard.getAppProv( prov ).getUnitPositionC( UniteEnum.flotte );
            }
            // arrowPoints.length - 1 equals coloc.size() - 1, which is the destination province.
            arrowPoints[arrowPoints.length - 1] = _appBoard.getAppProv( coloc.get( arrowPoints.length - 1 ) ).getUnitPositionC( UniteEnum.armee );
        }
        else
        {
            arrowPoints = null;
        }
        return arrowPoints;
    }

    /**
     * Starts the arrow at the centred spot where the dislodged unit is drawn, not at the unit's
     * normal position. The arrow itself is drawn with the view's attack arrow.
     */
    void addRetreatArrow( AppProvince appProv, UniteEnum ue, AppProvince target, Unite dislodger, IEmpireE empire, int resol )
    {
        float[] arrowOrigin = getDislodgedPoint( appProv, ue, dislodger, false );
        float[] arrowDest = target.getUnitPositionC( ue );
        if (_mapView != null)
        {
            _mapView.addAttackArrow( appProv.getProvinceE(), arrowOrigin, arrowDest, empire.getOrdinal(), resol );
        }
    }

    /**
     * Support-to-hold arrow, from the supporter to the supported unit's position for that unit's
     * type.
     */
    void addSupportArrow( AppProvince attacker, UniteEnum attackerUnit, AppProvince defender, UniteEnum defenderUnit, IEmpireE empire, int resol )
    {
        float[] arrowOrigin = attacker.getUnitPositionC( attackerUnit );
        float[] arrowDest = defender.getUnitPositionC( defenderUnit );
        if (_mapView != null)
        {
            _mapView.addSupportArrow( attacker.getProvinceE(), arrowOrigin, arrowDest, empire.getOrdinal(), resol );
        }
    }

    /**
     * Support-to-move uses three points: the supporter, the supported unit, and the target. The
     * target point is taken for the supported unit's type.
     */
    void addOffSupportArrow( AppProvince attacker, UniteEnum attackerUnit, AppProvince supported, UniteEnum supportedUnit, AppProvince target, IEmpireE empire, int resol )
    {
        float[] arrowOrigin = attacker.getUnitPositionC( attackerUnit );
        float[] arrowDest1 = supported.getUnitPositionC( supportedUnit );
        float[] arrowDest2 = target.getUnitPositionC( supportedUnit );
        if (_mapView != null)
        {
            _mapView.addOffSupportArrow( attacker.getProvinceE(), arrowOrigin, arrowDest1, arrowDest2, empire.getOrdinal(), resol );
        }
    }

    /**
     * Support of a convoyed attack. The supported army and its destination both use army
     * positions, and the supported province is passed to the view as well.
     */
    void addConvSupportArrow( AppProvince attacker, UniteEnum attackerUnit, AppProvince support, AppProvince dest, IEmpireE empire, int resol )
    {
        float[] arrowOrigin = attacker.getUnitPositionC( attackerUnit );
        float[] arrowDest1 = support.getUnitPositionC( UniteEnum.armee );
        float[] arrowDest2 = dest.getUnitPositionC( UniteEnum.armee );
        _mapView.addConvSupportArrow( attacker.getProvinceE(), arrowOrigin, support.getProvinceE(), arrowDest1, arrowDest2, empire.getOrdinal(), resol );
    }

    /**
     * Convoy order of a fleet: the arrow runs from the fleet to the convoyed army and on to the
     * destination. convoyDrawn tells the view whether that army's path was drawn, as set during
     * the first pass of addOrdersToView.
     */
    void addConvoyArrow( AppProvince support, AppProvince convoyed, AppProvince dest, IEmpireE empire, int resol, boolean convoyDrawn )
    {
        float[] arrowOrigin = support.getUnitPositionC( UniteEnum.flotte );
        float[] arrowDest1 = convoyed.getUnitPositionC( UniteEnum.armee );
        float[] arrowDest2 = dest.getUnitPositionC( UniteEnum.armee );
        if (_mapView != null)
        {
            _mapView.addConvoyArrow( support.getProvinceE(), arrowOrigin, arrowDest1, arrowDest2, empire.getOrdinal(), resol, convoyDrawn );
        }

    }

    /**
     * Updates only the resolution of an arrow already added for that province.
     */
    public void updateResol( IProvinceE orig, int resol )
    {
        _mapView.updateResol( orig, resol );
    }

    void updateConvoyArrow( IProvinceE orig, int resol, boolean convoyDrawn )
    {
        _mapView.updateConvoyArrow( orig, resol, convoyDrawn );
    }

    /**
     * Recomputes the bend points from a new path; a path of two provinces or fewer gives null
     * points.
     */
    void updateConvoyedArrow( IProvinceE orig, List<IProvinceE> coloc )
    {
        _mapView.updateConvoyedArrow( orig, convoyProvPathToPoints( coloc ) );
    }

    /**
     * The view is asked for the midpoint of the last convoy from source only when resol is 0 and
     * the convoy was drawn. In every other case null is passed.
     */
    void updateConvoySupport( IProvinceE orig, int resol, IProvinceE source, boolean convoyDrawn )
    {
        float[] dest = null;
        if (resol == 0 && convoyDrawn)
        {
            dest = _mapView.getMidPointLastConv( source );
        }
        _mapView.updateConvoySupport( orig, resol, dest );
    }

    /**
     * Flames at the province's flame position for the unit type, used for the detruire order.
     */
    void addFlames( AppProvince appProv, UniteEnum ue )
    {
        _mapView.addDestruction( appProv.getProvinceE(), appProv.getFlamePosition( ue ), getResources() );
    }

    /**
     * Flames for the disperser order, placed at the dislodged position, which is computed from the
     * dislodger.
     */
    void addRetreatFlames( AppProvince appProv, UniteEnum ue, Unite dislodger )
    {
        _mapView.addDestruction( appProv.getProvinceE(), getFlameDislodgedPoint( appProv, ue, dislodger ), getResources() );
    }

    /**
     * For an army in a province with two coasts, the position is taken from the dislodger's
     * province instead of appProv; otherwise from appProv. Both cases pass the dislodger's type
     * and province.
     */
    private float[] getFlameDislodgedPoint( AppProvince appProv, UniteEnum ue, Unite dislodger )
    {
        INumProvinceE numProvinceE = dislodger.getNumProvince();
        float[] point;
        if (appProv.has2Coast() && ue == UniteEnum.armee)
        {
            point = _appBoard.getAppProv( numProvinceE ).
                    getFlameDislodgedPositionC( dislodger.getTypeUnite(), dislodger.getNumProvince(), ue );
        }
        else
        {
            point = appProv.getFlameDislodgedPositionC( dislodger.getTypeUnite(), dislodger.getNumProvince(), ue );
        }
        return point;
    }

    /**
     * Units are placed at the non-centred position for their type.
     */
    private void addUnit( AppProvince appProv, Unite unit, AppEmpire empire )
    {
        _mapView.addUnit( appProv.getUnitPosition( unit.getTypeUnite() ), unit, empire );
    }

    private void addDislodgedUnit( AppProvince appProv, Unite unit, Unite dislodger, AppEmpire empire )
    {
        _mapView.addUnit( getDislodgedPoint( appProv, unit.getTypeUnite(), dislodger, true ), unit, empire );
    }

    /**
     * Uses the same two-coast rule as getFlameDislodgedPoint. With uncentered true it returns the
     * position used for unit icons; with false, the centred one used as an arrow origin.
     */
    private float[] getDislodgedPoint( AppProvince appProv, UniteEnum ue, Unite dislodger, boolean uncentered )
    {
        INumProvinceE numProvinceE = dislodger.getNumProvince();
        float[] point;
        if (appProv.has2Coast() && ue == UniteEnum.armee)
        {
            appProv = _appBoard.getAppProv( numProvinceE );
        }
        if (uncentered)
        {
            point = appProv.
                    getDislodgedUnitPosition( dislodger.getTypeUnite(), dislodger.getNumProvince(), ue );
        }
        else
        {
            point = appProv.
                    getDislodgedUnitPositionC( dislodger.getTypeUnite(), dislodger.getNumProvince(), ue );
        }
        return point;
    }

    void addUnitCreation( AppProvince appProv, UniteEnum ue )
    {
        _mapView.addUnitCreation( appProv.getProvinceE(), ue, appProv.getUnitPosition( ue ), _appBoard.getGhostEmpire() );
    }

    /**
     * Rebuilds the unit and standoff overlays from scratch: units in place first, then dislodged
     * units, then standoff markers. Each dislodged unit's dislodger is the listeUnites entry at
     * that province's ordinal, so listeUnites must be indexed by province ordinal.
     */
    private void setOnTheFlyDrawingsToView( List<Unite> listeUnites, List<Empire> empires, List<IProvinceE> standoffs )
    {
        _mapView.removeUnits();
        _mapView.removeStandoffs();
        for (Empire empire : empires)
        {
            AppEmpire appEmpire = _appBoard.getAppEmpire( empire.getEmpire() );
            for (Unite unit : empire.getListeUnitesEnPlace())
            {
                addUnit( _appBoard.getAppProv( unit.getNumProvince() ), unit, appEmpire );
            }
        }

        for (Empire empire : empires)
        {
            AppEmpire appEmpire = _appBoard.getAppEmpire( empire.getEmpire() );
            for (Unite unit : empire.getListeUnitesDelogees())
            {
                INumProvinceE numProvinceE = unit.getNumProvince();
                AppProvince appProv = _appBoard.getAppProv( numProvinceE );
                addDislodgedUnit( appProv, unit, listeUnites.get( appProv.getProvinceE().getOrdinal() ), appEmpire );
            }
        }

        for (IProvinceE iProvinceE : standoffs)
        {
            AppProvince appProv1 = _appBoard.getAppProv( iProvinceE );
            float[] floats = appProv1.getStandoffPosition();
            _mapView.addStandoff( floats[0], floats[1] );
        }
    }

    /**
     * Clears the old orders, then draws all orders in two passes. The first pass sets every
     * order's convoyDrawn flag and draws convoyed attacks along their paths. The second pass draws
     * every other order and reads those flags, so convoy and convoyed-support arrows know whether
     * the path exists. Nothing happens until both the view and the callbacks are set.
     */
    void addOrdersToView( List<Unite> unites, AppOrdersA orders, AConspiracyCarte carte )
    {
        if (_mapView != null && _callbacks != null)
        {
            ACodageBinaire codeur = CodageBinFactory.getCodeur( carte );
            _mapView.removeAllOrders();
            for (AppOrdersA.OrderResol orderResol : orders)
            {
                Number orderBin = orderResol.getOrderBin();
                INumProvinceE emissaire = codeur.extractNumProvinceOrdre( orderBin, 0 );
                byte resolBin = orderResol.getResolBin();
                boolean isConvFleet = codeur.isAttaqueConvoyee( orderBin );
                // Convoyed attacks are drawn only here, along their path. An empty path still
                // draws an arrow, with null bend points, but marks the convoy as not drawn.
                if (isConvFleet)
                {
                    // The path is searched on the separate convoy board, starting from the
                    // sender's province and using the full order list.
                    List<IProvinceE> coloc = _convoyPathBoard.getCheminConvoi( emissaire.getProvince(), orders.getListOrders() );
                    orderResol.setConvoyDrawn( !coloc.isEmpty() );
                    addConvoyArrow( _appBoard.getAppProv( emissaire ),
                                    codeur.extractTypeUniteOrdre( orderBin ),
                                    _appBoard.getAppProv( codeur.extractNumProvinceOrdre( orderBin, 1 ) ),
                                    coloc, codeur.extractEmpire( orderBin ), resolBin );
                }
                else
                {
                    // Non-convoyed orders are explicitly marked false, so every flag reflects this
                    // pass.
                    orderResol.setConvoyDrawn( false );
                }
            }
            for (AppOrdersA.OrderResol orderResol : orders)
            {

                Number orderBin = orderResol.getOrderBin();
                // An order value of -1 is skipped in this pass.
                if (orderBin.equals( -1 ))
                {
                    continue;
                }
                byte resolBin = orderResol.getResolBin();
                IEmpireE empire = codeur.extractEmpire( orderBin );
                UniteEnum typeUnite = codeur.extractTypeUniteOrdre( orderBin );
                INumProvinceE emissaire = codeur.extractNumProvinceOrdre( orderBin, 0 );
                AppProvince appEmissaire = _appBoard.getAppProv( emissaire );
                switch (codeur.extractTypeOrdre( orderBin ))
                {
                    case attaquer:
                        INumProvinceE recepteur = codeur.extractNumProvinceOrdre( orderBin, 1 );
                        AppProvince appReceveur = _appBoard.getAppProv( recepteur );
                        boolean isConvFleet = codeur.isAttaqueConvoyee( orderBin );
                        // Convoyed attacks were already drawn in the first pass.
                        if (!isConvFleet)
                        {
                            addAttackArrow( appEmissaire, typeUnite, appReceveur, empire, resolBin );
                        }
                        break;
                    case suppAtt:
                        INumProvinceE supported = codeur.extractNumProvinceOrdre( orderBin, 1 );
                        INumProvinceE provTarget = codeur.extractNumProvinceOrdre( orderBin, 2 );
                        // When the supported unit is making a drawn convoyed attack onto the same
                        // target, the support arrow follows the convoy. Otherwise a plain
                        // offensive support arrow is drawn.
                        if (supportedConvoyDrawn( supported, provTarget, orders, codeur ))
                        {
                            addConvSupportArrow( appEmissaire, typeUnite,
                                                 _appBoard.getAppProv( supported ),
                                                 _appBoard.getAppProv( provTarget ),
                                                 empire,
                                                 resolBin );
                            break;
                        }
                        // The supported unit's type comes from the unit list, defaulting to army
                        // when that province has no unit.
                        UniteEnum supType = getUnitType( unites, supported );
                        addOffSupportArrow( appEmissaire, typeUnite, _appBoard.getAppProv( supported ),
                                            supType,
                                            _appBoard.getAppProv( provTarget ),
                                            empire, resolBin );
                        break;
                    case retraiter:
                        INumProvinceE retreat = codeur.extractNumProvinceOrdre( orderBin, 1 );
                        // The dislodger is the unit listed at the retreating unit's province
                        // ordinal.
                        addRetreatArrow( appEmissaire, typeUnite, _appBoard.getAppProv( retreat ),
                                         unites.get( emissaire.getProvince().getOrdinal() ), empire, resolBin );
                        break;
                    case suppTen:
                        INumProvinceE supportedSup = codeur.extractNumProvinceOrdre( orderBin, 1 );
                        UniteEnum supportedTypeUnit = getUnitType( unites, supportedSup );
                        addSupportArrow( appEmissaire, typeUnite, _appBoard.getAppProv( supportedSup ),
                                         supportedTypeUnit, empire, resolBin );
                        break;
                    case tenir:
                        addHoldPoint( appEmissaire, typeUnite, empire );
                        break;
                    case disperser:
                        addRetreatFlames( appEmissaire, typeUnite, unites.get( emissaire.getProvince().getOrdinal() ) );
                        break;
                    case detruire:
                        addFlames( appEmissaire, typeUnite );
                        break;
                    case creer:
                        addUnitCreation( appEmissaire, typeUnite );
                        break;
                    case convoyer:
                        INumProvinceE support = codeur.extractNumProvinceOrdre( orderBin, 1 );
                        // The convoyed army's own order tells whether its path was drawn. A
                        // missing order counts as not drawn.
                        OrderResol supResol = orders.getOrderResol( support.getProvince() );
                        boolean convDrawn = supResol != null && supResol.isConvoyDrawn();
                        addConvoyArrow( appEmissaire, _appBoard.getAppProv( support ),
                                        _appBoard.getAppProv( codeur.extractNumProvinceOrdre( orderBin, 2 ) ),
                                        empire, resolBin, convDrawn );
                        break;
                }
            }
        }
    }

    /**
     * True only when the supported province has a convoyed-attack order whose path was drawn and
     * whose operand 1 is provTarget, compared with ==.
     */
    private boolean supportedConvoyDrawn( INumProvinceE supported,
                                          INumProvinceE provTarget, AppOrdersA orders,
                                          ACodageBinaire codeur )
    {
        boolean suppConvDrawn = false;
        OrderResol supResol = orders.getOrderResol( supported.getProvince() );
        if (supResol != null)
        {
            Number binOrdre = supResol.getOrderBin();
            if (codeur.isAttaqueConvoyee( binOrdre ))
            {
                suppConvDrawn = supResol.isConvoyDrawn()
                        && codeur.extractNumProvinceOrdre( binOrdre, 1 ) == provTarget;
            }
        }
        return suppConvDrawn;
    }

    /**
     * The unit list is indexed by province ordinal; a null entry yields army.
     */
    private static UniteEnum getUnitType( List<Unite> unites, INumProvinceE provinceE )
    {
        UniteEnum supType;
        Unite supUnit = unites.get( provinceE.getProvince().getOrdinal() );
        if (supUnit == null)
        {
            supType = UniteEnum.armee;
        }
        else
        {
            supType = supUnit.getTypeUnite();
        }
        return supType;
    }

    public AppBoard getBoard()
    {
        return _appBoard;
    }

    /**
     * Uses the current activity as the context.
     */
    void updateInfoButton( DiplomacyBase board )
    {
        updateInfoButton( board, getActivity() );
    }

    /**
     * Builds the info list for the board's phase and hands it to updateInfoView. Nothing happens
     * while the fragment is not added. Phases other than BILAN, ETE and HIVER pass a null adapter
     * and manager with hasInfo false, which hides the button.
     */
    protected void updateInfoButton( DiplomacyBase board, Context context )
    {
        if (!isAdded())
        {
            return;
        }

        boolean hasInfo = false;
        RecyclerView.Adapter adapter = null;
        LinearLayoutManager manager = null;
        switch (board.getPhaseJeuCurseur())
        {
            case BILAN:
                // In BILAN, there is one entry per player empire still playing in the cursor year,
                // meaning its end year is -1 or not yet passed. The delta is centres minus units,
                // and a positive delta is capped at the number of provinces returned by
                // getProvincesCreer. Empires with no centres and a zero delta are left out.
                // Example: 5 centres, 3 units and one such province give +1; 3 centres and 5 units
                // give -2.
                IEmpireE[] empiresE = board.getCarte().getEmpiresJoueursE();
                List<EmpireAdj> deltas = new ArrayList<>( empiresE.length );
                for (IEmpireE empireE : empiresE)
                {
                    Empire empire = board.getEmpire( empireE );
                    int anFin = board.getAnneeFinJoueur( empireE.getOrdinal() );
                    if (anFin == -1 || board.getAnneeCurseur() <= anFin)
                    {
                        int delta;
                        int nbCentres = empire.getNbCentres();
                        delta = nbCentres - empire.getNbTotalUnites();
                        if (delta > 0)
                        {
                            List<IProvinceE> pc = board.getProvincesCreer( empireE );
                            if (pc.size() < delta)
                            {
                                delta = pc.size();
                            }
                        }
                        boolean skip = nbCentres == 0 && delta == 0;
                        if (!skip)
                        {
                            deltas.add( new EmpireAdj( empireE, delta ) );
                        }
                    }
                }
                adapter = new InfoButtonAdapterAdj( board.getCarte(), deltas );
                manager = new GridLayoutManager( context, 2 );
                // hasInfo is true in this phase even when the list ends up empty.
                hasInfo = true;
                break;
            // In ETE and HIVER the list shows every dislodged unit. The button appears only if at
            // least one empire has a dislodged unit.
            case ETE:
            case HIVER:
                empiresE = board.getCarte().getEmpiresJoueursE();
                List<DislUnit> list = new ArrayList<>( );

                for (IEmpireE empireE : empiresE)
                {
                    List<Unite> dislodged = board.getEmpire( empireE ).getListeUnitesDelogees();
                    if (!dislodged.isEmpty())
                    {
                        hasInfo = true;
                    }
                    for (Unite unite : dislodged)
                    {
                        list.add( new DislUnit( empireE, unite ) );
                    }
                }
                adapter = new InfoButtonAdapterDisl( board.getCarte(), list );
                // Fewer than six entries use a single column; six or more use a two-column grid.
                if (list.size() < 6)
                {
                    manager = new LinearLayoutManager( context );
                }
                else
                {
                    manager = new GridLayoutManager( context, 2 );
                }
                break;
        }
        updateInfoView( hasInfo, adapter, manager);
    }

    /**
     * Swaps the info list's content. If the list is open, it is closed first and the new adapter
     * and layout manager are set only when the closing animation ends. Otherwise they are set at
     * once. The button's visibility follows hasInfo.
     */
    void updateInfoView( boolean hasInfo, RecyclerView.Adapter adapter,
                         LinearLayoutManager layoutManager )
    {
        if (_infoRecyclerView == null || _infoButton == null)
        {
            return;
        }
        if (_infoRecyclerView.getVisibility() == View.VISIBLE)
        {
            // Stops any opening of the list or fade-out of the button so they do not run alongside
            // the close.
            _openingRv.cancel();
            _disappearButton.cancel();
            // If a close is already running, its listeners, including a pending swap from an
            // earlier call, are dropped. Only the listener added below applies, so only the latest
            // adapter is set.
            if (!_disappearRv.isStarted())
            {
                if (hasInfo && _infoButton.getVisibility() != View.VISIBLE)
                {
                    _openingButton.start();
                }
                _disappearRv.start();
            }
            else
            {
                _disappearRv.removeAllListeners();
            }
            // One-shot listener. It does the usual closing work, swaps in the new content, then
            // restores a plain ClosingListener so later closes do not repeat the swap.
            _disappearRv.addListener( new ClosingListener( _infoRecyclerView )
            {
                @Override
                public void onAnimationEnd( Animator animation )
                {
                    super.onAnimationEnd( animation );
                    _infoRecyclerView.setAdapter( adapter );
                    _infoRecyclerView.setLayoutManager( layoutManager );
                    _disappearRv.removeAllListeners();
                    _disappearRv.addListener( new ClosingListener( _infoRecyclerView ) );
                }
            } );
        }
        else
        {
            _infoRecyclerView.setAdapter( adapter );
            _infoRecyclerView.setLayoutManager( layoutManager );
        }

        // With info, the button is made visible, opaque and clickable directly, whatever animation
        // is running. Without info, it is set to GONE.
        if (hasInfo)
        {
            _infoButton.setVisibility( View.VISIBLE );
            _infoButton.setAlpha( 1f );
            _infoButton.setClickable( true );
        }
        else
        {
            _infoButton.setVisibility( View.GONE );
        }
    }

    public void preExecuteDrawing()
    {
        if (_callbacks != null)
        {
            _callbacks.preExecuteDrawing();
        }
    }

    public void postExecuteExport( File imageFile, boolean external )
    {
        if (_callbacks != null)
        {
            _callbacks.postExecuteExport( imageFile, external );
        }
    }

    /**
     * Passes the view height multiplied by scale: a view 1200 px tall with scale 0.5 gives 600.
     */
    void setRelativeScaleAndCenter( float scale, PointF centre )
    {
        float height = _mapView.getHeight() * scale;
        _mapView.setScaleAndCenter( height, centre );
    }

    /**
     * Final step of a drawing pass. A missing source or view ends the activity. Overlays are added
     * before the image, and the view's current state is passed with it to keep zoom and centre.
     * rePositionImage or a first draw resets them, and a first draw also fades the map in.
     */
    public void postExecuteDrawing( ImageSource source, AConspiracyCarte carte,
                                    List<Unite> units, List<Empire> empires,
                                    List<IProvinceE> standoffs, AppOrdersA orders,
                                    boolean rePositionImage )
    {
        if (source == null || _mapView == null)
        {
            Activity activity = getActivity();
            if (activity != null)
            {
                activity.finish();
            }
            return;
        }
        addOrdersToView( units, orders, carte );
        setOnTheFlyDrawingsToView( units, empires, standoffs );
        _mapView.setImage( source, _mapView.getState() );
        if (rePositionImage)
        {
            _mapView.resetScaleAndCenter();
        }
        if (_firstDraw)
        {
            FragmentActivity activity = getActivity();
            if (activity != null)
            {
                ObjectAnimator mapAnimator = (ObjectAnimator) AnimatorInflater.loadAnimator( activity, R.animator.fade_map_in );
                mapAnimator.setTarget( _mapView );
                mapAnimator.start();
            }
            _mapView.resetScaleAndCenter();
            _firstDraw = false;
        }
    }

    /**
     * Ignored when the bitmap is null or the view is gone.
     */
    public void postExecutedHighlighter( Bitmap bm, List<UnitPlace> unitPlaces )
    {
        if (bm != null && _mapView != null)
        {
            _mapView.updateHighlight( bm, unitPlaces );
        }
    }

    void removeAllOrders()
    {
        _mapView.removeAllOrders();
    }

    void removeOrder( IProvinceE appProv )
    {
        _mapView.removeOrder( appProv );
    }

    void setFirstDraw( boolean firstDraw )
    {
        _firstDraw = firstDraw;
    }

    /**
     * Loads a fresh animator on each call; nothing happens when there is no activity.
     */
    void fadeOutMap()
    {
        FragmentActivity activity = getActivity();
        if (activity != null)
        {
            ObjectAnimator mapAnimator = (ObjectAnimator) AnimatorInflater.loadAnimator( activity, R.animator.fade_out );
            mapAnimator.setTarget( _mapView );
            mapAnimator.start();
        }
    }

    /**
     * Tapping the button fades it out and opens the list; tapping the list closes it and fades the
     * button back in.
     */
    @Override
    public void onClick( View view )
    {
        switch (view.getId())
        {
            case R.id.info_button:
                _disappearButton.start();
                _openingRv.start();
                break;
            case R.id.info_content:
                _disappearRv.start();
                _openingButton.start();
                break;
        }
    }

    public MapDrawer getMapDrawerForExporting()
    {
        return _mapView.getMapDrawerForExporting();
    }

    void setPendingScaleAndCenter( boolean pendingScaleAndCenter )
    {
        this._pendingScaleAndCenter = pendingScaleAndCenter;
    }

    @Override
    public void disableAction()
    {

    }

    @Override
    public void enableAction()
    {

    }

    @Override
    public void refreshFragment( NetworkExecutor.ServiceType listenerType )
    {

    }

    /**
     * Makes the view visible when the animation starts and clickable only when it ends, so it
     * cannot be tapped while it is still animating in.
     */
    private class OpeningListener extends AnimatorListenerAdapter
    {
        private final View mView;

        private OpeningListener( View view )
        {
            mView = view;
        }

        @Override
        public void onAnimationStart( Animator animation )
        {
            super.onAnimationStart( animation );
            mView.setVisibility( View.VISIBLE );
        }

        @Override
        public void onAnimationEnd( Animator animation )
        {
            super.onAnimationEnd( animation );
            mView.setClickable( true );
        }
    }

    /**
     * Reverse of OpeningListener: the view stops being clickable as soon as the animation starts
     * and is set to GONE when it ends.
     */
    private class ClosingListener extends AnimatorListenerAdapter
    {
        private final View mView;

        private ClosingListener( View view )
        {
            mView = view;
        }

        @Override
        public void onAnimationStart( Animator animation )
        {
            super.onAnimationStart( animation );
            mView.setClickable( false );
        }

        @Override
        public void onAnimationEnd( Animator animation )
        {
            super.onAnimationEnd( animation );
            mView.setVisibility( View.GONE );
        }
    }

    /**
     * Shared base for the two info lists. mEmpires holds the map's player empires, and both
     * subclasses index it by empire ordinal, as they do _flags.
     */
    private abstract class InfoButtonAdapter extends RecyclerView.Adapter<InfoViewHolder>
    {

        final IEmpireE[] mEmpires;

        private InfoButtonAdapter( AConspiracyCarte carte )
        {
            mEmpires = carte.getEmpiresJoueursE();
        }

        @Override
        public InfoViewHolder onCreateViewHolder( ViewGroup parent, int viewType )
        {
            View view = LayoutInflater.from( parent.getContext() )
                    .inflate( R.layout.info_button_item, parent, false );
            return new InfoViewHolder( view );
        }
    }

    private class InfoButtonAdapterDisl extends InfoButtonAdapter
    {
        private final List<DislUnit> mDislUnits;

        private InfoButtonAdapterDisl( AConspiracyCarte carte, List<DislUnit> dislUnits )
        {
            super( carte );
            mDislUnits = dislUnits;
        }

        /**
         * Each row shows the empire flag, the province text and the empire's unit bitmap for the
         * unit type, requested with a first argument of true.
         */
        @Override
        public void onBindViewHolder( InfoViewHolder holder, int position )
        {
            DislUnit dislUnit = mDislUnits.get( position );
            int empNb = dislUnit.mEmpire.getOrdinal();
            holder.mFlag.setImageResource( _flags[empNb] );
            AppProvince appProv = _appBoard.getAppProv( dislUnit.mNumProv.getProvince() );
            holder.mText.setText( appProv.getText() );
            boolean armee = dislUnit.mUnitType == UniteEnum.armee;
            Bitmap unitBitmap = _appBoard.getAppEmpire( mEmpires[empNb] ).getUnitBitmap( true, armee );
            holder.mUnit.setImageBitmap( unitBitmap );
        }

        @Override
        public int getItemCount()
        {
            return mDislUnits.size();
        }
    }

    private class InfoButtonAdapterAdj extends InfoButtonAdapter
    {
        private final List<EmpireAdj> mEmpDeltas;

        private InfoButtonAdapterAdj( AConspiracyCarte carte, List<EmpireAdj> empDeltas )
        {
            super( carte );
            mEmpDeltas = empDeltas;
        }

        /**
         * Formats the delta. 0 shows "=" in the equal colour. A positive value gets an explicit
         * plus: 2 gives "+2" in the positive colour. A negative value prints its own minus: -2
         * gives "-2" in the negative colour.
         */
        @Override
        public void onBindViewHolder( InfoViewHolder holder, int position )
        {
                EmpireAdj empireAdj = mEmpDeltas.get( position );
                int empNb = empireAdj.mEmpire.getOrdinal();
                holder.mFlag.setImageResource( _flags[empNb] );
                int delta = empireAdj.mDelta;
                String deltaString;
                int stringColorInt;
                int stringColor;
                if (delta == 0)
                {
                    deltaString = "=";
                    stringColorInt = R.color.black_equal;
                }
                else
                {
                    if (delta > 0)
                    {
                        deltaString = "+%d";
                        stringColor = R.color.green_positive;
                    }
                    else
                    {
                        deltaString = "%d";
                        stringColor = R.color.red_negative;
                    }
                    stringColorInt = stringColor;
                }
                Bitmap unitBitmap = _appBoard.getAppEmpire( mEmpires[empNb] ).getUnitBitmap( false, true );
                holder.mText.setText( String.format( Locale.getDefault(), deltaString, delta ) );
                // The colour resource is resolved against the hosting activity.
                holder.mText.setTextColor( ContextCompat.getColor( getActivity(), stringColorInt ) );
                holder.mUnit.setImageBitmap( unitBitmap );
        }

        @Override
        public int getItemCount()
        {
            return mEmpDeltas.size();
        }
    }

    private class InfoViewHolder extends RecyclerView.ViewHolder
    {
        private final ImageView mFlag;
        private final ImageView mUnit;
        private final TextView mText;

        private InfoViewHolder( View itemView )
        {
            super( itemView );
            mFlag = (ImageView) itemView.findViewById( R.id.ibFlag );
            mUnit = (ImageView) itemView.findViewById( R.id.ibUnit );
            mText = (TextView) itemView.findViewById( R.id.ibText );
        }
    }

    /**
     * Pairs an empire with its signed adjustment count for one row.
     */
    private class EmpireAdj
    {
        private final IEmpireE mEmpire;
        private final int mDelta;

        private EmpireAdj( IEmpireE empire, int delta )
        {
            mEmpire = empire;
            mDelta = delta;
        }
    }

    /**
     * Copies the province and unit type at construction, so a row keeps showing the unit as it was
     * when the list was built.
     */
    private class DislUnit
    {
        private final IEmpireE mEmpire;
        private final INumProvinceE mNumProv;
        private final UniteEnum mUnitType;

        private DislUnit( IEmpireE empire, Unite unit )
        {
            mEmpire = empire;
            mNumProv = unit.getNumProvince();
            mUnitType = unit.getTypeUnite();
        }
    }
}
