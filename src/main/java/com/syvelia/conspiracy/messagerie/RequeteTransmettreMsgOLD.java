/*
 * Models a message request with a game id, a storage offset, a 16-bit recipient mask held in a
 * short and a text body, converting it to and from a big-endian byte layout. It is built with its
 * own request number, which tells it apart from the layout whose mask takes four bytes. After the
 * superclass's 8 bytes come the 4-byte game id, the 4-byte offset, the 2-byte mask, the 4-byte
 * body length and the body. deserialise refuses a body length that is negative or longer than the
 * remaining data.
 */
package com.syvelia.conspiracy.messagerie;

import java.util.Arrays;

/**
 * Structure d'une requête de transmission de message.
 * <UL>
 * <LI><code>_idPartie</code> : identifiant de la partie concernée
 * <LI><code>_offsetMsgBDD</code> : décalage du message dans la BDD sauvegardant les messages de la partie
 * <LI><code>_masqueDest</code> : masque binaire des empires DESTINATAIRES du message
 * <LI><code>_messageArray</code> : buffer de données contenant le message à transmettre
 * <LI><code>_tailleMsgArray</code> : taille du message à transmettre
 * </UL>
 */
public class RequeteTransmettreMsgOLD extends RequeteConnectee {

   /**
    * Taille en octets de la requête correspondante.
    */
   private final static int tailleReqMsg = 22;

   /**
    * Identifiant de la partie concernée par cette transmission de message.
    */
   private int _idPartie;

   /**
    * Décalage du message dans la BDD que le serveur a sauvegardée sur le serveur pendant tout le temps de la partie.
    */
   private int _offsetMsgBDD;

   /**
    * Masque binaire des identifiants des empires DEstinataires du messages.
    */
   private short _masqueDest;

   /**
    * Tableau de données contenant le corps du message.
    */
   private byte _messageArray[];

   /**
    * Taille en octets du corps du message.
    */
   private int _tailleMsgArray;

   /**
    * Constructeur.
    *
    * @param idPartie
    *           identifiant de la partie concernée par cette transmission de message
    * @param offsetMsgBDD
    *           décalage du message dans la BDD sauvegardée par le serveur
    * @param masqueDest
    *           masque binaire des empires destinataires du messages
    * @param message
    *           corps du message
    */
   public RequeteTransmettreMsgOLD(final int idPartie, final int offsetMsgBDD, final short masqueDest, final String message) {
      // The fixed part is 8 + 4 + 4 + 2 + 4 = 22 bytes.
      super(new RequeteEntete(RequeteConst.NumReq.REQUET_DEPRECATED_TRANS_MSG, tailleReqMsg));
      _idPartie = idPartie;
      _offsetMsgBDD = offsetMsgBDD;
      _masqueDest = masqueDest;
      // Encoding with _charset fixes the byte count stored as the body length.
      _messageArray = message.getBytes(_charset);
      _tailleMsgArray = _messageArray.length;
      // For a body of 7 encoded bytes, the total is 22 + 7 = 29.
      _tailleReq = _tailleMsgArray + tailleReqMsg;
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
   public RequeteTransmettreMsgOLD(final RequeteEntete entete, final byte data[], final int start) throws RequeteException {
      super(entete);
      deserialise(data, start);
   }

   /**
    * Accesseur en lecture pour l'identifiant de la partie concernée par la transmission du message.
    *
    * @return identifiant de partie stocké dans la requête
    */
   public int getIdPartie() {
      return _idPartie;
   }

   /**
    * Accesseur en lecture pour le décalage du message dans la BDD du serveur sauvegardant les messages de la partie
    *
    * @return index de début du message dans la BDD hébergée par le serveur
    */
   public int getOffsetMsgBDD() {
      return _offsetMsgBDD;
   }

   /**
    * Accesseur en lecture pour le masque binaire destinataire du message
    *
    * @return valeur du masque destinataire
    */
   public short getMasqueDest() {
      // Returns the signed short, so a mask with bit 15 set reads as negative.
      return _masqueDest;
   }

   /**
    * Accesseur en lecture pour le corps du message.
    *
    * @return message complet contenu dans la requête
    */
   public String getMessage() {
      return new String(_messageArray, _charset);
   }

   @Override
   public byte[] serialise() {
      // Fields are written from index 8, after the superclass's part, in the order deserialise
      // reads them.
      final byte data[] = super.serialise();
      int i = 8;
      data[i++] = (byte) ((_idPartie >> 24) & 0xFF);
      data[i++] = (byte) ((_idPartie >> 16) & 0xFF);
      data[i++] = (byte) ((_idPartie >> 8) & 0xFF);
      data[i++] = (byte) (_idPartie & 0xFF);

      data[i++] = (byte) ((_offsetMsgBDD >> 24) & 0xFF);
      data[i++] = (byte) ((_offsetMsgBDD >> 16) & 0xFF);
      data[i++] = (byte) ((_offsetMsgBDD >> 8) & 0xFF);
      data[i++] = (byte) (_offsetMsgBDD & 0xFF);

      // The mask takes two bytes: the short is widened to int for the shift, and its 16 bits go
      // out high byte first.
      data[i++] = (byte) ((_masqueDest >> 8) & 0xFF);
      data[i++] = (byte) (_masqueDest & 0xFF);

      // The body length still takes four bytes, so the body starts at index 22.
      data[i++] = (byte) ((_tailleMsgArray >> 24) & 0xFF);
      data[i++] = (byte) ((_tailleMsgArray >> 16) & 0xFF);
      data[i++] = (byte) ((_tailleMsgArray >> 8) & 0xFF);
      data[i++] = (byte) (_tailleMsgArray & 0xFF);
      System.arraycopy(_messageArray, 0, data, i, _tailleMsgArray);
      return data;
   }

   @Override
   protected void deserialise(final byte data[], int i) throws RequeteException {
      // The superclass reads from i, and i then skips its 8 bytes.
      super.deserialise(data, i);
      i += 8;

      _idPartie = 0;
      _idPartie += (data[i++] & 0xFF) << 24;
      _idPartie += (data[i++] & 0xFF) << 16;
      _idPartie += (data[i++] & 0xFF) << 8;
      _idPartie += data[i++] & 0xFF;

      _offsetMsgBDD = 0;
      _offsetMsgBDD += (data[i++] & 0xFF) << 24;
      _offsetMsgBDD += (data[i++] & 0xFF) << 16;
      _offsetMsgBDD += (data[i++] & 0xFF) << 8;
      _offsetMsgBDD += data[i++] & 0xFF;

      _masqueDest = 0;
      // Compound assignment on a short casts the sum back to short, so bytes FF 00 give -256 after
      // this step and FF FF end at -1, matching what serialise wrote.
      _masqueDest += (data[i++] & 0xFF) << 8;
      _masqueDest += data[i++] & 0xFF;

      _tailleMsgArray = 0;
      // The length is read as a signed 32-bit value, and a top byte of 0x80 or more makes it
      // negative.
      _tailleMsgArray += (data[i++] & 0xFF) << 24;
      _tailleMsgArray += (data[i++] & 0xFF) << 16;
      _tailleMsgArray += (data[i++] & 0xFF) << 8;
      _tailleMsgArray += data[i++] & 0xFF;
      // A negative length, or one above the bytes left after i, throws MSG_CORROMPU before any
      // allocation; with 25 bytes in data and i at 22, only lengths 0 to 3 pass.
      if (_tailleMsgArray < 0 || _tailleMsgArray > data.length - i) {
         throw new RequeteException(RequeteConst.CodeException.MSG_CORROMPU);
      }
      // The body is copied into an array owned by this request.
      _messageArray = new byte[_tailleMsgArray];
      System.arraycopy(data, i, _messageArray, 0, _tailleMsgArray);
   }

   @Override
   public RequeteConspiracy traitement(final IVisitorTraitementRequete requete) {
      // The visitor overload for this exact type is chosen, and its result is returned unchanged.
      return requete.traitementRequete(this);
   }

   @Override
   public int hashCode() {
      final int prime = 31;
      // The short mask is widened to int when mixed in, alongside every other field that equals
      // compares.
      int result = super.hashCode();
      result = prime * result + _idPartie;
      result = prime * result + _masqueDest;
      result = prime * result + Arrays.hashCode(_messageArray);
      result = prime * result + _offsetMsgBDD;
      result = prime * result + _tailleMsgArray;
      return result;
   }

   @Override
   public boolean equals(final Object obj) {
      if (this == obj) {
         return true; }
      // Equality needs the superclass to agree, the same runtime class and equal fields, with the
      // body compared by content.
      if (!super.equals(obj)) {
         return false; }
      if (getClass() != obj.getClass()) {
         return false; }
      final RequeteTransmettreMsgOLD other = (RequeteTransmettreMsgOLD) obj;
      if (_idPartie != other._idPartie) {
         return false; }
      if (_masqueDest != other._masqueDest) {
         return false; }
      if (!Arrays.equals(_messageArray, other._messageArray)) {
         return false; }
      if (_offsetMsgBDD != other._offsetMsgBDD) {
         return false; }
      if (_tailleMsgArray != other._tailleMsgArray) {
         return false; }
      return true;
   }

}
