/*
 * Carries one player's orders for a game phase, encoding them after the header that the
 * RequeteConnectee superclass writes and decoding them back. The sending side builds it from plain
 * values, which fixes _tailleReq before serialise fills bytes 8 onward. The receiving side builds
 * it from a header plus buffer, and deserialise reads the same layout, so both methods must keep
 * identical offsets. Orders take four bytes each, or five when the list holds Long values. A null
 * list is sent as a count of 0xFFFF, so it stays distinct from an empty list. traitement hands the
 * request to the visitor's overload for this class.
 */
package com.syvelia.conspiracy.messagerie;

import java.util.ArrayList;
import java.util.List;

public class RequeteTransmettreOrdres extends RequeteConnectee {

	/**
	 * Fixed part is 8 header bytes, 4 for the party, 4 for the cycle, one each for empire,
	 * immediate flag and extended flag, and 2 for the order count: 8+4+4+1+1+1+2 = 21.
	 */
	private static final int tailleReqEnvoiOrdres = 21 ;	// Taille de la requête sans compter les ordres
	
	private int _idPartie ;					// ID demandé de la partie
	private int _phaseJeu ;					// Numéro de cycle
	private int _idEmpire ;					// Numéro d'empire du client
	private boolean _resolImmediate ;		// Resolution immediate si ordres tous donnés
	/**
	 * True when orders travel on five bytes each; set from the first element's type when building
	 * and from byte 18 when decoding.
	 */
	private boolean _ordreExt ;				// Ordres extended
	/**
	 * Null and empty differ on the wire: null is sent as count 0xFFFF, empty as count 0.
	 */
	private List<Number> _ordres ;			// Liste d'ordres
	
	public RequeteTransmettreOrdres(int idPartie, int phaseJeu, int idEmpire, boolean resolImmediate, List<Number> ordres) {
		super(new RequeteEntete(RequeteConst.NumReq.REQUET_TRANS_ORDRE, tailleReqEnvoiOrdres));
		_idPartie = idPartie;
		_phaseJeu = phaseJeu;
		_idEmpire = idEmpire;
		_resolImmediate = resolImmediate;
		_ordreExt = false;
		if (ordres != null) {
			// Copies the caller's list, so later changes to it alter neither the request nor its
			// announced size.
			_ordres = new ArrayList<>() ;
			_ordres.addAll(ordres) ;
			// Only the first element decides; once it is a Long, every order is written on five
			// bytes through longValue, whatever its own Number type.
			if (!ordres.isEmpty() && ordres.get(0) instanceof Long) {
				_ordreExt = true ;
			}
		} else {
			_ordres = null;
		}
		// Example: three Integer orders give 21 + 3*4 = 33 bytes, three Long orders give 21 + 3*5
		// = 36, and a null list gives 21.
		_tailleReq = tailleReqEnvoiOrdres + (_ordres != null ? _ordres.size()*(_ordreExt ? 5 : 4) : 0);
		}
	
	public RequeteTransmettreOrdres(RequeteEntete entete, byte[] tampon, int index) throws RequeteException {
		super(entete);
		deserialise(tampon,index) ;
		}
	
	public int getIdPartie() {
		return _idPartie;
	}

	public int getPhaseJeu() {
		return _phaseJeu;
	}

	public int getIdEmpire() {
		return _idEmpire;
	}

	public boolean isResolImmediate() {
		return _resolImmediate;
	}

	public List<Number> getOrdres() {
		return _ordres ;
	}

	@Override
	public byte[] serialise() {
		int		i = 0 ;
		long	l = 0 ;
		// The superclass buffer is expected to be _tailleReq long; every field here is big-endian,
		// most significant byte first, starting at offset 8.
		byte[] tampon = super.serialise() ;
		i = _idPartie ;
		tampon[8]= (byte) ((i>>24)&0xFF );		// Octets 8-11 = Numero partie
		tampon[9]= (byte) ((i>>16)&0xFF );
		tampon[10]= (byte) ((i>>8)&0xFF );
		tampon[11]= (byte) (i&0xFF );
		i = _phaseJeu ;
		tampon[12]= (byte) ((i>>24)&0xFF );		// Octets 12-15 = Numero cycle
		tampon[13]= (byte) ((i>>16)&0xFF );
		tampon[14]= (byte) ((i>>8)&0xFF );
		tampon[15]= (byte) (i&0xFF );
		// Only the low byte of the empire number is sent.
		tampon[16]= (byte) (_idEmpire&0xFF);	// Octet 16 = Numero empire
		tampon[17]= (byte)(_resolImmediate ? 1 : 0); // Octet 17 = Rés. immédiate
		tampon[18] = (byte)(_ordreExt ? 1 : 0) ;	 // Octet 18 = Ordre extended or not
		if (_ordres == null) {
			tampon[19] = (byte) 0xFF ;				// Octets 19-20 = Nb ordres (0xFFFF si ordres null)
			tampon[20] = (byte) 0xFF ;
		} else {
			tampon[19] = (byte) ((_ordres.size()>>8)&0xFF) ;		// Octets 19-20 = Nb ordres
			tampon[20] = (byte) (_ordres.size()&0xFF) ;
			// Octets suivants = Ordres
			int n = 21 ;
			// Orders follow one another with no separator; an extended order writes bits 32 to 39
			// first, so only the low 40 bits of a value are carried.
			for (Number ordre : _ordres) {
				l = ordre.longValue() ;
				if (_ordreExt) {
					tampon[n++] = (byte)((l>>32)&0xFF) ;
					}
				tampon[n++] = (byte)((l>>24)&0xFF) ;
				tampon[n++] = (byte)((l>>16)&0xFF) ;
				tampon[n++] = (byte)((l>>8)&0xFF) ;
				tampon[n++] = (byte)(l&0xFF) ;
				}
			}
		return tampon ;
		}

	@Override
	protected void deserialise(byte[] tampon, int index) throws RequeteException {
		long					l = 0 ;
		int 					i = 0 ;
		short 					s ;
		super.deserialise(tampon, index) ;
		// Skips the 8 header bytes already handled by super.deserialise; offsets here are relative
		// to index, not absolute as in serialise.
		index += 8 ;
		_idPartie = 0 ;
		_idPartie += ((int)(tampon[index++]&0xFF))<<24 ;						// Octets 8-11 = Id partie
		_idPartie += ((int)(tampon[index++]&0xFF))<<16 ;
		_idPartie += ((int)(tampon[index++]&0xFF))<<8 ;
		_idPartie += (int)(tampon[index++]&0xFF) ;
		_phaseJeu = 0 ;
		_phaseJeu += ((int)(tampon[index++]&0xFF))<<24 ;						// Octets 12-15 = Numero cycle
		_phaseJeu += ((int)(tampon[index++]&0xFF))<<16 ;
		_phaseJeu += ((int)(tampon[index++]&0xFF))<<8 ;
		_phaseJeu += (int)(tampon[index++]&0xFF) ;
		_idEmpire = (int) (tampon[index++]) ; 				// Octet 16 = Numero empire
		_resolImmediate = (tampon[index++]&0x01)==0x01 ;		// Octet 17 = Résolution immédiate
		_ordreExt = (tampon[index++]&0x01)==0x01 ;			// Octet 18 = Ordre extended or not
		s = 0;
		// The compound += narrows to short, so the bytes FF FF give -1, which equals (short)0xFFFF
		// and marks a null list.
		s += ((short)(tampon[index++]&0xFF))<<8 ;							// Octets 19-20 = Nb ordres (0xFFFF si ordres null)
		s += (short)(tampon[index++]&0xFF) ;
		if (s == (short)0xFFFF) {
			_ordres = null;
		} else {
			// Octets suivants = Ordres
			_ordres = new ArrayList<>() ;
			// Extended orders are rebuilt as Long and plain ones as Integer, so re-encoding a
			// decoded request keeps the same width per order.
			for (int n = 0; n < s; n++) {
				if (_ordreExt) {
					l = 0 ;
					l += ((long)(tampon[index++]&0xFF))<<32 ;
					}
				else {
					i = 0 ;
				}
				if (_ordreExt) {
					l += ((long)(tampon[index++]&0xFF))<<24 ;
					l += ((long)(tampon[index++]&0xFF))<<16 ;
					l += ((long)(tampon[index++]&0xFF))<<8 ;
					l += (long)(tampon[index++]&0xFF) ;
					_ordres.add(l) ;
				} else {
					// Shifting the first byte by 24 into an int restores the sign, so negative
					// four-byte orders round-trip.
					i += ((int)(tampon[index++]&0xFF))<<24 ;
					i += ((int)(tampon[index++]&0xFF))<<16 ;
					i += ((int)(tampon[index++]&0xFF))<<8 ;
					i += (int)(tampon[index++]&0xFF) ;
					_ordres.add(i) ;
				}
			}
		}
	}

	@Override
	public RequeteConspiracy traitement(IVisitorTraitementRequete moteur) {
		// Passing this selects the visitor overload for RequeteTransmettreOrdres.
		return moteur.traitementRequete(this) ;
	}

	@Override
	public int hashCode()
	{
		final int prime = 31;
		int result = super.hashCode() ;
		result = prime * result + _idEmpire;
		result = prime * result + _idPartie;
		result = prime * result + (_ordreExt ? 1231 : 1237);
		result = prime * result + ((_ordres == null) ? 0 : _ordres.hashCode());
		result = prime * result + _phaseJeu;
		result = prime * result + (_resolImmediate ? 1231 : 1237);
		return result;
		}

	@Override
	public boolean equals(Object obj)
	{
		if (this == obj)
		{
			return true;
			}
		if (!super.equals(obj))
		{
			return false;
			}
		if (getClass() != obj.getClass())
		{
			return false;
			}
		RequeteTransmettreOrdres other = (RequeteTransmettreOrdres) obj;
		if (_idEmpire != other._idEmpire)
		{
			return false;
			}
		if (_idPartie != other._idPartie)
		{
			return false;
			}
		if (_ordreExt != other._ordreExt)
		{
			return false;
			}
		if (_ordres == null)
		{
			if (other._ordres != null)
			{
				return false;
				}
			}
		else if (!_ordres.equals(other._ordres))
		{
			return false;
			}
		if (_phaseJeu != other._phaseJeu)
		{
			return false;
			}
		if (_resolImmediate != other._resolImmediate)
		{
			return false;
			}
		return true;
		}

}
