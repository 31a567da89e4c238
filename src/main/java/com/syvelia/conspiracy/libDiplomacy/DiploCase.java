package com.syvelia.conspiracy.libDiplomacy;

import com.syvelia.conspiracy.libDiplomacy.carte.AConspiracyCarte;
import com.syvelia.conspiracy.libDiplomacy.carte.DiploConst;
import com.syvelia.conspiracy.libDiplomacy.carte.IEmpireE;
import com.syvelia.conspiracy.libDiplomacy.carte.INumProvinceE;
import com.syvelia.conspiracy.libDiplomacy.carte.IProvinceE;

import java.util.ArrayList;
import java.util.List;

/** \class DiploCase
 * \brief Classe d'une province (aussi appele "case" par la suite).
 * Elle est un regroupement de fonctions spécifiques utilisées durant l'initialisation et la résolution du tour. 
 * Elle mémorise des informations variables durant le tour de jeu mais qui sont à l'origine des calculs.*/
class DiploCase{
	private IProvinceE _province;                 	///<Province en jeu
	private String _nomProvince;					///<Nom de la province
	private DiploConst.TypeProvEnum _typeProv;		///<Type de la province

	private List<DiploCase> _casesPlateau;			///<Liste des cases du plateau
	private AConspiracyCarte _carte;				///<Description de la carte du plateau
	
	private List<DiploCase> _caseDest;			///<Liste des cases de destination possible (variable).
	private List<DiploCase> _noeudCase;			///<Liste des cases adjacentes à la case courante (variable).  
	private List<DiploOrdreAttaquer> _ordreAttaqueAdverse;	///<Liste des ordres adverses attaquant cette case (variable).
	private List<DiploOrdreRetraiter>  _ordreRetraite; ///<Liste des ordres possible si unité en déroute (variable).
	private DiploOrdre _ordre;                      ///<Ordre courant donné l'intérieur du tour
	private DiploUnite _unite;                      ///<Unité courante à gérer durant le tour
	private DiploEmpire _empire; 					///<Empire possédant l'unité de la case
	private boolean _standoff;        				///<=true si pas de résolution possible
	private boolean _occupeeApresResolution;		///<=true si case occupée de manière pérenne après résolution du tour

	/**Constructeur
	 * @param cart: description de la carte du plateau*/
	DiploCase(AConspiracyCarte cart, IProvinceE prov, List<DiploCase> listeCasesP ){
		_province = prov;
		_carte = cart;
		_casesPlateau = listeCasesP;
		_nomProvince = prov.toString();
		_typeProv = prov.getType(); 

		_noeudCase = null;
		_caseDest = new ArrayList<DiploCase>();
		_ordreAttaqueAdverse = new ArrayList<DiploOrdreAttaquer>();
		_ordreRetraite = new ArrayList<DiploOrdreRetraiter>();

		// The lists must already exist here, because setClean clears them.
		setClean();
	}
	
	///@return la province associéée à la case
	public IProvinceE getProvince(){ return _province;}

	///@return le nom de la province associée à la case
	public String getNom(){return _nomProvince;}
	
	/**@return l'unité associée à la case (null si vide)*/
	public DiploUnite getUnite( ){ return _unite;}			
	
	/** @return l'empire possédant une unité sur la case (null si vide)*/
	public IEmpireE getEmpire( ){ if (_empire != null) return _empire.getEmpire(); else return null;}
	
	///  -- PROVINCE TERRESTRE  -----------------------------------------------------------------------------------------------	
	/** Indique si une province est terrestre (=non cotière et non maritime)
	 * @return boolean=true si terrestre, =false sinon
	 * 	  */
	boolean isProvTerrestre(){ return _typeProv == DiploConst.TypeProvEnum.ter; }
	
	/** Indique si une province est cotière (=terrestre et bordant une mer)
	 * @return boolean=true si cotière, =false sinon
	 * 	  */
	boolean isProvCotiere(){ return _typeProv == DiploConst.TypeProvEnum.cot;  }
	
	/** Indique si une province est maritime (=mer)
	 * @return boolean=true si maritime, =false sinon
	 * 	  */
	boolean isProvMaritime(){ return _typeProv == DiploConst.TypeProvEnum.mer;  }
	
	/** Indique si une province est d'un archipelle (terre et mer)
	 * @return boolean=true si archipelle, =false sinon
	 * 	  */
	boolean isProvArchipelle(){ return _typeProv == DiploConst.TypeProvEnum.arc; }

	// -- INFO SUR L'UNITE DE CETTE PROVINCE  ------------------------------------------------------------------------------
	
	/** Function: isUniteExistante <br>
	 * Indique si une unité identique existe sur la case (=mêmes unités et même position).
	 * @param o = ordre à exécuter
	 * @return boolean=true si unité existe, = false sinon */
	boolean isUniteExistante(DiploOrdre o){ 
		boolean vraiFaux = false;
		// Empire, unit type and position are compared by identity (==).
		if (_empire != null && _empire.getEmpire() == o.getTypeEmpire() && _unite !=null && 
				_unite.getTypeUnite() == o.getTypeUnite() && 
					_unite.getNumProvince() == o.getNumProvCaseOccupee()) 
			
			vraiFaux = true; 

		return vraiFaux; 
	}

	/** Ajoute une unité DiploUnite sur la case.<br>
	* @param e = empire possédant l'unité à ajouter; u = unité à ajouter */
	void ajouteUnite(DiploEmpire e, DiploUnite u){
		// Also registers u in the empire's unit list. Calling it twice for one unit adds it twice.
		_empire = e;
		_unite = u;		
		_empire.ajouteUnite(u);
	}
	
	/** Déplace l'unité existante dans l'endroit indiqué dans numProv
	 * @param  numProv = Numprovince dans laquelle déplacer l'unité existante*/
	void deplaceUnite(INumProvinceE numProv){
		// Does nothing on an empty case. This acts on the empire's record of the unit, and _unite
		// here is left unchanged.
		if (_empire != null && _unite != null) _empire.deplaceUnite(_unite, numProv);
	}
	
	/** Déloge l'unité existante dans l'endroit indiqué dans newCase<br>
	 * @param  newCase = nouvelle case dans laquelle déplacer 	l'unité existante*/
	void delogeUnite(DiploCase newCase){
		if (_empire != null && _unite != null) _empire.delogeUnite(_unite, newCase.getProvince());
	}

	/** Function: supprimeUnite <br>
	 * supprime l'unité existante sur la case */
	void supprimeUnite(){  
		if (_empire != null && _unite != null) _empire.supprimeUnite(_unite);
	}

	///  -- ETAT DE LA RESOLUTION DE LA CASE----------------------------------------------------------------------------------------------
	
	/**@return  boolean=true si standoff = pas de déplacement possible*/	
	public boolean isStandoff(){ return _standoff; }  		

	/** Met l'état de standoff à true*/ 
	void setStandoff(){ _standoff= true; }   			 	
	
	/** Initialisation à standoff = false pour une réinitialisation pour une résolution à venir*/ 
	void removeStandoff(){ _standoff = false; }      	
 		
	/**
	 * Resets the per-turn state before a new resolution. The province, the board, the map and
	 * _noeudCase are kept.
	 */
	void setClean( ){          
		_empire = null;
		_unite = null;
		_ordre = null;
		_standoff = false;
		_occupeeApresResolution = false;
		_caseDest.clear();
		_ordreAttaqueAdverse.clear();
		_ordreRetraite.clear();
	
	}
	
	///  -- CHAINE DE DEPLACEMENTS POSSIBLES   ---------------------------------------------------------------------------------------------------------
	
	/**Met à jour la liste de cases adjacentes à la position où se trouve l'unité sur le plateau.
	 * Cela dépend du type d'unité des ordres donnés endéans d'un tour	   	*/
	void setNoeudCase(List<DiploCase> noeudC){_noeudCase = noeudC; }
	
	/**
	 * Returns a new list, empty when no neighbours have been set, so callers cannot alter
	 * _noeudCase.
	 */
	List<DiploCase> getNoeudCase(){ 
			List<DiploCase> ll = new ArrayList<DiploCase>( ); 
		if (_noeudCase != null) ll.addAll( _noeudCase );
		return ll;
	}
	
	///  -- INFORMATION SUR LES ORDRES DONNES SUR LA CASE ---------------------------------------------------------------------------------------------

	/** Prend en compte l'ordre auquel l'unité est soumise sur la case
	 * @param o= ordre associé à l'unité sur la case	   */ 
	public void setOrdre(DiploOrdre o){ 
		// o must not be null. This only ever sets the flag to true; a later attack order does not
		// clear it, and only setClean resets it.
		_ordre = o;
		//Pas d'occupation permanente de la case si ordre d'attaque.
		if (!_ordre.isAttaque()) _occupeeApresResolution = true;
	}

	/** Prend en compte l'empire présent sur la case
	 * @param e: empire possédant l'unité sur la case	   	   */ 
	public void setEmpire(DiploEmpire e){ _empire = e; }

	/** Prend en compte l'unité présente sur la case
	 * @param u: unité sur la case	   	   */ 
	void setUnite(DiploEmpire e, DiploUnite u){ 
		_empire = e;
		_unite = u;
		// Unlike ajouteUnite, this does not add u to the empire's unit list. It recomputes the
		// reachable cases from the unit's type and position.
		setDestCase(u.getTypeUnite(), u.getNumProvince());
	}

	/** Met à jour la liste des cases pouvant être atteintes par un déplacement donné le type d'unité.	 
	  * @param typeEmp= type d'unité (flotte, soldat, ...)
	  * @param numprov = numProvince * de l'unité*/
	void setDestCase(DiploConst.UniteEnum typeEmp, INumProvinceE numprov){
		_caseDest.clear();
		// getOrdinal() is used as an index into _casesPlateau, so the board list must be ordered
		// by province ordinal.
		for (IProvinceE p : _carte.getNoeudNumProv(typeEmp, numprov)){ _caseDest.add(_casesPlateau.get(p.getOrdinal())); }
	}

	/** Retourne la liste des cases pouvant être atteintes par un déplacement à partir de la case courante.	 */
	List<DiploCase> getCaseDestination( ){ return new ArrayList<DiploCase>(_caseDest); }
 		
	//////////////////////////// INFORMATION SUR L'OCCUPATION DE LA CASE  ////////////////////////////////////////////////////////////////////////////
	
	/** * Indique si la case est libre. 
	 * @return boolean = true si case libre, =false sinon */
	public boolean isCaseLibre(){ return (_ordre == null && _unite == null); }

	/** Met à jour l'occupation définitive de la case après résolution des ordres */
	public void setOccupeeApresResolution(){

		_occupeeApresResolution = true;
		
	}

	/** Indique si la case est libre de toutes occupations après résolution du tour<br>
	 * Si attaque ratée & ordre retraite donc v=>f
	 * @return boolean = true si libre */
	public boolean isLibreApresResolution(){ return !_occupeeApresResolution ; }

	public DiploOrdre getOrdre(){ return _ordre; }
	
	///////////////////////// DESTINATION  /////////////////////////////////////////////////////////////////////////////////////////////////////////
	/** Indique si la destination est atteignable à partir de la case de départ (this)
	 * @param dest = case destination ; @return boolean = true si atteignable*/
	public boolean isDestination(DiploCase dest){ return (_caseDest.contains(dest)); }
	
	/** Retourne les cases "contenant" une armée convoyeur adjacente à celle de départ <br>;
	 * @param casesVisitees= liste des cases déjà visitées lors de la recherche du chemin retour.	 
	 */
	private List<DiploCase> getCaseConvoi(List<DiploCase> casesVisitees, List<DiploOrdreConvoyer> listeCtr ){
		List<DiploCase> listeC = new ArrayList<DiploCase>( );
		
		// Requires setNoeudCase to have been called; unlike getNoeudCase, this loop reads
		// _noeudCase directly. A neighbour qualifies only if it holds an order found in listeCtr,
		// is not yet in the path, and its unit is not being dislodged.
		for (DiploCase c : _noeudCase) 
							  // ET une unité n'a pas été désignée d'être delogée
			if ( !c.isCaseLibre() && listeCtr.contains(c.getOrdre()) && !casesVisitees.contains(c)
				  && !c.getOrdre().isDelogee() ) listeC.add( c );
		
		return listeC;

      }
	
	/** Trouve s'il existe une chaine d'armée à partir d'une case départ vers une destination    * <br>
	 *  Met à jour la liste des chemins				   */
	public boolean trouveCheminConvoi(DiploCase destination, List<DiploOrdreConvoyer> liducote, List<DiploCase> chemin){

		boolean aTrouve =  false; 

		// Depth-first search for a convoy chain. Each case is added to chemin before the test, and
		// chemin also serves as the visited list, so no case is explored twice. Cases are never
		// removed from chemin, so it also keeps the dead ends explored before a success.
		chemin.add(this);
		// The size check stops the starting case from counting on its own. At least one convoying
		// case must lie between the start and the destination, even when the start borders the
		// destination.
		if ( chemin.size() > 1 && isDestination( destination ) ) aTrouve = true;
		else {
		    for ( DiploCase c : getCaseConvoi( chemin, liducote ) )
		    {
		        aTrouve = c.trouveCheminConvoi( destination, liducote, chemin );
		        if( aTrouve ) break;
		    }
		}

		return aTrouve; 
	}

	///////////////////////// ORDRE EN PROVENANCE D'UNE AUTRE  CASE /////////////////////////////////////////////////////////////////////////////////////

	/** Ajoute un ordre d'attaque adverse visant cette case.<br>
	 * @param oA = ordre d'attaque */
	public void setAttaquee(DiploOrdreAttaquer oA){ _ordreAttaqueAdverse.add(oA); }
	
	/** Supprime un ordre d'attaque donné à cette unité du terrain
	 * @param oA = ordre d'attaque */
	public void removeAttaquee(DiploOrdreAttaquer oA){ _ordreAttaqueAdverse.remove(oA); }

	/**
	 * No duplicate check; the same order can be added twice.
	 */
	public void setRetraite(DiploOrdreRetraiter oR){ _ordreRetraite.add(oR); }

	/** Retourne les ordres de retraite possibles pour les unités victimes d'attaque.
	 * */
	public List<DiploOrdreRetraiter> getOrdreRetraite(){ return new ArrayList<DiploOrdreRetraiter>(_ordreRetraite); }

	/**Retourne la liste des adversaires qui attaquent cette case. */
	public List<DiploOrdreAttaquer> getOrdreAttaqueAdverse() { return new ArrayList<DiploOrdreAttaquer>(_ordreAttaqueAdverse); }
		
	/**
	 * 
	 * Indique si l'ordre d'attaque est gagnant.<br>
	 *  v => oA est plus fort que les ordres en présence.<br>
	 *  f => sinon
	 * @param oA = ordre d'attaque.	 
	 */
	public boolean isAttaqueGagnante(DiploOrdreAttaquer oA){
		
		// Defender strength: 0 when the case is empty; 1 when the occupant's own move is invalid
		// (standoff); the occupant's attack strength, computed against the attacker's empire, when
		// that move is valid; otherwise its hold strength.
		boolean OK = false ;
		
		//%type d'empire tenant la position ne sera pas un %type d'empire attaquant
		IEmpireE typEmpire =  isCaseLibre() ? null : getOrdre().getTypeEmpire();

		//Force de la case attaquée --------------------------------------------------------------
		int forceAdverse = 0;
		
		if (!isCaseLibre() )
			
			//Unité occupant la position cible est dans un déplacement
			if ( getOrdre().isAttaque()) 							
				
				//Déplacement en standoff => aucun déplacement possible
				if (getOrdre().isInvalide())		forceAdverse = 1;		
				else 								
					forceAdverse = 	((DiploOrdreAttaquer) getOrdre()).getForce(oA.getTypeEmpire());								
			else 
				
				//Unité occupant la position cible reste à sa place 
				forceAdverse = 	getOrdre().getForce();
					
		
		//Attaque gagne si pas un même empire dans l'attaque && ils ont plus de force				
		return (oA.getTypeEmpire() != typEmpire  && oA.getForce(typEmpire) > forceAdverse);
	}

	////////////////////////////////////////////////////////////////////////////////////////////////////////////*/
	public String toString() {
			// A case holding a unit without an order shows the empire and unit; otherwise it shows
			// the order.
			return _nomProvince + 
				(( isCaseLibre() )? "(vide)" : "(" + 
			( (_ordre == null) ?  _empire.toString() + " : " +_unite.toString() : getOrdre().toString() ) + ")" );
	}

}
