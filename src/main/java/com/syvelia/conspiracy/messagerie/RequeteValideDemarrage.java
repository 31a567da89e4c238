/*
 * Asks the server to confirm the start of a game for one empire. It sends the party id and the
 * empire id as two big-endian four-byte integers after the 8-byte header that the RequeteConnectee
 * superclass writes. deserialise reads them back at the same offsets relative to index.
 */
package com.syvelia.conspiracy.messagerie;

public class RequeteValideDemarrage extends RequeteConnectee {

	/**
	 * 8 header bytes plus 4 for each id: 8+4+4 = 16.
	 */
	private static final int tailleReqValideDemarrage = 16 ;

	private int _idPartie ;
	private int _idEmpire ;
	
	public RequeteValideDemarrage(int idPartie, int idEmpire) {
		super(new RequeteEntete(RequeteConst.NumReq.REQUET_VALIDE_DEMARRAGE, tailleReqValideDemarrage));
		_idPartie = idPartie ;
		_idEmpire = idEmpire ;
		}

	public RequeteValideDemarrage(RequeteEntete entete, byte[] tampon, int index) throws RequeteException {
		super(entete);
		deserialise(tampon, index);
		}
	
	public int getIdPartie() {
		return _idPartie;
		}
	
	public int getIdEmpire() {
		return _idEmpire;
		}

	@Override
	public byte[] serialise() {
		byte[] tampon = super.serialise() ;
		tampon[8] = (byte) ((_idPartie>>24)&0xFF) ;	// Octets 8-11 Id Partie
		tampon[9] = (byte) ((_idPartie>>16)&0xFF) ;	
		tampon[10] = (byte) ((_idPartie>>8)&0xFF) ;	
		tampon[11] = (byte) (_idPartie&0xFF) ;	
		tampon[12] = (byte) ((_idEmpire>>24)&0xFF) ;	// Octets 12-15 Id Empire
		tampon[13] = (byte) ((_idEmpire>>16)&0xFF) ;	
		tampon[14] = (byte) ((_idEmpire>>8)&0xFF) ;	
		tampon[15] = (byte) (_idEmpire&0xFF) ;
		return tampon ;
		}

	@Override
	protected void deserialise(byte[] tampon, int index) throws RequeteException {
		super.deserialise(tampon, index) ;
		// Skips the header bytes handled by super.deserialise.
		index += 8 ;
		_idPartie = 0 ;
		// Shifting the first byte by 24 restores the sign, so negative ids round-trip.
		_idPartie += ((int)(tampon[index++]&0xFF))<<24 ;
		_idPartie += ((int)(tampon[index++]&0xFF))<<16 ;
		_idPartie += ((int)(tampon[index++]&0xFF))<<8 ;
		_idPartie += (int)(tampon[index++]&0xFF) ;
		_idEmpire = 0 ;
		_idEmpire += ((int)(tampon[index++]&0xFF))<<24 ;
		_idEmpire += ((int)(tampon[index++]&0xFF))<<16 ;
		_idEmpire += ((int)(tampon[index++]&0xFF))<<8 ;
		_idEmpire += (int)(tampon[index++]&0xFF) ;
		}

	@Override
	public RequeteConspiracy traitement(IVisitorTraitementRequete moteur) {
		// Passing this selects the visitor overload for RequeteValideDemarrage.
		return moteur.traitementRequete(this) ;
	}


}
