/*
 * Regression tests for DiploPartie that replay text order files and compare the engine's output
 * with the expected values stored in the same files. ParserOrdreTexte reads each file and converts
 * it to an int array whose first half holds the submitted orders and whose second half holds the
 * expected results. One static DiploPartie, built once before all tests on the ./Parties/
 * directory, is shared by every test, so games created, opened or deleted by one test remain
 * visible to the next. The static counters accumulate passes and runs, and each test asserts at
 * its end that they are equal. testResolutionPartie walks a game phase by phase, one file per
 * phase, and stops at the first missing file.
 */
package com.syvelia.conspiracy.libDiplomacy.test;

import com.syvelia.conspiracy.conteneur.ConspiracyConst;
import com.syvelia.conspiracy.libDiplomacy.carte.DiploConst;
import com.syvelia.conspiracy.libDiplomacy.carte.EmpireClassic7Joueurs.EmpireE;
import com.syvelia.conspiracy.libDiplomacy.DiploPartie;
import com.syvelia.conspiracy.libDiplomacy.data.DiploDataReadFile;
import com.syvelia.conspiracy.libDiplomacy.data.DiploDataWriteFile;
import com.syvelia.conspiracy.libDiplomacy.utile.ParserOrdreTexte;

import java.util.ArrayList;
import java.util.List;

import org.junit.AfterClass;
import org.junit.Assert;
import org.junit.BeforeClass;
import org.junit.Test;

public class TestDiploPartie {

	/**
	 * Single engine instance shared by all tests and helpers; each helper acts on whichever game
	 * was last created or opened.
	 */
	private static DiploPartie _partie;

	/**
	 * Counters for resolution checks run and passed; only testUnitaireResolution updates them.
	 */
	private static int _nbTestResolution;
	private static int _nbTestResolutionOK;
	/**
	 * Counters for square-assignment checks run and passed; only testAffectationCases updates
	 * them.
	 */
	private static int _nbTestAffectation;
	private static int _nbTestAffectationOK;

	@BeforeClass
	public static void setUpBeforeClass()  {
		
		_nbTestResolution = 0;
		_nbTestResolutionOK = 0;
		_nbTestAffectation = 0;
		_nbTestAffectationOK = 0;
		
        String rep = "./Parties/";
		
		_partie = new DiploPartie(new DiploDataReadFile(rep), new DiploDataWriteFile(rep));
		// With this flag false, the "file missing" messages and the per-file assignment results
		// are not printed; the per-file resolution result is printed regardless.
		DiploPartie.affichageResultats = false;
	}
	
	@AfterClass
	public static void tearDownAfterClass() {
	}
	
	
	/* *******************************************************************************************
	 *                                         Outils
	 ********************************************************************************************* */
	 
	/** Les codes int du parser en liste pour l'API courante */
	private static List<Number> liste(int[] codes) {
		List<Number> liste = new ArrayList<Number>();
		// Each int is boxed as an Integer to fit the List<Number> parameter of the engine's API.
		for (int code : codes) liste.add(code);
		return liste;
	}

	/**
	 * Conversion d'un fichier d'ordre en vecteur des ordres
	 * @param fichier : fichier contenant les ordres au format texte
	 * @return vecteur d'ordres
	 */
	private static int[] lectureOrdres(String fichier) {
		List<String> listeOrdres  = null;
		int[] ordresConvertis = null;
		int nbOrdres = 0;
		int[] ordreSoumis = null;
		
		// A null result means the file could not be read, and the method then returns null.
		listeOrdres = ParserOrdreTexte.lectureFichierTxt(fichier);
		if (listeOrdres != null) {
			ordresConvertis = ParserOrdreTexte.conversion(listeOrdres);
			// Only the first half, the orders, is kept; with an odd length the last value is
			// dropped by the integer division.
			nbOrdres = ordresConvertis.length / 2;
			ordreSoumis = new int[nbOrdres];
			System.arraycopy(ordresConvertis, 0, ordreSoumis, 0, nbOrdres);
		}
		return ordreSoumis;
	}
	
	/**
	 * Resout les ordres d'un fichier et compare avec la resolution attendue
	 * @param nomPartie : partie a ouvrir
	 * @param fichierOrdre : fichier contenant les ordres puis les resolutions attendues
	 * @return true si le fichier existe
	 */
	private static boolean testUnitaireResolution(String nomPartie, String fichierOrdre) {
		
		List<String> listeOrdres  = null;
		int[] ordresConvertis = null;
		int nbOrdres = 0;
		int[] ordreLu = null;
		int[] resolLu = null;
		boolean fichierExiste = false;
		
		// Returns false without touching the counters when the file cannot be read, which is the
		// stop signal for testResolutionPartie.
		listeOrdres = ParserOrdreTexte.lectureFichierTxt(fichierOrdre);
		if (listeOrdres != null) {
			ordresConvertis = ParserOrdreTexte.conversion(listeOrdres);
			nbOrdres = ordresConvertis.length / 2;
			
			ordreLu = new int[nbOrdres];
			resolLu = new int[nbOrdres];
			System.arraycopy(ordresConvertis, 0, ordreLu, 0, nbOrdres);
			// The second half holds the expected results, one per order, at the same positions:
			// with 6 converted values, orders are 0 to 2 and expected results are 3 to 5.
			System.arraycopy(ordresConvertis, nbOrdres, resolLu, 0, nbOrdres);
			
			// The game is reopened for every file, so each phase is resolved against the state
			// saved on disk.
			_partie.ouverturePartie(nomPartie);
			List<Byte> resol = _partie.resolution(liste(ordreLu));
			
			_nbTestResolution++;
			boolean resolValide = true;
			for (int id=0; id<resolLu.length; ++id) {
				// The Byte is unboxed and widened, so this is a numeric comparison; if resol is
				// shorter than resolLu, List.get throws IndexOutOfBoundsException.
				if (resol.get(id) != resolLu[id]) {
					resolValide = false;
					break;
				}
			}
			if (resolValide) {
				_nbTestResolutionOK++;
			}
			
			fichierExiste = true;
			System.out.println(fichierOrdre + " : " + resolValide);
			
		} else if (DiploPartie.affichageResultats) {
			System.out.println(fichierOrdre + " : le fichier n'existe pas");
		}
		
		return fichierExiste;
	}
	
	
	/**
	 * Teste la resolution de chaque phase d'une partie tant que les fichiers existent
	 * @param repVectTest : repertoire des vecteurs de test
	 * @param nomPartie : nom de la partie
	 */
	private static void testResolutionPartie(String repVectTest, String nomPartie) {
		
		int idAnnee;
		String saison;
		String[] tabSaison = {"/Printemps_", "/Ete_", "/Automne_", "/Hiver_", "/Bilan_"};
		String cheminFichier;
		boolean fichierExiste;

		int idPhase = 0;
		do {
			// The phase counter gives both the year and the season. If PhaseJeuEnum has five
			// values, matching the five names in tabSaison, idPhase 7 gives 7/5=1, so year 1902,
			// and 7%5=2, so "/Automne_", and the file read is <game>/Automne_1902.txt.
			idAnnee = (idPhase / ConspiracyConst.PhaseJeuEnum.values().length) + 1901;
			saison = tabSaison[idPhase % ConspiracyConst.PhaseJeuEnum.values().length];
			
			cheminFichier = repVectTest + nomPartie + saison + idAnnee + ".txt";
			fichierExiste = testUnitaireResolution(nomPartie, cheminFichier);
			
			idPhase++;
		} while (fichierExiste);
	}
	
	
	/* *******************************************************************************************
	 *                                         Tests
	 ********************************************************************************************* */
	 
	// Test de la resolution sur des parties existantes
	@Test
	public void testPartiesExistantes() {
		String repVectTest = "./VecteursTest/";
		String nomPartie = "Partie_entre_collegues";
		
		// Création de la partie
		_partie.suppressionPartie(nomPartie);
		_partie.creationNouvellePartie(1, DiploConst.TypeCarteE.CLASSIC, nomPartie, nomPartie, -1, "testeur01", true, true, false, false, false, ConspiracyConst.LangueEnum.FRANCAIS, 172800, 86400, 99);

		// Ajout des joueurs 
		_partie.ajouterJoueur(02, "testeur01",      EmpireE.aus);
		_partie.ajouterJoueur(03, "testeur02",      EmpireE.eng);
		_partie.ajouterJoueur(04, "testeur03",      EmpireE.fra);
		_partie.ajouterJoueur(05, "testeur04",      EmpireE.ger);
		_partie.ajouterJoueur(06, "testeur05",      EmpireE.ita);
		_partie.ajouterJoueur(07, "testeur06",      EmpireE.rus);
		_partie.ajouterJoueur(8,  "testeur07",      EmpireE.tur);

		testResolutionPartie(repVectTest, nomPartie);


		nomPartie = "Que_le_meilleur_gagne";
		_partie.suppressionPartie(nomPartie);
		_partie.creationNouvellePartie(2, DiploConst.TypeCarteE.CLASSIC, nomPartie, nomPartie, -1, "testeur01", true, true, false, false, false, ConspiracyConst.LangueEnum.FRANCAIS, 172800, 86400, 99);

		_partie.ajouterJoueur(8,  "testeur07",      EmpireE.aus);
		_partie.ajouterJoueur(9,  "testeur08",      EmpireE.eng);
		_partie.ajouterJoueur(07, "testeur06",      EmpireE.fra);
		_partie.ajouterJoueur(10, "testeur09",      EmpireE.ger);
		_partie.ajouterJoueur(05, "testeur04",      EmpireE.ita);
		_partie.ajouterJoueur(02, "testeur01",      EmpireE.rus);
		_partie.ajouterJoueur(04, "testeur03",      EmpireE.tur);
		
		testResolutionPartie(repVectTest, nomPartie);
		// Only this game is ended after its replay; the others are left as created.
		_partie.terminerPartie();

		
		nomPartie = "Que_le_plus_fourbe_gagne";
		_partie.suppressionPartie(nomPartie);
		_partie.creationNouvellePartie(3, DiploConst.TypeCarteE.CLASSIC, nomPartie, nomPartie, -1, "testeur06", true, true, false, false, false, ConspiracyConst.LangueEnum.FRANCAIS, 172800, 86400, 99);

		_partie.ajouterJoueur(11, "testeur10",      EmpireE.aus);
		_partie.ajouterJoueur(07, "testeur06",      EmpireE.eng);
		_partie.ajouterJoueur(8,  "testeur07",      EmpireE.fra);
		_partie.ajouterJoueur(02, "testeur01",      EmpireE.ger);
		_partie.ajouterJoueur(04, "testeur03",      EmpireE.ita);
		_partie.ajouterJoueur(12, "testeur11",      EmpireE.rus);
		_partie.ajouterJoueur(03, "testeur02",      EmpireE.tur);
		
		testResolutionPartie(repVectTest, nomPartie);
		

		nomPartie = "Round_IV";
		_partie.suppressionPartie(nomPartie);
		_partie.creationNouvellePartie(4, DiploConst.TypeCarteE.CLASSIC, nomPartie, nomPartie, -1, "testeur07", true, true, false, false, false, ConspiracyConst.LangueEnum.FRANCAIS, 172800, 86400, 99);

		_partie.ajouterJoueur(07, "testeur06",      EmpireE.aus);
		_partie.ajouterJoueur(11, "testeur10",      EmpireE.eng);
		_partie.ajouterJoueur(02, "testeur01",      EmpireE.fra);
		_partie.ajouterJoueur(8,  "testeur07",      EmpireE.ger);
		_partie.ajouterJoueur(13, "testeur12",      EmpireE.ita);
		_partie.ajouterJoueur(14, "testeur13",      EmpireE.rus);
		_partie.ajouterJoueur(04, "testeur03",      EmpireE.tur);
		
		testResolutionPartie(repVectTest, nomPartie);
		

		nomPartie = "Veni_vidi_vici";
		_partie.suppressionPartie(nomPartie);
		_partie.creationNouvellePartie(5, DiploConst.TypeCarteE.CLASSIC, nomPartie, nomPartie, -1, "testeur06", true, true, false, false, false, ConspiracyConst.LangueEnum.FRANCAIS, 172800, 86400, 99);

		_partie.ajouterJoueur(04, "testeur03",      EmpireE.aus);
		_partie.ajouterJoueur(11, "testeur10",      EmpireE.eng);
		_partie.ajouterJoueur(13, "testeur12",      EmpireE.fra);
		_partie.ajouterJoueur(02, "testeur01",      EmpireE.ger);
		_partie.ajouterJoueur(14, "testeur13",      EmpireE.ita);
		_partie.ajouterJoueur(07, "testeur06",      EmpireE.rus);
		_partie.ajouterJoueur(8,  "testeur07",      EmpireE.tur);
		
		testResolutionPartie(repVectTest, nomPartie);

		// The percentage is printed only when at least one check ran, which avoids dividing by
		// zero.
		if (_nbTestResolution > 0) {
			System.out.println("Statistique des resolutions : " + (100.0*_nbTestResolutionOK/_nbTestResolution) + " % OK (" + _nbTestResolutionOK + "/" + _nbTestResolution + ")");
		}
		// Passes only if every resolution check passed; if no file could be read, both counters
		// stay 0 and the assertion passes.
		Assert.assertTrue(_nbTestResolutionOK == _nbTestResolution);
	}

	
	// Test de l'affectation des cases
 	private static void testAffectationCases(String fichierOrdre) {
		
		int[] ordreSoumis  = null;
		int[] ordreCorrige  = null;
		
		// Both files share a prefix: "<prefix>-ordres.txt" holds the submitted orders and
		// "<prefix>-corriges.txt" the expected orders after assignment; lectureOrdres keeps only
		// the first half of each.
		ordreSoumis = lectureOrdres(fichierOrdre + "-ordres.txt");
		ordreCorrige = lectureOrdres(fichierOrdre + "-corriges.txt");
		
		if (ordreSoumis != null) {
			// The engine rewrites the orders in place, and getOrdres then returns the result,
			// which is compared position by position with the expected list.
			_partie.affecteCase(liste(ordreSoumis));
			
			_nbTestAffectation++;
			boolean affectationOK = true;
			List<Number> ordres = _partie.getOrdres();
			for (int id=0; id<ordreCorrige.length; ++id) {
				// intValue converts whatever Number type getOrdres returns, so the comparison is
				// numeric.
				if (ordres.get(id).intValue() != ordreCorrige[id]) {
					affectationOK = false;
					break;
				}
			}
			if (affectationOK) {
				_nbTestAffectationOK++;
			}
	
			if (DiploPartie.affichageResultats) {
				System.out.println(fichierOrdre + " : " + affectationOK);
			}
			
		} else if (DiploPartie.affichageResultats) {
			System.out.println(fichierOrdre + " : le fichier n'existe pas");
		}
	}
	
	
	// Test du filtrage des ordres par l'affectation des cases
	@Test
	public void testFiltrageOrdres() {

		String repVectTest = "./VecteursTest/AffectationCases/";
		String nomPartie = "testAffectationCases";
		
		// Création de la partie
		_partie.creationNouvellePartie(1, DiploConst.TypeCarteE.CLASSIC, nomPartie, nomPartie, -1, "joueur1", true, true, false, false, false, ConspiracyConst.LangueEnum.FRANCAIS, 172800, 86400, 99);

		// Each prefix is one test case; add another call here to add a case.
		testAffectationCases(repVectTest + "test1");
		testAffectationCases(repVectTest + "test2");
		
		// The game is deleted after the checks, so it does not remain in the shared directory.
		_partie.suppressionPartie(nomPartie);

		if (_nbTestAffectation > 0) {
			System.out.println("Statistique des affectations : " + (100.0*_nbTestAffectationOK/_nbTestAffectation) + " % OK (" + _nbTestAffectationOK + "/" + _nbTestAffectation + ")");
		}
		// Same rule as for resolutions: every assignment check must pass, and zero checks count as
		// success.
		Assert.assertTrue(_nbTestAffectationOK == _nbTestAffectation);
	}

	// Resolution de la partie diplo1 en automne 1909
	@Test
	public void testPb_diplo1_automne_1909() {
		
		List<String> listeOrdres  = null;
		int[] ordresConvertis = null;
		int nbOrdres = 0;
		int[] ordreLu = null;
		int[] resolLu = null;
		boolean resolValide = true;
		
		// Reset here because the flag is static and shared with the other tests.
		DiploPartie.affichageResultats = false;
		
		String fichierOrdre = "./VecteursTest/PbConspiracy/diplo1_Automne_1909.txt";
		String nomPartie = "diplo1";
		listeOrdres = ParserOrdreTexte.lectureFichierTxt(fichierOrdre);
		if (listeOrdres != null) {
			  ordresConvertis = ParserOrdreTexte.conversion(listeOrdres);
			  nbOrdres = ordresConvertis.length / 2;
			  
			  ordreLu = new int[nbOrdres];
			  resolLu = new int[nbOrdres];
			  System.arraycopy(ordresConvertis, 0, ordreLu, 0, nbOrdres);
			  System.arraycopy(ordresConvertis, nbOrdres, resolLu, 0, nbOrdres);
			  
			  _partie.ouverturePartie(nomPartie);
			  // A fixed stored phase is loaded after the game is opened and before the orders are
			  // resolved, so the orders apply to that phase's state.
			  _partie.lecturePhase(42);
			  List<Byte> resol = _partie.resolution(liste(ordreLu));
			  
			  for (int id=0; id<resolLu.length; ++id)
				  if (resol.get(id) != resolLu[id])
				  {
					  resolValide = false;
					  break;
				  }
			  
			  System.out.println(fichierOrdre + " : " + resolValide);
			  
		}else
			System.out.println(fichierOrdre + " : le fichier n'existe pas");

		// A missing file leaves resolValide true, so the assertion passes in that case.
		Assert.assertTrue(resolValide);
	}
	
	
	// Resolution de la partie tiger en automne 1908
	@Test
	public void testPb_tiger_automne_1908() {
		
		List<String> listeOrdres  = null;
		int[] ordresConvertis = null;
		int nbOrdres = 0;
		int[] ordreLu = null;
		int[] resolLu = null;
		boolean resolValide = true;
		
		DiploPartie.affichageResultats = false;
		
		String fichierOrdre = "./VecteursTest/PbConspiracy/tiger_Automne_1908.txt";
		String nomPartie = "tiger";
		listeOrdres = ParserOrdreTexte.lectureFichierTxt(fichierOrdre);
		if (listeOrdres != null) {
			  ordresConvertis = ParserOrdreTexte.conversion(listeOrdres);
			  nbOrdres = ordresConvertis.length / 2;
			  
			  ordreLu = new int[nbOrdres];
			  resolLu = new int[nbOrdres];
			  System.arraycopy(ordresConvertis, 0, ordreLu, 0, nbOrdres);
			  System.arraycopy(ordresConvertis, nbOrdres, resolLu, 0, nbOrdres);
			  
			  _partie.ouverturePartie(nomPartie);
			  // Same sequence as the previous test (open, load a fixed phase, resolve) for a
			  // different game and phase.
			  _partie.lecturePhase(37);
			  List<Byte> resol = _partie.resolution(liste(ordreLu));
			  
			  for (int id=0; id<resolLu.length; ++id) {
				  if (resol.get(id) != resolLu[id])
				  {
					  resolValide = false;
					  break;
				  }
			  }
			  
			  System.out.println(fichierOrdre + " : " + resolValide);
			  
		}else
			System.out.println(fichierOrdre + " : le fichier n'existe pas");

		// As above, the test passes when the file cannot be read, because resolValide starts true.
		Assert.assertTrue(resolValide);
	}
}
