/*
 * Builds, on a background thread, the overlay bitmap that highlights a selection on the map. It
 * fills the highlight paths of the given provinces in black onto a scratch bitmap from the map
 * fragment, or of the selected province if none are given, and marks every node adjacent to them.
 * It then cuts the silhouettes of units standing in marked provinces out of that mask. Finally it
 * composites the mask onto the fragment's result bitmap. The units and provinces to highlight are
 * gathered along the way and handed to the fragment with the bitmap once the task finishes.
 */
package com.syvelia.conspiracy.app.map;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.AsyncTask;
import android.util.Log;

import com.syvelia.conspiracy.app.game.MapFragment;
import com.syvelia.conspiracy.libDiplomacy.Unite;
import com.syvelia.conspiracy.libDiplomacy.carte.AConspiracyCarte;
import com.syvelia.conspiracy.libDiplomacy.carte.ConspiracyCarteFactory;
import com.syvelia.conspiracy.libDiplomacy.carte.DiploConst;
import com.syvelia.conspiracy.libDiplomacy.carte.IProvinceE;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Permet la création en arrière plan du bitmap qui servira à highlight une zone sur la carte.
 */
public class HighlighterTask extends AsyncTask<Integer, Integer, Bitmap> {
    private static final float HIGHLIGHT_STROKE_WIDTH = -0.9F;

    private final AppBoard _appBoard;
    private final AppProvince _provSelect;
    private final Unite _unitSelect, _secondUnit;

    /**
     * Never null: a null argument is replaced by an empty list.
     */
    private final Collection<IProvinceE> provinces;

    /**
     * Unit bitmap cache indexed by unit type ordinal, filled lazily by drawUnitShape and recycled
     * when doInBackground ends.
     */
    private Bitmap[] _unitBmp;
    private List<Unite> _units;
    private List<MapDrawer.UnitPlace> _unitsToHighlight;
    private MapFragment mapFrag;

    public HighlighterTask(AppBoard appBoard, List<Unite> units, MapFragment frag,
            Collection<IProvinceE> noeudRet, AppProvince provSelect,
            Unite uniteSelect,Unite uniteMove){
        _appBoard = appBoard;
        _units = units;
        mapFrag = frag;
        provinces = (noeudRet == null) ? new ArrayList<IProvinceE>() : noeudRet ;
        // Capacity covers one unit per province plus the selected and second units.
        _unitsToHighlight = new ArrayList<MapDrawer.UnitPlace>(provinces.size()+2);
        _provSelect = provSelect;
        _unitSelect = uniteSelect;
        _secondUnit = uniteMove;
        _unitBmp = new Bitmap[2];
    }

    @Override
    protected Bitmap doInBackground(Integer... arg0) {
        try{
            Bitmap bitmapCanvas = mapFrag.getHighlightCanvasBitmap();

            // A selected unit takes precedence over a selected province: only one of them is
            // queued here.
            if(_unitSelect != null){
                //on veut aussi highlight l'unité séléctionnée
                addToHighlight(_unitSelect);
            }else if(_provSelect != null) {
                addToHighlight(_provSelect.getProvinceE());
            }

            // Captured before the selected province is added, so the later check still reflects
            // the caller's input.
            boolean provinceVide = provinces.isEmpty();
            if(provinceVide)
                provinces.add(_provSelect.getProvinceE());

            Canvas canvas = new Canvas(bitmapCanvas);

            Paint paint = new Paint();
            paint.setAntiAlias(true);
            paint.setStyle(Paint.Style.FILL_AND_STROKE);
            paint.setStrokeWidth(HIGHLIGHT_STROKE_WIDTH);
            paint.setColor(Color.BLACK);

            // DST_OUT clears the destination wherever the source is opaque, so unit bitmaps drawn
            // with this paint punch their shapes out of the black mask.
            Paint paintErase = new Paint(paint);
            paintErase.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));

            /* Déterminer les provinces à nuancer */

            AppProvince[] provs = _appBoard.getProvincesProv();
            // Indexed by province ordinal and read against provs[i], so both must share the same
            // ordering.
            boolean[] provinceToShade = new boolean[provs.length];

            AConspiracyCarte carte = ConspiracyCarteFactory.getCarte(_appBoard.getTypeCarte());

            for(IProvinceE p : provinces){
                Path pth = _appBoard.getAppProv(p).getHighlightPath();
                canvas.drawPath(pth, paint);

                // Marquer les noeuds adjacents
                for(IProvinceE proAdj : carte.getNoeudProv(p))
                    provinceToShade[proAdj.getOrdinal()]=true;

                // Units in the provinces are skipped only when the list was filled from the
                // selection and a unit was selected, which is already queued.
                if(!provinceVide || _unitSelect==null){
                    Unite unite = getUnite(p);
                    if(unite != null)
                        addToHighlight(unite);
                }
            }

            // Permet le highlight des unités
            for(int i=0; i<provinceToShade.length; i++){
                // On cancellation the task returns null, and AsyncTask then calls onCancelled
                // instead of onPostExecute.
                if(isCancelled()) {
                    return null;
                }
                if(provinceToShade[i]) {
                    AppProvince p= provs[i];
                    drawUnitShape(canvas, p,getUnite(p.getProvinceE()), paintErase);
                }

            }

            if(_secondUnit != null)
                addToHighlight(_secondUnit);

            Bitmap shading = mapFrag.getHighlightResultBitmap();
            Canvas c = new Canvas(shading);
            // SRC_OUT keeps the mask only where the result bitmap is transparent and clears pixels
            // where it is opaque.
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OUT));
            c.drawBitmap(bitmapCanvas, 0F, 0F, paint);

            return shading;
        }catch(IllegalStateException e){
            Log.e("Drawing Map", e.toString());
        }catch(RuntimeException e){
            Log.e("Drawing Map", e.toString());
        }finally{
            // Runs on every exit path, including cancellation, so cached unit bitmaps are always
            // released.
            for(Bitmap bmp : _unitBmp){
                if(bmp != null)
                    bmp.recycle();
            }
        }
        return null;
    }

    private void addToHighlight(IProvinceE p) {
        _unitsToHighlight.add(new MapDrawer.UnitPlace(p));
    }

    private void addToHighlight(Unite u) {
        _unitsToHighlight.add(new MapDrawer.UnitPlace(u));
    }

    private void drawUnitShape(Canvas canvas, AppProvince prov, Unite unite, Paint p){
        if(unite == null)
            return;

        // For a two-coast province, the unit's own province number selects the coast-specific
        // province that holds the unit position.
        if(prov.has2Coast())
            //Va chercher la bonne côte, si nécessaire
            prov = _appBoard.getAppProv( unite.getNumProvince() );

        // Empire 0's bitmap is used for every unit, since the erasing paint only uses its alpha
        // shape.
        AppEmpire empire = _appBoard.getAppEmpire(0);

        DiploConst.UniteEnum type = unite.getTypeUnite();
        float[] place = prov.getUnitPosition(type);

        int index = type.ordinal();
        if(_unitBmp[index] == null)
            _unitBmp[index] = empire.getUnitBitmap(unite);

        Bitmap bmpUnit = _unitBmp[index];

        Rect rSource = new Rect(0, 0, bmpUnit.getWidth(), bmpUnit.getHeight());
        // The destination is one third of the bitmap's size, anchored at the unit position: a
        // 60x45 bitmap becomes a 20x15 rectangle.
        RectF rDest = new RectF(place[0],place[1], place[0]+bmpUnit.getWidth()/3f,place[1]+bmpUnit.getHeight()/3f);

        canvas.drawBitmap(bmpUnit, rSource, rDest , p);
    }

    private Unite getUnite(IProvinceE p){
        // The unit list is indexed by province ordinal, and a null entry means no unit is there.
        return _units.get(p.getOrdinal());
    }

    @Override
    protected void onPostExecute(Bitmap result) {
        // Runs on the UI thread and passes the result, possibly null, with the collected highlight
        // targets.
        mapFrag.postExecutedHighlighter(result, _unitsToHighlight);
    }




}
