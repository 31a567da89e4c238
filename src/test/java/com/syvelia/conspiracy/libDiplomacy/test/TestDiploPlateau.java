/*
 * Tests a Diplomacy board engine through one shared DiploPlateau that is built once from the data
 * directory. Each query test loads a position or order file into that board, then checks the lists
 * of provinces it returns for moves, supports, convoys, retreats, builds and removals. The
 * resolution test reads each order file into parallel arrays of orders and expected results. It
 * reshuffles those arrays together on every iteration and compares the board's resolution and
 * standoff list against the expected values. It records each attempt and each match in static
 * counters, and a final assertion requires the two counts to be equal.
 */
package com.syvelia.conspiracy.libDiplomacy.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.syvelia.conspiracy.libDiplomacy.DiploConst.EmpireEnum;
import com.syvelia.conspiracy.libDiplomacy.DiploConst.NumProvince;
import com.syvelia.conspiracy.libDiplomacy.DiploConst.Province;
import com.syvelia.conspiracy.libDiplomacy.DiploPlateau;
import com.syvelia.conspiracy.libDiplomacy.Unite;
import com.syvelia.conspiracy.libDiplomacy.data.DiploDataReadFile;
import com.syvelia.conspiracy.libDiplomacy.utile.ParserOrdreTexte;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

public class TestDiploPlateau
{
	/**
	 * Number of times each order file is resolved. At 1000, a file that passes on every run adds
	 * 1000 to both counters.
	 */
	private static int _nbIterations;
	/**
	 * When true, each iteration permutes the orders and their expected results together before
	 * resolving, so a result that depends on order position shows up as a mismatch.
	 */
	private static boolean _shuffledOrders;
	/**
	 * The value -1 makes ordersRandomizer use Collections.shuffle with its default randomness, so
	 * permutations differ between runs. Any other value seeds a new Random on every call, which
	 * gives the same permutation each time; applied to arrays that are already permuted, it still
	 * yields a sequence that can be reproduced.
	 */
	private static int _randomSeed;
	/**
	 * Counts every resolution attempt, including attempts that threw an exception.
	 */
	private static int _nbTestResolution;
	/**
	 * Counts attempts whose results and standoff list both matched the expected values;
	 * testResolution requires it to equal _nbTestResolution.
	 */
	private static int _nbTestResolutionOK;
	/**
	 * Static so that setUpBeforeClass can build it once for all tests; each test replaces its
	 * contents by loading its own file before it queries the board.
	 */
	private static DiploPlateau _plateau;

	@BeforeClass
	public static void setUpBeforeClass()
	{
		_shuffledOrders = true;
		// Any seed other than -1 makes the shuffles repeatable between runs.
		_randomSeed = -1; // random value
		_nbTestResolution = 0;
		_nbTestResolutionOK = 0;

		_nbIterations = 1000;

		// The relative path resolves against the working directory, so the tests expect to run
		// from the directory that holds Parties and VecteursTest.
		_plateau = new DiploPlateau(new DiploDataReadFile("./Parties/"));
		_plateau.affichageResultats = false;
	}

	@AfterClass
	public static void tearDownAfterClass()
	{
	}

	@Test
	public void testRechercheProvincePositionInitiale()
	{
		// initPositionDepuisFichier returns a boolean; asserting it makes a missing or unreadable
		// file fail here instead of in the queries that follow.
		assertTrue(_plateau.initPositionDepuisFichier("./VecteursTest/PositionsPlateau/position-initiale.txt"));

		// Provinces occupees
		assertTrue(_plateau.isProvinceOccupee(Province.PAR));
		// Both overloads are checked: a Province and its NumProvince counterpart must give the
		// same occupancy answer, and the SPAnc coast of empty Spain reads as unoccupied.
		assertTrue(_plateau.isProvinceOccupee(NumProvince.PAR));
		assertFalse(_plateau.isProvinceOccupee(Province.SPA));
		assertFalse(_plateau.isProvinceOccupee(NumProvince.SPAnc));

		// Provinces a envahir
		List<Province> liste = _plateau.getProvincesAttaquer(Province.PAR);
		// The exact size plus one contains check per element pins the list to exactly these
		// provinces; their order is not checked.
		assertEquals(4, liste.size());
		assertTrue(liste.contains(Province.BRE));
		assertTrue(liste.contains(Province.BUR));
		assertTrue(liste.contains(Province.GAS));
		assertTrue(liste.contains(Province.PIC));

		liste = _plateau.getProvincesAttaquer(Province.STP);
		assertEquals(3, liste.size());
		assertTrue(liste.contains(Province.BOT));
		assertTrue(liste.contains(Province.FIN));
		assertTrue(liste.contains(Province.LVN));

		// The south-coast NumProvince STPsc must yield the same three targets as the whole
		// province STP in this position.
		liste = _plateau.getProvincesAttaquer(NumProvince.STPsc);
		assertEquals(3, liste.size());
		assertTrue(liste.contains(Province.BOT));
		assertTrue(liste.contains(Province.FIN));
		assertTrue(liste.contains(Province.LVN));

		// Provinces a envahir via convoi
		assertEquals(0, _plateau.getProvincesAttaquerViaConvoi(Province.MAR).size());

		// Provinces a envahir avec supports
		liste = _plateau.getProvincesAttaqueesAvecSuppAttaquer(Province.WAR, Province.BER);
		// The two-argument form takes two provinces and must return the same pair, PRU and SIL,
		// whether it is called with Province or NumProvince values.
		assertEquals(2, liste.size());
		assertTrue(liste.contains(Province.PRU));
		assertTrue(liste.contains(Province.SIL));

		liste = _plateau.getProvincesAttaqueesAvecSuppAttaquer(NumProvince.WAR, NumProvince.BER);
		assertEquals(2, liste.size());
		assertTrue(liste.contains(Province.PRU));
		assertTrue(liste.contains(Province.SIL));

		// Provinces a appuyer attaquer
		liste = _plateau.getProvincesSuppAttaquer(Province.MAR);
		assertEquals(4, liste.size());
		assertTrue(liste.contains(Province.MUN));
		assertTrue(liste.contains(Province.PAR));
		assertTrue(liste.contains(Province.BRE));
		assertTrue(liste.contains(Province.VEN));

		// For the coast form STPsc only MOS and WAR qualify, two provinces.
		liste = _plateau.getProvincesSuppAttaquer(NumProvince.STPsc);
		assertEquals(2, liste.size());
		assertTrue(liste.contains(Province.MOS));
		assertTrue(liste.contains(Province.WAR));

		// Provinces a appuyer tenir
		liste = _plateau.getProvincesSuppTenir(Province.MOS);
		assertEquals(3, liste.size());
		assertTrue(liste.contains(Province.SEV));
		assertTrue(liste.contains(Province.STP));
		assertTrue(liste.contains(Province.WAR));

		// STPsc gets an empty hold-support list here, while MOS gets three provinces.
		assertEquals(0, _plateau.getProvincesSuppTenir(NumProvince.STPsc).size());
	}

	
	@Test
	public void testRechercheProvinceAttaquesSupports()
	{
		// Loads a mid-game position, so the expected counts below differ from those of the initial
		// position.
		assertTrue(_plateau.initPositionDepuisFichier("./VecteursTest/PositionsPlateau/Que_le_meilleur_gagne_Printemps_1908.txt"));

		// Provinces occupees
		assertFalse(_plateau.isProvinceOccupee(NumProvince.STPnc));
		// Each form of St Petersburg (north coast, south coast, NumProvince whole and Province)
		// must report empty in this position.
		assertFalse(_plateau.isProvinceOccupee(NumProvince.STPsc));
		assertFalse(_plateau.isProvinceOccupee(NumProvince.STP));
		assertFalse(_plateau.isProvinceOccupee(Province.STP));

		// Provinces a envahir
		List<Province> liste = _plateau.getProvincesAttaquer(Province.SPA);
		assertEquals(5, liste.size());
		assertTrue(liste.contains(Province.MAR));
		assertTrue(liste.contains(Province.GOL));
		assertTrue(liste.contains(Province.WES));
		assertTrue(liste.contains(Province.MID));
		assertTrue(liste.contains(Province.POR));

		// The coast form SPAsc must give the same five targets as Province.SPA.
		liste = _plateau.getProvincesAttaquer(NumProvince.SPAsc);
		assertEquals(5, liste.size());
		assertTrue(liste.contains(Province.MAR));
		assertTrue(liste.contains(Province.GOL));
		assertTrue(liste.contains(Province.WES));
		assertTrue(liste.contains(Province.MID));
		assertTrue(liste.contains(Province.POR));

		// Provinces a envahir via convoi
		liste = _plateau.getProvincesAttaquerViaConvoi(Province.MAR);
		assertEquals(3, liste.size());
		assertTrue(liste.contains(Province.SPA));
		assertTrue(liste.contains(Province.PIE));
		assertTrue(liste.contains(Province.TUS));

		// MAR can be reached by three convoys here, but the coast form SPAsc has none.
		assertEquals(0, _plateau.getProvincesAttaquerViaConvoi(NumProvince.SPAsc).size());

		// Provinces a envahir avec supports
		liste = _plateau.getProvincesAttaqueesAvecSuppAttaquer(Province.PAR, Province.PIC);
		assertEquals(2, liste.size());
		assertTrue(liste.contains(Province.BRE));
		assertTrue(liste.contains(Province.BUR));

		// Mixing a coast province with a sea province: SPAsc with GOL yields MAR and WES.
		liste = _plateau.getProvincesAttaqueesAvecSuppAttaquer(NumProvince.SPAsc, NumProvince.GOL);
		assertEquals(2, liste.size());
		assertTrue(liste.contains(Province.MAR));
		assertTrue(liste.contains(Province.WES));

		// Provinces a appuyer attaquer
		liste = _plateau.getProvincesSuppAttaquer(Province.BUD);
		// Ten provinces can support an attack on BUD in this position; each is listed so that the
		// size and the contents agree.
		assertEquals(10, liste.size());
		assertTrue(liste.contains(Province.GAL));
		assertTrue(liste.contains(Province.SIL));
		assertTrue(liste.contains(Province.RUM));
		assertTrue(liste.contains(Province.BUL));
		assertTrue(liste.contains(Province.UKR));
		assertTrue(liste.contains(Province.WAR));
		assertTrue(liste.contains(Province.TYR));
		assertTrue(liste.contains(Province.BLA));
		assertTrue(liste.contains(Province.SEV));
		assertTrue(liste.contains(Province.CON));

		liste = _plateau.getProvincesSuppAttaquer(NumProvince.SPAsc);
		assertEquals(6, liste.size());
		assertTrue(liste.contains(Province.GOL));
		assertTrue(liste.contains(Province.PIE));
		assertTrue(liste.contains(Province.TUS));
		assertTrue(liste.contains(Province.TUN));
		assertTrue(liste.contains(Province.ENG));
		assertTrue(liste.contains(Province.NAT));

		// Provinces a appuyer tenir
		liste = _plateau.getProvincesSuppTenir(Province.SEV);
		assertEquals(2, liste.size());
		assertTrue(liste.contains(Province.RUM));
		assertTrue(liste.contains(Province.BLA));

		// Hold support for the SPAsc coast comes from MAR and GOL, two provinces.
		liste = _plateau.getProvincesSuppTenir(NumProvince.SPAsc);
		assertEquals(2, liste.size());
		assertTrue(liste.contains(Province.MAR));
		assertTrue(liste.contains(Province.GOL));
	}

	
	@Test
	public void testRechercheProvinceConvois()
	{
		// Loads the position used for long convoy chains; the order test further down loads the
		// matching order file.
		assertTrue(_plateau.initPositionDepuisFichier("./VecteursTest/PositionsPlateau/Que_le_meilleur_gagne_Printemps_1915.txt"));

		// Provinces a envahir via convoi
		List<Province> liste = _plateau.getProvincesAttaquerViaConvoi(Province.GRE);
		// Twenty-three destinations around the coasts of the board can be reached by convoy from
		// GRE in this position.
		assertEquals(23, liste.size());
		assertTrue(liste.contains(Province.ALB));
		assertTrue(liste.contains(Province.APU));
		assertTrue(liste.contains(Province.NAP));
		assertTrue(liste.contains(Province.TUN));
		assertTrue(liste.contains(Province.ROM));
		assertTrue(liste.contains(Province.TUS));
		assertTrue(liste.contains(Province.NAF));
		assertTrue(liste.contains(Province.SPA));
		assertTrue(liste.contains(Province.POR));
		assertTrue(liste.contains(Province.GAS));
		assertTrue(liste.contains(Province.BRE));
		assertTrue(liste.contains(Province.PIC));
		assertTrue(liste.contains(Province.BEL));
		assertTrue(liste.contains(Province.HOL));
		assertTrue(liste.contains(Province.LVP));
		assertTrue(liste.contains(Province.WAL));
		assertTrue(liste.contains(Province.LON));
		assertTrue(liste.contains(Province.EDI));
		assertTrue(liste.contains(Province.CLY));
		assertTrue(liste.contains(Province.YOR));
		assertTrue(liste.contains(Province.DEN));
		assertTrue(liste.contains(Province.NWY));
		assertTrue(liste.contains(Province.SWE));

		// The NumProvince overload is checked only by count, which must match the 23 of the
		// Province form.
		assertEquals(23, _plateau.getProvincesAttaquerViaConvoi(NumProvince.GRE).size());

		// codageOrdreAttaquer packs an attack order into an int; isConvoiAutonomePossible reads
		// that int. In this position GRE to SPA gives false and GRE to NAP gives true.
		int ordre = _plateau.codageOrdreAttaquer(Province.GRE, NumProvince.SPA, true);
		assertFalse(_plateau.isConvoiAutonomePossible(ordre));
		ordre = _plateau.codageOrdreAttaquer(Province.GRE, NumProvince.NAP, true);
		assertTrue(_plateau.isConvoiAutonomePossible(ordre));

		// Provinces a convoyer
		liste = _plateau.getProvincesAConvoyer(Province.TYN);
		assertEquals(6, liste.size());
		assertTrue(liste.contains(Province.GRE));
		assertTrue(liste.contains(Province.PIC));
		assertTrue(liste.contains(Province.BEL));
		assertTrue(liste.contains(Province.HOL));
		assertTrue(liste.contains(Province.DEN));
		assertTrue(liste.contains(Province.NWY));

		liste = _plateau.getProvincesAConvoyer(NumProvince.TYN);
		assertEquals(6, liste.size());
		assertTrue(liste.contains(Province.GRE));
		assertTrue(liste.contains(Province.PIC));
		assertTrue(liste.contains(Province.BEL));
		assertTrue(liste.contains(Province.HOL));
		assertTrue(liste.contains(Province.DEN));
		assertTrue(liste.contains(Province.NWY));

		// Provinces d'arrivee du convoi
		liste = _plateau.getProvincesArriveeDuConvoi(Province.PIC, Province.WES);
		assertEquals(9, liste.size());
		assertTrue(liste.contains(Province.NAF));
		assertTrue(liste.contains(Province.TUN));
		assertTrue(liste.contains(Province.SPA));
		assertTrue(liste.contains(Province.TUS));
		assertTrue(liste.contains(Province.ROM));
		assertTrue(liste.contains(Province.NAP));
		assertTrue(liste.contains(Province.APU));
		assertTrue(liste.contains(Province.ALB));
		assertTrue(liste.contains(Province.GRE));

		liste = _plateau.getProvincesArriveeDuConvoi(NumProvince.PIC, NumProvince.ION);
		assertEquals(5, liste.size());
		assertTrue(liste.contains(Province.TUN));
		assertTrue(liste.contains(Province.NAP));
		assertTrue(liste.contains(Province.APU));
		assertTrue(liste.contains(Province.ALB));
		assertTrue(liste.contains(Province.GRE));
	}

	
	@Test
	public void testRechercheProvinceRetraite()
	{
		// The summer position holds dislodged units, and getProvincesRetraiter is queried for each
		// of them.
		assertTrue(_plateau.initPositionDepuisFichier("./VecteursTest/PositionsPlateau/Veni_vidi_vici_Ete_1902.txt"));

		List<Province> liste;
		Unite unite;
		// Germany has exactly one dislodged unit, so get(0) is that unit.
		List<Unite> listeUnitesDelogees = _plateau.getEmpire(EmpireEnum.ger).getListeUnitesDelogees();
		assertEquals(1, listeUnitesDelogees.size());
		liste = _plateau.getProvincesRetraiter(listeUnitesDelogees.get(0));
		assertEquals(2, liste.size());
		assertTrue(liste.contains(Province.RUH));
		assertTrue(liste.contains(Province.MUN));

		// Russia's one dislodged unit has four retreat options, three of which are sea provinces.
		listeUnitesDelogees = _plateau.getEmpire(EmpireEnum.rus).getListeUnitesDelogees();
		assertEquals(1, listeUnitesDelogees.size());
		liste = _plateau.getProvincesRetraiter(listeUnitesDelogees.get(0));
		assertEquals(4, liste.size());
		assertTrue(liste.contains(Province.SKA));
		assertTrue(liste.contains(Province.BAL));
		assertTrue(liste.contains(Province.BOT));
		assertTrue(liste.contains(Province.FIN));

		// Test d'une unite delogee de Bulgarie
		listeUnitesDelogees = _plateau.getEmpire(EmpireEnum.tur).getListeUnitesDelogees();
		// Turkey has two dislodged units, and the list order is not relied upon: the check picks
		// whichever unit stands in BUL.
		assertEquals(2, listeUnitesDelogees.size());
		unite = listeUnitesDelogees.get(0);

		if(unite.getProvince() != Province.BUL)
			unite = listeUnitesDelogees.get(1);
		// The unit dislodged from Bulgaria must have no retreat province at all.
		assertEquals(0, _plateau.getProvincesRetraiter(unite).size());
	}

	
	@Test
	public void testRechercheProvinceAjustement()
	{
		// A winter adjustment position in which empires can gain or lose units.
		assertTrue(_plateau.initPositionDepuisFichier("./VecteursTest/PositionsPlateau/Veni_vidi_vici_Bilan_1903.txt"));
		List<Province> liste;

		// Austria may build in three provinces: BUD, TRI and VIE.
		liste = _plateau.getProvincesCreer(EmpireEnum.aus);
		assertEquals(3, liste.size());
		assertTrue(liste.contains(Province.BUD));
		assertTrue(liste.contains(Province.TRI));
		assertTrue(liste.contains(Province.VIE));

		// France gets empty lists both for builds and for removals in this position.
		assertEquals(0, _plateau.getProvincesCreer(EmpireEnum.fra).size());
		assertEquals(0, _plateau.getProvincesDetruire(EmpireEnum.fra).size());

		// Italy's removal candidates include the sea province TYN as well as three land provinces.
		liste = _plateau.getProvincesDetruire(EmpireEnum.ita);
		assertEquals(4, liste.size());
		assertTrue(liste.contains(Province.TUN));
		assertTrue(liste.contains(Province.PIE));
		assertTrue(liste.contains(Province.VEN));
		assertTrue(liste.contains(Province.TYN));

		liste = _plateau.getProvincesCreer(EmpireEnum.tur);
		assertEquals(2, liste.size());
		assertTrue(liste.contains(Province.ANK));
		assertTrue(liste.contains(Province.SMY));

		// Turkey has two build provinces and no removal candidates.
		assertEquals(0, _plateau.getProvincesDetruire(EmpireEnum.tur).size());
	}

	
	@Test
	public void testRechercheCheminConvoi()
	{
		// Loads an order file instead of a position. getCheminConvoi then returns the route of the
		// army convoyed from the given province: the start, the sea provinces in order, then the
		// landing.
		assertTrue(_plateau.initOrdresDepuisFichier("./VecteursTest/Partie_entre_collegues/Automne_1902.txt"));
		List<Province> liste = _plateau.getCheminConvoi(Province.SPA);

		assertEquals(3, liste.size());
		assertEquals(Province.SPA, liste.get(0));
		assertEquals(Province.GOL, liste.get(1));
		assertEquals(Province.PIE, liste.get(2));

		assertTrue(_plateau.initOrdresDepuisFichier("./VecteursTest/Partie_entre_collegues/Printemps_1909.txt"));
		liste = _plateau.getCheminConvoi(Province.EDI);

		assertEquals(3, liste.size());
		assertEquals(Province.EDI, liste.get(0));
		assertEquals(Province.NTH, liste.get(1));
		assertEquals(Province.NWY, liste.get(2));

		assertTrue(_plateau.initOrdresDepuisFichier("./VecteursTest/Que_le_plus_fourbe_gagne/Automne_1907.txt"));
		liste = _plateau.getCheminConvoi(Province.VEN);

		// The VEN convoy crosses two seas, ADR then ION, so the path has four entries; get(i)
		// checks the order of the steps.
		assertEquals(4, liste.size());
		assertEquals(Province.VEN, liste.get(0));
		assertEquals(Province.ADR, liste.get(1));
		assertEquals(Province.ION, liste.get(2));
		assertEquals(Province.GRE, liste.get(3));

		assertTrue(_plateau.initOrdresDepuisFichier("./VecteursTest/Que_le_meilleur_gagne/Printemps_1915.txt"));
		liste = _plateau.getCheminConvoi(Province.GRE);

		// The longest chain: GRE, six sea provinces, then NWY, for eight entries in all.
		assertEquals(8, liste.size());
		assertEquals(Province.GRE, liste.get(0));
		assertEquals(Province.ION, liste.get(1));
		assertEquals(Province.TYN, liste.get(2));
		assertEquals(Province.WES, liste.get(3));
		assertEquals(Province.MID, liste.get(4));
		assertEquals(Province.NAT, liste.get(5));
		assertEquals(Province.NRG, liste.get(6));
		assertEquals(Province.NWY, liste.get(7));
	}

	
	/**
	 * Applies one random permutation to both arrays in place, so each order stays paired with its
	 * expected result. The copies are needed because writing into ordres while still reading from
	 * it would overwrite entries not yet moved. Example: with three entries and shuffledOrder
	 * [2,0,1], ordres becomes [old2, old0, old1] and resol is permuted the same way. resol must be
	 * at least as long as ordres, or arraycopy throws.
	 */
	private static void ordersRandomizer(final int[] ordres, final int[] resol)
	{
		final int nbOrdres = ordres.length;
		// Tableaux temporaires
		final int[] tmpOrdres = new int[nbOrdres];
		final int[] tmpResol = new int[nbOrdres];
		System.arraycopy(ordres, 0, tmpOrdres, 0, nbOrdres);
		System.arraycopy(resol, 0, tmpResol, 0, nbOrdres);
		// Holds the indices 0..nbOrdres-1; shuffling this list, not the int arrays, gives one
		// permutation that serves both arrays.
		final List<Integer> shuffledOrder = new ArrayList<Integer>(nbOrdres);
		for (int id = 0; id < nbOrdres; id++)
		{
			shuffledOrder.add(id);
		}
		if (TestDiploPlateau._randomSeed == -1)
		{
			Collections.shuffle(shuffledOrder);
		}
		else
		{
			Collections.shuffle(shuffledOrder, new Random(TestDiploPlateau._randomSeed));
		}
		// The write position advances once per entry, while currId gives the source position in
		// the copies.
		int id = 0;
		for (final int currId : shuffledOrder)
		{
			ordres[id] = tmpOrdres[currId];
			resol[id++] = tmpResol[currId];
		}
	}

	
	/**
	 * Runs one order file through the resolution engine _nbIterations times. It reports only
	 * through the static counters and console output, so a failure here never throws an assertion.
	 * When lectureFichierTxt returns null, the file is skipped without changing either counter.
	 */
	private static void testUnitaireResolution(final String fichierOrdre)
	{
		final List<String> listeOrdres = ParserOrdreTexte.lectureFichierTxt(fichierOrdre);

		if (listeOrdres != null)
		{
			final List<Province> listeStanfoff = new ArrayList<Province>();
			// conversion fills listeStanfoff as a side effect and returns one array whose first
			// half holds the encoded orders and whose second half holds the expected results. For
			// a length of 10, the orders sit at 0..4 and the results at 5..9.
			final int[] ordresConvertis = ParserOrdreTexte.conversion(listeOrdres, listeStanfoff);
			final int nbOrdres = ordresConvertis.length / 2;
			final int[] ordreLu = new int[nbOrdres];
			final int[] resolLu = new int[nbOrdres];
			System.arraycopy(ordresConvertis, 0, ordreLu, 0, nbOrdres);
			System.arraycopy(ordresConvertis, nbOrdres, resolLu, 0, nbOrdres);
			// The same two arrays are reshuffled on every pass, so each iteration starts from the
			// previous iteration's permutation, not from the file order.
			for (int idIter = 0; idIter < TestDiploPlateau._nbIterations; idIter++)
			{
				if (TestDiploPlateau._shuffledOrders)
				{
					TestDiploPlateau.ordersRandomizer(ordreLu, resolLu);
				}
				try
				{
					// Results are compared index by index with resolLu, which expects resolution
					// to return its results in the order of the orders it received.
					final int[] resol = TestDiploPlateau._plateau.resolution(ordreLu);
					// The counter goes up once resolution returns. A run that throws is counted
					// as a failed run in the catch below.
					TestDiploPlateau._nbTestResolution++;
					boolean resolValide = true;
					// Only resol.length entries are compared. If resol is longer than resolLu, the
					// index throws ArrayIndexOutOfBoundsException, and the catch below counts that
					// as a failed run.
					for (int id = 0; id < resol.length; id++)
					{
						if (resol[id] != resolLu[id])
						{
							resolValide = false;
							break;
						}
					}
					// The standoff list is read after resolution and compared by size and
					// membership only, so its order does not matter.
					final List<Province> resolProvStandoff = TestDiploPlateau._plateau.getProvStandoff();
					if (resolValide)
					{
						// Equal sizes plus every expected province being present means the two
						// lists hold the same provinces, as long as neither repeats an entry.
						if (resolProvStandoff.size() == listeStanfoff.size())
						{
							for (final Province currProv : listeStanfoff)
							{
								if (!resolProvStandoff.contains(currProv))
								{
									resolValide = false;
									System.out.println(currProv + " not contained in standoff list");
									break;
								}
							}
						}
						else
						{
							resolValide = false;
							System.out.println("Wrong size for standoff list => " + listeStanfoff.size() + " and " + resolProvStandoff.size());
						}
					}
					if (resolValide)
					{
						TestDiploPlateau._nbTestResolutionOK++;
					}
					else
					{
						// The break stops the remaining iterations for this file after its first
						// mismatch, so a failing file adds exactly one failed run to the counters.
						System.out.println(fichierOrdre + " (" + idIter + " ) : " + resolValide);
						break;
					}
				}
				catch (final Exception e)
				{
					// Any exception counts as an attempt that is not OK and ends the iterations
					// for this file, just like a mismatch.
					System.out.println("Exception : " + e.toString());
					TestDiploPlateau._nbTestResolution++;
					break;
				}
			}
		}
	}

	
	@Test
	public void testResolution()
	{
		// Called once before all order files, since the query tests may already have loaded
		// positions into the shared board.
		TestDiploPlateau._plateau.resetPlateau();

		System.out.println("\n\n");
		System.out.println("******************************************************");
		System.out.println("*            Test du moteur de resolution            *");
		System.out.println("******************************************************");
		System.out.println("\n");

		// Test avec les exemples du Hasbro
		TestDiploPlateau.testUnitaireResolution("./VecteursTest/Hasbro_rules/diag3.txt");
		TestDiploPlateau.testUnitaireResolution("./VecteursTest/Hasbro_rules/diag4.txt");
		TestDiploPlateau.testUnitaireResolution("./VecteursTest/Hasbro_rules/diag5.txt");
		TestDiploPlateau.testUnitaireResolution("./VecteursTest/Hasbro_rules/diag6.txt");
		TestDiploPlateau.testUnitaireResolution("./VecteursTest/Hasbro_rules/diag7.txt");
		TestDiploPlateau.testUnitaireResolution("./VecteursTest/Hasbro_rules/diag8.txt");
		TestDiploPlateau.testUnitaireResolution("./VecteursTest/Hasbro_rules/diag9.txt");
		TestDiploPlateau.testUnitaireResolution("./VecteursTest/Hasbro_rules/diag10.txt");
		TestDiploPlateau.testUnitaireResolution("./VecteursTest/Hasbro_rules/diag11.txt");
		TestDiploPlateau.testUnitaireResolution("./VecteursTest/Hasbro_rules/diag12.txt");
		TestDiploPlateau.testUnitaireResolution("./VecteursTest/Hasbro_rules/diag13.txt");
		TestDiploPlateau.testUnitaireResolution("./VecteursTest/Hasbro_rules/diag14.txt");
		TestDiploPlateau.testUnitaireResolution("./VecteursTest/Hasbro_rules/diag15.txt");
		TestDiploPlateau.testUnitaireResolution("./VecteursTest/Hasbro_rules/diag16.txt");
		TestDiploPlateau.testUnitaireResolution("./VecteursTest/Hasbro_rules/diag17.txt");
		TestDiploPlateau.testUnitaireResolution("./VecteursTest/Hasbro_rules/diag18.txt");
		TestDiploPlateau.testUnitaireResolution("./VecteursTest/Hasbro_rules/diag19.txt");
		TestDiploPlateau.testUnitaireResolution("./VecteursTest/Hasbro_rules/diag20.txt");
		TestDiploPlateau.testUnitaireResolution("./VecteursTest/Hasbro_rules/diag21.txt");
		TestDiploPlateau.testUnitaireResolution("./VecteursTest/Hasbro_rules/diag22.txt");
		TestDiploPlateau.testUnitaireResolution("./VecteursTest/Hasbro_rules/diag23.txt");
		TestDiploPlateau.testUnitaireResolution("./VecteursTest/Hasbro_rules/diag24.txt");
		TestDiploPlateau.testUnitaireResolution("./VecteursTest/Hasbro_rules/diag25.txt");
		TestDiploPlateau.testUnitaireResolution("./VecteursTest/Hasbro_rules/diag26.txt");
		TestDiploPlateau.testUnitaireResolution("./VecteursTest/Hasbro_rules/diag27.txt");
		TestDiploPlateau.testUnitaireResolution("./VecteursTest/Hasbro_rules/diag28.txt");
		TestDiploPlateau.testUnitaireResolution("./VecteursTest/Hasbro_rules/diag29.txt");
		TestDiploPlateau.testUnitaireResolution("./VecteursTest/Hasbro_rules/diag30.txt");
		TestDiploPlateau.testUnitaireResolution("./VecteursTest/Hasbro_rules/diag31.txt");
		TestDiploPlateau.testUnitaireResolution("./VecteursTest/Hasbro_rules/diag32.txt");

		// Exemples du DATC
		TestDiploPlateau.testUnitaireResolution("./VecteursTest/DATC/6A1.txt");
		TestDiploPlateau.testUnitaireResolution("./VecteursTest/DATC/6A2.txt");
		TestDiploPlateau.testUnitaireResolution("./VecteursTest/DATC/6A3.txt");
		TestDiploPlateau.testUnitaireResolution("./VecteursTest/DATC/6A4.txt");
		TestDiploPlateau.testUnitaireResolution("./VecteursTest/DATC/6A5.txt");
		TestDiploPlateau.testUnitaireResolution("./VecteursTest/DATC/6A6.txt");
		TestDiploPlateau.testUnitaireResolution("./VecteursTest/DATC/6A7.txt");
		TestDiploPlateau.testUnitaireResolution("./VecteursTest/DATC/6A8.txt");
		TestDiploPlateau.testUnitaireResolution("./VecteursTest/DATC/6A9.txt");
		TestDiploPlateau.testUnitaireResolution("./VecteursTest/DATC/6A10.txt");
		TestDiploPlateau.testUnitaireResolution("./VecteursTest/DATC/6A11.txt");
		TestDiploPlateau.testUnitaireResolution("./VecteursTest/DATC/6A12.txt");
		TestDiploPlateau.testUnitaireResolution("./VecteursTest/DATC/6B1.txt");
		TestDiploPlateau.testUnitaireResolution("./VecteursTest/DATC/6B2.txt");
		TestDiploPlateau.testUnitaireResolution("./VecteursTest/DATC/6B3.txt");
		TestDiploPlateau.testUnitaireResolution("./VecteursTest/DATC/6B4.txt");
		TestDiploPlateau.testUnitaireResolution("./VecteursTest/DATC/6B5.txt");
		TestDiploPlateau.testUnitaireResolution("./VecteursTest/DATC/6B6.txt");
		TestDiploPlateau.testUnitaireResolution("./VecteursTest/DATC/6B7.txt");
		TestDiploPlateau.testUnitaireResolution("./VecteursTest/DATC/6B8.txt");
		TestDiploPlateau.testUnitaireResolution("./VecteursTest/DATC/6B9.txt");
		TestDiploPlateau.testUnitaireResolution("./VecteursTest/DATC/6B10.txt");
		TestDiploPlateau.testUnitaireResolution("./VecteursTest/DATC/6B11.txt");
		TestDiploPlateau.testUnitaireResolution("./VecteursTest/DATC/6B12.txt");
		TestDiploPlateau.testUnitaireResolution("./VecteursTest/DATC/6B13.txt");
		TestDiploPlateau.testUnitaireResolution("./VecteursTest/DATC/6B14.txt");
		TestDiploPlateau.testUnitaireResolution("./VecteursTest/DATC/6C1.txt");
		TestDiploPlateau.testUnitaireResolution("./VecteursTest/DATC/6C2.txt");
		TestDiploPlateau.testUnitaireResolution("./VecteursTest/DATC/6C3.txt");
		TestDiploPlateau.testUnitaireResolution("./VecteursTest/DATC/6C4.txt");
		TestDiploPlateau.testUnitaireResolution("./VecteursTest/DATC/6C5.txt");
		TestDiploPlateau.testUnitaireResolution("./VecteursTest/DATC/6C6.txt");
		TestDiploPlateau.testUnitaireResolution("./VecteursTest/DATC/6C7.txt");
		TestDiploPlateau.testUnitaireResolution("./VecteursTest/DATC/6D1.txt");
		TestDiploPlateau.testUnitaireResolution("./VecteursTest/DATC/6D2.txt");
		TestDiploPlateau.testUnitaireResolution("./VecteursTest/DATC/6D3.txt");
		TestDiploPlateau.testUnitaireResolution("./VecteursTest/DATC/6D4.txt");
		TestDiploPlateau.testUnitaireResolution("./VecteursTest/DATC/6D5.txt");
		TestDiploPlateau.testUnitaireResolution("./VecteursTest/DATC/6D6.txt");
		TestDiploPlateau.testUnitaireResolution("./VecteursTest/DATC/6D7.txt");
		TestDiploPlateau.testUnitaireResolution("./VecteursTest/DATC/6D8.txt");
		TestDiploPlateau.testUnitaireResolution("./VecteursTest/DATC/6D9.txt");
		TestDiploPlateau.testUnitaireResolution("./VecteursTest/DATC/6D10.txt");
		TestDiploPlateau.testUnitaireResolution("./VecteursTest/DATC/6D11.txt");
		TestDiploPlateau.testUnitaireResolution("./VecteursTest/DATC/6D12.txt");
		TestDiploPlateau.testUnitaireResolution("./VecteursTest/DATC/6D13.txt");
		TestDiploPlateau.testUnitaireResolution("./VecteursTest/DATC/6D14.txt");
		TestDiploPlateau.testUnitaireResolution("./VecteursTest/DATC/6D15.txt");
		TestDiploPlateau.testUnitaireResolution("./VecteursTest/DATC/6D16.txt");
		TestDiploPlateau.testUnitaireResolution("./VecteursTest/DATC/6D17.txt");
		TestDiploPlateau.testUnitaireResolution("./VecteursTest/DATC/6D18.txt");
		TestDiploPlateau.testUnitaireResolution("./VecteursTest/DATC/6D19.txt");
		TestDiploPlateau.testUnitaireResolution("./VecteursTest/DATC/6D20.txt");
		TestDiploPlateau.testUnitaireResolution("./VecteursTest/DATC/6D21.txt");
		TestDiploPlateau.testUnitaireResolution("./VecteursTest/DATC/6D22.txt");
		TestDiploPlateau.testUnitaireResolution("./VecteursTest/DATC/6D23.txt");
		TestDiploPlateau.testUnitaireResolution("./VecteursTest/DATC/6D24.txt");
		TestDiploPlateau.testUnitaireResolution("./VecteursTest/DATC/6D25.txt");
		TestDiploPlateau.testUnitaireResolution("./VecteursTest/DATC/6D26.txt");
		TestDiploPlateau.testUnitaireResolution("./VecteursTest/DATC/6D27.txt");
		TestDiploPlateau.testUnitaireResolution("./VecteursTest/DATC/6D33.txt");
		TestDiploPlateau.testUnitaireResolution("./VecteursTest/DATC/6D34.txt");
		TestDiploPlateau.testUnitaireResolution("./VecteursTest/DATC/6E1.txt");
		TestDiploPlateau.testUnitaireResolution("./VecteursTest/DATC/6E2.txt");
		TestDiploPlateau.testUnitaireResolution("./VecteursTest/DATC/6E3.txt");
		TestDiploPlateau.testUnitaireResolution("./VecteursTest/DATC/6E4.txt");
		TestDiploPlateau.testUnitaireResolution("./VecteursTest/DATC/6E5.txt");
		TestDiploPlateau.testUnitaireResolution("./VecteursTest/DATC/6E6.txt");
		TestDiploPlateau.testUnitaireResolution("./VecteursTest/DATC/6E7.txt");
		TestDiploPlateau.testUnitaireResolution("./VecteursTest/DATC/6E8.txt");
		TestDiploPlateau.testUnitaireResolution("./VecteursTest/DATC/6E9.txt");
		TestDiploPlateau.testUnitaireResolution("./VecteursTest/DATC/6E10.txt");
		TestDiploPlateau.testUnitaireResolution("./VecteursTest/DATC/6E11.txt");
		TestDiploPlateau.testUnitaireResolution("./VecteursTest/DATC/6E12.txt");
		TestDiploPlateau.testUnitaireResolution("./VecteursTest/DATC/6E13.txt");
		TestDiploPlateau.testUnitaireResolution("./VecteursTest/DATC/6E14.txt");
		TestDiploPlateau.testUnitaireResolution("./VecteursTest/DATC/6E15.txt");
		TestDiploPlateau.testUnitaireResolution("./VecteursTest/DATC/6F1.txt");
		TestDiploPlateau.testUnitaireResolution("./VecteursTest/DATC/6F2.txt");
		TestDiploPlateau.testUnitaireResolution("./VecteursTest/DATC/6F3.txt");
		TestDiploPlateau.testUnitaireResolution("./VecteursTest/DATC/6F4.txt");
		TestDiploPlateau.testUnitaireResolution("./VecteursTest/DATC/6F5.txt");
		TestDiploPlateau.testUnitaireResolution("./VecteursTest/DATC/6F6.txt");
		TestDiploPlateau.testUnitaireResolution("./VecteursTest/DATC/6F7.txt");
		TestDiploPlateau.testUnitaireResolution("./VecteursTest/DATC/6F8.txt");
		TestDiploPlateau.testUnitaireResolution("./VecteursTest/DATC/6F9.txt");
		TestDiploPlateau.testUnitaireResolution("./VecteursTest/DATC/6F10.txt");
		TestDiploPlateau.testUnitaireResolution("./VecteursTest/DATC/6F11.txt");
		TestDiploPlateau.testUnitaireResolution("./VecteursTest/DATC/6F12.txt");
		TestDiploPlateau.testUnitaireResolution("./VecteursTest/DATC/6F13.txt");
		TestDiploPlateau.testUnitaireResolution("./VecteursTest/DATC/6F14.txt");
		TestDiploPlateau.testUnitaireResolution("./VecteursTest/DATC/6F15.txt");
		TestDiploPlateau.testUnitaireResolution("./VecteursTest/DATC/6F19.txt");
		TestDiploPlateau.testUnitaireResolution("./VecteursTest/DATC/6F21.txt");
		TestDiploPlateau.testUnitaireResolution("./VecteursTest/DATC/6F22.txt");
		TestDiploPlateau.testUnitaireResolution("./VecteursTest/DATC/6G1.txt");
		TestDiploPlateau.testUnitaireResolution("./VecteursTest/DATC/6G2.txt");
		TestDiploPlateau.testUnitaireResolution("./VecteursTest/DATC/6G3.txt");
		TestDiploPlateau.testUnitaireResolution("./VecteursTest/DATC/6G4.txt");
		TestDiploPlateau.testUnitaireResolution("./VecteursTest/DATC/6G5.txt");
		TestDiploPlateau.testUnitaireResolution("./VecteursTest/DATC/6G6.txt");
		TestDiploPlateau.testUnitaireResolution("./VecteursTest/DATC/6G7.txt");
		TestDiploPlateau.testUnitaireResolution("./VecteursTest/DATC/6G8.txt");
		TestDiploPlateau.testUnitaireResolution("./VecteursTest/DATC/6G9.txt");
		TestDiploPlateau.testUnitaireResolution("./VecteursTest/DATC/6G10.txt");
		TestDiploPlateau.testUnitaireResolution("./VecteursTest/DATC/6G11.txt");
		TestDiploPlateau.testUnitaireResolution("./VecteursTest/DATC/6G12.txt");
		TestDiploPlateau.testUnitaireResolution("./VecteursTest/DATC/6G13.txt");
		TestDiploPlateau.testUnitaireResolution("./VecteursTest/DATC/6G14.txt");
		TestDiploPlateau.testUnitaireResolution("./VecteursTest/DATC/6G15.txt");
		TestDiploPlateau.testUnitaireResolution("./VecteursTest/DATC/6G16.txt");
		TestDiploPlateau.testUnitaireResolution("./VecteursTest/DATC/6G17.txt");
		TestDiploPlateau.testUnitaireResolution("./VecteursTest/DATC/6G18.txt");

		// Cas de problemes Conspiracy
		TestDiploPlateau.testUnitaireResolution("./VecteursTest/PbConspiracy/Cas1.txt");
		TestDiploPlateau.testUnitaireResolution("./VecteursTest/PbConspiracy/Cas2.txt");
		TestDiploPlateau.testUnitaireResolution("./VecteursTest/PbConspiracy/Cas3.txt");
		TestDiploPlateau.testUnitaireResolution("./VecteursTest/PbConspiracy/Cas4.txt");

		// The guard keeps the report from printing NaN when no file was read; for example, 1500
		// matches out of 1500 attempts print 100.0 %.
		if (TestDiploPlateau._nbTestResolution > 0)
		{
			System.out.println("Statistique des resolutions : "
					+ (100.0 * TestDiploPlateau._nbTestResolutionOK / TestDiploPlateau._nbTestResolution) + " % OK (" + TestDiploPlateau._nbTestResolutionOK + "/" + TestDiploPlateau._nbTestResolution + ")" + "\n");
		}
		// All attempts must have matched. If every file came back null, both counters stay at zero
		// and the assertion still passes.
		assertTrue(TestDiploPlateau._nbTestResolution == TestDiploPlateau._nbTestResolutionOK);
	}
}
