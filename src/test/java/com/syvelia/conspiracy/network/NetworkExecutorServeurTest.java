/*
 * Drives the app's NetworkExecutor jobs end to end against a local server under Robolectric. Each
 * helper signs a named account in as a new app start: the database singleton and client session
 * are cleared, and the trust store is copied into the files directory. Only then is a new executor
 * built. The tests chain these steps: create an account, create or join a game, exchange a
 * negotiation message, validate a purchase. They check the error codes carried back in the result
 * Intents and what ends up in the local database.
 */
package com.syvelia.conspiracy.network;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.android.vending.billing.IabHelper;
import com.android.vending.billing.Purchase;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.syvelia.conspiracy.app.AppHost;
import com.syvelia.conspiracy.app.R;
import com.syvelia.conspiracy.app.data.DatabaseHandler;
import com.syvelia.conspiracy.app.data.NegotiationMsg;
import com.syvelia.conspiracy.app.data.UserDataStorage;
import com.syvelia.conspiracy.conteneur.ConspiracyConst;
import com.syvelia.conspiracy.conteneur.ConspiracyConst.AchatEnum;
import com.syvelia.conspiracy.libDiplomacy.carte.DiploConst.TypeCarteE;
import com.syvelia.conspiracy.messagerie.RequeteConst.CodeErreur;
import com.syvelia.conspiracy.messagerie.RequeteCreationCompte;
import com.syvelia.conspiracy.messagerie.RequeteCreationPartie;
import com.syvelia.conspiracy.messagerie.RequeteRejoindrePartie;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The app's NetworkExecutor jobs against the stand-in server (ServeurLocal). */
@RunWith(RobolectricTestRunner.class)
public class NetworkExecutorServeurTest {

	@Before
	public void serveur() throws Exception {
		// Runs before every test, so each test starts with a server running and a push token
		// delivered.
		AppHost.startServer();
		AppHost.deliverPushToken();
	}

	/** The device account of name signs in on a fresh start of the app (its previous session forgotten). */
	private static NetworkExecutor connexion(String name) throws Exception {
		// The lower-cased name becomes the account address, so each name gives its own Google
		// account and token.
		System.setProperty("google.account", name.toLowerCase() + "@example.org");
		// The user picks the device account in Google's sign-in screen, which keeps its token (SignInActivity)
		new UserDataStorage(AppHost.context()).setIdToken(Auth.GoogleSignInApi.getSignInResultFromIntent(
				GoogleSignIn.getClient(AppHost.context(), null).getSignInIntent()).getSignInAccount().getIdToken());
		// Clearing the static INSTANCE by reflection forces the next database handler to be built
		// anew for this account instead of reusing the previous user's.
		Field db = DatabaseHandler.class.getDeclaredField("INSTANCE");
		db.setAccessible(true);
		db.set(null, null);
		// Resets the client session so the executor built below has to sign in again.
		ClientSingleton.getInstance().RAZ();
		// The app's trust store where the splash screen puts it
		try (InputStream in = AppHost.context().getResources().openRawResource(R.raw.syvelia)) {
			Files.copy(in, new File(AppHost.context().getFilesDir(), "syvelia.ks").toPath(), StandardCopyOption.REPLACE_EXISTING);
		}
		// Built last, after the token, database and trust store are in place.
		return new NetworkExecutor(AppHost.context());
	}

	private static NetworkExecutor nouveauJoueur(String name) throws Exception {
		NetworkExecutor executor = connexion(name);
		// The id token just stored by connexion is the one sent with the account request.
		executor.createAccount(new RequeteCreationCompte(ConspiracyConst.TypeConnexionEnum.GOOGLE, name,
				new UserDataStorage(AppHost.context()).getIdToken(), 0));
		// A full refresh with MSG_OK proves the new account can sign in.
		assertEquals(CodeErreur.MSG_OK, executor.updateAllData().getSerializableExtra(NetworkExecutor.REQUEST_ERR));
		return executor;
	}

	private static int creerPartie(NetworkExecutor executor, String nom) {
		// The created game's id comes back in REQUEST_OBJECT_ID; -1 is the default when the extra
		// is missing.
		return executor.createGame(new RequeteCreationPartie(TypeCarteE.COLD_WAR, nom, ConspiracyConst.LangueEnum.ANGLAIS,
				false, false, false, 0, false, 2, 86400, 86400, 10, -1, 0, 24)).getIntExtra(NetworkExecutor.REQUEST_OBJECT_ID, -1);
	}

	private static DatabaseHandler db() {
		// A new storage object each time, so the handler read is the one current after the last
		// connexion.
		return new UserDataStorage(AppHost.context()).getDatabaseHandler();
	}

	@Test
	public void nouveauJoueur_compteCreePuisPartieCreeeRetrouvee() throws Exception {
		NetworkExecutor executor = connexion("Executant");
		// Before an account exists the server answers ERR_JOUEUR_INCONNU rather than an empty
		// success.
		assertEquals(CodeErreur.ERR_JOUEUR_INCONNU, executor.updateAllData().getSerializableExtra(NetworkExecutor.REQUEST_ERR));
		executor.createAccount(new RequeteCreationCompte(ConspiracyConst.TypeConnexionEnum.GOOGLE, "Executant",
				new UserDataStorage(AppHost.context()).getIdToken(), 0));
		assertEquals(CodeErreur.MSG_OK, executor.updateAllData().getSerializableExtra(NetworkExecutor.REQUEST_ERR));
		assertEquals("Executant", db().getMonPseudo());

		int idPartie = creerPartie(executor, "Partie du NetworkExecutor");
		// -1 would mean createGame returned no id.
		assertNotEquals(-1, idPartie);
		assertEquals("Partie du NetworkExecutor", db().getPartie(idPartie).getNom());
	}

	/** B writes to A as the negotiation screen does (ecrisMessage) and sends it; A's refresh brings it in. */
	@Test
	public void negociation_messageEnvoyeParBLuParA() throws Exception {
		// The creator's executor is discarded; the game id is all that is kept.
		int idPartie = creerPartie(nouveauJoueur("Lecteur"), "Guerre froide");
		NetworkExecutor b = nouveauJoueur("Emetteur");
		// Joining as empire 1 fills the game, so its status must be EN_COURS.
		b.joinGame(new RequeteRejoindrePartie(idPartie, "", 1));
		assertEquals(ConspiracyConst.StatusPartieEnum.EN_COURS, db().getPartie(idPartie).getStatus());
		// Written into Emetteur's database, since db() follows the most recent connexion.
		db().ecrisMessage(idPartie, 1, 3, "Paix a l'est ?");
		assertEquals(CodeErreur.MSG_OK, b.sendMessages().getSerializableExtra(NetworkExecutor.REQUEST_ERR));
		// After a successful send no message is left waiting to go out.
		assertTrue(db().getUnsentMessages().isEmpty());

		// Signing in as Lecteur rebuilds the database handler, so the message read next must come
		// from this refresh.
		assertEquals(CodeErreur.MSG_OK, connexion("Lecteur").updateAllData().getSerializableExtra(NetworkExecutor.REQUEST_ERR));
		// Source empire 1 and the unread flag show the message arrived as sent by Emetteur and not
		// yet read.
		NegotiationMsg lu = db().getMessage(idPartie, 3, 0, false);
		assertEquals("Paix a l'est ?", lu.getTexte());
		assertEquals(1, lu.getIdEmpireSrc());
		assertTrue(lu.isNonLu());
	}

	/** A purchase the store recorded is refused by the server: nothing granted, not sent again. */
	@Test
	public void achat_refuseParLeServeur() throws Exception {
		NetworkExecutor executor = nouveauJoueur("Acheteur");
		// Trophies taken before the purchase, to prove afterwards that nothing was granted.
		int[] trophees = db().getMesStats().getTrophees();
		// As the donation screen stores an owned subscription
		Purchase achat = IabHelper.recordPurchase(IabHelper.ITEM_TYPE_SUBS, AchatEnum.COFFEE_MONTHLY.getSku(), "");
		db().enregistreAchat(AchatEnum.COFFEE_MONTHLY, achat);
		// the billing host forgets it again, for the next tests of this process
		new IabHelper(AppHost.context(), "").consumeAsync(achat, (p, r) -> { });

		// Sends the stored purchase to the server for validation.
		Intent res = executor.purchaseValidation();
		assertEquals(CodeErreur.ERR_ACHAT_INVALIDE, res.getSerializableExtra(NetworkExecutor.REQUEST_ERR));
		// The default true means a missing extra also fails; the refusal must say not to retry.
		assertFalse(res.getBooleanExtra(NetworkExecutor.REQUEST_RETRY_EXE, true));
		// The refused purchase is dropped from the queue, so it is not sent again.
		assertTrue(db().getAchatsAEnvoyer().isEmpty());
		assertArrayEquals(trophees, db().getMesStats().getTrophees());
	}
}
