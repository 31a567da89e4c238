/*
 * Runs a server with a fixed number of stream handlers and one connection handler, each on its own
 * pool thread. The constructor reserves an empty slot per handler and picks an SSL or plain
 * channel factory. affecteInstance fills the slots. lancer then registers each handler as an
 * observer of the connection handler and starts them all. quitter stops them.
 */
package com.syvelia.libReseau;

import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

public class Serveur<T> {
	private long SHUTDOWN_TIMEOUT_SEC=2;
	private ArrayList<GestionFlux<T>> _listeGestionFlux;
	private GestionConnexion _gestionConnexion;
	private ExecutorService _executor;
	private IChannelFactory _channelFactory;
	
	public Serveur(int port, String keyStorePath, String keyStorePassword, int nbFlux) throws Exception {
		_listeGestionFlux = new ArrayList<GestionFlux<T>>(nbFlux); 
		for (int i=0; i<nbFlux; i++) {
			// set needs existing positions, and the capacity alone creates none.
			_listeGestionFlux.add(i, null);
		}
		_gestionConnexion = new GestionConnexion(port);
		// One thread per stream handler, plus one for the connection handler.
		_executor = Executors.newFixedThreadPool(nbFlux+1);
		if (keyStorePath != null && keyStorePassword != null) {
			_channelFactory = new SSLChannelFactory(false, keyStorePath, keyStorePassword, false);
		} else {
			_channelFactory = new PlainChannelFactory();
		}
	}
	
	public void affecteInstance(int index, IMessageCoder<T> coder, IMsgProcessing<T> processing) {
		try {
			_listeGestionFlux.set(index, new GestionFlux<T>(_channelFactory, coder, processing));
		} catch (IOException ioe) {
			
		}
	}

	public void lancer() throws Exception {
		// A null means some slot was never filled by affecteInstance.
		if (_listeGestionFlux.contains(null)) {
			throw new Exception();
		} else {
			for (GestionFlux<T> gf : _listeGestionFlux) {
				_gestionConnexion.ajouteObserveur(gf);
				_executor.execute(gf);
			}
			_executor.execute(_gestionConnexion);
		}
	}
	
	public void quitter() {
		_gestionConnexion.quitter();
		for (GestionFlux<T> gf : _listeGestionFlux) {
			gf.quitter();
		}
		// Attends la fin
		try {
			_executor.shutdown();
			// Waits at most two seconds and does not force remaining tasks to stop.
			_executor.awaitTermination(SHUTDOWN_TIMEOUT_SEC, TimeUnit.SECONDS);
		} catch (InterruptedException ie) {
		}
	}
}
