package com.syvelia.libReseau;

/**
 * Carries a message together with the channel it belongs to.
 */
public class EncapsulationMessage<T> {
	private AChannel _channel;
	private T _msg;
	
	public EncapsulationMessage( AChannel channel, T msg) {
		_channel = channel;
		_msg = msg;
	}
	
	//Ne copie que le canal du message précédent
	public EncapsulationMessage(EncapsulationMessage<T> transac, T msg) {
		_channel = transac.getChannel();
		_msg = msg;
	}
	
	/**
	 * @return the _channel
	 */
	public AChannel getChannel() {
		return _channel;
	}
	/**
	 * @return the _msg
	 */
	public T getMsg() {
		return _msg;
	}
	
	
}
