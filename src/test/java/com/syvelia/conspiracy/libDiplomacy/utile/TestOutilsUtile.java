/*
 * JUnit tests run four desktop tools (GenerationCarte, GenerationOrdres, PanelConvertDiploOrdre
 * and VisuDGF) without opening their windows. sansFenetre allocates a tool with no constructor
 * call and sets only the fields a test gives, and appel invokes a method by name and argument
 * count, private ones included. Tests keep their files in the TemporaryFolder, run one tool
 * method, then check the file written or the text fields filled.
 */
package com.syvelia.conspiracy.libDiplomacy.utile;

import static org.junit.Assert.assertEquals;

import com.syvelia.conspiracy.conteneur.ConspiracyConst;
import com.syvelia.conspiracy.libDiplomacy.DiploPartie;
import com.syvelia.conspiracy.libDiplomacy.DiploPlateau;
import com.syvelia.conspiracy.libDiplomacy.carte.AConspiracyCarte;
import com.syvelia.conspiracy.libDiplomacy.carte.CarteClassic.NumProvince;
import com.syvelia.conspiracy.libDiplomacy.carte.CarteClassic.Province;
import com.syvelia.conspiracy.libDiplomacy.carte.ConspiracyCarteFactory;
import com.syvelia.conspiracy.libDiplomacy.carte.DiploConst.TypeCarteE;
import com.syvelia.conspiracy.libDiplomacy.carte.IEmpireE;
import com.syvelia.conspiracy.libDiplomacy.data.ACodageBinaire;
import com.syvelia.conspiracy.libDiplomacy.data.CodageBinFactory;
import com.syvelia.conspiracy.libDiplomacy.data.DiploDataReadFile;
import com.syvelia.conspiracy.libDiplomacy.data.DiploDataWriteFile;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.tools.ToolProvider;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The four desktop tools, run through their own methods without showing a window. */
public class TestOutilsUtile
{
	/**
	 * A new folder for each test, deleted afterwards; generated files are written to it or moved
	 * into it.
	 */
	@Rule
	public TemporaryFolder dossier = new TemporaryFolder();

	/** The tool without its window: no constructor runs, the given fields are set. */
	private static Object sansFenetre(Class<?> classe, Object... champs) throws Exception
	{
		// Unsafe is reached by reflection through its theUnsafe field; allocateInstance builds the
		// object without running any constructor, so no window is made, and every field not given
		// stays null or zero.
		Field f = Class.forName("sun.misc.Unsafe").getDeclaredField("theUnsafe");
		f.setAccessible(true);
		Object unsafe = f.get(null);
		Object outil = unsafe.getClass().getMethod("allocateInstance", Class.class).invoke(unsafe, classe);
		// champs holds name and value pairs, a declared field name of classe at even index and its
		// value next; an odd count throws on the missing value.
		for (int i = 0; i < champs.length; i += 2)
		{
			// getDeclaredField finds only fields declared on classe itself, not inherited ones.
			Field champ = classe.getDeclaredField((String) champs[i]);
			champ.setAccessible(true);
			champ.set(outil, champs[i + 1]);
		}
		return outil;
	}

	private static void appel(Object outil, String nom, Object... args) throws Exception
	{
		// Every declared method with that name and argument count is invoked, not only the first;
		// with no match nothing runs and no error is raised, and exceptions from inside come
		// wrapped in InvocationTargetException.
		for (Method m : outil.getClass().getDeclaredMethods())
			if (m.getName().equals(nom) && m.getParameterCount() == args.length)
			{
				m.setAccessible(true);
				m.invoke(outil, args);
			}
	}

	@Test
	public void generationCarteEcritDeuxClassesQuiCompilent() throws Exception
	{
		// A map description with three sections: the map name, five provinces (Spain with two
		// coasts, two provinces also carrying an empire and a unit kind) and the adjacency graph.
		File description = dossier.newFile("mini.txt");
		Files.write(description.toPath(), Arrays.asList("<CARTE>", "Mini", "</CARTE>", "<PROVINCE>",
				"'SPA', 'Spain', 'Coast', 'Yes'", "'SPAnc', 'Spain (North Coast)', 'Coast', 'No'",
				"'SPAsc', 'Spain (South Coast)', 'Coast', 'No'", "'GAS', 'Gascony', 'Coast', 'Yes', 'Alba', 'Army'",
				"'MAR', 'Marseilles', 'Coast', 'Yes', 'Bruma', 'Fleet'", "</PROVINCE>", "<GRAPHE>",
				"'Spain', 'Gascony', 'No', 'Yes'", "'Spain', 'Marseilles', 'No', 'Yes'",
				"'Spain (North Coast)', 'Gascony', 'Yes', 'No'", "'Spain (South Coast)', 'Marseilles', 'Yes', 'No'",
				"'Gascony', 'Marseilles', 'Yes', 'Yes'", "</GRAPHE>"));

		appel(sansFenetre(GenerationCarte.class), "generation", description);

		// GenerationCarte writes beside its templates, in Data/ of the working directory.
		List<String> sources = new ArrayList<>();
		// The two generated sources are moved out of Data/ into the temporary folder, and their
		// new paths are handed to the compiler.
		for (String nom : new String[] { "CarteMini.java", "EmpireMini2Joueurs.java" })
			sources.add(Files.move(Paths.get("Data", nom), dossier.getRoot().toPath().resolve(nom),
					StandardCopyOption.REPLACE_EXISTING).toString());
		// Compiled against target/classes; run returns 0 only when both classes compile.
		List<String> javac = new ArrayList<>(Arrays.asList("-d", dossier.newFolder("classes").getPath(), "-cp", "target/classes"));
		javac.addAll(sources);
		assertEquals(0, ToolProvider.getSystemJavaCompiler().run(null, null, null, javac.toArray(new String[0])));
	}

	@Test
	public void generationOrdresEcritOrdresTxt() throws Exception
	{
		File listing = dossier.newFile("listing.txt");
		Files.write(listing.toPath(), Arrays.asList("Diplomacy", "Egypt units:",
				"The army at Alexandria move to Barca (fail).", "The fleet at Barca support hold to Alexandria.",
				"The army at Al-Qatta'i support move to Barca from Alexandria.", "Byzantium units:",
				"The fleet at Attalia hold (dislodged)."));

		appel(sansFenetre(GenerationOrdres.class), "generation", listing);

		// GenerationOrdres writes Ordres.txt beside its input file.
		String ordres = dossier.getRoot() + "/Ordres.txt";
		// Each empire becomes a header in capitals after a blank line and each order its short
		// form; a failure or a dislodgement becomes a French tag after a semicolon.
		assertEquals("\nEGYPT\nA ALE - BAR;(\u00e9chec)\nF BAR S ALE\nA AQA S ALE - BAR\n\nBYZANTIUM\nF ATT H;(delog\u00e9e)\n",
				new String(Files.readAllBytes(Paths.get(ordres)), StandardCharsets.UTF_8));
		// ParserDiploTexte reads it back: byz then egy, each order with its resolution bits.
		ParserDiploTexte parser = new ParserDiploTexte(ConspiracyCarteFactory.getCarte(TypeCarteE.KNOWN_WORLD_901));
		List<Number> codes = parser.conversionOrdre(parser.lectureFichierTxt(ordres), true);
		// Only positions 4 to 7 are checked, and as Byte values, so the list must hold Byte
		// objects there for equals to match.
		assertEquals(Arrays.asList((byte) 8, (byte) 4, (byte) 0, (byte) 0), codes.subList(4, 8));
	}

	@Test
	public void panelConvertDiploOrdreEcritLeFichierBinaire() throws Exception
	{
		AConspiracyCarte carte = ConspiracyCarteFactory.getCarte(TypeCarteE.CLASSIC);
		File binaire = new File(dossier.getRoot(), "OrdreBinaire.bin");
		// Only the map, the two text areas and the file name field are set on the panel.
		Object panel = sansFenetre(PanelConvertDiploOrdre.class, "_carte", carte, "ordreBinaire", new JTextArea(),
				"ordreTexte", new JTextArea("FRANCE\nA PAR - BUR;(\u00e9chec)\nF BRE H\n\nENGLAND\nF LON - NTH\n"),
				"fileName", new JTextField(binaire.getPath()));

		appel(panel, "convertListeOrdres");

		ACodageBinaire codeur = CodageBinFactory.getCodeur(carte);
		List<String> relus = new ArrayList<>();
		try (DataInputStream lecture = new DataInputStream(new FileInputStream(binaire)))
		{
			// The file holds three order codes first, then one resolution byte per order in the
			// same sequence; read() returning -1 proves nothing follows.
			int[] codes = { lecture.readInt(), lecture.readInt(), lecture.readInt() };
			for (int code : codes)
				relus.add(codeur.convertBin2Txt(code) + codeur.convertResolBin2Txt(lecture.readByte()));
			assertEquals(-1, lecture.read());
		}
		// England's order comes first in the file although France is written first in the text,
		// and the failure tag reads back as ;(Echec).
		assertEquals(Arrays.asList("F LON - NTH", "A PAR - BUR;(Echec)", "F BRE H"), relus);
	}

	@Test
	public void visuDGFParcourtUnePartieDiploPartie() throws Exception
	{
		String rep = dossier.getRoot().getPath();
		// A CLASSIC game is created and saved in the temporary folder, with one player per empire
		// whose id is its ordinal plus 10.
		DiploPartie partie = new DiploPartie(new DiploDataReadFile(rep), new DiploDataWriteFile(rep));
		partie.creationNouvellePartie(1, TypeCarteE.CLASSIC, "visu", "visu", 1, "createur", false, false, false, false,
				false, ConspiracyConst.LangueEnum.ANGLAIS, 3600, 3600, 99);
		for (IEmpireE empire : partie.getCarte().getTotalEmpiresE())
			partie.ajouterJoueur(empire.getOrdinal() + 10, empire.getNom(), empire);
		// One Paris-to-Burgundy attack is resolved, then an empty resolution, which leaves three
		// phases to walk through.
		partie.resolution(new ArrayList<Number>(Arrays.asList(partie.codageOrdreAttaquer(Province.PAR, NumProvince.BUR))));
		partie.resolution(new ArrayList<Number>());

		// What VisuDGF's open and next buttons do, shown through its own display method.
		DiploPlateau plateau = new DiploPlateau(new DiploDataReadFile(new File(rep, "visu.dgf").getParent()));
		plateau.ouverturePartie("visu");
		JTextField phase = new JTextField();
		JTextArea affichage = new JTextArea();
		Object visu = sansFenetre(VisuDGF.class, "diploPlateau", plateau, "textePhaseJeu", phase, "affichage", affichage);
		List<String> phases = new ArrayList<>();
		// The first phase is read before the loop and lecturePhaseSuivante both moves on and
		// returns whether a phase was there, so each phase is shown once.
		plateau.lecturePhaseInitiale();
		do
		{
			appel(visu, "miseAJourAffichage");
			phases.add(phase.getText());
		}
		while (plateau.lecturePhaseSuivante());
		assertEquals(Arrays.asList("PRINTEMPS 1901", "ETE 1901", "AUTOMNE 1901"), phases);
		// After the loop the display holds the last phase, which must mention BUR.
		assertEquals(true, affichage.getText().contains("BUR"));
	}

	@Test
	public void visuDGFDebutAvantOuvertureAfficheLaPositionVide() throws Exception
	{
		// VisuDGF starts on a reader that has read no header; its first button reads phase 0.
		DiploDataReadFile lecteur = new DiploDataReadFile(dossier.getRoot().getPath());
		DiploPlateau plateau = new DiploPlateau(lecteur);
		JTextField phase = new JTextField();
		JTextArea affichage = new JTextArea();
		Object visu = sansFenetre(VisuDGF.class, "diploPlateau", plateau, "textePhaseJeu", phase, "affichage", affichage);

		// Only lecturePhaseInitiale is called; ouverturePartie never runs on this reader.
		plateau.lecturePhaseInitiale();
		appel(visu, "miseAJourAffichage");
		assertEquals("PRINTEMPS 1901", phase.getText());
		// Phase 0 read from the fresh reader holds no orders.
		assertEquals(true, lecteur.readOrders(0).getOrdre().isEmpty());
	}
}
