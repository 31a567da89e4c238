/*
 * Tests the local server against the app's own client classes over TLS on a free port. One server
 * is started for the whole class and stopped at the end. State therefore persists between tests,
 * which is why every test uses its own player pseudos and game names. Helpers build a client whose
 * sign-in always returns the same token. They also create an account per pseudo, create two-player
 * Cold War games and build a hold order from the game data. Tests cover accounts, sessions,
 * contacts, games and orders, game-master resolution, messages, invitations, game search and
 * purchases.
 */
package com.syvelia.conspiracy.serveurlocal;

import static com.syvelia.conspiracy.messagerie.RequeteConst.CodeErreur.*;
import static org.junit.Assert.*;

import com.syvelia.conspiracy.conteneur.ConspiracyConst.AchatEnum;
import com.syvelia.conspiracy.conteneur.ConspiracyConst.ContactStatusEnum;
import com.syvelia.conspiracy.conteneur.ConspiracyConst.LangueEnum;
import com.syvelia.conspiracy.conteneur.ConspiracyConst.StatusPartieEnum;
import com.syvelia.conspiracy.conteneur.ConspiracyConst.TypeConnexionEnum;
import com.syvelia.conspiracy.conteneur.InfoDonneesPartie;
import com.syvelia.conspiracy.conteneur.InfoInvitation;
import com.syvelia.conspiracy.conteneur.InfoPartie;
import com.syvelia.conspiracy.libDiplomacy.DiploUnite;
import com.syvelia.conspiracy.libDiplomacy.GamePosition;
import com.syvelia.conspiracy.libDiplomacy.carte.AConspiracyCarte;
import com.syvelia.conspiracy.libDiplomacy.carte.ConspiracyCarteFactory;
import com.syvelia.conspiracy.libDiplomacy.carte.DiploConst.OrdreEnum;
import com.syvelia.conspiracy.libDiplomacy.carte.DiploConst.TypeCarteE;
import com.syvelia.conspiracy.libDiplomacy.data.CodageBinFactory;
import com.syvelia.conspiracy.libDiplomacy.data.GameDataFactory;
import com.syvelia.conspiracy.messagerie.*;
import com.syvelia.conspiracy.requete.TraitementReqClient;
import com.syvelia.libReseau.Client;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.ServerSocket;
import java.security.Security;
import java.util.Arrays;
import java.util.List;

import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** The stand-in server answering the app's own client code (TraitementReqClient, libReseau.Client). */
public class ServeurLocalTest {
	/**
	 * Chosen once at class load and shared by every test of this class.
	 */
	private static final int PORT = portLibre();
	/** The app's trust store (password as in network/ClientSingleton) */
	private static final String TRUST_STORE = "src/main/res/raw/syvelia";
	private static final AConspiracyCarte COLD_WAR = ConspiracyCarteFactory.getCarte(TypeCarteE.COLD_WAR);
	private static ServeurLocal serveur;

	/** A free port, so that test runs side by side on this machine don't meet. */
	private static int portLibre() {
		// Binding port 0 makes the system pick a free port, which is released when the socket
		// closes.
		try (ServerSocket s = new ServerSocket(0)) {
			return s.getLocalPort();
		} catch (IOException e) {
			// A failure here fails class initialisation, so no test runs.
			throw new AssertionError(e);
		}
	}

	@BeforeClass
	public static void demarre() throws Exception {
		// The app's trust store is BKS, which Android has and this JVM gets from BouncyCastle
		Security.addProvider(new BouncyCastleProvider());
		// Must come after the provider is added, since the client side reads the BKS trust store.
		serveur = new ServeurLocal(PORT, ServeurLocal.KEYSTORE, ServeurLocal.PASSWORD);
	}

	@AfterClass
	public static void arrete() {
		// Stops the server so its port and threads do not outlast the class.
		serveur.quitter();
	}

	private static TraitementReqClient client(String jeton) {
		// The final true and the trust store path are passed the same way by every client in this
		// class.
		TraitementReqClient c = new TraitementReqClient("localhost", PORT, TRUST_STORE, "PLACEHOLDER_SECRET", true);
		// The sign-in callback always succeeds with the same token, so any sign-in the client
		// starts needs no user and stays on this account.
		c.setIdTokenConnexion(1, jeton, "reg", new TraitementReqClient.IExternalSignIn() {
			public boolean startSignIn() { return true; }
			public String getTokenResult() { return jeton; }
			public String getRegisterID() { return "reg"; }
		});
		return c;
	}

	private static TraitementReqClient joueur(String pseudo) {
		// Each pseudo gets its own token "jeton-" plus pseudo, so players are told apart by token.
		TraitementReqClient c = client("jeton-" + pseudo);
		assertTrue(c.creationCompte(new RequeteCreationCompte(TypeConnexionEnum.GOOGLE, pseudo, "jeton-" + pseudo, 0)));
		return c;
	}

	private static InfoPartie partie(TraitementReqClient c, String nom) {
		// Searches the list left by the client's last request; returns null if no game has exactly
		// that name.
		for (InfoPartie p : c.getListePartie()) if (p.getNom().equals(nom)) return p;
		return null;
	}

	/** A two-player Cold War game; the creator plays empire 0, or is game master. */
	private static InfoPartie creePartie(TraitementReqClient c, String nom, boolean managed, boolean privee) {
		// The seventh argument is -1 for a managed game and 0 otherwise; the game is read back
		// from the list the creation call leaves in the client.
		assertTrue(c.creationPartie(new RequeteCreationPartie(TypeCarteE.COLD_WAR, nom, LangueEnum.ANGLAIS, managed, privee,
				false, managed ? -1 : 0, false, 2, 86400, 86400, 10, -1, 0, 24)));
		return partie(c, nom);
	}

	private static void rejoint(TraitementReqClient c, InfoPartie p, int empire) {
		// An empire of -1 lets the server choose; the tests use it when only one empire is free.
		assertTrue(c.rejoindrePartie(new RequeteRejoindrePartie(p.getId(), "", empire)));
	}

	/** A hold order for the first unit of the empire, read from the game data as the client does. */
	private static Number tenir(TraitementReqClient c, int idPartie, int empire) throws Exception {
		// Game data is requested with -1, as everywhere in these tests.
		assertTrue(c.recupereDonneesPartie(new RequeteDonneesPartie(idPartie, -1)));
		// Takes the first phase returned; callers use this before any resolution.
		GamePosition pos = GameDataFactory.readDataPosition(COLD_WAR, c.getListeDonneesPartie().get(0));
		DiploUnite u = pos.getEmpires().get(empire).getListeUnitesEnPlace().get(0);
		// Codes a hold for that unit with the empire enum at the same index, the form the server
		// compares against the sender's empire.
		return CodageBinFactory.getCodeur(COLD_WAR).codageOrdre(OrdreEnum.tenir, COLD_WAR.getEmpiresJoueursE()[empire],
				u.getTypeUnite(), u.getNumProvince());
	}

	@Test
	public void programme_repondAUnClientLibReseau() throws Exception {
		int port = portLibre();
		// Starts the server's main method in a separate JVM with the test class path and its own
		// free port.
		Process p = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp", System.getProperty("java.class.path"),
				ServeurLocal.class.getName(), Integer.toString(port)).redirectErrorStream(true).start();
		try {
			// Blocks until the process prints its first line, error output included, so the client
			// does not connect too early; if nothing is printed it waits until the process ends.
			new BufferedReader(new InputStreamReader(p.getInputStream())).readLine();
			Client<RequeteConspiracy> client = new Client<>("localhost", port, TRUST_STORE, "PLACEHOLDER_SECRET", true, new ConspiracyMessageCoder());
			// An unknown token must give ERR_JOUEUR_INCONNU in a ResultatConnexion, not a dropped
			// connection.
			RequeteConspiracy reponse = client.envoiMessage(new RequeteConnexionGoogle(1, "jeton-inconnu", "reg"));
			client.fermetureSocket();
			assertEquals(ERR_JOUEUR_INCONNU, ((ResultatConnexion) reponse).getCodeErreur());
		} finally {
			// In finally so the child JVM never outlives a failed assert.
			p.destroy();
		}
	}

	@Test
	public void nouveauJoueur_inconnuPuisCompteCreePuisConnecte() {
		TraitementReqClient c = client("jeton-Alice");
		// Without an account the first request fails and records ERR_JOUEUR_INCONNU as the
		// client's last error.
		assertFalse(c.recupereMesContacts());
		assertEquals(ERR_JOUEUR_INCONNU, c.getDerniereErreur());
		assertTrue(c.creationCompte(new RequeteCreationCompte(TypeConnexionEnum.GOOGLE, "Alice", "jeton-Alice", 0)));
		assertTrue(c.recupereMesContacts());
		// The contact list starts with the player's own entry.
		assertEquals("Alice", c.getListeJoueur().get(0).getPseudo());
	}

	@Test
	public void sessionInconnue_errConnexion() throws Exception {
		Client<RequeteConspiracy> client = new Client<>("localhost", PORT, TRUST_STORE, "PLACEHOLDER_SECRET", true, new ConspiracyMessageCoder());
		RequeteMesParties requete = new RequeteMesParties();
		// A session id the server never issued must give ERR_CONNEXION.
		requete.setIdConnexion(12345);
		RequeteConspiracy reponse = client.envoiMessage(requete);
		client.fermetureSocket();
		assertEquals(ERR_CONNEXION, ((ResultatRequete) reponse).getCodeErreur());
	}

	@Test
	public void contactsEtStatistiques_leJoueurEnPremier() {
		TraitementReqClient a = joueur("Berta");
		joueur("Carl");
		RequeteInfoJoueur recherche = new RequeteInfoJoueur(false, 0);
		// Lower-case "carl" still finds Carl, so the pseudo search ignores case.
		recherche.ajoutePseudo("carl");
		assertTrue(a.recupereInfoJoueur(recherche));
		int idCarl = a.getListeJoueur().get(0).getId();
		assertTrue(a.ajouterContact(new RequeteGereContact(idCarl, ContactStatusEnum.AJOUTER)));
		// Own entry first, then the added contact; the statistics below keep the same order.
		assertEquals("Berta", a.getListeJoueur().get(0).getPseudo());
		assertEquals("Carl", a.getListeJoueur().get(1).getPseudo());
		int idBerta = a.getListeJoueur().get(0).getId();
		assertTrue(a.recupereMesStatistiques());
		assertEquals(idBerta, a.getListeStatistique().get(0).getIdJoueur());
		assertEquals(idCarl, a.getListeStatistique().get(1).getIdJoueur());
	}

	@Test
	public void partieCreeeRejointePuisOrdres() throws Exception {
		TraitementReqClient a = joueur("Jules"), b = joueur("Karim");
		InfoPartie p = creePartie(a, "Guerre froide", false, false);
		assertTrue(p.getDateCreation() > 0);
		assertEquals("Jules", p.getCreateur());
		// A game with a free empire has not started yet.
		assertEquals(StatusPartieEnum.NON_COMMENCEE, p.getStatus());
		rejoint(b, p, -1);
		InfoPartie vue = partie(b, "Guerre froide");
		// Joining with -1 gave Karim empire 1, the only one free; with both empires taken the game
		// runs.
		assertEquals(1, vue.getJoueurIdEmpire());
		assertEquals(StatusPartieEnum.EN_COURS, vue.getStatus());
		Number ordre = tenir(b, p.getId(), 1);
		// The order belongs to empire 1, so sending it as empire 0 is refused with
		// ERR_MAUVAIS_JOUEUR_ORDRE.
		assertFalse(b.transmettreOrdres(new RequeteTransmettreOrdres(p.getId(), 0, 0, false, Arrays.asList(ordre))));
		assertEquals(ERR_MAUVAIS_JOUEUR_ORDRE, b.getDerniereErreur());
		assertTrue(b.transmettreOrdres(new RequeteTransmettreOrdres(p.getId(), 0, 1, false, Arrays.asList(ordre))));
		assertTrue(b.recupereMesParties());
		vue = partie(b, "Guerre froide");
		// Once the player's orders are in, the game no longer waits on them, and the stored order
		// equals the one sent.
		assertFalse(vue.isOrdresAttendus());
		assertEquals(ordre.longValue(), vue.getJoueurOrdres().get(0).longValue());
	}

	@Test
	public void maitreDeJeu_resoutLesOrdres() throws Exception {
		TraitementReqClient gm = joueur("Gaston"), a = joueur("Hugo"), b = joueur("Iris");
		// Managed game: Gaston holds no empire, Hugo and Iris take 0 and 1.
		InfoPartie p = creePartie(gm, "Arbitree", true, false);
		rejoint(a, p, 0);
		rejoint(b, p, 1);
		Number ordre = tenir(a, p.getId(), 0);
		// Only empire 0 sends orders; resolution below goes ahead without empire 1's.
		assertTrue(a.transmettreOrdres(new RequeteTransmettreOrdres(p.getId(), 0, 0, false, Arrays.asList(ordre))));
		// A player who is not game master cannot trigger resolution.
		assertFalse(a.declencheResolution(new RequeteDeclencherResolution(p.getId(), 0)));
		assertEquals(ERR_FONCTION_RESERVEE_GM, a.getDerniereErreur());
		assertTrue(gm.declencheResolution(new RequeteDeclencherResolution(p.getId(), 0)));
		assertTrue(a.recupereDonneesPartie(new RequeteDonneesPartie(p.getId(), -1)));
		List<InfoDonneesPartie> phases = a.getListeDonneesPartie();
		// After resolution there are two phases: the resolved one with a date and the new open one
		// with -1.
		assertEquals(2, phases.size());
		assertNotEquals(-1, phases.get(0).getDateResol());
		assertEquals(-1, phases.get(1).getDateResol());
		// The resolved phase keeps the hold order Hugo sent.
		assertTrue(GameDataFactory.readDataOrders(COLD_WAR, phases.get(0)).getOrdre().stream().anyMatch(o -> o.longValue() == ordre.longValue()));
	}

	@Test
	public void messageEnvoye_luParLeDestinataireSeulement() {
		TraitementReqClient a = joueur("Lea"), b = joueur("Marc");
		InfoPartie p = creePartie(a, "Negociation", false, false);
		rejoint(b, p, 1);
		// Mask 0b01 is sent alongside 0b11; only the second must reach Marc on empire 1.
		assertTrue(a.transmettreMessage(new RequeteTransmettreMsg(p.getId(), 0, 0b01, "note pour moi")));
		assertTrue(a.transmettreMessage(new RequeteTransmettreMsg(p.getId(), 1, 0b11, "Paix ?")));
		// After the second send Lea's list holds only "Paix ?".
		assertEquals(1, a.getListeMessage().size());
		assertEquals("Paix ?", a.getListeMessage().get(0).getTexte());
		assertTrue(b.recupererMessage(new RequeteRecupererMsg(p.getId(), 0)));
		assertEquals(1, b.getListeMessage().size());
		assertEquals("Paix ?", b.getListeMessage().get(0).getTexte());
		// Marc sees one message, with Lea's empire 0 as its source.
		assertEquals(0, b.getListeMessage().get(0).getIdEmpireSrc());
	}

	@Test
	public void partiePrivee_rejointeParInvitationAcceptee() {
		TraitementReqClient a = joueur("Nina"), b = joueur("Oscar");
		InfoPartie p = creePartie(a, "Privee", false, true);
		// A private game refuses a join without its code.
		assertFalse(b.rejoindrePartie(new RequeteRejoindrePartie(p.getId(), "", -1)));
		assertEquals(ERR_CODE_PARTIE_FAUX, b.getDerniereErreur());
		assertTrue(b.recupereMesContacts());
		// First contact entry is the player himself, which gives Oscar's id.
		int idOscar = b.getListeJoueur().get(0).getId();
		assertTrue(a.transmettreInvitation(new RequeteTransmettreInvitation(p.getId(), idOscar, -1, "Viens")));
		assertTrue(b.recupereMesInvitations());
		InfoInvitation invitation = b.getListeInvitation().get(0);
		assertEquals("Nina", invitation.getPseudoHote());
		assertTrue(b.reponseInvitation(new RequeteReponseInvitation(invitation.getId(), RequeteReponseInvitation.InvitReponseEnum.ACCEPTER, -1)));
		// Accepting with -1 seated Oscar on empire 1, the only free one.
		assertEquals(1, partie(b, "Privee").getJoueurIdEmpire());
	}

	@Test
	public void recherche_partiesPubliquesDesAutres() {
		TraitementReqClient a = joueur("Paul"), b = joueur("Quentin");
		creePartie(a, "Recherche publique", false, false);
		creePartie(a, "Recherche privee", false, true);
		RequeteInfoPartie recherche = new RequeteInfoPartie();
		recherche.setNomPartie("recherche");
		assertTrue(b.recupereInfoPartie(recherche));
		// The lower-case search matches both names, but another player sees only the public game.
		assertEquals(1, b.getListePartie().size());
		assertEquals("Recherche publique", b.getListePartie().get(0).getNom());
		// With its own games excluded, the creator finds nothing.
		recherche.setExclureMesParties(true);
		assertTrue(a.recupereInfoPartie(recherche));
		assertTrue(a.getListePartie().isEmpty());
	}

	@Test
	public void achat_refuse() {
		TraitementReqClient a = joueur("Rita");
		// The server refuses this purchase and the client records ERR_ACHAT_INVALIDE.
		assertFalse(a.valideAchat(new RequeteValideAchat(AchatEnum.COFFEE, "commande", "jeton", 0)));
		assertEquals(ERR_ACHAT_INVALIDE, a.getDerniereErreur());
	}
}
