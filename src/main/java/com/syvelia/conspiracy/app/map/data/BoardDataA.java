/*
 * Holds per-map drawing data for a board. Subclasses supply the map type, size, resource ids,
 * pictures, paths and unit sizes, and the shared methods turn these into coast lookups, province
 * tables and unit positions. Position methods read unitPictPositions, which is indexed by
 * UniteEnum ordinal and holds each unit picture's top-left point, then add offsets scaled by
 * getUnitScale(). Coast checks read the carte that ConspiracyCarteFactory returns for
 * getMapType().
 */
package com.syvelia.conspiracy.app.map.data;

import android.graphics.Matrix;
import android.graphics.Path;

import com.syvelia.conspiracy.app.R;
import com.syvelia.conspiracy.app.map.AppProvince;
import com.syvelia.conspiracy.app.map.pics.UnitFactoryA;
import com.syvelia.conspiracy.libDiplomacy.carte.AConspiracyCarte;
import com.syvelia.conspiracy.libDiplomacy.carte.ConspiracyCarteFactory;
import com.syvelia.conspiracy.libDiplomacy.carte.DiploConst.TypeCarteE;
import com.syvelia.conspiracy.libDiplomacy.carte.DiploConst.UniteEnum;
import com.syvelia.conspiracy.libDiplomacy.carte.INumProvinceE;
import com.syvelia.conspiracy.libDiplomacy.carte.IProvinceE;

import java.util.ArrayList;
import java.util.List;

public abstract class BoardDataA {

	/**
	 * A province has two coasts when the carte lists more than one numbered entry for its base
	 * province; a single-entry province gives false.
	 */
	boolean has2Coast(INumProvinceE province) {
		return ConspiracyCarteFactory.getCarte(getMapType()).getNumProvince(province.getProvince()).length > 1;
	}

	/**
	 * Returns an empty list when the carte has exactly one numbered entry; otherwise it skips
	 * index 0 and returns the entries at indexes 1 and 2 as the coasts to choose between.
	 */
	List<INumProvinceE> isCreationAmbiguousCoast(IProvinceE province) {

		List<INumProvinceE> coasts = new ArrayList<>();
		INumProvinceE[] numProvs = ConspiracyCarteFactory.getCarte(getMapType()).getNumProvince(province);
		if (numProvs.length != 1) {
			coasts.add(numProvs[1]);
			coasts.add(numProvs[2]);
		}
		return coasts;
	}

	AppProvince[] getAppProvinceForNumProv(IBoardGraphData[] graphDatas, AConspiracyCarte carte) {

		// The result is indexed by position in graphDatas, not by province ordinal: the n-th graph
		// entry fills slot n.
		AppProvince[] ret = new AppProvince[carte.getNbNumProvinces()];
		int i = 0;

		for (IBoardGraphData data : graphDatas) {
			ret[i] = data.getAppProvince(carte);
			i++;
		}

		return ret;
	}

	AppProvince[] getAppProvinceForProv(IBoardGraphData[] graphDatas, AConspiracyCarte carte) {

		// Indexed by base-province ordinal; slots for provinces with no graph entry stay null.
		AppProvince[] ret = new AppProvince[carte.getNbProvinces()];

		for (IBoardGraphData data : graphDatas) {

			AppProvince appProv = data.getAppProvince(carte);
			int ord = appProv.getNumProvinceE().getProvince().getOrdinal();
			// Only the first graph entry for a province is kept, so a province with several coast
			// entries maps to whichever comes first in graphDatas.
			if (ret[ord] == null)
				ret[ord] = appProv;
		}

		return ret;
	}

	public int getCoastalStringResource(INumProvinceE num) {

		// Only five-character names carry a coast letter, read at index 3; any other length, or an
		// unknown letter, returns 0.
		String s = num.toString();
		if (s.length() == 5) {

			char coast = s.charAt(3);
			if (coast == 'n')
				return R.string.cdf_button_northCoast;
			else if (coast == 's')
				return R.string.cdf_button_southCoast;
			else if (coast == 'e')
				return R.string.cdf_button_eastCoast;
			else if (coast == 'w')
				return R.string.cdf_button_westCoast;
		}

		return 0;
	}

	public int[] getColorIndirectionTable(AConspiracyCarte carte) {

		// Default identity table, table[i] = i, so each province uses the colour at its own index;
		// subclasses such as BoardDataCrowded override it.
		int[] table = new int[carte.getNbProvinces()];
		int l = 0;
		while (l < carte.getNbProvinces()) {
			table[l] = l;
			l++;
		}
		return table;
	}

	float[] getUnitCenter(UniteEnum unit, float[][] unitPictPositions) {
		float scale = getUnitScale();
		float[] uPos = unitPictPositions[unit.ordinal()];
		int[] uDim = getUnitDims(unit);
		// Centre is the top-left point plus half the scaled picture size: at (100, 40) with dims
		// {30, 20} and scale 0.5 this gives (107.5, 45).
		return new float[]{uPos[0] + (uDim[0] * scale / 2), uPos[1] + (uDim[1] * scale / 2)};
	}

	float[] getDislodgedUnitPosition(UniteEnum dislodged, INumProvinceE dProv, UniteEnum attacker, INumProvinceE aProv,
			float[][] unitPictPositions) {
		// For a fleet attacking a two-coast province from a different numbered province, the fleet
		// slot's point is returned unchanged, whatever the dislodged unit's type; otherwise the
		// subclass's per-pair offsets apply.
		if (has2Coast(dProv) && attacker == UniteEnum.flotte && dProv != aProv)
			return unitPictPositions[UniteEnum.flotte.ordinal()];
		return getDislodgedUnitPosition(dislodged, attacker, unitPictPositions);
	}

	float[] getDislodgedUnitPositionC(UniteEnum dislodged, INumProvinceE dProv, UniteEnum attacker, INumProvinceE aProv,
			float[][] unitPictPositions) {
		// Shifts the dislodged point by half the attacker's picture size, scaled by the attacker's
		// dislodged scale times the unit scale.
		int[] aDim = getUnitDims(attacker);
		float[] dPos = getDislodgedUnitPosition(dislodged, dProv, attacker, aProv, unitPictPositions);
		float scale = UnitFactoryA.getDislodgedScale(attacker) * getUnitScale();
		return new float[]{dPos[0] + (aDim[0] * scale / 2), dPos[1] + (aDim[1] * scale / 2)};
	}

	float[] getStandoffPosition(INumProvinceE province, float[][] unitPictPositions) {
		// Half of 25 scaled units is taken off both coordinates, so with scale 1 the point sits
		// 12.5 left of and 12.5 above the unit centre.
		float verticalOffset = getUnitScale() * 25 / 2;
		float[] middleProv;

		if (province.getProvince().isProvMaritime())
			middleProv = getUnitCenter(UniteEnum.flotte, unitPictPositions);
		else
			middleProv = getUnitCenter(UniteEnum.armee, unitPictPositions);

		return new float[]{middleProv[0] - verticalOffset, middleProv[1] - verticalOffset};
	}

	abstract TypeCarteE getMapType();

	abstract int getMapWidth();

	abstract int getMapHeight();

	abstract AppProvince[] getAppProvinceForNumProv(AConspiracyCarte carte);

	abstract AppProvince[] getAppProvinceForProv(AConspiracyCarte carte);

	abstract SeaBordersA getSeaBorders(int thick, int thin, Matrix matrix);

	abstract BordersA getBorders(int thick, int thin, Matrix matrix);

	abstract CoastlineA getCoastline(int coastColor, Matrix matrix);

	abstract CoastlineA getBackground(int coastColor, int territoryColor, int noMansLandColor, Matrix matrix);

	abstract SimplifiedMapA getBlurryCoastline(Matrix matrix);

	abstract int getClickColorsFileId();

	abstract int getEmpireNamesArrayId();

	abstract int getEmpireColorsResId();

	abstract int getEmpireColorsSeparatorResId();

	abstract int getEmpireColorsNegoTextResId();

	abstract int getEmpireColorsNegoBalloonResId();

	abstract int getMapEmpireNamesArrayId();

	abstract int getUnitColorsResId();

	abstract int getFlagsResId();

	abstract int getMapFlagsResId();

	abstract int getSmallFlagsResId();

	abstract Path getPath(IProvinceE province, boolean isCoastal);

	abstract float[] getProvinceNameTextSizes();

	abstract float getVerticalMiddlePointThumbnail();

	abstract int[] getUnitDims(UniteEnum unit);

	abstract float[][] getBridgesPoints();

	abstract UnitFactoryA getUnitPictureFactory(float scale, int color, int stroke, int dislodgedStroke);

	abstract float getUnitScale();

	abstract float getSignsScale();
	
	abstract float[] getUnitHoldPosition(UniteEnum unit, float[][] unitPictPositions);

	abstract float[] getDislodgedUnitPosition(UniteEnum dislodged, UniteEnum attacker, float[][] unitPictPositions);

	abstract float[] getFlameDislodgedUnitPosition(UniteEnum dislodged, INumProvinceE dProv, UniteEnum attacker,
			INumProvinceE aProv, float[][] unitPictPositions);

	abstract float[] getFlamePosition(UniteEnum unit, float[][] unitPictPositions);

	abstract int getAdjustMenuLayoutId();
}
