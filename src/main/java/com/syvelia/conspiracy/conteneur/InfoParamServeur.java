/*
 * Carries server parameters and game statistics and converts them to and from a big-endian byte
 * layout. These are a reliability threshold, a game count, counts by language, map type and
 * duration, and each duration's movement and adjustment times. The first constructor sizes every
 * array from the enums and fills the durations from each GameDurationE constant, the copy
 * constructor duplicates another instance, and the byte-array constructor rebuilds everything
 * through deserialise. The setters and no-argument getters pass arrays by reference, so caller and
 * object share them. After deserialise, array lengths follow the counts in the frame rather than
 * the enum sizes.
 */
package com.syvelia.conspiracy.conteneur;

import com.syvelia.conspiracy.libDiplomacy.carte.DiploConst;
import com.syvelia.conspiracy.messagerie.RequeteException;

import java.nio.charset.Charset;
import java.util.Arrays;

/**
 * Informations du serveur Diplo.
 */
public class InfoParamServeur implements IInfoConteneur {

	private static final long serialVersionUID = 7042193707518190882L;
	/**
	 * Fixed part of the layout: 4 bytes each for the threshold and the game count, plus one count
	 * byte before each of the three array sections.
	 */
	private static final int tailleInfoParamServeur = 4 + 4 + 1 + 1 + 1;

	// CST
	/**
	 * seuil de fiabilité
	 */
	private int _seuilFiabilite;

	// Multi
	/**
	 * Nombre de parties
	 */
	private int _nbParties;

	// STAT
	/**
	 * indice 0 pour muet
	 */
	private int[] _statLangue;
	/**
	 * Counts per map type, indexed by TypeCarteE ordinal when built by the first constructor.
	 */
	private int[] _statCarte;
	/**
	 * Counts per game duration, indexed by GameDurationE ordinal; it shares its index with the two
	 * duration-time arrays below.
	 */
	private int[] _statDuree;

	//CST
	private int[] _dureeMvt;
	/**
	 * Together with _dureeMvt, holds per duration the values of getDureeAjust and getDureeMvt;
	 * serialise indexes both by _statDuree's positions, so they must be at least as long.
	 */
	private int[] _dureeAjust;

	public InfoParamServeur(int pSeuilF) {
		_seuilFiabilite = pSeuilF;
		_nbParties = 0;
		_statLangue = new int[ConspiracyConst.LangueEnum.values().length];
		_statCarte = new int[DiploConst.TypeCarteE.values().length];
		_statDuree = new int[DiploConst.GameDurationE.values().length];
		_dureeMvt = new int[DiploConst.GameDurationE.values().length];
		_dureeAjust = new int[DiploConst.GameDurationE.values().length];
		// Index i is the constant's ordinal, so entry i of each duration array describes the same
		// duration.
		for (int i = 0; i < DiploConst.GameDurationE.values().length; i++) {
			_dureeMvt[i] = DiploConst.GameDurationE.values()[i].getDureeMvt();
			_dureeAjust[i] = DiploConst.GameDurationE.values()[i].getDureeAjust();
		}
	}

	/**
	 * Copy lengths come from the enums, not from pInfo's arrays, so pInfo's arrays must be at
	 * least enum-sized; longer ones are truncated. The new arrays are independent of pInfo's.
	 */
	public InfoParamServeur(InfoParamServeur pInfo) {
		_seuilFiabilite = pInfo.getSeuilFiabilite();
		_nbParties = pInfo.getNbParties();
		_statLangue = new int[ConspiracyConst.LangueEnum.values().length];
		_statCarte = new int[DiploConst.TypeCarteE.values().length];
		_statDuree = new int[DiploConst.GameDurationE.values().length];
		_dureeMvt = new int[DiploConst.GameDurationE.values().length];
		_dureeAjust = new int[DiploConst.GameDurationE.values().length];
		System.arraycopy(pInfo.getStatLangue(), 0, _statLangue, 0, ConspiracyConst.LangueEnum.values().length);
		System.arraycopy(pInfo.getStatCarte(), 0, _statCarte, 0, DiploConst.TypeCarteE.values().length);
		System.arraycopy(pInfo.getStatDuree(), 0, _statDuree, 0, DiploConst.GameDurationE.values().length);
		System.arraycopy(pInfo.getDureeMvt(), 0, _dureeMvt, 0, DiploConst.GameDurationE.values().length);
		System.arraycopy(pInfo.getDureeAjust(), 0, _dureeAjust, 0, DiploConst.GameDurationE.values().length);
	}

	public InfoParamServeur(byte[] tramesPart, int posInit, Charset pEncodage) throws RequeteException {
		super();
		deserialise(tramesPart, posInit, pEncodage);
	}

	// CST
	public int getSeuilFiabilite() {
		return _seuilFiabilite;
	}

	// MULTI
	public void setNbParties(int pNb) {
		_nbParties = pNb;
	}

	public int getNbParties() {
		return _nbParties;
	}

	// SET
	public void setStatLangue(int[] pInfo) {
		// Stores the caller's array itself, so later changes by the caller show through here and
		// in serialise.
		_statLangue = pInfo;
	}

	public void setStatCarte(int[] pInfo) {
		_statCarte = pInfo;
	}

	public void setStatDuree(int[] pInfo) {
		_statDuree = pInfo;
	}

	// GET
	public int[] getStatLangue() {
		return _statLangue;
	}

	/**
	 * Reads by MUET's ordinal, which holds only while _statLangue is indexed by LangueEnum
	 * ordinals.
	 */
	public int getStatLangueGunboat() {
		return _statLangue[ConspiracyConst.LangueEnum.MUET.ordinal()];
	}

	/**
	 * Takes min(pNb, length - 1) values and leaves the remaining slots zero; with 4 stored entries
	 * and pNb 5, res gets entries 1..3 and then 0. A negative pNb raises
	 * NegativeArraySizeException.
	 */
	public int[] getStatLangue(int pNb) {
		int[] res = new int[pNb];
		// la copie commence après l'indice 0 (muet)
		System.arraycopy(_statLangue, 1, res, 0, (pNb > _statLangue.length - 1) ? _statLangue.length - 1 : pNb);
		return res;
	}

	public int[] getStatCarte() {
		return _statCarte;
	}

	/**
	 * Copies the first min(pNb, length) counts, so a pNb larger than the stored array pads the
	 * result with zeros.
	 */
	public int[] getStatCarte(int pNb) {
		int[] res = new int[pNb];
		System.arraycopy(_statCarte, 0, res, 0, (pNb > _statCarte.length) ? _statCarte.length : pNb);
		return res;
	}

	public int[] getStatDuree() {
		return _statDuree;
	}

	/**
	 * Follows the same padding rule as getStatCarte(int).
	 */
	public int[] getStatDuree(int pNb) {
		int[] res = new int[pNb];
		System.arraycopy(_statDuree, 0, res, 0, (pNb > _statDuree.length) ? _statDuree.length : pNb);
		return res;
	}

	public int[] getDureeMvt() {
		return _dureeMvt;
	}

	public int[] getDureeMvt(int pNb) {
		return _dureeMvt;
	}

	public int[] getDureeAjust() {
		return _dureeAjust;
	}

	public int[] getDureeAjust(int pNb) {
		return _dureeAjust;
	}

	/**
	 * Size is 11 bytes plus 4 per language and map entry and 12 per duration entry; with 3
	 * languages, 2 maps and 4 durations that is 11 + (3 + 2 + 12) * 4 = 79.
	 */
	@Override
	public int getSerialiseTaille(Charset pEncodage) {
		return tailleInfoParamServeur + (_statLangue.length + _statCarte.length + _statDuree.length * 3) * 4;
	}

	@Override
	public byte[] serialise(Charset pEncodage) {
		int index = 0;
		byte[] data = new byte[getSerialiseTaille(pEncodage)];
		data[index++] = (byte) ((_seuilFiabilite >> 24) & 0xFF);
		data[index++] = (byte) ((_seuilFiabilite >> 16) & 0xFF);
		data[index++] = (byte) ((_seuilFiabilite >> 8) & 0xFF);
		data[index++] = (byte) (_seuilFiabilite & 0xFF);

		data[index++] = (byte) ((_nbParties >> 24) & 0xFF);
		data[index++] = (byte) ((_nbParties >> 16) & 0xFF);
		data[index++] = (byte) ((_nbParties >> 8) & 0xFF);
		data[index++] = (byte) (_nbParties & 0xFF);

		// Each count is one byte, so a section must stay below 256 entries for deserialise to read
		// the same number back.
		data[index++] = (byte) (_statLangue.length & 0xFF);
		for (int info : _statLangue) {
			data[index++] = (byte) ((info >> 24) & 0xFF);
			data[index++] = (byte) ((info >> 16) & 0xFF);
			data[index++] = (byte) ((info >> 8) & 0xFF);
			data[index++] = (byte) (info & 0xFF);
		}
		data[index++] = (byte) (_statCarte.length & 0xFF);
		for (int info : _statCarte) {
			data[index++] = (byte) ((info >> 24) & 0xFF);
			data[index++] = (byte) ((info >> 16) & 0xFF);
			data[index++] = (byte) ((info >> 8) & 0xFF);
			data[index++] = (byte) (info & 0xFF);
		}
		data[index++] = (byte) (_statDuree.length & 0xFF);
		// Each duration writes its count, movement time and adjustment time together, 12 bytes per
		// entry, which is why deserialise reads the three arrays in one loop.
		for (int i = 0; i < _statDuree.length; i++) {
			data[index++] = (byte) ((_statDuree[i] >> 24) & 0xFF);
			data[index++] = (byte) ((_statDuree[i] >> 16) & 0xFF);
			data[index++] = (byte) ((_statDuree[i] >> 8) & 0xFF);
			data[index++] = (byte) (_statDuree[i] & 0xFF);

			data[index++] = (byte) ((_dureeMvt[i] >> 24) & 0xFF);
			data[index++] = (byte) ((_dureeMvt[i] >> 16) & 0xFF);
			data[index++] = (byte) ((_dureeMvt[i] >> 8) & 0xFF);
			data[index++] = (byte) (_dureeMvt[i] & 0xFF);

			data[index++] = (byte) ((_dureeAjust[i] >> 24) & 0xFF);
			data[index++] = (byte) ((_dureeAjust[i] >> 16) & 0xFF);
			data[index++] = (byte) ((_dureeAjust[i] >> 8) & 0xFF);
			data[index++] = (byte) (_dureeAjust[i] & 0xFF);
		}
		return data;
	}

	/**
	 * Rebuilds every array with the length read from its count byte. From posInit the frame must
	 * hold all the bytes the counts announce, or an ArrayIndexOutOfBoundsException is raised.
	 */
	@Override
	public void deserialise(byte[] tramesPart, int posInit, Charset pEncodage) throws RequeteException {
		int index = posInit;
		_seuilFiabilite = 0;
		_seuilFiabilite += (tramesPart[index++] & 0xFF) << 24;
		_seuilFiabilite += (tramesPart[index++] & 0xFF) << 16;
		_seuilFiabilite += (tramesPart[index++] & 0xFF) << 8;
		_seuilFiabilite += (tramesPart[index++] & 0xFF);

		_nbParties = 0;
		_nbParties += (tramesPart[index++] & 0xFF) << 24;
		_nbParties += (tramesPart[index++] & 0xFF) << 16;
		_nbParties += (tramesPart[index++] & 0xFF) << 8;
		_nbParties += (tramesPart[index++] & 0xFF);

		// Masking with 0xFF reads the count as 0..255 instead of a signed byte.
		int nbInfo = tramesPart[index++] & 0xFF;
		_statLangue = new int[nbInfo];

		for (int i = 0; i < nbInfo; i++) {
			_statLangue[i] = 0;
			_statLangue[i] += (tramesPart[index++] & 0xFF) << 24;
			_statLangue[i] += (tramesPart[index++] & 0xFF) << 16;
			_statLangue[i] += (tramesPart[index++] & 0xFF) << 8;
			_statLangue[i] += (tramesPart[index++] & 0xFF);
		}

		nbInfo = tramesPart[index++] & 0xFF;
		_statCarte = new int[nbInfo];

		for (int i = 0; i < nbInfo; i++) {
			_statCarte[i] = 0;
			_statCarte[i] += (tramesPart[index++] & 0xFF) << 24;
			_statCarte[i] += (tramesPart[index++] & 0xFF) << 16;
			_statCarte[i] += (tramesPart[index++] & 0xFF) << 8;
			_statCarte[i] += (tramesPart[index++] & 0xFF);
		}

		// One count sizes all three duration arrays, keeping their lengths equal after reading.
		nbInfo = tramesPart[index++] & 0xFF;
		_statDuree = new int[nbInfo];
		_dureeMvt = new int[nbInfo];
		_dureeAjust = new int[nbInfo];

		for (int i = 0; i < nbInfo; i++) {
			_statDuree[i] = 0;
			_statDuree[i] += (tramesPart[index++] & 0xFF) << 24;
			_statDuree[i] += (tramesPart[index++] & 0xFF) << 16;
			_statDuree[i] += (tramesPart[index++] & 0xFF) << 8;
			_statDuree[i] += (tramesPart[index++] & 0xFF);

			_dureeMvt[i] = 0;
			_dureeMvt[i] += (tramesPart[index++] & 0xFF) << 24;
			_dureeMvt[i] += (tramesPart[index++] & 0xFF) << 16;
			_dureeMvt[i] += (tramesPart[index++] & 0xFF) << 8;
			_dureeMvt[i] += (tramesPart[index++] & 0xFF);

			_dureeAjust[i] = 0;
			_dureeAjust[i] += (tramesPart[index++] & 0xFF) << 24;
			_dureeAjust[i] += (tramesPart[index++] & 0xFF) << 16;
			_dureeAjust[i] += (tramesPart[index++] & 0xFF) << 8;
			_dureeAjust[i] += (tramesPart[index++] & 0xFF);
		}
	}

	/**
	 * Hashes array contents with Arrays.hashCode, matching equals' use of Arrays.equals, so copies
	 * with equal contents hash the same.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + Arrays.hashCode(_dureeAjust);
		result = prime * result + Arrays.hashCode(_dureeMvt);
		result = prime * result + _nbParties;
		result = prime * result + _seuilFiabilite;
		result = prime * result + Arrays.hashCode(_statCarte);
		result = prime * result + Arrays.hashCode(_statDuree);
		result = prime * result + Arrays.hashCode(_statLangue);
		return result;
	}

	/**
	 * Compares array contents rather than references; only instances of exactly this class can be
	 * equal.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		InfoParamServeur other = (InfoParamServeur) obj;
		if (!Arrays.equals(_dureeAjust, other._dureeAjust))
			return false;
		if (!Arrays.equals(_dureeMvt, other._dureeMvt))
			return false;
		if (_nbParties != other._nbParties)
			return false;
		if (_seuilFiabilite != other._seuilFiabilite)
			return false;
		if (!Arrays.equals(_statCarte, other._statCarte))
			return false;
		if (!Arrays.equals(_statDuree, other._statDuree))
			return false;
		if (!Arrays.equals(_statLangue, other._statLangue))
			return false;
		return true;
	}

}
