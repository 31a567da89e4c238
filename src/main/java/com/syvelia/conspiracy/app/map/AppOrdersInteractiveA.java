package com.syvelia.conspiracy.app.map;

import android.util.SparseArray;

import com.syvelia.conspiracy.conteneur.ConspiracyConst;
import com.syvelia.conspiracy.libDiplomacy.DiploPlateau;
import com.syvelia.conspiracy.libDiplomacy.DiplomacyBase;
import com.syvelia.conspiracy.libDiplomacy.Empire;
import com.syvelia.conspiracy.libDiplomacy.Unite;
import com.syvelia.conspiracy.libDiplomacy.carte.AConspiracyCarte;
import com.syvelia.conspiracy.libDiplomacy.carte.IEmpireE;
import com.syvelia.conspiracy.libDiplomacy.carte.INumProvinceE;
import com.syvelia.conspiracy.libDiplomacy.carte.IProvinceE;

import java.util.ArrayList;
import java.util.List;

/**
 * Keys of both order arrays are province ordinals. An order of -1 means no order has been entered
 * for that slot.
 */
public abstract class AppOrdersInteractiveA extends AppOrdersA {

	/** Toutes les provinces qu'il faut traiter */
	List<IProvinceE> _provincesToPlay;

	/** Toutes les unités qu'il faut traiter */
	List<Unite> _unitsToPlay;

	/**
	 * Conteneur des données à afficher si la liste des ordres concerne la
	 * phase en cours.
	 */
	final SparseArray<OrderResol> _lastOrders;

	/**
	 * Conteneur des données à afficher si la liste des ordres concerne un tour
	 * passé
	 */
	final SparseArray<OrderResol> _pastOrders;

	/**
	 * Booléen indiquant si l'on doit afficher les données de
	 * {@link #_lastOrders} ou de {@link #_pastOrders}.
	 */
	private boolean _displayingLastPhaseOrders;

	private final DiploPlateau _resolBoard;

	/**
	 * Zero until calculateNbOrdersExpected runs.
	 */
	int _nbOrdersExpected;

	AppOrdersInteractiveA(DiplomacyBase diplomacyBase) {
		super(diplomacyBase);
		final AConspiracyCarte carte = diplomacyBase.getCarte();

		_provincesToPlay = new ArrayList<IProvinceE>();
		_unitsToPlay = new ArrayList<Unite>();

		// A separate board tied to the same map, used only to compute the expected outcome of the
		// orders.
		_resolBoard = new DiploPlateau(null);
		_resolBoard.setCarte(carte);

		_lastOrders = new SparseArray<OrderResol>();
		_pastOrders = new SparseArray<OrderResol>();

		_displayingLastPhaseOrders = diplomacyBase.isCurseurPhaseCourante();
	}

	@Override
	public void loadOrders(DiplomacyBase diplomacyBase) {
		// Re-read because the cursor may have moved. Only _pastOrders is reloaded; _lastOrders
		// keeps its entries.
		_displayingLastPhaseOrders = diplomacyBase.isCurseurPhaseCourante();
		if (!_displayingLastPhaseOrders) {
			loadBoardOrders(_pastOrders, diplomacyBase);
		}
	}


	/**
	 * Réinitialise le tableau interne des ordres de la dernière phase de jeu
	 * avec les ordres codés reçus, puis met à jour la résolution (celle de la
	 * phase courante si updateOrdersResols vaut vrai, sinon celle de la phase
	 * du curseur).
	 */
	void setLastOrdersResols(long[] ordersResols, DiplomacyBase diplomacyBase, boolean updateOrdersResols) {
		// Reset first so every province to play has a -1 slot. Codes with no extractable province
		// are dropped, while codes for provinces outside the list are still added.
		initLastOrders(_provincesToPlay);

		for (final long codeOrdre : ordersResols) {
			final Long ordreLong = Long.valueOf(codeOrdre);
			final INumProvinceE unit = _coder
					.extractNumProvinceOrdre(ordreLong, 0);
			if (unit != null) {
				_lastOrders.put(unit.getProvince().getOrdinal(), new OrderResol(
						ordreLong));
			}
		}

		// With a null base, the new entries keep the default resolution of a fresh OrderResol.
		if (diplomacyBase != null) {
			// The first branch resolves _lastOrders; the second resolves the displayed array,
			// which is _lastOrders only while the cursor is on the current phase.
			if(updateOrdersResols){
				updateLastResolution(diplomacyBase);
			} else {
				updateResolution(diplomacyBase);
			}
		}
	}

	/**
	 * Merges into _lastOrders without resetting it, replacing the whole OrderResol for each
	 * province.
	 */
	public void setOrders(List<OrderResol> ordersResols) {
		for (OrderResol ordResol : ordersResols) {
			final INumProvinceE unit = _coder
					.extractNumProvinceOrdre(ordResol._order, 0);
			if (unit != null) {
				_lastOrders.put(unit.getProvince().getOrdinal(), ordResol);
			}
		}
	}

	/**
	 * Réinitilise le tableau {@link #_lastOrders} pour y contenir une
	 * {@link OrderResol} sans ordre (-1) pour chaque province fournie en
	 * paramètre.
	 * 
	 * @param provincesToPlay
	 *            La liste des provinces concernées, dont l'ordinal est
	 *            utilisé comme clef au tableau.
	 */
	private void initLastOrders(List<IProvinceE> provincesToPlay) {
		_lastOrders.clear();
		for (final IProvinceE provinceToPlay : provincesToPlay) {
			_lastOrders.put(provinceToPlay.getOrdinal(), new OrderResol(
					Integer.valueOf(-1)));
		}
	}

	void fillUnitsProvToPlay(DiplomacyBase diplomacyBase, Empire joueur,
			List<IProvinceE> provinces,
			List<Unite> unites) {
		IEmpireE empire = joueur.getEmpire();
		switch (diplomacyBase.getPhaseJeuCurseur()) {
		case PRINTEMPS:
		case AUTOMNE:
			fillUnitsProvToPlay(provinces, joueur.getListeUnitesEnPlace(), unites, empire);
			break;
		case ETE:
		case HIVER:
			fillUnitsProvToPlay(provinces, joueur.getListeUnitesDelogees(), unites, empire);
			break;
		case BILAN:
			// A positive balance lists build provinces and a negative one lists units in place.
			// For example, 4 centres and 6 units give -2 and list the units. Zero lists nothing.
			final int adjustmentNumber = joueur.getNbCentres() - joueur.getNbTotalUnites();
			if (adjustmentNumber > 0) {
				fillProvToPlay(provinces, diplomacyBase.getProvincesCreer(empire), empire);
			} else if (adjustmentNumber != 0) {
				fillUnitsProvToPlay(provinces, joueur.getListeUnitesEnPlace(), unites, empire);
			}
			break;
		default:
			break;
		}
	}

	private void fillUnitsProvToPlay(List<IProvinceE> provinces, List<Unite> newUnites, List<Unite> unites, IEmpireE empire) {
		unites.addAll(newUnites);
		fillProvToPlay(provinces, unitsToProvinces(newUnites), empire);
	}

	private List<IProvinceE> unitsToProvinces(List<Unite> unites) {
		final List<IProvinceE> provinces = new ArrayList<IProvinceE>(unites.size());
		for (final Unite unite : unites) {
			provinces.add(unite.getProvince());
		}
		return provinces;
	}

	abstract void calculateNbOrdersExpected(DiplomacyBase diplomacyBase, List<IProvinceE> provincesToPlay);

	abstract void fillProvToPlay(List<IProvinceE> provincesToPlay, List<IProvinceE> provinces, IEmpireE empire);

	/*******************************************************************************************************
	 * 
	 * 
	 * Dans cette section : fonctions de gestion des ordres
	 * 
	 *******************************************************************************************************/

	@Override
	SparseArray<OrderResol> getOrdersResols() {
		return _displayingLastPhaseOrders ? _lastOrders : _pastOrders;
	}

	@Override
	SparseArray<OrderResol> getLastOrdersResols() {
		return _lastOrders;
	}

	/**
	 * Remplace l'ordre de la province et retourne l'ordre précédent, ou -1 si
	 * aucun ordre n'est attendu dans cette province.
	 */
	public Number putOrder(IProvinceE prov, Number ordreBin) {
		// Edits the displayed array in place. A province without a slot is left unchanged and -1
		// is returned.
		Number ordreATrouver = -1;
		final OrderResol orderResol = getOrdersResols().get(prov.getOrdinal());
		if (orderResol != null) {
			ordreATrouver = orderResol.getOrderBin();
			orderResol._order = ordreBin;
		}
		return ordreATrouver;
	}

	/**
	 * Indique si l'utilisateur peut déterminer un ordre pour l'unité.
	 * 
	 * @return true si la province est en zone de commandement de l'utilisateur,
	 *         faux sinon
	 */
	public boolean expectOrderAt(IProvinceE prov) {
		return getOrderResol(prov) != null;
	}

	/**
	 * Indique si l'utilisateur a déterminé un ordre pour l'unité.
	 * 
	 * @return true si la province est en zone de commandement de l'utilisateur
	 *         et que l'utilisateur a choisi un ordre, faux sinon
	 */
	public boolean hasOrderAt(IProvinceE prov) {
		final OrderResol orderResol = getOrderResol(prov);
		return orderResol != null && !orderResol._order.equals(-1);
	}

	public void updateResolution(DiplomacyBase diplomacyBase) {
		updateResolution(getOrdersResols(), diplomacyBase, diplomacyBase.getPhaseJeuCurseur());
	}

	private void updateLastResolution(DiplomacyBase diplomacyBase) {
		updateResolution(_lastOrders, diplomacyBase, diplomacyBase.getPhaseJeuCourante());
	}

	/**
	 * Sous-fonction de setLastOrdersResols et de updateResolution servant à
	 * mettre à jour la résolution de chaque ordre passé en paramètre
	 **/
	private void updateResolution(final SparseArray<OrderResol> ordersResols, DiplomacyBase diplomacyBase, ConspiracyConst.PhaseJeuEnum phaseJeuCurseur) {
		final int nbLastOrders = ordersResols.size();

		// The board does not resolve adjustments, so every resolution is cleared to 0.
		if (phaseJeuCurseur == ConspiracyConst.PhaseJeuEnum.BILAN) {

			/*
			 * Réinitialise la résolution de chaque unité
			 */
			for (int unit = 0; unit < nbLastOrders; unit++) {
				final OrderResol orderResol = ordersResols.valueAt(unit);

				orderResol._resol = 0;
			}
		} else {
			try {
				// Precondition: the board returns one byte per entered order, in ascending key
				// order. l advances for every entered order, even when its result is ignored, to
				// stay aligned with that list.
				List<Byte> listeChoices = _resolBoard
						.resolution(getListOrders(ordersResols));
				int l = 0;

				/*
				 * Parcours de chaque unité ayant reçu un ordre afin de copier
				 * le résultat supposé de leur ordre respectif (0x40 : résultat
				 * inconnu)
				 */
				for (int i = 0; i < nbLastOrders; i++) {
					final OrderResol orderResol = ordersResols.valueAt(i);

					// An order that needs other empires keeps 0x40.
					byte resolution = 64;
					if (!orderResol._order.equals(-1)) {
						if (!orderNeedsOtherEmpires(orderResol._order,
								diplomacyBase)) {
							resolution = listeChoices.get(l);
						}
						l++;
					}
					// Compared before the overwrite, so the flag reflects this pass only.
					orderResol._resolChanged = resolution != orderResol._resol;
					orderResol._resol = resolution;
				}

			} catch (final Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Retourne le nombre d'ordres que l'utilisateur doit donner (dans le cas
	 * des ajustements, correspond au nombre d'unités à déplacer)
	 * 
	 * @return Le nombre d'ordre à donner
	 */
	public int getNbOrdersExpected() {
		return _nbOrdersExpected;
	}

	/**
	 * Retourne le nombre d'ordres restants à donner
	 * 
	 */
	public int getNbMissingOrders() {
		// Can be negative when more orders are entered than expected.
		return getNbOrdersExpected() - getNbOrdersEntered();
	}

	int getNbAdjsExpected(DiplomacyBase diplomacyBase, IEmpireE empire) {
		final Empire joueur = diplomacyBase.getEmpire(empire);
		final int nbAdjustements = joueur.getNbCentres() - joueur.getNbTotalUnites();
		// Builds are capped by the available build provinces, and disbands equal the surplus. For
		// example, 7 centres, 4 units and 2 build provinces give 2, and 3 centres with 5 units
		// also give 2.
		return nbAdjustements > 0 ? Math.min(nbAdjustements,
				diplomacyBase.getProvincesCreer(empire).size())
				: -nbAdjustements;
	}

	public abstract int getNbMissingAdjusts(DiplomacyBase diplomacyBase,
			IEmpireE empireJoueur);

	public List<IProvinceE> getProvincesToPlay() {
		return _provincesToPlay;
	}

	public List<Unite> getUnitsToPlay() {
		return _unitsToPlay;
	}

	/**
	 * Indique si l'empire du joueur a un solde d'adjustement positif (c'est à
	 * dire s'il est en mesure d'installer de nouvelles unités)<br/>
	 * Cette fonction n'a de sens que si jeu est dans une phase d'ajustement
	 * 
	 * @return Vrai si le nombre de centres contrôlés par l'empire du joueur est
	 *         supérieur au nombre d'unités de l'empire. Faux sinon
	 */
	public boolean isAdjPositive(IProvinceE countryResidence,
			DiplomacyBase diplomacyBase) {
		return isAdjPositive(getEmpire(countryResidence), diplomacyBase);
	}

	boolean isAdjPositive(IEmpireE empire, DiplomacyBase diplomacyBase) {
		final Empire joueur = diplomacyBase.getEmpire(empire);
		return joueur.getNbCentres() > joueur.getNbTotalUnites();
	}

	/**
	 * Always inspects _lastOrders, whichever array is displayed. Only entered orders with the 0x40
	 * bit set count.
	 */
	public boolean containsUnsureOrders() {
		boolean contientModifAuto = false;

		final SparseArray<OrderResol> lastOrdersResols = getLastOrdersResols();
		for (int i = 0, len = lastOrdersResols.size(); i < len; i++) {
			final OrderResol orderResol = lastOrdersResols.valueAt(i);
			if (!orderResol._order.equals(-1)
					&& (orderResol._resol & 0x40) != 0) {
				contientModifAuto = true;
				break;
			}
		}

		return contientModifAuto;
	}

	public boolean containsInvalidOrders() {
		boolean contientInvalides = false;

		final SparseArray<OrderResol> lastOrdersResols = getLastOrdersResols();
		for (int i = 0, len = lastOrdersResols.size(); i < len; i++) {
			byte resol = lastOrdersResols.valueAt(i)._resol;
			// A -1 slot counts when its resolution is nonzero without 0x40, so it depends on the
			// last resolution pass.
			if ((resol & 0x40) == 0
					&& resol != 0) {
				contientInvalides = true;
				break;
			}
		}

		return contientInvalides;
	}

	public abstract int getNbOrdersEntered();

	public abstract IEmpireE getEmpire(IProvinceE prov);

	public abstract int getNbOrdersMissingStringId(DiplomacyBase diplomacyBase);

	abstract boolean orderNeedsOtherEmpires(Number orderBin,
			DiplomacyBase diplomacyBase);

	public abstract void saveNewOrders();

	public boolean isExtendedCoding() {
		return _coder.isOrdreEtendu();
	}

}
