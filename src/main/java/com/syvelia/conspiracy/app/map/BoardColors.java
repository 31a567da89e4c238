/*
 * Resolves every board colour once from Android resources and keeps them as packed colour ints.
 * The static factory loops over all map types, asking BoardDataFactory for the empire and unit
 * colour arrays of each and storing them by the map type's ordinal. It then reads the single-value
 * colours for sea, coastlines, borders, dislodged outlines, unclickable, neutral and ghost
 * provinces through ContextCompat. The private constructor only stores the results, so
 * createBoardColors is the one way to get an instance.
 */
package com.syvelia.conspiracy.app.map;

import android.content.Context;
import android.content.res.Resources;

import androidx.core.content.ContextCompat;

import com.syvelia.conspiracy.app.R;
import com.syvelia.conspiracy.app.map.data.BoardDataFactory;
import com.syvelia.conspiracy.libDiplomacy.carte.DiploConst;

public class BoardColors {

	final int _seaColor;
	final int _doubleSeaBorderslineColor;
	final int _coastlineColor;
	final int _seaBorderslineColor;
	final int _unclickableColor;
	final int _dislodgedStrokeColor;
	final int _neutralColor;
	final int _ghostColor;
	// Indexed by map type.
	final int[][] _empireColors;
	// Indexed by map type.
	final int[][] _unitColors;

	//---------------------------------------------------------------
	private BoardColors(int[][] eC, int[][] uC, int disloC, int sea,
							  int dSeaBL, int coastLine, int seaBL, int unclickable, int neutral, int ghostColor) {
		_empireColors = eC;
		_unitColors = uC;
		_dislodgedStrokeColor = disloC;
		_seaColor = sea;
		_doubleSeaBorderslineColor = dSeaBL;
		_coastlineColor = coastLine;
		_seaBorderslineColor = seaBL;
		_unclickableColor = unclickable;
		_neutralColor = neutral;
		_ghostColor = ghostColor;
	}

	//---------------------------------------------------------------
	public static BoardColors createBoardColors(Context appContext) {
		Resources r = appContext.getResources();
		DiploConst.TypeCarteE[] types = DiploConst.TypeCarteE.values();
		int[][] empireColors = new int[types.length][];
		int[][] unitColors = new int[types.length][];
		// Index i is both the position in values() and the map type's ordinal, so later lookups by
		// ordinal reach the matching row.
		for(int i = 0; i < types.length; i++) {
			DiploConst.TypeCarteE t = types[i];
			empireColors[i] = BoardDataFactory.getEmpireColors(t, true, r);
			unitColors[i] = BoardDataFactory.getUnitColors(t, r);
		}
		// ContextCompat.getColor resolves each colour resource with the context's theme and
		// returns a packed ARGB int.
		final int disloStrokeColor = ContextCompat.getColor(appContext, R.color.dislodgedStroke);
		final int seaColor = ContextCompat.getColor(appContext, R.color.sea);
		final int dSeaBorderslineColor = ContextCompat.getColor(appContext, R.color.doublesea_borders_line);
		final int coastlineColor = ContextCompat.getColor(appContext, R.color.littoral_line);
		final int seaBorderslineColor = ContextCompat.getColor(appContext, R.color.sea_borders_line);
		final int unclickableColor = ContextCompat.getColor(appContext, R.color.unclickable_prov);
		final int neutralColor = ContextCompat.getColor(appContext, R.color.neutral_prov);
		final int ghostColor = ContextCompat.getColor(appContext, R.color.ghost_color);
		return new BoardColors(empireColors, unitColors, disloStrokeColor, seaColor, dSeaBorderslineColor, coastlineColor,
								seaBorderslineColor, unclickableColor, neutralColor, ghostColor);
	}
}
