/*
 * Records a simplified map once, at construction, into the Picture it extends: the constructor
 * opens a recording canvas of the given size, builds one blurred white stroke paint, lets the
 * subclass draw through drawSimplifiedMap, then ends the recording.
 */
package com.syvelia.conspiracy.app.map.data;

import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Picture;

/*******************************************************************************
 * Records a simplified map into a Picture, stroked with a blurred white paint.
 ******************************************************************************/
abstract class SimplifiedMapA extends Picture {

    static private final float BLURRED_LITTORAL_STROKE_WIDTH = 10.0f;


    SimplifiedMapA( final Matrix scaleMatrix, final int width, final int height ) {
        final Path result = new Path();
        final Canvas canvas = beginRecording( width, height );
        final Paint paint = createBlurryPaint( scaleMatrix );
        // Runs inside this constructor, so subclass fields still hold default values here; the
        // subclass may rely only on these arguments.
        drawSimplifiedMap( result, canvas, paint, scaleMatrix );
        endRecording();
    }



    abstract void drawSimplifiedMap( final Path result, final Canvas canvas, final Paint paint, final Matrix scaleMatrix );




    static void drawTransformedPath( final Canvas canvas, Path result, final Matrix scaleMatrix, final Paint paint ) {
        if ( scaleMatrix != null ) {
            // Transforms the path in place, so a path drawn twice without being rebuilt would be
            // scaled twice.
            result.transform( scaleMatrix );
        }
        canvas.drawPath( result, paint );
    }


    static Paint createBlurryPaint( final Matrix matrix ) {
        final Paint paint = new Paint();
        paint.setAntiAlias( true );
        paint.setStrokeJoin( Paint.Join.ROUND );
        paint.setStyle( Paint.Style.STROKE );
        // Width follows the matrix, e.g. an x scale of 2 gives 20, while the blur radius below
        // stays 10.
        paint.setStrokeWidth( getScale( matrix ) * BLURRED_LITTORAL_STROKE_WIDTH );
        paint.setColor( Color.WHITE );
        paint.setMaskFilter( new BlurMaskFilter( BLURRED_LITTORAL_STROKE_WIDTH, BlurMaskFilter.Blur.NORMAL ) );
        return paint;
    }

    static float getScale( final Matrix matrix ) {
        float result = 1;
        if ( matrix != null ) {
            final float[] values = new float[9];
            matrix.getValues( values );
            // Only the x scale is read; a null matrix yields 1.
            result = values[Matrix.MSCALE_X];
        }
        return result;
    }


}
