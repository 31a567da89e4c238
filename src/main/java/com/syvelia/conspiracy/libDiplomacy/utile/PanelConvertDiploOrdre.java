/*
 * A Swing window where orders are typed as text under each nation's name. ParserDiploTexte
 * converts them into a list, which is written to a binary file and shown in hex. The constructor
 * builds the layout and pre-fills the input with each empire name followed by a blank line. The
 * Conversion button calls convertListeOrdres on the event thread. The map passed to the
 * constructor, CLASSIC from main, is the one the parser uses.
 */
package com.syvelia.conspiracy.libDiplomacy.utile;

import com.syvelia.conspiracy.libDiplomacy.carte.AConspiracyCarte;
import com.syvelia.conspiracy.libDiplomacy.carte.ConspiracyCarteFactory;
import com.syvelia.conspiracy.libDiplomacy.carte.DiploConst;
import com.syvelia.conspiracy.libDiplomacy.carte.IEmpireE;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.DataOutputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

/* permet d'écrire les ordres en binaire depuis la saisie des ordres en texte.*/
public class PanelConvertDiploOrdre extends JFrame
{
	private static final long serialVersionUID = 1L;
	/**
	 * Supplies both the pre-filled empire names and the parser's map.
	 */
	private AConspiracyCarte _carte;
	private JTextArea        ordreTexte;
	private JTextArea        ordreBinaire;
	private JTextField       fileName;

	private PanelConvertDiploOrdre(AConspiracyCarte carte)
	{
		_carte = carte;
		setTitle("Conversion des ordres : texte -> binaire");
		setSize(800, 600);
		// Closing this window ends the whole JVM.
		setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		setLocationRelativeTo(null);

		// les ordres commencent par le nom de la nation

		JPanel panneauPrincipal = new JPanel();
		JPanel panneauBouton = new JPanel();
		JPanel panneauOuRien = new JPanel();
		JPanel annuaire = new JPanel();
		JButton bouton = new JButton("Conversion");
		ordreTexte = new JTextArea(); // zone de saisie des ordres
		ordreBinaire = new JTextArea(); // affiche les ordres en hexa
		JScrollPane scrollPane1 = new JScrollPane(ordreTexte);
		JScrollPane scrollPane2 = new JScrollPane(ordreBinaire);
		fileName = new JTextField("OrdreBinaire.bin");

		panneauPrincipal.setLayout(new BorderLayout());

		bouton.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				convertListeOrdres();
			}
		});
		panneauBouton.add(bouton);

		ordreTexte.setBorder(BorderFactory.createLineBorder(Color.black, 2));
		// The text is cleared before the empire names are appended.
		ordreTexte.setText(null);
		for(IEmpireE empire: _carte.getTotalEmpiresE())
		{ordreTexte.append(empire.getNom() + "\n\n");}

		ordreBinaire.setBorder(BorderFactory.createLineBorder(Color.black, 2));
		ordreBinaire.setEditable(false);

		scrollPane1.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
		scrollPane2.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);

		panneauOuRien.setLayout(new GridLayout(2, 1));
		panneauOuRien.add(scrollPane1);
		panneauOuRien.add(scrollPane2);

		annuaire.setLayout(new BorderLayout());
		annuaire.add(new JLabel("Nom du fichier binaire : "), BorderLayout.WEST);
		annuaire.add(fileName, BorderLayout.CENTER);

		panneauPrincipal.add(panneauBouton, BorderLayout.NORTH);
		panneauPrincipal.add(panneauOuRien, BorderLayout.CENTER);
		panneauPrincipal.add(annuaire, BorderLayout.SOUTH);

		setContentPane(panneauPrincipal);
		setVisible(true);
	}//PanelConvertDiploOrdre

	private void convertListeOrdres()
	{
		// extraireLigne takes the upper-cased first line and supprLigne keeps the rest, until
		// supprLigne returns null. "A\nB" gives ["A","B"], while "A\n" gives ["A", null]: an empty
		// remainder adds a null entry.
		String listeOrdres = ordreTexte.getText();// decoupe les lignes dans un tableau de chaine
		List<String> lignes = new ArrayList<>();
		while(listeOrdres != null)
		{
			//ajoute une ligne
			lignes.add(extraireLigne(listeOrdres));
			listeOrdres = supprLigne(listeOrdres);
		}//while

		// la carte doit correspondre aux ordres saisis
		List listDataOrdre = new ParserDiploTexte(_carte).conversionOrdre(lignes, true);
		//permet d'ecrire le binaire dans un fichier.

		int half = listDataOrdre.size() / 2;

		// The list is read as its first half Integers and second half Bytes, paired by index j and
		// j+half. A size of 6 gives ints 0–2 and bytes 3–5. The ints are written 4 bytes each,
		// big-endian, followed by the bytes. The file path comes from the text field and is
		// resolved against the working directory.
		try(DataOutputStream ecrireBinaire = new DataOutputStream(new FileOutputStream(fileName.getText())))
		{
			for(int n = 0; n < half; n++)
			{ecrireBinaire.writeInt((Integer)listDataOrdre.get(n));}//for

			for(int z = half; z < half * 2; z++)
			{ecrireBinaire.writeByte((Byte)listDataOrdre.get(z));}//for
		}//try
		catch(Exception ex)
		{
			// erreur d'écriture ignorée, l'affichage est tout de même rempli
		}//catch

		// affiche les hexa issus de la conversion
		ordreBinaire.setText(null);

		// One line per order, showing the int as 8 hex digits and its paired byte as 2.
		for(int j = 0; j < half; j++)
		{
			ordreBinaire.append(
					String.format("ordre[" + j + "] = 0x%08x; " + "(0x%02x)\n", listDataOrdre.get(j), listDataOrdre.get(j + half)));
		}//for

		// Next come all ints concatenated on one line, then all bytes on the line after.
		for(int j = 0; j < half; j++)
		{ordreBinaire.append(String.format("%08x", listDataOrdre.get(j)));}//for

		ordreBinaire.append("\n");

		for(int j = 0; j < half; j++)
		{ordreBinaire.append(String.format("%02x", listDataOrdre.get(j + half)));}//for

		ordreBinaire.append("\n");
	}//convertListeOrdres

	private String extraireLigne(String listeOrdres)
	{
		// Empty text yields null, and that null is still added to the list.
		if(listeOrdres.length() == 0) return null;
		int newL = listeOrdres.indexOf('\n');
		if(newL == -1) return listeOrdres.toUpperCase();
		return listeOrdres.substring(0, newL).toUpperCase();
	}//extraireLigne

	private String supprLigne(String output)
	{
		if(output.length() == 0) return null;
		int newL = output.indexOf('\n');
		// With no newline the last line has been consumed, so null ends the loop.
		if(newL == -1) return null;
		return output.substring(newL + 1);
	}//supprLigne

	public static void main(String[] arg)
	{
		new PanelConvertDiploOrdre(ConspiracyCarteFactory.getCarte(DiploConst.TypeCarteE.CLASSIC));
	}//main
}//PanelConvertDiploOrdre
