/*
 * Converts messages to bytes; Client treats a null decode as an incomplete reply.
 */
package com.syvelia.libReseau;

import java.nio.ByteBuffer;

public interface IMessageCoder <T> {
	public abstract ByteBuffer codeMessage(T msg);
	public abstract T decodeMessage(ByteBuffer buffer) throws Exception;
}
