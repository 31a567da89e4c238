/*
 * Gathers the provinces and units that each player empire must order at the cursor's phase,
 * remembers which empire owns each such province, then seeds the order arrays and counts expected,
 * entered and missing orders. Placeholders hold -1 until an order is entered, and the counts skip
 * them. saveNewOrders keeps nothing, and outside BILAN every entered order takes the board's
 * resolution.
 */
package com.syvelia.conspiracy.app.map;

import android.util.SparseArray;

import com.syvelia.conspiracy.app.R;
import com.syvelia.conspiracy.conteneur.ConspiracyConst;
import com.syvelia.conspiracy.libDiplomacy.DiplomacyBase;
import com.syvelia.conspiracy.libDiplomacy.Unite;
import com.syvelia.conspiracy.libDiplomacy.carte.IEmpireE;
import com.syvelia.conspiracy.libDiplomacy.carte.IProvinceE;

import java.util.ArrayList;
import java.util.List;

public class AppOrdersAnalyze extends AppOrdersInteractiveA {

	/**
	 * Relie toutes les provinces devant jouer un ordre à son empire. Ce tableau
	 * est un cache construit à partir de
	 * {@link AppOrdersInteractiveA#_unitsToPlay} et
	 * {@link AppOrdersInteractiveA#_provincesToPlay}, sachant qu'une province
	 * ne peut contenir qu'une seule unité.
	 */
	private final SparseArray<IEmpireE> _empProvToPlay = new SparseArray<>();

	/**
	 * Order matters: the to-play lists must be filled before setLastOrdersResols, whose -1
	 * placeholders are keyed on _provincesToPlay; false resolves the displayed array at the
	 * cursor's phase rather than the current phase.
	 */
	public AppOrdersAnalyze(DiplomacyBase diplomacyBase, long[] ordersResols) {
		super(diplomacyBase);
		fillToPlayArrays(diplomacyBase, _provincesToPlay, _unitsToPlay);
		setLastOrdersResols(ordersResols, diplomacyBase, false);
		loadOrders(diplomacyBase);
	}

	private void fillToPlayArrays(DiplomacyBase diplomacyBase,
			final List<IProvinceE> provincesToPlay,
			final List<Unite> unitesToPlay) {
		for (final IEmpireE empire : diplomacyBase.getCarte()
				.getEmpiresJoueursE()) {
			fillUnitsProvToPlay(diplomacyBase, diplomacyBase.getEmpire(empire),
					provincesToPlay, unitesToPlay);
		}
		calculateNbOrdersExpected(diplomacyBase, provincesToPlay);
	}

	@Override
	void calculateNbOrdersExpected(DiplomacyBase diplomacyBase, List<IProvinceE> provincesToPlay) {
		// During BILAN each empire adds its adjustment: e.g. 5 centres and 3 units give 2 builds,
		// capped at its buildable provinces (1 if only one is listed), while 3 centres and 5 units
		// give 2 disbands; the sum over all empires is kept.
		if (diplomacyBase.getPhaseJeuCurseur() == ConspiracyConst.PhaseJeuEnum.BILAN) {
			int nbOrdersExpected = 0;
			for (final IEmpireE empire : diplomacyBase.getCarte()
					.getEmpiresJoueursE()) {
				nbOrdersExpected += getNbAdjsExpected(diplomacyBase, empire);
			}
			_nbOrdersExpected = nbOrdersExpected;
		} else {
			_nbOrdersExpected = provincesToPlay.size();
		}
	}

	@Override
	public void loadOrders(DiplomacyBase diplomacyBase) {
		super.loadOrders(diplomacyBase);
		// Only a past phase gets placeholders: with no orders at all, each province to play gets
		// an empty -1 entry; in BILAN only provinces left without a loaded order get one, so
		// loaded orders are kept.
		if (!diplomacyBase.isCurseurPhaseCourante()) {
			if (diplomacyBase.getOrdres().size() == 0) {
				for (final IProvinceE provPlay : _provincesToPlay) {
					_pastOrders.put(provPlay.getOrdinal(),
							new OrderResol(Integer.valueOf(-1)));
				}
			} else {
				if (diplomacyBase.getPhaseJeuCurseur() == ConspiracyConst.PhaseJeuEnum.BILAN) {
					for (final IProvinceE countryResidence : _provincesToPlay) {
						final int pdc = countryResidence.getOrdinal();
						if (_pastOrders.get(pdc) == null) {
							_pastOrders.put(pdc, new OrderResol(
									Integer.valueOf(-1)));
						}
					}
				}
			}
		}
	}

	public void resetToPlayArrays(DiplomacyBase diplomacyBase) {
		_provincesToPlay.clear();
		_unitsToPlay.clear();
		// Cleared along with the lists so no province keeps a stale empire; _lastOrders is left
		// untouched here.
		_empProvToPlay.clear();
		fillToPlayArrays(diplomacyBase, _provincesToPlay, _unitsToPlay);
	}

	@Override
	void fillProvToPlay(List<IProvinceE> provincesToPlay,
			List<IProvinceE> possibleProvinces, IEmpireE empire) {
		provincesToPlay.addAll(possibleProvinces);
		for (final IProvinceE prov : possibleProvinces) {
			_empProvToPlay.put(prov.getOrdinal(), empire);
		}
	}

	@Override
	public IEmpireE getEmpire(IProvinceE prov) {
		return _empProvToPlay.get(prov.getOrdinal());
	}

	@Override
	public void saveNewOrders() {
		// Ne fait rien
	}

	@Override
	public int getNbOrdersMissingStringId(DiplomacyBase diplomacyBase) {
		return R.plurals.mof_hint_nbOrders;
	}

	@Override
	boolean orderNeedsOtherEmpires(Number orderBin, DiplomacyBase diplomacyBase) {
		// En mode analyse, on demande à ce que tout soit résolu
		return false;
	}

	public int getNbOrdersEntered() {
		int nbOrdersEntered = 0;
		for (OrderResol orderResol : this) {
			if (orderResol != null && !orderResol._order.equals(-1)) {
				nbOrdersEntered++;
			}
		}
		return nbOrdersEntered;
	}

	public int getNbMissingAdjusts(DiplomacyBase diplomacyBase,
			IEmpireE empireJoueur) {
		// E.g. 2 disbands expected and 1 entered for that empire leave 1 missing.
		return getNbAdjsExpected(diplomacyBase, empireJoueur)
				- getNbAdjustsEntered(empireJoueur);
	}

	private int getNbAdjustsEntered(IEmpireE empireJoueur) {
		int nbAdjustsEntered = 0;
		for (OrderResol orderResol : this) {
			if (orderResol != null && !orderResol._order.equals(-1)
					&& _coder.extractEmpire(orderResol._order) == empireJoueur) {
				nbAdjustsEntered++;
			}
		}
		return nbAdjustsEntered;
	}

	public List<OrderResol> getListOrderResols(int curseur) {
		SparseArray<OrderResol> ordersResols = getOrdersResols();
		List<OrderResol> listOrderResols = new ArrayList<OrderResol>();
		for (IProvinceE provToPlay : _provincesToPlay) {
			final int provTmpOrdinal = provToPlay.getOrdinal();
			IEmpireE empProv = _empProvToPlay.get(provTmpOrdinal);
			// curseur is matched against the owning empire's ordinal; provinces come in
			// _provincesToPlay order, and those with no entry in the displayed array are skipped.
			if (empProv != null && empProv.getOrdinal() == curseur) {
				OrderResol orderResol = ordersResols.get(provTmpOrdinal);
				if(orderResol != null){
				listOrderResols.add(orderResol);
				}
			}
		}

		return listOrderResols;
	}
}
