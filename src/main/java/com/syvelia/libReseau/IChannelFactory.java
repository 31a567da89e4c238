/*
 * Builds a plain or TLS channel over a socket and its selector.
 */
package com.syvelia.libReseau;

import java.nio.channels.Selector;
import java.nio.channels.SocketChannel;

public interface IChannelFactory {
	
	public AChannel createChannel(SocketChannel socket, Selector selector) throws Exception;

}
