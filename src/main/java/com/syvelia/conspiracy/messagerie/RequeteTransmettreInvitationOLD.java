/*
 * Models an invitation request with a game id, an invitee id and a text message but no empire id,
 * and converts it to and from a big-endian byte layout. It is built with its own request number,
 * so the visitor and the receiver tell it apart from the invitation that carries an empire. After
 * the superclass's 8 bytes come two 4-byte ints, a 2-byte message length and the message, and
 * serialise and deserialise must keep that order in step.
 */
package com.syvelia.conspiracy.messagerie;

import java.util.Arrays;

/**
 * Structure d'une requête de transmission d'invitation à une partie.
 * <UL>
 * <LI><code>_idPartie</code> : identifiant de la partie concernée
 * <LI><code>_idInvite</code> : identifiant de l'invité
 * <LI><code>_msgInvitArray</code> : buffer de données contenant le message de l'invitation
 * <LI><code>_tailleMsgInvit</code> : taille du message de l'invitation
 * </UL>
 */
public class RequeteTransmettreInvitationOLD extends RequeteConnectee {

   /**
    * Taille en octets de la requête correspondante.
    */
   private final static int tailleReqTransInvit = 18;
   
   /**
    * Identifiant de la partie concernée par l'invitation.
    */
   private int _idPartie;

   /**
    * Identifiant de la partie invité.
    */
   private int _idInvite;

   /**
    * Tableau de données contenant le message d'invitation à une partie.
    */
   private byte _msgInvitArray[];

   /**
    * Taille en octets du message d'invitation à une partie.
    */
   private int _tailleMsgInvit;

   /**
    * Constructeur.
    *
    * @param idPartie
    *           identifiant de la partie concernée par l'invitation
    * @param idInvite
    *           identifiant de l'invité
    * @param message
    *           message à transmettre à l'invité
    */
   public RequeteTransmettreInvitationOLD(final int idPartie, final int idInvite, final String message) {
      // The fixed part is 18 bytes: 8 for the superclass, 4 for the game id, 4 for the invitee id
      // and 2 for the message length.
      super(new RequeteEntete(RequeteConst.NumReq.REQUET_DEPRECATED_TRANS_INVIT, tailleReqTransInvit));
      _idPartie = idPartie;
      _idInvite = idInvite;
      // The stored length counts encoded bytes, which getMsgInvit later decodes with the same
      // _charset.
      _msgInvitArray = message.getBytes(_charset);
      _tailleMsgInvit = _msgInvitArray.length;
      // For a message that encodes to 10 bytes, the total is 18 + 10 = 28.
      _tailleReq = _tailleMsgInvit + tailleReqTransInvit;
   }

   /**
    * Constructeur.
    *
    * @param entete
    *           entête de la requête à reconstruire
    * @param data
    *           tableau de données contenant l'ensemble de la requête
    * @param start
    *           index de départ de la requête dans le tableau de données <code>data</code>
    * @throws RequeteException
    *            exception levée lorsque le format des données reçues dans <code>data</code> ne permet pas de les
    *            désérialiser
    */
   public RequeteTransmettreInvitationOLD(final RequeteEntete entete, final byte data[], final int start) throws RequeteException {
      super(entete);
      // Every field is filled from data by deserialise, starting at start.
      deserialise(data, start);
   }

   /**
    * Accesseur en lecture pour l'identifiant de la partie concernée par l'invitation.
    *
    * @return identifiant de partie stocké dans la requête
    */
   public int getIdPartie() {
      return _idPartie;
   }

   /**
    * Accesseur en lecture pour l'identifiant de l'invité.
    *
    * @return identifiant d'invité stocké dans la requête
    */
   public int getIdInvite() {
      return _idInvite;
   }

   /**
    * Accesseur en lecture pour le message d'invitation.
    *
    * @return message d'invitation extrait du tableau de données
    */
   public String getMsgInvit() {
      return new String(_msgInvitArray, _charset);
   }

   @Override
   public byte[] serialise() {
      // Fields start at index 8, after the superclass bytes, in the order deserialise expects.
      final byte data[] = super.serialise();
      int i = 8;
      // Big-endian: an id of 258 (0x00000102) is written as 00 00 01 02.
      data[i++] = (byte) ((_idPartie >> 24) & 0xFF);
      data[i++] = (byte) ((_idPartie >> 16) & 0xFF);
      data[i++] = (byte) ((_idPartie >> 8) & 0xFF);
      data[i++] = (byte) (_idPartie & 0xFF);

      data[i++] = (byte) ((_idInvite >> 24) & 0xFF);
      data[i++] = (byte) ((_idInvite >> 16) & 0xFF);
      data[i++] = (byte) ((_idInvite >> 8) & 0xFF);
      data[i++] = (byte) (_idInvite & 0xFF);

      // The length is written as two bytes, high byte first.
      data[i++] = (byte) ((_tailleMsgInvit >> 8) & 0xFF);
      data[i++] = (byte) (_tailleMsgInvit & 0xFF);
      // The message starts at index 18, right after the length.
      System.arraycopy(_msgInvitArray, 0, data, i, _tailleMsgInvit);
      return data;
   }

   @Override
   protected void deserialise(final byte data[], int i) throws RequeteException {
      // The superclass reads from i; skipping 8 bytes afterwards aligns i with index 8 used by
      // serialise.
      super.deserialise(data, i);
      i += 8;

      _idPartie = 0;
      // Each byte is masked with 0xFF before shifting, so a negative byte does not spread sign
      // bits into the other positions.
      _idPartie += (data[i++] & 0xFF) << 24;
      _idPartie += (data[i++] & 0xFF) << 16;
      _idPartie += (data[i++] & 0xFF) << 8;
      _idPartie += data[i++] & 0xFF;

      _idInvite = 0;
      _idInvite += (data[i++] & 0xFF) << 24;
      _idInvite += (data[i++] & 0xFF) << 16;
      _idInvite += (data[i++] & 0xFF) << 8;
      _idInvite += data[i++] & 0xFF;

      _tailleMsgInvit = 0;
      // Two bytes give an unsigned length from 0 to 65535.
      _tailleMsgInvit += (data[i++] & 0xFF) << 8;
      _tailleMsgInvit += data[i++] & 0xFF;
      // A new array owned by this request receives a copy of the message bytes that follow the
      // length.
      _msgInvitArray = new byte[_tailleMsgInvit];
      System.arraycopy(data, i, _msgInvitArray, 0, _tailleMsgInvit);
   }

   @Override
   public RequeteConspiracy traitement(final IVisitorTraitementRequete requete) {
      // The visitor overload taking this exact type is chosen at compile time, and its result is
      // returned unchanged.
      return requete.traitementRequete(this);
   }

   @Override
   public int hashCode() {
      final int prime = 31;
      // The same four fields that equals compares are mixed onto the superclass hash.
      int result = super.hashCode();
      result = prime * result + _idInvite;
      result = prime * result + _idPartie;
      result = prime * result + Arrays.hashCode(_msgInvitArray);
      result = prime * result + _tailleMsgInvit;
      return result;
   }

   @Override
   public boolean equals(final Object obj) {
      if (this == obj) {
         return true; }
      // Equality needs the superclass to agree, the same runtime class and equal fields, with the
      // message compared by content.
      if (!super.equals(obj)) {
         return false; }
      if (getClass() != obj.getClass()) {
         return false; }
      final RequeteTransmettreInvitationOLD other = (RequeteTransmettreInvitationOLD) obj;
      if (_idInvite != other._idInvite) {
         return false; }
      if (_idPartie != other._idPartie) {
         return false; }
      if (!Arrays.equals(_msgInvitArray, other._msgInvitArray)) {
         return false; }
      if (_tailleMsgInvit != other._tailleMsgInvit) {
         return false; }
      return true;
   }

}
