/*
 * Holds one negotiation message (ids, two 16-bit masks, a date and a text) and converts it to and
 * from a big-endian byte layout through serialise and deserialise. getSerialiseTaille gives the
 * exact buffer size that serialise fills: a fixed 23-byte header followed by the text bytes in the
 * caller's charset. Both directions must use the same charset, or the encoded text length will not
 * match. The byte-array constructor fills every field by calling deserialise, while the other
 * constructor takes the values directly.
 */
package com.syvelia.conspiracy.conteneur;

import com.syvelia.conspiracy.messagerie.RequeteException;

import java.nio.charset.Charset;

public class InfoNegociationOLD implements IInfoConteneur {

	private static final long serialVersionUID = -453851262376269626L;
	/**
	 * Header size: 8 bytes for the id, 4 for the game id, 1 for the source empire, 2 per mask, 4
	 * for the date and 2 for the text length, 23 bytes in total.
	 */
	private static final int tailleInfoNego = 8 + 4 + 1 + 2 + 2 + 4 + 2;

	protected long _idNego;

	protected int _idPartie;
	protected int _idEmpireSrc;
	protected short _masqueDest;
	protected short _masqueLu;

	protected int _date;

	protected String _texte;

	public InfoNegociationOLD(long idNego, int idPartie, int idEmpireSrc, short masqueDest,
			short masqueLu, int date, String texte) {
		_idNego = idNego;
		_idPartie = idPartie;
		_idEmpireSrc = idEmpireSrc;
		_masqueDest = masqueDest;
		_masqueLu = masqueLu;

		_date = date;

		_texte = texte;
	}

	/**
	 * Fields keep their defaults until deserialise overwrites all of them from the frame.
	 */
	public InfoNegociationOLD(byte[] tramesPart, int posInit, Charset pEncodage)
			throws RequeteException {
	    super();
		deserialise(tramesPart, posInit, pEncodage);
	}

	public long getId() {
		return _idNego;
	}

	public int getIdPartie() {
		return _idPartie;
	}

	public int getIdEmpireSrc() {
		return _idEmpireSrc;
	}

	public short getMasqueDest() {
		return _masqueDest;
	}

	/**
	 * True when all 16 mask bits are set, that is when the stored short is -1 (FF FF on the wire).
	 */
	public boolean isMasqueResolution() {
		return (_masqueDest == -1);
	}
	
	public short getMasqueLu() {
		return _masqueLu;
	}

	public int getDate() {
		return _date;
	}

	public String getTexte() {
		return _texte;
	}

	/**
	 * Requires a non-null text, since the text is encoded to count its bytes; a text encoding to 5
	 * bytes gives 23 + 5 = 28.
	 */
	@Override
	public int getSerialiseTaille(Charset pEncodage) {
		return _texte.getBytes(pEncodage).length + tailleInfoNego;
	}

	@Override
	public byte[] serialise(Charset pEncodage) {
		int index = 0;
		byte[] data = new byte[getSerialiseTaille(pEncodage)];
		data[index++] = (byte) ((_idNego >> 56) & 0xFF);
		data[index++] = (byte) ((_idNego >> 48) & 0xFF);
		data[index++] = (byte) ((_idNego >> 40) & 0xFF);
		data[index++] = (byte) ((_idNego >> 32) & 0xFF);
		data[index++] = (byte) ((_idNego >> 24) & 0xFF);
		data[index++] = (byte) ((_idNego >> 16) & 0xFF);
		data[index++] = (byte) ((_idNego >> 8) & 0xFF);
		data[index++] = (byte) (_idNego & 0xFF);

		data[index++] = (byte) ((_idPartie >> 24) & 0xFF);
		data[index++] = (byte) ((_idPartie >> 16) & 0xFF);
		data[index++] = (byte) ((_idPartie >> 8) & 0xFF);
		data[index++] = (byte) (_idPartie & 0xFF);

		// Only the low byte is written, and deserialise reads it back sign-extended, so only
		// values -128..127 come back unchanged; 200 would come back as -56.
		data[index++] = (byte) (_idEmpireSrc & 0xFF);
		data[index++] = (byte) ((_masqueDest >> 8) & 0xFF);
		data[index++] = (byte) (_masqueDest & 0xFF);
		
		data[index++] = (byte) ((_masqueLu >> 8) & 0xFF);
		data[index++] = (byte) (_masqueLu & 0xFF);

		data[index++] = (byte) ((_date >> 24) & 0xFF);
		data[index++] = (byte) ((_date >> 16) & 0xFF);
		data[index++] = (byte) ((_date >> 8) & 0xFF);
		data[index++] = (byte) (_date & 0xFF);

		// The text is encoded again here, so its byte count matches the one getSerialiseTaille
		// used only when both get the same charset.
		byte[] bytesText = _texte.getBytes(pEncodage);
		int tailleText = bytesText.length;
		// The 16-bit length prefix holds 0..65535, and deserialise reads exactly that many text
		// bytes after it.
		data[index++] = (byte) ((tailleText >> 8) & 0xFF);
		data[index++] = (byte) (tailleText & 0xFF);
		System.arraycopy(bytesText, 0, data, index, tailleText);

		return data;
	}

	/**
	 * Reads the same layout starting at posInit; from there the frame must hold 23 bytes plus the
	 * announced text length, or an ArrayIndexOutOfBoundsException is raised with the fields only
	 * partly overwritten.
	 */
	@Override
	public void deserialise(byte[] tramesPart, int posInit, Charset pEncodage)
			throws RequeteException {
		int tailleTexte;
		int index = posInit;
		_idNego = 0L;
		_idNego += ((long) (tramesPart[index++] & 0xFF) << 56);
		_idNego += ((long) (tramesPart[index++] & 0xFF) << 48);
		_idNego += ((long) (tramesPart[index++] & 0xFF) << 40);
		_idNego += ((long) (tramesPart[index++] & 0xFF) << 32);
		_idNego += ((long) (tramesPart[index++] & 0xFF) << 24);
		_idNego += ((long) (tramesPart[index++] & 0xFF) << 16);
		_idNego += ((long) (tramesPart[index++] & 0xFF) << 8);
		_idNego += (tramesPart[index++] & 0xFF);

		_idPartie = 0;
		_idPartie += (tramesPart[index++] & 0xFF) << 24;
		_idPartie += (tramesPart[index++] & 0xFF) << 16;
		_idPartie += (tramesPart[index++] & 0xFF) << 8;
		_idPartie += (tramesPart[index++] & 0xFF);
		
		_idEmpireSrc = tramesPart[index++];
		
		_masqueDest = 0;
		// The compound += narrows the int result back to short, so bytes FF FF give 65535, which
		// is stored as -1.
		_masqueDest += (tramesPart[index++] & 0xFF) << 8;
		_masqueDest += (tramesPart[index++] & 0xFF);

		_masqueLu = 0;
		_masqueLu += (tramesPart[index++] & 0xFF) << 8;
		_masqueLu += (tramesPart[index++] & 0xFF);

		_date = 0;
		_date += (tramesPart[index++] & 0xFF) << 24;
		_date += (tramesPart[index++] & 0xFF) << 16;
		_date += (tramesPart[index++] & 0xFF) << 8;
		_date += (tramesPart[index++] & 0xFF);

		tailleTexte = 0;
		tailleTexte += (tramesPart[index++] & 0xFF) << 8;
		tailleTexte += (tramesPart[index++] & 0xFF);

		byte[] bytesText = new byte[tailleTexte];
		System.arraycopy(tramesPart, index, bytesText, 0, tailleTexte);

		_texte = new String(bytesText, 0, tailleTexte, pEncodage);
	}

	/**
	 * Mixes every field that equals compares, folding the 64-bit id by XOR of its two halves, so
	 * equal objects hash equally.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + _date;
		result = prime * result + _idEmpireSrc;
		result = prime * result + (int) (_idNego ^ (_idNego >>> 32));
		result = prime * result + _idPartie;
		result = prime * result + _masqueDest;
		result = prime * result + _masqueLu;
		result = prime * result + ((_texte == null) ? 0 : _texte.hashCode());
		return result;
	}

	/**
	 * Only instances of exactly this class can be equal, and two null texts count as equal.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		InfoNegociationOLD other = (InfoNegociationOLD) obj;
		if (_date != other._date)
			return false;
		if (_idEmpireSrc != other._idEmpireSrc)
			return false;
		if (_idNego != other._idNego)
			return false;
		if (_idPartie != other._idPartie)
			return false;
		if (_masqueDest != other._masqueDest)
			return false;
		if (_masqueLu != other._masqueLu)
			return false;
		if (_texte == null) {
			if (other._texte != null)
				return false;
		} else if (!_texte.equals(other._texte))
			return false;
		return true;
	}

}
