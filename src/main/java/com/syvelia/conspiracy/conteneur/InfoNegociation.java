/*
 * Holds one negotiation message within a game (its text, source empire, two int masks and an int
 * date) and converts it to and from a big-endian byte layout through IInfoConteneur. The layout is
 * an 8-byte id, a 4-byte game id, a 1-byte source empire, three 4-byte ints, then a 2-byte text
 * length followed by the text bytes. deserialise reads the same order from an offset and throws
 * RequeteException with MSG_CORROMPU when the text length exceeds the bytes left. The fields are
 * protected, so subclasses can set them directly, while equals accepts only exactly the same
 * class.
 */
package com.syvelia.conspiracy.conteneur;

import com.syvelia.conspiracy.messagerie.RequeteConst;
import com.syvelia.conspiracy.messagerie.RequeteException;

import java.nio.charset.Charset;

public class InfoNegociation implements IInfoConteneur {
	private static final long serialVersionUID = -453851262376269626L;

	/**
	 * 27 = 8 + 4 + 1 + 4 + 4 + 4 + 2, every fixed-width field before the text bytes.
	 */
	private static final int tailleInfoNego = 27;

	protected long _idNego;
	protected int _idPartie;
	protected int _idEmpireSrc;
	protected int _masqueDest;
	protected int _masqueLu;
	protected int _date;
	protected String _texte;

	public InfoNegociation(long id, int idp, int idEmpireSrc, int md, int ml, int date, String texte) {
		_idNego = id;
		_idPartie = idp;
		_idEmpireSrc = idEmpireSrc;
		_masqueDest = md;
		_masqueLu = ml;
		_date = date;
		_texte = texte;
	}

	/**
	 * Fills the fields through deserialise; a corrupt length makes construction fail with
	 * RequeteException.
	 */
	public InfoNegociation(byte[] data, int offset, Charset charset) throws RequeteException {
		deserialise(data, offset, charset);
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

	public int getMasqueDest() {
		return _masqueDest;
	}

	public boolean isMasqueResolution() {
		// True only when _masqueDest is -1, meaning all 32 bits set, and the text lacks the
		// literal substring tested here; _texte must be non-null.
		return ((_masqueDest == -1) && (_texte.contains("repalce") == false));
	}

	public int getMasqueLu() {
		return _masqueLu;
	}

	public int getDate() {
		return _date;
	}

	public String getTexte() {
		return _texte;
	}

	@Override
	public int getSerialiseTaille(Charset charset) {
		// Buffer size is exact: 27 plus the encoded text length, so a 10-byte text gives 37 bytes.
		return tailleInfoNego + _texte.getBytes(charset).length;
	}

	@Override
	public byte[] serialise(Charset charset) {
		byte[] data = new byte[getSerialiseTaille(charset)];

		int off = 0;

		data[off++] = (byte) ((_idNego >> 56) & 0xFF);
		data[off++] = (byte) ((_idNego >> 48) & 0xFF);
		data[off++] = (byte) ((_idNego >> 40) & 0xFF);
		data[off++] = (byte) ((_idNego >> 32) & 0xFF);
		data[off++] = (byte) ((_idNego >> 24) & 0xFF);
		data[off++] = (byte) ((_idNego >> 16) & 0xFF);
		data[off++] = (byte) ((_idNego >> 8) & 0xFF);
		data[off++] = (byte) ((_idNego >> 0) & 0xFF);

		data[off++] = (byte) ((_idPartie >> 24) & 0xFF);
		data[off++] = (byte) ((_idPartie >> 16) & 0xFF);
		data[off++] = (byte) ((_idPartie >> 8) & 0xFF);
		data[off++] = (byte) ((_idPartie >> 0) & 0xFF);

		// Only the low 8 bits are kept and deserialise sign-extends them, so only -128 to 127
		// round-trip; 200 reads back as -56.
		data[off++] = (byte) (_idEmpireSrc & 0xFF);

		data[off++] = (byte) ((_masqueDest >> 24) & 0xFF);
		data[off++] = (byte) ((_masqueDest >> 16) & 0xFF);
		data[off++] = (byte) ((_masqueDest >> 8) & 0xFF);
		data[off++] = (byte) ((_masqueDest >> 0) & 0xFF);

		data[off++] = (byte) ((_masqueLu >> 24) & 0xFF);
		data[off++] = (byte) ((_masqueLu >> 16) & 0xFF);
		data[off++] = (byte) ((_masqueLu >> 8) & 0xFF);
		data[off++] = (byte) ((_masqueLu >> 0) & 0xFF);

		data[off++] = (byte) ((_date >> 24) & 0xFF);
		data[off++] = (byte) ((_date >> 16) & 0xFF);
		data[off++] = (byte) ((_date >> 8) & 0xFF);
		data[off++] = (byte) ((_date >> 0) & 0xFF);

		byte[] texte = _texte.getBytes(charset);
		int n = texte.length;

		// The length prefix is two unsigned bytes, so it covers 0 to 65535.
		data[off++] = (byte) ((n >> 8) & 0xFF);
		data[off++] = (byte) ((n >> 0) & 0xFF);

		// The text fills the buffer to its end, so off is not advanced after this final copy.
		System.arraycopy(texte, 0, data, off, n);

		return data;
	}

	@Override
	public void deserialise(byte[] data, int offset, Charset charset) throws RequeteException {
		int off = offset;

		_idNego = 0;
		_idNego += ((long) (data[off++] & 0xFF) << 56);
		_idNego += ((long) (data[off++] & 0xFF) << 48);
		_idNego += ((long) (data[off++] & 0xFF) << 40);
		_idNego += ((long) (data[off++] & 0xFF) << 32);
		_idNego += ((long) (data[off++] & 0xFF) << 24);
		_idNego += ((long) (data[off++] & 0xFF) << 16);
		_idNego += ((long) (data[off++] & 0xFF) << 8);
		_idNego += ((long) (data[off++] & 0xFF));

		_idPartie = 0;
		_idPartie += ((data[off++] & 0xFF) << 24);
		_idPartie += ((data[off++] & 0xFF) << 16);
		_idPartie += ((data[off++] & 0xFF) << 8);
		_idPartie += ((data[off++] & 0xFF));

		// Casting to byte keeps the sign that serialise dropped into one byte.
		_idEmpireSrc = (byte) (data[off++]);

		_masqueDest = 0;
		_masqueDest += ((data[off++] & 0xFF) << 24);
		_masqueDest += ((data[off++] & 0xFF) << 16);
		_masqueDest += ((data[off++] & 0xFF) << 8);
		_masqueDest += ((data[off++] & 0xFF));

		_masqueLu = 0;
		_masqueLu += ((data[off++] & 0xFF) << 24);
		_masqueLu += ((data[off++] & 0xFF) << 16);
		_masqueLu += ((data[off++] & 0xFF) << 8);
		_masqueLu += ((data[off++] & 0xFF));

		_date = 0;
		_date += ((data[off++] & 0xFF) << 24);
		_date += ((data[off++] & 0xFF) << 16);
		_date += ((data[off++] & 0xFF) << 8);
		_date += ((data[off++] & 0xFF));

		int n = 0;
		// Both bytes are masked, so n is never negative: 01 00 gives 256. Only the overrun check
		// below is needed.
		n += ((data[off++] & 0xFF) << 8);
		n += ((data[off++] & 0xFF));

		if (n > data.length - off)
			throw new RequeteException(RequeteConst.CodeException.MSG_CORROMPU);
		byte[] texte = new byte[n];
		System.arraycopy(data, off, texte, 0, n);
		_texte = new String(texte, 0, n, charset);
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + _date;
		result = prime * result + _idEmpireSrc;
		// Folds the 64-bit id into an int the way Long.hashCode does.
		result = prime * result + (int) (_idNego ^ (_idNego >>> 32));
		result = prime * result + _idPartie;
		result = prime * result + _masqueDest;
		result = prime * result + _masqueLu;
		result = prime * result + ((_texte == null) ? 0 : _texte.hashCode());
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
		// Exact class match keeps equals symmetric when subclasses add state, since a subclass
		// never equals its parent.
		if (getClass() != obj.getClass()) {
			return false;
		}
		InfoNegociation other = (InfoNegociation) obj;
		if (_date != other._date) {
			return false;
		}
		if (_idEmpireSrc != other._idEmpireSrc) {
			return false;
		}
		if (_idNego != other._idNego) {
			return false;
		}
		if (_idPartie != other._idPartie) {
			return false;
		}
		if (_masqueDest != other._masqueDest) {
			return false;
		}
		if (_masqueLu != other._masqueLu) {
			return false;
		}
		if (_texte == null) {
			if (other._texte != null) {
				return false;
			}
		} else if (!_texte.equals(other._texte)) {
			return false;
		}
		return true;
	}
}
