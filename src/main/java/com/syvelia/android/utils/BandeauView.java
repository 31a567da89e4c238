/*
 * Custom view that paints a diagonal ribbon across its top-left corner, colored and labeled
 * according to the BandeauItemEnum passed to setResultat. The constructors record the display
 * density, and onDraw multiplies every size by it, so the 90-unit square and the 14-unit text stay
 * density-independent. onDraw first fills the ribbon path with a drop shadow, then rotates the
 * canvas and centers the label along the ribbon's midline.
 */
package com.syvelia.android.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.syvelia.conspiracy.app.R;
import com.syvelia.conspiracy.conteneur.ConspiracyConst;

public class BandeauView extends View {

    /**
     * Side, in density-independent units, of the corner square the ribbon cuts across. Both the
     * path points and the text position are derived from it.
     */
    private static final float SQUARE_SIZE = 90.0f;

    private static final float TEXT_SIZE = 14.0f;  // scaled by density

    private ConspiracyConst.BandeauItemEnum _result;
    private Paint bandeauPaint = new Paint();
    private Path pathBandeau = new Path();
    private Paint textPaint = new Paint();
    private Rect bounds = new Rect();
    /**
     * Pixels per density-independent unit, read from the display metrics. On a 2x screen this is
     * 2.0, which makes the square 180 px.
     */
    private float scale;

    public BandeauView(Context context) {
        super(context);
        scale = context.getResources().getDisplayMetrics().density;
        // Software rendering is set so that the shadow layer on the filled path is drawn.
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        setWillNotDraw(false);
    }

    public BandeauView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scale = context.getResources().getDisplayMetrics().density;
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        setWillNotDraw(false);
    }

    public BandeauView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        scale = context.getResources().getDisplayMetrics().density;
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        setWillNotDraw(false);
    }

    public void setResultat( ConspiracyConst.BandeauItemEnum it) {
        // Only stores the item and requests no redraw, so the new ribbon appears on the next
        // onDraw.
        _result = it;
    }

    @Override
    public void onDraw(Canvas canvas) {
        // On dessine le Bandeau
        bandeauPaint.setAntiAlias(true);
        bandeauPaint.setStyle(Paint.Style.FILL);
        bandeauPaint.setShadowLayer(4.0f * scale, 0.0f * scale, 5.0f * scale, Color.DKGRAY);
        String text = "";
        // With no item set, color stays 0 (fully transparent ARGB) and the label stays empty.
        int color = 0;
        if (_result != null) {
            switch (_result) {
                case INSCRIPTION:
                    text = getResources().getString(R.string.gpf_text_game_registration);
                    color = ContextCompat.getColor(getContext(), R.color.color_lost);
                    break;
                case ABANDON:
                    text = getResources().getString(R.string.gpf_text_game_resign);
                    color = ContextCompat.getColor(getContext(), R.color.color_resign);
                    break;
                case DEFAITE:
                    text = getResources().getString(R.string.gpf_text_game_lost);
                    color = ContextCompat.getColor(getContext(), R.color.color_lost);
                    break;
                case NUL:
                    text = getResources().getString(R.string.gpf_text_game_draw);
                    color = ContextCompat.getColor(getContext(), R.color.color_draw);
                    break;
                case VICTOIRE:
                    text = getResources().getString(R.string.gpf_text_game_won);
                    color = ContextCompat.getColor(getContext(), R.color.color_won);
                    break;
                default:
                    color = 0;
                    break;
            }
        }

        bandeauPaint.setColor(color);
        pathBandeau.reset();
        // The four points bound a band between the lines x+y = 2/3·S and x+y = S, where S is the
        // scaled square size, running from the left edge to the top edge. Drawing with FILL closes
        // the shape back to its start.
        pathBandeau.moveTo(0f, scale * SQUARE_SIZE * 2f / 3f);
        pathBandeau.lineTo(0f, scale * SQUARE_SIZE);
        pathBandeau.lineTo(scale * SQUARE_SIZE, 0f); // top-right corner
        pathBandeau.lineTo(scale * SQUARE_SIZE * 2f / 3f, 0f);
        canvas.drawPath(pathBandeau, bandeauPaint);

        // On dessine le Texte sur le Bandeau
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(scale * TEXT_SIZE);
        textPaint.getTextBounds(text, 0, text.length(), bounds);
        int textHeight = bounds.height();
        int textWidth = bounds.width();

        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(scale * TEXT_SIZE);
        textPaint.setFakeBoldText(true);

        canvas.save();
        // Rotating -45 degrees about the origin aligns the ribbon's direction with the horizontal
        // axis, so the label can be drawn straight along it.
        canvas.rotate(-45f, 0f, 0f); // rotate
        // x = -width/2 centers the label horizontally. y is the distance from the origin to the
        // ribbon's midline x+y = 5/6·S, which is (5/6·S)/√2 ≈ 53 dp for S = 90. Half the text
        // height is added so the text's middle sits on that line.
        canvas.drawText(text,
                        textWidth * -0.5f,
                        (float) Math.sqrt(2.0) * SQUARE_SIZE / 2f * 5f / 6f * scale + textHeight * 0.5f,
                        textPaint);
        // Restores the unrotated canvas so the caller's later drawing is unaffected.
        canvas.restore();
    }
}
