/*
 * Opens a non-blocking socket with its own selector, wraps it in a plain or TLS channel and waits
 * for the connection. Each envoiMessage call then encodes one request into the channel. It drives
 * the selector until the reply decodes to non-null and no bytes remain to send, or until an error
 * or the total timeout stops it. Interests are cleared after connecting and after each exchange,
 * so every call starts from a key with none.
 */
package com.syvelia.libReseau;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.channels.SelectionKey;
import java.nio.channels.Selector;
import java.nio.channels.SocketChannel;
import java.util.Calendar;
import java.util.Iterator;
import java.util.TimeZone;

public class Client<T> {
	
	private final int TIMEOUT_CONNECT_MS = 20000;
	private final int TIMEOUT_RW_MS = 5000;
	private final int TOTAL_TIMEOUT_MS = 30000;
	
	private SocketChannel _socket;
	private Selector _selector;
	private AChannel _channel;
	private IMessageCoder<T> _messagerie;
	
	public Client(String host, int port, String pathKeyStore, String pwdKeyStore, boolean isBKSStoreType, 
			IMessageCoder<T> messagerie) throws Exception {
		try {
		_selector = Selector.open();
		_socket = SocketChannel.open();
		_socket.configureBlocking(false);
		_messagerie = messagerie;
		// A missing keystore path or password gives a plain channel; otherwise the channel uses
		// TLS in client mode.
		IChannelFactory factory = (pathKeyStore == null || pwdKeyStore == null) ? new PlainChannelFactory()
				: new SSLChannelFactory(true, pathKeyStore, pwdKeyStore, isBKSStoreType);
		_channel = factory.createChannel(_socket, _selector);
		// Attente de la connexion
		// Au retour, on enlèvera tous les interêts
		_socket.register(_selector, SelectionKey.OP_CONNECT);
		// connect returns true when the link is up at once, which skips the wait; a select that
		// ends with no key after 20 s means the connection timed out.
		if (!_socket.connect(new InetSocketAddress(host, port))) {
			if (_selector.select(TIMEOUT_CONNECT_MS) > 0) {
				Iterator<SelectionKey> it = _selector.selectedKeys().iterator();
				while (it.hasNext()) {
					SelectionKey key = it.next();
					if (key.isValid() && key.isConnectable()) {
						if (!_socket.finishConnect()) {	throw new IOException("Impossible de se connecter au serveur");	}
					}
					it.remove();
				}
			}
			else { throw new IOException("Impossible de se connecter au serveur");	}
		}
		// Clears OP_CONNECT so that later selects report only the read and write interests each
		// exchange adds.
		_channel.removeAllInterest();
		}
		catch (Exception e) {
			// The socket and selector are closed before rethrowing, so a failed constructor leaves
			// neither open.
			if (_socket != null) { try { _socket.close(); } catch (IOException ignored) { } }
			if (_selector != null) { try { _selector.close(); } catch (IOException ignored) { } }
			throw e;
		}
	}
	
	public boolean isConnexion() {
		return _socket.isConnected();
	}
	
	public T envoiMessage(T msg) throws IOException {
		boolean fin = false;
		boolean finEcriture = false;
		T resultat = null;
		// Signaliser que j'attends une réponse
		_channel.addInterest(SelectionKey.OP_READ);
		// Préparer les données à envoyer
		_channel.setAppDataToSend(_messagerie.codeMessage(msg));
		// Récupérer l'heure de début de la transaction pour gestion des durées
		Calendar calTimeStart = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
		long timeStart = calTimeStart.getTimeInMillis();
		// Continuer tant que l'écriture ou la lecture n'est pas terminée
		while (!fin || !finEcriture) {
			// Elapsed time is checked only when a 5 s select returns no key: if every select is
			// quiet, the one ending at 30 s continues because 30000 is not above the limit, and
			// the one ending at 35 s stops the loop with a null result.
			if (_selector.select(TIMEOUT_RW_MS) > 0) {
				Iterator<SelectionKey> it = _selector.selectedKeys().iterator();
				while (it.hasNext()) {
					SelectionKey key = it.next();
					if (key.isValid() && key.isReadable()) {
						if (_channel.handleRead() != -1) {
							try {
								resultat = _messagerie.decodeMessage(_channel.getReceivedAppData());
								// A null decode means the accumulated bytes hold no complete reply
								// yet, so reading goes on.
								if (resultat != null) {
									fin = true;
								}
							}
							catch (Exception e) {
								fin = true;
								finEcriture = true;
							}
						}
						else {
							fin = true;
							finEcriture = true;
						}							
					}
					else if (key.isValid() && key.isWritable()) {
						int res = _channel.handleWrite();
						if (res != -1) {
							// handleWrite returns the count of bytes still waiting to be sent;
							// only 0 marks the request as fully written.
							if (res == 0) {
								finEcriture = true;
							}
						}
						else {
							fin = true;
							finEcriture = true;
						}
					}
					it.remove();
				}
			}
			else {
				Calendar calTimeEnd = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
				if ((calTimeEnd.getTimeInMillis() - timeStart) > TOTAL_TIMEOUT_MS) {
					fin = true;
					finEcriture = true;
				}
			}
		}
		// Retirer tous les intérêts avant le prochain envoi
		_channel.removeAllInterest();
		return resultat;
	}
	
	public void fermetureSocket() throws IOException {
		_channel.close();
		_selector.close();
	}
}
