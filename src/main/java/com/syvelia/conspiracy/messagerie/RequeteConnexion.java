/*
 * Builds and parses a login request whose body carries a UTF-8 pseudo and a SHA-1 digest of the
 * pseudo followed by the password. The building constructor hashes the credentials and sets the
 * body size. serialise writes each part after a one-byte length, and the parsing constructor reads
 * the same layout back from a received frame through deserialise. traitement hands the request to
 * the visitor overload for this type.
 */
package com.syvelia.conspiracy.messagerie;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;

public class RequeteConnexion extends RequeteConspiracy {

	/**
	 * Each array is paired with a length byte because in the frame every array is preceded by its
	 * length.
	 */
	private byte[] _pseudoArray;
	private byte _taillePseudo;
	private byte[] _passwordArray;
	private byte _taillePassword;
	private static final int tailleReqConnexion = 2;

	public RequeteConnexion(String pseudo, String password) {
		super(new RequeteEntete(RequeteConst.NumReq.REQUET_CONNEXION, tailleReqConnexion));
		if (pseudo == null) {
			pseudo = "";
		}
		if (password == null) {
			password = "";
		}
		_pseudoArray = pseudo.getBytes(_charset);
		_taillePseudo = (byte) _pseudoArray.length;
		try {
			MessageDigest digester = MessageDigest.getInstance("SHA-1");
			// The digest input is the pseudo followed directly by the password, so one password
			// gives different digests for different pseudos; a SHA-1 digest is always 20 bytes.
			final byte[] digestedPassword = digester.digest(String.format("%s%s", pseudo, password).getBytes(_charset));
			_passwordArray = digestedPassword;
			_taillePassword = (byte) _passwordArray.length;
		} catch (NoSuchAlgorithmException e) { 
			// If SHA-1 is unavailable, the password part is sent empty behind a zero length byte.
			_passwordArray = new byte[0];
			_taillePassword = 0;
		}
		// The body size counts the two length bytes plus both arrays; for pseudo "bob" and a
		// 20-byte digest it is 3 + 2 + 20 = 25.
		_tailleReq = _taillePseudo + tailleReqConnexion + _taillePassword;
	}

	public RequeteConnexion(RequeteEntete entete, byte[] tramedata, int position) {
		super(entete);
		deserialise(tramedata, position);
	}

	public String getPseudo() {
		return new String(_pseudoArray, _charset);
	}
	
	public byte[] getPassword() {
		return _passwordArray;
	}

	public byte[] serialise() {
		byte[] data = new byte[_tailleReq];
		int position = 0;
		data[position] = _taillePseudo;
		position++;
		// The copy length is read back from the length byte just written, which holds
		// _taillePseudo.
		System.arraycopy(_pseudoArray, 0, data, position, data[position - 1]);
		position = position + _taillePseudo;
		data[position] = _taillePassword;
		position++;
		System.arraycopy(_passwordArray, 0, data, position, data[position - 1]);
		return data;
	}

	/**
	 * Reads the layout serialise writes, starting at position: length byte, pseudo, length byte,
	 * digest; _tailleReq keeps the value taken from the header.
	 */
	protected void deserialise(byte[] tramedata, int position) {
		_taillePseudo = tramedata[position];
		position++;
		_pseudoArray = new byte[_taillePseudo];
		System.arraycopy(tramedata, position, _pseudoArray, 0, _taillePseudo);
		position = position + _taillePseudo;
		_taillePassword = tramedata[position];
		position++;
		_passwordArray = new byte[_taillePassword];
		System.arraycopy(tramedata, position, _passwordArray, 0, _taillePassword);
	}

	@Override
	public RequeteConspiracy traitement(IVisitorTraitementRequete visiteur) {
		return visiteur.traitementRequete(this);
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = super.hashCode();
		result = prime * result + Arrays.hashCode(_passwordArray);
		result = prime * result + Arrays.hashCode(_pseudoArray);
		result = prime * result + _taillePassword;
		result = prime * result + _taillePseudo;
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
		RequeteConnexion other = (RequeteConnexion) obj;
		if (!Arrays.equals(_passwordArray, other._passwordArray)) {
			return false;
		}
		if (!Arrays.equals(_pseudoArray, other._pseudoArray)) {
			return false;
		}
		if (_taillePassword != other._taillePassword) {
			return false;
		}
		if (_taillePseudo != other._taillePseudo) {
			return false;
		}
		return true;
	}

}
