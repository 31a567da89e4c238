/*
 * Creates unencrypted channels by passing the socket and selector straight into a PlainChannel.
 */
package com.syvelia.libReseau;

import java.nio.channels.Selector;
import java.nio.channels.SocketChannel;

public class PlainChannelFactory implements IChannelFactory {

	@Override
	public AChannel createChannel(SocketChannel socket, Selector selector) {
		return new PlainChannel(socket, selector);
	}
}
