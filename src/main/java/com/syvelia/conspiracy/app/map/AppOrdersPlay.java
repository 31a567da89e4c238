/*
 * Keeps one player's orders for a game in step with a stored OrdresPartie record and with the
 * orders the server reports. The constructor finds the player's empire, fills the provinces and
 * units to play, computes how many orders are expected, then loads or creates the stored record
 * and pushes its orders into the inherited last-orders state. Edits go out through saveNewOrders,
 * which recomputes the submission state, and each mutator writes the record back with MAJOrdre.
 * The static syncServerOrders merges server orders into the stored record, and compareOrdersArrays
 * compares order lists regardless of position.
 */
package com.syvelia.conspiracy.app.map;

import com.syvelia.android.utils.ArrayConverter;
import com.syvelia.conspiracy.app.R;
import com.syvelia.conspiracy.app.data.DatabaseHandler;
import com.syvelia.conspiracy.app.data.OrdresPartie;
import com.syvelia.conspiracy.conteneur.ConspiracyConst;
import com.syvelia.conspiracy.conteneur.InfoPartie;
import com.syvelia.conspiracy.libDiplomacy.DiplomacyBase;
import com.syvelia.conspiracy.libDiplomacy.carte.IEmpireE;
import com.syvelia.conspiracy.libDiplomacy.carte.IProvinceE;

import java.util.List;

public class AppOrdersPlay extends AppOrdersInteractiveA
{

	/**
	 * Submission state of the stored orders, each tied to the light drawable shown for it.
	 */
	public enum SubmittedEnum
	{
		NOT_SUBMITTED(R.drawable.red_light),
		SUBMITTED(R.drawable.green_light),
		SUBMITTED_BUT_CHANGED(R.drawable.orange_light);

		private final int _idLight;

		private SubmittedEnum(int idLight)
		{
			_idLight = idLight;
		}

		public int getIdLight()
		{
			return _idLight;
		}
	}

	private final DatabaseHandler _dbHandler;
	/**
	 * Current stored record; ordersChanged and setDbOrders replace it, and most getters read from
	 * it.
	 */
	private OrdresPartie _dbOrders;
	private final IEmpireE _empireE;
	/**
	 * Set by setResolTypeIntent and only recorded when setOrdersSent runs, so the setter must be
	 * called first.
	 */
	private boolean _resolTypeIntent;

	public AppOrdersPlay(DatabaseHandler dbHandler, DiplomacyBase db, InfoPartie infoPartie)
	{
		super(db);
		_dbHandler = dbHandler;
		// The player's empire is picked by index into the array of player empires.
		_empireE = db.getCarte().getEmpiresJoueursE()[infoPartie.getJoueurIdEmpire()];
		_resolTypeIntent = false;
		// Provinces must be filled before the expected count is computed, since outside the BILAN
		// phase that count is the province list size.
		fillUnitsProvToPlay(db, db.getEmpire(_empireE), _provincesToPlay, _unitsToPlay);
		calculateNbOrdersExpected(db, _provincesToPlay);
		_dbOrders = getDbOrders(infoPartie, db.getNbPhasesDeJeuTotales());
		setLastOrdersResols(_dbOrders.getOrdres(), db, true);
	}

	@Override
	void calculateNbOrdersExpected(DiplomacyBase db, List<IProvinceE> provincesToPlay)
	{
		// In the BILAN phase the player owes adjustments rather than one order per province.
		if (db.getPhaseJeuCourante() == ConspiracyConst.PhaseJeuEnum.BILAN)
		{
			_nbOrdersExpected = getNbAdjsExpected(db, _empireE);
		} else
		{
			_nbOrdersExpected = provincesToPlay.size();
		}
	}

	/**
	 * Adds the provinces to this object's own province list; every province here belongs to the
	 * one player empire, so no per-province empire map is kept.
	 */
	@Override
	void fillProvToPlay(List<IProvinceE> provincesToPlayOut, List<IProvinceE> provinces, IEmpireE empire)
	{
		_provincesToPlay.addAll(provinces);
	}


	/**
	 * Loads the stored record for the game, creating and storing an empty one if none exists.
	 */
	private OrdresPartie getDbOrders(InfoPartie infoPartie, int nbPhasesDeJeuTotales)
	{
		OrdresPartie dbOrders = _dbHandler.getOrdre(infoPartie.getId());
		if (dbOrders == null)
		{
			dbOrders = new OrdresPartie(infoPartie.getId(), nbPhasesDeJeuTotales, infoPartie.isOrdresAttendus());
			_dbHandler.setOrdre(dbOrders);
		}

		// A record built for a different phase count is replaced by a fresh one, dropping its
		// orders; e.g. a record for 12 phases in a game now at 13 is discarded and rewritten.
		if (dbOrders.getNbPhases() != nbPhasesDeJeuTotales)
		{
			dbOrders = new OrdresPartie(infoPartie.getId(), nbPhasesDeJeuTotales, infoPartie.isOrdresAttendus());
			_dbHandler.MAJOrdre(dbOrders);
		}

		return dbOrders;
	}

	/**
	 * Reloads the record and reports a change when either the working orders or the submitted
	 * orders differ as unordered sets; only then is the new record adopted and pushed to the
	 * inherited state.
	 */
	@Override
	public boolean ordersChanged(InfoPartie infoPartie, DiplomacyBase db)
	{
		OrdresPartie dbOrdersNew = getDbOrders(infoPartie, db.getNbPhasesDeJeuTotales());
		boolean ordresChanges = !AppOrdersPlay.compareOrdersArrays(dbOrdersNew.getOrdres(), _dbOrders.getOrdres()) || !AppOrdersPlay.compareOrdersArrays(
				dbOrdersNew.getOrdresSoumis(), _dbOrders.getOrdresSoumis());
		if (ordresChanges) setDbOrders(dbOrdersNew, db);
		return ordresChanges;
	}

	private void setDbOrders(OrdresPartie dbOrders, DiplomacyBase db)
	{
		_dbOrders = dbOrders;
		setLastOrdersResols(_dbOrders.getOrdres(), db, true);
	}

	@Override
	public void saveNewOrders()
	{
		long[] newOrdres = getArrayOrders(_lastOrders);
		SubmittedEnum stateSubmitted = _dbOrders.getNumEtatSoumis();
		// Orders never submitted stay NOT_SUBMITTED; otherwise the state is SUBMITTED when the new
		// orders match the submitted ones and SUBMITTED_BUT_CHANGED when they do not.
		if (stateSubmitted == SubmittedEnum.NOT_SUBMITTED)
		{
		} else
		{
			if (compareOrdersArrays(newOrdres, _dbOrders.getOrdresSoumis()))
			{
				stateSubmitted = SubmittedEnum.SUBMITTED;
			} else
			{
				stateSubmitted = SubmittedEnum.SUBMITTED_BUT_CHANGED;
			}
		}
		_dbOrders.updateOrders(newOrdres, stateSubmitted);
		_dbHandler.MAJOrdre(_dbOrders);
	}

	public void setResolTypeIntent(boolean resolImmediate)
	{
		_resolTypeIntent = resolImmediate;
	}

	public void setOrdersSent()
	{
		_dbOrders.setOrdresEnvoyes(_resolTypeIntent);
		_dbHandler.MAJOrdre(_dbOrders);
	}

	public void resetLastOrders()
	{
		_dbOrders.resetOrdres();
		_dbHandler.MAJOrdre(_dbOrders);
		// Passes a null game base when pushing the cleared orders into the inherited state.
		setLastOrdersResols(_dbOrders.getOrdres(), null, true);
	}

	/**
	 * Reverts to the sent orders only when they were changed after submission, and returns whether
	 * that happened.
	 */
	public boolean reloadSentOrders(DiplomacyBase db)
	{
		boolean changed = false;
		if (_dbOrders.getNumEtatSoumis() == SubmittedEnum.SUBMITTED_BUT_CHANGED)
		{
			changed = true;
			_dbOrders.reloadSentOrders();
			_dbHandler.MAJOrdre(_dbOrders);
			setLastOrdersResols(_dbOrders.getOrdres(), db, true);
		}
		return changed;
	}

	public void setStartValidationSent()
	{
		_dbOrders.setStartValidationSent();
		_dbHandler.MAJOrdre(_dbOrders);
	}

	public void setResponseDrawSent()
	{
		_dbOrders.setResponseDrawSent();
		_dbHandler.MAJOrdre(_dbOrders);
	}

	public boolean isResolImmediate()
	{
		return _dbOrders.isResolImmediate();
	}

	public SubmittedEnum getSubmittedState()
	{
		return _dbOrders.getNumEtatSoumis();
	}

	public int getSubmittedStateRes()
	{
		return _dbOrders.getNumEtatSoumis().getIdLight();
	}

	public boolean isOrdersSubmittedButChanged()
	{
		return _dbOrders.getNumEtatSoumis() == SubmittedEnum.SUBMITTED_BUT_CHANGED;
	}

	@Override
	public IEmpireE getEmpire(IProvinceE provinceE)
	{
		return _empireE;
	}

	/**
	 * Counts stored orders that are not -1, e.g. {3, -1, 8} gives 2.
	 */
	@Override
	public int getNbOrdersEntered()
	{
		int nbOrdres = 0;
		for (long ordDb : _dbOrders.getOrdres())
		{
			if (ordDb != -1) nbOrdres++;
		}
		return nbOrdres;
	}

	public boolean isResponseDrawSent()
	{
		return _dbOrders.isResponseDrawSent();
	}

	public boolean isStartValidationSent()
	{
		return _dbOrders.isStartValidationSent();
	}

	/**
	 * The empire argument is not used; the single player's missing count comes from the base
	 * class.
	 */
	@Override
	public int getNbMissingAdjusts(DiplomacyBase db, IEmpireE empire)
	{
		return getNbMissingOrders();
	}

	@Override
	public int getNbOrdersMissingStringId(DiplomacyBase db)
	{
		// Picks the build hint when the empire's adjustment is positive and the disband hint
		// otherwise.
		return isAdjPositive(_empireE, db) ? R.plurals.mof_hint_nbUnitsCreate : R.plurals.mof_hint_nbUnitsDisband;
	}

	@Override
	boolean orderNeedsOtherEmpires(Number nOrder, DiplomacyBase db)
	{
		switch (_coder.extractTypeOrdre(nOrder))
		{
		// An attack needs another empire only when it is convoyed and the base says it cannot be
		// convoyed on its own.
		case attaquer:
			if (_coder.isAttaqueConvoyee(nOrder) && !db.isConvoiAutonomePossible(nOrder))
			{
				return true;
			} else
				return false;

		case suppAtt:
		case suppTen:
		case convoyer:
			// Supports and convoys need another empire when the unit in the order's province at
			// index 1 belongs to someone else.
			if (db.getUnitEmpire((_coder.extractNumProvinceOrdre(nOrder, 1)).getProvince()) != _empireE)
				return true;
			else
				return false;

		default:
			return false;
		}
	}

	/**
	 * With server orders, local non-empty orders are kept as working orders unless the local state
	 * is SUBMITTED and they differ from the server's; e.g. local SUBMITTED {4,6} against server
	 * {4,7} is overwritten by the server's orders. Without server orders, local orders are kept,
	 * submitted orders are emptied and the state follows whether orders are expected.
	 */
	public static void syncServerOrders(DatabaseHandler db, InfoPartie infoPartie)
	{
		OrdresPartie dbOrdres;
		long[] ordresServeur = ArrayConverter.list2longTab(infoPartie.getJoueurOrdres());
		boolean ordresResImmed = infoPartie.isResolImm();
		boolean ordresSoumissionAttendus = infoPartie.isOrdresAttendus();
		int idPartie = infoPartie.getId();
		OrdresPartie bdOrdres = db.getOrdre(idPartie);

		if (bdOrdres == null)
		{
			// The missing record is built from the game's phase count as reported in InfoPartie.
			bdOrdres = new OrdresPartie(idPartie, infoPartie.getNbPhase(), infoPartie.isOrdresAttendus());
			db.setOrdre(bdOrdres);
		}

		if (ordresServeur != null)
		{
			long[] ordresToutSoumis = bdOrdres.getOrdres();
			boolean noOrdreEnregistre = containsNoOrders(ordresToutSoumis);
			boolean ordresSontSoumis = (!noOrdreEnregistre && compareOrdersArrays(ordresServeur, ordresToutSoumis));
			// Entered when local orders exist and either were not marked SUBMITTED or equal the
			// server's; the state becomes SUBMITTED only in the equal case.
			if (!noOrdreEnregistre && (bdOrdres.getNumEtatSoumis() != SubmittedEnum.SUBMITTED || ordresSontSoumis))
			{
				SubmittedEnum stateSubmitted = (ordresSontSoumis) ? SubmittedEnum.SUBMITTED : SubmittedEnum.SUBMITTED_BUT_CHANGED;

				dbOrdres = new OrdresPartie(bdOrdres.getIdPartie(), bdOrdres.getNbPhases(), ordresResImmed, ordresToutSoumis, ordresServeur,
						stateSubmitted, bdOrdres.isResponseDrawSent(), bdOrdres.isStartValidationSent());

			} else
			{
				dbOrdres = new OrdresPartie(bdOrdres.getIdPartie(), bdOrdres.getNbPhases(), ordresResImmed, ordresServeur, ordresServeur,
						SubmittedEnum.SUBMITTED, bdOrdres.isResponseDrawSent(), bdOrdres.isStartValidationSent());
			}
		} else
		{
			dbOrdres = new OrdresPartie(bdOrdres.getIdPartie(), bdOrdres.getNbPhases(), true, bdOrdres.getOrdres(), new long[0], (ordresSoumissionAttendus)
					? SubmittedEnum.NOT_SUBMITTED : SubmittedEnum.SUBMITTED, bdOrdres.isResponseDrawSent(), bdOrdres.isStartValidationSent());
		}
		db.MAJOrdre(dbOrdres);
	}

	/**
	 * Every non -1 order must match some saved order, and every saved order not matched must be
	 * -1; e.g. {5,-1,7} against {7,5} is true, {5} against {5,9} is false because 9 is left over.
	 */
	public static boolean compareOrdersArrays(long[] ordres, long[] ordresSauves)
	{
		// Matched saved slots are marked -1 in this copy so the leftover check can find unmatched
		// ones without altering the caller's array.
		long[] ordresSauvesRestants = ordresSauves.clone();
		boolean ordresSavesPrisEnCompte = true;
		for (long ordre : ordres)
		{
			if (ordre != -1)
			{
				ordresSavesPrisEnCompte = false;
				// The search runs over the original saved array, so a repeated order matches the
				// same saved slot again.
				for (int i = 0; i < ordresSauves.length; i++)
				{
					if (ordre == ordresSauves[i])
					{
						ordresSauvesRestants[i] = -1;
						ordresSavesPrisEnCompte = true;
						break;
					}
				}
				// Stops at the first order with no match; the false result then skips the leftover
				// check.
				if (!ordresSavesPrisEnCompte) break;
			}
		}
		if (ordresSavesPrisEnCompte)
		{
			for (long ordreRestant : ordresSauvesRestants)
			{
				if (ordreRestant != -1)
				{
					ordresSavesPrisEnCompte = false;
					break;
				}
			}
		}
		return ordresSavesPrisEnCompte;
	}

	private static boolean containsNoOrders(long[] ordresToutSoumis)
	{
		// Null, empty and all -1 arrays count as holding no orders.
		if (ordresToutSoumis == null || ordresToutSoumis.length <= 0) return true;
		for (long ordreToutSoumis : ordresToutSoumis)
		{
			if (ordreToutSoumis != -1) return false;
		}
		return true;
	}

}
