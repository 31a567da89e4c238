/*
 * Supplies the Ancient Mediterranean board's fixed pixel size, its sea and land border drawers,
 * its unit pictures and sizes, and the resource ids of its click file, empire names, colours and
 * flags. Province shapes and positions come from the grid built by BoardDataPlaceholderA, and the
 * marks around units come from BoardDataOtherUnitsA.
 */
package com.syvelia.conspiracy.app.map.data;

import android.graphics.Matrix;

import com.syvelia.conspiracy.app.R;
import com.syvelia.conspiracy.app.map.pics.ArmyAncientMedPicture;
import com.syvelia.conspiracy.app.map.pics.FleetAncientMedPicture;
import com.syvelia.conspiracy.app.map.pics.UnitFactoryA;
import com.syvelia.conspiracy.app.map.pics.UnitFactoryAncientMed;
import com.syvelia.conspiracy.libDiplomacy.carte.DiploConst.TypeCarteE;
import com.syvelia.conspiracy.libDiplomacy.carte.DiploConst.UniteEnum;

/**
 * Ancient Mediterranean map (1384 x 936, around its sea border art): placeholder provinces with
 * SeaBordersAncientMed, BordersAncientMed and its unit pictures.
 */
class BoardDataAncientMed extends BoardDataOtherUnitsA {
	/**
	 * These sizes are passed to both border drawers and also set the province grid, whose blocks
	 * number width / 8 by height / 8, which is 173 by 117 here.
	 */
	private static final int MAP_W = 1384;
	private static final int MAP_H = 936;

	@Override
	TypeCarteE getMapType() {
		return TypeCarteE.ANCIENT_MED;
	}

	@Override
	int getMapWidth() {
		return MAP_W;
	}

	@Override
	int getMapHeight() {
		return MAP_H;
	}

	@Override
	SeaBordersA getSeaBorders(int thick, int thin, Matrix matrix) {
		return new SeaBordersAncientMed(thick, thin, matrix, MAP_W, MAP_H);
	}

	@Override
	BordersA getBorders(int thick, int thin, Matrix matrix) {
		return new BordersAncientMed(thick, thin, matrix, MAP_W, MAP_H);
	}

	@Override
	int[] getUnitDims(UniteEnum unit) {
		// Any unit other than an army gets the fleet picture size; these sizes place unit pictures
		// in their shapes and set the dislodged offset.
		return unit == UniteEnum.armee ? ArmyAncientMedPicture.getUnitDims() : FleetAncientMedPicture.getUnitDims();
	}

	@Override
	UnitFactoryA getUnitPictureFactory(float scale, int color, int stroke, int dislodgedStroke) {
		return new UnitFactoryAncientMed(scale, color, stroke, dislodgedStroke);
	}

	@Override
	int getClickColorsFileId() {
		// The click file must match the grid that getCell derives from MAP_W and MAP_H, so
		// changing either size changes the cells the file has to describe.
		return R.raw.clickcolors_ancient_med;
	}

	@Override
	int getEmpireNamesArrayId() {
		return R.array.ancientMedEmpireNames;
	}

	@Override
	int getMapEmpireNamesArrayId() {
		return R.array.ancientMedMapEmpireNames;
	}

	@Override
	int getEmpireColorsResId() {
		return R.array.ancientMedEmpireColors;
	}

	@Override
	int getEmpireColorsSeparatorResId() {
		return R.array.ancientMedEmpireColorsSeparator;
	}

	@Override
	int getEmpireColorsNegoTextResId() {
		return R.array.ancientMedEmpireColors_negoText;
	}

	@Override
	int getEmpireColorsNegoBalloonResId() {
		// Negotiation balloons reuse the main empire colour array.
		return R.array.ancientMedEmpireColors;
	}

	@Override
	int getUnitColorsResId() {
		return R.array.ancientMedEmpireUnitColors;
	}

	@Override
	int getFlagsResId() {
		return R.array.ancientMedEmpireFlags;
	}

	@Override
	int getMapFlagsResId() {
		// The map flags are the same array as the regular flags; only the small flags differ.
		return R.array.ancientMedEmpireFlags;
	}

	@Override
	int getSmallFlagsResId() {
		return R.array.ancientMedEmpireFlags_small;
	}
}
