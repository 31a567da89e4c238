/*
 * Turns upper-cased text lines from a game file into coded numeric orders for the map given at
 * construction. lectureFichierTxt reads the lines. conversionPosition and conversionOrdre then
 * walk them, treating a one-word line as the empire that owns the lines after it. Each line is
 * split at ';' into a command and a resolution text, and the command is cut into words and passed
 * to convertPosition or convertOrdre. Those look up units and provinces in the map and hand them
 * to the binary coder, giving -1 when a lookup fails. Results come back grouped in the map's
 * empire order, not in file order.
 */
package com.syvelia.conspiracy.libDiplomacy.utile;

import com.syvelia.conspiracy.conteneur.ConspiracyConst;
import com.syvelia.conspiracy.libDiplomacy.carte.AConspiracyCarte;
import com.syvelia.conspiracy.libDiplomacy.carte.DiploConst;
import com.syvelia.conspiracy.libDiplomacy.carte.IEmpireE;
import com.syvelia.conspiracy.libDiplomacy.carte.INumProvinceE;
import com.syvelia.conspiracy.libDiplomacy.carte.IProvinceE;
import com.syvelia.conspiracy.libDiplomacy.data.ACodageBinaire;
import com.syvelia.conspiracy.libDiplomacy.data.CodageBinFactory;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ParserDiploTexte
{
	/**
	 * Supplies the empire, province and numbered-province lists that every lookup searches.
	 */
	private AConspiracyCarte	_carte;
	/**
	 * Chosen once for the map by the factory; every encoded order comes from it.
	 */
	private ACodageBinaire		_codeur;


	public ParserDiploTexte(AConspiracyCarte carte)
	{
		_carte = carte;
		_codeur = CodageBinFactory.getCodeur(_carte);
	}



	// données brutes -> List<String>
	public List<String> lectureFichierTxt(String nomCompletFichier)
	{
		BufferedReader ois = null;
		try
		{
			// Uses the platform default character set; a missing or unreadable file returns null
			// before any list exists.
			ois = new BufferedReader(new InputStreamReader(new FileInputStream(nomCompletFichier)));
		}
		catch (Exception e)
		{
			return null;
		}

		List<String> ls = null;
		try
		{
			ls = new ArrayList<String>();
			String s;
			while ((s = ois.readLine()) != null)
			{
				// Blank lines are dropped and every kept line is upper-cased, so later word
				// matching sees capitals only.
				if (s.length() > 0)
					ls.add(s.toUpperCase());
			}
		}
		catch (Exception e)
		{
			return null;
		}
		finally
		{
			try
			{
				ois.close();
			}
			catch (Exception e)
			{
				// Returning here also replaces a fully read list, so a failing close yields null.
				return null;
			}
		}
		return ls;
	}



	/**
	 * Règles :
	 * - les messages non reconnus sont ignorés
	 * - les commandes erronées sont ignorées
	 * 
	 * @param commandes
	 *            List d'instructions en français
	 * @return Liste d'ordres convertis
	 */
	public List<Number> conversionPosition(List<String> commandes)
	{
		// One list per empire is filled while the lines are read, so the result can be regrouped
		// in map order whatever order the empires appear in the file.
		Map<IEmpireE, List<Number>> ordresEmpires = new HashMap<IEmpireE, List<Number>>();
		for (IEmpireE empire : _carte.getTotalEmpiresE())
		{
			ordresEmpires.put(empire, new ArrayList<Number>());
		}

		IEmpireE empireCourant = null;
		for (String commande : commandes)
		{
			String commandeSortie = extraitCommande(commande);
			if (commandeSortie == null || "".equals(commandeSortie))
			{
				continue;
			}

			List<String> decoupe = parseCommande(commandeSortie);
			// A one-word line switches the current empire; an unknown name sets it to null, so the
			// lines after it are dropped until a known empire line appears.
			if (decoupe.size() == 1)
			{
				empireCourant = rechercheEmpire(decoupe.get(0));
			}
			else if (empireCourant != null)
			{
				// A failed conversion still appends -1, keeping one entry per order line.
				ordresEmpires.get(empireCourant).add(convertPosition(empireCourant, decoupe));
			}
		}

		List<Number> listeOrdres = new ArrayList<Number>();
		for (IEmpireE empire : _carte.getTotalEmpiresE())
		{
			listeOrdres.addAll(ordresEmpires.get(empire));
		}
		return listeOrdres;
	}



	/**
	 * Règles :
	 * - les messages non reconnus sont ignorés
	 * - les commandes erronées sont ignorées
	 * 
	 * @param commandes
	 *            List d'instructions en français
	 * @param exportResolutions
	 * @return Liste d'ordres convertis
	 */
	public List<Number> conversionOrdre(List<String> commandes, boolean exportResolutions)
	{
		return conversionOrdre(commandes, null, exportResolutions);
	}



	public List<Number> conversionOrdre(List<String> commandes, List<IProvinceE> provinceResolution, boolean exportResolutions)
	{
		Map<IEmpireE, List<Number>> ordresEmpires = new HashMap<IEmpireE, List<Number>>();
		Map<IEmpireE, List<Byte>> resolutEmpires = new HashMap<IEmpireE, List<Byte>>();
		for (IEmpireE empire : _carte.getTotalEmpiresE())
		{
			ordresEmpires.put(empire, new ArrayList<Number>());
			resolutEmpires.put(empire, new ArrayList<Byte>());
		}

		IEmpireE empireCourant = null;
		for (String commande : commandes)
		{
			String commandeSortie = extraitCommande(commande);
			// Null when the line has no ';', which later leaves the resolution byte at 0.
			String commandeResolution = extraitResolution(commande);

			if (commandeSortie == null)
			{
				continue;
			}

			// A line starting with ';' carries no order; its text after ';' is read as a province
			// name and collected when the caller gave a list, and unknown names are dropped
			// through the caught exception.
			if ("".equals(commandeSortie))
			{
				if (provinceResolution != null && !"".equals(commandeResolution))
				{
					try
					{
						IProvinceE provinceR = rechercheProvince(commandeResolution);
						if (provinceR != null)
							provinceResolution.add(provinceR);
					}
					catch (Exception e)
					{}
				}
				continue;
			}

			List<String> decoupe = parseCommande(commandeSortie);
			if (decoupe.size() == 1)
			{
				empireCourant = rechercheEmpire(decoupe.get(0));
			}
			else if (empireCourant != null)
			{
				ordresEmpires.get(empireCourant).add(convertOrdre(empireCourant, decoupe));
				byte resolution = 0;
				if (commandeResolution != null)
					resolution = convertResol(commandeResolution);
				// Orders and resolutions are appended together, so each empire's two lists stay
				// the same length and the i-th byte describes the i-th order.
				resolutEmpires.get(empireCourant).add(Byte.valueOf(resolution));
			}
		}

		List<Number> listeOrdres = new ArrayList<Number>();
		for (IEmpireE empire : _carte.getTotalEmpiresE())
		{
			listeOrdres.addAll(ordresEmpires.get(empire));
		}

		// All orders of all empires come first, then all resolution bytes in the same empire
		// order, so n orders give a list of 2n entries.
		if (exportResolutions)
			for (IEmpireE empire : _carte.getTotalEmpiresE())
				listeOrdres.addAll(resolutEmpires.get(empire));

		return listeOrdres;
	}



	public String extraitCommande(String texteFrancais)
	{
		// Without ';' the whole line is the command; with one, only the part before the first ';'
		// is kept, so 'A MAR;X' gives 'A MAR'.
		if (texteFrancais == null || texteFrancais.indexOf(';') == -1)
			return texteFrancais;
		return texteFrancais.substring(0, texteFrancais.indexOf(';'));
	}



	public String extraitResolution(String texteFrancais)
	{
		// Returns the text after the first ';', or null when there is none; 'A MAR;X' gives 'X'.
		if (texteFrancais == null || texteFrancais.indexOf(';') == -1)
			return null;
		return texteFrancais.substring(texteFrancais.indexOf(';') + 1);
	}



	/**
	 * Splits on spaces without making empty words. For 'A  MAR', the space at 1 ends 'A', the
	 * space at 2 equals the start and only advances it, then no space remains and 'MAR' is taken,
	 * giving [A, MAR]. An empty string yields one empty word.
	 */
	public List<String> parseCommande(String commande)
	{
		List<String> resultat = new ArrayList<String>();
		int longueur = commande.length();
		int debut = 0;
		int index;
		do
		{
			index = commande.indexOf(" ", debut);
			if (index == debut)
			{
				debut++;
			}
			else if (index != -1)
			{
				resultat.add(commande.substring(debut, index));
				debut = index + 1;
			}
			else
			{
				resultat.add(commande.substring(debut));
			}
		}
		while (debut != longueur && index != -1);
		return resultat;
	}



	/**
	 * Returns the phase's ordinal plus the years since 1900 times the phase count. A season
	 * matching no phase counts as ordinal 0, and a non-numeric year makes parseInt throw. With P
	 * phases, ordinal 2 in 1903 gives 2 + 3P.
	 */
	public int recherchePhase(String saison, String annee)
	{
		int choix = 0;
		for (ConspiracyConst.PhaseJeuEnum phase : ConspiracyConst.PhaseJeuEnum.values())
		{
			if (saison.equals(phase.toString()))
			{
				choix = phase.ordinal();
				break;
			}
		}
		// phases numérotées à partir de l'année 1900
		return choix + (Integer.parseInt(annee) - 1900) * ConspiracyConst.PhaseJeuEnum.values().length;
	}



	/**
	 * Returns the first empire whose name equals the text, or null when none does.
	 */
	public IEmpireE rechercheEmpire(String texte)
	{
		IEmpireE empire = null;
		for (IEmpireE empireRecherche : _carte.getTotalEmpiresE())
		{
			// This is a whole-text, case-sensitive match. Callers pass the line's one word, so
			// spaces around it do not prevent a match.
			if (texte.equals(empireRecherche.getNom()))
			{
				empire = empireRecherche;
				break;
			}
		}
		return empire;
	}



	/**
	 * Only the exact army or fleet name is accepted; any other word throws, which the convert
	 * methods catch to give -1.
	 */
	public DiploConst.UniteEnum rechercheUnite(String texte) throws Exception
	{
		DiploConst.UniteEnum unite;
		if (texte.equals(DiploConst.UniteEnum.armee.getNom()))
			unite = DiploConst.UniteEnum.armee;
		else if (texte.equals(DiploConst.UniteEnum.flotte.getNom()))
			unite = DiploConst.UniteEnum.flotte;
		else
			throw new Exception();
		return unite;
	}



	/**
	 * Compares case-insensitively with each province's toString and throws when none matches, so a
	 * caller gets either a province or an exception.
	 */
	public IProvinceE rechercheProvince(String texte) throws Exception
	{
		IProvinceE province = null;
		for (IProvinceE province2 : _carte.getProvince())
		{
			if (texte.toUpperCase().equals(province2.toString().toUpperCase()))
			{
				province = province2;
				break;
			}
		}
		if (province == null)
			throw new Exception();
		return province;
	}



	/**
	 * Same search over the numbered provinces, which are the ones the coder takes.
	 */
	public INumProvinceE rechercheNumProvince(String texte) throws Exception
	{
		INumProvinceE province = null;
		for (INumProvinceE province2 : _carte.getNumProvince())
		{
			if (texte.toUpperCase().equals(province2.toString().toUpperCase()))
			{
				province = province2;
				break;
			}
		}
		if (province == null)
			throw new Exception();
		return province;
	}



	/**
	 * Only a two-word line, unit then province, is coded, as a hold order; other lengths or failed
	 * lookups give -1.
	 */
	public Number convertPosition(IEmpireE empire, List<String> ordre)
	{
		Number resultat = -1;
		try
		{
			if (ordre.size() == 2)
				// A marseille
				// F brest
				resultat = _codeur.codageOrdre(DiploConst.OrdreEnum.tenir, empire, rechercheUnite(ordre.get(0)),
						new INumProvinceE[] { rechercheNumProvince(ordre.get(1)) });
		}
		catch (Exception e)
		{}
		return resultat;
	}



	/**
	 * Tests run in a fixed order: creation and destruction by the first word, then support,
	 * convoy, retreat, attack and transform anywhere in the line, then a three-word hold or
	 * disband. A line holding several keywords is coded by the first test it meets. Apart from
	 * creation and destruction, word 0 is the unit and word 1 its province. Any lookup failure or
	 * unmatched shape returns -1.
	 */
	public Number convertOrdre(IEmpireE empire, List<String> ordre)
	{
		Number resultat = -1;
		try
		{
			if (ordre.get(0).equals(DiploConst.OrdreEnum.creer.getNom()))
				// Creer A ven
				resultat = _codeur.codageOrdre(DiploConst.OrdreEnum.creer, empire, rechercheUnite(ordre.get(1)),
						new INumProvinceE[] { rechercheNumProvince(ordre.get(2)) });
			else if (ordre.get(0).equals(DiploConst.OrdreEnum.detruire.getNom()))
				// Detruire A ven
				resultat = _codeur.codageOrdre(DiploConst.OrdreEnum.detruire, empire, rechercheUnite(ordre.get(1)),
						new INumProvinceE[] { rechercheNumProvince(ordre.get(2)) });
			else if (ordre.contains(DiploConst.OrdreEnum.suppAtt.getNom()))
			{
				// Support of an attack reads the attacker's origin three words from the end and
				// the target last; in a seven-word line these are words 4 and 6.
				if (ordre.contains(DiploConst.OrdreEnum.attaquer.getNom()))
					resultat = _codeur.codageOrdre(DiploConst.OrdreEnum.suppAtt, empire, rechercheUnite(ordre.get(0)), new INumProvinceE[] {
							rechercheNumProvince(ordre.get(1)), rechercheNumProvince(ordre.get(ordre.size() - 3)),
							rechercheNumProvince(ordre.get(ordre.size() - 1)) });
				else
				{
					// F aeg supporte F nap
					int decalageProvinceDepart = 2;
					// When the last word is a single letter the supported province is second to
					// last, otherwise last; 'F AEG SUPPORTE F NAP' ends in NAP, so offset 1 picks
					// it.
					if (ordre.get(ordre.size() - 1).length() != 1)
						decalageProvinceDepart = 1;
					resultat = _codeur.codageOrdre(DiploConst.OrdreEnum.suppTen, empire, rechercheUnite(ordre.get(0)), new INumProvinceE[] {
							rechercheNumProvince(ordre.get(1)), rechercheNumProvince(ordre.get(ordre.size() - decalageProvinceDepart)) });
				}
			}
			else if (ordre.contains(DiploConst.OrdreEnum.convoyer.getNom()))
				resultat = _codeur.codageOrdre(DiploConst.OrdreEnum.convoyer, empire, rechercheUnite(ordre.get(0)), new INumProvinceE[] {
						rechercheNumProvince(ordre.get(1)), rechercheNumProvince(ordre.get(ordre.size() - 3)),
						rechercheNumProvince(ordre.get(ordre.size() - 1)) });
			else if (ordre.contains(DiploConst.OrdreEnum.retraiter.getNom()))
				// A boh retraite ven
				resultat = _codeur.codageOrdre(DiploConst.OrdreEnum.retraiter, empire, rechercheUnite(ordre.get(0)), new INumProvinceE[] {
						rechercheNumProvince(ordre.get(1)), rechercheNumProvince(ordre.get(ordre.size() - 1)) });
			else if (ordre.contains(DiploConst.OrdreEnum.attaquer.getNom()))
			{
				// More than four words must end in CONVOY, or the throw gives -1; the destination
				// is then read three words from the end and passed to the coder together with
				// true.
				if (ordre.size() > 4)
				{
					if (!ordre.get(ordre.size() - 1).equals("CONVOY"))
						throw new Exception();
					resultat = _codeur.codageOrdre(DiploConst.OrdreEnum.attaquer, empire, rechercheUnite(ordre.get(0)), true, new INumProvinceE[] {
							rechercheNumProvince(ordre.get(1)), rechercheNumProvince(ordre.get(ordre.size() - 3)) });
				}
				else
					// F nap attaque A rom
					resultat = _codeur.codageOrdre(DiploConst.OrdreEnum.attaquer, empire, rechercheUnite(ordre.get(0)), new INumProvinceE[] {
							rechercheNumProvince(ordre.get(1)), rechercheNumProvince(ordre.get(ordre.size() - 1)) });
			}
			else if (ordre.contains(DiploConst.OrdreEnum.transformer.getNom()))
				resultat = _codeur.codageOrdre(DiploConst.OrdreEnum.transformer, empire, rechercheUnite(ordre.get(0)), new INumProvinceE[] {
						rechercheNumProvince(ordre.get(1)), rechercheNumProvince(ordre.get(ordre.size() - 1)) });
			else if (ordre.size() == 3)
			{
				// The third word decides between hold and disband; any other three-word line stays
				// -1.
				if (ordre.get(2).equals(DiploConst.OrdreEnum.tenir.getNom()))
					// A bud tient
					resultat = _codeur.codageOrdre(DiploConst.OrdreEnum.tenir, empire, rechercheUnite(ordre.get(0)),
							new INumProvinceE[] { rechercheNumProvince(ordre.get(1)) });
				else if (ordre.get(2).equals(DiploConst.OrdreEnum.disperser.getNom()))
					// A tri disperse
					resultat = _codeur.codageOrdre(DiploConst.OrdreEnum.disperser, empire, rechercheUnite(ordre.get(0)),
							new INumProvinceE[] { rechercheNumProvince(ordre.get(1)) });
			}
		}
		catch (Exception e)
		{}
		return resultat;
	}



	/**
	 * Sets one bit per keyword found anywhere in the lower-cased text: invalide 1, coupé 2, échec
	 * 4, delogée 8, détruite 16, paradoxe 32. A text with échec and détruite gives 4|16 = 20.
	 * Lower-casing lets it read the upper-cased lines from lectureFichierTxt.
	 */
	public byte convertResol(String texte)
	{
		byte resultat = 0;
		if (texte.toLowerCase().contains("invalide"))
			resultat |= 1;
		if (texte.toLowerCase().contains("coup\u00e9"))
			resultat |= 2;
		if (texte.toLowerCase().contains("\u00e9chec"))
			resultat |= 4;
		if (texte.toLowerCase().contains("delog\u00e9e"))
			resultat |= 8;
		if (texte.toLowerCase().contains("d\u00e9truite"))
			resultat |= 16;
		if (texte.toLowerCase().contains("paradoxe"))
			resultat |= 32;
		return resultat;
	}
}
