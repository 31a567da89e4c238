/*
 * Builds and parses a Google sign-in request carrying an application version, an ID token and a
 * registration ID. The building constructor turns both strings into UTF-8 bytes and sizes the
 * body. serialise lays out the fields in the order of the class comment, with every int written
 * big-endian. The parsing constructor reads them back through deserialise, which rejects lengths
 * that cannot fit in the frame. traitement routes the request to the visitor overload for this
 * type.
 */
package com.syvelia.conspiracy.messagerie;

import java.util.Arrays;

public class RequeteConnexionGoogle extends RequeteConspiracy {

	/*	Name 	type 	size 
		_appVersion		int		4
		_tailleIdToken	int		4
		_idTokenArray	byte[]	_tailleIdToken
		_tailleRegId	int		4
		_regIdArray		byte[]	_tailleRegID
	*/
	private int _appVersion;
	private int _tailleIdToken;
	private byte[] _idTokenArray;
	private int _tailleRegId;
	private byte[] _regIdArray;
	/**
	 * Fixed part of the body: three 4-byte ints, the version and the two lengths.
	 */
	private static final int tailleReqConnexionGoogle = 12;

	public RequeteConnexionGoogle(int appVersion, String idToken, String registrationId) {
		super(new RequeteEntete(RequeteConst.NumReq.REQUET_CONNEXION_GOOGLE, tailleReqConnexionGoogle));
		_appVersion = appVersion;
		// A null string is sent as an empty array with a length of zero.
		if (idToken == null) {
			idToken = "";
		}
		_idTokenArray = idToken.getBytes(_charset);
		_tailleIdToken = _idTokenArray.length;
		if (registrationId == null) {
			registrationId = "";
		}
		_regIdArray = registrationId.getBytes(_charset);
		_tailleRegId = _regIdArray.length;

		// Example: a 10-byte token and a 5-byte registration ID give 12 + 10 + 5 = 27 bytes.
		_tailleReq = tailleReqConnexionGoogle + _tailleIdToken + _tailleRegId;
	}

	public RequeteConnexionGoogle(RequeteEntete entete, byte[] tramedata, int position) throws RequeteException {
		super(entete);
		deserialise(tramedata, position);
	}

	public int getAppVersion() {
		return _appVersion;
	}
	
	public String getIdToken() {
		return new String(_idTokenArray, _charset);
	}
	
	public String getRegId() {
		return new String(_regIdArray, _charset);
	}

	public byte[] serialise() {
		byte[] data = new byte[_tailleReq];
		int position = 0;
		// Each int goes out most significant byte first; an appVersion of 258 is written as 0, 0,
		// 1, 2.
		data[position] = (byte) ((_appVersion >> 24) & 0xFF);
		position++;
		data[position] = (byte) ((_appVersion >> 16) & 0xFF);
		position++;
		data[position] = (byte) ((_appVersion >> 8) & 0xFF);
		position++;
		data[position] = (byte) (_appVersion & 0xFF);
		position++;
		data[position] = (byte) ((_tailleIdToken >> 24) & 0xFF);
		position++;
		data[position] = (byte) ((_tailleIdToken >> 16) & 0xFF);
		position++;
		data[position] = (byte) ((_tailleIdToken >> 8) & 0xFF);
		position++;
		data[position] = (byte) (_tailleIdToken & 0xFF);
		position++;
		// The token bytes follow their 4-byte length directly, and the registration ID length
		// comes right after them.
		System.arraycopy(_idTokenArray, 0, data, position, _tailleIdToken);
		position += _tailleIdToken;
		data[position] = (byte) ((_tailleRegId >> 24) & 0xFF);
		position++;
		data[position] = (byte) ((_tailleRegId >> 16) & 0xFF);
		position++;
		data[position] = (byte) ((_tailleRegId >> 8) & 0xFF);
		position++;
		data[position] = (byte) (_tailleRegId & 0xFF);
		position++;
		System.arraycopy(_regIdArray, 0, data, position, _tailleRegId);
		return data;
	}

	protected void deserialise(byte[] tramedata, int position) throws RequeteException {
		_appVersion = 0;
		// Masking with 0xFF turns each signed byte into 0..255 before the shift, so a byte of 0x80
		// adds 128 rather than -128.
		_appVersion = _appVersion + ((tramedata[position] & 0xFF) << 24);
		position++;
		_appVersion = _appVersion + ((tramedata[position] & 0xFF) << 16);
		position++;
		_appVersion = _appVersion + ((tramedata[position] & 0xFF) << 8);
		position++;
		_appVersion = _appVersion + ((tramedata[position] & 0xFF));
		position++;
		_tailleIdToken = 0;
		_tailleIdToken = _tailleIdToken + ((tramedata[position] & 0xFF) << 24);
		position++;
		_tailleIdToken = _tailleIdToken + ((tramedata[position] & 0xFF) << 16);
		position++;
		_tailleIdToken = _tailleIdToken + ((tramedata[position] & 0xFF) << 8);
		position++;
		_tailleIdToken = _tailleIdToken + ((tramedata[position] & 0xFF));
		position++;
		// The token must fit in the remaining bytes and still leave 4 bytes for the registration
		// ID length. With a 30-byte frame and position 8 here, the token can be at most 18 bytes.
		// A length with its top bit set reads as negative and is rejected as well.
		if (_tailleIdToken < 0 || _tailleIdToken > tramedata.length - position - 4) {
			throw new RequeteException(RequeteConst.CodeException.MSG_CORROMPU);
		}
		_idTokenArray = new byte[_tailleIdToken];
		System.arraycopy(tramedata, position, _idTokenArray, 0, _tailleIdToken);
		position = position + _tailleIdToken;
		_tailleRegId = 0;
		_tailleRegId = _tailleRegId + ((tramedata[position] & 0xFF) << 24);
		position++;
		_tailleRegId = _tailleRegId + ((tramedata[position] & 0xFF) << 16);
		position++;
		_tailleRegId = _tailleRegId + ((tramedata[position] & 0xFF) << 8);
		position++;
		_tailleRegId = _tailleRegId + ((tramedata[position] & 0xFF));
		position++;
		// The registration ID is the last field, so it may use every remaining byte of the frame
		// but no more.
		if (_tailleRegId < 0 || _tailleRegId > tramedata.length - position) {
			throw new RequeteException(RequeteConst.CodeException.MSG_CORROMPU);
		}
		_regIdArray = new byte[_tailleRegId];
		System.arraycopy(tramedata, position, _regIdArray, 0, _tailleRegId);
	}

	@Override
	public RequeteConspiracy traitement(IVisitorTraitementRequete visiteur) {
		return visiteur.traitementRequete(this);
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = super.hashCode();
		result = prime * result + _appVersion;
		result = prime * result + Arrays.hashCode(_idTokenArray);
		result = prime * result + Arrays.hashCode(_regIdArray);
		result = prime * result + _tailleIdToken;
		result = prime * result + _tailleRegId;
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (!super.equals(obj)) {
			return false;
		}
		if (getClass() != obj.getClass()) {
			return false;
		}
		RequeteConnexionGoogle other = (RequeteConnexionGoogle) obj;
		if (_appVersion != other._appVersion) {
			return false;
		}
		if (!Arrays.equals(_idTokenArray, other._idTokenArray)) {
			return false;
		}
		if (!Arrays.equals(_regIdArray, other._regIdArray)) {
			return false;
		}
		if (_tailleIdToken != other._tailleIdToken) {
			return false;
		}
		if (_tailleRegId != other._tailleRegId) {
			return false;
		}
		return true;
	}

}
