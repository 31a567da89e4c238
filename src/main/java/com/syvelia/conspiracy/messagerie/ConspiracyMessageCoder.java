package com.syvelia.conspiracy.messagerie;

import com.syvelia.libReseau.IMessageCoder;

import java.nio.Buffer;
import java.nio.ByteBuffer;

/**
 * Implementation de IMessageCoder pour le traitement de requetes conspiracy
 */
public class ConspiracyMessageCoder implements IMessageCoder<RequeteConspiracy> {

	@Override
	public ByteBuffer codeMessage(RequeteConspiracy requeteCsp) {
		ByteBuffer bb = null;
		RequeteEntete entete = requeteCsp.getEntete();
		// creation du bytebuffer de taille : corps du msg + entete
		bb = ByteBuffer.allocate(requeteCsp.getTailleMessage() + 20);
		bb.put(entete.serialise());
		bb.put(requeteCsp.serialise());
		((Buffer) bb).flip();
		return bb;
	}

	@Override
	public RequeteConspiracy decodeMessage(ByteBuffer bbEntree) throws Exception {
		RequeteConspiracy asw = null;
		((Buffer) bbEntree).flip() ; // preparer octets ajoutes précédemment
		// The header is 20 bytes, and the body starts at offset 20 of array(). Nothing is parsed
		// until more than 20 bytes are buffered.
		if (bbEntree.remaining() > 20) {
			// Il y a une entete
			try {
				byte octets[] = bbEntree.array();
				RequeteEntete requete = new RequeteEntete(octets);
				int tailleMsg = requete.getTailleMsg() + 20;
				if (bbEntree.remaining() >= tailleMsg) {
					asw = RequeteFactory.creationRequete(requete,
							octets,
							20);
					if (asw != null) {
						((Buffer) bbEntree).position(tailleMsg);
					}
				}
			} catch (RequeteException except) {
				if (except.getCodeException() == RequeteConst.CodeException.ERR_PREAMBULE) {
					throw new Exception();
				} else {
					asw = new ResultatException(except.getCodeException());
					// Vider les caracteres en cours
					((Buffer) bbEntree).position(bbEntree.limit());
				}  
			}
		}
		// Keeps unread bytes, including an incomplete message, and puts the buffer back in write
		// mode. A null result means no full message yet.
		bbEntree.compact();
		return asw;
	}
}
