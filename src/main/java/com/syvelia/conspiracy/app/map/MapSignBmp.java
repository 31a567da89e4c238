/*
 * Draws one bitmap region in the drawBelow pass at a rectangle placed relative to an anchor and
 * mapped through the view matrix on each call.
 */
package com.syvelia.conspiracy.app.map;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;

import androidx.annotation.NonNull;

class MapSignBmp extends MapSign {
    private final float _x;
    private final float _y;
    /**
     * _bmpRectD0 is the base rectangle relative to the anchor; _bmpRectD is scratch reused on each
     * draw.
     */
    private final RectF _bmpRectD0;
    private final RectF _bmpRectD;
    private final Rect _bmpRectO;
    @NonNull
    private Bitmap _bmp;
    @NonNull
    private Paint _paint;

    MapSignBmp(float[] textDepart, Rect bmpOrigin, RectF bmpDest,
               @NonNull Bitmap bitmap, @NonNull MapPaints paints) {
        _x = textDepart[0];
        _y = textDepart[1];
        _bmpRectO = bmpOrigin;
        _bmpRectD0 = bmpDest;
        _bmpRectD = new RectF();
        _bmp = bitmap;
        _paint = paints.getBitmapPaint();
    }

    @Override
    void drawBelow(Canvas canvas, Matrix matrix, Path clipPath) {
        // Reset from the base first, since offset and mapRect change the rectangle in place and
        // would otherwise compound on every draw.
        _bmpRectD.set(_bmpRectD0);
        _bmpRectD.offset(_x, _y);
        matrix.mapRect(_bmpRectD);
        canvas.drawBitmap(_bmp, _bmpRectO, _bmpRectD, _paint);
    }
}
