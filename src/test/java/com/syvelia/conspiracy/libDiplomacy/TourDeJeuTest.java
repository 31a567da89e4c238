/*
 * Checks game rules end to end on files in a temporary folder. The first test creates a classic
 * game with every empire, resolves one set of spring orders, then reopens the game from the same
 * folder in a second DiploPartie. The reopened game must match the first one's info, position,
 * units, standoffs, orders and resolutions. The second test places units by hand in a DiploSandbox
 * on an emptied map and checks where a dislodged unit may retreat.
 */
package com.syvelia.conspiracy.libDiplomacy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.syvelia.conspiracy.conteneur.ConspiracyConst.LangueEnum;
import com.syvelia.conspiracy.libDiplomacy.carte.CarteClassic.NumProvince;
import com.syvelia.conspiracy.libDiplomacy.carte.CarteClassic.Province;
import com.syvelia.conspiracy.libDiplomacy.carte.DiploConst;
import com.syvelia.conspiracy.libDiplomacy.carte.EmpireClassic7Joueurs.EmpireE;
import com.syvelia.conspiracy.libDiplomacy.data.DiploDataReadFile;
import com.syvelia.conspiracy.libDiplomacy.data.DiploDataWriteFile;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class TourDeJeuTest {
	/**
	 * TemporaryFolder gives each test a new empty folder, so the two games never share files.
	 */
	@Rule
	public TemporaryFolder dossier = new TemporaryFolder();

	@Test
	public void unTourSeResoutSelonLaRegleEtSeRelitEgalDuFichier() throws Exception {
		File rep = dossier.getRoot();
		DiploPartie partie = new DiploPartie(new DiploDataReadFile(rep), new DiploDataWriteFile(rep));
		// The game is saved under the name "tour", which ouverturePartie uses below to reopen it.
		partie.creationNouvellePartie(1, DiploConst.TypeCarteE.CLASSIC, "tour", "Tour", -1, "", false, false, false, false, false,
				LangueEnum.FRANCAIS, 86400, 86400, 99);
		// Every empire joins with id ordinal + 1, and ajouterJoueur must accept each one.
		for (EmpireE empire : EmpireE.values()) assertTrue(partie.ajouterJoueur(empire.ordinal() + 1, empire.getNom(), empire));

		// Printemps 1901 : attaque soutenue contre attaque seule, deux attaques egales, un mouvement libre
		Number munBur = partie.codageOrdreAttaquer(Province.MUN, NumProvince.BUR);
		List<Number> ordres = new ArrayList<Number>(Arrays.asList(
				partie.codageOrdreAttaquer(Province.PAR, NumProvince.BUR), partie.codageOrdreSuppAttaquer(Province.MAR, NumProvince.PAR, NumProvince.BUR),
				munBur, partie.codageOrdreAttaquer(Province.VIE, NumProvince.GAL), partie.codageOrdreAttaquer(Province.WAR, NumProvince.GAL),
				partie.codageOrdreAttaquer(Province.LON, NumProvince.NTH)));
		// resolution returns one byte per order; its positions are looked up through getOrdres,
		// not through the list submitted.
		List<Byte> resol = new ArrayList<Byte>(partie.resolution(ordres));
		List<Number> ordresResolus = new ArrayList<Number>(partie.getOrdres());
		// The Munich attack must carry the failure bit alone: a single 1 shifted by SHIFT_ECHEC,
		// with no other bit set.
		assertEquals(1 << DiploConst.SHIFT_ECHEC, resol.get(ordresResolus.indexOf(munBur)).intValue());

		// This second instance knows the game only from the files the first one wrote.
		DiploPartie relue = new DiploPartie(new DiploDataReadFile(rep), new DiploDataWriteFile(rep));
		assertTrue(relue.ouverturePartie("tour"));
		assertEquals(partie.getInfoPartie("FRANCE"), relue.getInfoPartie("FRANCE"));
		assertEquals(partie._position.toString(), relue._position.toString());
		// Paris, with Marseilles' support, beats Munich's unsupported attack, so France holds
		// Burgundy, Germany stays in Munich, and Paris is left empty.
		assertEquals(EmpireE.fra, relue.getUnitEmpire(Province.BUR));
		assertEquals(EmpireE.ger, relue.getUnitEmpire(Province.MUN));
		assertEquals(EmpireE.eng, relue.getUnitEmpire(Province.NTH));
		assertNull(relue.getUnite(Province.PAR));
		assertNull(relue.getUnite(Province.GAL));
		// Vienna and Warsaw attack Galicia with equal strength, so both bounce: Galicia stays
		// empty and is the only standoff province.
		assertEquals(Arrays.asList(Province.GAL), relue.getProvStandoff());
		// lecturePhase(0) loads the first phase's stored orders and resolutions, which must equal
		// the ones returned by the resolution.
		assertTrue(relue.lecturePhase(0));
		assertEquals(ordresResolus, relue.getOrdres());
		assertEquals(resol, relue.getResolutions());
	}

	@Test
	public void uneUniteDelogeeParUnTiersNeRetraitePasVersSonOrigine() throws Exception {
		File rep = dossier.getRoot();
		DiploSandbox bac = new DiploSandbox(new DiploDataReadFile(rep), new DiploDataWriteFile(rep));
		bac.creationNouvellePartie(DiploConst.TypeCarteE.CLASSIC, "bac");
		// viderCarte empties the map, so only the six units placed below take part.
		bac.viderCarte();
		bac.ajoutUnite(NumProvince.BRE, EmpireE.eng, DiploConst.UniteEnum.armee);
		bac.ajoutUnite(NumProvince.ENG, EmpireE.eng, DiploConst.UniteEnum.flotte);
		bac.ajoutUnite(NumProvince.PIC, EmpireE.fra, DiploConst.UniteEnum.armee);
		bac.ajoutUnite(NumProvince.GAS, EmpireE.ita, DiploConst.UniteEnum.armee);
		bac.ajoutUnite(NumProvince.BEL, EmpireE.ger, DiploConst.UniteEnum.armee);
		bac.ajoutUnite(NumProvince.BUR, EmpireE.ger, DiploConst.UniteEnum.armee);

		// Echange convoye BRE-PIC : PIC et GAS se bloquent sur BRE, BEL soutenue deloge l'armee de PIC
		bac.resolution(new ArrayList<Number>(Arrays.asList(
				bac.codageOrdreAttaquer(Province.BRE, NumProvince.PIC, true), bac.codageOrdreConvoyer(Province.ENG, NumProvince.BRE, NumProvince.PIC),
				bac.codageOrdreAttaquer(Province.PIC, NumProvince.BRE), bac.codageOrdreAttaquer(Province.GAS, NumProvince.BRE),
				bac.codageOrdreAttaquer(Province.BEL, NumProvince.PIC), bac.codageOrdreSuppAttaquer(Province.BUR, NumProvince.BEL, NumProvince.PIC))));
		// France's only dislodged unit is the army that started in Picardy.
		List<Unite> delogees = bac.getEmpire(EmpireE.fra).getListeUnitesDelogees();
		assertEquals(1, delogees.size());
		// Ni BEL, d'ou vient l'attaque gagnante, ni BRE ne sont des retraites
		assertEquals(Arrays.asList(Province.PAR), bac.getProvincesRetraiter(delogees.get(0)));
	}
}
