package com.syvelia.conspiracy.framework;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.text.TextPaint;

import com.syvelia.conspiracy.app.R;

/**
 * Draws a round tile: a disc whose colour comes from the key, with the upper-cased first letter of
 * the name in the centre.
 */
public class LetterTileProvider {
	
	/** Nombre de couleurs de fond différentes */
    private static final int NUM_OF_TILE_COLORS = 8;

    /** Le texte est dessiné par une surface */
    private final TextPaint mPaint;
    
    /** Le cercle est dessiné par une surface */
    private Paint mPaintColor;

    /** Pour le calcul de la taille du texte à afficher */
    private final Rect mBounds;

    /** Pour dessiner le cercle et le texte */
    private final Canvas mCanvas;

    /** Buffer vers le digit (ou la lettre) à afficher */
    private final char[] mFirstChar;

    /** Palette de couleur */
    private final TypedArray mColors;

    /** Taille du texte (digit, lettre, ...) */
    private final int mTileLetterFontSize;
    

    public LetterTileProvider(Context context) {
        final Resources res = context.getResources();
        mPaint = new TextPaint();
        mPaint.setTypeface(Typeface.create("sans-serif-light", Typeface.NORMAL));
        mPaint.setColor(Color.WHITE);
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setAntiAlias(true);
        
        mPaintColor = new Paint();
        mPaintColor.setAntiAlias(true);
        
        mBounds = new Rect();
        mCanvas = new Canvas();
        mFirstChar = new char[1];

        // This TypedArray stays open for the provider's lifetime and is released only by
        // recycle().
        mColors = res.obtainTypedArray(R.array.letter_tile_colors);
        mTileLetterFontSize = res.getDimensionPixelSize(R.dimen.tile_letter_font_size);
    }

    /**
     * Crée un bitmap avec un cercle de couleur et la première lettre du nom
     */
    public Bitmap getLetterTile(String displayName, String key, int width, int height) {
    	Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // displayName must not be empty, or charAt(0) throws.
        char firstChar = displayName.charAt(0);

        // Dessine le fond
        mPaintColor.setColor(pickColor(key));
        // mCanvas, mBounds and mFirstChar are reused on every call, so one provider must not draw
        // on two threads at once.
        Canvas c = mCanvas;
        c.setBitmap(bitmap);
        c.drawCircle(width/2, height/2, height/2, mPaintColor);

        // Dessine la lettre au centre
        mFirstChar[0] = Character.toUpperCase(firstChar);
        mPaint.setTextSize(mTileLetterFontSize);
        mPaint.getTextBounds(mFirstChar, 0, 1, mBounds);
        // Centre alignment handles x. The baseline moves down by half the glyph height to centre
        // the glyph vertically: with height 100 and a glyph 40 high, the baseline is at y = 70.
        c.drawText(mFirstChar, 0, 1, 0 + (width / 2), 0 + (height / 2)
                + ((mBounds.bottom - mBounds.top) / 2), mPaint);
        return bitmap;
    }

    /**
     * Choisit une couleur de fond pour le digit
     * @param key clé servant au choix de la couleur
     * @return couleur du cercle
     */
    private int pickColor(String key) {
        // A given key always maps to the same one of the 8 palette slots.
        final int color = Math.abs(key.hashCode()) % NUM_OF_TILE_COLORS;
        return mColors.getColor(color, Color.BLACK);
    }

    /**
     * Libère la palette de couleurs
     */
    public void recycle() {
        // Do not call getLetterTile after this, because pickColor reads the recycled array.
        mColors.recycle();
    }
}
