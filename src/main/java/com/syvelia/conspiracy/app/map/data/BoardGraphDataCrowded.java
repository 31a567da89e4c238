/*
 * Maps each constant, by its ordinal, to the CarteCrowded.NumProvince at the same position, so
 * constants can only be added, removed or reordered in step with NumProvince. Both methods index
 * NumProvince.values() with ordinal(). getAppProvince then asks one shared BoardDataCrowded for
 * the display data of that province.
 */
package com.syvelia.conspiracy.app.map.data;

import com.syvelia.conspiracy.app.map.AppProvince;
import com.syvelia.conspiracy.libDiplomacy.carte.AConspiracyCarte;
import com.syvelia.conspiracy.libDiplomacy.carte.CarteCrowded.NumProvince;

/**
 * Board of the Crowded map, one entry per CarteCrowded.NumProvince in the same order: the classic
 * placeholder board, whose provinces have the same names and order.
 */
enum BoardGraphDataCrowded implements IBoardGraphData {
	ADR, AEG, ALB, ANK, APU, ARM, BAL, BAR, BEL, BER, BLA, BOH, BOT, BRE, BUD, BUL, BULec, BULsc,
	BUR, CLY, CON, DEN, EAS, EDI, ENG, FIN, GAL, GAS, GOL, GRE, HEL, HOL, ION, IRI, KIE, LON, LVN,
	LVP, MAR, MID, MOS, MUN, NAF, NAP, NAT, NRG, NTH, NWY, PAR, PIC, PIE, POR, PRU, ROM, RUH, RUM,
	SER, SEV, SIL, SKA, SMY, SPA, SPAnc, SPAsc, STP, STPnc, STPsc, SWE, SYR, TRI, TUN, TUS, TYN,
	TYR, UKR, VEN, VIE, WAL, WAR, WES, YOR;

	/**
	 * One instance serves every constant and is created when the enum class initialises.
	 */
	private static final BoardDataCrowded BOARD = new BoardDataCrowded();

	@Override
	public AppProvince getAppProvince(AConspiracyCarte carte) {
		// values() returns a new array on each call. For example, BULec (ordinal 16) reads
		// NumProvince.values()[16].
		return BOARD.getAppProvince(carte, NumProvince.values()[ordinal()]);
	}

	/**
	 * The value the classic click file holds for this entry: its province ordinal (the coasts
	 * share their province's value).
	 */
	int getColor() {
		return NumProvince.values()[ordinal()].getProvince().getOrdinal();
	}
}
