/*
 * Checks that each message type of the messaging layer survives a round trip. Each test builds a
 * request or result object from sample values and turns it into bytes with serialise(). It then
 * rebuilds the object through the constructor that takes getEntete(), those bytes and 0, and
 * compares the two with assertEquals. A test passes only when the rebuilt object is equal to the
 * original under that class's own equals, so every field that equals compares must be written and
 * read back consistently. Most inputs come from java.util.Random, so each run checks different
 * numbers, and composite results are filled through their ajout methods before serialising.
 */
package com.syvelia.conspiracy.messagerie.test;

import static com.syvelia.conspiracy.libDiplomacy.DiploConst.NB_EMPIRES;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.syvelia.conspiracy.conteneur.ConspiracyConst.ContactStatusEnum;
import com.syvelia.conspiracy.conteneur.ConspiracyConst.GradeJoueurEnum;
import com.syvelia.conspiracy.conteneur.ConspiracyConst.LangueEnum;
import com.syvelia.conspiracy.conteneur.ConspiracyConst.ResultatJoueurEnum;
import com.syvelia.conspiracy.conteneur.ConspiracyConst.StatusPartieEnum;
import com.syvelia.conspiracy.conteneur.ConspiracyConst.AchatEnum;
import com.syvelia.conspiracy.conteneur.ConspiracyConst.TypeConnexionEnum;
import com.syvelia.conspiracy.conteneur.InfoDonneesPartie;
import com.syvelia.conspiracy.conteneur.InfoInvitation;
import com.syvelia.conspiracy.conteneur.InfoJoueur;
import com.syvelia.conspiracy.conteneur.InfoNegociation;
import com.syvelia.conspiracy.conteneur.InfoPartie;
import com.syvelia.conspiracy.conteneur.InfoStatJoueur;
import com.syvelia.conspiracy.conteneur.InfoStatServeur;
import com.syvelia.conspiracy.conteneur.InfoStatistique;
import com.syvelia.conspiracy.libDiplomacy.carte.DiploConst.TypeCarteE;
import com.syvelia.conspiracy.libDiplomacy.DiploConst.EmpireEnum;
import com.syvelia.conspiracy.messagerie.RequeteAbandonPartie;
import com.syvelia.conspiracy.messagerie.RequeteAcquitteMsgLu;
import com.syvelia.conspiracy.messagerie.RequeteAdministrateur;
import com.syvelia.conspiracy.messagerie.RequeteAjouteObservation;
import com.syvelia.conspiracy.messagerie.RequeteBannissementCompte;
import com.syvelia.conspiracy.messagerie.RequeteChangeParamPartie;
import com.syvelia.conspiracy.messagerie.RequeteChangeProfil;
import com.syvelia.conspiracy.messagerie.RequeteConnexion;
import com.syvelia.conspiracy.messagerie.RequeteConnexionGoogle;
import com.syvelia.conspiracy.messagerie.RequeteConst.CodeErreur;
import com.syvelia.conspiracy.messagerie.RequeteConst.CodeException;
import com.syvelia.conspiracy.messagerie.RequeteConst.NumReq;
import com.syvelia.conspiracy.messagerie.RequeteCreationCompte;
import com.syvelia.conspiracy.messagerie.RequeteCreationPartie;
import com.syvelia.conspiracy.messagerie.RequeteDeconnexion;
import com.syvelia.conspiracy.messagerie.RequeteDonneesPartie;
import com.syvelia.conspiracy.messagerie.RequeteGereContact;
import com.syvelia.conspiracy.messagerie.RequeteEnvoiNotifInformationMsg;
import com.syvelia.conspiracy.messagerie.RequeteException;
import com.syvelia.conspiracy.messagerie.RequeteInfoInvitation;
import com.syvelia.conspiracy.messagerie.RequeteInfoJoueur;
import com.syvelia.conspiracy.messagerie.RequeteInfoPartie;
import com.syvelia.conspiracy.messagerie.RequeteInfoStatistique;
import com.syvelia.conspiracy.messagerie.RequeteMatchNul;
import com.syvelia.conspiracy.messagerie.RequeteMesContacts;
import com.syvelia.conspiracy.messagerie.RequeteMesInvitations;
import com.syvelia.conspiracy.messagerie.RequeteMesObservations;
import com.syvelia.conspiracy.messagerie.RequeteMesParties;
import com.syvelia.conspiracy.messagerie.RequeteMesStatistiques;
import com.syvelia.conspiracy.messagerie.RequetePausePartie;
import com.syvelia.conspiracy.messagerie.RequeteRecupererMsg;
import com.syvelia.conspiracy.messagerie.RequeteRejoindrePartie;
import com.syvelia.conspiracy.messagerie.RequeteReponseInvitation;
import com.syvelia.conspiracy.messagerie.RequeteReponseInvitation.InvitReponseEnum;
import com.syvelia.conspiracy.messagerie.RequeteRetraitPartie;
import com.syvelia.conspiracy.messagerie.RequeteSignalementTriche;
import com.syvelia.conspiracy.messagerie.RequeteStatistiquesServeur;
import com.syvelia.conspiracy.messagerie.RequeteSupprimerRegID;
import com.syvelia.conspiracy.messagerie.RequeteTransmettreInvitation;
import com.syvelia.conspiracy.messagerie.RequeteTransmettreMsg;
import com.syvelia.conspiracy.messagerie.RequeteTransmettreOrdres;
import com.syvelia.conspiracy.messagerie.RequeteValideAchat;
import com.syvelia.conspiracy.messagerie.ResultatConnexion;
import com.syvelia.conspiracy.messagerie.ResultatDonneesPartie;
import com.syvelia.conspiracy.messagerie.ResultatException;
import com.syvelia.conspiracy.messagerie.ResultatInfoInvitation;
import com.syvelia.conspiracy.messagerie.ResultatInfoJoueur;
import com.syvelia.conspiracy.messagerie.ResultatInfoInscriptionPartie;
import com.syvelia.conspiracy.messagerie.ResultatInfoStatistique;
import com.syvelia.conspiracy.messagerie.ResultatRecupererMsg;
import com.syvelia.conspiracy.messagerie.ResultatRequete;
import com.syvelia.conspiracy.messagerie.ResultatStatistiquesServeur;

import java.math.BigInteger;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

import org.junit.Assert;
import org.junit.Test;

/**
 * Holds no fields and no shared state; every test builds its own objects, so the tests can run in
 * any order and none depends on another having run first.
 */
public class TestMessagerie {

	/** Ordres int du test en liste pour l'API courante */
	private static List<Number> liste(int[] ordres) {
		// Each int is boxed to an Integer and stored as a Number in array order, so element i of
		// the list matches ordres[i]. An empty array yields an empty list, never null. A test that
		// needs the null case passes null itself, as testRequeteTransmettreOrdres does.
		List<Number> liste = new ArrayList<Number>();
		for (int ordre : ordres) liste.add(ordre);
		return liste;
	}


	@Test
	public void testResultatException() {
		CodeException code = CodeException.MSG_CORROMPU;
		// The constructor takes only the exception code. No try block surrounds these calls and
		// the method declares no throws clause, so these constructors throw no checked exception,
		// and any runtime failure surfaces as a JUnit error.
		ResultatException req1 = new ResultatException(code);

		// Rebuilds the object from the header and the serialised bytes of the original, with 0 as
		// the third argument. Every test below repeats this same three-argument pattern, so this
		// constructor shape is what each message class must offer.
		ResultatException req2 = new ResultatException(req1.getEntete(), req1.serialise(), 0);

		Assert.assertEquals(req1, req2);
	}


	@Test
	public void testResultatRequete() {
		NumReq msgAcquite = NumReq.REQUET_MES_INVIT;
		CodeErreur codeErreur = CodeErreur.ERR_INVITE_DEJA_INSCRIT;
		try {
			// Pairs the acknowledged request number with an error code. Both enum values must come
			// back as the same constants after decoding for assertEquals to pass.
			ResultatRequete req1 = new ResultatRequete(msgAcquite, codeErreur);
			ResultatRequete req2 = new ResultatRequete(req1.getEntete(), req1.serialise(), 0);
			assertEquals(req1, req2);
		} catch (RequeteException e) {
			// A RequeteException thrown while building or decoding is turned into a test failure
			// whose message carries the exception text.
			fail("Echec : " + e);
		}
	}



	@Test
	public void testRequeteCreationCompte() {
		String pseudo = "joueurdemo";
		String password = "test";
		// Uses a full 64-bit random avatar id, so on most runs the high bits of the long are set
		// and negative values also occur.
		long idAvatar = new Random().nextLong();

		try {
			// Builds the account-creation request with the PASSWORD connection type and the two
			// strings above, so the enum, both strings and the long must all round trip.
			RequeteCreationCompte req1 = new RequeteCreationCompte(TypeConnexionEnum.PASSWORD, pseudo, password, idAvatar);
			RequeteCreationCompte req2 = new RequeteCreationCompte(req1.getEntete(), req1.serialise(), 0);
			assertEquals(req1, req2);
		} catch (RequeteException e) {
			Assert.fail("Echec : " + e);
		}
	}

	@Test
	public void testRequeteConnexion() {
		String pseudo = "joueurdemo";
		String password = "test";

		// Has no try block, like testResultatException, because these constructors declare no
		// checked exception.
		RequeteConnexion req1 = new RequeteConnexion(pseudo, password);
		RequeteConnexion req2 = new RequeteConnexion(req1.getEntete(), req1.serialise(), 0);
		assertEquals(req1, req2);
	}

	@Test
	public void testRequeteConnexionGoogle() throws RequeteException {
		// Draws the app version from the full int range, so negative versions are serialised on
		// some runs.
		int appVersion = new Random().nextInt();
		String idToken = "token_de_joueurdemo_fourni_par_google";
		String regId = "zcizhQOjanpidxuojqzpo,ichpnqJSjmoijdOZNXUmOIXqj";

		RequeteConnexionGoogle req1 = new RequeteConnexionGoogle(appVersion, idToken, regId);
		RequeteConnexionGoogle req2 = new RequeteConnexionGoogle(req1.getEntete(), req1.serialise(), 0);
		assertEquals(req1, req2);
	}


	@Test
	public void testRequeteDeconnexion() {
		try {
			// Takes no constructor arguments, so this round trip exercises only what the class
			// writes by itself through its header and serialise().
			RequeteDeconnexion req1 = new RequeteDeconnexion();
			RequeteDeconnexion req2 = new RequeteDeconnexion(req1.getEntete(), req1.serialise(), 0);
			Assert.assertEquals(req1, req2);
		} catch (RequeteException e) {
			fail("Echec : " + e);
		}
	}

	@Test
	public void testResultatConnexion() {
		CodeErreur codeErreur = CodeErreur.ERR_CONNEXION;
		long idConnexion = new Random().nextLong();

		try {
			// Pairs an error code with a random 64-bit connection id; both values must survive
			// decoding.
			ResultatConnexion req1 = new ResultatConnexion(codeErreur, idConnexion);
			ResultatConnexion req2 = new ResultatConnexion(req1.getEntete(), req1.serialise(), 0);
			assertEquals(req1, req2);
		} catch (RequeteException e) {
			fail("Echec : " + e);
		}
	}


	@Test
	public void testRequeteAdministrateur() {
		int idJoueur = new Random().nextInt();
		// Prepares a parameterless statistics request that will be nested inside the administrator
		// request.
		RequeteInfoStatistique sousReq = new RequeteInfoStatistique();

		try {
			// Wraps the statistics request together with a random player id. Since req2 is built
			// only from req1's bytes, the nested request must travel inside those bytes.
			RequeteAdministrateur req1 = new RequeteAdministrateur(idJoueur, sousReq);
			RequeteAdministrateur req2 = new RequeteAdministrateur(req1.getEntete(), req1.serialise(), 0);
			assertEquals(req1, req2);
			// Besides the outer equality, checks that the decoded sub-request equals the one
			// wrapped originally, so the nested message is actually rebuilt and not just carried
			// along unseen.
			assertEquals(sousReq, req2.getSousRequete());
		} catch (RequeteException e) {
			fail("Echec : " + e);
		}
	}


	@Test
	public void testRequeteStatistiquesServeur() {
		try {
			RequeteStatistiquesServeur req1 = new RequeteStatistiquesServeur();
			RequeteStatistiquesServeur req2 = new RequeteStatistiquesServeur(req1.getEntete(), req1.serialise(), 0);
			assertEquals(req1, req2);
		} catch (Exception e) {
			fail("Echec : " + e);
		}
	}


	@Test
	public void testResultatStatistiquesServeur() {

		try {
			int nbJoueurs = new Random().nextInt();
			int nbClassicEnCours = new Random().nextInt();
			int nbGunboatEnCours = new Random().nextInt();
			// Each array has seven zero slots. The loop below fills only indexes below NB_EMPIRES,
			// so NB_EMPIRES must not exceed seven, and any slot at or past it keeps its zero.
			int[] nbClassicDefaites = { 0, 0, 0, 0, 0, 0, 0 };
			int[] nbClassicVictoires = { 0, 0, 0, 0, 0, 0, 0 };
			int[] nbClassicNuls = { 0, 0, 0, 0, 0, 0, 0 };
			int[] nbGunboatDefaites = { 0, 0, 0, 0, 0, 0, 0 };
			int[] nbGunboatVictoires = { 0, 0, 0, 0, 0, 0, 0 };
			int[] nbGunboatNuls = { 0, 0, 0, 0, 0, 0, 0 };

			for (int i = 0; i < NB_EMPIRES; i++) {
				nbClassicDefaites[i] = new Random().nextInt();
				nbClassicVictoires[i] = new Random().nextInt();
				nbClassicNuls[i] = new Random().nextInt();

				nbGunboatDefaites[i] = new Random().nextInt();
				nbGunboatVictoires[i] = new Random().nextInt();
				nbGunboatNuls[i] = new Random().nextInt();
			}

			// One hundred ranking entries. The parallel arrays below share this length, and index
			// i describes the same player in each of them.
			byte[] rankingJoueurs = new byte[100];

			String[] pseudoJoueurs = new String[100];
			int[] idJoueurs = new int[100];
			long[] idAvatar = new long[100];
			short[] eloJoueurs = new short[100];

			for (int i = 0; i < rankingJoueurs.length; i++) {
				// Ranks run from 1 to 100, which fits in a signed byte; for example, i = 99 gives
				// rank 100.
				rankingJoueurs[i] = (byte) (i + 1);
				// 130 random bits written in base 32 give a name of at most 26 characters from 0-9
				// and a-v, since each base-32 digit holds 5 bits. Leading zero bits make it
				// shorter, so name lengths vary across entries.
				pseudoJoueurs[i] = new BigInteger(130, new SecureRandom()).toString(32);
				idJoueurs[i] = new Random().nextInt();
				idAvatar[i] = new Random().nextLong();
				// The cast keeps the low 16 bits of the random int, so Elo values span the whole
				// short range, negatives included.
				eloJoueurs[i] = (short) new Random().nextInt();
			}

			// The same five arrays fill both ranking blocks of InfoStatServeur, and the statistics
			// list holds a single CLASSIC entry built from the per-empire counts above.
			InfoStatServeur info = new InfoStatServeur(nbJoueurs, rankingJoueurs, pseudoJoueurs, idJoueurs, idAvatar, eloJoueurs, rankingJoueurs, pseudoJoueurs, idJoueurs, idAvatar, eloJoueurs,
					Arrays.asList(new InfoStatistique(TypeCarteE.CLASSIC, nbClassicEnCours, nbGunboatEnCours, nbClassicDefaites, nbClassicVictoires, nbClassicNuls, nbGunboatDefaites, nbGunboatVictoires, nbGunboatNuls)));

			ResultatStatistiquesServeur req1 = new ResultatStatistiquesServeur(info);
			ResultatStatistiquesServeur req2 = new ResultatStatistiquesServeur(req1.getEntete(), req1.serialise(), 0);
			// Equality here covers the player count, both hundred-entry rankings and the nested
			// statistics list together.
			assertEquals(req1, req2);
		} catch (Exception e) {
			fail("Echec : " + e);
		}
	}


	@Test
	public void testRequeteSupprimerRegID() {
		String regId = "voiciMonRegisterID";

		try {
			RequeteSupprimerRegID req1 = new RequeteSupprimerRegID(regId);
			RequeteSupprimerRegID req2 = new RequeteSupprimerRegID(req1.getEntete(), req1.serialise(), 0);
			assertEquals(req1, req2);
		} catch (RequeteException e) {
			fail("Echec : " + e);
		}
	}


	@Test
	public void testRequeteRejoindrePartie() {
		int idPartie = new Random().nextInt();
		// Passes a fixed code string along with the random game id, so both the int and the string
		// must be restored.
		String codePartie = "123456789";
		try {
			RequeteRejoindrePartie req1 = new RequeteRejoindrePartie(idPartie, codePartie);
			RequeteRejoindrePartie req2 = new RequeteRejoindrePartie(req1.getEntete(), req1.serialise(), 0);
			assertEquals(req1, req2);
		} catch (RequeteException e) {
			fail("Echec : " + e);
		}
	}

	@Test
	public void testRequeteAjouteContact() {
		int pseudoContact = new Random().nextInt();
		// Uses the AJOUTER status; the random int given as the contact must also come back
		// unchanged.
		ContactStatusEnum status = ContactStatusEnum.AJOUTER;

		try {
			RequeteGereContact req1 = new RequeteGereContact(pseudoContact, status);
			RequeteGereContact req2 = new RequeteGereContact(req1.getEntete(), req1.serialise(), 0);
			assertEquals(req1, req2);
		} catch (RequeteException e) {
			fail("Echec : " + e);
		}
	}


	@Test
	public void testRequeteMesContacts() {
		try {
			RequeteMesContacts req1 = new RequeteMesContacts();
			RequeteMesContacts req2 = new RequeteMesContacts(req1.getEntete(), req1.serialise(), 0);
			assertEquals(req1, req2);
		} catch (RequeteException e) {
			fail("Echec : " + e);
		}
	}


	@Test
	public void testRequeteInfoJoueur() {
		// The flag is random, so across runs both true and false get serialised.
		boolean exclureMesContacts = new Random().nextBoolean();
		int dateCreationMin = new Random().nextInt();
		try {
			RequeteInfoJoueur req1 = new RequeteInfoJoueur(exclureMesContacts, dateCreationMin);
			RequeteInfoJoueur req2 = new RequeteInfoJoueur(req1.getEntete(), req1.serialise(), 0);
			assertEquals(req1, req2);
		} catch (RequeteException e) {
			fail("Echec : " + e);
		}
	}

	@Test
	public void testResultatInfoJoueur() {
		try {
			int idJoueur = new Random().nextInt();
			String pseudo = "joueurdemo";
			int idAvatar = new Random().nextInt();
			GradeJoueurEnum grade = GradeJoueurEnum.PREMIUM;
			int fiabilite = new Random().nextInt();
			int dateCreation = 14567896;
			// 2 * 3600 = 7200 fits in a short, and so does -7200, which the constructor below
			// receives as its negation.
			int creditPause = 2 * 3600;
			int dateFinPause = 14678987;

			// Dates are fixed values while the id, avatar and reliability are random. The credit
			// values are cast to short at the call, so this constructor stores them as shorts.
			InfoJoueur infoJoueur = new InfoJoueur(idJoueur, pseudo, idAvatar, grade, fiabilite, dateCreation, (short) creditPause, dateFinPause, (short) -creditPause, 3, true);
			ResultatInfoJoueur req1 = new ResultatInfoJoueur();
			// The same InfoJoueur is added four times, so the result must keep duplicate entries
			// and their count of four through serialisation.
			req1.ajoutInfoJoueur(infoJoueur);
			req1.ajoutInfoJoueur(infoJoueur);
			req1.ajoutInfoJoueur(infoJoueur);
			req1.ajoutInfoJoueur(infoJoueur);

			ResultatInfoJoueur req2 = new ResultatInfoJoueur(req1.getEntete(), req1.serialise(), 0);
			assertEquals(req1, req2);
		} catch (RequeteException e) {
			fail("Echec : " + e);
		}
	}

	@Test
	public void testRequeteMesStatistiques() {
		try {
			RequeteMesStatistiques req1 = new RequeteMesStatistiques();
			RequeteMesStatistiques req2 = new RequeteMesStatistiques(req1.getEntete(), req1.serialise(), 0);
			assertEquals(req1, req2);
		} catch (RequeteException e) {
			fail("Echec : " + e);
		}
	}

	@Test
	public void testRequeteInfoStatistique() {
		try {
			RequeteInfoStatistique req1 = new RequeteInfoStatistique();
			RequeteInfoStatistique req2 = new RequeteInfoStatistique(req1.getEntete(), req1.serialise(), 0);
			assertEquals(req1, req2);
		} catch (RequeteException e) {
			fail("Echec : " + e);
		}
	}

	@Test
	public void testResultatInfoStatistique() {
		try {
			int idJoueur = new Random().nextInt();
			int ranking = new Random().nextInt();
			int nbPartiesCreees = new Random().nextInt();
			int nbClassicEnCours = new Random().nextInt();
			int nbGunboatEnCours = new Random().nextInt();
			int[] nbClassicFinies = { 0, 0, 0, 0, 0, 0, 0 };
			int[] nbClassicVictoires = { 0, 0, 0, 0, 0, 0, 0 };
			int[] nbClassicNuls = { 0, 0, 0, 0, 0, 0, 0 };
			int[] nbGunboatFinies = { 0, 0, 0, 0, 0, 0, 0 };
			int[] nbGunboatVictoires = { 0, 0, 0, 0, 0, 0, 0 };
			int[] nbGunboatNuls = { 0, 0, 0, 0, 0, 0, 0 };
			// Fills the per-empire counts the same way as testResultatStatistiquesServeur, so the
			// same NB_EMPIRES limit of seven applies.
			for (int i = 0; i < NB_EMPIRES; i++) {
				nbClassicFinies[i] = new Random().nextInt();
				nbClassicVictoires[i] = new Random().nextInt();
				nbClassicNuls[i] = new Random().nextInt();

				nbGunboatFinies[i] = new Random().nextInt();
				nbGunboatVictoires[i] = new Random().nextInt();
				nbGunboatNuls[i] = new Random().nextInt();
			}
			// Fifty random shorts; this one array is passed as both ranking arguments of
			// InfoStatJoueur.
			short[] classement = new short[50];
			for (int i = 0; i < classement.length; i++) {
				classement[i] = (short) new Random().nextInt();
			}
			InfoStatJoueur infoStat = new InfoStatJoueur(idJoueur, classement, classement, Arrays.asList(new InfoStatistique(TypeCarteE.CLASSIC, nbClassicEnCours, nbGunboatEnCours,
					nbClassicFinies, nbClassicVictoires, nbClassicNuls, nbGunboatFinies, nbGunboatVictoires, nbGunboatNuls)), Arrays.asList(ranking, nbPartiesCreees));
			ResultatInfoStatistique req1 = new ResultatInfoStatistique();
			// Four identical statistics entries are appended, checking that repeated entries are
			// all written and read back.
			req1.ajoutInfoStat(infoStat);
			req1.ajoutInfoStat(infoStat);
			req1.ajoutInfoStat(infoStat);
			req1.ajoutInfoStat(infoStat);

			ResultatInfoStatistique req2 = new ResultatInfoStatistique(req1.getEntete(), req1.serialise(), 0);
			assertEquals(req1, req2);
		} catch (RequeteException e) {
			fail("Echec : " + e);
		}
	}


	@Test
	public void testRequeteMesParties() {
		try {
			RequeteMesParties req1 = new RequeteMesParties();
			RequeteMesParties req2 = new RequeteMesParties(req1.getEntete(), req1.serialise(), 0);
			assertEquals(req1, req2);
		} catch (RequeteException e) {
			fail("Echec : " + e);
		}
	}


	@Test
	public void testResultatInfoPartie() {
		try {
			int id = new Random().nextInt();
			TypeCarteE carte = TypeCarteE.CLASSIC;
			String nom = "NomDeLaPartie";
			String createur = "nomDuCreateur";
			boolean privee = false;
			boolean tirageAleatoire = false;
			boolean anonyme = false;
			LangueEnum langue = LangueEnum.ANGLAIS;
			// Seven players match the seven-entry per-player arrays set in the loop below; a
			// larger count would index past their end.
			int nbJoueurs = 7;
			int dureeMvt = 156687;
			int dureeAjust = 35165;
			int anneeFin = 50;
			// Negative values here, such as -1 for heureDemarrage, datePause and phaseReqNul,
			// check that signed fields decode with their sign.
			int heureDemarrage = -1;
			// 8 * 3600 gives 28800, and dureeJouable below gives 6 * 3600 = 21600.
			int heureRepriseJeu = 8 * 3600;
			int dureeJouable = 6 * 3600;
			int dateCreation = 123456789;
			int dateDebut = 134567892;
			int dateFin = 145678923;
			int datePause = -1;
			StatusPartieEnum status = StatusPartieEnum.TERMINEE;
			int phaseJeu = 62;
			int dateProchaineResol = 1564567889;

			EmpireEnum empireReqNul = EmpireEnum.aus;
			int phaseReqNul = -1;

			ResultatJoueurEnum res = ResultatJoueurEnum.EN_JEU;
			ResultatJoueurEnum[] resultats = { res, res, res, res, res, res, res };
			// The -1 bytes and the mixed-sign deltas, from -56 to 123, check that signed bytes and
			// shorts keep their sign after decoding.
			byte[] anneeFinJoueur = { -1, -1, -1, -1, -1, -1, -1 };
			short[] deltaClassement = { 100, -50, 123, 0, 64, -32, -56 };

			EmpireEnum empire = EmpireEnum.eng;
			// A count below 100 taken from a random int, so the order list length changes from run
			// to run and can be zero.
			int nbOrdres = Math.abs(new Random().nextInt()) % 100;
			int[] ordres = new int[nbOrdres];
			for (int i = 0; i < nbOrdres; i++) {
				ordres[i] = new Random().nextInt();
			}
			int nbMsg = 10242048;

			InfoPartie infoPartie = new InfoPartie(id, carte, nbJoueurs, nom, 0, false, false, privee, tirageAleatoire, anonyme, langue, dureeMvt, dureeAjust, anneeFin, heureDemarrage, heureRepriseJeu,
					dureeJouable, dateCreation, dateDebut, dateFin, datePause, 0, status, phaseJeu, dateProchaineResol, empireReqNul.ordinal(), phaseReqNul);
			// Per-player fields are set by index 0 to 6 through setters after construction,
			// because the constructor receives none of them.
			for (int i = 0; i < nbJoueurs; i++) {infoPartie.setResultat(resultats[i], i); infoPartie.setAnneeFinJoueur(anneeFinJoueur[i], i); infoPartie.setDeltaClassement(deltaClassement[i], i);}

			// Fills the player-specific part of the game info: the empire ordinal and the order
			// list converted through liste.
			infoPartie.setJoueurIdEmpire(empire.ordinal());
			infoPartie.setJoueurOrdres(liste(ordres));
			// 10242048 is above 65535, so the message count needs more than 16 bits to be carried
			// intact.
			infoPartie.setJoueurNbMsg(nbMsg);
			// Mask 21 is binary 10101, bits 0, 2 and 4, while mask 7 is binary 111, bits 0 to 2.
			// Because they differ, swapping the two fields when decoding would break equality.
			infoPartie.setMasqueEmpiresBloques((short) 21);
			infoPartie.setMasqueEmpiresAyantBloqueJoueur((short) 7);

			ResultatInfoInscriptionPartie req1 = new ResultatInfoInscriptionPartie();
			// The same InfoPartie is added three times, so the count and every repeated entry must
			// survive.
			req1.ajoutInfo(infoPartie);
			req1.ajoutInfo(infoPartie);
			req1.ajoutInfo(infoPartie);

			ResultatInfoInscriptionPartie req2 = new ResultatInfoInscriptionPartie(req1.getEntete(), req1.serialise(), 0);
			assertEquals(req1, req2);
		} catch (RequeteException e) {
			fail("Echec : " + e);
		}
	}



	@Test
	public void testRequeteDonneesPartie() {
		int idPartie = new Random().nextInt();
		// Both ids are random ints, so negative game ids and phase offsets are also serialised on
		// some runs.
		int offsetPhase = new Random().nextInt();
		try {
			RequeteDonneesPartie req1 = new RequeteDonneesPartie(idPartie, offsetPhase);
			RequeteDonneesPartie req2 = new RequeteDonneesPartie(req1.getEntete(), req1.serialise(), 0);
			assertEquals(req1, req2);
		} catch (RequeteException e) {
			fail("Echec : " + e);
		}
	}

	@Test
	public void testResultatDonneesPartie() {
		try {
			int idPartie = new Random().nextInt();
			int nbPhase = 123;

			// Random byte blocks of differing lengths, 40, 20, 35, 17, 34 and 34, fill the game
			// data, and any byte value from -128 to 127 can appear in them.
			byte[] centres = new byte[40];
			new Random().nextBytes(centres);

			byte[] territoires = new byte[20];
			new Random().nextBytes(territoires);

			byte[] unites = new byte[35];
			new Random().nextBytes(unites);

			byte[] standoff = new byte[17];
			new Random().nextBytes(standoff);

			int dateResol = new Random().nextInt();

			byte[] ordres = new byte[34];
			new Random().nextBytes(ordres);

			byte[] resol = new byte[34];
			new Random().nextBytes(resol);

			ResultatDonneesPartie req1 = new ResultatDonneesPartie();
			// Only one InfoDonneesPartie is added here, unlike the other result tests, which add
			// several entries.
			req1.ajoutDonneesPartie(new InfoDonneesPartie(idPartie, nbPhase, centres, territoires, unites, standoff, dateResol, ordres, resol));

			ResultatDonneesPartie req2 = new ResultatDonneesPartie(req1.getEntete(), req1.serialise(), 0);
			assertEquals(req1, req2);

		} catch (Exception e) {
			fail("Echec : " + e);
		}
	}


	@Test
	public void testRequeteTransmettreOrdres() {
		int idPartie = new Random().nextInt();
		int phaseJeu = new Random().nextInt();
		EmpireEnum empire = EmpireEnum.ger;
		boolean resolImmediate = true;
		// Uses the same random count below 100 as in testResultatInfoPartie, so the order list may
		// be empty on a given run.
		int nbOrdres = Math.abs(new Random().nextInt()) % 100;
		int[] ordres = new int[nbOrdres];
		for (int i = 0; i < nbOrdres; i++) {
			ordres[i] = new Random().nextInt();
		}

		try {
			// Sends the ger empire as its ordinal with immediate resolution requested, and the
			// orders converted through liste.
			RequeteTransmettreOrdres req1 = new RequeteTransmettreOrdres(idPartie, phaseJeu, empire.ordinal(), resolImmediate, liste(ordres));
			RequeteTransmettreOrdres req2 = new RequeteTransmettreOrdres(req1.getEntete(), req1.serialise(), 0);
			assertEquals(req1, req2);

			// A second request with a null order list must also serialise and decode to an equal
			// request, covering the case where no order list is given.
			RequeteTransmettreOrdres req11 = new RequeteTransmettreOrdres(idPartie, phaseJeu, empire.ordinal(), resolImmediate, null);
			RequeteTransmettreOrdres req21 = new RequeteTransmettreOrdres(req11.getEntete(), req11.serialise(), 0);
			assertEquals(req11, req21);
		} catch (Exception e) {
			fail("Echec : " + e);
		}
	}


	@Test
	public void testRequeteMatchNul() {
		int idPartie = new Random().nextInt();
		int nbPhase = new Random().nextInt();
		// Both vote values are exercised across runs, along with random game and phase ids.
		boolean vote = new Random().nextBoolean();
		try {
			RequeteMatchNul req1 = new RequeteMatchNul(idPartie, nbPhase, vote);
			RequeteMatchNul req2 = new RequeteMatchNul(req1.getEntete(), req1.serialise(), 0);
			assertEquals(req1, req2);
		} catch (Exception e) {
			fail("Echec : " + e);
		}
	}


	@Test
	public void testRequetePausePartie() {
		try {
			// Builds a pause request for a random game id with the flag set to true.
			RequetePausePartie req1 = new RequetePausePartie(new Random().nextInt(), true);
			RequetePausePartie req2 = new RequetePausePartie(req1.getEntete(), req1.serialise(), 0);
			assertEquals(req1, req2);
		} catch (Exception e) {
			fail("Echec : " + e);
		}
	}


	@Test
	public void testRequeteTransmettreMsg() {
		int idPartie = new Random().nextInt();
		int offset = new Random().nextInt();
		short masque = (short) Math.random();
		String message = "MessageDeTest";

		try {
			// Serialises the game id, offset, mask and message text; equality requires all four to
			// be restored.
			RequeteTransmettreMsg req1 = new RequeteTransmettreMsg(idPartie, offset, masque, message);
			RequeteTransmettreMsg req2 = new RequeteTransmettreMsg(req1.getEntete(), req1.serialise(), 0);
			assertEquals(req1, req2);
		} catch (Exception e) {
			fail("Echec : " + e);
		}
	}

	@Test
	public void testRequeteAcquitMsgLu() {
		try {
			// Four random masks are appended after construction, and each cast keeps the low 16
			// bits of its int.
			RequeteAcquitteMsgLu req1 = new RequeteAcquitteMsgLu(new Random().nextInt());
			req1.ajoutMasque((short) new Random().nextInt());
			req1.ajoutMasque((short) new Random().nextInt());
			req1.ajoutMasque((short) new Random().nextInt());
			req1.ajoutMasque((short) new Random().nextInt());

			RequeteAcquitteMsgLu req2 = new RequeteAcquitteMsgLu(req1.getEntete(), req1.serialise(), 0);
			assertEquals(req1, req2);
		} catch (Exception e) {
			fail("Echec : " + e);
		}
	}


	@Test
	public void testRequeteRecupererMsg() {
		int idPartie = new Random().nextInt();
		int offset = new Random().nextInt();

		try {
			RequeteRecupererMsg req1 = new RequeteRecupererMsg(idPartie, offset);
			RequeteRecupererMsg req2 = new RequeteRecupererMsg(req1.getEntete(), req1.serialise(), 0);
			assertEquals(req1, req2);
		} catch (Exception e) {
			fail("Echec : " + e);
		}
	}


	@Test
	public void testResultatRecupererMsg() {
		try {
			// Two separate random ids keep the two messages distinct apart from their text.
			long id1 = new Random().nextLong();
			long id2 = new Random().nextLong();
			int idPartie = new Random().nextInt();
			EmpireEnum empireSrc = EmpireEnum.ita;
			short masqueDest = (short) Math.random();
			short masqueLu = (short) Math.random();
			int date = new Random().nextInt();
			// The text contains non-ASCII characters, so the round trip also checks that the
			// string encoding used by serialise() restores them exactly.
			String texte = "Message avec accent pour Ãªtre sÃ»r que le UFT-8 fonctionne";
			// Six copies of the text make a string six times as long, so a longer payload is also
			// exercised in the same result.
			String texte2 = texte + texte + texte + texte + texte + texte;
			InfoNegociation msg1 = new InfoNegociation(id1, idPartie, empireSrc.ordinal(), masqueDest, masqueLu, date, texte);
			InfoNegociation msg2 = new InfoNegociation(id2, idPartie, empireSrc.ordinal(), masqueDest, masqueLu, date, texte2);
			ResultatRecupererMsg req1 = new ResultatRecupererMsg();
			// Messages are appended in order, msg1 then msg2; assertEquals relies on the result
			// class's equals for whether that order must match.
			req1.ajoutMsg(msg1);
			req1.ajoutMsg(msg2);

			ResultatRecupererMsg req2 = new ResultatRecupererMsg(req1.getEntete(), req1.serialise(), 0);
			assertEquals(req1, req2);
		} catch (Exception e) {
			fail("Echec : " + e);
		}
	}


	@Test
	public void testRequeteTransmettreInvitation() {
		int idPartie = new Random().nextInt();
		int idInvite = new Random().nextInt();
		// This invitation text also holds a non-ASCII character, so it exercises the same encoding
		// path as the message test.
		String messageInvit = "Message d'invitation pour convaincre un joueur Ã  rejoindre une partie";

		try {
			RequeteTransmettreInvitation req1 = new RequeteTransmettreInvitation(idPartie, idInvite, -1, messageInvit);
			RequeteTransmettreInvitation req2 = new RequeteTransmettreInvitation(req1.getEntete(), req1.serialise(), 0);
			assertEquals(req1, req2);
		} catch (Exception e) {
			fail("Echec : " + e);
		}
	}


	@Test
	public void testRequeteMesInvitations() {
		try {
			RequeteMesInvitations req1 = new RequeteMesInvitations();
			RequeteMesInvitations req2 = new RequeteMesInvitations(req1.getEntete(), req1.serialise(), 0);
			assertEquals(req1, req2);
		} catch (Exception e) {
			fail("Echec : " + e);
		}
	}


	@Test
	public void testRequeteInfoInvitation() {
		int idInvite = new Random().nextInt();
		try {
			RequeteInfoInvitation req1 = new RequeteInfoInvitation(idInvite);
			RequeteInfoInvitation req2 = new RequeteInfoInvitation(req1.getEntete(), req1.serialise(), 0);
			assertEquals(req1, req2);
		} catch (Exception e) {
			fail("Echec : " + e);
		}
	}

	@Test
	public void testResultatInfoInvitation() {
		try {
			int idInvitation = new Random().nextInt();
			int idPartie = new Random().nextInt();
			String pseudoHote = "Pseudo de l'hÃ´te";
			int dateInvit = 142356789;
			String msgInvit = "Message envoyÃ© par l'hÃ´te pour convaincre le joueur de rejoindre la partie";
			// Builds the invitation with the eng empire ordinal, a fixed date and text containing
			// non-ASCII characters.
			InfoInvitation invitation = new InfoInvitation(idInvitation, idPartie, pseudoHote, EmpireEnum.eng.ordinal(), dateInvit, msgInvit);

			int id = new Random().nextInt();
			TypeCarteE carte = TypeCarteE.CLASSIC;
			String nom = "NomDeLaPartie";
			String createur = "nomDuCreateur";
			boolean privee = false;
			boolean tirageAleatoire = false;
			boolean anonyme = false;
			LangueEnum langue = LangueEnum.ANGLAIS;
			int nbJoueurs = 7;
			int dureeMvt = 156687;
			int dureeAjust = 35165;
			int anneeFin = 50;
			int heureDemarrage = -1;
			int heureRepriseJeu = 8 * 3600;
			int dureeJouable = 6 * 3600;
			int dateCreation = 123456789;
			int dateDebut = 134567892;
			int dateFin = 145678923;
			// Unlike testResultatInfoPartie, datePause and phaseReqNul hold ordinary values here
			// rather than -1, so both forms are covered between the two tests.
			int datePause = 145678923;
			StatusPartieEnum status = StatusPartieEnum.TERMINEE;
			int phaseJeu = 62;
			int dateProchaineResol = 1564567889;

			EmpireEnum empireReqNul = EmpireEnum.aus;
			int phaseReqNul = 62;

			ResultatJoueurEnum res = ResultatJoueurEnum.EN_JEU;
			ResultatJoueurEnum[] resultats = { res, res, res, res, res, res, res };
			byte[] anneeFinJoueur = { -1, -1, -1, -1, -1, -1, -1 };
			short[] deltaClassement = { 100, -50, 123, 0, 64, -32, -56 };

			EmpireEnum empire = EmpireEnum.eng;
			int nbOrdres = Math.abs(new Random().nextInt()) % 100;
			int[] ordres = new int[nbOrdres];
			for (int i = 0; i < nbOrdres; i++) {
				ordres[i] = new Random().nextInt();
			}
			int nbMsg = 10242048;

			InfoPartie infoPartie = new InfoPartie(id, carte, nbJoueurs, nom, 0, false, false, privee, tirageAleatoire, anonyme, langue, dureeMvt, dureeAjust, anneeFin, heureDemarrage, heureRepriseJeu,
					dureeJouable, dateCreation, dateDebut, dateFin, datePause, 0, status, phaseJeu, dateProchaineResol, empireReqNul.ordinal(), phaseReqNul);
			// Sets the same per-player results, years and deltas by index 0 to 6 as in
			// testResultatInfoPartie; nbJoueurs must stay at seven to match the arrays.
			for (int i = 0; i < nbJoueurs; i++) {infoPartie.setResultat(resultats[i], i); infoPartie.setAnneeFinJoueur(anneeFinJoueur[i], i); infoPartie.setDeltaClassement(deltaClassement[i], i);}

			infoPartie.setJoueurIdEmpire(empire.ordinal());
			infoPartie.setJoueurOrdres(liste(ordres));
			infoPartie.setJoueurNbMsg(nbMsg);

			ResultatInfoInvitation req1 = new ResultatInfoInvitation();
			// Each call adds an invitation together with its game info, and five identical pairs
			// are added, so both parts of every pair must round trip.
			req1.ajoutInvitation(invitation, infoPartie);
			req1.ajoutInvitation(invitation, infoPartie);
			req1.ajoutInvitation(invitation, infoPartie);
			req1.ajoutInvitation(invitation, infoPartie);
			req1.ajoutInvitation(invitation, infoPartie);

			ResultatInfoInvitation req2 = new ResultatInfoInvitation(req1.getEntete(), req1.serialise(), 0);
			assertEquals(req1, req2);
		} catch (Exception e) {
			fail("Echec : " + e);
		}
	}



	@Test
	public void testRequeteReponseInvitation() {
		int idInvitation = new Random().nextInt();
		// Uses the ACCEPTER answer for the first request, which is built without an empire
		// argument.
		InvitReponseEnum reponse = InvitReponseEnum.ACCEPTER;
		try {
			RequeteReponseInvitation req1 = new RequeteReponseInvitation(idInvitation, reponse);
			RequeteReponseInvitation req2 = new RequeteReponseInvitation(req1.getEntete(), req1.serialise(), 0);
			assertEquals(req1, req2);

			// The overload that also takes an empire ordinal is checked separately, so both
			// request shapes must decode to equal objects.
			RequeteReponseInvitation req11 = new RequeteReponseInvitation(idInvitation, reponse, EmpireEnum.fra.ordinal());
			RequeteReponseInvitation req21 = new RequeteReponseInvitation(req11.getEntete(), req11.serialise(), 0);
			assertEquals(req11, req21);
		} catch (Exception e) {
			fail("Echec : " + e);
		}
	}


	@Test
	public void testRequeteAjouteObservation() {
		int id = new Random().nextInt();
		// The add-or-remove flag is random, so both values are serialised across runs.
		boolean ajout = new Random().nextBoolean();

		try {
			RequeteAjouteObservation req1 = new RequeteAjouteObservation(id, ajout);
			RequeteAjouteObservation req2 = new RequeteAjouteObservation(req1.getEntete(), req1.serialise(), 0);
			assertEquals(req1, req2);
		} catch (RequeteException e) {
			fail("Echec : " + e);
		}
	}


	@Test
	public void testRequeteMesObservations() {
		try {
			RequeteMesObservations req1 = new RequeteMesObservations();
			RequeteMesObservations req2 = new RequeteMesObservations(req1.getEntete(), req1.serialise(), 0);
			assertEquals(req1, req2);
		} catch (RequeteException e) {
			fail("Echec : " + e);
		}
	}


	@Test
	public void testRequeteChangeProfil() {
		// A full 64-bit random avatar id, as in testRequeteCreationCompte.
		long idAvatar = new Random().nextLong();
		try {
			RequeteChangeProfil req1 = new RequeteChangeProfil(idAvatar);
			RequeteChangeProfil req2 = new RequeteChangeProfil(req1.getEntete(), req1.serialise(), 0);
			assertEquals(req1, req2);
		} catch (Exception e) {
			fail("Echec : " + e);
		}
	}


	@Test
	public void testRequeteRetraitPartie() {
		// A random int, so negative game ids are also serialised on some runs.
		int idPartie = new Random().nextInt();
		try {
			RequeteRetraitPartie req1 = new RequeteRetraitPartie(idPartie);
			RequeteRetraitPartie req2 = new RequeteRetraitPartie(req1.getEntete(), req1.serialise(), 0);
			assertEquals(req1, req2);
		} catch (Exception e) {
			fail("Echec : " + e);
		}
	}


	@Test
	public void testRequeteEnvoiNotifInformationMsg() {
		// Fifteen random player ids and ten random game ids give lists of different sizes, so each
		// list's length must be restored separately.
		List<Integer> listJoueurs = new ArrayList<>();
		for (int i = 0; i < 15; i++) {
			listJoueurs.add(new Random().nextInt());
		}
		List<Integer> listParties = new ArrayList<>();
		for (int i = 0; i < 10; i++) {
			listParties.add(new Random().nextInt());
		}
		try {
			// Built with the flag false and two distinct texts, so the two strings must also keep
			// their order.
			RequeteEnvoiNotifInformationMsg req1 = new RequeteEnvoiNotifInformationMsg(false, listJoueurs, listParties, "Hello world", "Bonjour tout le monde");
			RequeteEnvoiNotifInformationMsg req2 = new RequeteEnvoiNotifInformationMsg(req1.getEntete(), req1.serialise(), 0);
			assertEquals(req1, req2);
		} catch (Exception e) {
			fail("Echec : " + e);
		}
	}


	@Test
	public void testRequeteInfoPartie_2() {
		try {
			// Takes no constructor arguments, like the other parameterless requests in this file.
			RequeteInfoPartie req1 = new RequeteInfoPartie();
			RequeteInfoPartie req2 = new RequeteInfoPartie(req1.getEntete(), req1.serialise(), 0);
			assertEquals(req1, req2);
		} catch (RequeteException e) {
			fail("Echec : " + e);
		}
	}


	@Test
	public void testRequeteAbandonPartie() {
		// A random game id is the only field carried by the abandon request.
		int idPartie = new Random().nextInt();
		try {
			RequeteAbandonPartie req1 = new RequeteAbandonPartie(idPartie);
			RequeteAbandonPartie req2 = new RequeteAbandonPartie(req1.getEntete(), req1.serialise(), 0);
			assertEquals(req1, req2);
		} catch (Exception e) {
			fail("Echec : " + e);
		}
	}



	@Test
	public void testRequeteValideAchat() {
		// The payload string includes a non-ASCII character. The purchase request also carries
		// AchatEnum.COFFEE, a fixed order reference and a fixed int.
		String payload = "sloiuhno32iq41dsjcqsÃ®cqeziox5JWSAPKlo4IUEZDHPZpojsxk";
		try {
			RequeteValideAchat req1 = new RequeteValideAchat(AchatEnum.COFFEE, "GPA.1234", payload, 142356789);
			RequeteValideAchat req2 = new RequeteValideAchat(req1.getEntete(), req1.serialise(), 0);
			assertEquals(req1, req2);
		} catch (Exception e) {
			fail("Echec : " + e);
		}
	}






	@Test
	public void testRequeteCreationPartie() {
		TypeCarteE carte = TypeCarteE.CLASSIC;
		String nomPartie = "NomDeLaPartie";
		LangueEnum langue = LangueEnum.FRANCAIS;
		boolean privee = true;
		String code = "123456789";
		boolean tirageAleatoire = true;
		EmpireEnum empireJoueur = EmpireEnum.rus;
		boolean anonyme = false;
		int nbJoueurs = 7;
		int dureeMvt = 80000;
		int dureeAju = 40000;
		int anneeFin = 99;
		int heureDemarrage = 8 * 3600;
		int heureRepriseJeu = 8 * 3600;
		int dureeJouable = 12 * 3600;

		try {
			// Builds the creation request from fixed settings: 7 players, move and adjustment
			// durations of 80000 and 40000, and end year 99. The times of day are 8 * 3600 = 28800
			// for start and restart and 12 * 3600 = 43200 for the playable span.
			RequeteCreationPartie req1 = new RequeteCreationPartie(carte, nomPartie, langue, false, privee, tirageAleatoire, empireJoueur.ordinal(), anonyme, nbJoueurs, dureeMvt, dureeAju, anneeFin, heureDemarrage, heureRepriseJeu, dureeJouable);
			RequeteCreationPartie req2 = new RequeteCreationPartie(req1.getEntete(), req1.serialise(), 0);
			assertEquals(req1, req2);
		} catch (RequeteException e) {
			fail("Echec : " + e);
		}
	}




	@Test
	public void testRequeteChangeParamPartie() {
		int id = new Random().nextInt();
		TypeCarteE carte = TypeCarteE.CLASSIC;
		String nomPartie = "NomDeLaPartie";
		LangueEnum langue = LangueEnum.FRANCAIS;
		boolean privee = true;
		String code = "123456789";
		boolean tirageAleatoire = true;
		EmpireEnum empireJoueur = EmpireEnum.rus;
		boolean anonyme = false;
		int nbJoueurs = 7;
		int dureeMvt = 80000;
		int dureeAju = 40000;
		int anneeFin = 99;
		int heureDemarrage = 8 * 3600;
		int heureRepriseJeu = 8 * 3600;
		int dureeJouable = 12 * 3600;

		try {
			// Takes the same settings as the creation request, preceded by a random game id, so
			// both requests are tested on matching values.
			RequeteChangeParamPartie req1 = new RequeteChangeParamPartie(id, carte, nomPartie, langue, false, privee, tirageAleatoire, empireJoueur.ordinal(), anonyme, nbJoueurs, dureeMvt, dureeAju, anneeFin,
					heureDemarrage, heureRepriseJeu, dureeJouable);
			RequeteChangeParamPartie req2 = new RequeteChangeParamPartie(req1.getEntete(), req1.serialise(), 0);

			assertEquals(req1, req2);
		} catch (RequeteException e) {
			fail("Echec : " + e);
		}
	}


	@Test
	public void testRequeteSignalementTriche() {
		int idPartie = new Random().nextInt();
		int idTricheur = new Random().nextInt();
		int nbPhase = new Random().nextInt();
		String msgDescription = "Message de signalement de triche";
		try {
			// Carries three random ints and a description string; all four must survive the round
			// trip.
			RequeteSignalementTriche req1 = new RequeteSignalementTriche(idPartie, idTricheur, nbPhase, msgDescription);
			RequeteSignalementTriche req2 = new RequeteSignalementTriche(req1.getEntete(), req1.serialise(), 0);
			assertEquals(req1, req2);
		} catch (Exception e) {
			fail("Echec : " + e);
		}
	}


	@Test
	public void testRequeteBannissementCompte() {
		int idBanni = new Random().nextInt();
		try {
			// The banned account id is random, so negative ids are also serialised on some runs.
			RequeteBannissementCompte req1 = new RequeteBannissementCompte(idBanni);
			RequeteBannissementCompte req2 = new RequeteBannissementCompte(req1.getEntete(), req1.serialise(), 0);
			assertEquals(req1, req2);
		} catch (Exception e) {
			fail("Echec : " + e);
		}
	}




}
