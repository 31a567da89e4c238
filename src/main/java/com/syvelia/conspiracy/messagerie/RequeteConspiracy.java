/*
 * Abstract base for every request. The constructor takes the message number and body size from a
 * header. Each subclass writes and reads its own body through serialise and deserialise and sets
 * _tailleReq itself. traitement lets a visitor pick the handler by concrete type. getEntete
 * rebuilds a header from the current number and size, so it reflects a size a subclass set after
 * construction.
 */
package com.syvelia.conspiracy.messagerie;

import java.nio.charset.Charset;
import java.util.Arrays;

public abstract class RequeteConspiracy {

	protected RequeteConst.NumReq _numReq;
	protected int _tailleReq;
	protected byte[] _adresseIP;
	/**
	 * Subclasses share this charset to turn every string into bytes and back.
	 */
	protected Charset _charset = Charset.forName("UTF-8");

	public RequeteConspiracy(RequeteEntete entete) {
		_numReq = entete.getNumMsg();
		_tailleReq = entete.getTailleMsg();
	}

	public RequeteEntete getEntete() {
		return new RequeteEntete(_numReq, _tailleReq);
	}

	public RequeteConst.NumReq getNumeroMessage() {
		return _numReq;
	}

	public int getTailleMessage() {
		return _tailleReq;
	}

	public void setAdresseIP(byte[] adresseIP) {
		_adresseIP = adresseIP;
	}

	public byte[] getAdresseIP() {
		return _adresseIP;
	}

	public abstract byte[] serialise();

	protected abstract void deserialise(byte[] tramedata, int position) throws RequeteException;

	public abstract RequeteConspiracy traitement(IVisitorTraitementRequete visiteur);

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + Arrays.hashCode(_adresseIP);
		result = prime * result + ((_charset == null) ? 0 : _charset.hashCode());
		result = prime * result + ((_numReq == null) ? 0 : _numReq.hashCode());
		result = prime * result + _tailleReq;
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null) {
			return false;
		}
		if (getClass() != obj.getClass()) {
			return false;
		}
		RequeteConspiracy other = (RequeteConspiracy) obj;
		// Two requests are equal only if they have the same concrete class, address, charset,
		// message number and size; subclasses then compare their own fields.
		if (!Arrays.equals(_adresseIP, other._adresseIP)) {
			return false;
		}
		if (_charset == null) {
			if (other._charset != null) {
				return false;
			}
		} else if (!_charset.equals(other._charset)) {
			return false;
		}
		if (_numReq != other._numReq) {
			return false;
		}
		if (_tailleReq != other._tailleReq) {
			return false;
		}
		return true;
	}

	@Override
	public String toString() {
		return _numReq.toString();
	}

}
