package com.syvelia.conspiracy.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.content.Intent;

import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.syvelia.conspiracy.app.AppHost;
import com.syvelia.conspiracy.app.R;
import com.syvelia.conspiracy.app.data.DatabaseHandler;
import com.syvelia.conspiracy.app.data.UserDataStorage;
import com.syvelia.conspiracy.conteneur.ConspiracyConst;
import com.syvelia.conspiracy.libDiplomacy.carte.DiploConst.TypeCarteE;
import com.syvelia.conspiracy.messagerie.RequeteConst.CodeErreur;
import com.syvelia.conspiracy.messagerie.RequeteCreationCompte;
import com.syvelia.conspiracy.messagerie.RequeteCreationPartie;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The app's NetworkExecutor jobs against the stand-in server (ServeurLocal). */
@RunWith(RobolectricTestRunner.class)
public class NetworkExecutorServeurTest {

	@Test
	public void nouveauJoueur_compteCreePuisPartieCreeeRetrouvee() throws Exception {
		AppHost.startServer();
		AppHost.deliverPushToken();
		System.setProperty("google.account", "executor@example.org");
		// The user picks the device account in Google's sign-in screen
		Auth.GoogleSignInApi.getSignInResultFromIntent(GoogleSignIn.getClient(AppHost.context(), null).getSignInIntent());
		Field db = DatabaseHandler.class.getDeclaredField("INSTANCE");
		db.setAccessible(true);
		db.set(null, null);
		ClientSingleton.getInstance().RAZ();
		// The app's trust store where the splash screen puts it
		try (InputStream in = AppHost.context().getResources().openRawResource(R.raw.syvelia)) {
			Files.copy(in, new File(AppHost.context().getFilesDir(), "syvelia.ks").toPath(), StandardCopyOption.REPLACE_EXISTING);
		}
		NetworkExecutor executor = new NetworkExecutor(AppHost.context());
		UserDataStorage data = new UserDataStorage(AppHost.context());

		assertEquals(CodeErreur.ERR_JOUEUR_INCONNU, executor.updateAllData().getSerializableExtra(NetworkExecutor.REQUEST_ERR));
		executor.createAccount(new RequeteCreationCompte(ConspiracyConst.TypeConnexionEnum.GOOGLE, "Executant", data.getIdToken(), 0));
		assertEquals(CodeErreur.MSG_OK, executor.updateAllData().getSerializableExtra(NetworkExecutor.REQUEST_ERR));
		assertEquals("Executant", data.getDatabaseHandler().getMonPseudo());

		Intent cree = executor.createGame(new RequeteCreationPartie(TypeCarteE.COLD_WAR, "Partie du NetworkExecutor",
				ConspiracyConst.LangueEnum.ANGLAIS, false, false, false, 0, false, 2, 86400, 86400, 10, 0, 0, 24));
		int idPartie = cree.getIntExtra(NetworkExecutor.REQUEST_OBJECT_ID, -1);
		assertNotEquals(-1, idPartie);
		assertEquals("Partie du NetworkExecutor", data.getDatabaseHandler().getPartie(idPartie).getNom());
	}
}
