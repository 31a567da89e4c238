/*
 * Asks the server to validate a purchase, carrying its kind, an order identifier, a token and a
 * purchase time in seconds. The constructor encodes both strings once with the inherited _charset
 * and keeps the byte arrays and their lengths. Those lengths set _tailleReq before serialise
 * copies the arrays after the header. deserialise walks the same layout and checks each length
 * against the bytes left before copying. The getters decode the stored bytes on every call, and
 * equals and hashCode compare array contents.
 */
package com.syvelia.conspiracy.messagerie;

import com.syvelia.conspiracy.conteneur.ConspiracyConst;

import java.util.Arrays;

public class RequeteValideAchat extends RequeteConnectee
{
	/**
	 * Fixed part is 8 header bytes, 1 for the type, 4 for each of the two length prefixes and 4
	 * for the date: 8+1+4+4+4 = 21; the string bytes are added per request.
	 */
	private final static int tailleReqValideAchat = 21 ;

	private ConspiracyConst.AchatEnum	_type;
	private byte[]			_idOrderArray ;
	private int				_tailleIdOrder ;
	private byte[]			_tokenArray ;
	private int				_tailleToken ;
	private int				_dateAchatS ;

	public RequeteValideAchat(ConspiracyConst.AchatEnum type, String id, String token, int dateAchatS)
	{
		super(new RequeteEntete(RequeteConst.NumReq.REQUET_VALIDE_ACHAT, tailleReqValideAchat));
		_type = type;
		// A null token or id is sent with length 0, so after decoding it reads back as an empty
		// string, not null.
		if (token == null)
		{
			token = "" ;
			}
		if (id == null)
		{
			id = "" ;
			}
		_idOrderArray = id.getBytes(_charset) ;
		_tailleIdOrder = _idOrderArray.length ;
		_tokenArray = token.getBytes(_charset) ;
		_tailleToken = _tokenArray.length ;
		_dateAchatS = dateAchatS ;
		// Example: id "ab" and token "xyz" in a one-byte-per-character charset give 21 + 2 + 3 =
		// 26 bytes.
		_tailleReq = tailleReqValideAchat + _tailleIdOrder + _tailleToken ;
		}

	public RequeteValideAchat(RequeteEntete entete, byte[] tampon, int index) throws RequeteException
	{
		super(entete);
		deserialise(tampon, index);
		}

	/**
	 * @return the type
	 */
	public ConspiracyConst.AchatEnum getType()
	{
		return _type;
		}

	/**
	 * @return the id
	 */
	public String getIdOrder() {
		return new String(_idOrderArray,_charset) ;
	}

	/**
	 * @return the token
	 */
	public String getToken() {
		return new String(_tokenArray,_charset) ;
	}

	/**
	 * @return the dateAchatS
	 */
	public int getDateAchat() {
		return _dateAchatS ;
	}

	@Override
	public byte[] serialise()
	{
		byte[] tampon = super.serialise() ;
		int j ;
		// The type goes as its ordinal on one byte, so both sides need the enum constants in the
		// same order.
		tampon[8] = (byte) (_type.ordinal()&0xFF) ;			// Octet 8 = Type achat
		j = _tailleIdOrder ;
		tampon[9] = (byte)((j>>24)&0xFF) ;		// ID Order
		tampon[10] = (byte)((j>>16)&0xFF) ;
		tampon[11] = (byte)((j>>8)&0xFF ) ;
		tampon[12] = (byte)(j&0xFF) ;
		System.arraycopy(_idOrderArray, 0, tampon, 13, j) ;
		// From here offsets depend on the id length; in the 26-byte example the token length sits
		// at 15–18, the token at 19–21 and the date at 22–25, which fills the buffer to its last
		// byte.
		j = 13 + _tailleIdOrder ;
		tampon[j++] = (byte)((_tailleToken>>24)&0xFF) ;		// Jeton
		tampon[j++] = (byte)((_tailleToken>>16)&0xFF) ;
		tampon[j++] = (byte)((_tailleToken>>8)&0xFF ) ;
		tampon[j++] = (byte)(_tailleToken&0xFF) ;
		System.arraycopy(_tokenArray, 0, tampon, j, _tailleToken) ;
		j += _tailleToken ;
		tampon[j++] = (byte)((_dateAchatS>>24)&0xFF) ;		// Date achat en sec.
		tampon[j++] = (byte)((_dateAchatS>>16)&0xFF) ;
		tampon[j++] = (byte)((_dateAchatS>>8)&0xFF ) ;
		tampon[j] = (byte)(_dateAchatS&0xFF) ;
		return tampon;
		}

	@Override
	protected void deserialise(byte[] tampon, int index) throws RequeteException
	{
		int val;
		super.deserialise(tampon, index);
		index += 8 ;
		val = tampon[index++]&0xff ;
		// Rejects an ordinal with no matching constant instead of letting values() throw an index
		// exception.
		if (val < 0 || val >= ConspiracyConst.AchatEnum.values().length)
		{
			throw new RequeteException(RequeteConst.CodeException.MSG_CORROMPU) ;
			}
		_type = ConspiracyConst.AchatEnum.values()[val] ;
		_tailleIdOrder = 0 ;
		_tailleIdOrder = (int)(tampon[index++]&0xFF) ;		// ID Order
		_tailleIdOrder = _tailleIdOrder<<24 ;
		_tailleIdOrder += ((int)(tampon[index++]&0xFF))<<16 ;
		_tailleIdOrder += ((int)(tampon[index++]&0xFF))<<8 ;
		_tailleIdOrder += (int)(tampon[index++]&0xFF) ;
		// A length whose first byte has its high bit set comes out negative, and any length longer
		// than what remains in tampon is refused, so the copy below stays within the buffer.
		if (_tailleIdOrder < 0 || _tailleIdOrder > tampon.length - index)
		{
			throw new RequeteException(RequeteConst.CodeException.MSG_CORROMPU) ;
			}
		_idOrderArray = new byte[_tailleIdOrder] ;
		System.arraycopy(tampon,index,_idOrderArray,0,_tailleIdOrder) ;
		index += _tailleIdOrder ;
		_tailleToken = 0 ;
		_tailleToken = (int)(tampon[index++]&0xFF) ;		// Jeton
		_tailleToken = _tailleToken<<24 ;
		_tailleToken += ((int)(tampon[index++]&0xFF))<<16 ;
		_tailleToken += ((int)(tampon[index++]&0xFF))<<8 ;
		_tailleToken += (int)(tampon[index++]&0xFF) ;
		// Same check for the token length against the bytes remaining after the id.
		if (_tailleToken < 0 || _tailleToken > tampon.length - index)
		{
			throw new RequeteException(RequeteConst.CodeException.MSG_CORROMPU) ;
			}
		_tokenArray = new byte[_tailleToken] ;
		System.arraycopy(tampon,index,_tokenArray,0,_tailleToken) ;
		index += _tailleToken ;
		_dateAchatS = 0 ;
		// Four big-endian bytes rebuild the signed seconds value.
		_dateAchatS = (int)(tampon[index++]&0xFF) ;
		_dateAchatS = _dateAchatS<<24 ;
		_dateAchatS += ((int)(tampon[index++]&0xFF))<<16 ;
		_dateAchatS += ((int)(tampon[index++]&0xFF))<<8 ;
		_dateAchatS += (int)(tampon[index++]&0xFF) ;
		}

	@Override
	public RequeteConspiracy traitement(IVisitorTraitementRequete moteur)
	{
		// Passing this selects the visitor overload for RequeteValideAchat.
		return moteur.traitementRequete(this) ;
		}

	@Override
	public int hashCode()
	{
		final int prime = 31;
		int result = super.hashCode() ;
		result = prime * result + _dateAchatS;
		// Arrays.hashCode and Arrays.equals work byte by byte on content, so two requests decoded
		// from identical bytes hash and compare equal.
		result = prime * result + Arrays.hashCode(_idOrderArray);
		result = prime * result + _tailleIdOrder;
		result = prime * result + _tailleToken ;
		result = prime * result + Arrays.hashCode(_tokenArray) ;
		result = prime * result + ((_type == null) ? 0 : _type.hashCode());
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
		RequeteValideAchat other = (RequeteValideAchat) obj;
		if (_dateAchatS != other._dateAchatS)
		{
			return false;
			}
		if (!Arrays.equals(_idOrderArray, other._idOrderArray))
		{
			return false;
			}
		if (_tailleIdOrder != other._tailleIdOrder)
		{
			return false;
			}
		if (_tailleToken != other._tailleToken) {
			return false;
			}
		if (!Arrays.equals(_tokenArray,other._tokenArray)) {
			return false ;
			}
		if (_type != other._type)
		{
			return false;
			}
		return true;
		}
	}
