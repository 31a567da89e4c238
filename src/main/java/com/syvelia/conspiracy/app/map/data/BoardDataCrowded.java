/*
 * Board data for the CROWDED map. It reuses BoardDataClassic but swaps in its own graph entries,
 * its borders picture and its colour, name and flag arrays. Its colour table leaves out the six
 * coast entries of BUL, SPA and STP.
 */
package com.syvelia.conspiracy.app.map.data;

import android.graphics.Matrix;

import com.syvelia.conspiracy.app.R;
import com.syvelia.conspiracy.app.map.AppProvince;
import com.syvelia.conspiracy.libDiplomacy.carte.AConspiracyCarte;
import com.syvelia.conspiracy.libDiplomacy.carte.CarteCrowded.NumProvince;
import com.syvelia.conspiracy.libDiplomacy.carte.DiploConst.TypeCarteE;
import com.syvelia.conspiracy.libDiplomacy.carte.INumProvinceE;

class BoardDataCrowded extends BoardDataClassic {

	@Override
	public TypeCarteE getMapType() {
		return TypeCarteE.CROWDED;
	}

	@Override
	public AppProvince[] getAppProvinceForNumProv(AConspiracyCarte carte) {
		return getAppProvinceForNumProv(BoardGraphDataCrowded.values(), carte);
	}

	@Override
	public AppProvince[] getAppProvinceForProv(AConspiracyCarte carte) {
		return getAppProvinceForProv(BoardGraphDataCrowded.values(), carte);
	}

	@Override
	public int[] getColorIndirectionTable(AConspiracyCarte carte) {

		// Each graph entry outside the excluded coast set writes its colour to the next free slot.
		// Slot l therefore holds the l-th kept entry in BoardGraphDataCrowded declaration order,
		// and the table is sized to the carte's province count.
		int[] table = new int[carte.getNbProvinces()];
		int l = 0;

		for (BoardGraphDataCrowded data : BoardGraphDataCrowded.values()) {

			INumProvinceE num = data.getAppProvince(carte).getNumProvinceE();

			if (num != NumProvince.BULec && num != NumProvince.BULsc && num != NumProvince.SPAnc
					&& num != NumProvince.SPAsc && num != NumProvince.STPnc && num != NumProvince.STPsc) {
				table[l] = data.getColor();
				l++;
			}
		}
		return table;
	}

	@Override
	public BordersA getBorders(int thick, int thin, Matrix matrix) {
		// Borders are built at this map's own width and height.
		return new BordersCrowded(thick, thin, matrix, getMapWidth(), getMapHeight());
	}

	@Override
	public int getEmpireNamesArrayId() {
		return R.array.crowdedEmpireNames;
	}

	@Override
	public int getEmpireColorsResId() {
		return R.array.crowdedEmpireColors;
	}

	@Override
	public int getEmpireColorsSeparatorResId() {
		return R.array.crowdedEmpireColorsSeparator;
	}

	@Override
	public int getEmpireColorsNegoTextResId() {
		return R.array.crowdedEmpireColors_negoText;
	}

	/**
	 * Balloon colours share the main empire colour array.
	 */
	@Override
	public int getEmpireColorsNegoBalloonResId() {
		return R.array.crowdedEmpireColors;
	}

	@Override
	public int getMapEmpireNamesArrayId() {
		return R.array.crowdedMapEmpireNames;
	}

	@Override
	public int getUnitColorsResId() {
		return R.array.crowdedEmpireUnitColors;
	}

	@Override
	public int getFlagsResId() {
		return R.array.crowdedEmpireFlags;
	}

	/**
	 * Map flags use the same array as the regular flags.
	 */
	@Override
	public int getMapFlagsResId() {
		return R.array.crowdedEmpireFlags;
	}

	@Override
	public int getSmallFlagsResId() {
		return R.array.crowdedEmpireFlags_small;
	}
}
