/*
 * Holds six int values for one registration record and converts them to and from a fixed 24-byte
 * big-endian record through the IInfoConteneur methods. serialise sizes its array from
 * getSerialiseTaille and writes the fields in declaration order. deserialise reads them back in
 * that same order, starting at any offset of a larger buffer, so the two methods must change
 * together when a field is added or reordered. The byte-array constructor fills the object only by
 * calling deserialise.
 */
package com.syvelia.conspiracy.conteneur;

import com.syvelia.conspiracy.messagerie.RequeteException;

import java.nio.charset.Charset;
import java.util.Locale;

public class InfoInscription implements IInfoConteneur {

	private static final long serialVersionUID = -2321653856372723315L;
	/**
	 * There are six 4-byte ints, so 32 / 8 * 6 = 24 bytes make the whole record, since no
	 * variable-length field is written.
	 */
	private static final int tailleInfoInscription = Integer.SIZE / 8 * 6;
	
	private int _id;
	private int _idJoueur;
	private int _langueSel;
	private int _carteSel;
	private int _dureeSel;
	private int _dateExpiration;
	
	public InfoInscription(	int idInscription, int idJoueurInscrit, 
							int langueSel, int carteSel, int dureeSel, int dateExpiration) 
	{
		_id = idInscription;
		_idJoueur = idJoueurInscrit;
		_langueSel = langueSel;
		_carteSel = carteSel;
		_dureeSel = dureeSel;
		_dateExpiration = dateExpiration;
	}
	
	public InfoInscription(byte[] pBuf, int pOffset, Charset pUTF8Charset) throws RequeteException {
		deserialise(pBuf, pOffset, pUTF8Charset);
	}
	
	public int getId() { return _id; }
	public int getIdJoueur() { return _idJoueur; }
	public int getLangueSel() { return _langueSel; }
	public int getCarteSel() { return _carteSel; }
	public int getDureeSel() { return _dureeSel; }
	public int getDateExpiration() { return _dateExpiration; }
	
	@Override
	public byte[] serialise(Charset pUTF8Charset) {
		byte[] bytes = new byte[getSerialiseTaille(pUTF8Charset)];
		int offset = 0;
		
		// Each int is written most significant byte first, so 300 (0x0000012C) becomes the bytes
		// 00 00 01 2C.
		bytes[offset] = (byte)((_id >> 24) & 0xff);
		bytes[offset + 1] = (byte)((_id >> 16) & 0xff);
		bytes[offset + 2] = (byte)((_id >> 8) & 0xff);
		bytes[offset + 3] = (byte)((_id >> 0) & 0xff);
		// offset advances by 4 after each field, so the six fields land at offsets 0, 4, 8, 12, 16
		// and 20.
		offset += Integer.SIZE / 8;

		bytes[offset] = (byte)((_idJoueur >> 24) & 0xff);
		bytes[offset + 1] = (byte)((_idJoueur >> 16) & 0xff);
		bytes[offset + 2] = (byte)((_idJoueur >> 8) & 0xff);
		bytes[offset + 3] = (byte)((_idJoueur >> 0) & 0xff);
		offset += Integer.SIZE / 8;

		bytes[offset] = (byte)((_langueSel >> 24) & 0xff);
		bytes[offset + 1] = (byte)((_langueSel >> 16) & 0xff);
		bytes[offset + 2] = (byte)((_langueSel >> 8) & 0xff);
		bytes[offset + 3] = (byte)((_langueSel >> 0) & 0xff);
		offset += Integer.SIZE / 8;

		bytes[offset] = (byte)((_carteSel >> 24) & 0xff);
		bytes[offset + 1] = (byte)((_carteSel >> 16) & 0xff);
		bytes[offset + 2] = (byte)((_carteSel >> 8) & 0xff);
		bytes[offset + 3] = (byte)((_carteSel >> 0) & 0xff);
		offset += Integer.SIZE / 8;

		bytes[offset] = (byte)((_dureeSel >> 24) & 0xff);
		bytes[offset + 1] = (byte)((_dureeSel >> 16) & 0xff);
		bytes[offset + 2] = (byte)((_dureeSel >> 8) & 0xff);
		bytes[offset + 3] = (byte)((_dureeSel >> 0) & 0xff);
		offset += Integer.SIZE / 8;

		bytes[offset] = (byte)((_dateExpiration >> 24) & 0xff);
		bytes[offset + 1] = (byte)((_dateExpiration >> 16) & 0xff);
		bytes[offset + 2] = (byte)((_dateExpiration >> 8) & 0xff);
		bytes[offset + 3] = (byte)((_dateExpiration >> 0) & 0xff);

		return bytes;
	}

	/**
	 * Reads the same layout starting at pOffset and overwrites all six fields. pBuf needs at least
	 * 24 bytes from there, or indexing throws ArrayIndexOutOfBoundsException after the earlier
	 * fields are already set. The charset is not used.
	 */
	@Override
	public void deserialise(byte[] pBuf, int pOffset, Charset pUTF8Charset) throws RequeteException {
		int offset = pOffset;

		_id = 0;
		// Masking with 0xff stops negative bytes from sign-extending. The four shifted parts
		// occupy separate bits, so adding them gives the same result as OR-ing them. A top byte of
		// 0x80 or more makes the result negative again, which restores the original sign. For
		// example, 00 00 01 2C gives 256 + 44 = 300.
		_id += ((pBuf[offset] & 0xff) << 24);
		_id += ((pBuf[offset+1] & 0xff) << 16);
		_id += ((pBuf[offset+2] & 0xff) <<  8);
		_id += (pBuf[offset+3] & 0xff);
		offset += Integer.SIZE / 8;

		_idJoueur = 0;
		_idJoueur += ((pBuf[offset] & 0xff) << 24);
		_idJoueur += ((pBuf[offset+1] & 0xff) << 16);
		_idJoueur += ((pBuf[offset+2] & 0xff) <<  8);
		_idJoueur += (pBuf[offset+3] & 0xff);
		offset += Integer.SIZE / 8;

		_langueSel = 0;
		_langueSel += ((pBuf[offset] & 0xff) << 24);
		_langueSel += ((pBuf[offset+1] & 0xff) << 16);
		_langueSel += ((pBuf[offset+2] & 0xff) <<  8);
		_langueSel += (pBuf[offset+3] & 0xff);
		offset += Integer.SIZE / 8;

		_carteSel = 0;
		_carteSel += ((pBuf[offset] & 0xff) << 24);
		_carteSel += ((pBuf[offset+1] & 0xff) << 16);
		_carteSel += ((pBuf[offset+2] & 0xff) <<  8);
		_carteSel += (pBuf[offset+3] & 0xff);
		offset += Integer.SIZE / 8;

		_dureeSel = 0;
		_dureeSel += ((pBuf[offset] & 0xff) << 24);
		_dureeSel += ((pBuf[offset+1] & 0xff) << 16);
		_dureeSel += ((pBuf[offset+2] & 0xff) <<  8);
		_dureeSel += (pBuf[offset+3] & 0xff);
		offset += Integer.SIZE / 8;

		_dateExpiration = 0;
		_dateExpiration += ((pBuf[offset] & 0xff) << 24);
		_dateExpiration += ((pBuf[offset+1] & 0xff) << 16);
		_dateExpiration += ((pBuf[offset+2] & 0xff) << 8);
		_dateExpiration += (pBuf[offset+3] & 0xff);
	}

	/**
	 * The size is the same for every charset and every field value.
	 */
	@Override
	public int getSerialiseTaille(Charset pUTF8Charset) {
		return tailleInfoInscription;
	}
	
	@Override
	public String toString() {
		// Locale.US keeps the %d output in plain ASCII digits whatever the default locale is.
		return String.format(Locale.US, "id:%d\n", _id)
				+ String.format(Locale.US, "langue:%d, carte:%d, duree:%d\n", _langueSel, _carteSel, _dureeSel);
	}
	
	/**
	 * Mixes all six fields with the 31 multiplier, so objects that equals treats as equal get the
	 * same hash.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + _carteSel;
		result = prime * result + _dateExpiration;
		result = prime * result + _dureeSel;
		result = prime * result + _id;
		result = prime * result + _idJoueur;
		result = prime * result + _langueSel;
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// Comparing getClass rather than using instanceof means an instance of a subclass never
		// equals an InfoInscription.
		if (getClass() != obj.getClass())
			return false;
		InfoInscription other = (InfoInscription) obj;
		if (_carteSel != other._carteSel)
			return false;
		if (_dateExpiration != other._dateExpiration)
			return false;
		if (_dureeSel != other._dureeSel)
			return false;
		if (_id != other._id)
			return false;
		if (_idJoueur != other._idJoueur)
			return false;
		if (_langueSel != other._langueSel)
			return false;
		return true;
	}

}
