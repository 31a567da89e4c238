/*
 * Accepts incoming connections on a non-blocking server socket and spreads them over registered
 * observers. run() blocks on its selector, accepts each pending socket and hands it to one
 * observer picked round-robin; a socket that no observer takes is closed and counted as failed.
 * The observer list and cursor are touched only in synchronized methods, so adding or removing an
 * observer from another thread never interleaves with a dispatch. quitter() clears the running
 * flag and wakes the selector; the loop then exits, closes the selector and server socket, and
 * logs the totals.
 */
package com.syvelia.libReseau;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.channels.SelectionKey;
import java.nio.channels.Selector;
import java.nio.channels.ServerSocketChannel;
import java.nio.channels.SocketChannel;
import java.util.Calendar;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

class GestionConnexion implements Runnable
{
	/**
	 * Returns true when the observer keeps the socket; false makes run() close it and count a
	 * failure.
	 */
	interface ObsConnexionInterface {
		boolean inscription(SocketChannel socket);
	}
	
	private static int NB_CNT_LOG = 1000;
	
	private List<ObsConnexionInterface> _listeObsConnexion;
	private int _nbObsConnexion;
	private int _idObsConnexion;
	
	private long _nbConnexionsOK;
	private long _nbConnexionsKO;
	
	private Selector _selector;
	private ServerSocketChannel _socketServeur; 
	
	private boolean _isRunning;
	
	
	public GestionConnexion (int port) throws IOException {
		_listeObsConnexion = new LinkedList<ObsConnexionInterface>();
		_nbObsConnexion = _idObsConnexion = 0;
		_nbConnexionsOK = _nbConnexionsKO = 0;
		// Signaliser sur la socket serveur les demandes de connexion
		_socketServeur =  ServerSocketChannel.open();
		_socketServeur.configureBlocking(false);
		_socketServeur.socket().bind(new InetSocketAddress(port));
		_selector = Selector.open();
		_socketServeur.register(_selector, SelectionKey.OP_ACCEPT);
		_isRunning = true;
	}
	
	/**
	 * wakeup makes a blocked select() return, so the loop sees the cleared flag without waiting
	 * for a connection.
	 */
	public void quitter() {
		_isRunning = false;
		_selector.wakeup();
	}
	
	public synchronized void ajouteObserveur(ObsConnexionInterface obersver) {
		_listeObsConnexion.add(obersver);
		++_nbObsConnexion;
	}
	
	public synchronized void supprimeObserveur(ObsConnexionInterface obersver) {
		_listeObsConnexion.remove(obersver);
		--_nbObsConnexion;
	}
	
	private synchronized boolean inscritConnexion(SocketChannel socket) {
		boolean isOK = false;
		ObsConnexionInterface destiObs = null;
		// With no observer, the method returns false and the socket is closed.
		if (_nbObsConnexion > 0) {
			// Choisir l'objet qui va être chargé de gérer cette connexion
			// En appliquant une politique de Round-Robin
			if (_idObsConnexion < _nbObsConnexion) {
				destiObs = _listeObsConnexion.get(_idObsConnexion);
			}
			else {
				_idObsConnexion = 0;
				destiObs = _listeObsConnexion.get(_idObsConnexion);
			}
			++_idObsConnexion;
			if (_idObsConnexion >= _nbObsConnexion) _idObsConnexion = 0;
			// On inscrit la socket dans le bon lecteur
			isOK = destiObs.inscription(socket);
		}
		return isOK;
	}
	
	private void log(String message) {
		Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
		System.out.format("%s - [LibReseau] %s\n", cal.getTime(), message);
	}

	@Override
	public void run() {
		try {
			SocketChannel cliSock;
			
			while (_isRunning) {
				try	{
					if (_selector.select() > 0) {
						Iterator<SelectionKey> it = _selector.selectedKeys().iterator();
						while (it.hasNext()) {
							SelectionKey key = it.next();
							if (key.isValid() && key.isAcceptable()) {
								cliSock = ((ServerSocketChannel)key.channel()).accept();

								if (inscritConnexion(cliSock)) {
									++_nbConnexionsOK;
									// Logs the totals at the 1000th, 2000th and each later
									// multiple of successful connections.
									if ((_nbConnexionsOK % GestionConnexion.NB_CNT_LOG) == 0) {
										log(String.format(Locale.US, "GestionConnexion => (connexion OK : %d; connexion KO : %d)", 
																_nbConnexionsOK, _nbConnexionsKO));
									}
								}
								else {
									cliSock.close();
									++_nbConnexionsKO;
								}
							}
							it.remove();
						}
					}					
				} 
				catch (IOException e1) {e1.printStackTrace();}
			}
			
			try	{
				_selector.close();
				_socketServeur.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		catch (Exception e) {
			StringBuilder sb = new StringBuilder();
			for (StackTraceElement el : e.getStackTrace()) {
				sb.append(el.toString());
				sb.append("\n");
			}
			log("Exception de fin de GestionConnexion : "+sb.toString());
		} finally {
			// The totals are logged whether the loop ended normally or by an exception.
			log(String.format(Locale.US, "Fermeture de GestionConnexion (connexion OK : %d; connexion KO : %d)", 
					_nbConnexionsOK, _nbConnexionsKO));
		}
	}
}
