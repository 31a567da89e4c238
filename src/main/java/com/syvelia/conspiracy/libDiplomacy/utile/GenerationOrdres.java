/*
 * Opens a file chooser when built, reads the chosen text file of long-form orders, shortens it and
 * writes the result to Ordres.txt in the same folder. Fixed phrases are first stripped or
 * abbreviated, and each province name of the 901 known-world map is replaced by that province's
 * toString form. Each line is then classed by the first regex that matches in a fixed-order array,
 * and rewritten as a short order. The frame is disposed after one pass, whether or not a file was
 * picked.
 */
package com.syvelia.conspiracy.libDiplomacy.utile;

import com.syvelia.conspiracy.libDiplomacy.carte.ConspiracyCarteFactory;
import com.syvelia.conspiracy.libDiplomacy.carte.DiploConst;
import com.syvelia.conspiracy.libDiplomacy.carte.IProvinceE;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.regex.Pattern;

import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.filechooser.FileNameExtensionFilter;

/** convertit un fichier d'ordres en texte en ordres abrégés écrits dans Ordres.txt*/

public class GenerationOrdres extends JFrame
{
	private static final long serialVersionUID = 4992991418962813219L;

	private GenerationOrdres()
	{
		JFileChooser jFileChooser = new JFileChooser();
		jFileChooser.setCurrentDirectory(new File("."));
		jFileChooser.setFileFilter(new FileNameExtensionFilter("TEXT FILES", "txt", "text"));

		// The conversion runs synchronously inside the constructor; cancelling the dialog skips
		// it.
		if(jFileChooser.showOpenDialog(this) == JFileChooser.APPROVE_OPTION)
		{generation(jFileChooser.getSelectedFile().getAbsoluteFile());}

		dispose();
	}//GenerationOrdres

	private void generation(File listeOrdres)
	{
		try
		{
			// Bytes are decoded with the platform default charset.
			String content = new String(Files.readAllBytes(listeOrdres.toPath()));

			// Colons and periods are removed before province names are matched, so names are
			// compared against text without that punctuation.
			content = content.replace("Diplomacy", "").replace(" units:", "").replace(":", "").replace(".", "")
							 .replace("The army at", "A").replace("The fleet at", "F");
			// Each full province name is replaced everywhere in the text at once, by plain
			// substring replacement.
			for(IProvinceE unite: ConspiracyCarteFactory.getCarte(DiploConst.TypeCarteE.KNOWN_WORLD_901)
														.getProvince())
			{content = content.replace(unite.getNom(), unite.toString());}//for

			// Coast suffixes are joined to the preceding abbreviation with no space, e.g. "X
			// (North Coast)" becomes "Xnc".
			content = content.replace(" (North Coast)", "nc").replace(" (South Coast)", "sc")
							 .replace(" (East Coast)", "ec").replace(" (West Coast)", "wc");

			// First match wins, so order matters: the "move to … from" case must come before the
			// plain "move to" case. Index 0 matches a line made only of letters, such as a nation
			// header.
			Pattern pattern[] = {
				Pattern.compile("^[A-Za-z]+$"),
				Pattern.compile("^(?=.*?\\bmove to\\b)(?=.*?\\bfrom\\b).*$"),
				Pattern.compile("^(?=.*?\\bsupport hold to\\b).*$"),
				Pattern.compile("^(?=.*?\\bconvoy to\\b).*$"),
				Pattern.compile("^(?=.*?\\bmove to\\b).*$"),
				Pattern.compile("^(?=.*?\\bhold\\b).*$"),
				Pattern.compile("^(?=.*?\\bdisband\\b).*$"),
				Pattern.compile("^(?=.*?\\bretreat to\\b).*$"),
				Pattern.compile("^(?=.*?\\bBuild\\b).*$"),
				Pattern.compile("^(?=.*?\\bDestroy\\b).*$"),
				Pattern.compile("^(?=.*?\\btransform\\b).*$")};

			StringBuilder intermiadiare = new StringBuilder();
			for(String ordre: content.split("\\r?\\n"))
			{
				int indexTab = 0;
				// indexTab ends as the index of the first matching pattern, or 11 when none match.
				for(Pattern regex: pattern)
				{
					if(regex.matcher(ordre).matches())
					{break;}
					indexTab++;
				}//for

				boolean ordreValide = true;
				String concathenateur = "";
				String[] tocken;

				switch(indexTab)
				{
					// A header line gets a blank line before it and is upper-cased.
					case 0:intermiadiare.append("\n");
						concathenateur = ordre.toUpperCase();
						break;
					// Tokens 0 and 1 are the unit, 5 the target and 7 the unit after "from". For
					// example, "A Mar support move to Bur from Par" gives "A Mar S Par - Bur". A
					// ninth token such as "(fail)" is appended.
					case 1:final int INDEX_NUMERO = 1;
						final int INDEX_ORDRE = 5;

						tocken = ordre.split(" ");

						if(tocken.length > 8)
						{
							concathenateur =
									String.format("%s %s S %s - %s %s", tocken[INDEX_NUMERO - 1], tocken[INDEX_NUMERO],
												  tocken[7], tocken[INDEX_ORDRE],
												  tocken[INDEX_ORDRE + 3]);
						}//if
						else
						{
							concathenateur =
									String.format("%s %s S %s - %s", tocken[INDEX_NUMERO - 1], tocken[INDEX_NUMERO],
												  tocken[7], tocken[INDEX_ORDRE]);
						}//else
						break;
					case 2:concathenateur = ordre.replace("support hold to", "S");
						break;
					// Tokens 0 and 1 are the convoying unit, 4 the destination and 6 the unit
					// after "from". For example, "F ENG convoy to Bre from Lon" gives "F ENG C Lon
					// - Bre".
					case 3:final int INDEX_NUMERO_C = 1;
						final int INDEX_ORDRE_C = 4;

						tocken = ordre.split(" ");

						if(tocken.length > 7)
						{
							concathenateur =
									String.format("%s %s C %s - %s %s", tocken[INDEX_NUMERO_C - 1],
												  tocken[INDEX_NUMERO_C], tocken[6],
												  tocken[INDEX_ORDRE_C], tocken[INDEX_ORDRE_C + 3]);
						}//if
						else
						{
							concathenateur =
									String.format("%s %s C %s - %s", tocken[INDEX_NUMERO_C - 1],
												  tocken[INDEX_NUMERO_C], tocken[6],
												  tocken[INDEX_ORDRE_C]);
						}//else
						break;
					case 4:concathenateur = ordre.replace("move to", "-");
						break;
					case 5:concathenateur = ordre.replace("hold", "H");
						break;
					case 6:concathenateur = ordre.replace("disband", "A");
						break;
					case 7:concathenateur = ordre.replace("retreat to", "R");
						break;
					case 8:concathenateur = ordre.replace("Build army at", "+ A").replace("Build fleet at", "+ F");
						break;
					case 9:concathenateur = ordre.replace("Destroy the unit at", "- A");
						break;
					// "transform to" is replaced first, so that no stray "to" is left behind.
					case 10:concathenateur = ordre.replace("transform to", "T").replace("transform", "T");
						break;
					// Lines that match no pattern are dropped, and this text is never written.
					default:concathenateur = "ERROR !!!!!!!!!!!!!!";
						ordreValide = false;
				}//switch

				if(ordreValide)
				{
					// Result markers are turned into French labels after a semicolon.
					intermiadiare.append(concathenateur.replace(" (fail)", ";(\u00e9chec)")
													   .replace(" (dislodged)", ";(delog\u00e9e)"));
					intermiadiare.append("\n");
				}
			}//for

			// Ordres.txt is written next to the input file and is overwritten on each run.
			try(PrintStream printStream = new PrintStream(new FileOutputStream(listeOrdres.getParent() + "/Ordres.txt"))
			   )
			{printStream.print(intermiadiare);}//try
			catch(IOException e)
			{e.printStackTrace();}
		}//try
		catch(IOException ex)
		{ex.printStackTrace();}//catch
	}//generation

	public static void main(String argv[])
	{new GenerationOrdres();}
}//GenerationOrdres
