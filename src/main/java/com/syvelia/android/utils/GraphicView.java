/*
 * Draws a line chart of each playing empire's supply-centre count per year, with a gridded axis
 * frame and a vertical cursor on one year. updateContenu reads the game: the start year, the
 * cursor year, the year count and the history table. setAppBoard and setDrawEmpire supply the
 * colour source and the per-empire visibility flags; onDraw uses both without null checks, so they
 * must be set before the first draw. onDraw derives the plot rectangle from the view size and
 * calls tracer_les_axes for the grid and labels. It then traces one path per empire and draws the
 * cursor markers with their values; it draws nothing until updateContenu has run and the history
 * is non-null.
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

import com.syvelia.conspiracy.app.R;
import com.syvelia.conspiracy.app.map.AppBoard;
import com.syvelia.conspiracy.libDiplomacy.DiplomacyBase;
import com.syvelia.conspiracy.libDiplomacy.carte.AConspiracyCarte;
import com.syvelia.conspiracy.libDiplomacy.carte.IEmpireE;

public class GraphicView extends View
{
	private static final float NUMBERS_SIZE = 12;
	private static final float MAX_DIP = 12;
	private static final float MARGIN_DIP = 12;
	/**
	 * Stroke widths in dp, doubled when applied; the outline width is larger so a black edge shows
	 * on both sides of each coloured curve.
	 */
	private static final float THICKNESS_PAINT = 1.5f;
	private static final float THICKNESS_PAINT_PLUS_LISERET = 1.75f;
	
    private Paint paint = new Paint();
    Paint paint_annee_courante = new Paint();
    Paint paint_Nombre_Centres = new Paint();
	Paint strokePaint = new Paint();
	Paint paintGrille_horiz = new Paint();
	Paint paintGrille_vert = new Paint();
	Paint paintXGraduation = new Paint();
	Paint paintYGraduation = new Paint();
	Path path_empire = new Path();

	private boolean _iGotTheMapType; 

	/**
	 * Rows are read in the iteration order of getEmpiresJoueursE and columns are years from the
	 * start year, so column 0 sits on the left axis.
	 */
	private int[][] historiqueCentres;
	private int mAnneeMin, mAnneeMax, nbAnnees; 
	private int Witdh_1an_pix,  heightTick, widthTick, tailleGraphY_pix;
	private int debutGraphX_pix, finGraphX_pix, debutGraphY_pix, finGraphY_pix;
	/**
	 * Zero-based column of the cursor year within historiqueCentres.
	 */
	private int idAnneeCurseur;
	private float scale;
	/**
	 * Indexed by empire ordinal, whereas historiqueCentres rows are indexed by iteration position.
	 */
	private boolean[] drawEmpire;
	private AConspiracyCarte _carte;
	private AppBoard appBoard;

	public GraphicView(Context context) {
        super(context);
        initView();
    }

    public GraphicView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public GraphicView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    private void initView() {
		this._iGotTheMapType = false;
        this.paint.setAntiAlias(true);
		this.paint_annee_courante.setAntiAlias(true);
		this.paint_Nombre_Centres.setAntiAlias(true);
		this.strokePaint.setAntiAlias(true);
		this.paintGrille_horiz.setAntiAlias(true);
		this.paintGrille_vert.setAntiAlias(true);
		this.paintXGraduation.setAntiAlias(true);
		this.paintYGraduation.setAntiAlias(true);
        
		// Converts dp to pixels, e.g. 12 dp at density 2 gives 24 px.
		scale = getContext().getResources().getDisplayMetrics().density;


		Rect bounds = new Rect();

		Paint textPaint = new Paint();
		textPaint.setTextSize(NUMBERS_SIZE * scale);
		// The bounds of a two-digit label at label size are measured once; their width sets the
		// left margin and their height sets the bottom margin and centres the y labels.
		textPaint.getTextBounds("19", 0, 2, bounds);
		heightTick = bounds.height();
		widthTick = bounds.width(); 

		// Column 0 is the moveTo start of each curve, so the line segments begin at column 1.
		mAnneeMin = 1;
    }

	public void setAppBoard(AppBoard appBoard) {
		this.appBoard = appBoard;
	}

	public void updateContenu(DiplomacyBase game) {
		_carte = game.getCarte();
		idAnneeCurseur = game.getAnneeCurseur() - _carte.getAnneeDemarrage();  // on aura 0, 1, 2, 3...

		// The table is refetched only when the year count changes, so a repeat call for the same
		// current year keeps the stored array; mAnneeMax starts at 0, so the first call with a
		// current year at or after the start year fetches it.
		int firstMax = mAnneeMax;

		mAnneeMax = game.getAnneeCourante() - _carte.getAnneeDemarrage() + 1;

		if (firstMax != mAnneeMax)
		{
			historiqueCentres = game.getHistoriqueCentres();
		}

		// le + 1 sert à comprendre la dernière année.
		nbAnnees = mAnneeMax - mAnneeMin + 1;

		_iGotTheMapType = true;
	}

	public void setDrawEmpire(boolean[] drawEmpire) {
		this.drawEmpire = drawEmpire;
	}

@Override
public void onDraw(Canvas canvas) {

	if (!_iGotTheMapType || historiqueCentres == null)
		return;

	// Counts intervals between columns, e.g. 5 years of data give 4 spans across the plot width.
	int nb_annees = historiqueCentres[0].length - 1;
	// The extra unit puts the highest count one grid step below the top; an all-zero history gives
	// 1.
	int nb_Centres_max = getMaxCentres(historiqueCentres) + 1;

	int until = (idAnneeCurseur + 1);

	// The left edge leaves room for the y labels, and the bottom edge leaves two label heights for
	// the year labels.
	debutGraphX_pix = widthTick + (int) (MARGIN_DIP * scale);
	finGraphX_pix =  getMeasuredWidth() - (int) (2 * MAX_DIP * scale);
	debutGraphY_pix = (int)(2 * MAX_DIP * scale);
	finGraphY_pix = getMeasuredHeight() - 2 * heightTick;
	tailleGraphY_pix = finGraphY_pix - debutGraphY_pix;
	// Rounded pixel width of one year, e.g. 400 px over 4 spans gives 100.
	Witdh_1an_pix = (int)(((float)(finGraphX_pix - debutGraphX_pix) / (float)nb_annees) + 0.5f);


   // tracer les axes du graphique
    tracer_les_axes(canvas, debutGraphX_pix, nb_Centres_max);

		// tracer les courbes
		paint.setStyle(Paint.Style.STROKE);

		int id_empire = 0, tickpos;

		float fY;

		if (nbAnnees > 0)
			for (IEmpireE empire: _carte.getEmpiresJoueursE()) {
				path_empire.reset();

				paint.setColor(appBoard.getAppEmpire(empire).getProvincesColor());

				// Maps a count to y: with a 300 px plot height and a max of 18, a count of 9 lands
				// 150.5 px below the top, and 0 lands on the bottom axis.
				fY = (float) debutGraphY_pix + tailleGraphY_pix * ((float) 1 - (float) historiqueCentres[id_empire][mAnneeMin - 1] / nb_Centres_max) + .5f;
				path_empire.moveTo(debutGraphX_pix, (int)fY);

				tickpos = debutGraphX_pix + (mAnneeMin) * Witdh_1an_pix; 

				for (int tick=mAnneeMin; tick < historiqueCentres[0].length; tick++,tickpos += Witdh_1an_pix) {
					fY = (float) debutGraphY_pix + tailleGraphY_pix * ((float) 1 - (float) historiqueCentres[id_empire][tick] / nb_Centres_max) + .5f;
					path_empire.lineTo(tickpos, fY);

					// An empire that reaches zero ends its curve at the baseline instead of
					// running along it.
					if (this.historiqueCentres[id_empire][tick] == 0) 
						break;
				}

				// The wide black stroke goes down first and the narrower coloured stroke over it,
				// which leaves an outline.
				if (drawEmpire[empire.getOrdinal()]) {

					paint.setStrokeWidth(2 * THICKNESS_PAINT_PLUS_LISERET * scale);
					paint.setColor(Color.BLACK);
					canvas.drawPath(path_empire, paint);

					paint.setStrokeWidth(2 * THICKNESS_PAINT * scale);
					paint.setColor(appBoard.getAppEmpire(empire).getProvincesColor());
					canvas.drawPath(path_empire, paint);
				}

				// Incremented for hidden empires too, so the row index stays in step with the
				// iteration.
				id_empire++;
			}

		tickpos = debutGraphX_pix + idAnneeCurseur * Witdh_1an_pix; 

		paint_annee_courante.setAntiAlias(true);
		paint_annee_courante.setStrokeWidth(5 * scale);
		// ARGB with alpha 0x55, a translucent gray band behind the markers.
		paint_annee_courante.setColor(0x55999999);
		canvas.drawLine(tickpos, debutGraphY_pix, tickpos, finGraphY_pix, paint_annee_courante); 

		paint_Nombre_Centres.setStrokeWidth(2 * scale);
		paint_Nombre_Centres.setTextSize(NUMBERS_SIZE * scale);
		paint_Nombre_Centres.setAntiAlias(true);

		strokePaint.setColor(getResources().getColor(R.color.dark_gray_or_light_gray));
		strokePaint.setTextSize(NUMBERS_SIZE * scale);
		strokePaint.setStyle(Paint.Style.STROKE);
		strokePaint.setStrokeWidth(0.5f * scale);
		strokePaint.setAntiAlias(true);

		id_empire = 0;

		int xText, yText;

		for (IEmpireE empire: _carte.getEmpiresJoueursE()) {
			fY = (float) debutGraphY_pix + tailleGraphY_pix * ((float) 1 - (float) historiqueCentres[id_empire][until - 1] / nb_Centres_max) + .5f;
			yText = (int) fY;
			xText = tickpos + (int) (7.5f * scale);

			for (int id_autre_empire=id_empire-1; id_autre_empire >= 0; id_autre_empire--) { // décale le libellé si un empire précédent a le même nombre de centres

				// Each earlier empire with the same count moves this label 7.5 dp left and 5 dp
				// up, together with its dot. E.g. a third empire tying both earlier ones ends 7.5
				// dp left of the cursor and 10 dp higher.
				if (historiqueCentres[id_empire][until-1] == historiqueCentres[id_autre_empire][until-1]) {
					xText -= (int) (7.5f * scale);
					yText -= (int) (5 * scale);
				}
			}

			if (drawEmpire[empire.getOrdinal()]) {
				paint_Nombre_Centres.setColor(Color.DKGRAY);

				// A dark gray disk of 4.5 dp under a 4 dp disk in the empire colour gives a thin
				// border.
				canvas.drawCircle((float)tickpos, (float)yText, 4.5f * scale, paint_Nombre_Centres);

				paint_Nombre_Centres.setColor(appBoard.getAppEmpire(empire).getProvincesColor());

				canvas.drawCircle((float)tickpos, (float)yText, 4.0f * scale, paint_Nombre_Centres);

				// The stroked pass outlines the digits before the fill in the empire colour, which
				// keeps them readable over the grid.
				canvas.drawText(String.valueOf(historiqueCentres[id_empire][until-1]), (float)xText, yText, strokePaint);

				canvas.drawText(String.valueOf(historiqueCentres[id_empire][until-1]), (float)xText, yText, paint_Nombre_Centres);
			}
			id_empire++;
		}
	}

	private int getMaxCentres(int[][] historiqueCentres) {
		int nb_Centres_max = 0;

		// Only the first getNbJoueurs rows are scanned.
		for (int id_empire=0; id_empire < _carte.getNbJoueurs(); id_empire++) {
			for (int nb_centres : historiqueCentres[id_empire]) {
				if (nb_centres > nb_Centres_max)
					nb_Centres_max = nb_centres;
			}
		}
		return nb_Centres_max;
	}


	private void tracer_les_axes(Canvas canvas, int leftMargin, int nbdivY) {
        int posXGraduation, posYGraduation, lenYGraduation, rightMargin; 
        
		Path path = new Path();
		Path pathGrille_horiz = new Path();
		paintGrille_vert.setColor(getResources().getColor(R.color.dark_gray_or_light_gray));
		paintGrille_vert.setStrokeWidth(2);
		paintGrille_vert.setStyle(Paint.Style.STROKE);

		paintGrille_horiz.setColor(getResources().getColor(R.color.dark_gray_or_light_gray));
		paintGrille_horiz.setStrokeWidth(2);
		paintGrille_horiz.setStyle(Paint.Style.STROKE);

		Paint paint = new Paint();
		paint.setColor(getResources().getColor(R.color.stat_dark_gray_or_light_gray));
		paint.setStrokeWidth(2);
		paint.setStyle(Paint.Style.STROKE);

		int textSize = (int) (NUMBERS_SIZE * scale + .5f);
		paintXGraduation.setColor(getResources().getColor(R.color.stat_dark_gray_or_light_gray));
		paintXGraduation.setStrokeWidth(2);
		paintXGraduation.setTextSize((float)textSize);
		paintXGraduation.setTextAlign(Paint.Align.CENTER);

		paintYGraduation.setColor(getResources().getColor(R.color.stat_dark_gray_or_light_gray));
		paintYGraduation.setStrokeWidth(2);
		paintYGraduation.setTextSize((float)textSize);
		paintYGraduation.setTextAlign(Paint.Align.RIGHT);

		// Integer pixels per centre, so the grid spacing is rounded down.
		lenYGraduation = this.tailleGraphY_pix / nbdivY;
		posXGraduation = leftMargin - (int)(6.0 * this.scale);
		int step = 1;

		// The grid gets sparser as the range grows, e.g. nbdivY 12 gives step 3 and lines at 0, 3,
		// 6, 9 and 12.
		if (nbdivY < 5)
			step = 1;
		else if (nbdivY < 10)
			step = 2; 
		else if (nbdivY < 15)
			step = 3; 
		else if (nbdivY < 20)
			step = 4; 
		else step = 5;

		for (int index, i=0; i <= nbdivY; i += step) {
			index = i * lenYGraduation;
			pathGrille_horiz.moveTo (leftMargin, this.finGraphY_pix - index);
			pathGrille_horiz.lineTo(finGraphX_pix - 0, this.finGraphY_pix - index);
			// The baseline is lowered by half the text height so each number is vertically centred
			// on its grid line.
			posYGraduation = this.finGraphY_pix - index + (int)(this.heightTick * .5); 

			String string = String.valueOf(i); 	

			canvas.drawText(string, posXGraduation, posYGraduation, paintYGraduation);
		}

		canvas.drawPath(pathGrille_horiz, paintGrille_horiz);

		if(nbAnnees < 5) 
			step = 1;
		else if(nbAnnees < 12)
			step = 2;
		else if(nbAnnees < 20)
			step = 4;
		else
			step = 5;

		rightMargin = this.debutGraphY_pix;
		posYGraduation = this.finGraphY_pix + (int)(15 * this.scale); 
		
		// One vertical line per step years from the left axis, each labelled with the start year
		// plus i.
		for (int annee_offset, i=0; i < mAnneeMax; i += step) {
			annee_offset = leftMargin + i * Witdh_1an_pix;
			path.moveTo(annee_offset, this.finGraphY_pix);
			path.lineTo(annee_offset, rightMargin);

			String string = String.valueOf(_carte.getAnneeDemarrage() + i); 	
			canvas.drawText(string, annee_offset, posYGraduation, paintXGraduation);
		}

		canvas.drawPath(path, paintGrille_vert);

		// The axis lines are drawn last so they sit over the grid lines.
		canvas.drawLine(debutGraphX_pix, this.finGraphY_pix, finGraphX_pix - 0, this.finGraphY_pix, paint); 
		canvas.drawLine(debutGraphX_pix, debutGraphY_pix, debutGraphX_pix, this.finGraphY_pix, paint); 
	}
}
