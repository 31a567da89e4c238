package com.syvelia.conspiracy.libDiplomacy;

import com.syvelia.conspiracy.libDiplomacy.carte.AConspiracyCarte;
import com.syvelia.conspiracy.libDiplomacy.carte.DiploConst;
import com.syvelia.conspiracy.libDiplomacy.carte.IEmpireE;
import com.syvelia.conspiracy.libDiplomacy.carte.INumProvinceE;
import com.syvelia.conspiracy.libDiplomacy.data.ACodageBinaire;
import com.syvelia.conspiracy.libDiplomacy.data.CodageBinFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * Order decoded from a Number. _status is a bit field: 0x01 invalide, 0x02 coupe, 0x04 echec, 0x08
 * delogee, 0x10 detruite, 0x20 paradoxe. Success means no bit other than 0x20 is set.
 */
abstract class DiploOrdre {
	/* statuts possibles : invalide, coupe, echec, delogee, detruite, succes, paradoxe */
	private byte _status;
	/* vrai si l'ordre a ete tague comme pris dans un paradoxe */
	private boolean _tagueParadoxe;
	/* boolean, vrai si l'ordre a ete resolu */
	private boolean _resolu;
	/* codeur capable d'encoder et decoder les donnees d'ordres sur des bytes */
	ACodageBinaire _codeur;
	private List<DiploCase> _casesPlateau;
	AConspiracyCarte _carte;
	// Les differentes donnees decodees de l'ordre
	private Number _ordreBinaire;
	private DiploConst.OrdreEnum _type;
	DiploConst.UniteEnum _typeUnite;
	private IEmpireE _typeEmpire;
	private INumProvinceE _numProvince1;
	private INumProvinceE _numProvince2;
	private INumProvinceE _numProvince3;
	DiploCase _caseOccupee;
	private DiploCase _caseOrdre1;
	private DiploCase _caseOrdre2;
	private DiploCase _caseDelogeuse;
	DiploEmpire _empire;
	
	List<DiploOrdre> _listeSupport;

	public abstract void attribueDependance();

	public abstract void resoudre(List<DiploOrdre> ordreDuTour);

	/* Constructeur */
	DiploOrdre(AConspiracyCarte carte, Number ordre, List<DiploCase> casesPlateau) {
		_carte = carte;
		_casesPlateau = casesPlateau;
		_codeur = CodageBinFactory.getCodeur(carte);
		_ordreBinaire = ordre;
		// decodage du type d'ordre
		_type = _codeur.extractTypeOrdre(ordre);
		// decodage du type de l'unite
		_typeUnite = _codeur.extractTypeUniteOrdre(ordre);
		// decodage de l'empire
		_typeEmpire = _codeur.extractEmpire(ordre);
		// decodage des num de provinces
		_numProvince1 = _codeur.extractNumProvinceOrdre(ordre, 0);
		_numProvince2 = _codeur.extractNumProvinceOrdre(ordre, 1);
		_numProvince3 = _codeur.extractNumProvinceOrdre(ordre, 2);
		// recuperation des cases
		_caseOccupee = extractCase(_numProvince1);
		_caseOrdre1 = extractCase(_numProvince2);
		_caseOrdre2 = extractCase(_numProvince3);
		_empire = null;
		_caseDelogeuse = null;
		_listeSupport = new ArrayList<DiploOrdre>();
		_tagueParadoxe = false;
		clearStatus();
	}

	/* Creation d'un ordre bis */
	DiploOrdre(AConspiracyCarte carte, Number ordre, byte status, List<DiploCase> casesPlateau) {
		// The delegated constructor clears the status first. The given status then replaces it,
		// and the order counts as already resolved.
		this(carte, ordre, casesPlateau);
		_status = status;
		_resolu = true;
	}
	
	void clearStatus(){
		// Keeps only the paradox bit (0x20) and drops every outcome bit, so an order can be
		// resolved again.
		_status=(byte) (_status&0x20);
		_resolu = false;
	}

	/*
	 * Methode qui sort l'ordre sous format Number si par hasard on avait besoin
	 * de le comparer a un binaire.
	 */
	Number getOrdreBinaire() {
		return _ordreBinaire;
	}

	/*
	 * Methode qui renvoie la case correspondant au numero de province
	 */
	private DiploCase extractCase(INumProvinceE provEnum) {
		// A null province number gives a null case. Otherwise the province ordinal is the index
		// into _casesPlateau.
		if (provEnum != null) {
			// osef de si c'est plein d'eau ou terrestre
			return _casesPlateau.get(provEnum.getProvince().getOrdinal());
		} else {
			return null;
		}
	}

	
	/* getter pour les num province occupee */
	INumProvinceE getNumProvCaseOccupee() {
		return _numProvince1;
	}

	/* getter pour les num province supportee */
	INumProvinceE getNumProvCaseSupportee() {
		if (isSupportAttaque() || isSupportTenir()) {
			return _numProvince2;
		} else {
			return null;
		}
	}
	
	/* getter pour les num province convoyee */
	INumProvinceE getNumProvCaseConvoyee() {
		if (isConvoi() ) {
			return _numProvince2;
		} else {
			return null;
		}
	}
	
	/* getter pour les num province attaquee */
	INumProvinceE getNumProvCaseAttaquee() {
		// The attacked province is the second number for an attack, and the third for a
		// support-attack or a convoy.
		if (isAttaque()) {
			return _numProvince2;
		} else if (isSupportAttaque() || isConvoi()) {
			return _numProvince3;
		} else {
			return null;
		}
	}

	/* getter pour les retraites */
	INumProvinceE getNumProvCaseDeRetraite() {
		if (isRetraiter()) {
			return _numProvince2;
		} else {
			return null;
		}
	}
	
	/* getter pour transformation */
	INumProvinceE getNumProvCaseTransformee() {
		if (isTransformer()) {
			return _numProvince2;
		} else {
			return null;
		}
	}

	/* getter pour la case occupee */
	DiploCase getCaseOccupee() {
		return _caseOccupee;
	}

	/* getter pour la case supportee */
	DiploCase getCaseSupportee() {
		if (isSupportAttaque() || isSupportTenir()) {
			return _caseOrdre1;
		} else {
			return null;
		}
	}
	/* getter pour la case convoyee */
	DiploCase getCaseConvoyee() {
		if (isConvoi()) {
			return _caseOrdre1;
		} else {
			return null;
		}
	}

	/* getter pour la case attaquee */
	DiploCase getCaseAttaquee() {
		if (isAttaque()) {
			return _caseOrdre1;
		} else if (isSupportAttaque() || isConvoi()) {
			return _caseOrdre2;
		} else {
			return null;
		}
	}
	/* getter pour la case de retraite */
	DiploCase getCaseDeRetraite() {
		if (isRetraiter()) {
			return _caseOrdre1;
		} else {
			return null;
		}
	}

	/* getter du type d'unite */
	protected DiploConst.UniteEnum getTypeUnite() {
		return _typeUnite;
	}
	/* s'il s'agit d'une armee */
	protected boolean isArmee(){
		return _typeUnite==DiploConst.UniteEnum.armee;
	}
	/* getter du type d'empire */
	protected IEmpireE getTypeEmpire() {
		return _typeEmpire;
	}
	
	void affecteEmpire(DiploEmpire empire){
		_empire = empire;
	}

	/* si l'ordre est d'attaquer */
	protected boolean isAttaque() {
		return (_type == DiploConst.OrdreEnum.attaquer);
	}

	/* si l'ordre est de supporter une attaque */
	boolean isSupportAttaque() {
		return (_type == DiploConst.OrdreEnum.suppAtt);
	}

	/* si l'ordre est de supporter une tenue */
	boolean isSupportTenir() {
		return (_type == DiploConst.OrdreEnum.suppTen);
	}
	
	/* si l'ordre est de tenir */
	protected boolean isTenir() {
		return (_type == DiploConst.OrdreEnum.tenir);
	}

	/* si l'ordre est de convoyer une armee */
	protected boolean isConvoi() {
		return (_type == DiploConst.OrdreEnum.convoyer);
	}

	/* si l'ordre est une retraite */
	protected boolean isRetraiter() {
		return (_type == DiploConst.OrdreEnum.retraiter);
	}
	
	/* si l'ordre est de disperser */
	boolean isDisperser() {
		return (_type == DiploConst.OrdreEnum.disperser);
	}
	/* si l'ordre est de creer une unite */
	boolean isCreer() {
		return (_type == DiploConst.OrdreEnum.creer);
	}
	/* si l'ordre est de detruire une unite */
	boolean isDetruire() {
		return (_type == DiploConst.OrdreEnum.detruire);
	}

	boolean isTransformer() {
		return (_type == DiploConst.OrdreEnum.transformer);
	}
	
	/* Methode qui renvoie si l'unite de la case peut se retraiter */
	boolean isCaseRetraite() {
		// une unite peut se retraiter vers une case si :
		// - la case n'a pas eu un standoff
		// - la case est libre apres resolution
		// - ce n'est pas la case d'ou vient l'unite qui l'a delogee
		List<DiploCase> caseDestination = _caseOccupee.getCaseDestination();
		// The case the dislodging unit came from is never a retreat target.
		caseDestination.remove(_caseDelogeuse);
		boolean retraitePossible = false;
		// One destination that has no standoff and is free after resolution is enough.
		for (DiploCase cd : caseDestination) {
			if (!cd.isStandoff() && cd.isLibreApresResolution()) {
				retraitePossible = true;
			}
		}
		return retraitePossible;
	}

	/*
	 * Methode qui renvoie la force de l'ordre : 1 + le nombre d'ordres de
	 * support
	 */
	protected int getForce() {
		// For example, an order with 2 supports left has a force of 3.
		return 1 + _listeSupport.size();
	}

	/*
	 * Methode qui renvoie si le mouvement est illegal
	 */
	protected boolean isMvtIllegal(boolean isArmee, INumProvinceE numProv1, INumProvinceE numProv2) {
		return _carte.isMvtIllegal(isArmee, numProv1, numProv2);
	}

	/* Methode qui renvoie le status de l'ordre */
	protected byte getStatus() {
		return _status;
	}

	protected void setResolu() {
		_resolu = true;
	}

	protected void setSucces() {
		_resolu = true;
		// Overwrites any earlier outcome bits. The paradox bit is then set again if the order is
		// tagged.
		_status = 0;
		setParadoxe();
		if (isAttaque()) {
			// A successful attack marks its target as occupied after resolution.
			getCaseAttaquee().setOccupeeApresResolution();
		}
	}

	void setInvalide() {
		// The outcome setters OR their bit in, so several failure bits can build up on one order.
		_status |= 0x01;
		setParadoxe();
		_resolu = true;
	}

	void setCoupe() {
		_status |= 0x02;
		setParadoxe();
		_resolu = true;
	}

	void setEchec() {
		_status |= 0x04;
		setParadoxe();
		_resolu = true;
		if (isAttaque()) {
			// A failed attack keeps its own case occupied after resolution.
			getCaseOccupee().setOccupeeApresResolution();
		}
	}

	void setDelogee(DiploCase caseDelogeuse) {
		_status |= 0x08;
		setParadoxe();
		_caseDelogeuse = caseDelogeuse;
		_resolu = true;
	}

	void setDetruite() {
		_status |= 0x10;
		setParadoxe();
		_resolu = true;
	}

	/**
	 * Every outcome setter calls this, so the paradox bit follows the outcome once the order has
	 * been tagged.
	 */
	private void setParadoxe() {
		if (_tagueParadoxe) {
			_status |= 0x20;
		}
	}

	/**
	 * Methode utilisee pour tagguer les ordres pris dans un paradoxe
	 */
	void tagueParadoxe() {
		_tagueParadoxe = true;
	}

	boolean isTagueParadoxe() {
		return _tagueParadoxe;
	}

	boolean isResolu() {
		return _resolu;
	}

	boolean isSucces() {
		// 0x20 is forced on before comparing, so only the paradox bit may be set. For example 0x20
		// and 0x00 count as success, but 0x24 does not. An unresolved order is never a success.
		return ((_status | 0x20) == 0x20 & _resolu);
	}

	boolean isInvalide() {
		return ((_status & 0x01) != 0);
	}

	boolean isCoupe() {
		return ((_status & 0x02) != 0);
	}

	boolean isEchec() {
		return ((_status & 0x04) != 0);
	}

	protected boolean isDelogee() {
		return ((_status & 0x08) != 0);
	}

	boolean isDetruite() {
		return ((_status & 0x10) != 0);
	}

	boolean isParadoxe() {
		return ((_status & 0x20) != 0);
	}

	boolean trouveCheminConvoi(DiploCase caseAAtteindre, List<DiploOrdreConvoyer> listeConvois,
			List<DiploCase> casesConvoyees) {
		return _caseOccupee.trouveCheminConvoi(caseAAtteindre, listeConvois, casesConvoyees);
	}

	private List<DiploOrdre> getListeSupport() {
		// A copy, so resoudreDependances can remove supports while it loops over them.
		return new ArrayList<DiploOrdre>(_listeSupport);
	}

	/**
	 * Only support-hold orders are kept as dependencies.
	 */
	protected void ajouteDependance(DiploOrdre ordreSuppTenir) {
		if (ordreSuppTenir.isSupportTenir()) {
			_listeSupport.add(ordreSuppTenir);
		}
	}

	protected void supprimeDependance(DiploOrdre ordreSuppTenir) {
		_listeSupport.remove(ordreSuppTenir);
	}
	/*
	 * Methode qui resout les ordres de support dont depend cet ordre
	 */
	protected void resoudreDependances(List<DiploOrdre> ordresEnCours) {
		for (DiploOrdre ordreSupportTenir : getListeSupport()) {
			// Orders already in ordresEnCours are not resolved again from here; that case goes to
			// the paradoxical convoy handling.
			if (!ordresEnCours.contains(ordreSupportTenir)) {
				ordreSupportTenir.resoudre(ordresEnCours);
				// A failed support is dropped, so getForce counts only successful supports.
				if (!ordreSupportTenir.isSucces()) {
					supprimeDependance(ordreSupportTenir);
				}
			} else {
				// gestion des convois paradoxes
				if (isConvoi()) {
					int nbConvoiParadoxe = 0;
					for (DiploOrdreAttaquer ordreAttaque : getCaseOccupee().getOrdreAttaqueAdverse()) {
						if (ordreAttaque.isAttaqueSupportee()) {
							nbConvoiParadoxe++;
						}
					}
					// Paradox handling runs only if at least one opposing attack on the occupied
					// case is supported.
					if (nbConvoiParadoxe > 0) {
						// liste pour stocker les convois a partir desquels se
						// fait la dependance paradoxale
						List<DiploOrdreConvoyer> listeConvoisParadoxe = new ArrayList<DiploOrdreConvoyer>();
						// remplissage de la liste des convois
						// d'attribution paradoxale
						for (DiploOrdre ordreSuppTenir2 : ordresEnCours) {
							if (ordreSuppTenir2.isSupportTenir()) {
								DiploOrdreConvoyer ordreConvoi = ((DiploOrdreSuppTenir) ordreSuppTenir2)
										.getConvoiDependanceCyclique();
								if (ordreConvoi != null && !listeConvoisParadoxe.contains(ordreConvoi)) {
									listeConvoisParadoxe.add(ordreConvoi);
								}
							}
						}
						// Every support-hold order in progress gets the same convoy list.
						for (DiploOrdre ordreSuppTenir2 : ordresEnCours) {
							if (ordreSuppTenir2.isSupportTenir()) {
								((DiploOrdreSuppTenir) ordreSuppTenir2).setConvoiParadoxe(listeConvoisParadoxe);
							}
						}
					}
				}
			}
		}
	}

	public void deplaceUnite() {
		// supprimer l'unite si nécessaire
		if (isDetruite()) {
			_caseOccupee.supprimeUnite();
		}
		// sinon la déplacer si nécessaire
		else if (isDelogee()) {
			_caseOccupee.delogeUnite(_caseDelogeuse);
		}
	}
}
