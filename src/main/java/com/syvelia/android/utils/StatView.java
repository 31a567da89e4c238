package com.syvelia.android.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.CornerPathEffect;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.graphics.Rect;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import com.syvelia.conspiracy.app.R;

/**
 * Filled area chart of a rating history. It draws nothing until setContenu has been called.
 */
public class StatView extends View {

	private short[] historiqueElo;

	private Paint 			paint 				= new Paint();

	//paramètre d'espacement par défaut entre chaque axe
	private static final float 	MARGIN_DIP		= 12;
	// pour le label max et min des axes,
	// à partir de laquelle on calcule la vraie taille (pixel)
	private static final float 	MAX_DIP     = 12;

	// topologie du tracé : position des curseurs,
	// graduations, échelles, ...
	private float 	minX,
					maxX,
					minY,
					maxY;




	// Tracé en gradient de couleur :
	private LinearGradient gradient;
	private PathEffect pathEffect =
			new CornerPathEffect (/*RAYON_DE_COURBE*/5);

	private float classementInit;

	//thicness
	private static final float THICKNESS_PAINT_ELO = 1.75f;



	//tracé du classement
	private Path path_classement;

	//densité de pixel par rapport au DP
	private float scale;

	//largeur, hauteur d'un libellé de graduation
	private int widthTick,	heightTick;

	// hauteur traçable sur la view
	private int debutGraphX_pix,
				finGraphX_pix,
				debutGraphY_pix,
				finGraphY_pix,
				tailleGraphY_pix;





	public StatView (Context context) {
		super (context);

		paint.setAntiAlias (true);
		paint.setPathEffect (pathEffect);

		scale = getContext ().getResources ().getDisplayMetrics ().density;

	}

	public StatView (Context context, AttributeSet attrs) {
		super (context, attrs);

		paint.setAntiAlias (true);
		paint.setPathEffect (pathEffect);

		scale = getContext ().getResources ().getDisplayMetrics ().density;

	}


	public StatView (Context context, AttributeSet attrs, int defStyle) {
		super (context, attrs, defStyle);

		paint.setAntiAlias (true);
		paint.setPathEffect (pathEffect);

		scale = getContext ().getResources ().getDisplayMetrics ().density;

	}


	/**
	 * Must run before the first draw. A null history becomes one point at 1000, so min and max
	 * always have a value to work from.
	 */
	public void setContenu (short[] historiqueElo) {

		this.historiqueElo = historiqueElo;

		if (this.historiqueElo == null)
		{
			this.historiqueElo = new short[1];
			this.historiqueElo[0]= 1000;
		}

		classementInit = (float) this.historiqueElo[0];

		minX = 0;
		maxX = (float) this.historiqueElo.length - 1;
		minY = (float) getMinClassement ();
		maxY = (float) getMaxClassement ();

		// Y bounds snap to hundreds: max goes up to the next hundred, min goes down. For
		// 1234..1567 this gives 1200..1600. An exact 1500 max still rises to 1600.
		maxY = maxY + 100 - (maxY % 100f);
		minY = minY - (minY % 100f);

		// tracé du classement de l'utilisateur :
		path_classement = new Path ();


		// dimension d'un libellé de graduation arbitraire
		Rect bounds = new Rect ();
		// simple Paint utilisé juste pour mesurer.
		Paint textPaint = new Paint ();
		// Size of a sample four-digit label. It reserves room left of the graph for the Y labels
		// and below it for the bottom margin.
		textPaint.setTextSize (MAX_DIP * scale);
		textPaint.getTextBounds ("1200", 0, 4, bounds);
		heightTick = bounds.height ();
		widthTick  = bounds.width ();
	}


	@Override
	protected void onSizeChanged (int w, int h, int oldw, int oldh) {

		super.onSizeChanged (w, h, oldw, oldh);

		// 2 couleurs du gradiant :
		gradient = new LinearGradient (0, 0, 0, h, 0xff455A64, 0xff83B6CF, Shader.TileMode.MIRROR);
	}

	@Override public void onDraw (Canvas canvas) {

		// screen defined area: *********
		if (historiqueElo == null) return;

		debutGraphX_pix = widthTick + (int) (MAX_DIP * scale); //décalage + espace pour les valeurs
		finGraphX_pix = getMeasuredWidth ();
		debutGraphY_pix = (int) (2*MAX_DIP * scale); //égal un peu aux décalage horizontal
		finGraphY_pix = getMeasuredHeight () - heightTick * 2; //laisse 2 cases pour le bas.
		tailleGraphY_pix = finGraphY_pix - debutGraphY_pix;

		// Pixels between consecutive points, rounded to the nearest pixel. For example, 300 px
		// across 3 intervals gives 100.
		int spaceX = (int) (  ((float)finGraphX_pix - (float)debutGraphX_pix)/ maxX +0.5f);

		//dessine les axes et les graduations d'échelles
		tracer_les_axes (canvas);

		//tracer le classement :**********
		paint.setStrokeWidth (2 * THICKNESS_PAINT_ELO * scale);
		paint.setStyle (Paint.Style.FILL_AND_STROKE);
		paint.setShader (gradient);

		int x  = debutGraphX_pix;
		// The maxY factors cancel, so this is top + height * (1 - (v - minY) / (maxY - minY)).
		// With 1200..1600 and v = 1400, the point sits at mid-height.
		int current_y = (int) ( (float)debutGraphY_pix
						+ tailleGraphY_pix * (1 - (maxY) / (maxY-minY) * ((classementInit)-minY) /(maxY)) );
		float future_y;

		//first point : move draw cursor to x,y
		path_classement.moveTo ((float)x, (float) debutGraphY_pix + (float)tailleGraphY_pix);
		path_classement.lineTo ((float)x, (float) current_y );


		for(int n = (int) minX+1; n < historiqueElo.length ; n++) {


			//les autres points
			x = x + spaceX;
			future_y = (float) debutGraphY_pix
							+ (float)tailleGraphY_pix * (1 - (maxY) / (maxY - minY) * ( ((float) historiqueElo[n]) - minY) / (maxY) );
			path_classement.lineTo ((float) x, future_y);
		}


		//close this shape
		path_classement.lineTo ((float)x, (float) debutGraphY_pix+(float)tailleGraphY_pix);
		path_classement.close ();

		canvas.drawPath (path_classement, paint);
	}


	/**
	 * Relies on the history holding at least one value. The -1000 start is only a seed.
	 */
	private int getMaxClassement () {
		int max = -1000;

		for (short value : historiqueElo) {
			if (value > max) max = value;
		}
		return max;
	}


	/**
	 * Relies on the history holding at least one value. The 100000 start is only a seed.
	 */
	private int getMinClassement () {
		int min = 100000;

		for (short value : historiqueElo) {
			if (value < min) min = value;
		}
		return min;
	}

	// axes of measure (y) + grid textes *******************************************************************
	private void tracer_les_axes (Canvas canvas) {

		Path cross = new Path ();

		Paint paintDash = new Paint ();
		paintDash.setColor (getResources ().getColor (R.color.dark_gray_or_light_gray));
		paintDash.setStrokeWidth (2f);
		paintDash.setStyle (Paint.Style.STROKE);

		Paint paintCross = new Paint ();
		paintCross.setColor (getResources ().getColor (R.color.light_gray));
		paintCross.setStrokeWidth (2f);
		paintCross.setStyle (Paint.Style.STROKE);

		int fontHeight = (int) (MAX_DIP * scale + 0.5f);
		Paint fontPaint = new Paint ();
		fontPaint.setColor (getResources ().getColor (R.color.light_gray));
		fontPaint.setStrokeWidth (2f);
		fontPaint.setTextSize (fontHeight);
		fontPaint.setTextAlign (Paint.Align.RIGHT);

		float ratio = tailleGraphY_pix / (maxY-minY);
		int pas;
		// Labels are right-aligned so they end 6 dp left of the graph's left edge.
		int debutTxt = debutGraphX_pix - (int) (6.0*scale); //décalage pour le texte

		float diff_minmax = maxY-minY;
		// Grid step grows with the range to keep the number of lines small. For a range of 700 the
		// step is 200, giving lines at +0, +200, +400 and +600 above minY.
		if (diff_minmax<500) pas=100;
		else if (diff_minmax<1000) pas=200;
		else if (diff_minmax<1500) pas=300;
		else if (diff_minmax<2000) pas=400;
		else  pas=500;

		for (int y=0; y<= diff_minmax; y+=pas) {

			//axe en gris clair :
			cross.moveTo ((float) debutGraphX_pix, (float)finGraphY_pix - ratio*(float)y);
			cross.lineTo ((float) finGraphX_pix,   (float)finGraphY_pix - ratio*(float)y);

			String sClassement = String.valueOf ((int)(y+minY));

			// Shifts the baseline down by half a label height so the text is vertically centred on
			// its grid line.
			canvas.drawText (sClassement, (float)debutTxt,
					(float)finGraphY_pix - ratio*(float)y+(int)((float) heightTick*0.50f),
					fontPaint);
		}
		canvas.drawPath (cross, paintDash);
		canvas.drawLine ((float) debutGraphX_pix, (float) finGraphY_pix, (float) finGraphX_pix, (float) finGraphY_pix, paintCross);
		canvas.drawLine ((float) debutGraphX_pix, (float) debutGraphY_pix, (float) debutGraphX_pix, (float) finGraphY_pix, paintCross);
	}
}
