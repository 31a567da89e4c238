/*
 * Holds game statistics for one map type: counts of classic and gunboat games in progress and, for
 * each player slot, defeat, victory and draw counts per game mode. It converts them to and from a
 * fixed big-endian byte layout. Objects are built either from values, which the first constructor
 * copies, or from a byte buffer, which the second constructor hands to deserialise. The per-slot
 * arrays hold _nbJoueurs entries in both paths, and the totals methods sum them on each call.
 * serialise writes exactly getSerialiseTaille bytes in the same order deserialise reads them, so
 * the three must change together.
 */
package com.syvelia.conspiracy.conteneur;

import com.syvelia.conspiracy.libDiplomacy.carte.ConspiracyEmpireFactory;
import com.syvelia.conspiracy.libDiplomacy.carte.DiploConst;
import com.syvelia.conspiracy.messagerie.RequeteConst;
import com.syvelia.conspiracy.messagerie.RequeteException;

import java.nio.charset.Charset;
import java.util.Arrays;

public class InfoStatistique implements IInfoConteneur {
	private DiploConst.TypeCarteE _typeCarte;
	private int _nbJoueurs;
	private int _nbClassicEnCours;
	private int _nbGunboatEnCours;
	/**
	 * Each array is indexed by player slot 0 to _nbJoueurs-1; classic and gunboat results are kept
	 * apart so totals can be computed per mode.
	 */
	private int[] _nbClassicDefaites;
	private int[] _nbClassicVictoires;
	private int[] _nbClassicNuls;
	private int[] _nbGunboatDefaites;
	private int[] _nbGunboatVictoires;
	private int[] _nbGunboatNuls;
	
	private static final int tailleInfoStatistique 
		= 1 + 4 + 4 + 4 + 0;
		
	
	public InfoStatistique(DiploConst.TypeCarteE typeCarteS, int nbClassicEnCoursS, int nbGunboatEnCoursS, int[] nbClassicDefaitesS, 
			int[] nbClassicVictoiresS, int[] nbClassicNulsS, int []nbGunboatDefaitesS, int []nbGunboatVictoiresS, int []nbGunboatNulsS) {
		_typeCarte = typeCarteS;
		// The slot count comes from the map type, not from the argument arrays. Each array must
		// hold at least that many entries or System.arraycopy throws IndexOutOfBoundsException,
		// and extra entries are ignored.
		_nbJoueurs = ConspiracyEmpireFactory.getNbJoueurs(typeCarteS);
		_nbClassicEnCours = nbClassicEnCoursS;
		_nbGunboatEnCours = nbGunboatEnCoursS;
		_nbClassicDefaites = new int[_nbJoueurs];
		_nbClassicVictoires = new int[_nbJoueurs];
		_nbClassicNuls = new int[_nbJoueurs];
		_nbGunboatDefaites = new int[_nbJoueurs];
		_nbGunboatVictoires = new int[_nbJoueurs];
		_nbGunboatNuls = new int[_nbJoueurs];
		// Copies rather than keeping the caller's arrays, so later changes by the caller do not
		// reach this object.
		System.arraycopy(nbClassicDefaitesS, 0, _nbClassicDefaites, 0, _nbJoueurs);
		System.arraycopy(nbClassicVictoiresS, 0, _nbClassicVictoires, 0, _nbJoueurs);
		System.arraycopy(nbClassicNulsS, 0, _nbClassicNuls, 0, _nbJoueurs);
		System.arraycopy(nbGunboatDefaitesS, 0, _nbGunboatDefaites, 0, _nbJoueurs);
		System.arraycopy(nbGunboatVictoiresS, 0, _nbGunboatVictoires, 0, _nbJoueurs);
		System.arraycopy(nbGunboatNulsS, 0, _nbGunboatNuls, 0, _nbJoueurs);
	}
	
	/**
	 * Fills every field by decoding laData from aPartirDe; a corrupt map type or player count
	 * raises RequeteException.
	 */
	public InfoStatistique(byte[] laData, int aPartirDe, Charset chrst)
			throws RequeteException {
		deserialise(laData, aPartirDe, chrst);
	}
		
	public DiploConst.TypeCarteE getTypeCarte() {
		return _typeCarte;
	}
	
	public int getNbJoueurs() {
		return _nbJoueurs;
	}
		
	public int getNbClassicEnCours() {
		return _nbClassicEnCours;
	}
	
	public int getNbGunboatEnCours() {
		return _nbGunboatEnCours;
	}
	
	/**
	 * Counts every finished game result recorded for all slots in both modes by adding the six
	 * per-array totals together.
	 */
	public int getNbPartiesTerminees() {
		return getTotalClassicVictoires() + getTotalClassicNuls() + getTotalClassicDefaites() 
			+ getTotalGunboatVictoires() + getTotalGunboatNuls() + getTotalGunboatDefaites();
	}
	
	/**
	 * Recomputed on each call by summing the array; with zero slots the result is 0.
	 */
	public int getTotalClassicDefaites() {
		int nb = 0;
		for (int i : _nbClassicDefaites) {
			nb += i;
		}
		return nb;		
	}
	
	/**
	 * Returns the stored array itself, so writes through it change this object and its serialised
	 * form, hash and equality.
	 */
	public int[] getTabClassicDefaites() {
		return _nbClassicDefaites;
	}
	
	public int getTotalClassicVictoires() {
		int nb = 0;
		for (int i : _nbClassicVictoires) {
			nb += i;
		}
		return nb;		
	}
	
	public int[] getTabClassicVictoires() {
		return _nbClassicVictoires;
	}
	
	public int getTotalClassicNuls() {
		int nb = 0;
		for (int i : _nbClassicNuls) {
			nb += i;
		}
		return nb;		
	}
	
	public int[] getTabClassicNuls() {
		return _nbClassicNuls;
	}

	
	public int getTotalGunboatDefaites() {
		int nb = 0;
		for (int i : _nbGunboatDefaites) {
			nb += i;
		}
		return nb;		
	}
	
	public int[] getTabGunboatDefaites() {
		return _nbGunboatDefaites;
	}
	
	public int getTotalGunboatVictoires() {
		int nb = 0;
		for (int i : _nbGunboatVictoires) {
			nb += i;
		}
		return nb;		
	}
	
	public int[] getTabGunboatVictoires() {
		return _nbGunboatVictoires;
	}
	
	public int getTotalGunboatNuls() {
		int nb = 0;
		for (int i : _nbGunboatNuls) {
			nb += i;
		}
		return nb;		
	}
	
	public int[] getTabGunboatNuls() {
		return _nbGunboatNuls;
	}
	
	/**
	 * 13 header bytes (1 for the map type, then three 4-byte ints) plus six 4-byte counts per
	 * slot; for example 2 slots give 13 + 48 = 61 bytes. The charset is not used because every
	 * field is fixed width.
	 */
	@Override
	public int getSerialiseTaille(Charset charset) {
		return 1 + 4 + 4 + 4 + (4 * _nbJoueurs * 6);
	}

	
	@Override
	public byte[] serialise(Charset charset) {
		byte[] octets;
		int offset;
		
		octets = new byte[getSerialiseTaille(charset)];
		// The map type is written as its enum ordinal in a single byte, so deserialise depends on
		// the enum constant order staying the same.
		octets[0] = (byte) (_typeCarte.ordinal() & 0xFF);		
		// Integers are stored big-endian: most significant byte first, each byte masked to its low
		// 8 bits.
		octets[1] = (byte) ((_nbJoueurs >> 24) & 0xFF);
		octets[2] = (byte) ((_nbJoueurs >> 16) & 0xFF);
		octets[3] = (byte) ((_nbJoueurs >> 8) & 0xFF);
		octets[4] = (byte) (_nbJoueurs & 0xFF);
		octets[5] = (byte) ((_nbClassicEnCours >> 24) & 0xFF);
		octets[6] = (byte) ((_nbClassicEnCours >> 16) & 0xFF);
		octets[7] = (byte) ((_nbClassicEnCours >> 8) & 0xFF);
		octets[8] = (byte) (_nbClassicEnCours & 0xFF);
		octets[9] = (byte) ((_nbGunboatEnCours >> 24) & 0xFF);
		octets[10] = (byte) ((_nbGunboatEnCours >> 16) & 0xFF);
		octets[11] = (byte) ((_nbGunboatEnCours >> 8) & 0xFF);
		octets[12] = (byte) (_nbGunboatEnCours & 0xFF);

		// The per-slot block starts after the 13-byte header. Each slot writes its six counts as
		// defeats, victories and draws for classic, then the same three for gunboat, 24 bytes per
		// slot.
		offset = 13;
		for (int joueur = 0; joueur < _nbJoueurs; ++joueur) {
			octets[offset++] = (byte) ((_nbClassicDefaites[joueur] >> 24) & 0xFF);
			octets[offset++] = (byte) ((_nbClassicDefaites[joueur] >> 16) & 0xFF);
			octets[offset++] = (byte) ((_nbClassicDefaites[joueur] >> 8) & 0xFF);
			octets[offset++] = (byte) (_nbClassicDefaites[joueur] & 0xFF); 
			octets[offset++] = (byte) ((_nbClassicVictoires[joueur] >> 24) & 0xFF); 
			octets[offset++] = (byte) ((_nbClassicVictoires[joueur] >> 16) & 0xFF); 
			octets[offset++] = (byte) ((_nbClassicVictoires[joueur] >> 8) & 0xFF); 
			octets[offset++] = (byte) (_nbClassicVictoires[joueur] & 0xFF); 
			octets[offset++] = (byte) ((_nbClassicNuls[joueur] >> 24) & 0xFF); 
			octets[offset++] = (byte) ((_nbClassicNuls[joueur] >> 16) & 0xFF); 
			octets[offset++] = (byte) ((_nbClassicNuls[joueur] >> 8) & 0xFF); 
			octets[offset++] = (byte) (_nbClassicNuls[joueur] & 0xFF); 
			octets[offset++] = (byte) ((_nbGunboatDefaites[joueur] >> 24) & 0xFF); 
			octets[offset++] = (byte) ((_nbGunboatDefaites[joueur] >> 16) & 0xFF); 
			octets[offset++] = (byte) ((_nbGunboatDefaites[joueur] >> 8) & 0xFF); 
			octets[offset++] = (byte) (_nbGunboatDefaites[joueur] & 0xFF); 
			octets[offset++] = (byte) ((_nbGunboatVictoires[joueur] >> 24) & 0xFF); 
			octets[offset++] = (byte) ((_nbGunboatVictoires[joueur] >> 16) & 0xFF); 
			octets[offset++] = (byte) ((_nbGunboatVictoires[joueur] >> 8) & 0xFF); 
			octets[offset++] = (byte) (_nbGunboatVictoires[joueur] & 0xFF); 
			octets[offset++] = (byte) ((_nbGunboatNuls[joueur] >> 24) & 0xFF); 
			octets[offset++] = (byte) ((_nbGunboatNuls[joueur] >> 16) & 0xFF); 
			octets[offset++] = (byte) ((_nbGunboatNuls[joueur] >> 8) & 0xFF); 
			octets[offset++] = (byte) (_nbGunboatNuls[joueur] & 0xFF);
		}
		
		return octets;
	}

	
	@Override
	public void deserialise(byte[] laData, int aPartirDe, Charset chrst)
			throws RequeteException {
		// offset is a position in the whole buffer, starting at aPartirDe, so the length check
		// further down measures the bytes left after it.
		int offset = aPartirDe;
		
		int typeCarte;
		// Masking with 0xFF reads the byte as unsigned 0 to 255, so the range check only has to
		// reject values at or beyond the number of enum constants.
		typeCarte = ((int) laData[offset]) & 0xFF;
		offset++;
		if (typeCarte < 0 || typeCarte >= DiploConst.TypeCarteE.values().length) {
			throw new RequeteException(RequeteConst.CodeException.MSG_CORROMPU);
		}
		_typeCarte = DiploConst.TypeCarteE.values()[typeCarte];
		_nbJoueurs = 0;
		
		// Rebuilds the big-endian int; the mask stops a negative byte from sign-extending. For
		// example, bytes 00 00 01 02 give 258, and a byte 0xFF contributes 255 rather than -1.
		_nbJoueurs 
		+= ((((int) laData[offset]) & 0xFF) << 24)
		+ ((((int) laData[offset + 1]) & 0xFF) << 16)
		+ ((((int) laData[offset + 2]) & 0xFF) << 8)
		+ (((int) laData[offset + 3]) & 0xFF);
		offset += 4;
		
		_nbClassicEnCours = 0;
		_nbClassicEnCours 
			+= ((((int) laData[offset]) & 0xFF) << 24)
			+ ((((int) laData[offset + 1]) & 0xFF) << 16)
			+ ((((int) laData[offset + 2]) & 0xFF) << 8)
			+ (((int) laData[offset + 3]) & 0xFF);
		offset += 4;

		_nbGunboatEnCours = 0;
		_nbGunboatEnCours 
			+= ((((int) laData[offset]) & 0xFF) << 24)
			+ ((((int) laData[offset + 1]) & 0xFF) << 16)
			+ ((((int) laData[offset + 2]) & 0xFF) << 8)
			+ (((int) laData[offset + 3]) & 0xFF);
		offset += 4;
		
		// The count is checked before any allocation: a negative value, or one needing more than
		// the remaining bytes, is refused. The product is taken in long so a huge count cannot
		// wrap around; for example 3 slots need 72 bytes after offset.
		if (_nbJoueurs < 0 || (long) _nbJoueurs * 4L * 6L > (long) laData.length - offset) {
			throw new RequeteException(RequeteConst.CodeException.MSG_CORROMPU);
		}
		
		_nbClassicDefaites = new int[_nbJoueurs];
		_nbClassicVictoires = new int[_nbJoueurs];
		_nbClassicNuls = new int[_nbJoueurs];
		_nbGunboatDefaites = new int[_nbJoueurs];
		_nbGunboatVictoires = new int[_nbJoueurs];
		_nbGunboatNuls = new int[_nbJoueurs];
		
		// Reads slot blocks in the same field order serialise writes them, advancing offset by 4
		// after each count.
		for (int j = 0; j < _nbJoueurs; ++j) {
			_nbClassicDefaites[j] = 0;
			_nbClassicDefaites[j] += ((((int) laData[offset]) & 0xFF) << 24)
			+ ((((int) laData[offset + 1]) & 0xFF) << 16)
			+ ((((int) laData[offset + 2]) & 0xFF) << 8)
			+ (((int) laData[offset + 3]) & 0xFF);
			offset += 4;
			
			_nbClassicVictoires[j] = 0;
			_nbClassicVictoires[j] += ((((int) laData[offset]) & 0xFF) << 24)
					+ ((((int) laData[offset + 1]) & 0xFF) << 16)
					+ ((((int) laData[offset + 2]) & 0xFF) << 8)
					+ (((int) laData[offset + 3]) & 0xFF);
			offset += 4;

			_nbClassicNuls[j] = 0;
			_nbClassicNuls[j] += ((((int) laData[offset]) & 0xFF) << 24)
					+ ((((int) laData[offset + 1]) & 0xFF) << 16)
					+ ((((int) laData[offset + 2]) & 0xFF) << 8)
					+ (((int) laData[offset + 3]) & 0xFF);
			offset += 4;			
					
			_nbGunboatDefaites[j] = 0;
			_nbGunboatDefaites[j] += ((((int) laData[offset]) & 0xFF) << 24)
					+ ((((int) laData[offset + 1]) & 0xFF) << 16)
					+ ((((int) laData[offset + 2]) & 0xFF) << 8)
					+ (((int) laData[offset + 3]) & 0xFF);
			offset += 4;
					
			_nbGunboatVictoires[j] = 0;
			_nbGunboatVictoires[j] += ((((int) laData[offset]) & 0xFF) << 24)
					+ ((((int) laData[offset + 1]) & 0xFF) << 16)
					+ ((((int) laData[offset + 2]) & 0xFF) << 8)
					+ (((int) laData[offset + 3]) & 0xFF);
			offset += 4;

			_nbGunboatNuls[j] = 0;
			_nbGunboatNuls[j] += ((((int) laData[offset]) & 0xFF) << 24)
					+ ((((int) laData[offset + 1]) & 0xFF) << 16)
					+ ((((int) laData[offset + 2]) & 0xFF) << 8)
					+ (((int) laData[offset + 3]) & 0xFF);
			offset += 4;					
		}	
	}

	
	@Override
	public int hashCode() {
		// Combines the same ten fields that equals compares, array contents included, so equal
		// objects give equal hashes.
		final int prime = 31;
		int result = 1;
		result = prime * result + Arrays.hashCode(_nbClassicDefaites);
		result = prime * result + _nbClassicEnCours;
		result = prime * result + Arrays.hashCode(_nbClassicNuls);
		result = prime * result + Arrays.hashCode(_nbClassicVictoires);
		result = prime * result + Arrays.hashCode(_nbGunboatDefaites);
		result = prime * result + _nbGunboatEnCours;
		result = prime * result + Arrays.hashCode(_nbGunboatNuls);
		result = prime * result + Arrays.hashCode(_nbGunboatVictoires);
		result = prime * result + _nbJoueurs;
		result = prime * result + ((_typeCarte == null) ? 0 : _typeCarte.hashCode());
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
		// Exact class comparison means an instance of a subclass is never equal to an
		// InfoStatistique.
		if (getClass() != obj.getClass()) {
			return false;
		}
		InfoStatistique other = (InfoStatistique) obj;
		// Arrays.equals compares contents, so two objects built from separate but identical arrays
		// are equal.
		if (!Arrays.equals(_nbClassicDefaites, other._nbClassicDefaites)) {
			return false;
		}
		if (_nbClassicEnCours != other._nbClassicEnCours) {
			return false;
		}
		if (!Arrays.equals(_nbClassicNuls, other._nbClassicNuls)) {
			return false;
		}
		if (!Arrays.equals(_nbClassicVictoires, other._nbClassicVictoires)) {
			return false;
		}
		if (!Arrays.equals(_nbGunboatDefaites, other._nbGunboatDefaites)) {
			return false;
		}
		if (_nbGunboatEnCours != other._nbGunboatEnCours) {
			return false;
		}
		if (!Arrays.equals(_nbGunboatNuls, other._nbGunboatNuls)) {
			return false;
		}
		if (!Arrays.equals(_nbGunboatVictoires, other._nbGunboatVictoires)) {
			return false;
		}
		if (_nbJoueurs != other._nbJoueurs) {
			return false;
		}
		if (_typeCarte != other._typeCarte) {
			return false;
		}
		return true;
	}

	private static final long serialVersionUID = -5005943532292722510L;
}
