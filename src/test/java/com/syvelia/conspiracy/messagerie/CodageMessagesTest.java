/*
 * Checks that the message coder round-trips every request the client sends and every result it
 * reads. It builds one filled-in instance of each message type, codes it to a frame and decodes it
 * from a buffer. It then checks that the copy is equal to the original and serialises to the same
 * bytes. Two further tests cover a frame that arrives in two pieces and a frame the decoder
 * rejects. In both, the bytes that follow in the same buffer must still decode.
 */
package com.syvelia.conspiracy.messagerie;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.syvelia.conspiracy.conteneur.ConspiracyConst.*;
import com.syvelia.conspiracy.conteneur.*;
import com.syvelia.conspiracy.libDiplomacy.carte.DiploConst.TypeCarteE;
import com.syvelia.conspiracy.messagerie.RequeteConst.CodeErreur;
import com.syvelia.conspiracy.messagerie.RequeteReponseInvitation.InvitReponseEnum;

import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

/** Every request the client sends and every result it reads, coded and decoded by the coder. */
public class CodageMessagesTest {
	/**
	 * One coder serves every test, so nothing may depend on coder state carried between tests; the
	 * split-frame test shows that unfinished input stays in the caller's buffer.
	 */
	private final ConspiracyMessageCoder _coder = new ConspiracyMessageCoder();

	/**
	 * Copies only up to the limit, which assumes the returned buffer is array-backed and the frame
	 * runs from index 0 to its limit.
	 */
	private byte[] code(RequeteConspiracy req) {
		ByteBuffer bb = _coder.codeMessage(req);
		return Arrays.copyOf(bb.array(), bb.limit());
	}

	/**
	 * The extra 100 bytes of room mirror a network buffer with free space after the data.
	 */
	private RequeteConspiracy decode(byte[] trame) throws Exception {
		ByteBuffer in = ByteBuffer.allocate(trame.length + 100);
		in.put(trame);
		// The buffer is passed still in write mode (position just after the frame, no flip), the
		// same form the other tests append to before decoding.
		return _coder.decodeMessage(in);
	}

	@Test
	public void chaqueMessageDuClientSeDecodeEnObjetEgal() throws Exception {
		// Seven distinct values, reused for every stats array, so a shifted or truncated array
		// fails to compare equal.
		int[] stats = {1, 2, 3, 4, 5, 6, 7};
		InfoStatistique stat = new InfoStatistique(TypeCarteE.CLASSIC, 3, 1, stats, stats, stats, stats, stats, stats);
		// Mixes a long, negative shorts and a true flag so that sign handling and width of each
		// field are exercised.
		InfoJoueur joueur = new InfoJoueur(12, "joueur", 99L, GradeJoueurEnum.PREMIUM, 80, 1500000000, (short) 1200, 4, (short) -30, 9, true);
		InfoPartie partie = new InfoPartie(7, TypeCarteE.CLASSIC, 7, "Partie", 12, false, true, false, true, false, LangueEnum.ANGLAIS,
				86400, 43200, 20, -1, 8 * 3600, 6 * 3600, 1500000000, 1500000100, 0, -1, 0, StatusPartieEnum.EN_COURS, 3, 1500090000, 2, -1);
		partie.setJoueur(joueur, 2);
		partie.setJoueurIdEmpire(2);
		// 0x12345678 has four different bytes, so a byte-order slip changes the value; -1 checks a
		// negative entry.
		partie.setJoueurOrdres(Arrays.<Number>asList(0x12345678, -1));
		// Includes an empty array and single-byte arrays, so length prefixes of zero and one are
		// covered.
		InfoDonneesPartie donnees = new InfoDonneesPartie(7, 3, new byte[] {1, 2}, new byte[] {3}, new byte[] {4, 5, 6}, new byte[0], 1500090000, new byte[] {7, 8, 9, 10}, new byte[] {0});
		InfoParamServeur param = new InfoParamServeur(60);
		param.setNbParties(4);
		ResultatDonneesPartie resDonnees = new ResultatDonneesPartie();
		resDonnees.ajoutDonneesPartie(donnees);
		ResultatInfoInscriptionPartie resParties = new ResultatInfoInscriptionPartie();
		resParties.ajoutInfo(partie);
		resParties.ajoutInfo(new InfoInscription(5, 12, 2, 1, 3, 1500000000));
		ResultatInfoInvitation resInvit = new ResultatInfoInvitation();
		resInvit.ajoutInvitation(new InfoInvitation(3, 7, "hôte", 2, 1500000000, "Viens jouer"), partie);
		ResultatInfoJoueur resJoueur = new ResultatInfoJoueur();
		resJoueur.ajoutInfoJoueur(joueur);
		ResultatInfoPartieRemplacement resRemp = new ResultatInfoPartieRemplacement();
		resRemp.ajoutInfo(new InfoPartieRemplacement(partie, donnees, Arrays.asList(1, 4)));
		ResultatInfoStatistique resStat = new ResultatInfoStatistique();
		resStat.ajoutInfoStat(new InfoStatJoueur(12, new short[] {1, 2}, new short[] {3}, Arrays.asList(stat), Arrays.asList(0, 5)));
		ResultatRecupererMsg resMsg = new ResultatRecupererMsg();
		// The text holds a non-ASCII letter, so the string coding must keep multi-byte characters.
		resMsg.ajoutMsg(new InfoNegociation(77L, 7, 2, 0x41, 0x01, 1500000000, "Alliance ? é"));
		RequeteAcquitteMsgLu ack = new RequeteAcquitteMsgLu(7);
		ack.ajoutMasque(0x41);
		RequeteInfoJoueur infoJoueur = new RequeteInfoJoueur(true, 1500000000);
		infoJoueur.ajoutePseudo("joueur");
		RequeteInfoStatistique infoStat = new RequeteInfoStatistique();
		infoStat.ajouteJoueur(12);
		RequeteInfoPartie infoPartie = new RequeteInfoPartie();
		infoPartie.setNomPartie("Partie");
		infoPartie.setMasqueCarte(1);
		// A hundred pseudos make the server statistics list long enough that a small count field
		// or buffer limit would show.
		String[] pseudos = new String[100];
		Arrays.fill(pseudos, "joueur");

		// The same request types appear with both a list and null (orders) or with a real and a -1
		// empire (invitations), so both branches of optional fields are coded.
		List<RequeteConspiracy> messages = Arrays.asList(
				new RequeteConnexion("joueur", "sha1"), new RequeteConnexionGoogle(42, "jeton", "regId"),
				new RequeteCreationCompte(TypeConnexionEnum.GOOGLE, "joueur", "jeton", 99L), new RequeteDeconnexion(),
				new RequeteInfoParamServeur(), new RequeteStatistiquesServeur(), new RequeteSupprimerRegID("regId"),
				new RequeteMesContacts(), new RequeteMesStatistiques(), new RequeteMesParties(), new RequeteMesInvitations(),
				new RequeteMesObservations(), new RequeteAjouteObservation(7, true), new RequeteChangeProfil(99L),
				new RequeteCreationPartie(TypeCarteE.CLASSIC, "Partie", LangueEnum.FRANCAIS, false, true, true, 3, false, 7, 86400, 43200, 20, -1, 8 * 3600, 6 * 3600),
				new RequeteChangeParamPartie(7, TypeCarteE.CLASSIC, "Partie", LangueEnum.FRANCAIS, true, true, true, 3, false, 7, 86400, 43200, 20, -1, 8 * 3600, 6 * 3600),
				new RequeteRetraitPartie(7), new RequeteAbandonPartie(7), new RequeteRejoindrePartie(7, "code", 3),
				new RequeteInscriptionPartie(1, 2, 3, 3600, true), new RequeteDesinscriptionPartie(5), new RequeteRemplacerJoueur(7, 3, 5),
				new RequeteValideDemarrage(7, 3), new RequeteTransmettreOrdres(7, 3, 2, true, Arrays.<Number>asList(0x12345678, 5)),
				new RequeteTransmettreOrdres(7, 3, 2, false, null), new RequeteMatchNul(7, 3, true), new RequetePausePartie(7, true),
				new RequeteDeclencherResolution(7, 3), new RequeteTransmettreMsg(7, 2, 0x41, "Alliance ? é"), ack,
				new RequeteRecupererMsg(7, 2), new RequeteTransmettreInvitation(7, 12, 3, "Viens"), new RequeteTransmettreInvitation(7, 12, -1, "Viens"),
				new RequeteReponseInvitation(3, InvitReponseEnum.ACCEPTER, 2), new RequeteInfoInvitation(12), new RequeteGereContact(12, ContactStatusEnum.BLOQUER),
				infoJoueur, infoStat, infoPartie, new RequeteInfoPartieRemplacement(), new RequeteDonneesPartie(7, -1),
				new RequeteValideAchat(AchatEnum.COFFEE, "GPA.1", "jeton", 1500000000), new RequeteSignalementTriche(7, 3, 2, "triche"),
				new RequeteModifierJoueur(12, 80, 1200, 1100), new RequeteAdministrateur(12, new RequeteMatchNul(7, 3, false)),
				new ResultatRequete(RequeteConst.NumReq.REQUET_MES_INVIT, CodeErreur.ERR_INVITE_DEJA_INSCRIT),
				new ResultatConnexion(CodeErreur.MSG_OK, 0x0123456789ABCDEFL), new ResultatException(RequeteConst.CodeException.MSG_CORROMPU),
				new ResultatInfoParamServeur(param), resDonnees, resParties, resInvit, resJoueur, resRemp, resStat, resMsg,
				new ResultatStatistiquesServeur(new InfoStatServeur(2, new byte[100], pseudos, new int[100], new long[100],
						new short[100], new byte[100], pseudos, new int[100], new long[100], new short[100], Arrays.asList(stat))));
		for (RequeteConspiracy msg : messages) {
			// Only connected requests carry a session id; this 64-bit value has eight distinct
			// bytes so a truncated or reordered id is caught.
			if (msg instanceof RequeteConnectee) ((RequeteConnectee) msg).setIdConnexion(0x1122334455667788L);
			byte[] trame = code(msg);
			RequeteConspiracy lu = decode(trame);
			// Equality alone could miss fields left out of equals, so the serialised bytes are
			// compared too; toString names the failing message.
			assertEquals(msg.toString(), msg, lu);
			assertArrayEquals(msg.toString(), msg.serialise(), lu.serialise());
		}
	}

	@Test
	public void trameArriveeEnDeuxMorceauxDecodeeALaFin() throws Exception {
		// The test assumes this frame is longer than 25 bytes; a shorter one would make the second
		// put throw.
		byte[] trame = code(new RequeteRecupererMsg(7, 2));
		ByteBuffer in = ByteBuffer.allocate(100);
		in.put(trame, 0, 25);
		// A partial frame gives null rather than an error, and the 25 bytes must stay in the
		// buffer for the next call.
		assertNull(_coder.decodeMessage(in));
		in.put(trame, 25, trame.length - 25);
		assertEquals(new RequeteRecupererMsg(7, 2), _coder.decodeMessage(in));
	}

	@Test
	public void versionInconnueDonneResultatExceptionPuisLaTrameSuivanteSeDecode() throws Exception {
		byte[] trame = code(new RequeteRecupererMsg(7, 2));
		// Flipping one bit of the ninth byte must make the decoder answer ERR_VERSION instead of
		// throwing.
		trame[8] ^= 0x40;
		ByteBuffer in = ByteBuffer.allocate(100);
		in.put(trame);
		assertEquals(new ResultatException(RequeteConst.CodeException.ERR_VERSION), _coder.decodeMessage(in));
		// The second frame is appended after the rejected one; decoding it proves the rejected
		// frame was consumed and the stream stays in step.
		in.put(code(new RequeteRecupererMsg(7, 3)));
		assertEquals(new RequeteRecupererMsg(7, 3), _coder.decodeMessage(in));
	}
}
