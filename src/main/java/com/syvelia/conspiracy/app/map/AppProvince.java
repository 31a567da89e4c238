/*
 * Holds the fixed screen geometry of one province on one map type and turns it into drawables. The
 * constructor fixes the bounding box, the star and label centres and the army and fleet anchor
 * points. The unit, dislodgement, standoff and flame getters pass the map type, the province and
 * those anchors to BoardDataFactory, which computes the final coordinates. Shape drawing takes the
 * outline path supplied by BoardDataFactory, optionally shifts it to the box origin, applies an
 * optional matrix, and records it as a filled Picture sized to the box. The foreground PNG name
 * comes from the map type and province ordinals, and the same name locates the file that
 * deleteFiles removes.
 */
package com.syvelia.conspiracy.app.map;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Picture;

import com.syvelia.android.utils.PointC;
import com.syvelia.conspiracy.app.map.data.BoardDataFactory;
import com.syvelia.conspiracy.libDiplomacy.carte.AConspiracyCarte;
import com.syvelia.conspiracy.libDiplomacy.carte.DiploConst;
import com.syvelia.conspiracy.libDiplomacy.carte.INumProvinceE;
import com.syvelia.conspiracy.libDiplomacy.carte.IProvinceE;

import java.io.File;

public class AppProvince {

	// FINAL
	private final DiploConst.TypeCarteE _map;
	private final INumProvinceE _numProv;
	private final PointC _minCorner;
	private final PointC _dimensions;
	private final float[] _starPosition;
	private final float[] _textPosition;
	/**
	 * One [x, y] pair per UniteEnum value, indexed by the enum ordinal; every position getter
	 * reads its anchors from here.
	 */
	private final float[][] _unitsPosition;
	private final String _text;

	// CONST
	private static final String FOREGROUND_PNG_FILE_SUFFIX = "_fgn.png";

	/**
	 * Converts the army and fleet offsets to float arrays and delegates, so both constructors
	 * store anchors the same way.
	 */
	public AppProvince(AConspiracyCarte carte, INumProvinceE numProv, PointC min, PointC max,
			PointC ARoffset, PointC FroffSet, float[] starCenter, float[] textCenter, String text) {
		this(carte, numProv, min, max, ARoffset.toFloatArray(), FroffSet.toFloatArray(), starCenter, textCenter, text);
	}

	public AppProvince(AConspiracyCarte carte, INumProvinceE numProv, PointC min, PointC max,
			float[] ARoffset, float[] FroffSet, float[] starCenter, float[] textCenter, String text) {
		_map = carte.getTypeCarte();
		_numProv = numProv;
		_minCorner = min;
		// Inclusive size of the bounding box: min (10, 20) and max (19, 24) give dimensions (10,
		// 5), which is also the recording size of every ProvPicture.
		_dimensions = new PointC(max.x - min.x + 1, max.y - min.y + 1);
		// new float[n][2] gives every UniteEnum slot a zeroed pair; the army and fleet slots are
		// then replaced by the caller's arrays, stored by reference, so later changes the caller
		// makes to those arrays show through the getters.
		_unitsPosition = new float[DiploConst.UniteEnum.values().length][2];
		_unitsPosition[DiploConst.UniteEnum.armee.ordinal()] = ARoffset;
		_unitsPosition[DiploConst.UniteEnum.flotte.ordinal()] = FroffSet;
		_starPosition = starCenter;
		_textPosition = textCenter;
		_text = text;
	}

	@Override
	public String toString() { return _numProv.getNom(); }

	public INumProvinceE getNumProvinceE() {
		return _numProv;
	}

	public IProvinceE getProvinceE() {
		return _numProv.getProvince();
	}

	//----------------------------------------------------------------------------------------------
	// BASICS PROVINCE DESCRIPTION
	//----------------------------------------------------------------------------------------------
	// Center point of the supply centers star.
	float[] getStarPosition() { return _starPosition; }
	// Center point of the text.
	float[] getTextPosition() { return _textPosition; }
	// Get province text.
	public String getText() { return _text;  }
	// Left top corner of the province.
	PointC getMins() { return _minCorner; }
	// Province dimensions (max corner - min corner + 1).
	PointC getDim() { return _dimensions; }

	//----------------------------------------------------------------------------------------------
	// UNITS POSITIONS
	//----------------------------------------------------------------------------------------------
	// Returns the position of the province unit.
	public float[] getUnitPosition(DiploConst.UniteEnum u) { return _unitsPosition[u.ordinal()]; }

	// Returns center position of province unit.
	public float[] getUnitPositionC(DiploConst.UniteEnum u) { return BoardDataFactory.getUnitCenter(_map, u, _unitsPosition); }

	// Returns position of province unit hold marker.
	public float[] getUnitHoldPosition(DiploConst.UniteEnum u) { return BoardDataFactory.getUnitHoldPosition(_map, u, _unitsPosition); }

	// Returns position of just dislodged province unit.
	public float[] getDislodgedUnitPosition(DiploConst.UniteEnum dislodgedUnit, INumProvinceE attacker, DiploConst.UniteEnum attackerUnit) {
		// The result depends on the attacking province and unit as well as on this province's
		// anchors, so the same dislodged unit can be placed differently for different attackers.
		return BoardDataFactory.getDislodgedUnitPosition(_map, dislodgedUnit, attacker, attackerUnit, _numProv, _unitsPosition);
	}

	// Returns flame position of just dislodged province unit.
	public float[] getFlameDislodgedPositionC(DiploConst.UniteEnum dislodgedUnit, INumProvinceE attacker, DiploConst.UniteEnum attackerUnit) {
		return BoardDataFactory.getFlameDislodgedUnitPosition(_map, dislodgedUnit, attacker, attackerUnit, _numProv, _unitsPosition);
	}

	// Returns center position of just dislodged province unit.
	public float[] getDislodgedUnitPositionC(DiploConst.UniteEnum dislodgedUnit, INumProvinceE attacker, DiploConst.UniteEnum attackerUnit) {
		return BoardDataFactory.getDislodgedUnitPositionC(_map, dislodgedUnit, attacker, attackerUnit, _numProv, _unitsPosition);
	}

	// Position of a province for a standoff.
	public float[] getStandoffPosition() {
		return BoardDataFactory.getStandoffPosition(_map, _numProv, _unitsPosition);
	}

	// Position of a province for a war flame.
	public float[] getFlamePosition(DiploConst.UniteEnum unite) {
		return BoardDataFactory.getFlamePosition(_map, unite, _unitsPosition);
	}

	//---------------------------------------------------------------
	// Is this province a 2 coast one?
	public boolean has2Coast() {
		return BoardDataFactory.has2Coast(_map, _numProv);
	}

	//----------------------------------------------------------------------------------------------
	// PICTURE STORING
	//----------------------------------------------------------------------------------------------
	// Path describing province shape.
	private Path getPath(boolean buggedAlb) {
		// The flag is passed straight through to BoardDataFactory; the picture methods pass false
		// and getHighlightPath passes true.
		return BoardDataFactory.getPath(_map, getProvinceE(), buggedAlb);
	}

	//---------------------------------------------------------------
	// Version of the path relative to the province left top corner.
	private Path getRelativePath(boolean buggedAlb) {
		Path res = getPath(buggedAlb);
		// Shifts the returned path in place so that the box's top-left corner lands on (0, 0); a
		// point at (15, 22) with min corner (10, 20) moves to (5, 2), inside a recording of size
		// _dimensions.
		res.offset(-_minCorner.x, -_minCorner.y);
		return res;
	}

	//---------------------------------------------------------------
	Picture getRelativePicture(int defaultColor) { return getRelativePicture(defaultColor, false); }
	
	//---------------------------------------------------------------
	private Picture getRelativePicture(int defaultColor, boolean buggedAlb) { return getPicture(defaultColor, null, true, buggedAlb); }

	//---------------------------------------------------------------
	Picture getPicture(int defaultColor) { return getPicture(defaultColor, null, false, false); }

	//---------------------------------------------------------------
	Picture getPicture(int defaultColor, Matrix sFactor) { return getPicture(defaultColor, sFactor, false, false); }

	//---------------------------------------------------------------
	private Picture getPicture(int defaultColor, Matrix sFactor, boolean relative, boolean buggedAlb) {
		// The steps run in a fixed order: the optional shift to the box origin comes first, then
		// the optional matrix, so any scaling acts on coordinates that are already relative.
		Path chemin = (relative) ? getRelativePath(buggedAlb) : getPath(buggedAlb);
		if(sFactor != null) chemin.transform(sFactor);
		return new ProvPicture(chemin, defaultColor, _dimensions.x, _dimensions.y);
	}

	//----------------------------------------------------------------------------------------------
	// Nested class
	//----------------------------------------------------------------------------------------------
	private class ProvPicture extends Picture {

		//-----------------------------------------------------------------------------------------
		private ProvPicture(Path pathProv, int defaultColor, int width, int height) {
			// The constructor does the whole recording: beginRecording returns the canvas, the
			// fill is drawn onto it, and endRecording closes the Picture before it is returned to
			// the caller.
			Canvas et = beginRecording(width, height);
			drawProvince(pathProv, et, defaultColor);
			endRecording();
		}

		//-----------------------------------------------------------------------------------------
		private void drawProvince(Path pathProv, Canvas et, int defaultColor) {
			// A new anti-aliased FILL paint is made for each picture, so the outline is filled
			// solidly with defaultColor and has smooth edges.
			Paint paint = new Paint();
			paint.setStyle(Paint.Style.FILL);
			paint.setAntiAlias(true);
			paint.setColor(defaultColor);
			et.drawPath(pathProv, paint);
		}
	}

	//=============================================================================================
	// FOREGROUND
	//=============================================================================================
	// Contour path of the province.
	Path getHighlightPath() { return getPath(true); }

	//---------------------------------------------------------------
	String getForegroundFileName() {
		// Unique over the map type and province.
		return _map.ordinal() + "_" + _numProv.getProvince().getOrdinal() + FOREGROUND_PNG_FILE_SUFFIX;
	}

	//---------------------------------------------------------------
	File getForegroundFile(File appPicturesDir) {
		// The file sits directly in the given directory; for map ordinal 0 and province ordinal 12
		// the name is "0_12_fgn.png".
		return new File(appPicturesDir,getForegroundFileName());
	}

	//---------------------------------------------------------------
	// Deletes all files.
	public void deleteFiles(File appPicturesDir) {
		File pngFile = getForegroundFile(appPicturesDir);
		// The boolean result of delete is ignored, so a file that is already missing does not
		// count as an error.
		pngFile.delete();
	}
}
