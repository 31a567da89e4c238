/*
 * Runs one network stream on its own thread. GestionConnexion hands over sockets through
 * inscription, which queues them for run to register. run selects on them and decodes every
 * complete message after each read. Each request passes through the processing object as
 * receptionRequete, traitement, then envoiResultat, and any reply is encoded and queued on the
 * reply's channel for a later write. quitter stops the loop from any thread, after which run
 * closes every channel and the selector.
 */
package com.syvelia.libReseau;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.SelectionKey;
import java.nio.channels.Selector;
import java.nio.channels.SocketChannel;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * One stream: its own selector and thread. Reads the channels given by GestionConnexion, decodes
 * each message, hands it to the processing object on this same thread and writes the reply back on
 * the message's channel.
 */
class GestionFlux<T> implements Runnable, GestionConnexion.ObsConnexionInterface {
	private final IChannelFactory _channelFactory;
	private final IMessageCoder<T> _coder;
	private final IMsgProcessing<T> _processing;
	private final Selector _selector;
	/**
	 * Filled by other threads and drained only by run.
	 */
	private final ConcurrentLinkedQueue<AChannel> _nouveauxCanaux = new ConcurrentLinkedQueue<AChannel>();
	private volatile boolean _isRunning = true;

	public GestionFlux(IChannelFactory channelFactory, IMessageCoder<T> coder, IMsgProcessing<T> processing) throws IOException {
		_channelFactory = channelFactory;
		_coder = coder;
		_processing = processing;
		_selector = Selector.open();
	}

	@Override
	public boolean inscription(SocketChannel socket) {
		try {
			// If the factory fails, nothing is queued and the caller gets false.
			_nouveauxCanaux.add(_channelFactory.createChannel(socket, _selector));
		} catch (Exception e) {
			return false;
		}
		// Wakes a blocked select, so run registers the new channel without waiting for other
		// traffic.
		_selector.wakeup();
		return true;
	}

	public void quitter() {
		_isRunning = false;
		// Wakes select so that run sees the cleared flag and leaves its loop.
		_selector.wakeup();
		_processing.quitter();
	}

	@Override
	public void run() {
		while (_isRunning) {
			// Registered here, so register() never waits on a select of another thread
			AChannel nouveau;
			while ((nouveau = _nouveauxCanaux.poll()) != null) nouveau.register();
			try {
				// An IOException ends the loop as quitter would and goes straight to the cleanup.
				_selector.select();
			} catch (IOException e) {
				break;
			}
			for (SelectionKey key : _selector.selectedKeys()) {
				AChannel channel = (AChannel) key.attachment();
				// A negative handleRead result skips decoding. isValid is checked again before the
				// write because the read or the decoding may have closed the channel.
				if (key.isValid() && key.isReadable() && channel.handleRead() >= 0) traiteMessages(channel);
				if (key.isValid() && key.isWritable()) channel.handleWrite();
			}
			// Cleared explicitly, because the selector never removes keys from this set itself.
			_selector.selectedKeys().clear();
		}
		for (SelectionKey key : _selector.keys()) ((AChannel) key.attachment()).close();
		try {
			_selector.close();
		} catch (IOException e) {
		}
	}

	private void traiteMessages(AChannel channel) {
		try {
			T msg;
			// Decodes until the coder returns null, so one read may yield several requests or
			// none.
			while ((msg = _coder.decodeMessage(channel.getReceivedAppData())) != null) {
				// A request refused by receptionRequete gets no processing and no reply.
				if (!_processing.receptionRequete(new EncapsulationMessage<T>(channel, msg))) continue;
				_processing.traitement();
				EncapsulationMessage<T> reponse = _processing.envoiResultat();
				// The reply is written to its own channel, which need not be the request's
				// channel.
				if (reponse != null && reponse.getMsg() != null) {
					ByteBuffer data = _coder.codeMessage(reponse.getMsg());
					reponse.getChannel().setAppDataToSend(data);
				}
			}
		} catch (Exception e) {
			// Any error in decoding, processing or encoding closes only this channel; the loop and
			// the other channels go on.
			channel.close();
		}
	}
}
