/*
 * Static entry point that turns a map type, or a carte's own type, into its BoardDataA and
 * forwards each query to it, adding resource loading for colours, flags and names. getBoardData
 * builds a new board object on every call, with no caching. Colour, flag and name getters read
 * typed arrays or string arrays from the given Resources, and three of them trim the result to the
 * empire count. Pictures and map sizes are looked up from a carte, while unit position helpers
 * take the type directly.
 */
package com.syvelia.conspiracy.app.map.data;

import android.content.res.Resources;
import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.Picture;

import com.syvelia.android.utils.TypedArrayReader;
import com.syvelia.conspiracy.app.map.AppProvince;
import com.syvelia.conspiracy.app.map.pics.UnitFactoryA;
import com.syvelia.conspiracy.libDiplomacy.carte.AConspiracyCarte;
import com.syvelia.conspiracy.libDiplomacy.carte.ConspiracyEmpireFactory;
import com.syvelia.conspiracy.libDiplomacy.carte.DiploConst.TypeCarteE;
import com.syvelia.conspiracy.libDiplomacy.carte.DiploConst.UniteEnum;
import com.syvelia.conspiracy.libDiplomacy.carte.INumProvinceE;
import com.syvelia.conspiracy.libDiplomacy.carte.IProvinceE;

import java.util.Arrays;
import java.util.List;

public class BoardDataFactory {

	public static BoardDataA getBoardData(TypeCarteE type) {

		// Any type without its own case falls to BoardDataClassic, so a new map needs a case here.
		switch (type) {
		case CANTON:
			return new BoardDataCanton();
		case HUNDRED:
			return new BoardDataHundred();
		case CROWDED:
			return new BoardDataCrowded();
		case NORTH_AMERICA:
			return new BoardDataNorthAmerica();
		case SOUTH_AMERICA:
			return new BoardDataSouthAmerica();
		case ANCIENT_MED:
			return new BoardDataAncientMed();
		case KNOWN_WORLD_901:
			return new BoardDataKnownWorld901();
		case COLD_WAR:
			return new BoardDataColdWar();
		default:
			return new BoardDataClassic();
		}
	}

	public static boolean has2Coast(TypeCarteE type, INumProvinceE province) {
		// Builds a board only to read the carte for this type; two-coast means more than one
		// numbered entry.
		return getBoardData(type).has2Coast(province);
	}

	public static List<INumProvinceE> isCreationAmbiguousCoast(TypeCarteE type, IProvinceE province) {
		// Empty list for a single-entry province, else the entries at indexes 1 and 2.
		return getBoardData(type).isCreationAmbiguousCoast(province);
	}

	public static Path getPath(TypeCarteE type, IProvinceE province, boolean isCoastal) {
		return getBoardData(type).getPath(province, isCoastal);
	}

	public static AppProvince[] getAppProvinceForNumProv(AConspiracyCarte carte) {
		// Position-indexed table with one slot per numbered province.
		return getBoardData(carte.getTypeCarte()).getAppProvinceForNumProv(carte);
	}

	public static AppProvince[] getAppProvinceForProv(AConspiracyCarte carte) {
		// Indexed by base-province ordinal; the first graph entry for each province wins.
		return getBoardData(carte.getTypeCarte()).getAppProvinceForProv(carte);
	}

	/**
	 * Get the indirection table to get the Color in colorTab from conspiracy
	 * provId. Ie tab[provId] = colorTabIndex
	 */
	public static int[] getColorIndirectionTable(AConspiracyCarte carte) {
		// Identity unless the board overrides it, as BoardDataCrowded does.
		return getBoardData(carte.getTypeCarte()).getColorIndirectionTable(carte);
	}

	public static int[] getUnitColors(TypeCarteE type, Resources res) {
		return TypedArrayReader.getColors(res, getBoardData(type).getUnitColorsResId());
	}

	public static int[] getEmpireColors(TypeCarteE type, boolean addNeutral, Resources res) {
		int res_id = getBoardData(type).getEmpireColorsResId();
		int nbJoueurs = ConspiracyEmpireFactory.getNbJoueurs(type);
		int[] colors = TypedArrayReader.getColors(res, res_id);
		// Keeps the first nbJoueurs colours, plus the next one when addNeutral is set: with 7
		// players and addNeutral, indexes 0 to 7 are returned. Arrays.copyOfRange pads with zeros
		// if the resource array is shorter.
		return Arrays.copyOfRange(colors, 0, addNeutral ? (nbJoueurs + 1) : nbJoueurs);
	}

	public static int[] getEmpireColorsSeparator(TypeCarteE type, Resources res) {
		return TypedArrayReader.getColors(res, getBoardData(type).getEmpireColorsSeparatorResId());
	}

	public static int[] getNegoTextColors(TypeCarteE type, Resources res) {
		return TypedArrayReader.getColors(res, getBoardData(type).getEmpireColorsNegoTextResId());
	}

	public static int[] getNegoBalloonColors(TypeCarteE type, Resources res) {
		return TypedArrayReader.getColors(res, getBoardData(type).getEmpireColorsNegoBalloonResId());
	}

	public static int[] getMapFlagResIds(TypeCarteE type, Resources res) {
		return TypedArrayReader.getResIds(res, getBoardData(type).getMapFlagsResId());
	}

	public static int[] getFlagResIds(TypeCarteE type, boolean addNeutral, Resources res) {
		int res_id = getBoardData(type).getFlagsResId();
		int nbJoueurs = ConspiracyEmpireFactory.getNbJoueurs(type);
		int[] flags = TypedArrayReader.getResIds(res, res_id);
		// Same trimming as getEmpireColors, applied to flag resource ids.
		return Arrays.copyOfRange(flags, 0, addNeutral ? (nbJoueurs + 1) : nbJoueurs);
	}

	public static int[] getSmallFlagResIds(TypeCarteE type, Resources res) {
		return TypedArrayReader.getResIds(res, getBoardData(type).getSmallFlagsResId());
	}

	public static Picture getSeaBorders(AConspiracyCarte carte, int thick, int thin, Matrix matrix) {
		// Each board picture is returned as a Picture, so SeaBordersA, BordersA, CoastlineA and
		// SimplifiedMapA must all extend it.
		return getBoardData(carte.getTypeCarte()).getSeaBorders(thick, thin, matrix);
	}

	public static Picture getBorders(AConspiracyCarte carte, int thick, int thin, Matrix matrix) {
		return getBoardData(carte.getTypeCarte()).getBorders(thick, thin, matrix);
	}

	public static Picture getCoastline(AConspiracyCarte carte, int coastColor, Matrix matrix) {
		return getBoardData(carte.getTypeCarte()).getCoastline(coastColor, matrix);
	}

	public static Picture getBackground(AConspiracyCarte carte, int coastColor, int noMansLandColor, int territoryColor,
			Matrix matrix) {
		// Callers pass noMansLandColor before territoryColor, but the board method takes
		// territoryColor first, so the arguments are reordered here by name.
		return getBoardData(carte.getTypeCarte()).getBackground(coastColor, territoryColor, noMansLandColor, matrix);
	}

	public static int getMapWidth(AConspiracyCarte carte) {
		return getBoardData(carte.getTypeCarte()).getMapWidth();
	}

	public static int getMapHeight(AConspiracyCarte carte) {
		return getBoardData(carte.getTypeCarte()).getMapHeight();
	}

	public static Picture getBlurryCoastline(AConspiracyCarte carte, Matrix matrix) {
		return getBoardData(carte.getTypeCarte()).getBlurryCoastline(matrix);
	}

	public static String[] getEmpireNames(TypeCarteE type, boolean addNeutral, Resources res) {
		int nx = getBoardData(type).getEmpireNamesArrayId();
		int nbJoueurs = ConspiracyEmpireFactory.getNbJoueurs(type);
		String[] empireNames = res.getStringArray(nx);
		// Trimmed like the colours: nbJoueurs names, plus the neutral one when addNeutral is set.
		return Arrays.copyOfRange(empireNames, 0, addNeutral ? (nbJoueurs + 1) : nbJoueurs);
	}

	public static String[] getMapEmpireNames(TypeCarteE type, Resources res) {
		return res.getStringArray(getBoardData(type).getMapEmpireNamesArrayId());
	}

	public static int getClickColorsFileId(TypeCarteE type) {
		return getBoardData(type).getClickColorsFileId();
	}

	public static float getUnitScale(TypeCarteE type) {
		return getBoardData(type).getUnitScale();
	}

	public static float getSignsScale(TypeCarteE type) {
		return getBoardData(type).getSignsScale();
	}

	public static float[] getProvinceNameSizes(TypeCarteE type) {
		return getBoardData(type).getProvinceNameTextSizes();
	}

	public static float getVerticalMiddlePointThumbnail(TypeCarteE type) {
		return getBoardData(type).getVerticalMiddlePointThumbnail();
	}

	public static float[][] getBridgesPoints(TypeCarteE type) {
		return getBoardData(type).getBridgesPoints();
	}

	public static UnitFactoryA getUnitPictureFactory(TypeCarteE type, int color, int stroke, int dislodgedStroke) {

		BoardDataA bd = getBoardData(type);
		// The picture factory gets the board's own unit scale, so picture sizes match the offsets
		// used by the position helpers below.
		float scale = bd.getUnitScale();
		return bd.getUnitPictureFactory(scale, color, stroke, dislodgedStroke);
	}

	public static float[] getUnitCenter(TypeCarteE type, UniteEnum unit, float[][] unitPictPositions) {
		// These position helpers take unitPictPositions indexed by UniteEnum ordinal and return an
		// {x, y} pair from the board's geometry.
		return getBoardData(type).getUnitCenter(unit, unitPictPositions);
	}

	public static float[] getUnitHoldPosition(TypeCarteE type, UniteEnum unit, float[][] unitPictPositions) {
		return getBoardData(type).getUnitHoldPosition(unit, unitPictPositions);
	}

	public static float[] getDislodgedUnitPosition(TypeCarteE type, UniteEnum dislodged, INumProvinceE dProv,
			UniteEnum attacker, INumProvinceE aProv, float[][] unitPictPositions) {
		// Returns the fleet slot unchanged for a fleet attacking a two-coast province from another
		// numbered province; otherwise uses the per-pair offsets.
		return getBoardData(type).getDislodgedUnitPosition(dislodged, dProv, attacker, aProv, unitPictPositions);
	}

	public static float[] getDislodgedUnitPositionC(TypeCarteE type, UniteEnum dislodged, INumProvinceE dProv,
			UniteEnum attacker, INumProvinceE aProv, float[][] unitPictPositions) {
		// Adds half the attacker's scaled size to the dislodged position.
		return getBoardData(type).getDislodgedUnitPositionC(dislodged, dProv, attacker, aProv, unitPictPositions);
	}

	public static float[] getFlameDislodgedUnitPosition(TypeCarteE type, UniteEnum dislodged, INumProvinceE dProv,
			UniteEnum attacker, INumProvinceE aProv, float[][] unitPictPositions) {
		// On classic-unit boards this is measured from the getDislodgedUnitPositionC point.
		return getBoardData(type).getFlameDislodgedUnitPosition(dislodged, dProv, attacker, aProv, unitPictPositions);
	}

	public static float[] getStandoffPosition(TypeCarteE type, INumProvinceE province, float[][] unitPictPositions) {
		// Offset up and left from the fleet centre for sea provinces and from the army centre
		// otherwise.
		return getBoardData(type).getStandoffPosition(province, unitPictPositions);
	}

	public static float[] getFlamePosition(TypeCarteE type, UniteEnum unit, float[][] unitPictPositions) {
		// Flame drawn over a unit's own centre rather than a dislodged position.
		return getBoardData(type).getFlamePosition(unit, unitPictPositions);
	}

	public static int getAdjustMenuLayoutId(TypeCarteE type) {
		// Classic-unit boards return menu_adjust_fragment.
		return getBoardData(type).getAdjustMenuLayoutId();
	}
}
