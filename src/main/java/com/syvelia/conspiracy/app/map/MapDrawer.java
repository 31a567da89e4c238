/*
 * Keeps the drawable signs of a board map (province names, supply-centre stars, bridges, standoff
 * marks, unit bitmaps and order signs) and paints them on a Canvas through one
 * scale-then-translate matrix. The owner adds units with addUnit and order signs keyed by province
 * with addOrder, addUnitCreation or addDestruction, then changes those signs through the update
 * methods as resolution results arrive. updateHighlight splits units and orders into two layers
 * around a highlight bitmap, and draw chooses between that layered path and a plain one. Unit and
 * flame bitmaps are loaded lazily and cached; recycle frees them, but waits while an export is
 * flagged as running.
 */
package com.syvelia.conspiracy.app.map;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;

import com.syvelia.conspiracy.app.R;
import com.syvelia.conspiracy.app.map.data.BoardDataFactory;
import com.syvelia.conspiracy.libDiplomacy.Unite;
import com.syvelia.conspiracy.libDiplomacy.carte.AConspiracyCarte;
import com.syvelia.conspiracy.libDiplomacy.carte.DiploConst;
import com.syvelia.conspiracy.libDiplomacy.carte.IProvinceE;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 *
 * MapDrawer store map data for a {@link AConspiracyCarte}.
 * A supplementary matrix is passed, to be mapped on the initial data.
 * Provide public access to several updating methods to perform changes on displayed data.
 */
public class MapDrawer {
    private static final float FLAME_BMP_ZOOM = 2.0f; //representation of destruction (usually font de feu)

    /**
     * -1 acts as a "never set" marker: a real zoom scale differs from it, so the first draw always
     * pushes the scale into the paints, and later draws only do so when the zoom changes.
     */
    private float _previousScale = -1; //update only when needed

    /**
     * When true and _highlightBm is non-null, draw uses the split highlighted and non-highlighted
     * lists instead of _units and _orderSigns.
     */
    private boolean _showHighlight = false;
    private Bitmap _highlightBm;
    private final Matrix _drawMatrix = new Matrix();
    private final Path _drawPath = new Path();
    /**
     * All unit signs in insertion order; both the plain draw path and updateHighlight read this
     * list.
     */
    private final List<UnitMapSign> _units = new ArrayList<>();
    /**
     * Can hold the same sign twice when two highlighted places share a province, which is why
     * removeOrder loops.
     */
    private final List<MapSign> _highlightedOrders = new ArrayList<>(); //only orders with a highlighted piece
    private final List<MapSign> _nonHighlightedOrders = new ArrayList<>();
    private final List<UnitMapSign> _highlightedUnits = new ArrayList<>();
    private final List<UnitMapSign> _nonHighlightedUnits = new ArrayList<>();
    private final List<StandoffSign> _standoffs = new ArrayList<>();
    /**
     * One order sign per province; putting a new sign for a province replaces the old one.
     */
    private final HashMap<IProvinceE, MapSign> _orderSigns = new HashMap<>();
    private final float _unitScale;
    private final MapPaints _paints;
    private final StarSign[] _stars;
    private final List<BridgeSign> _bridgesPath;
    private final String[] _textProv;
    private final Paint[] _textProvPaint;
    /**
     * Label anchor points in map coordinates, before zoom and pan.
     */
    private final float[][] _textProvNamesPos0;
    /**
     * Reusable two-float buffer that receives each mapped label position, so draw allocates
     * nothing per label.
     */
    private final float[] _textProvNamesPos;

    private Bitmap _destrBitmap;

    private final Bitmap[][][] _unitBitmaps; //index : premier pour délogés, deuxième armee/flotte, troisième nationalités
    /**
     * Per [dislodged][unit type]: the bitmap's source rect and its on-map size before zoom, both
     * set from the first bitmap loaded for that slot and shared by all empires.
     */
    private final Rect[][] _unitRect;
    private final RectF[][] _unitRectDisplayed0;
    /**
     * Bitmaps for unit-creation signs, one per unit type ordinal, loaded on first use.
     */
    private final Bitmap[] _createUnitBitmap;

    MapDrawer(AConspiracyCarte carte, AppBoard board, Context context) {
        final DiploConst.TypeCarteE typeCarte = carte.getTypeCarte();

        _unitScale = BoardDataFactory.getUnitScale(typeCarte);
        final float signsScale = BoardDataFactory.getSignsScale(typeCarte);
        _paints = new MapPaints(context, carte, _unitScale, signsScale);
        _stars = new StarSign[carte.getNbCentres()];
        // setStars fills _stars in board-province order, one entry per province that is a centre.
        setStars(signsScale, board.getProvincesProv());

        _bridgesPath = new ArrayList<>();
        for (float[] fs : BoardDataFactory.getBridgesPoints(typeCarte)) {
            _bridgesPath.add(new BridgeSign(fs, signsScale, _paints));
        }
        final AppProvince[] provs = board.getProvincesNumProv();
        _textProv = new String[provs.length];
        _textProvPaint = new Paint[provs.length];
        _textProvNamesPos0 = new float[provs.length][2];
        _textProvNamesPos = new float[2];
        setProvTexts(provs, _paints);

        _destrBitmap = null;

        // Indexed [0 normal, 1 dislodged][unit type ordinal][empire ordinal]; every entry starts
        // null and is filled by getUnitBitmap.
        _unitBitmaps = new Bitmap[2][2][carte.getNbEmpires()];
        _unitRect = new Rect[2][2];
        _unitRectDisplayed0 = new RectF[2][2];
        _createUnitBitmap = new Bitmap[2];
    }

    private void setStars(float signsScale, AppProvince[] provs) {
        int i = 0;
        for (AppProvince prov : provs) {
            if (prov.getProvinceE().isCentre()) {
                _stars[i] = new StarSign(prov.getStarPosition(), signsScale, _paints);
                i++;
            }
        }
    }

    void draw(Canvas c, float scale, float zoomDx, float zoomDy) {
        // Scale is applied before translation, so zoomDx and zoomDy are in screen pixels: with
        // scale 2 and dx 10, map x 5 lands at 20.
        _drawMatrix.reset();
        _drawMatrix.postScale(scale, scale);
        _drawMatrix.postTranslate(zoomDx, zoomDy);

        if (_previousScale != scale) {
            _paints.setScale(scale);
            _previousScale = scale;
        }

        
        for (int i = 0; i < _textProv.length; i++) {
            _drawMatrix.mapPoints(_textProvNamesPos, _textProvNamesPos0[i]);
            c.drawText(_textProv[i], _textProvNamesPos[0], _textProvNamesPos[1], _textProvPaint[i]);
        }
        
        for (StarSign s : _stars) {
            s.drawBelow(c, _drawMatrix, _drawPath);
        }
        for (final MapSign s: _standoffs) {
            s.drawBelow(c, _drawMatrix, _drawPath);
        }
        for (final BridgeSign b: _bridgesPath) {
            b.draw(c, _drawMatrix, _drawPath);
        }
         if (_showHighlight && _highlightBm != null){
            for (final UnitMapSign s: _nonHighlightedUnits) {
                s.draw(c, _drawMatrix, _drawPath);
            }
            // Every below part is drawn before any above part, so no sign's lower layer covers
            // another sign's upper layer.
            for (final MapSign s: _nonHighlightedOrders) {
                s.drawBelow(c, _drawMatrix, _drawPath);
            }
             for (final MapSign s: _nonHighlightedOrders) {
                 s.drawAbove(c, _drawMatrix, _drawPath);
             }

             // The highlight bitmap goes over the non-highlighted units and orders drawn so far
             // and under the highlighted ones drawn next. It uses the same matrix, so it is in map
             // coordinates.
             c.drawBitmap(_highlightBm, _drawMatrix, _paints.getHighlightPaint());

            for (final UnitMapSign s: _highlightedUnits) {
                s.draw(c, _drawMatrix, _drawPath);
            }
            for (final MapSign s: _highlightedOrders) {
                s.drawBelow(c, _drawMatrix, _drawPath);
            }
             for (final MapSign s: _highlightedOrders) {
                 s.drawAbove(c, _drawMatrix, _drawPath);
             }
        } else {//no highlight layer
             // Without a highlight, all units and all order signs are drawn in a single layer.
             for (final UnitMapSign s: _units) {
                 s.draw(c, _drawMatrix, _drawPath);
             }
             for (final MapSign s: _orderSigns.values()) {
                 s.drawBelow(c, _drawMatrix, _drawPath);
             }
             for (final MapSign s: _orderSigns.values()) {
                 s.drawAbove(c, _drawMatrix, _drawPath);
             }
         }
    }
    
    /**
     * Copies each province's label text, anchor and paint; index i matches across the three
     * arrays.
     */
    private void setProvTexts(AppProvince[] provs, MapPaints paints) {
        for (int i = 0; i < provs.length; i++) {
            final AppProvince prov = provs[i];
            _textProvNamesPos0[i] = prov.getTextPosition();
            _textProv[i] = prov.getText();
            _textProvPaint[i] = paints.getProvinceTextPaint(prov);
        }
    }
    
    /**
     * True while an export uses the bitmaps; recycle then waits until setCurrentlyExported(false).
     */
    private boolean _currentlyExported;

    /**
     * Identifies a unit's spot by province plus whether it is the dislodged spot, so a dislodged
     * unit and the unit in its province stay distinct.
     */
    public static class UnitPlace {
        final IProvinceE _provinceE;
        final boolean _dislodgedSpot;
        
        UnitPlace(Unite unite) {
            _provinceE = unite.getProvince();
            _dislodgedSpot = unite.isDelogee();
        }

        /**
         * Builds a non-dislodged place for a province.
         */
        UnitPlace(IProvinceE provinceE) {
            _provinceE = provinceE;
            _dislodgedSpot = false;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            UnitPlace unitPlace = (UnitPlace) o;

            if (_dislodgedSpot != unitPlace._dislodgedSpot) return false;
            return _provinceE.equals(unitPlace._provinceE);

        }

        @Override
        public int hashCode() {
            // Hashes the province only. Places that differ only by the dislodged flag share a
            // bucket but stay unequal under equals, so the hash stays consistent with equals.
            int result = _provinceE.hashCode();
            return result;
        }
    }
    /**
     * Set once recycle is requested, so that setCurrentlyExported can run the deferred recycle.
     */
    private boolean _toRecycle;
    /**
     * Frees the lazily loaded creation, flame and unit bitmaps unless an export is running; the
     * highlight bitmap is not recycled here.
     */
    public void recycle() {
        _toRecycle = true;
        if (!_currentlyExported) {
            if (_createUnitBitmap != null) {
                for (Bitmap bitmap : _createUnitBitmap) {
                    if (bitmap != null) {
                        bitmap.recycle();
                    }
                }
            }
            if (_destrBitmap != null) {
                _destrBitmap.recycle();
            }
            if (_unitBitmaps != null) {
                for (Bitmap[][] bmList1 : _unitBitmaps) {
                    for (int i = 0, currentListLength = bmList1.length; i < currentListLength; i++) {
                        final Bitmap[] bmEmpArr = bmList1[i];
                        for (Bitmap bm : bmEmpArr) {
                            if (bm != null) {
                                bm.recycle();
                            }
                        }
                    }
                }
            }
        }
    }

    float getUnitScale() {
        return _unitScale;
    }
    MapPaints getPaints() {
        return _paints;
    }

    void destroyHighlight() {
        if (_highlightBm != null) {
            // draw falls back to the plain path; the split lists stay filled until the next
            // updateHighlight.
            _showHighlight = false;
            _highlightBm = null;//let the gc finish the job
        }
    }

    /**
     * A unit is highlighted when its place (province and dislodged flag) is in the list, an order
     * when only its province matches. Example: places [Paris normal, Paris dislodged] add the
     * Paris order sign twice to _highlightedOrders.
     */
    void updateHighlight(Bitmap bm, List<UnitPlace> highlightedUnitPlaces) {
        _highlightedUnits.clear();
        _nonHighlightedUnits.clear();
        _highlightedOrders.clear();
        _nonHighlightedOrders.clear();

        // The set gives constant-time lookups in the unit loop below and relies on UnitPlace
        // equals and hashCode.
        final Set<UnitPlace> highlightedUnitPlacesSet = new HashSet<UnitPlace>(highlightedUnitPlaces.size());
        for (UnitPlace uP : highlightedUnitPlaces) {
            highlightedUnitPlacesSet.add(uP);
            final MapSign mapSign = _orderSigns.get(uP._provinceE);
            if (mapSign != null) {
                _highlightedOrders.add(mapSign);
            }
        }
        for (UnitMapSign uMp : _units) {
            if (highlightedUnitPlacesSet.contains(uMp._unitPlace)) {
                _highlightedUnits.add(uMp);
            } else {
                _nonHighlightedUnits.add(uMp);
            }
        }
        _nonHighlightedOrders.addAll(_orderSigns.values());
        // removeAll drops every copy of each highlighted sign, so after this the two order lists
        // share no sign.
        _nonHighlightedOrders.removeAll(_highlightedOrders);
            
        _highlightBm = bm;
        _showHighlight = true;
    }

    /**
     * While the highlight is shown, the province's old sign leaves the highlighted list and the
     * new one joins it, so the new sign is drawn above the highlight bitmap. Removing when there
     * was no previous sign just returns false.
     */
    void addOrder(IProvinceE provinceE, MapSign sign) {
        if (_showHighlight) {
            _highlightedOrders.remove(_orderSigns.get(provinceE));
        }
        _orderSigns.put(provinceE, sign);
        if (_showHighlight) {
            _highlightedOrders.add(sign);
        }
    }
    void addUnitCreation(IProvinceE provinceE, DiploConst.UniteEnum typeUnite, float[] midPos, AppEmpire empire) {
        // Creation bitmaps are cached by unit type only and come from the empire of the first
        // call. Their rects use the non-dislodged slot shared with ordinary units of that type.
        final int unitOrdinal = typeUnite.ordinal();
        if (_createUnitBitmap[unitOrdinal] == null) {
            _createUnitBitmap[unitOrdinal] = empire.getUnitBitmap(false, typeUnite== DiploConst.UniteEnum.armee);
            initUnitRect(0, unitOrdinal, _createUnitBitmap[unitOrdinal]);
        }
        addOrder(provinceE, new MapSignBmp(midPos, getUnitRect(typeUnite, false), getUnitRectDisplayed0(typeUnite, false), _createUnitBitmap[unitOrdinal], _paints));
    }
    void addDestruction(IProvinceE provinceE, float[] midPos, Resources resources) {
        if (_destrBitmap == null) {
            _destrBitmap = BitmapFactory.decodeResource(resources, R.drawable.flame);
            final int iw = _destrBitmap.getWidth();
            final int ih = _destrBitmap.getHeight();
            // The flame is shown at half its pixel size times the unit scale: a 64x64 flame with
            // unit scale 1.5 gives a 48x48 map rect.
            _destrRectDisplayedO = new RectF(0, 0, iw * _unitScale / 2, _unitScale * ih / 2);
            _destrRect = new Rect(0,0,iw,ih);
        }
        addOrder(provinceE, new MapSignBmp(midPos, _destrRect, _destrRectDisplayedO, _destrBitmap, _paints));
    }
    /**
     * remove the graphic sign associated to this province
     */
    void removeOrder(IProvinceE provinceE) {
        final MapSign sign = _orderSigns.remove(provinceE);
        if (_showHighlight && sign != null) {
            while (_highlightedOrders.remove(sign)) ;
            _nonHighlightedOrders.remove(sign);
        }
    }
    /**
     * tell the sign at provinceE that it failed (=severd) or that the sign should retreat from a unit aiming to retreat to another sign
     * @param provinceE province of the sign to update
     */
    void updateResol(IProvinceE provinceE, int resol) {
        MapSign currentSign = _orderSigns.get(provinceE);
        // A province without a sign is ignored.
        if (currentSign != null) {
            currentSign.updateResol(resol, _paints);
        } //else that should not happen
    }
    void removeAllOrders() {
        _orderSigns.clear();
        _highlightedOrders.clear();
        _nonHighlightedOrders.clear();
    }
    private Rect _destrRect;
    private RectF _destrRectDisplayedO;

    /**
     * The unit only enters _units. While a highlight is shown, draw reads the split lists, so the
     * unit appears only after the next updateHighlight.
     */
    void addUnit(float[] position, Unite unite, AppEmpire empire) {
        final Bitmap unitBm = getUnitBitmap(empire, unite);
        final UnitPlace unitPlace = new UnitPlace(unite);
        _units.add(new UnitMapSign(unitPlace, position, getUnitRect(unite), getUnitRectDisplayed0(unite), unitBm, _paints));
    }
    void removeUnits() {
        _units.clear();
    }

    void removeStandoffs() {
        _standoffs.clear();
    }
    void addStandoff(float x, float y) {
        // Standoff marks are sized by the unit scale, whereas stars and bridges use the signs
        // scale.
        _standoffs.add(new StandoffSign(x,y,_unitScale,_paints));
    }

    /**
     * met à jour quand on veut afficher les points de passage d'un convoi
     */
    void updateConvoyedArrow(IProvinceE currentProvinceEnum, float[][] allFloats) {
        final MapSign sign = _orderSigns.get(currentProvinceEnum);
        if (sign != null) {
            sign.updateConvoyedResol(allFloats);
        }
    }
    /**
     * Signale qu'il y a un convoi, autrement une flèche droite entre point de départ et d'arrivée.
     */
    void updateConvoyArrow(IProvinceE currentProvinceEnum, int resol, boolean convoyed) {
        final MapSign sign = _orderSigns.get(currentProvinceEnum);
        if (sign != null) {
            sign.updateResolConv(resol, convoyed);
            sign.updateResol(resol, _paints);
        }
    }
    void updateConvoySupport(IProvinceE currentProvinceEnum, int resol, float[] pt) {
        final MapSign sign = _orderSigns.get(currentProvinceEnum);
        if (sign != null) {
            sign.updateResolConvSupport(resol,pt);
            sign.updateResol(resol, _paints);
        }
    }

    float[] getMidPointLastConv(IProvinceE provinceE) {
        final MapSign sign = _orderSigns.get(provinceE);
        if (sign != null) {
            return sign.getMidPointLastConv();
        }
        // Falls back to the origin when the province has no order sign.
        return new float[]{0,0};
    }
    private Rect getUnitRect(Unite unite){
        return getUnitRect(unite.getTypeUnite(), unite.isDelogee());
    }
    private Rect getUnitRect(final DiploConst.UniteEnum typeUnite, final boolean dislodgedSpot) {
        return _unitRect[dislodgedSpot?1:0][typeUnite.ordinal()];
    }
    private RectF getUnitRectDisplayed0(Unite unite){
        return getUnitRectDisplayed0(unite.getTypeUnite(), unite.isDelogee());
    }
    private RectF getUnitRectDisplayed0(final DiploConst.UniteEnum typeUnite, final boolean dislodgedSpot) {
        return _unitRectDisplayed0[dislodgedSpot?1:0][typeUnite.ordinal()];
    }

    private Bitmap getUnitBitmap(AppEmpire empire, Unite unite) {
        // Loads one bitmap per dislodged flag, unit type and empire on first request.
        final int empIdx = (empire._empireE).getOrdinal();
        final int unitIdx = unite.getTypeUnite().ordinal();
        final int dislodgedIdx = unite.isDelogee()?1:0;

        if (_unitBitmaps[dislodgedIdx][unitIdx][empIdx] == null) {
            _unitBitmaps[dislodgedIdx][unitIdx][empIdx] = empire.getUnitBitmap(unite);
            // The rect is set only for the first bitmap in a dislodged/type slot, so every
            // empire's bitmap of that kind is drawn at that first size.
            initUnitRect(dislodgedIdx, unitIdx,_unitBitmaps[dislodgedIdx][unitIdx][empIdx]);
        }
        return _unitBitmaps[dislodgedIdx][unitIdx][empIdx];
    }
    private void initUnitRect(int dislodgedIdx, int unitIdx, Bitmap bitmap) {
        if (_unitRect[dislodgedIdx][unitIdx] == null) {
            _unitRect[dislodgedIdx][unitIdx] = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
            // Units are shown at a third of their bitmap size: a 90x60 bitmap gives a 30x20 map
            // rect before zoom.
            final float unrW = bitmap.getWidth() / 3f;
            final float unrH = bitmap.getHeight() / 3f;
            _unitRectDisplayed0[dislodgedIdx][unitIdx] = new RectF(0,0, unrW,unrH);
        }
    }

    boolean getShowHighlight() {
        return _showHighlight;
    }

    Paint getHighlightPaint() {
        return _paints.getHighlightPaint();
    }

    void setCurrentlyExported(boolean currentlyExported) {
        _currentlyExported = currentlyExported;
        // When an export ends, this runs a recycle that was requested during it.
        if (! _currentlyExported && _toRecycle) {
            recycle();
        }
    }

    boolean isCurrentlyExported() {
        return _currentlyExported;
    }
}
