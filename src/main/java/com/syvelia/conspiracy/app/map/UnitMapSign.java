/*
 * Unit marker drawn from a bitmap region and linked to the unit placement it was built from, so
 * callers can get back to that placement from the sign.
 */
package com.syvelia.conspiracy.app.map;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;

class UnitMapSign extends MapSignBmp {
   /**
    * Package-visible so the map drawer can read which placement this sign stands for.
    */
   final MapDrawer.UnitPlace _unitPlace;

   UnitMapSign(MapDrawer.UnitPlace unitPlace_IN,
               final float[] coord_IN,
               final Rect bmpCoord_IN,
               final RectF bitmapMainDim_IN,
               final Bitmap bmp_IN,
               final MapPaints mapPaints_IN) {
      super(coord_IN, bmpCoord_IN, bitmapMainDim_IN, bmp_IN, mapPaints_IN);
      _unitPlace = unitPlace_IN;
   }

   /**
    * Drawing a unit is just the bitmap sign's below-layer drawing.
    */
   void draw(final Canvas canvas_IN, final Matrix matrix_IN, final Path transfoPath_IN) {
      drawBelow(canvas_IN, matrix_IN, transfoPath_IN);
   }
}
