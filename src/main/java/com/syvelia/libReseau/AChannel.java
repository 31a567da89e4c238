package com.syvelia.libReseau;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.channels.SelectionKey;
import java.nio.channels.Selector;
import java.nio.channels.SocketChannel;

/**
 * Base for plain and TLS channels on a non-blocking socket. Subclasses allocate _bufferAppRead and
 * _bufferAppWrite, which stay in fill mode, so position is the byte count held.
 */
public abstract class AChannel {
	
	static final int TAILLE_MIN_BUF = 10000;
	
	SocketChannel _socket;
	private Selector _selector;
	ByteBuffer _bufferAppRead;
	ByteBuffer _bufferAppWrite;
	
	ByteBuffer _directReadBuffer;
	
	AChannel(SocketChannel socket, Selector selector) {
		_socket = socket;
		_selector = selector;
		// One socket read takes at most TAILLE_MIN_BUF bytes, here 10000, through this reused
		// buffer.
		_directReadBuffer = ByteBuffer.allocate(TAILLE_MIN_BUF);
	}
	
	public SocketChannel getSocket() {return _socket;}
	
	/**
	 * Returns null if the remote address cannot be read.
	 */
	public byte[] getIPAdresse () {
		byte[] adrIP = null;
		try {
			adrIP = ((InetSocketAddress)_socket.getRemoteAddress()).getAddress().getAddress();
		} catch (IOException e) {e.printStackTrace();}
		return adrIP;
	}
	
	public boolean register() {
		boolean isOk = true;
		try {
			_socket.configureBlocking(false);				
			// The channel is attached to its key so the selector loop can reach it; on failure the
			// socket is closed and false returned.
			_socket.register(_selector, SelectionKey.OP_READ, this);
		} 
		catch (Exception e) {
			try {_socket.close();} catch (IOException e1) {}
			isOk = false;				
		}
		return isOk;
	}
	
	public void close() {
		try {
			if (_socket.keyFor(_selector) != null)
				_socket.keyFor(_selector).cancel();
			_socket.close();
		}
		catch (IOException e) {}
	}
	
	void addInterest(int op) {
		SelectionKey key = _socket.keyFor(_selector);
		if (key != null) {
			// OR keeps the interests already set; wakeup makes a blocked select pick up the new
			// set.
			key.interestOps(op | key.interestOps());
			_selector.wakeup();
		}
	}
	
	void removeInterest(int op) {
		SelectionKey key = _socket.keyFor(_selector);
		if (key != null) {
			key.interestOps(~op & key.interestOps());
			_selector.wakeup();
		}
	}
	
	void removeAllInterest() {
		SelectionKey key = _socket.keyFor(_selector);
		if (key != null) {
			key.interestOps(0);
			_selector.wakeup();
		}
	}
	
	//*************** Partie amont
		
	public ByteBuffer getReceivedAppData() {
		return _bufferAppRead;
	}
	
	public void setAppDataToSend(ByteBuffer msg) {
		// Grows only when msg does not fit, to queued bytes plus msg capacity, e.g. 9000 queued
		// and a 5000 byte msg give 14000.
		if (_bufferAppWrite.remaining() < msg.remaining()) {
			ByteBuffer tmp = _bufferAppWrite;
			_bufferAppWrite = ByteBuffer.allocate(tmp.position() + msg.capacity());
			((Buffer) tmp).flip();			
			_bufferAppWrite.put(tmp);
		}
		_bufferAppWrite.put(msg);
		if (_bufferAppWrite.position() > 0) {
			addInterest(SelectionKey.OP_WRITE);
		}
	}
	
	//*************** Partie aval
	
	/**
	 * Lire sur le canal et placer les données en clair dans _bufferAppRead.
	 * Le tampon est accessible par l'utilisateur en appelant <code>getReceivedAppData()</code>
	 * @return  le nombre d'octet utilisable par l'utilisateur ou -1 en cas d'erreur de lecture
	 * sur le canal
	 */
	public abstract int handleRead();
	
	/**
	 * Envoyer les données précédement placées par l'utilisateur dans le tampon
	 * <code>_bufferAppWrite</code> grâce à <code>setAppDataToSend</code> sur le réseau.
	 * @return  le nombre d'octet utilisable par l'utilisateur ou -1 en cas d'erreur
	 * d'écriture sur le canal
	 */
	public abstract int handleWrite();

}
