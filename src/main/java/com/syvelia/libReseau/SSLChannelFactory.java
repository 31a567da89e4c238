/*
 * Loads a JKS or BKS keystore once and builds a single TLS context from it, then creates a fresh
 * engine for each socket. In client mode the store supplies only trusted certificates, so no
 * client certificate is offered. In server mode it supplies the key and certificate, and the store
 * password also unlocks the key.
 */
package com.syvelia.libReseau;

import java.io.FileInputStream;
import java.nio.channels.Selector;
import java.nio.channels.SocketChannel;
import java.security.KeyStore;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLEngine;
import javax.net.ssl.TrustManagerFactory;

public class SSLChannelFactory implements IChannelFactory {
	
	private final boolean _clientMode;
	private final SSLContext _sslContext;
	
	public SSLChannelFactory(boolean clientMode, String keyStorePath, String password, boolean isBKSStoreType) throws Exception{
		_clientMode = clientMode;
		char[] keyPassword = password.toCharArray();
		KeyStore ks = KeyStore.getInstance(isBKSStoreType?"BKS":"JKS");
		// The password checks the store's integrity here and, in server mode, is reused to read
		// the private key.
		ks.load(new FileInputStream(keyStorePath), keyPassword);
		_sslContext = SSLContext.getInstance("TLS");
		if (clientMode) {
			TrustManagerFactory tmfKS = TrustManagerFactory.getInstance(isBKSStoreType?"X509":"SunX509");
			tmfKS.init(ks);
			_sslContext.init(null, tmfKS.getTrustManagers(), null);
		}
		else {	
			KeyManagerFactory kmf = KeyManagerFactory.getInstance("SunX509");
			kmf.init(ks, keyPassword);
			_sslContext.init(kmf.getKeyManagers(), null, null);
		}
	}

	@Override
	public AChannel createChannel(SocketChannel socket, Selector selector) throws Exception {
		// A new engine per call gives each connection its own TLS state while all of them share
		// the context.
		SSLEngine engine = _sslContext.createSSLEngine();
		engine.setUseClientMode(_clientMode);
		return new SSLChannel(socket, selector, engine);
	}
}
