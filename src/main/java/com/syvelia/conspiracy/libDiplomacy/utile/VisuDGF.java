/*
 * Shows a Swing window for stepping through a saved .dgf game one phase at a time. The open button
 * swaps in a new board that reads from the chosen file's directory and opens the game named by the
 * file without its extension. The four navigation buttons move that board's phase cursor. After
 * each action the phase, year and full board text are redrawn from the board held in the shared
 * field.
 */
package com.syvelia.conspiracy.libDiplomacy.utile;

import com.syvelia.conspiracy.libDiplomacy.DiploPlateau;
import com.syvelia.conspiracy.libDiplomacy.data.DiploDataReadFile;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.ScrollPaneConstants;
import javax.swing.filechooser.FileNameExtensionFilter;

public class VisuDGF extends JFrame
{
	private static final long	serialVersionUID	= -9213521303904693541L;

	/**
	 * Replaced each time a file is opened; the navigation handlers always act on the latest board.
	 */
	private DiploPlateau		diploPlateau;
	private JTextField			texteNomFichier;
	private JTextField			textePhaseJeu;
	private JTextArea			affichage;


	/**
	 * Private, so only main creates the window; it builds the whole layout and shows itself.
	 */
	private VisuDGF()
	{
		setTitle("Visualisation des fichiers .dgf");
		setSize(800, 600);
		// Closing the window ends the program.
		setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		setLocationRelativeTo(null);

		// A board on the working directory exists before any file is opened, so the navigation
		// buttons have an object to call from the start.
		diploPlateau = new DiploPlateau(new DiploDataReadFile("."));

		JButton boutonOuvrir = new JButton("Ouvrir fichier");
		JButton boutonDebut = new JButton("D\u00e9but du fichier");
		JButton boutonFin = new JButton("Fin fichier");
		JButton boutonPrecedente = new JButton("Phase pr\u00e9c\u00e9dente");
		JButton boutonSuivante = new JButton("Phase suivante");

		texteNomFichier = new JTextField(50);
		texteNomFichier.setEditable(false);
		textePhaseJeu = new JTextField(50);
		textePhaseJeu.setEditable(false);

		boutonOuvrir.addActionListener(new ActionListener()
		{
			@Override
			public void actionPerformed(ActionEvent event)
			{
				FileNameExtensionFilter filter = new FileNameExtensionFilter("Fichier .dgf", "dgf");
				JFileChooser fc = new JFileChooser(new File("."));
				fc.addChoosableFileFilter(filter);
				fc.setAcceptAllFileFilterUsed(false);
				fc.setDialogTitle("Ouverture d'un fichier Conspiracy");
				if (fc.showOpenDialog(null) == JFileChooser.APPROVE_OPTION)
				{
					File fichier = fc.getSelectedFile();
					String nomFichier = fichier.getName();
					texteNomFichier.setText(nomFichier);
					diploPlateau = new DiploPlateau(new DiploDataReadFile(fichier.getParent()));
					// Strips the .dgf suffix to get the game name, so partie.dgf opens partie.
					diploPlateau.ouverturePartie(nomFichier.substring(0, nomFichier.lastIndexOf(".dgf")));
					miseAJourAffichage();
				}
			}
		});

		boutonDebut.addActionListener(new ActionListener()
		{
			@Override
			public void actionPerformed(ActionEvent event)
			{
				diploPlateau.lecturePhaseInitiale();
				miseAJourAffichage();
			}
		});

		boutonFin.addActionListener(new ActionListener()
		{
			@Override
			public void actionPerformed(ActionEvent event)
			{
				diploPlateau.lecturePhaseCourante();
				miseAJourAffichage();
			}
		});

		boutonPrecedente.addActionListener(new ActionListener()
		{
			@Override
			public void actionPerformed(ActionEvent event)
			{
				diploPlateau.lecturePhasePrecedente();
				miseAJourAffichage();
			}
		});

		boutonSuivante.addActionListener(new ActionListener()
		{
			@Override
			public void actionPerformed(ActionEvent event)
			{
				diploPlateau.lecturePhaseSuivante();
				miseAJourAffichage();
			}
		});

		JPanel fichierPane = new JPanel();
		fichierPane.add(boutonOuvrir);
		fichierPane.add(texteNomFichier);

		JPanel phasePane = new JPanel();
		phasePane.add(textePhaseJeu);

		JPanel navigationPane = new JPanel();
		navigationPane.add(boutonDebut);
		navigationPane.add(boutonPrecedente);
		navigationPane.add(boutonSuivante);
		navigationPane.add(boutonFin);

		JPanel fenetreHaut = new JPanel();
		// Three equal rows: file chooser, phase field, navigation buttons.
		fenetreHaut.setLayout(new GridLayout(3, 1));
		fenetreHaut.add(fichierPane);
		fenetreHaut.add(phasePane);
		fenetreHaut.add(navigationPane);

		affichage = new JTextArea();
		JScrollPane scrollAffichage = new JScrollPane(affichage);
		scrollAffichage.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);

		JPanel fenetreCentre = new JPanel();
		fenetreCentre.setLayout(new GridLayout(1, 1));
		fenetreCentre.add(scrollAffichage);

		JPanel fenetre = new JPanel();
		fenetre.setLayout(new BorderLayout());
		// North keeps the controls at their preferred height, while center gives the text area the
		// rest of the window when it is resized.
		fenetre.add(fenetreHaut, BorderLayout.NORTH);
		fenetre.add(fenetreCentre, BorderLayout.CENTER);

		setContentPane(fenetre);
		setVisible(true);
	}



	/**
	 * Reads the phase and year at the board's cursor plus the board's text; called after every
	 * button action so the view matches the cursor.
	 */
	private void miseAJourAffichage()
	{
		textePhaseJeu.setText(diploPlateau.getPhaseJeuCurseur() + " " + diploPlateau.getAnneeCurseur());
		affichage.setText(diploPlateau.toString());
	}



	public static void main(String[] args)
	{
		// The constructor makes the frame visible, so no reference needs to be kept.
		new VisuDGF();
	}
}
