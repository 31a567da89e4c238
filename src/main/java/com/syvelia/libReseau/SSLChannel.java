package com.syvelia.libReseau;

import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.channels.SelectionKey;
import java.nio.channels.Selector;
import java.nio.channels.SocketChannel;

import javax.net.ssl.SSLEngine;
import javax.net.ssl.SSLEngineResult;
import javax.net.ssl.SSLException;
import javax.net.ssl.SSLSession;

/**
 * TLS over a non-blocking socket through SSLEngine; the net buffers hold encrypted records, the
 * app buffers plaintext.
 */
public class SSLChannel extends AChannel {
	
	private SSLEngine _engine;	
	private ByteBuffer _bufferNetRead;
	private ByteBuffer _bufferNetWrite;
	
	
	public SSLChannel(SocketChannel socket, Selector selector, SSLEngine engine) throws SSLException {
		super(socket, selector);
		_engine = engine;
		SSLSession session2check = engine.getSession();
		_bufferAppRead = ByteBuffer.allocate(session2check.getApplicationBufferSize());
		_bufferAppWrite = ByteBuffer.allocate(session2check.getApplicationBufferSize());
		// Twice the packet size so more than one record can wait.
		_bufferNetRead = ByteBuffer.allocate(session2check.getPacketBufferSize()*2);
		_bufferNetWrite =ByteBuffer.allocate(session2check.getPacketBufferSize()*2);
	}
	
	/**
	 * Reacts to one engine result and returns the handshake status, advanced if tasks were run.
	 * BUFFER_OVERFLOW doubles _bufferAppRead keeping its bytes; BUFFER_UNDERFLOW waits for more
	 * network data.
	 */
	private SSLEngineResult.HandshakeStatus manageResult (SSLEngineResult sslRes) throws SSLException {
		SSLEngineResult.HandshakeStatus handshakeStatus = sslRes.getHandshakeStatus();
		switch(sslRes.getStatus()) {	
			case OK: {
				if (handshakeStatus != SSLEngineResult.HandshakeStatus.NOT_HANDSHAKING
						&& handshakeStatus != SSLEngineResult.HandshakeStatus.FINISHED) {
					handshakeStatus = doHandshake(handshakeStatus);
				}
			}	break;
			case BUFFER_OVERFLOW: {
				ByteBuffer tmp = _bufferAppRead;
				_bufferAppRead = ByteBuffer.allocate(tmp.capacity()*2);
				((Buffer) tmp).flip();			
				_bufferAppRead.put(tmp);
			}	break;
			case BUFFER_UNDERFLOW:
				break;
			case CLOSED:
				_engine.closeInbound();
				break;
			default:
				break;
		}
		return handshakeStatus;
	}
	
	/**
	 * Runs delegated tasks on the calling thread, then asks for read or write interest so the
	 * selector loop drives the next unwrap or wrap.
	 */
	private SSLEngineResult.HandshakeStatus doHandshake (SSLEngineResult.HandshakeStatus stat)  throws SSLException {		
		boolean fin = false;
		while (!fin) {
			Runnable task;
			switch (stat) {
				case NEED_TASK:	
					while((task = _engine.getDelegatedTask()) != null) {
						task.run();
					}
					stat = _engine.getHandshakeStatus();
					break;
				case NEED_UNWRAP:
					this.addInterest(SelectionKey.OP_READ);
					fin = true;
					break;
				case NEED_WRAP:
					this.addInterest(SelectionKey.OP_WRITE);
					fin = true;
					break;
				default:
					fin = true;
					break;
			}
		}
		return stat;
	}


	@Override
	public int handleRead() {	
		int result = -1;
		boolean readRes = true; 
		try	{			
			((Buffer) _directReadBuffer).clear();
			int lueRes = _socket.read(_directReadBuffer);
			((Buffer) _directReadBuffer).flip();
			if (lueRes > 0) {
				if (_bufferNetRead.remaining() < _directReadBuffer.remaining()) {
					ByteBuffer tmp = _bufferNetRead;
					_bufferNetRead = ByteBuffer.allocate(tmp.capacity()*2);
					((Buffer) tmp).flip();			
					_bufferNetRead.put(tmp);
				}		
				_bufferNetRead.put(_directReadBuffer);
			}
			else if (lueRes == -1) {
				readRes = false;
				close();
			}
		} catch (IOException e) {
			readRes = false;
			close();
		}
		// Reached even when 0 bytes were read, so bytes left from an earlier read are still
		// unwrapped.
		if (readRes) {
			try	{
				SSLEngineResult sslRes;
				do {
					//normalement limit < capacity et donc position < capacity
					//flip() -> position = 0;limit = position
					((Buffer) _bufferNetRead).flip();
					// A full app buffer is doubled before unwrap rather than waiting for an
					// overflow result.
					if (_bufferAppRead.remaining() == 0) {
						ByteBuffer tmp = _bufferAppRead;
						_bufferAppRead = ByteBuffer.allocate(tmp.capacity()*2);
						((Buffer) tmp).flip();			
						_bufferAppRead.put(tmp);
					}
					sslRes = _engine.unwrap(_bufferNetRead, _bufferAppRead);
					manageResult(sslRes);
					//compact() -> si il reste des données non écrites les copie au début position <= limit
					// puis position += remaining; limit = capacity
					//si tout les données sont écritent remaining = 0 -> equivalent : limit = 0;clear() (mais plus simple)
					_bufferNetRead.compact();
				} while (_bufferNetRead.position() > 0 && sslRes.getStatus() != SSLEngineResult.Status.CLOSED
						&& ((sslRes.bytesConsumed() > 0 && sslRes.getStatus() == SSLEngineResult.Status.OK) 
								|| (sslRes.bytesConsumed() == 0 && sslRes.getStatus() == SSLEngineResult.Status.BUFFER_OVERFLOW)));
				
				// retour de remaining()
				result = _bufferAppRead.position();	
			}
			catch (Exception e) { 
				result = -1;
				close();
			}
		}
		return result;
	}

	@Override
	public int handleWrite() {
		SSLEngineResult.HandshakeStatus handshakeRes = SSLEngineResult.HandshakeStatus.NOT_HANDSHAKING;
		boolean writeRes = true;
		//remplir le buffer si possible
		try	{
			// postionner au début normalement ici il est _bufferAppWrite.position < _bufferAppWrite.limit -> flip
			// flip() -> position = 0;limit = position
			((Buffer) _bufferAppWrite).flip();
			// Wrap comes first so handshake records and application data leave through the same
			// net buffer.
			SSLEngineResult sslRes = _engine.wrap(_bufferAppWrite, _bufferNetWrite);
			//compact() -> si il reste des données non écrites les copie au début position <= limit
			// puis position += remaining; limit = capacity
			//si tout les données sont écritent remaining = 0 -> equivalent : limit = 0;clear() (mais plus simple)
			_bufferAppWrite.compact();
			// On overflow the pending encrypted bytes are sent below and the wrap is retried on the next write event.
			handshakeRes = (sslRes.getStatus() == SSLEngineResult.Status.BUFFER_OVERFLOW)
					? sslRes.getHandshakeStatus() : manageResult(sslRes);	
			
		} catch (Exception e) {
			e.printStackTrace();
			writeRes = false;
			close();
		}
		if (writeRes) {
			try	{
				((Buffer) _bufferNetWrite).flip();
				/*
				 * Ecriture sur le canal en directe, tant que le buffer d'écriture 
				 * est modifié (écriture sur la carte réseau) en asynchrone on n'y touche pas
				 */
				_socket.write(_bufferNetWrite);
				// OP_WRITE stays set while the engine needs another wrap, plaintext is queued or
				// encrypted bytes are unsent.
				if (handshakeRes != SSLEngineResult.HandshakeStatus.NEED_WRAP && _bufferAppWrite.position() == 0
						&& _bufferNetWrite.remaining() == 0) {
					//on enlève le flag write si tout à été écrit
					this.removeInterest(SelectionKey.OP_WRITE);
				}									
				//compact() -> si il reste des données non écrites les copie au début position <= limit
				// puis position += remaining; limit = capacity
				//si tout les données sont écritent remaining = 0 -> equivalent : limit = 0;clear() (mais plus simple)
				_bufferNetWrite.compact();					
			} catch (IOException e) {
				writeRes = false;
				close();
			}
			//retour remaining
		}
		// TLS 1.3: records read in one go with earlier ones wait in _bufferNetRead while the engine
		// had to wrap; no socket event will come for them, so unwrap them now.
		if (writeRes && _engine.getHandshakeStatus() == SSLEngineResult.HandshakeStatus.NEED_UNWRAP
				&& _bufferNetRead.position() > 0) handleRead();
		// Counts queued plaintext only; encrypted bytes left in _bufferNetWrite are not included.
		return (writeRes) ? _bufferAppWrite.position() : -1;
	}
	
	@Override
	public void close() {
		try {
			// After closeOutbound, wrap produces the closure message; the loop sends until the
			// engine reports CLOSED or the socket takes no more bytes. I/O errors are ignored and
			// the socket is closed anyway.
			_engine.closeOutbound();
			SSLEngineResult sslRes;
			int lectureEcrit;
			do {
				sslRes = _engine.wrap(_bufferAppWrite, _bufferNetWrite);
				((Buffer) _bufferNetWrite).flip();
				lectureEcrit = _socket.write(_bufferNetWrite);
				_bufferNetWrite.compact();				
			} while (sslRes.getStatus() != SSLEngineResult.Status.CLOSED && lectureEcrit > 0);
		} catch (IOException e) {}
		super.close();
	}
}
