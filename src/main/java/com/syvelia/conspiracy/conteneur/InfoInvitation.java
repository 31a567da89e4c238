/*
 * Holds an invitation record with four ints and two strings and converts it to and from a
 * big-endian byte record through the IInfoConteneur methods. Each string is written as a 2-byte
 * length followed by its bytes in the given charset. Because the record size depends on the text,
 * getSerialiseTaille computes it before serialise fills the array. deserialise walks the same
 * layout from a given offset and uses each length prefix to find where the next field starts, so
 * the field order in both methods must stay identical. The byte-array constructor fills the object
 * by calling deserialise.
 */
package com.syvelia.conspiracy.conteneur;

import java.nio.charset.Charset;

public class InfoInvitation implements IInfoConteneur {
	private static final long serialVersionUID = -5469729085988220077L;
	/**
	 * The fixed part is four 4-byte ints plus two 2-byte length prefixes, 16 + 4 = 20 bytes, which
	 * is also 4 * 5.
	 */
	private static final int tailleInfoInvit = Integer.SIZE / 8 * 5;
	
	private int _idInvitation;
	private int _idPartie;
	private String _pseudoHote;
	private int _idEmpire;
	private int _dateInvit;
	private String _msgInvit;
	
	public InfoInvitation(	int pIdInvitation, int pIdPartie, String pPseudoHote, 
							int pIdEmpire, int pDateInvit, String pMsgInvit) {
		_idInvitation = pIdInvitation;
		_idPartie = pIdPartie;
		_pseudoHote = pPseudoHote;
		_idEmpire = pIdEmpire;
		_dateInvit = pDateInvit;
		_msgInvit = pMsgInvit;
	}
	
	public InfoInvitation(byte[] pBuf, int pOffset, Charset pUTF8Charset) {
		deserialise(pBuf, pOffset, pUTF8Charset);
	}
	
	public int getId() { return _idInvitation; }
	public int getIdPartie() { return _idPartie; }
	public String getPseudoHote() { return _pseudoHote; }
	public int getIdEmpire() { return _idEmpire; }
	public int getDateInvit() { return _dateInvit; }
	public String getMsgInvit() { return _msgInvit; }
	
	/**
	 * getBytes is called on both strings, so neither may be null here. A host "Ana" with an empty
	 * message gives 20 + 3 + 0 = 23 bytes.
	 */
	@Override
	public int getSerialiseTaille(Charset pUTF8Charset) {
		return tailleInfoInvit
				+ _pseudoHote.getBytes(pUTF8Charset).length
				+ _msgInvit.getBytes(pUTF8Charset).length;
	}

	@Override
	public byte[] serialise(Charset pUTF8Charset) {
		byte[] bytes = new byte[getSerialiseTaille(pUTF8Charset)];
		int offset = 0;
		
		bytes[offset] = (byte)((_idInvitation >> 24) & 0xff);
		bytes[offset + 1] = (byte)((_idInvitation >> 16) & 0xff);
		bytes[offset + 2] = (byte)((_idInvitation >> 8) & 0xff);
		bytes[offset + 3] = (byte)((_idInvitation >> 0) & 0xff);
		offset += Integer.SIZE / 8;

		bytes[offset] = (byte)((_idPartie >> 24) & 0xff);
		bytes[offset + 1] = (byte)((_idPartie >> 16) & 0xff);
		bytes[offset + 2] = (byte)((_idPartie >> 8) & 0xff);
		bytes[offset + 3] = (byte)((_idPartie >> 0) & 0xff);
		offset += Integer.SIZE / 8;

		// The prefix counts encoded bytes, not characters, so "é" counts as 2 in UTF-8. The short
		// cast keeps only the low 16 bits of the length.
		final short pseudoTaille = (short)_pseudoHote.getBytes(pUTF8Charset).length;
		bytes[offset] = (byte)((pseudoTaille >> 8) & 0xff);
		bytes[offset + 1] = (byte)((pseudoTaille) & 0xff);
		offset += Short.SIZE / 8;
		System.arraycopy(_pseudoHote.getBytes(pUTF8Charset), 0, bytes, offset, pseudoTaille);
		// offset moves by the string's byte length, so every later field's position depends on the
		// pseudo. With "Ana", idEmpire starts at 4 + 4 + 2 + 3 = 13.
		offset += pseudoTaille;

		bytes[offset] = (byte)((_idEmpire >> 24) & 0xff);
		bytes[offset + 1] = (byte)((_idEmpire >> 16) & 0xff);
		bytes[offset + 2] = (byte)((_idEmpire >> 8) & 0xff);
		bytes[offset + 3] = (byte)((_idEmpire >> 0) & 0xff);
		offset += Integer.SIZE / 8;

		bytes[offset] = (byte)((_dateInvit >> 24) & 0xff);
		bytes[offset + 1] = (byte)((_dateInvit >> 16) & 0xff);
		bytes[offset + 2] = (byte)((_dateInvit >> 8) & 0xff);
		bytes[offset + 3] = (byte)((_dateInvit >> 0) & 0xff);
		offset += Integer.SIZE / 8;
		
		// The message uses the same prefix scheme. It is the last field, so no offset update
		// follows the copy.
		final short msgTaille = (short)_msgInvit.getBytes(pUTF8Charset).length;
		bytes[offset] = (byte)((msgTaille >> 8) & 0xff);
		bytes[offset + 1] = (byte)((msgTaille) & 0xff);
		offset += Short.SIZE / 8;
		System.arraycopy(_msgInvit.getBytes(pUTF8Charset), 0, bytes, offset, msgTaille);

		return bytes;
	}

	/**
	 * pBuf must contain the whole record from pOffset. A length prefix that points past the end
	 * makes arraycopy throw IndexOutOfBoundsException.
	 */
	@Override
	public void deserialise(byte[] pBuf, int pOffset, Charset pUTF8Charset) {
		int offset = pOffset;

		_idInvitation = 0;
		_idInvitation += ((pBuf[offset] & 0xff) << 24);
		_idInvitation += ((pBuf[offset+1] & 0xff) <<  16);
		_idInvitation += (((pBuf[offset+2] & 0xff) << 8));
		_idInvitation += (pBuf[offset+3] & 0xff);
		offset += Integer.SIZE / 8;

		_idPartie = 0;
		_idPartie += ((pBuf[offset] & 0xff) << 24);
		_idPartie += ((pBuf[offset+1] & 0xff) <<  16);
		_idPartie += ((pBuf[offset+2] & 0xff) <<  8);
		_idPartie += (pBuf[offset+3] & 0xff);
		offset += Integer.SIZE / 8;

		int pseudoTaille = 0;
		// The length is read as an unsigned value from 0 to 65535, so the bytes 00 03 give 3.
		pseudoTaille += ((pBuf[offset] & 0xff) << 8);
		pseudoTaille += (pBuf[offset + 1] & 0xff);
		offset += Short.SIZE / 8;
		byte[] pseudoBuff = new byte[pseudoTaille];
		System.arraycopy(pBuf, offset, pseudoBuff, 0, pseudoTaille);
		// Decodes with the caller's charset, which must match the one given to serialise for the
		// text to come back unchanged.
		_pseudoHote = new String(pseudoBuff, 0, pseudoTaille, pUTF8Charset);
		offset += pseudoTaille;

		_idEmpire = 0;
		_idEmpire += ((pBuf[offset] & 0xff) << 24);
		_idEmpire += ((pBuf[offset+1] & 0xff) <<  16);
		_idEmpire += ((pBuf[offset+2] & 0xff) <<  8);
		_idEmpire += (pBuf[offset+3] & 0xff);
		offset += Integer.SIZE / 8;

		_dateInvit = 0;
		_dateInvit += ((pBuf[offset] & 0xff) << 24);
		_dateInvit += ((pBuf[offset+1] & 0xff) <<  16);
		_dateInvit += (((pBuf[offset+2] & 0xff) << 8));
		_dateInvit += (pBuf[offset+3] & 0xff);
		offset += Integer.SIZE / 8;

		int msgTaille = 0;
		msgTaille += ((pBuf[offset] & 0xff) << 8);
		msgTaille += (pBuf[offset + 1] & 0xff);
		offset += Short.SIZE / 8;
		// A zero length yields an empty array and an empty string, not null.
		byte[] msgBuff = new byte[msgTaille];
		System.arraycopy(pBuf, offset, msgBuff, 0, msgTaille);
		_msgInvit = new String(msgBuff, 0, msgTaille, pUTF8Charset);
	}

	/**
	 * Null strings contribute 0, which matches the null checks in equals.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + _dateInvit;
		result = prime * result + _idEmpire;
		result = prime * result + _idInvitation;
		result = prime * result + _idPartie;
		result = prime * result + ((_msgInvit == null) ? 0 : _msgInvit.hashCode());
		result = prime * result + ((_pseudoHote == null) ? 0 : _pseudoHote.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		InfoInvitation other = (InfoInvitation) obj;
		if (_dateInvit != other._dateInvit)
			return false;
		if (_idEmpire != other._idEmpire)
			return false;
		if (_idInvitation != other._idInvitation)
			return false;
		if (_idPartie != other._idPartie)
			return false;
		// Two null messages compare as equal, while a null and a non-null message do not.
		if (_msgInvit == null) {
			if (other._msgInvit != null)
				return false;
		} else if (!_msgInvit.equals(other._msgInvit))
			return false;
		if (_pseudoHote == null) {
			if (other._pseudoHote != null)
				return false;
		} else if (!_pseudoHote.equals(other._pseudoHote))
			return false;
		return true;
	}

}
