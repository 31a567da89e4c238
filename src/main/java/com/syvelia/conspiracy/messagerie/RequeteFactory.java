/*
 * Turns a message whose header has already been read into the matching typed object.
 * creationRequete switches on the header's message number and passes the header, the raw buffer
 * and the offset to the constructor of the one class that handles that number. The shown message
 * classes decode their body inside that constructor, so parsing happens while the object is built,
 * and their decode errors come back as RequeteException. Request numbers (REQUET_) and result
 * numbers (RESULT_) go through the same switch. A number with no case yields an error result
 * rather than an exception, and the class holds no state.
 */
package com.syvelia.conspiracy.messagerie;

/**
 * Package-private with a single static method, so only code in the messagerie package can decode
 * messages through it.
 */
class RequeteFactory {
    /**
     * offset must point at the start of the message header inside buffer, not at its body: the
     * shown subclasses pass offset to super.deserialise and read their own fields from offset + 8.
     * For example, a REQUET_GERE_CONTACT message at offset 100 has its contact id read from bytes
     * 108 to 111 and its status from byte 112. For a non-null message number the result is never
     * null, since every branch, including default, assigns req.
     */
    static RequeteConspiracy creationRequete(RequeteEntete entete, byte[] buffer,
                                             int offset)
            throws RequeteException {
        RequeteConspiracy req;

        // getNumMsg() is switched on as an enum, because the case labels are bare constant names,
        // so a null message number makes the switch throw NullPointerException before any case
        // runs. Each case builds exactly one class, and a message number without its own case
        // lands in default.
        switch (entete.getNumMsg()) {
            case REQUET_CONNEXION:
                req = new RequeteConnexion(entete, buffer, offset);
                break;
            case REQUET_CREATION_COMPTE:
                req = new RequeteCreationCompte(entete, buffer, offset);
                break;
            case REQUET_CONNEXION_GOOGLE:
                req = new RequeteConnexionGoogle(entete, buffer, offset);
                break;
            case REQUET_DECONNEXION:
                req = new RequeteDeconnexion(entete, buffer, offset);
                break;
            case REQUET_INFO_JOUEUR:
                req = new RequeteInfoJoueur(entete, buffer, offset);
                break;
            case REQUET_MODIFIER_JOUEUR:
                req = new RequeteModifierJoueur(entete, buffer, offset);
                break;
            case REQUET_SUPPR_REG_ID:
                req = new RequeteSupprimerRegID(entete, buffer, offset);
                break;
            case REQUET_CHANGE_PROFIL:
                req = new RequeteChangeProfil(entete, buffer, offset);
                break;
            case REQUET_RETRAIT_PARTIE:
                req = new RequeteRetraitPartie(entete, buffer, offset);
                break;
            // Numbers marked DEPRECATED still decode, each into a separate OLD class rather than
            // the class of the matching current constant; deleting such a case sends that number
            // to default.
            case REQUET_DEPRECATED_CHANGE_PARAM_PARTIE_2:
                req = new RequeteChangeParamPartieOLD(entete, buffer, offset);
                break;
            case REQUET_CHANGE_PARAM_PARTIE:
                req = new RequeteChangeParamPartie(entete, buffer, offset);
                break;
            case REQUET_RECUP_MSG:
                req = new RequeteRecupererMsg(entete, buffer, offset);
                break;
            case REQUET_MATCH_NUL:
                req = new RequeteMatchNul(entete, buffer, offset);
                break;
            case REQUET_PAUSE_PARTIE:
                req = new RequetePausePartie(entete, buffer, offset);
                break;
            case REQUET_DEPRECATED_TRANS_MSG:
                req = new RequeteTransmettreMsgOLD(entete, buffer, offset);
                break;
            case REQUET_TRANS_MSG:
                req = new RequeteTransmettreMsg(entete, buffer, offset);
                break;
            case REQUET_REJOINDRE_PARTIE:
                req = new RequeteRejoindrePartie(entete, buffer, offset);
                break;
            case REQUET_DEPRECATED_ACQUITTE_MSG_LU:
                req = new RequeteAcquitteMsgLuOLD(entete, buffer, offset);
                break;
            case REQUET_DEPRECATED_REMPLACER_JOUEUR:
                req = new RequeteRemplacerJoueurOLD(entete, buffer, offset);
                break;
            case REQUET_DECLENCHER_RESOL:
                req = new RequeteDeclencherResolution(entete, buffer, offset);
                break;
            case REQUET_INFO_PARTIE_REMPLACEMENT:
                req = new RequeteInfoPartieRemplacement(entete, buffer, offset);
                break;
            case REQUET_CREATION_PARTIE:
                req = new RequeteCreationPartie(entete, buffer, offset);
                break;
            case REQUET_INSCRIPTION_PARTIE:
                req = new RequeteInscriptionPartie(entete, buffer, offset);
                break;
            case REQUET_MES_OBSERVATIONS:
                req = new RequeteMesObservations(entete, buffer, offset);
                break;
            case REQUET_ACQUITTE_MSG_LU:
                req = new RequeteAcquitteMsgLu(entete, buffer, offset);
                break;
            case REQUET_AJOUTE_OBSERVATION:
                req = new RequeteAjouteObservation(entete, buffer, offset);
                break;
            case REQUET_ENVOI_NOTIF_INFO_MSG:
                req = new RequeteEnvoiNotifInformationMsg(entete, buffer, offset);
                break;
            case REQUET_DEPRECATED_CREATION_PARTIE_2:
                req = new RequeteCreationPartieOLD(entete, buffer, offset);
                break;
            case REQUET_ABANDON_PARTIE:
                req = new RequeteAbandonPartie(entete, buffer, offset);
                break;
            case REQUET_DEPRECATED_TRANS_INVIT:
                req = new RequeteTransmettreInvitationOLD(entete, buffer, offset);
                break;
            case REQUET_TRANS_INVIT:
                req = new RequeteTransmettreInvitation(entete, buffer, offset);
                break;
            case REQUET_MES_INVIT:
                req = new RequeteMesInvitations(entete, buffer, offset);
                break;
            case REQUET_INFO_INVIT:
                req = new RequeteInfoInvitation(entete, buffer, offset);
                break;
            case REQUET_REPONSE_INVIT:
                req = new RequeteReponseInvitation(entete, buffer, offset);
                break;
            case REQUET_MES_CONTACTS:
                req = new RequeteMesContacts(entete, buffer, offset);
                break;
            case REQUET_GERE_CONTACT:
                req = new RequeteGereContact(entete, buffer, offset);
                break;
            case REQUET_INFO_STATISTIQUE:
                req = new RequeteInfoStatistique(entete, buffer, offset);
                break;
            case REQUET_MES_STATISTIQUES:
                req = new RequeteMesStatistiques(entete, buffer, offset);
                break;
            case REQUET_MES_PARTIES:
                req = new RequeteMesParties(entete, buffer, offset);
                break;
            case REQUET_TRANS_ORDRE:
                req = new RequeteTransmettreOrdres(entete, buffer, offset);
                break;
            case REQUET_DONNEES_PARTIE:
                req = new RequeteDonneesPartie(entete, buffer, offset);
                break;
            case REQUET_INFO_PARAM_SERVEUR:
                req = new RequeteInfoParamServeur(entete, buffer, offset);
                break;
            case REQUET_SIGNAL_TRICHE:
                req = new RequeteSignalementTriche(entete, buffer, offset);
                break;
            case REQUET_BANNISSEMENT:
                req = new RequeteBannissementCompte(entete, buffer, offset);
                break;
            case REQUET_REMPLACER_JOUEUR:
                req = new RequeteRemplacerJoueur(entete, buffer, offset);
                break;
            case REQUET_INFO_PARTIE:
                req = new RequeteInfoPartie(entete, buffer, offset);
                break;
            case REQUET_VALIDE_ACHAT:
                req = new RequeteValideAchat(entete, buffer, offset);
                break;
            case REQUET_VALIDE_DEMARRAGE:
                req = new RequeteValideDemarrage(entete, buffer, offset);
                break;
            case REQUET_NOTIF_ADMIN:
                req = new RequeteNotifAdministrateur(entete, buffer, offset);
                break;
            case REQUET_DESINSCRIPTION_PARTIE:
                req = new RequeteDesinscriptionPartie(entete, buffer, offset);
                break;
            case REQUET_ADMINISTRATEUR:
                req = new RequeteAdministrateur(entete, buffer, offset);
                break;
            case REQUET_SERVEUR_STAT:
                req = new RequeteStatistiquesServeur(entete, buffer, offset);
                break;
            // From here the cases build Resultat classes, so the same switch decodes replies as
            // well as requests.
            case RESULT_CONNEXION:
                req = new ResultatConnexion(entete, buffer, offset);
                break;
            case RESULT_RECUP_MSG:
                req = new ResultatRecupererMsg(entete, buffer, offset);
                break;
            case RESULT_INFO_JOUEUR:
                req = new ResultatInfoJoueur(entete, buffer, offset);
                break;
            case RESULT_INFO_INVIT:
                req = new ResultatInfoInvitation(entete, buffer, offset);
                break;
            case RESULT_REQUETE:
                req = new ResultatRequete(entete, buffer, offset);
                break;
            case RESULT_DONNEES_PARTIE:
                req = new ResultatDonneesPartie(entete, buffer, offset);
                break;
            case RESULT_INFO_INSCRIPTION_PARTIE:
                req = new ResultatInfoInscriptionPartie(entete, buffer, offset);
                break;
            case RESULT_INFO_STATISTIQUE:
                req = new ResultatInfoStatistique(entete, buffer, offset);
                break;
            case RESULT_SERVEUR_STAT:
                req = new ResultatStatistiquesServeur(entete, buffer, offset);
                break;
            case RESULT_EXCEPTION:
                req = new ResultatException(entete, buffer, offset);
                break;
            case RESULT_INFO_PARAM_SERVEUR:
                req = new ResultatInfoParamServeur(entete, buffer, offset);
                break;
            case RESULT_INFO_PARTIE_REMPLACEMENT:
                req = new ResultatInfoPartieRemplacement(entete, buffer, offset);
                break;
            default:
                // An unrecognised number is not decoded at all: buffer and offset are ignored, and
                // a ResultatRequete is built from the number and the ERR_VERSION code, which the
                // caller receives like any decoded message.
                req = new ResultatRequete(entete.getNumMsg(), RequeteConst.CodeErreur.ERR_VERSION);
                break;
        }
        return req;
    }
}
