/*
 * Order state for a tutorial where all player empires' units are played, as in the sandbox, but
 * orders are reloaded from the board each time. Provinces from every player empire are gathered
 * with an ordinal-to-empire map that backs getEmpire and per-empire adjustment counts. Nothing is
 * stored; saveNewOrders does nothing.
 */
package com.syvelia.conspiracy.app.map;

import android.util.SparseArray;

import com.syvelia.android.utils.ArrayConverter;
import com.syvelia.conspiracy.app.R;
import com.syvelia.conspiracy.conteneur.ConspiracyConst;
import com.syvelia.conspiracy.libDiplomacy.DiplomacyBase;
import com.syvelia.conspiracy.libDiplomacy.Unite;
import com.syvelia.conspiracy.libDiplomacy.carte.IEmpireE;
import com.syvelia.conspiracy.libDiplomacy.carte.IProvinceE;

import java.util.List;

public class AppOrdersTuto extends AppOrdersInteractiveA
{

	/**
	 * Owning empire keyed by province ordinal, filled by fillProvToPlay.
	 */
	private SparseArray<IEmpireE> _empProvToPlay;

	public AppOrdersTuto(DiplomacyBase db)
	{
		super(db);
		_empProvToPlay = new SparseArray<IEmpireE>();
		// The map must exist before initTuto, since filling provinces writes into it.
		initTuto(db);
	}

	private void initTuto(DiplomacyBase db)
	{
		fillToPlayArrays(db, _provincesToPlay, _unitsToPlay);
		calculateNbOrdersExpected(db, _provincesToPlay);
		loadOrders(db);
	}

	@Override
	public void loadOrders(DiplomacyBase db)
	{
		// Board orders are loaded into the last orders first, then the board's order list,
		// converted to a long array, is set as the last orders.
		loadBoardOrders(_lastOrders, db);
		setLastOrdersResols(ArrayConverter.list2longTab(db.getOrdres()), db, true);
	}

	@Override
	public IEmpireE getEmpire(IProvinceE provinceE)
	{
		return _empProvToPlay.get(provinceE.getOrdinal());
	}

	@Override
	public int getNbOrdersEntered()
	{
		int nbOrdres = 0;
		for (OrderResol ordRes : this)
		{
			if (ordRes != null && !ordRes._order.equals(-1)) nbOrdres++;
		}
		return nbOrdres;
	}

	@Override
	public int getNbMissingAdjusts(DiplomacyBase db, IEmpireE empire)
	{
		// Expected minus entered for one empire, e.g. 3 expected and 3 entered leaves 0 missing.
		return getNbAdjsExpected(db, empire) - getNbAdjustsEntered(empire);
	}

	private int getNbAdjustsEntered(IEmpireE empire)
	{
		int nbAdjsEntered = 0;
		for (OrderResol orderResol : this)
		{
			// An adjustment counts for the empire encoded in the order, skipping null entries and
			// -1 orders.
			if (orderResol != null && !orderResol._order.equals(-1)
					&& _coder.extractEmpire(orderResol._order) == empire) nbAdjsEntered++;
		}
		return nbAdjsEntered;
	}

	@Override
	void calculateNbOrdersExpected(DiplomacyBase db, List<IProvinceE> provincesToPlay)
	{
		// Follows the phase under the cursor; in BILAN it sums the adjustments each player empire
		// owes.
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

	public void resetToPlayArrays(DiplomacyBase db)
	{
		// All three collections are cleared first so the refill does not duplicate entries.
		_provincesToPlay.clear();
		_unitsToPlay.clear();
		_empProvToPlay.clear();

		this.fillToPlayArrays(db, _provincesToPlay, _unitsToPlay);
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
	public int getNbOrdersMissingStringId(DiplomacyBase db)
	{
		return R.plurals.mof_hint_nbOrders;
	}

	@Override
	boolean orderNeedsOtherEmpires(Number nOrder, DiplomacyBase db)
	{
		return false;
	}

	@Override
	public void saveNewOrders()
	{
	}

}
