package com.syvelia.conspiracy.libDiplomacy;

import com.syvelia.conspiracy.libDiplomacy.carte.AConspiracyCarte;
import com.syvelia.conspiracy.libDiplomacy.carte.IEmpireE;
import com.syvelia.conspiracy.libDiplomacy.carte.INumProvinceE;
import com.syvelia.conspiracy.libDiplomacy.carte.IProvinceE;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/** \class Classe Empire (différent de IEMpireE)
 * \brief Classe techniqque qui gère les unités et les provinces associées à un empire. */
public class DiploEmpire{
	private IEmpireE _empire;			///<Empire en jeu
	private AConspiracyCarte _carte;	///<Description de la carte de jeu
	private List<DiploUnite> _unites; 	///<Liste des unités de l'empire
	private List<IProvinceE> _centres;  ///<Centres de l'empire.
	private List<IProvinceE> _territoires;  ///<Territoires de l'empire.
	private boolean _creationAutoUnite;

	/** Constructeur DiploEmpire:  créateur de classe
	 * @param e= empire du joueur; carte = description de la carte*/
	DiploEmpire(IEmpireE e, AConspiracyCarte carte){
		_carte = carte;
		_empire = e;
		_unites = new LinkedList<DiploUnite>();
		_centres = new LinkedList<IProvinceE>();
		_territoires = new LinkedList<IProvinceE>();
		// _carte must be assigned before this call, because initialisation reads the map.
		initialiseUniteEmpire();
		_creationAutoUnite = e.creationAutoUnite();
	}

	/** Retourne le nom de l'empire associé à la classe.*/
	public String getNom( ){ return _empire.getNom(); }

	/** Supprime tous les éléments liés à l'empire à savoir,  ses centres, ses territoires et ses unités */
	public void supprimeElements(){
		_unites.clear();
		_centres.clear();
		_territoires.clear();
	}

	/** Initialisation de l'empire avec ses centres, ses armées et ses marines originelles*/
	private void initialiseUniteEmpire(){
		supprimeElements();

		// A centre goes only into _centres, never into _territoires. Maritime provinces that are
		// not centres are dropped.
		for(IProvinceE p : _carte.getProvincesInitEmpire(_empire)){
			if( p.isCentre()) { _centres.add(p); }
			else if (!p.isProvMaritime() ){	_territoires.add(p);}

		}
		_unites.addAll(_carte.getUniteInitEmpire(_empire));
	}

	/**Retourne l'empire en jeu  */
	public IEmpireE getEmpire() {return _empire;}

	/*** -- UNITES DE L'EMPIRE    -- */
	
	/**Teste si l'empire est éliminé (ni unités ni centres) <br>*/
	public boolean isElimie(){
		// Dislodged units still count, so an empire with only routed units is not eliminated.
		return ( _unites.isEmpty() && _centres.isEmpty());
	}
	
	/**Retourne le nombre total d'unités de l'empire  <br>*/
	public int getNbTotalUnites(){ return _unites.size(); }
	
	/**Retourne le nombre total d'unités de l'empire en place (?déloge) */
	public int getNbUnitesEnPlace(){
		int nb = 0;
		
		for(DiploUnite u : _unites){
			if(!(u.isDelogee())){nb++;}
		}

		return nb;
	}
	
	/** Retourne le nombre total d'unités de l'empire  délogées */
	public int getNbUnitesDelogees(){
		int nb=0;
		
		for(DiploUnite u : _unites){
			if((u.isDelogee())){nb++;}
		}
		
		return nb;
	}
	
	/**Retourne l'unité située à la position en position numProvince * <br>*/
	public DiploUnite getUnite(INumProvinceE idH){
		DiploUnite U = null;

		// Positions are compared by identity; the first matching unit is returned, or null if none
		// matches.
		for (DiploUnite u : _unites) if (u.getNumProvince() == idH) {U=u; break;};

		return U;
	}

	/**Retourne l'unité située dans la province donnée en paramètre <br>*/
	public DiploUnite getUnite(IProvinceE p){

		DiploUnite U = null;
		// Matches on the province itself, so any INumProvinceE of province p matches.
		for (DiploUnite u : _unites) if (u.getNumProvince().getProvince() == p) {U = u; break;};

		return U;
	}
	
	/**Retourne la liste totale des unités de l'empire.*/
	public List<DiploUnite> getListeTotalUnites(){
		// Returns a new list, so changes made by the caller do not affect the empire's units.
		List<DiploUnite> LU = new LinkedList<DiploUnite>();
		LU.addAll(_unites);

		return LU;
	}
	
	/**Retourne la liste des unités en jeu  (? déloge)<br>*/
	public List<DiploUnite> getListeUnitesEnPlace(){
		List<DiploUnite> LU = new LinkedList<DiploUnite>();
		
		for(DiploUnite u : _unites){if(!(u.isDelogee())){LU.add(u);}}

		return LU;
	}
/**Retourne la liste des provinces occupées (? déloge)<br>*/
	public List<IProvinceE> getListeProvinceOccupees(){
		List<IProvinceE> LU = new ArrayList<IProvinceE>();
		
		for(DiploUnite u : _unites){if(!(u.isDelogee())){LU.add(u.getProvince());}}

		return LU;
	}

	/**Indique si l'empire possède une unité sur un centre */
	public boolean isUniteSurCentre(){
		boolean rep = false;
		
		for(DiploUnite u : _unites){
			if (u.getProvince().isCentre() && !u.isDelogee()){
				rep = true;
				break;
			}
		}

		return rep;
	}
	
	/**Indique si l'empire possède une unité sur une position p */
	public boolean isUniteSurProvince(IProvinceE p){
		boolean rep = false;
		
		for(DiploUnite u : _unites){
			// The loop goes on after a match, but the result is the same.
			if (!u.isDelogee() && u.getProvince() == p) rep = true;
		}
		return rep;
	}

	/** Retourne la liste des unités en déroute <br>*/
	public List<DiploUnite> getListeUnitesDelogees(){

	List<DiploUnite> LU = new LinkedList<DiploUnite>();

	for(DiploUnite u : _unites){



		if(u.isDelogee()){LU.add(u);}			 
		}

	return LU;
	}
	
	/** Teste si les unités de l'empire sont en déroute <br>*/
	public boolean isUnitesDelogees(){
	
	boolean rep = false;

	for(DiploUnite u : _unites){
		if(u.isDelogee()){rep = true;break;}			 
	}

	return rep;
	}

	/** Initialise la liste des unités de l'empire avec les valeurs entrées en paramètre.	   */
	public void setListeUnites(List<DiploUnite> l){
		// Replaces the whole unit list; the list passed in is copied into the existing one.
		_unites.clear();
		_unites.addAll(l);
	}
	
	/** Ajoute une unité à l'empire.	   */
	public void ajouteUnite(DiploUnite u){ _unites.add(u);}

	/** Supprime l'unité donnée en paramètre à l'empire.	   */
	public void supprimeUnite(DiploUnite u){ _unites.remove(u);}

	/** Déplace l'unité u à la position numProvince dans l'empire.	   */
	public void deplaceUnite(DiploUnite u, INumProvinceE numProvince){
		// Units not in this empire are ignored. A dislodged unit that moves is also marked as
		// retreated.
		if (_unites.contains(u)){
			u.deplacerA(numProvince);	
			if(u.isDelogee()){u.retraiter();}
			
		}
	}
	
	//Changer le type d'unité au cas où le changement de type ne peut se faire par simple déplacement
	public void changeTyprUnite(INumProvinceE oldNProv, INumProvinceE newNProv){

		for (DiploUnite u : _unites) {
			// Only the first unit found at oldNProv is changed.
			if (u.getNumProvince() == oldNProv) {
				u.changeType(newNProv);
				break;
			}
		}
	}
	/** Déloge l'unité donnée en paramètre dans la province entrée en istance Province.	   */
	public void delogeUnite(DiploUnite u, IProvinceE p){
		if (_unites.contains(u)){ u.deloger(p);	}
	}

	/** ---CENTRE DE L'EMPIRE --- 	*/

	/**Retourne le nombre de centre que contient l'empire<br>	  */
	public int getNbCentres( ){ return _centres.size();}

	/**Teste si ce centre appartient à l'empire<br>
	  * @param p= centre à tester	 */
	public boolean isCentre(IProvinceE p){ return _centres.contains(p);}

	/**Retourne l'ensemble des centres que possède l'empire */
	public List<IProvinceE> getListeCentres(){
		List<IProvinceE> LC = new LinkedList<IProvinceE>();
		LC.addAll(_centres);

		return LC;
	}
	
	/**<br> Initialise la liste des centres appartenant à l'empire	<br>
	  * @param c= liste des centres;	 */
	public void setListeCentres(List<IProvinceE> c){
		_centres.clear();
		_centres.addAll(c);
	}

	/**Ajoute le centre donné en paramètre à l'empire. <br>*/
	public void ajouteCentre(IProvinceE p){
		// Ignores a centre already present, so the list holds no duplicates. setListeCentres does
		// not check this.
		if (!_centres.contains(p)) _centres.add(p);
	}
	
	/**Supprime le centre donné en paramètre à l'empire. <br>*/
	public boolean supprimeCentre(IProvinceE p) { return _centres.remove(p);}

	/**----TERRITOIRES DE L'EMPIRE---- */

	/** Retourne le nombre de territoires que contient l'empire <br/> */
	public int getNbTerritoires( ){ return _territoires.size();}

	/**<br> Teste si ce territoire appartient à l'empire
	  * @param t= territoire à tester;	 */
	public boolean isTerritoire(IProvinceE t){ return _territoires.contains(t);}

	/** Retourne l'ensemble des territoires que possède l'empire */
	public List<IProvinceE> getListeTerritoires(){
		List<IProvinceE> LT = new LinkedList<IProvinceE>();
		LT.addAll(_territoires);

		return LT;
	}
	
	/**  Initialise la liste des territoires appartenant à l'empire	 
	 * @param t= liste des territoires;	 */
	public void setListeTerritoires(List<IProvinceE> t){
		_territoires.clear();
		_territoires.addAll(t);
	}

	/**  Ajoute le territoire donné en paramètre à l'empire. 
	 * @param t= territoire à ajouter;	 */
	public void ajouteTerritoire(IProvinceE t){
		// Ignores a territory already present; setListeTerritoires does not check this.
		if (!_territoires.contains(t)) _territoires.add(t);
	}

	/**  Supprime le territoire donné en paramètre à l'empire. 
	 * @param t= territoire à supprimer;	 */
	public boolean supprimeTerritoire(IProvinceE t) { return _territoires.remove(t);}

	/**  Création  auto d'unité 
	 *   */
	public boolean creationAutoUnite() { return _creationAutoUnite; }

	@Override
	public String toString() {
		return _empire.getNom();
	}
}
