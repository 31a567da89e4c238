/*
 * Order state for a sandbox in which all player empires' units are played from one screen.
 * Provinces from every player empire are gathered, and a map from province ordinal to owning
 * empire backs getEmpire and the per-empire adjustment counts. Nothing is stored: saveNewOrders
 * does nothing and orders come from the board through loadOrders.
 */
package com.syvelia.conspiracy.app.map;

import android.util.SparseArray;

import com.syvelia.conspiracy.app.R;
import com.syvelia.conspiracy.conteneur.ConspiracyConst;
import com.syvelia.conspiracy.libDiplomacy.DiplomacyBase;
import com.syvelia.conspiracy.libDiplomacy.Unite;
import com.syvelia.conspiracy.libDiplomacy.carte.IEmpireE;
import com.syvelia.conspiracy.libDiplomacy.carte.IProvinceE;

import java.util.List;

public class AppOrdersSandbox extends AppOrdersInteractiveA
{

	/**
	 * Owning empire keyed by province ordinal, filled by fillProvToPlay.
	 */
	private final SparseArray<IEmpireE> _empProvToPlay;

	public AppOrdersSandbox(DiplomacyBase db)
	{
		super(db);
		_empProvToPlay = new SparseArray<IEmpireE>();
		this.fillToPlayArrays(db, _provincesToPlay, _unitsToPlay);
		// Starts with no last orders before the board's orders are loaded.
		setLastOrdersResols(new long[0], db, false);
		loadOrders(db);
	}

	private void fillToPlayArrays(DiplomacyBase db, List<IProvinceE> provincesToPlayOut,
			List<Unite> unitesToPlay)
	{
		for (IEmpireE joueurE : db.getCarte().getEmpiresJoueursE())
		{
			fillUnitsProvToPlay(db, db.getEmpire(joueurE), provincesToPlayOut, unitesToPlay);
		}
		calculateNbOrdersExpected(db, provincesToPlayOut);
	}

	@Override
	void calculateNbOrdersExpected(DiplomacyBase db, List<IProvinceE> provincesToPlay)
	{
		// Uses the phase under the cursor, so the count follows whichever phase is being viewed;
		// in BILAN it sums the adjustments every player empire owes.
		if (db.getPhaseJeuCurseur() == ConspiracyConst.PhaseJeuEnum.BILAN)
		{
			int nbOrdres = 0;
			for (IEmpireE empireE : db.getCarte().getEmpiresJoueursE())
			{
				nbOrdres += getNbAdjsExpected(db, empireE);
			}
			_nbOrdersExpected = nbOrdres;
		} else
		{
			_nbOrdersExpected = provincesToPlay.size();
		}
	}

	@Override
	void fillProvToPlay(List<IProvinceE> provincesToPlayOut, List<IProvinceE> provinces,
			IEmpireE empire)
	{
		provincesToPlayOut.addAll(provinces);
		for (IProvinceE provinceE : provinces)
		{
			_empProvToPlay.put(provinceE.getOrdinal(), empire);
		}
	}

	@Override
	public void loadOrders(DiplomacyBase db)
	{
		super.loadOrders(db);
		
		
		// For a past phase, a board without orders gives every playable province a -1 placeholder;
		// in BILAN only provinces lacking a past order get one.
		if (!db.isCurseurPhaseCourante())
		{
			if (db.getOrdres().size() == 0)
			{
				for (IProvinceE prov : _provincesToPlay)
				{
					_pastOrders.put(prov.getOrdinal(), new AppOrdersA.OrderResol(-1));
				}
			} else if (db.getPhaseJeuCurseur() == ConspiracyConst.PhaseJeuEnum.BILAN)
			{
				int i;
				for (IProvinceE prov : _provincesToPlay)
				{
					if (_pastOrders.get(i = prov.getOrdinal()) == null)
						_pastOrders.put(i, new AppOrdersA.OrderResol(-1));
				}
			}
		}
	}

	public void resetToPlayArrays(DiplomacyBase db)
	{
		// All three collections are cleared first, otherwise the refill would add duplicate
		// provinces and units.
		_provincesToPlay.clear();
		_unitsToPlay.clear();
		_empProvToPlay.clear();

		this.fillToPlayArrays(db, _provincesToPlay, _unitsToPlay);
	}

	@Override
	public int getNbOrdersEntered()
	{
		int nbOrdres = 0;
		for (OrderResol ordRes : this)
		{
			// Skips null entries and those whose order equals -1.
			if (ordRes != null && !ordRes._order.equals(-1)) nbOrdres++;
		}
		return nbOrdres;
	}

	@Override
	public IEmpireE getEmpire(IProvinceE provinceE)
	{
		return _empProvToPlay.get(provinceE.getOrdinal());
	}

	@Override
	public int getNbMissingAdjusts(DiplomacyBase db, IEmpireE empire)
	{
		// Expected minus entered for one empire, e.g. 2 expected and 1 entered leaves 1 missing.
		return getNbAdjsExpected(db, empire) - getNbAdjustsEntered(empire);
	}

	private int getNbAdjustsEntered(IEmpireE empire)
	{
		int nbAdjsEntered = 0;
		for (OrderResol orderResol : this)
		{
			// An adjustment counts for the empire encoded in the order itself.
			if (orderResol != null && !orderResol._order.equals(-1)
					&& _coder.extractEmpire(orderResol._order) == empire) nbAdjsEntered++;
		}
		return nbAdjsEntered;
	}

	@Override
	public int getNbOrdersMissingStringId(DiplomacyBase db)
	{
		return R.plurals.mof_hint_nbOrders;
	}

	@Override
	boolean orderNeedsOtherEmpires(Number nOrder, DiplomacyBase db)
	{
		// Every empire is played here, so no order waits on another player.
		return false;
	}

	@Override
	public void saveNewOrders()
	{
	}

}
