/*
 * Holds the scale and colours shared by a map's unit pictures, plus the stroke widths and
 * mirror-and-shrink matrices that subclasses pass on. Each subclass builds army or fleet pictures
 * of its variant and picks the normal or dislodged form in getUnitPicture.
 */
package com.syvelia.conspiracy.app.map.pics;

import android.graphics.Matrix;

import com.syvelia.conspiracy.libDiplomacy.carte.DiploConst;

/** Base for the factories that create the unit pictures of a map variant. */
public abstract class UnitFactoryA
{

	public abstract UnitPictureA getUnitPicture(boolean displaced, boolean isArmy);

	/**
	 * Normal and dislodged stroke colours are kept apart so one factory serves both kinds of unit.
	 */
	public UnitFactoryA(float iScale, int iUnitColor, int iUnitStroke, int displacedStroke)
	{
		_unitsScale = iScale;
		_unitsColor = iUnitColor;
		_unitsStroke = iUnitStroke;
		_dislodgedStroke = displacedStroke;
	}

	static final float UNIT_STROKE_WIDTH = 9.0f / 8.0f;
	static final float RETREAT_STROKE_WIDTH = 1.46f;

	final float _unitsScale;
	final int _unitsColor;
	final int _unitsStroke;
	final int _dislodgedStroke;


	private static final float DISLODGED_ARMY_SCALE = 0.75f;
	private static final float DISLODGED_FLEET_SCALE = 0.73f;
	/**
	 * These matrices are static and mutable, and every dislodged picture from every factory
	 * receives the same instance, so changing one changes them all.
	 */
	static final Matrix DISLODGED_ARMY_MATRIX = new Matrix();
	static final Matrix DISLODGED_FLEET_MATRIX = new Matrix();

	// Dislodged units are drawn mirrored and shrunk
	static { DISLODGED_ARMY_MATRIX.preScale(-DISLODGED_ARMY_SCALE, DISLODGED_ARMY_SCALE); }
	static { DISLODGED_FLEET_MATRIX.preScale(-DISLODGED_FLEET_SCALE, DISLODGED_FLEET_SCALE); }

	/**
	 * Any value other than armee, null included, gets the fleet scale 0.73.
	 */
	public static float getDislodgedScale(DiploConst.UniteEnum forUnite)
	{ return forUnite == DiploConst.UniteEnum.armee ? DISLODGED_ARMY_SCALE : DISLODGED_FLEET_SCALE; }


}
