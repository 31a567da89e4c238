package com.syvelia.conspiracy.messagerie;

/**
 * Interface de traitements des requetes conspiracy (client serveur)
 */

public interface IVisitorTraitementRequete {

	/**
	 * Traitement par defaut
	 */
	public RequeteConspiracy traitementRequete(RequeteConspiracy requete);

	/**
	 * Traitement requete d'inscription compte
	 */
	public RequeteConspiracy traitementRequete(RequeteCreationCompte requete);

	/**
	 * Traitementrequete demande de connexion
	 */
	public RequeteConspiracy traitementRequete(RequeteConnexion requete);

	/**
	 * Traitementrequete demande de connexion
	 */
	public RequeteConspiracy traitementRequete(RequeteConnexionGoogle requete);
	/**
	 * Traitement requete de deconnexion
	 */
	public RequeteConspiracy traitementRequete(RequeteDeconnexion requete);

	/**
	 * Traitementrequete demande infos parties
	 */
	public RequeteConspiracy traitementRequete(RequeteInfoPartie requete);

	/**
	 * Traitementrequete demande creation partie
	 */
	public RequeteConspiracy traitementRequete(RequeteCreationPartie requete);

	/**
	 * Traitementrequete Rejoindre une partie
	 */
	public RequeteConspiracy traitementRequete(RequeteRejoindrePartie requete);
	/**
	 * Traitementrequete demande de remplacement 
	 */
	public RequeteConspiracy traitementRequete(RequeteRemplacerJoueur requete);

	/**
	 * Overloads are chosen by the argument's static type, because each request's traitement passes
	 * this. Each request class therefore needs its own overload here. Without one, the call binds
	 * to a more general overload or fails to compile.
	 */
	public RequeteConspiracy traitementRequete(RequeteRemplacerJoueurOLD requete);

	
	/**
	 * Traitement requete demande donnees partie
	 */
	public RequeteConspiracy traitementRequete(RequeteDonneesPartie requete);
	/**
	 * Traitement requete demande données pour une partie de remplacement.-
	 */
	public RequeteConspiracy traitementRequete(RequeteInfoPartieRemplacement requete);

	/**
	 * Traitement requete demande de changement de profil
	 */
	public RequeteConspiracy traitementRequete(RequeteChangeProfil requete);

	/**
	 * Traitement requete de creation de partie (ancienne version)
	 */
	public RequeteConspiracy traitementRequete(RequeteCreationPartieOLD requete);

	/**
	 * Traitementrequete pour changer les parametres d'une partie
	 */
	public RequeteConspiracy traitementRequete(RequeteChangeParamPartie requete);

	/**
	 * RequeteChangeParamPartieOLD has its own overload, separate from RequeteChangeParamPartie.
	 * Removing it would reroute that request, not merge the two.
	 */
	public RequeteConspiracy traitementRequete(RequeteChangeParamPartieOLD requete);

	/**
	 * Traitement requete d'inscription a une partie
	 */
	public RequeteConspiracy traitementRequete(RequeteInscriptionPartie requete);

	/**
	 * Traitement requete pour recuperer la liste de ses parties
	 */
	public RequeteConspiracy traitementRequete(RequeteMesParties requete);

	/**
	 * Traitement requete pour lire les infos d'un joueur
	 */
	public RequeteConspiracy traitementRequete(RequeteInfoJoueur requete);

	/**
	 * Traitement requete pour annuler son inscription a une partie
	 */
	public RequeteConspiracy traitementRequete(RequeteDesinscriptionPartie requete);

	/**
	 * Traitement requete demande de transmission contenu message
	 */
	public RequeteConspiracy traitementRequete(RequeteTransmettreMsg requete);

	/**
	 * Traitement requete demande de recuperation message
	 */
	public RequeteConspiracy traitementRequete(RequeteRecupererMsg requete);

	/**
	 * RequeteTransmettreMsgOLD is dispatched separately from RequeteTransmettreMsg. Both overloads
	 * must stay while both classes call traitementRequete(this).
	 */
	public RequeteConspiracy traitementRequete(RequeteTransmettreMsgOLD requete);

	/**
	 * Traitement requete pour indiquer la lecture des messages des joueurs
	 */
	public RequeteConspiracy traitementRequete(RequeteAcquitteMsgLu requete);
	/**
	 * RequeteAcquitteMsgLuOLD uses the deprecated request number and sends 2-byte masks, while
	 * RequeteAcquitteMsgLu sends 4-byte masks. The two bodies differ, so each keeps its own
	 * handler.
	 */
	public RequeteConspiracy traitementRequete(RequeteAcquitteMsgLuOLD requete);


	/**
	 * Traitement requete validation achat
	 */
	public RequeteConspiracy traitementRequete(RequeteValideAchat requete);
	


	/**
	 * Traitement requete notification d'information d'un message
	 */
	public RequeteConspiracy traitementRequete(RequeteEnvoiNotifInformationMsg requete);

	/**
	 * Traitement requete demande de technique administrateur
	 */
	public RequeteConspiracy traitementRequete(RequeteAdministrateur requete);

	/**
	 * Traitement requete demande des informations du serveur connecté
	 */
	public RequeteConspiracy traitementRequete(RequeteInfoParamServeur requete);

	/**
	 * Traitement requete suppression regid (gestion notif push)
	 */
	public RequeteConspiracy traitementRequete(RequeteSupprimerRegID requete);


	/**
	 * Traitement requete modification de joueur dans une partie
	 */
	public RequeteConspiracy traitementRequete(RequeteModifierJoueur requete);
	/**
	 * Traitement requte a transmettre au serveur (administrateur)
	 */
	public RequeteConspiracy traitementRequete(RequeteNotifAdministrateur requete);
	/**
	 * Traitement d'une requete de statistiques serveur
	 */
	public RequeteConspiracy traitementRequete(RequeteStatistiquesServeur requete);
	/**
	 * Traitement d'une requete de signalement de triche
	 */
	public RequeteConspiracy traitementRequete(RequeteSignalementTriche requete);

	/**
	 * Traitement requete pour demander les observations d'un joueur
	 */
	public RequeteConspiracy traitementRequete(RequeteMesObservations requete);

	/**
	 * Traitement requete d'ajout d'une observation sur un joueur
	 */
	public RequeteConspiracy traitementRequete(RequeteAjouteObservation requete);
	
	/**
	 * Traitement requete administrateur de bannissement de compte
	 */
	public RequeteConspiracy traitementRequete(RequeteBannissementCompte requete);


	/**
	 * Traitement de la requte de partage de contacts
	 */
	public RequeteConspiracy traitementRequete(RequeteMesContacts requete);
	
	/**
	 * Contact management request, handled separately from the contact sharing above.
	 */
	public RequeteConspiracy traitementRequete(RequeteGereContact requete);

	/**
	 * Gestion des invitations
	 */
	public RequeteConspiracy traitementRequete(RequeteTransmettreInvitation requete);
	/**
	 * The overloads from here on have no per-method notes. The same rule applies: adding a request
	 * class means adding its overload here and in every implementing visitor.
	 */
	public RequeteConspiracy traitementRequete(RequeteTransmettreOrdres requete);
	public RequeteConspiracy traitementRequete(RequeteValideDemarrage requete);
	public RequeteConspiracy traitementRequete(RequeteMesInvitations requete);
	public RequeteConspiracy traitementRequete(RequeteInfoInvitation requete);
	public RequeteConspiracy traitementRequete(RequeteReponseInvitation requete);
	/**
	 * RequeteTransmettreInvitationOLD keeps its own overload next to RequeteTransmettreInvitation.
	 * Static overload selection does not fall back between the two.
	 */
	public RequeteConspiracy traitementRequete(RequeteTransmettreInvitationOLD requete);
	public RequeteConspiracy traitementRequete(RequeteMesStatistiques requete);
	public RequeteConspiracy traitementRequete(RequeteInfoStatistique requete);
	
	/**
	 * Traitement de l'abandon définitif d'une partie en cours
	 */
	public RequeteConspiracy traitementRequete(RequeteAbandonPartie requete);

	/**
	 * Traitement d'une demdande de retrait à une partie
	 */
	public RequeteConspiracy traitementRequete(RequeteRetraitPartie requete);
	/**
	 * Traitement d'une déclaration de match nul entre participants
	 */
	public RequeteConspiracy traitementRequete(RequeteMatchNul requete);

	/**
	 * Traitement d'une suspension temporaire de partie
	 */
	public RequeteConspiracy traitementRequete(RequetePausePartie requete);



	/**
	 * Traitement d'une demande de declenchement de la resolution
	 */
	public RequeteConspiracy traitementRequete(RequeteDeclencherResolution requete);

	/**
	 * Traitement de la déconnexion du client
	 */
	public void quitter();

}
