/*
 * Server reply to a connection attempt, holding an error code and a 64-bit connection identifier
 * encoded on exactly 10 bytes. serialise allocates its own buffer and writes from offset 0 without
 * calling super.serialise. deserialise reads from index without calling super.deserialise or
 * skipping any header bytes. The two methods mirror each other byte for byte, and deserialise
 * refuses an error code with no matching constant.
 */
package com.syvelia.conspiracy.messagerie;

public class ResultatConnexion extends RequeteConspiracy {

	/**
	 * 2 bytes for the error code plus 8 for the identifier.
	 */
	private static final int tailleResConnexion = 10 ;
	
	private RequeteConst.CodeErreur	_codeErreur ;
	private long		_idConnexion ;

	public ResultatConnexion(RequeteConst.CodeErreur codeErreur, long idConnexion)  {
		super(new RequeteEntete(RequeteConst.NumReq.RESULT_CONNEXION,tailleResConnexion));
		_codeErreur = codeErreur ;
		_idConnexion = idConnexion ;
		}

	public ResultatConnexion(RequeteEntete entete, byte[] tampon, int index) throws RequeteException {
		super(entete) ;
		deserialise(tampon, index) ;
		}
	
	public RequeteConst.CodeErreur getCodeErreur() {
		return _codeErreur ;
	}

	public long getIdConnexion() {
		return _idConnexion;
	}

	@Override
	public byte[] serialise() {
		byte[] tampon = new byte[_tailleReq] ;
		// The error code travels as its ordinal on two bytes, so both sides need the same constant
		// order.
		int val = _codeErreur.ordinal() ;
		tampon[0] = (byte)((val>>8)&0xFF) ;		// Octets 0-1 Code erreur
		tampon[1] = (byte)(val&0xFF) ;	
		// Shifting right and masking picks one byte at a time, highest first; for example
		// 0x0102030405060708 gives bytes 01 to 08 at offsets 2 to 9.
		val = (int)(_idConnexion>>56) ;				// Octets 2-9 Identificateur connexion
		tampon[2] = (byte)(val&0xFF) ;	
		val = (int)(_idConnexion>>48) ;				
		tampon[3] = (byte)(val&0xFF) ;	
		val = (int)(_idConnexion>>40) ;				
		tampon[4] = (byte)(val&0xFF) ;	
		val = (int)(_idConnexion>>32) ;				
		tampon[5] = (byte)(val&0xFF) ;	
		val = (int)(_idConnexion>>24) ;				
		tampon[6] = (byte)(val&0xFF) ;	
		val = (int)(_idConnexion>>16) ;				
		tampon[7] = (byte)(val&0xFF) ;	
		val = (int)(_idConnexion>>8) ;				
		tampon[8] = (byte)(val&0xFF) ;	
		val = (int)(_idConnexion) ;				
		tampon[9] = (byte)(val&0xFF) ;	
		return tampon ;
	}

	@Override
	protected void deserialise(byte[] tampon, int index) throws RequeteException {
		int val ;
		val = 0 ;
		val += ((int)(tampon[index++]&0xFF))<<8 ;
		val += (int)(tampon[index++]&0xFF) ;	
		// Two unsigned bytes give 0 to 65535, so this rejects codes at or past the number of
		// constants.
		if (val < 0 || val >= RequeteConst.CodeErreur.values().length) {
			throw new RequeteException(RequeteConst.CodeException.MSG_CORROMPU) ;
		}
		_codeErreur = RequeteConst.CodeErreur.values()[val] ;
		_idConnexion = 0 ;
		// Each byte lands in its own 8 bits, so adding works like OR-ing, and negative identifiers
		// come back unchanged.
		_idConnexion += ((long)(tampon[index++]&0xFF))<<56 ;				// Octets 2-9 Identificateur connexion
		_idConnexion += ((long)(tampon[index++]&0xFF))<<48 ;				
		_idConnexion += ((long)(tampon[index++]&0xFF))<<40 ;				
		_idConnexion += ((long)(tampon[index++]&0xFF))<<32 ;				
		_idConnexion += ((long)(tampon[index++]&0xFF))<<24 ;
		_idConnexion += ((long)(tampon[index++]&0xFF))<<16 ;
		_idConnexion += ((long)(tampon[index++]&0xFF))<<8 ;
		_idConnexion += (long)(tampon[index++]&0xFF) ;	
		}

	@Override
	public RequeteConspiracy traitement(IVisitorTraitementRequete moteur) {
		// Passing this selects the visitor overload for ResultatConnexion.
		return moteur.traitementRequete(this) ;
		}

	@Override
	public int hashCode()
	{
		final int prime = 31;
		int result = super.hashCode() ;
		result = prime * result + ((_codeErreur == null) ? 0 : _codeErreur.hashCode());
		// Folds the 64-bit id into 32 bits by XOR-ing its two halves.
		result = prime * result + (int) (_idConnexion ^ (_idConnexion >>> 32));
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
		ResultatConnexion other = (ResultatConnexion) obj;
		if (_codeErreur != other._codeErreur)
		{
			return false;
			}
		if (_idConnexion != other._idConnexion)
		{
			return false;
			}
		return true;
		}


}
