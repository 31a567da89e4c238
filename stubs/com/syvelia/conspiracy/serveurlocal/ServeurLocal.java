package com.syvelia.conspiracy.serveurlocal;

import com.syvelia.conspiracy.messagerie.ConspiracyMessageCoder;
import com.syvelia.conspiracy.messagerie.RequeteConspiracy;
import com.syvelia.libReseau.Serveur;

/**
 * Stand-in for the game's online server, which can't be had here: it serves the app's own protocol
 * (libReseau.Serveur, ConspiracyMessageCoder, TraitementServeur) from memory. Its TLS key
 * stubs/serveur-local.jks (made once with keytool for this stand-in only) has its certificate in the
 * app's trust store src/main/res/raw/syvelia. Started as a program or in-process (tests, start runner):
 *   java -cp ... com.syvelia.conspiracy.serveurlocal.ServeurLocal [port [keystore password | plain]]
 * or the system properties serveur.port, serveur.keystore, serveur.password. The system properties serveur.god and
 * serveur.admin name the Google accounts that are created GOD and ADMIN (see TraitementServeur).
 */
public class ServeurLocal {
	public static final int PORT = 26677;
	public static final String KEYSTORE = "stubs/serveur-local.jks";
	public static final String PASSWORD = "serveurlocal";

	private final Serveur<RequeteConspiracy> _serveur;

	/** Starts serving; a null keystore or password serves plain TCP. */
	public ServeurLocal(int port, String keystore, String password) throws Exception {
		_serveur = new Serveur<>(port, keystore, password, 1);
		_serveur.affecteInstance(0, new ConspiracyMessageCoder(), new TraitementServeur());
		_serveur.lancer();
	}

	public void quitter() {
		_serveur.quitter();
	}

	public static void main(String[] args) throws Exception {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger("serveur.port", PORT);
		String keystore = args.length > 1 ? args[1] : System.getProperty("serveur.keystore", KEYSTORE);
		String password = args.length > 2 ? args[2] : System.getProperty("serveur.password", PASSWORD);
		boolean plain = "plain".equals(keystore);
		new ServeurLocal(port, plain ? null : keystore, plain ? null : password);
		System.out.println("ServeurLocal: port " + port + (plain ? ", plain TCP" : ", TLS with " + keystore));
	}
}
