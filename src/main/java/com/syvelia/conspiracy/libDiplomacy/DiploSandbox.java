/*
 * Provides an editable Diplomacy board built on DiploPartie. It can create a game with fixed
 * settings, clear or reset the position, add or remove units and owned provinces, and load a
 * position or a set of orders from a text file. The editing methods work on the inherited _header,
 * _position and _orders. They set the phase count to 0, clear the orders, redraw units with
 * placeUniteSurPlateau and write header and position through _writer. The two file loaders instead
 * rebuild per-empire lists from parsed lines, dropping lines whose parsing throws, and do not
 * write through _writer.
 */
package com.syvelia.conspiracy.libDiplomacy;

import com.syvelia.conspiracy.conteneur.ConspiracyConst;
import com.syvelia.conspiracy.libDiplomacy.carte.AConspiracyCarte;
import com.syvelia.conspiracy.libDiplomacy.carte.DiploConst;
import com.syvelia.conspiracy.libDiplomacy.carte.IEmpireE;
import com.syvelia.conspiracy.libDiplomacy.carte.INumProvinceE;
import com.syvelia.conspiracy.libDiplomacy.carte.IProvinceE;
import com.syvelia.conspiracy.libDiplomacy.data.IDiploDataRead;
import com.syvelia.conspiracy.libDiplomacy.data.IDiploDataWrite;
import com.syvelia.conspiracy.libDiplomacy.utile.ParserDiploTexte;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class DiploSandbox extends DiploPartie {
	public static boolean affichageResultats = false;
	public static boolean enchainementResolutions = false;
	
	public DiploSandbox(IDiploDataRead reader_, IDiploDataWrite writer_) {
		super(reader_, writer_);
	}
	
	/**
	 * Uses nomVariante_ for both the variant and game name slots and discards the returned String;
	 * the two delays are 3600*24*365 = 31,536,000 seconds.
	 */
	public void creationNouvellePartie(DiploConst.TypeCarteE typeCarte_, String nomVariante_) {
		super.creationNouvellePartie(0, typeCarte_, nomVariante_, nomVariante_, -1, "", false, false, true, false, false, ConspiracyConst.LangueEnum.MUET, 3600*24*365, 3600*24*365, 99);
	}
	
	/**
	 * Only typeCarte_ and nomPartie_ are used, nomPartie_ filling both name slots; every other
	 * argument is replaced by the same fixed values as the two-argument overload.
	 */
	public String creationNouvellePartie(int dbIdVariante_, DiploConst.TypeCarteE typeCarte_, String nomVariante_, String nomPartie_, int nbJoueurMax_, String motDepasse_, boolean confidentialitePresse_, boolean tournoiPermis_, boolean abandonAutorise_, boolean placementAleatoire_, boolean anonymat_, ConspiracyConst.LangueEnum langue_, int delaiPhase_, int delaiCivileSecondes_, int delaiCivileTour_) {
		return super.creationNouvellePartie(0, typeCarte_, nomPartie_, nomPartie_, -1, "", false, false, true, false, false, ConspiracyConst.LangueEnum.MUET, 3600*24*365, 3600*24*365, 99);
	}
	
	/**
	 * Empties the existing position object in place, whereas reinialisation replaces it.
	 */
	public void viderCarte() {
		_header._nbPhase = 0;
		_position.clearPosition();
		_orders.clearOrders();
		placeUniteSurPlateau();
		_writer.createHeader(_header, _position);	
	}
	
	public void reinialisation() {
		_header._nbPhase = 0;
		// Builds a fresh position from the current map, so whatever the GamePosition constructor
		// sets up becomes the new state.
		_position = new GamePosition(_carte);
		_orders.clearOrders();
		placeUniteSurPlateau();
		_writer.createHeader(_header, _position);	
	}
	
	/**
	 * Resets phase and orders, then deletes every dislodged unit, so an edit never starts with
	 * pending retreats.
	 */
	private void sanityCheck() {
		_header._nbPhase = 0;
		_orders.clearOrders();
		for (DiploEmpire vEmpire : _position.getEmpires()) {
			List<DiploUnite> vListeUnites = vEmpire.getListeUnitesDelogees();
			for (DiploUnite vUnite : vListeUnites) vEmpire.supprimeUnite(vUnite);
		}
	}
	
	/**
	 * Compares by identity across every empire's centres and territories; break leaves only the
	 * inner loop, so scanning goes on but the result cannot change once true.
	 */
	public boolean isCentreTerritoirePossede(IProvinceE province_) {
		boolean trouve = false;
		for (DiploEmpire vEmpire : _position.getEmpires()) {
			for (IProvinceE c : vEmpire.getListeCentres()) {
				if (c == province_) {
					trouve = true;
					break;
				}
			}
			for (IProvinceE t : vEmpire.getListeTerritoires()) {
				if (t == province_) {
					trouve = true;
					break;	
				}
			}

		}
		return trouve;
	}
	
	/**
	 * Sea provinces return false with nothing changed. Land provinces return true even when no
	 * empire owned them; removal stops at the first empire reporting success.
	 */
	public boolean supprimeTerritoire(IProvinceE province_) {
		sanityCheck();
		if (province_.isProvMaritime() == false) {
			for (DiploEmpire vEmpire : _position.getEmpires()) {
				boolean vTrouveSupprime;
				if (province_.isCentre()) {
					vTrouveSupprime = vEmpire.supprimeCentre(province_);
				} else {
					vTrouveSupprime = vEmpire.supprimeTerritoire(province_);
				}
				if (vTrouveSupprime) break;
			}
			placeUniteSurPlateau();
			_writer.createHeader(_header, _position);
			return true;
		}
		return false;
	}
	
	public boolean ajoutUnite(INumProvinceE numeroEndroit_, IEmpireE empire_, DiploConst.UniteEnum nouveauType_) {
		boolean retour = false;
		int nbUnites = 0;
		for (DiploEmpire vEmpire : _position.getEmpires()) {
			nbUnites += vEmpire.getNbTotalUnites();
		}
		// Units are capped at the map's centre count: with 34 centres and 34 units on the board
		// the add is refused, false is returned and nothing is changed or written.
		if (nbUnites < _carte.getNbCentres()) {
			// Runs only once the cap check passes, so a refused add leaves orders and phase
			// untouched.
			sanityCheck();
			DiploEmpire vEmpire = _position.getEmpire(empire_);

			vEmpire.ajouteUnite(new DiploUnite(nouveauType_, numeroEndroit_));
			
			IProvinceE provinceE = numeroEndroit_.getProvince();		
			
			// A sea location gets the unit but no ownership change.
			if (provinceE.isProvMaritime() == false) {
				if (provinceE.isCentre()) {
					// Strips the centre from every other empire before giving it to this one, so
					// it ends with a single owner.
					for (DiploEmpire e : _position.getEmpires()) {
						if (e != vEmpire) e.supprimeCentre(provinceE);
					}
					vEmpire.ajouteCentre(provinceE);
				} else {
					// Includes the adding empire itself, so an existing entry is removed before
					// ajouteTerritoire re-adds it.
					for (DiploEmpire e : _position.getEmpires()) {
						for (IProvinceE t : e.getListeTerritoires()) {
							if (t == numeroEndroit_.getProvince()) {
								e.supprimeTerritoire(t);
								break;
							}
						}
					}
					vEmpire.ajouteTerritoire(provinceE);
				}
			}
			
			placeUniteSurPlateau();
			_writer.createHeader(_header, _position);
			retour = true;
		}
		return retour;
	}

	/**
	 * Removes the unit from the first empire holding one there; ownership of the province is not
	 * touched, and the state is written even when no unit was found.
	 */
	public void supprimeUnite(IProvinceE numeroEndroit_) {
		sanityCheck();
		for (DiploEmpire vEmpire : _position.getEmpires()) {
			DiploUnite vUnite = vEmpire.getUnite(numeroEndroit_);
			if (vUnite != null) {
				vEmpire.supprimeUnite(vUnite);
				break;
			}
		}
		placeUniteSurPlateau();
		_writer.createHeader(_header, _position);
	}
	
	/**
	 * Replaces map, header, position and orders with fresh objects before reading, so a null file
	 * read returns false and leaves them empty. Blank lines and lines starting with ';' are
	 * skipped.
	 */
	public boolean initPositionDepuisFichier(AConspiracyCarte onsigneCarte_, String nomFichier_) {
		_carte = onsigneCarte_;
		
		_header = new GameHeader(_carte);
		_position = new GamePosition(_carte);
		_orders = new GameOrders(_carte);
		
		ParserDiploTexte parser = new ParserDiploTexte(_carte);
		List<String> source = parser.lectureFichierTxt(nomFichier_);
		
		boolean vSucces;
		
		if (source != null) {
			int vNbJoueurs = _carte.getNbEmpires();
			ConspiracyConst.ResultatJoueurEnum[] vIndicesResultat = new ConspiracyConst.ResultatJoueurEnum[vNbJoueurs];
			byte[] vIndicesEliminations = new byte[vNbJoueurs];
			
			int vNumeroPhase = 0;
			// This is the position's own standoff list, so STANDOFF lines add straight into the
			// new position.
			List<IProvinceE> vListeStandoff = _position.getStandoff();
			
			Map<IEmpireE, List<IProvinceE>> vListeCentresParEmpire = new HashMap<IEmpireE, List<IProvinceE>>();
			Map<IEmpireE, List<IProvinceE>> vListeTerritoiresParEmpire = new HashMap<IEmpireE, List<IProvinceE>>();
			Map<IEmpireE, List<DiploUnite>> vListeUnitesParEmpire = new HashMap<IEmpireE, List<DiploUnite>>();
			
			// Every map empire gets empty lists up front, so empires absent from the file end with
			// no centres, territories or units.
			for (IEmpireE empireE : _carte.getTotalEmpiresE()) {
				vListeCentresParEmpire.put(empireE, new LinkedList<IProvinceE>());	
				vListeTerritoiresParEmpire.put(empireE, new LinkedList<IProvinceE>());
				vListeUnitesParEmpire.put(empireE, new LinkedList<DiploUnite>());
			}
			
			for (String ligneEnCours : source) {
				if ((ligneEnCours != null) && (ligneEnCours.equals("") == false)) {
					if (ligneEnCours.startsWith(";") == false) {
						List<String> vListeMots = parser.parseCommande(ligneEnCours);
						final int typeCommande;
				    	// Maps the first word to a code; unknown words give -1, which no case of
				    	// the next switch handles, so the line is ignored.
				    	switch(vListeMots.get(0)) {
				    		case "SAISON" :
				    			typeCommande = 0;
				    			break;
				    		case "CENTRE" :
				    			typeCommande = 1;
				    			break;
				    		case "TERRITOIRE" :
				    			typeCommande = 2;
				    			break;
				    		case "UNITE" :
				    			typeCommande = 3;
				    			break;
				    		case "STANDOFF" :
				    			typeCommande = 4;
				    			break;
				    		default :
				    			typeCommande = -1;
				    			break;
				    	}
				    	    
				    	
				    	switch (typeCommande) {
				    	case 0 :
			    				// Not wrapped in try, so an exception while reading a SAISON line
			    				// leaves this method.
			    				vNumeroPhase = parser.recherchePhase(vListeMots.get(1), vListeMots.get(2));
			    				break;
			    		case 1 :
							try {
								IEmpireE vEmpire = parser.rechercheEmpire(vListeMots.get(1));
								IProvinceE vProvince = parser.rechercheProvince(vListeMots.get(2));
								vListeCentresParEmpire.get(vEmpire).add(vProvince);
							} catch (Exception e) {
							}
				    			break;
				    	case 2 :
							try {
								IEmpireE vEmpire = parser.rechercheEmpire(vListeMots.get(1));
								IProvinceE vProvince = parser.rechercheProvince(vListeMots.get(2));
								vListeTerritoiresParEmpire.get(vEmpire).add(vProvince);
							} catch (Exception e) {
							}
				    			break;
				    	case 3 :
							try {
								DiploConst.UniteEnum vType = parser.rechercheUnite(vListeMots.get(1));
								IEmpireE vEmpire = parser.rechercheEmpire(vListeMots.get(2));
								INumProvinceE vNumero = parser.rechercheNumProvince(vListeMots.get(3));
								// With more than four words, the sixth word is read as a province
								// for the four-argument DiploUnite constructor and the fifth is
								// not read. A five-word line throws on get(5), and the catch drops
								// the unit.
								if (vListeMots.size() > 4) {
									IProvinceE vProvinceCoti = parser.rechercheProvince(vListeMots.get(5));
									vListeUnitesParEmpire.get(vEmpire).add(new DiploUnite(vType, vNumero, true, vProvinceCoti));
								} else {
									vListeUnitesParEmpire.get(vEmpire).add(new DiploUnite(vType, vNumero));
								}
							} catch (Exception e) {
							}
							break;
				    	case 4 :
							try {
								IProvinceE vProvince = parser.rechercheProvince(vListeMots.get(1));
								vListeStandoff.add(vProvince);
							} catch (Exception e) {
							}
				    		break;
				    	}
					}
				}
			}
			
			vSucces = true;
			
			// Results are indexed by empire ordinal: an empire at ordinal 2 with no centres gets
			// DEFAITE at [2] and elimination value 1, otherwise EN_JEU and -1.
			for (DiploEmpire vEmpire : _position.getEmpires()) {
				List<IProvinceE> centres = vListeCentresParEmpire.get(vEmpire.getEmpire());
				vIndicesResultat[vEmpire.getEmpire().getOrdinal()] = centres.isEmpty() ? ConspiracyConst.ResultatJoueurEnum.DEFAITE : ConspiracyConst.ResultatJoueurEnum.EN_JEU;
				vIndicesEliminations[vEmpire.getEmpire().getOrdinal()] = (byte) (centres.isEmpty() ? 1 : -1);
				vEmpire.setListeCentres(centres);
				vEmpire.setListeTerritoires(vListeTerritoiresParEmpire.get(vEmpire.getEmpire()));
				vEmpire.setListeUnites(vListeUnitesParEmpire.get(vEmpire.getEmpire()));
			}
			
			// Fixed settings with FRANCAIS and 3600-second delays.
			_header.setParamFixes(-1, "", -1, "", false, false, true, true, false, null, null, -1, -1, -1, ConspiracyConst.LangueEnum.FRANCAIS, 3600, 3600, 99);
			_header.setParamDynamiques(ConspiracyConst.StatusPartieEnum.EN_COURS, vNumeroPhase, -1, -1, -1, vIndicesResultat, vIndicesEliminations, null);
			placeUniteSurPlateau();
		} else {
			vSucces = false;
		}
		return vSucces;
	}
	
	/**
	 * Keeps the current header and position but swaps the map reference. A single-word line sets
	 * the current empire, and order lines before the first one are ignored.
	 */
	public boolean initOrdresDepuisFichier(AConspiracyCarte onsigneCarte_, String nomFichier_) {
		_carte = onsigneCarte_;
		
		ParserDiploTexte parser = new ParserDiploTexte(_carte);
		List<String> vSource = parser.lectureFichierTxt(nomFichier_);
		
		boolean vSucces;
		
		if (vSource != null) {
			HashMap<IEmpireE, List<DiploUnite>> vListeUnitesParEmpire = new HashMap<IEmpireE, List<DiploUnite>>();
			for (IEmpireE empireE : _carte.getTotalEmpiresE()) vListeUnitesParEmpire.put(empireE, new LinkedList<DiploUnite>());
			
			HashMap<IEmpireE, List<Number>> vListeOrdresParEmpire = new HashMap<IEmpireE, List<Number>>();
			HashMap<IEmpireE, List<Byte>> vListeRespectOrdresParEmpire = new HashMap<IEmpireE, List<Byte>>();
			for (IEmpireE empireE : _carte.getTotalEmpiresE()) {
				vListeOrdresParEmpire.put(empireE, new ArrayList<Number>());
				vListeRespectOrdresParEmpire.put(empireE, new ArrayList<Byte>());
			}
			
			IEmpireE empireEnCours = null;
			
			for (String posLigne : vSource)  {
				String posCommande = parser.extraitCommande(posLigne);
				String resolution = parser.extraitResolution(posLigne);
				
				if ((posCommande != null) && (posCommande.equals("") == false)) {
					List<String> vListeMots = parser.parseCommande(posCommande);	
					if (vListeMots.size() == 1) {
						empireEnCours = parser.rechercheEmpire(vListeMots.get(0));
					} else {
						if (empireEnCours != null) {
							try {
								DiploConst.UniteEnum uniteE = parser.rechercheUnite(vListeMots.get(0));
								INumProvinceE positionE = parser.rechercheNumProvince(vListeMots.get(1));
								vListeUnitesParEmpire.get(empireEnCours).add(new DiploUnite(uniteE, positionE));
							} catch (Exception e) {
							}
							
							// The order and its resolution are appended even when the unit parse
							// failed, so each empire's two lists keep equal length; a missing
							// resolution is stored as 0.
							vListeOrdresParEmpire.get(empireEnCours).add(parser.convertOrdre(empireEnCours, vListeMots));
							vListeRespectOrdresParEmpire.get(empireEnCours).add(resolution != null ? parser.convertResol(resolution) : (byte)0);
						}
					}
				}
			}
			vSucces = true;
			
			// Replaces each empire's units with those read; empires with no lines end with none.
			for (DiploEmpire vEmpire : _position.getEmpires()) {
				vEmpire.setListeUnites(vListeUnitesParEmpire.get(vEmpire.getEmpire()));
			}
			
			// Appends to the existing order lists without clearing them, grouped in
			// getTotalEmpiresE order, so orders and resolutions stay aligned by index.
			List<Number> vOrdres = _orders.getOrdre();
			for (IEmpireE empire : _carte.getTotalEmpiresE()) {
				List<Number> vListeOrdres = vListeOrdresParEmpire.get(empire);
				vOrdres.addAll(vListeOrdres);
			}
			
			List<Byte> vRespectOrdres = _orders.getResol();
			for (IEmpireE empire : _carte.getTotalEmpiresE()) {
				List<Byte> vListeRespectOrdres = vListeRespectOrdresParEmpire.get(empire);
				vRespectOrdres.addAll(vListeRespectOrdres);
			}
			
			placeUniteOrdreSurPlateau();
			
		} else {
			vSucces = false;
		}
		return vSucces;
	}
}
