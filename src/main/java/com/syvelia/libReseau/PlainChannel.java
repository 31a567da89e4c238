package com.syvelia.libReseau;

import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.channels.SelectionKey;
import java.nio.channels.Selector;
import java.nio.channels.SocketChannel;

public class PlainChannel extends AChannel {

	public PlainChannel(SocketChannel socket, Selector selector) {
		super(socket, selector);
		_bufferAppRead = ByteBuffer.allocate(TAILLE_MIN_BUF);
		_bufferAppWrite = ByteBuffer.allocate(TAILLE_MIN_BUF);
	}

	@Override
	public int handleRead() {
		int readRes;
		try	{			
			((Buffer) _directReadBuffer).clear();
			readRes = _socket.read(_directReadBuffer);
			((Buffer) _directReadBuffer).flip();
			if (readRes > 0) {
				// Doubling always suffices: the new buffer has at least its old capacity free, and
				// one read brings at most 10000 bytes.
				if (_bufferAppRead.remaining() < _directReadBuffer.remaining()) {
					ByteBuffer tmp = _bufferAppRead;
					_bufferAppRead = ByteBuffer.allocate(tmp.capacity()*2);
					((Buffer) tmp).flip();			
					_bufferAppRead.put(tmp);
				}
				_bufferAppRead.put(_directReadBuffer);
			}
			else if (readRes == -1) {
				close();
			}
		} 
		catch (IOException e) {
			readRes = -1;
			close();
		}
		// Returns total bytes accumulated, not this read's count; -1 after end of stream or an I/O
		// error, with the channel closed.
		return (readRes != -1) ? _bufferAppRead.position() : readRes;
	}

	@Override
	public int handleWrite() {
		boolean writeRet = true;
		try	{			
			((Buffer) _bufferAppWrite).flip();
			/*
			 * Ecriture sur le canal en directe, tant que le buffer d'écriture 
			 * est modifié (écriture sur la carte réseau) en asynchrone on n'y touche pas
			 */
			_socket.write(_bufferAppWrite);
			if (_bufferAppWrite.remaining() == 0) {
				//on enlève le flag write si il n'y a plus de données à envoyer
				this.removeInterest(SelectionKey.OP_WRITE);
			}
			//compact() -> si il reste des données non écrites les copie au début position <= limit
			// puis position += remaining; limit = capacity
			//si tout les données sont écritent remaining = 0 -> equivalent : limit = 0;clear() (mais plus simple)
			_bufferAppWrite.compact();
		} catch (IOException e) {
			writeRet = false;
			close();
		}
		//retour de remaining
		return (writeRet) ? _bufferAppWrite.position() : -1;
	}


}
