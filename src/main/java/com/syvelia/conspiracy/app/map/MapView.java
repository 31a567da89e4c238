/*
 * Shows a zoomable map image through SubsamplingScaleImageView and paints a game overlay on top of
 * it, handing the current scale and translation to a MapDrawer on each draw. Callers install a
 * drawer with setMapType before using the other methods. The add, update and remove methods pass
 * orders, units, standoffs and highlights straight to that drawer. One ValueAnimator fades the
 * highlight paint's alpha down or back up, and the _fadeIn flag decides whether the highlight is
 * destroyed when that animation ends. Once the drawer is handed out for exporting, this view stops
 * drawing and swallows all touches.
 */
package com.syvelia.conspiracy.app.map;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.syvelia.conspiracy.libDiplomacy.Unite;
import com.syvelia.conspiracy.libDiplomacy.carte.AConspiracyCarte;
import com.syvelia.conspiracy.libDiplomacy.carte.DiploConst;
import com.syvelia.conspiracy.libDiplomacy.carte.IProvinceE;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;

import java.util.List;

public class MapView extends SubsamplingScaleImageView {

   /**
    * True while the latest highlight request is a fade-in, so the end listener keeps the highlight
    * when a reversed run finishes.
    */
   private boolean _fadeIn;
   /**
    * Null until setMapType runs; onDraw checks for null, but most other methods dereference it
    * directly, so setMapType must come first.
    */
   private MapDrawer _mapDrawer;

   /**
    * Animates from 1 to 0 when started and from 0 to 1 when reversed; the value is the alpha
    * multiplier for the highlight paint.
    */
   private final ValueAnimator _hlFadeOut;

   public MapView(final Context context) {
      this(context, null);
   }

   public MapView(final Context context, final AttributeSet attr) {
      super(context, attr);
      // Center-crop minimum scale means the user cannot zoom out past the point where the image
      // fills the view in both directions.
      setMinimumScaleType(SCALE_TYPE_CENTER_CROP);
      setMinimumDpi(85);

      _mapDrawer = null;
      _hlFadeOut = ValueAnimator.ofFloat(1, 0);
   }

   private void setHighlightFadeOut(final Paint hlPaint_IN) {
      // Called on every setMapType, so the listeners registered here are added to the same
      // animator each time a map is installed.
      _hlFadeOut.setDuration(620);
      _hlFadeOut.addUpdateListener(new MyAnimatorUpdateListener(hlPaint_IN, this));
      _hlFadeOut.addListener(new Animator.AnimatorListener() {
         @Override
         public void onAnimationStart(final Animator animation) {
         }

         @Override
         public void onAnimationEnd(final Animator animation) {
            // The end callback fires after a reversed (fade-in) run as well; without this check, a
            // fade-in finishing would wipe the highlight it just showed.
            if ( ! _fadeIn) {
               _mapDrawer.destroyHighlight();
            }
         }

         @Override
         public void onAnimationCancel(final Animator animation) {
         }

         @Override
         public void onAnimationRepeat(final Animator animation) {
         }
      });
   }

   public void setMapType(
      final AConspiracyCarte mapDiplo_IN, final AppBoard appBoard_IN) {
      // The new drawer is stored before the old one is recycled, so _mapDrawer never refers to a
      // recycled drawer.
      final MapDrawer newMapDrawer = new MapDrawer(mapDiplo_IN, appBoard_IN, getContext());
      final MapDrawer oldMapDrawer = _mapDrawer;
      if (oldMapDrawer != null) {
         _mapDrawer = newMapDrawer;
         oldMapDrawer.recycle();
      } else {
         _mapDrawer = newMapDrawer;
      }

      // The fade animator must drive the new drawer's paint, otherwise fades would act on the
      // recycled drawer's paint.
      final Paint hlPaint = _mapDrawer.getHighlightPaint();
      setHighlightFadeOut(hlPaint);
   }

   @Override
   protected void onDraw(final Canvas canvas) {
      // While exporting, neither the tiles nor the overlay are drawn.
      if (_mapDrawer != null && ! _mapDrawer.isCurrentlyExported()) {
         super.onDraw(canvas);
         // Before the image is loaded, the scale and coordinate conversion are not usable, so only
         // the overlay waits for readiness.
         if (isReady()) {
            final float scale = getScale();
            // The view position of the source origin is the view's translation.
            final PointF vTranslate = sourceToViewCoord(0f, 0f);
            final float vX = vTranslate.x;
            final float vY = vTranslate.y;
            _mapDrawer.draw(canvas, scale, vX, vY);
         }
      }
   }

   @Override
   public boolean onTouchEvent(final MotionEvent event) {
      // During export every touch is consumed and the parent is told not to intercept, so neither
      // pan and zoom nor parent scrolling happens.
      if (_mapDrawer.isCurrentlyExported()) {
         getParent().requestDisallowInterceptTouchEvent(true);
         return true;
      } else {
         return super.onTouchEvent(event);
      }
   }

   /**
    * Starts a 620 ms fade from full alpha to zero; the highlight itself is destroyed only when the
    * fade ends with _fadeIn still false.
    */
   public void removeHighlight() {
      _fadeIn = false;
      _hlFadeOut.start();
   }

   public void removeHighlightNow() {
      // Destroys the highlight at once, without touching the fade animator.
      _mapDrawer.destroyHighlight();
   }

   @Override
   public void recycle() {
      // The base class releases its tiles first, then the drawer releases its own resources if a
      // map was ever set.
      super.recycle();

      if (_mapDrawer != null) {
         _mapDrawer.recycle();
      }
   }

   private static class MyAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {

      private final Paint highlightPaint;
      /**
       * Starts as the identity matrix; only entry 18, the factor applied to source alpha, is
       * changed afterwards.
       */
      private final float[] hlFadeMatrixArray;
      private final View view;

      MyAnimatorUpdateListener(final Paint highlightPaint_IN,
                               final View view_IN) {
         highlightPaint = highlightPaint_IN;
         final ColorMatrix hlFadeMatrix = new ColorMatrix();
         hlFadeMatrixArray = hlFadeMatrix.getArray();
         view = view_IN;
      }

      public void onAnimationUpdate(final ValueAnimator animation) {
         final float newAlpha = ((Float) animation.getAnimatedValue());
         // For example, a value of 0.5 makes every highlight pixel half as opaque as in the
         // highlight bitmap.
         hlFadeMatrixArray[18] = newAlpha;

         // A new filter is built on each frame from the updated array and set on the shared
         // highlight paint.
         final ColorMatrixColorFilter cf = new
            ColorMatrixColorFilter(hlFadeMatrixArray);
         //set the alpha to the current value
         highlightPaint.setColorFilter(cf);
         //this force the imageView to redraw
         view.invalidate();
      }
   }

   public void updateHighlight(final Bitmap hlBmp_IN,
                               final List<MapDrawer.UnitPlace> places_IN) {
      // Whether a highlight was shown before this update decides below if a fade-in is needed.
      final boolean hlWasNotNull = _mapDrawer.getShowHighlight();

      _mapDrawer.updateHighlight(hlBmp_IN, places_IN);

      // A fade-in starts when nothing was shown, or when a fade-out is under way; reverse then
      // runs the value back toward 1 from its current position.
      if ( ! hlWasNotNull || (! _fadeIn && _hlFadeOut.isRunning())) {
         _fadeIn = true;
         _hlFadeOut.reverse();
      }
      //else, just let it finish
      invalidate();
   }

   public void addUnitCreation(
      final IProvinceE prov_IN,
      final DiploConst.UniteEnum typeUnit_IN,
      final float[] mapCoord_IN,
      final AppEmpire ae_IN) {
      // Like the other add and update methods below, this does not invalidate; the change appears
      // on the next redraw.
      _mapDrawer.addUnitCreation(
         prov_IN, typeUnit_IN, mapCoord_IN, ae_IN);
   }

   public void addDestruction(
      final IProvinceE prov_IN, final float[] mapCoord_IN, final Resources res_IN) {
      _mapDrawer.addDestruction(prov_IN, mapCoord_IN, res_IN);
   }

   public void addAttackArrow(
      final IProvinceE prov_IN,
      final float[] coordFrom,
      final float[] coordTo,
      final int posFrom_IN,
      final int posTo_IN) {
      // Each order sign is sized with the drawer's unit scale and stored under its province, so
      // removeOrder can later drop it by province.
      _mapDrawer.addOrder(
         prov_IN,
         new Arrow(
            coordFrom,
            coordTo,
            _mapDrawer.getUnitScale(),
            _mapDrawer.getPaints(),
            posFrom_IN,
            posTo_IN));
   }

   public void addConvoyedArrow(
      final IProvinceE prov_IN,
      final float[] coordFrom,
      final float[] coordTo,
      final float[][] orig_IN,
      final int posFrom_IN,
      final int posTo_IN) {
      _mapDrawer.addOrder(
         prov_IN,
         new ArrowConvoyed(
            coordFrom,
            coordTo,
            orig_IN,
            _mapDrawer.getUnitScale(),
            _mapDrawer.getPaints(),
            posFrom_IN,
            posTo_IN));
   }

   public void addSupportArrow(
      final IProvinceE prov_IN,
      final float[] coordFrom,
      final float[] coordTo,
      final int posFrom_IN,
      final int posTo_IN) {
      _mapDrawer.addOrder(
         prov_IN,
         new ArrowDefSupp(
            coordFrom,
            coordTo,
            _mapDrawer.getUnitScale(),
            _mapDrawer.getPaints(),
            posFrom_IN,
            posTo_IN));
   }

   public void addOffSupportArrow(
      final IProvinceE prov_IN,
      final float[] coordFrom,
      final float[] coordTo,
      final float[] coordVia,
      final int posFrom_IN,
      final int posTo_IN) {
      _mapDrawer.addOrder(
         prov_IN,
         new ArrowAttSupp(
            coordFrom,
            coordTo,
            coordVia,
            _mapDrawer.getUnitScale(),
            _mapDrawer.getPaints(),
            posFrom_IN,
            posTo_IN));
   }

   public void addConvSupportArrow(
      final IProvinceE prov_IN,
      final float[] coordFrom,
      final IProvinceE convoyedProv_IN,
      final float[] coordTo,
      final float[] coordLastVia,
      final int posFrom_IN,
      final int posTo_IN) {
      // Same support arrow as addOffSupportArrow, but also given the midpoint of the last convoy
      // step of the convoyed province.
      _mapDrawer.addOrder(
         prov_IN,
         new ArrowAttSupp(
            coordFrom,
            coordTo,
            coordLastVia,
            _mapDrawer.getUnitScale(),
            getMidPointLastConv(convoyedProv_IN),
            _mapDrawer.getPaints(),
            posFrom_IN,
            posTo_IN));
   }

   public void addConvoyArrow(
      final IProvinceE prov_IN,
      final float[] coordFrom,
      final float[] coordTo,
      final float[] coordVia,
      final int posFrom_IN,
      final int posTo_IN,
      final boolean isValid_IN) {
      _mapDrawer.addOrder(
         prov_IN,
         new ArrowConv(
            coordFrom,
            coordTo,
            coordVia,
            _mapDrawer.getUnitScale(),
            isValid_IN,
            _mapDrawer.getPaints(),
            posFrom_IN,
            posTo_IN));
   }

   public void addHoldPoint(
      final IProvinceE prov_IN,
      final float x_IN,
      final float y_IN,
      final int posProv_IN) {
      // A hold order is a single sign at one point instead of an arrow between two.
      _mapDrawer.addOrder(
         prov_IN,
         new HoldSign(
            x_IN, y_IN, _mapDrawer.getUnitScale(), _mapDrawer.getPaints(), posProv_IN));
   }

   public void removeOrder(final IProvinceE prov_IN) {
      _mapDrawer.removeOrder(prov_IN);
   }

   public void updateResol(final IProvinceE prov_IN, final int whereCreateUnit_IN) {
      _mapDrawer.updateResol(prov_IN, whereCreateUnit_IN);
   }

   public void removeAllOrders() {
      _mapDrawer.removeAllOrders();
      // The only order change here that forces a redraw immediately.
      invalidate();
   }

   public void addUnit(
      final float[] newUnitCoord, final Unite unit_IN, final AppEmpire appEmpire_IN) {
      _mapDrawer.addUnit(newUnitCoord, unit_IN, appEmpire_IN);
   }

   public void removeUnits() {
      _mapDrawer.removeUnits();
   }

   public void removeStandoffs() {
      _mapDrawer.removeStandoffs();
   }

   public void addStandoff(final float x_IN, final float y_IN) {
      _mapDrawer.addStandoff(x_IN, y_IN);
   }

   public void updateConvoyedArrow(final IProvinceE prov_IN, final float[][] orig_IN) {
      _mapDrawer.updateConvoyedArrow(prov_IN, orig_IN);
   }

   public void updateConvoyArrow(
      final IProvinceE prov_IN, final int from_IN, final boolean isValid_IN) {
      _mapDrawer.updateConvoyArrow(prov_IN, from_IN, isValid_IN);
   }

   public void updateConvoySupport(
      final IProvinceE prov_IN, final int newFrom_IN, final float[] coordVia_IN) {
      _mapDrawer.updateConvoySupport(prov_IN, newFrom_IN, coordVia_IN);
   }

   public float[] getMidPointLastConv(final IProvinceE prov_IN) {
      return _mapDrawer.getMidPointLastConv(prov_IN);
   }

   public MapDrawer getMapDrawerForExporting() {
      // Sets the exported flag on the drawer before returning it, so onDraw and onTouchEvent go
      // idle while the flag stays set.
      _mapDrawer.setCurrentlyExported(true);
      return _mapDrawer;
   }
}
