/*
 * Generates Java source for a game map from a text description that the user picks in a file
 * dialog. The text holds sections between tag lines for CARTE, PROVINCE and GRAPHE. Lines with
 * quoted fields are parsed into Province and Graphe records. The provinces are sorted by code, and
 * each create* method builds one text fragment from them. The fragments, with computed counts and
 * byte sizes, fill the templates Data/MapPatternFile.txt and Data/EmpirePatternFile.txt through
 * String.format. Many fragments depend on the sort order, which puts the coast variants of a
 * province (codes longer than three characters) right after its base code.
 */
package com.syvelia.conspiracy.libDiplomacy.utile;

import com.syvelia.conspiracy.libDiplomacy.carte.ConspiracyCarteFactory;
import com.syvelia.conspiracy.libDiplomacy.carte.DiploConst;
import com.syvelia.conspiracy.libDiplomacy.data.ACodageBinaire;
import com.syvelia.conspiracy.libDiplomacy.data.CodageBinFactory;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.filechooser.FileNameExtensionFilter;

/**
 * The frame is never made visible; it only serves as the parent of the open dialog and is disposed
 * of once generation finishes.
 */
public class GenerationCarte extends JFrame
{
	private static final long serialVersionUID = 4992991418962813219L;

	/**
	 * One parsed PROVINCE line; a code longer than three characters is a coast variant of the base
	 * code formed by its first three characters.
	 */
	private class Province {
		String _trigramme;
		String _nomComplet;
		DiploConst.TypeProvEnum _type;
		boolean _centre;
		/**
		 * Holds "Empty" when the line gives no owner; createEmpires, nbreEmpires and
		 * creationPosInit all skip that value.
		 */
		String _empire;
		/**
		 * Null when the line has no sixth quoted field.
		 */
		DiploConst.UniteEnum _unite;
		
		Province(String carte, String nomComplet, DiploConst.TypeProvEnum type, boolean centre, String empire, DiploConst.UniteEnum unite) {
			_trigramme = carte;
			_nomComplet = nomComplet;
			_type = type;
			_centre = centre;
			_empire = empire;
			_unite = unite;
		}
		
		public String toString() {
			// The name and empire are joined without a space.
			return _trigramme+" "+_type+" "+_centre+" "+_nomComplet+_empire;
		}
	}
	
	/**
	 * One adjacency line, with both endpoints converted from full names to codes; a code is null
	 * when no province has that exact full name.
	 */
	private class Graphe {	
		String _trigramme;
		String _triDest;
		boolean _fleet;
		boolean _army;
		
		Graphe(String carte, String dest, boolean fleet, boolean army) {
			_trigramme = carte;
			_triDest = dest;
			_fleet = fleet;
			_army = army;
		}
		
		public String toString() {
			return _trigramme+" "+_triDest+" "+_fleet+" "+_army;
		}
	}

	/**
	 * All the work runs inside the constructor: the dialog, then generation on approval, then
	 * dispose; cancelling generates nothing.
	 */
	private GenerationCarte()
	{
		JFileChooser fc = new JFileChooser();
		fc.setCurrentDirectory(new File("."));
		fc.setFileFilter(new FileNameExtensionFilter("TEXT FILES", "txt", "text"));

		int retour = fc.showOpenDialog(this);
		if (retour == JFileChooser.APPROVE_OPTION)
		{
			File file = fc.getSelectedFile();
			generation(file.getAbsoluteFile());
		}
		dispose();
	}

	private void generation(File carteXml)
	{
		// The first line between the CARTE tags is the map name; it is used in the output file
		// names and inside both templates.
		String nomCarte = extractData(carteXml,"CARTE").get(0);
		
		List<String> data = extractData(carteXml,"PROVINCE");
		List<Province> prov = extractListProvince(data);
		
		data = extractData(carteXml,"GRAPHE");
		List<Graphe> graphe = extractListGraphe(data,prov);

		try
		{
			int nbreProvDiff = prov.size();
			int nbreEmpire = nbreEmpires(prov);
			int nbreTer = nbreProvTer(prov);
			int nbreCentre = nbreProvCentre(prov);
			int nbreContinental = nbreTer - nbreCentre;

			// The map size class is chosen from the total entry count, coast variants included:
			// 100 entries gives CLASSIC, 200 gives NORTH_AMERICA and 300 gives KNOWN_WORLD_901.
			// Its coder supplies the byte widths used below.
			final DiploConst.TypeCarteE coefCarte = (nbreProvDiff<=128)?DiploConst.TypeCarteE.CLASSIC:((nbreProvDiff<=256)?DiploConst.TypeCarteE.NORTH_AMERICA:DiploConst.TypeCarteE.KNOWN_WORLD_901);
			final ACodageBinaire codeurCarte = CodageBinFactory
					.getCodeur(ConspiracyCarteFactory.getCarte(coefCarte));
			int nbreBytes = nbreEmpire+codeurCarte.getProvinceNbBytes()* nbreCentre
					+nbreEmpire+codeurCarte.getProvinceNbBytes()*nbreContinental
					+nbreEmpire*2+(codeurCarte.getProvinceNbBytes()+codeurCarte.getUniteNbBytes())*nbreCentre
					+1+codeurCarte.getProvinceNbBytes()*((nbreCentre+1)/2);
			// Rounds up to a multiple of four: a sum of 37 gives ceil(9.25)*4 = 40.
			nbreBytes = (int) (Math.ceil(nbreBytes/4.0)*4);
			// Order size is the order bytes per centre plus one byte per centre plus 4, also
			// rounded up to a multiple of four.
			int nbreOrdre = codeurCarte.getOrderNbBytes()*nbreCentre + nbreCentre+4;
			nbreOrdre = (int) (Math.ceil(nbreOrdre/4.0)*4);

			// The template is filled positionally, so the argument order below must match its
			// placeholders exactly; nomCarte fills three of them. Paths resolve against the
			// working directory.
			String patternFile = new String(Files.readAllBytes(Paths.get("Data/MapPatternFile.txt")));
			FileWriter fw = new FileWriter(String.format("Data/Carte%s.java", nomCarte));
			fw.write(String.format(patternFile, nomCarte,nbreTer,nbreCentre,nbreContinental,(nbreCentre/2)+1,nbreBytes,
					nbreOrdre,createEnumProvince(prov),createEnumNumProvince(prov),createEnumProvince2NumProvince(prov),
					createEnumGrapheProv(graphe, prov),createEnumGrapheNumProv(graphe, prov),nomCarte,nomCarte,createNumProvDest(graphe, prov),
					createMvtIllegalArmy(prov),createMvtIllegalFleet(prov),createMvtIllegalFleetCoast(graphe, prov)));
			fw.close();


			patternFile = new String(Files.readAllBytes(Paths.get("Data/EmpirePatternFile.txt")));
			// The empire file name includes the empire count, so seven owners give
			// Empire<name>7Joueurs.java.
			fw = new FileWriter(String.format("Data/Empire%s%dJoueurs.java", nomCarte,nbreEmpire));
			fw.write(String.format(patternFile, nomCarte,nomCarte,nbreEmpire,createEmpires(prov),creationPosInit(prov)));
			fw.close();
		} catch (IOException e) {
			e.printStackTrace();	
		}
	}

	/**
	 * Returns the lines strictly between the first line containing tag and the next line
	 * containing "/"+tag, with both tag lines excluded. A missing tag yields an empty list after
	 * the whole file is read. A missing file prints the trace and returns an empty list. The file
	 * must hold at least one line, because nextLine runs before hasNextLine is checked.
	 */
	private List<String> extractData(File carte, String tag)
	{
		List<String> texte = new ArrayList<String>();
		try
		{
			Scanner s = new Scanner(carte);
			String ligne;
			boolean first=false, last=false;

			do
			{
				ligne = s.nextLine();
				if(!first)
					first = ligne.contains(tag);
				else
				{
					last = ligne.contains("/"+tag);
					if(!last)
						texte.add(ligne);
				}
			}while( !last && s.hasNextLine() );
			s.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		return texte;
	}

	private List<Province> extractListProvince(List<String> data)
	{
		// Matches a single- or double-quoted string that allows backslash escapes; the
		// backreference \1 makes the closing quote the same kind as the opening one.
		Pattern p = Pattern.compile("([\"'])(\\\\?.)*?\\1");
		List<Province> prov = new ArrayList<Province>();

		for(String element:data)
		{
			Matcher m = p.matcher(element);
			List<String> texte = new ArrayList<String>();
			while (m.find())
			{
				String tmp  = m.group();
				texte.add(tmp.substring(1, tmp.length()-1));
			}
			
			// Fields are code, full name, type, centre, optional empire and optional unit. "Land"
			// maps to ter, "Sea" to mer and any other text to cot. Only an exact "Yes" marks a
			// centre, and any unit other than "Army" becomes flotte.
			String tri = texte.get(0);
			String nomProv =  texte.get(1);
			DiploConst.TypeProvEnum type = ("Land".equals(texte.get(2)))?DiploConst.TypeProvEnum.ter:(("Sea".equals(texte.get(2)))?DiploConst.TypeProvEnum.mer:DiploConst.TypeProvEnum.cot);
			boolean center = ("Yes".equals(texte.get(3))); 
			String emp = texte.size()>4?texte.get(4):"Empty";
			DiploConst.UniteEnum unite = texte.size()>5?(("Army".equals(texte.get(5)))?DiploConst.UniteEnum.armee:DiploConst.UniteEnum.flotte):null;

			prov.add(new Province(tri,nomProv,type,center,emp,unite));
		}

		// Sorting by code places "abc" just before "abcn" and "abcs"; the pairing and rewriting
		// steps further on rely on this adjacency.
		Collections.sort(prov, new Comparator<Province>() {
			public int compare(Province o1, Province o2)
			{
				return o1._trigramme.compareTo(o2._trigramme);
			}
		});

		return prov;
	}

	/**
	 * Linear search on the exact full name; returns the first match, or null.
	 */
	private String findProvinceTri(List<Province> provinces,String nomProvince)
	{
		String tri = null;
		for(Province prov:provinces)
		{
			if(nomProvince.equals(prov._nomComplet))
			{
				tri = prov._trigramme;
				break;
			}
		}
		return tri;
	}

	private List<Graphe> extractListGraphe(List<String> data, List<Province> provinces)
	{
		Pattern p = Pattern.compile("([\"'])(\\\\?.)*?\\1");
		List<Graphe> graph = new ArrayList<Graphe>();

		for(String element:data)
		{
			Matcher m = p.matcher(element);
			List<String> texte = new ArrayList<String>();
			while (m.find())
			{
				String tmp  = m.group();
				texte.add(tmp.substring(1, tmp.length()-1)); // On supprime les quotes
			}

			// Fields are source full name, destination full name, fleet flag and army flag; only
			// an exact "Yes" sets a flag.
			String source = texte.get(0);
			String destination =  texte.get(1);
			boolean flotte = ("Yes".equals(texte.get(2)));
			boolean armee = ("Yes".equals(texte.get(3)));

			graph.add(new Graphe(findProvinceTri(provinces, source),findProvinceTri(provinces, destination),flotte,armee));
		}
		
		return graph;
	}

	private int nbreProvTer(List<Province> prov)
	{
		int compteur=0;
		for(Province element:prov)
		{
			// Only base codes are counted, so a province with two coasts counts once.
			if( element._trigramme.length()==3 && (element._type.equals(DiploConst.TypeProvEnum.ter) ||
					element._type.equals(DiploConst.TypeProvEnum.cot)))
				compteur++;
		}
		return compteur;
	}

	private int nbreProvCentre(List<Province> prov)
	{
		int compteur=0;
		for(Province element:prov)
		{
			if( element._trigramme.length()==3 && element._centre)
				compteur++;
		}
		return compteur;
	}

	private String createEnumProvince(List<Province> prov)
	{
		StringBuffer enumProv = new StringBuffer();
		for(Province element:prov)
		{
			String nom = element._trigramme;
			if(nom.length()!=3) 
			{
				continue;
			}

			// With a centre, for example, this yields abc(TypeProvEnum.ter, true, "Full name"),
			// followed by a newline and two tabs.
			String provEnum = String.format("%s(TypeProvEnum.%s, %s\"%s\"),\n\t\t", nom, element._type, element._centre?"true, ":"", element._nomComplet);
			enumProv.append(provEnum);
		}
		// Drops the trailing ",\n\t\t" (four characters) so the last constant ends with ";".
		enumProv.setLength(enumProv.length()-4);
		enumProv.append(";");
		return enumProv.toString();
	}

	private String createEnumNumProvince(List<Province> prov)
	{
		StringBuffer enumProv = new StringBuffer();
		for(Province element:prov)
		{
			String nom = element._trigramme;
			String extension = "";

			// The fourth character of a variant code picks the coast label; any letter other than
			// e, n, s or w gives no label.
			if(nom.length()>3)
			{
				char c = nom.charAt(3);
				if(c=='e')
					extension = ", \"East coast\"";
				else if(c=='n')
					extension = ", \"North coast\"";
				else if(c=='s')
					extension = ", \"South coast\"";
				else if(c=='w')
					extension = ", \"West coast\"";
			}

			// Every entry, variants included, points to its base Province constant through the
			// first three characters of its code.
			String provEnum = String.format("%s(Province.%s%s),\n\t\t", nom, nom.substring(0, 3),extension);
			enumProv.append(provEnum);
		}
		enumProv.setLength(enumProv.length()-4);
		enumProv.append(";");
		return enumProv.toString();
	}

	private String createEnumProvince2NumProvince(List<Province> prov)
	{
		StringBuffer enumProv = new StringBuffer();
		for(Province element:prov)
		{
			String nom = element._trigramme;
			if(nom.length()==3)
			{
				String provEnum = String.format("%s(NumProvince.%s),\n\t\t", nom,nom);
				enumProv.append(provEnum);
			}
			else
			{
				// A variant rewrites the entry just before it: the five characters "),\n\t\t" are
				// removed and the variant is added to the list. For example abc(NumProvince.abc),
				// followed by abcn becomes abc(NumProvince.abc,NumProvince.abcn),. This works only
				// because the sort puts the base entry first.
				enumProv.setLength(enumProv.length()-5);
				enumProv.append(String.format(",NumProvince.%s),\n\t\t", nom));
			}
		}
		enumProv.setLength(enumProv.length()-4);
		enumProv.append(";");
		return enumProv.toString();
	}

	/**
	 * Adds value to the key's list without duplicates, creating the list on first use.
	 */
	private void fillMap(Map<String,List<String>> map, String key, String value)
	{
		if(map.containsKey(key))
		{
			final List<String> l = map.get(key);
			if(!l.contains(value))
			{
				l.add(value);
			}
		}
		else
		{
			map.put(key,new ArrayList<String>(Arrays.asList(value)));
		}
	}
	
	private void fillMapWithTag(Map<String,List<String>> map, String tag, String key, String value)
	{
		// The tag is appended to the key, so fleet neighbours of "abc" are stored under "abcf".
		String tmp = key+tag;
		if(map.containsKey(tmp))
		{
			final List<String> l = map.get(tmp);
			if(!l.contains(value))
			{
				l.add(value);
			}
		}
		else
		{
			map.put(tmp,new ArrayList<String>(Arrays.asList(value)));
		}
	}

	/**
	 * Records the edge in both directions, once per unit flag set; an edge with neither flag adds
	 * nothing.
	 */
	private void fillMap(Map<String,List<String>> map, String prov, String provDest, boolean flotte, boolean armee)
	{
		if(flotte)
		{
			fillMapWithTag(map,"f", prov, provDest);
			fillMapWithTag(map,"f", provDest, prov);
		}
		if(armee)
		{
			fillMapWithTag(map,"a", prov, provDest);
			fillMapWithTag(map,"a", provDest, prov);
		}
	}

	private String createEnumGrapheProv(List<Graphe> graph, List<Province> provinces)
	{
		Map<String,List<String>> map = new HashMap<String,List<String>>();
		for(Graphe element:graph)
		{
			// Both ends are cut to their base code, so this adjacency ignores coasts and unit
			// types. Every name in the graph must match a province, since a null code would fail
			// here.
			String prov = element._trigramme.substring(0, 3);
			String provDest = element._triDest.substring(0,3);
			fillMap(map, prov, provDest);
			fillMap(map, provDest, prov);
		}

		for(String key: map.keySet())
		{
			Collections.sort(map.get(key), new Comparator<String>() {
				public int compare(String o1, String o2)
				{
					return o1.compareTo(o2);
				}
			});
		}

		StringBuffer enumProv = new StringBuffer();
		for(Province prov:provinces)
		{
			String nom = prov._trigramme;
			if(nom.length()!=3)
			{
				continue;
			}

			StringBuffer provDest = new StringBuffer();
			// Each base province needs at least one edge, otherwise map.get returns null here.
			for(String element:map.get(nom))
			{
				provDest.append(String.format("Province.%s,", element));
			}
			provDest.setLength(provDest.length()-1);

			String provEnum = String.format("%s(%s),\n\t\t", nom,provDest.toString());
			enumProv.append(provEnum);
		}
		enumProv.setLength(enumProv.length()-4);
		enumProv.append(";");
		return enumProv.toString();
	}

	private String collectDest(Map<String,List<String>> map, String nom, String tag)
	{
		StringBuffer numDest = new StringBuffer();
		// With no entry for the key, the result is an empty string, so the caller emits new
		// NumProvince[]{}.
		List<String> dest = map.get(nom+tag);
		if(dest!=null)
		{
			for(String element:dest)
			{
				numDest.append(String.format("NumProvince.%s,", element));
			}
			numDest.setLength(numDest.length()-1);
		}

		return numDest.toString();
	}
	
	/**
	 * Unlike createEnumGrapheProv, this map keeps full codes, coasts included, and keys by unit
	 * tag. Each caller builds a fresh map, so changes one caller makes do not reach the others.
	 */
	private Map<String,List<String>> extractMap(List<Graphe> graph)
	{
		Map<String,List<String>> map = new HashMap<String,List<String>>();
		for(Graphe element:graph)
		{
			fillMap(map,element._trigramme, element._triDest, element._fleet, element._army);
		}

		for(String key: map.keySet())
		{
			Collections.sort(map.get(key), new Comparator<String>() {
				public int compare(String arg0, String arg1)
				{
					return arg0.compareTo(arg1);
				}
			});
		}
		
		return map;
	}

	private String createEnumGrapheNumProv(List<Graphe> graph, List<Province> provinces)
	{
		StringBuffer enumProv = new StringBuffer();

		Map<String,List<String>> map = extractMap(graph);

		for(Province element:provinces)
		{
			String nom = element._trigramme;
			// Every entry, variants included, gets its army destinations first and then its fleet
			// destinations.
			enumProv.append(String.format("%s(new NumProvince[]{%s},\n\t\t\t", nom,collectDest(map, nom,"a")));
			enumProv.append(String.format("new NumProvince[]{%s}),\n\t\t", collectDest(map, nom, "f")));
		}
		enumProv.setLength(enumProv.length()-4);
		enumProv.append(";");
		return enumProv.toString();
	}

	private List<Province> removeProvAccessDoubleCoast(List<Province> prov,Map<String,List<String>> map)
	{
		List<Province> coast = new ArrayList<Province>();
		for(Province p:prov)
		{
			// Variants come out in sorted order, so the coasts of one province sit next to each
			// other.
			if(p._trigramme.length()>3) 
			{
				coast.add(p);
			}
		}

		// Dans la map, les remplir introduit de duplications, il faut bien les retirer
		for(int i=0;i<coast.size();i+=2) // Toute les provinces multi-cote sont placés les unes à la suite des autres
		{
			// Coasts are taken in pairs (0,1), (2,3) and so on, so each split province must have
			// exactly two coast entries, each with at least one fleet edge. After this loop, fleet
			// lists [x,y] and [y,z] become [x] and [z]. The lists are changed in the caller's map.
			List<String> l1 = map.get(coast.get(i)._trigramme+"f");
			List<String> l2 = map.get(coast.get(i+1)._trigramme+"f");
			for(Iterator<String> it = l1.iterator();it.hasNext();)
			{
				String s = it.next();
				if(l2.contains(s))
				{
					l2.remove(s);
					it.remove();
				}
			}
		}
		
		return coast;
	}

	
	private String createNumProvDest(List<Graphe> graph, List<Province> provinces)
	{
		StringBuffer enumProv = new StringBuffer();

		Map<String,List<String>> map = extractMap(graph);
		
		List<Province> coast = removeProvAccessDoubleCoast(provinces,map);
		
		for(Province prov:coast)
		{
			String nom = prov._trigramme;
			for(String element:map.get(nom+"f"))
			{
				// Emits one branch for each fleet neighbour that only this coast reaches, sending
				// a move from that neighbour into the base province to this coast.
				enumProv.append(String.format("else if( (provDepart == NumProvince.%s) && (provArrivee == Province.%s) )\n\t\t\t\t", element, nom.substring(0, 3)));
				enumProv.append(String.format("numProvDest.add(NumProvince.%s);\n\t\t\t", nom));
			}
		}
		// Removes the leading "else " so the chain starts with "if", plus the trailing "\n\t\t\t";
		// the result is empty when no branch was emitted.
		return enumProv.length()>5?enumProv.substring(5,enumProv.length()-4):"";
	}

	private String createMvtIllegalArmy(List<Province> provinces)
	{
		StringBuffer enumProv = new StringBuffer();
		for(Province prov:provinces)
		{
			String nom = prov._trigramme;
			if(nom.length()>3)
				enumProv.append(String.format("(arrivee == NumProvince.%s) ||\n\t\t\t\t", nom));
		}

		// Eight characters are trimmed, which is the length of " ||\n\t\t\t\t".
		return enumProv.length()>8?enumProv.substring(0,enumProv.length()-8):"";
	}

	private String createMvtIllegalFleet(List<Province> provinces)
	{
		List<String> provDiff = new ArrayList<String>();
		StringBuffer enumProv = new StringBuffer();
		for(Province prov:provinces)
		{
			String nom = prov._trigramme;
			if(nom.length()>3)
			{
				String trigramme = nom.substring(0, 3);
				// A base code that has several coasts must produce only one test, so provDiff
				// tracks which bases are already written.
				if(!provDiff.contains(trigramme))
				{
					enumProv.append(String.format("(arrivee == NumProvince.%s) ||\n\t\t\t\t", trigramme));
					provDiff.add(trigramme);
				}
			}
		}

		return enumProv.length()>8?enumProv.substring(0,enumProv.length()-8):"";
	}

	private String extractWrongCoast(Map<String,List<String>> map, List<Province> provinces, String nom)
	{
		StringBuffer enumProv = new StringBuffer();
		for(Province prov:provinces)
		{
			String trigramme = prov._trigramme;
			// Finds the first other coast of the same base. Its fleet list has already been pruned
			// of neighbours shared with nom, so only departures exclusive to that coast are
			// listed.
			if( (trigramme.length()>3) && (trigramme.substring(0,3).equals(nom.substring(0, 3))) && (!trigramme.equals(nom)))
			{
				for(String element:map.get(trigramme+"f"))
				{
					enumProv.append(String.format("(depart == NumProvince.%s) ||\n\t\t\t\t\t", element));
				}
				break;
			}
		}

		// Nine characters are trimmed, which is the length of " ||\n\t\t\t\t\t".
		return enumProv.length()>9?enumProv.substring(0,enumProv.length()-9):"";
	}
	
	private String createMvtIllegalFleetCoast(List<Graphe> graph, List<Province> provinces)
	{
		StringBuffer enumProv = new StringBuffer();

		Map<String,List<String>> map = extractMap(graph);
		
		List<Province> coast = removeProvAccessDoubleCoast(provinces,map);
		
		for(Province prov:coast)
		{
			String nom = prov._trigramme;
			// For each coast variant, reaching it from a departure that only the sibling coast
			// touches marks the move illegal.
			enumProv.append(String.format("if(arrivee == NumProvince.%s) {\n\t\t\t\tif( ", nom));			
			enumProv.append(extractWrongCoast(map,provinces,nom));
			enumProv.append(String.format(" )\n\t\t\t\t\tillegal = true;\n\t\t\t}\n\n\t\t\t"));
		}

		// Drops the trailing blank-line separator, five characters long.
		return enumProv.length()>5?enumProv.substring(0,enumProv.length()-5):"";
	}
	
	private int nbreEmpires(List<Province> prov)
	{
		int compteur=0;
		// Seeding the list with "Empty" keeps unowned provinces out of the count: owners A, A, B
		// and Empty give 2.
		List<String> empires= new ArrayList<String>(Arrays.asList("Empty"));
		for(Province element:prov)
		{
			String empire = element._empire;
			if(!empires.contains(empire))
			{
				compteur++;
				empires.add(empire);
			}
		}
		return compteur;
	}

	private String createEmpires(List<Province> provinces)
	{		
		List<String> empires= new ArrayList<String>(Arrays.asList("Empty"));
		for(Province element:provinces)
		{
			String empire = element._empire;
			if(!empires.contains(empire))
			{
				empires.add(empire);
			}
		}
		// The "Empty" seed is removed so that only real owners become constants.
		empires.removeAll(Arrays.asList("Empty"));
		Collections.sort(empires, new Comparator<String>() {
			public int compare(String o1, String o2)
			{
				return o1.compareTo(o2);
			}
		});

		StringBuffer enumEmpire = new StringBuffer();
		for(String empire:empires)
		{
			// The constant name is the lowercase first three letters and the label is the
			// uppercase name, so "Foo" becomes foo("FOO"); owner names need at least three
			// characters.
			String emp = empire.substring(0, 3).toLowerCase();
			String nomEmp = empire.toUpperCase();
			String empEnum = String.format("%s(\"%s\"),\n\t\t", emp,nomEmp);
			enumEmpire.append(empEnum);
		}
		enumEmpire.setLength(enumEmpire.length()-4);
		enumEmpire.append(";");
		return enumEmpire.toString();
	}
	
	private String creationPosInit(List<Province> provinces)
	{		
		StringBuffer empireInit = new StringBuffer();
		for(Province prov:provinces)
		{
			String empire = prov._empire;
			// Every owned entry, coast variants included, yields a constant named by its base
			// code; it uses the same three-letter empire abbreviation as createEmpires, so the
			// references match.
			if(!empire.equals("Empty"))
			{
				if(prov._unite==null)
				{
					String posInit = String.format("%s(EmpireE.%s, NumProvince.%s),\n\t\t", 
							prov._trigramme.substring(0, 3), 
							empire.substring(0, 3).toLowerCase(), 
							prov._trigramme);
					empireInit.append(posInit);
				}
				else
				{
					String posInit = String.format("%s(EmpireE.%s, NumProvince.%s, UniteEnum.%s),\n\t\t", 
							prov._trigramme.substring(0, 3), 
							empire.substring(0, 3).toLowerCase(), 
							prov._trigramme,
							prov._unite.toString());
					empireInit.append(posInit);
				}
			}
		}
		
		empireInit.setLength(empireInit.length()-4);
		empireInit.append(";");
		return empireInit.toString();
	}
	
	public static void main(String[] args)
	{
		// Construction runs the dialog and the whole generation synchronously.
		new GenerationCarte();
	}
}
