/*
 * Holds one player's public profile and converts it to and from a big-endian byte layout, through
 * the IInfoConteneur methods, for the messaging layer. serialise sizes its buffer with
 * getSerialiseTaille and then writes the fields in a fixed order. deserialise reads the same order
 * back from any offset and raises RequeteException with MSG_CORROMPU for a bad pseudo length or
 * grade. The byte-array constructor goes through deserialise, so the field order in serialise and
 * deserialise must change together. equals and hashCode both cover all eleven fields, so equal
 * players always hash alike.
 */
package com.syvelia.conspiracy.conteneur;

import com.syvelia.conspiracy.messagerie.RequeteConst;
import com.syvelia.conspiracy.messagerie.RequeteException;

import java.nio.charset.Charset;

public class InfoJoueur implements IInfoConteneur {
	private static final long serialVersionUID = 3182442025059075283L;

	/**
	 * Fixed part of the serialised size; getSerialiseTaille adds the pseudo's encoded length, so
	 * the total depends on the charset passed in.
	 */
	private static final int tailleInfoJoueur = 38;

	private int _id;
	private String _pseudo;
	private long _idAvatar;
	private ConspiracyConst.GradeJoueurEnum _grade;
	private int _fiabilite;
	private int _dateCreation;
	private short _eloClassic;
	private int _rankingClassic;
	private short _eloGunboat;
	private int _rankingGunboat;
	private boolean _bloque;

	public InfoJoueur(int id, String pseudo, long idAvatar, ConspiracyConst.GradeJoueurEnum grade, int fiabilite,
			int dateCreation, short eloClassic, int rankingClassic, short eloGunboat, int rankingGunboat,
			boolean bloque) {
		_id = id;
		_pseudo = pseudo;
		_idAvatar = idAvatar;
		_grade = grade;
		_fiabilite = fiabilite;
		_dateCreation = dateCreation;
		_eloClassic = eloClassic;
		_rankingClassic = rankingClassic;
		_eloGunboat = eloGunboat;
		_rankingGunboat = rankingGunboat;
		_bloque = bloque;
	}

	/**
	 * Builds the player straight from a received buffer; a RequeteException from deserialise
	 * propagates, so no partly filled instance is handed back.
	 */
	public InfoJoueur(byte[] data, int offset, Charset charset) throws RequeteException {
		deserialise(data, offset, charset);
	}

	public int getId() {
		return _id;
	}

	public String getPseudo() {
		return _pseudo;
	}

	public long getIdAvatar() {
		return _idAvatar;
	}

	public ConspiracyConst.GradeJoueurEnum getGrade() {
		return _grade;
	}

	public int getFiabilite() {
		return _fiabilite;
	}

	public int getDateCreation() {
		return _dateCreation;
	}

	public short getEloClassic() {
		return _eloClassic;
	}

	public int getRankingClassic() {
		return _rankingClassic;
	}

	public short getEloGunboat() {
		return _eloGunboat;
	}

	public int getRankingGunboat() {
		return _rankingGunboat;
	}

	public boolean isBloque() {
		return _bloque;
	}

	@Override
	public int getSerialiseTaille(Charset charset) {
		// Encodes the pseudo to count its bytes rather than its characters, which differ for
		// multi-byte charsets; _pseudo must be non-null or this throws NullPointerException.
		return tailleInfoJoueur + _pseudo.getBytes(charset).length;
	}

	@Override
	public byte[] serialise(Charset charset) {
		byte[] data = new byte[getSerialiseTaille(charset)];

		int off = 0;

		// Each int is written most significant byte first: an id of 0x01020304 becomes the bytes
		// 01 02 03 04.
		data[off++] = (byte) ((_id >> 24) & 0xFF);
		data[off++] = (byte) ((_id >> 16) & 0xFF);
		data[off++] = (byte) ((_id >> 8) & 0xFF);
		data[off++] = (byte) ((_id >> 0) & 0xFF);

		byte[] pseudo = _pseudo.getBytes(charset);
		// la longueur du pseudo est stockée sur un octet signé
		byte n = (byte) pseudo.length;

		data[off++] = n;
		// Copies exactly n bytes, the value just stored as the length prefix, so the reader knows
		// where the avatar id starts.
		System.arraycopy(pseudo, 0, data, off, n);
		off += n;

		data[off++] = (byte) ((_idAvatar >> 56) & 0xFF);
		data[off++] = (byte) ((_idAvatar >> 48) & 0xFF);
		data[off++] = (byte) ((_idAvatar >> 40) & 0xFF);
		data[off++] = (byte) ((_idAvatar >> 32) & 0xFF);
		data[off++] = (byte) ((_idAvatar >> 24) & 0xFF);
		data[off++] = (byte) ((_idAvatar >> 16) & 0xFF);
		data[off++] = (byte) ((_idAvatar >> 8) & 0xFF);
		data[off++] = (byte) ((_idAvatar >> 0) & 0xFF);

		// Only the enum ordinal is sent, so reordering or inserting GradeJoueurEnum constants
		// changes how stored bytes decode; deserialise rejects ordinals outside values().
		data[off++] = (byte) (_grade.ordinal());

		data[off++] = (byte) ((_fiabilite >> 24) & 0xFF);
		data[off++] = (byte) ((_fiabilite >> 16) & 0xFF);
		data[off++] = (byte) ((_fiabilite >> 8) & 0xFF);
		data[off++] = (byte) ((_fiabilite >> 0) & 0xFF);

		data[off++] = (byte) ((_dateCreation >> 24) & 0xFF);
		data[off++] = (byte) ((_dateCreation >> 16) & 0xFF);
		data[off++] = (byte) ((_dateCreation >> 8) & 0xFF);
		data[off++] = (byte) ((_dateCreation >> 0) & 0xFF);

		data[off++] = (byte) ((_eloClassic >> 8) & 0xFF);
		data[off++] = (byte) ((_eloClassic >> 0) & 0xFF);

		data[off++] = (byte) ((_rankingClassic >> 24) & 0xFF);
		data[off++] = (byte) ((_rankingClassic >> 16) & 0xFF);
		data[off++] = (byte) ((_rankingClassic >> 8) & 0xFF);
		data[off++] = (byte) ((_rankingClassic >> 0) & 0xFF);

		data[off++] = (byte) ((_eloGunboat >> 8) & 0xFF);
		data[off++] = (byte) ((_eloGunboat >> 0) & 0xFF);

		data[off++] = (byte) ((_rankingGunboat >> 24) & 0xFF);
		data[off++] = (byte) ((_rankingGunboat >> 16) & 0xFF);
		data[off++] = (byte) ((_rankingGunboat >> 8) & 0xFF);
		data[off++] = (byte) ((_rankingGunboat >> 0) & 0xFF);

		// Written as 1 or 0; deserialise treats only 1 as true.
		data[off++] = (byte) (_bloque ? 1 : 0);

		return data;
	}

	@Override
	public void deserialise(byte[] data, int offset, Charset charset) throws RequeteException {
		// off is a local cursor and the method returns nothing, so the number of bytes consumed is
		// not reported to the caller.
		int off = offset;

		_id = 0;
		// Masking with 0xFF before shifting stops sign extension: byte 0x80 adds 128 instead of
		// -128.
		_id += ((data[off++] & 0xFF) << 24);
		_id += ((data[off++] & 0xFF) << 16);
		_id += ((data[off++] & 0xFF) << 8);
		_id += ((data[off++] & 0xFF));

		byte n = data[off++];
		// n is read as a signed byte, so a prefix above 127 comes out negative and is rejected, as
		// is a length that would run past the end of data.
		if ((n < 0) || (n > data.length - off))
			throw new RequeteException(RequeteConst.CodeException.MSG_CORROMPU);
		byte[] pseudo = new byte[n];
		System.arraycopy(data, off, pseudo, 0, n);
		off += n;
		_pseudo = new String(pseudo, 0, n, charset);

		_idAvatar = 0;
		// The cast to long must happen before the shift; an int shifted by 56 uses only 56 mod 32
		// = 24, putting the byte in the wrong place.
		_idAvatar += ((long) (data[off++] & 0xFF) << 56);
		_idAvatar += ((long) (data[off++] & 0xFF) << 48);
		_idAvatar += ((long) (data[off++] & 0xFF) << 40);
		_idAvatar += ((long) (data[off++] & 0xFF) << 32);
		_idAvatar += ((long) (data[off++] & 0xFF) << 24);
		_idAvatar += ((long) (data[off++] & 0xFF) << 16);
		_idAvatar += ((long) (data[off++] & 0xFF) << 8);
		_idAvatar += ((long) (data[off++] & 0xFF));

		byte grade = data[off++];
		if ((grade < 0) || (grade >= ConspiracyConst.GradeJoueurEnum.values().length))
			throw new RequeteException(RequeteConst.CodeException.MSG_CORROMPU);
		_grade = ConspiracyConst.GradeJoueurEnum.values()[grade];

		_fiabilite = 0;
		_fiabilite += ((data[off++] & 0xFF) << 24);
		_fiabilite += ((data[off++] & 0xFF) << 16);
		_fiabilite += ((data[off++] & 0xFF) << 8);
		_fiabilite += ((data[off++] & 0xFF));

		_dateCreation = 0;
		_dateCreation += ((data[off++] & 0xFF) << 24);
		_dateCreation += ((data[off++] & 0xFF) << 16);
		_dateCreation += ((data[off++] & 0xFF) << 8);
		_dateCreation += ((data[off++] & 0xFF));

		// Compound += narrows to short at each step, so bytes FF FE give 0 + 65280 → -256, then
		// -256 + 254 = -2, the same short serialise wrote.
		_eloClassic = 0;
		_eloClassic += ((data[off++] & 0xFF) << 8);
		_eloClassic += ((data[off++] & 0xFF));

		_rankingClassic = 0;
		_rankingClassic += ((data[off++] & 0xFF) << 24);
		_rankingClassic += ((data[off++] & 0xFF) << 16);
		_rankingClassic += ((data[off++] & 0xFF) << 8);
		_rankingClassic += ((data[off++] & 0xFF));

		_eloGunboat = 0;
		_eloGunboat += ((data[off++] & 0xFF) << 8);
		_eloGunboat += ((data[off++] & 0xFF));

		_rankingGunboat = 0;
		_rankingGunboat += ((data[off++] & 0xFF) << 24);
		_rankingGunboat += ((data[off++] & 0xFF) << 16);
		_rankingGunboat += ((data[off++] & 0xFF) << 8);
		_rankingGunboat += ((data[off++] & 0xFF));

		// Any byte other than 1, including corrupted ones, reads as false.
		_bloque = (data[off++] == 1);
	}

	@Override
	public String toString() {
		// Returns only the pseudo, so two players sharing a pseudo print the same.
		return _pseudo;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// 1231 and 1237 are the constants Boolean.hashCode uses for true and false.
		result = prime * result + (_bloque ? 1231 : 1237);
		result = prime * result + _dateCreation;
		result = prime * result + _eloClassic;
		result = prime * result + _eloGunboat;
		result = prime * result + _fiabilite;
		result = prime * result + ((_grade == null) ? 0 : _grade.hashCode());
		result = prime * result + _id;
		// Folds the high and low 32 bits together, as Long.hashCode does.
		result = prime * result + (int) (_idAvatar ^ (_idAvatar >>> 32));
		result = prime * result + ((_pseudo == null) ? 0 : _pseudo.hashCode());
		result = prime * result + _rankingClassic;
		result = prime * result + _rankingGunboat;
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
		// Exact class comparison rather than instanceof, so an instance of a subclass never equals
		// a plain InfoJoueur.
		if (getClass() != obj.getClass()) {
			return false;
		}
		InfoJoueur other = (InfoJoueur) obj;
		if (_bloque != other._bloque) {
			return false;
		}
		if (_dateCreation != other._dateCreation) {
			return false;
		}
		if (_eloClassic != other._eloClassic) {
			return false;
		}
		if (_eloGunboat != other._eloGunboat) {
			return false;
		}
		if (_fiabilite != other._fiabilite) {
			return false;
		}
		if (_grade != other._grade) {
			return false;
		}
		if (_id != other._id) {
			return false;
		}
		if (_idAvatar != other._idAvatar) {
			return false;
		}
		if (_pseudo == null) {
			if (other._pseudo != null) {
				return false;
			}
		} else if (!_pseudo.equals(other._pseudo)) {
			return false;
		}
		if (_rankingClassic != other._rankingClassic) {
			return false;
		}
		if (_rankingGunboat != other._rankingGunboat) {
			return false;
		}
		return true;
	}
}
