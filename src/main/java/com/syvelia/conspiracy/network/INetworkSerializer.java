/*
 * Declares paired conversions between request arguments and a platform-specific data container T,
 * so a request can be packed into something the platform can store or pass along and later read
 * back as a typed request. Each bundle method writes its arguments into a T, and the extract
 * method of the same pair reads that T to build the matching Requete object, an int array or an
 * int. The pairs share no state. An extract only makes sense on a T produced by its own bundle, so
 * both sides of a pair must agree on every field name and type.
 */
package com.syvelia.conspiracy.network;

import com.syvelia.conspiracy.conteneur.ConspiracyConst;
import com.syvelia.conspiracy.conteneur.InfoJoueur;
import com.syvelia.conspiracy.libDiplomacy.carte.DiploConst;
import com.syvelia.conspiracy.messagerie.RequeteAbandonPartie;
import com.syvelia.conspiracy.messagerie.RequeteAjouteObservation;
import com.syvelia.conspiracy.messagerie.RequeteChangeParamPartie;
import com.syvelia.conspiracy.messagerie.RequeteChangeProfil;
import com.syvelia.conspiracy.messagerie.RequeteCreationCompte;
import com.syvelia.conspiracy.messagerie.RequeteCreationPartie;
import com.syvelia.conspiracy.messagerie.RequeteDeclencherResolution;
import com.syvelia.conspiracy.messagerie.RequeteDesinscriptionPartie;
import com.syvelia.conspiracy.messagerie.RequeteGereContact;
import com.syvelia.conspiracy.messagerie.RequeteInfoInvitation;
import com.syvelia.conspiracy.messagerie.RequeteInfoJoueur;
import com.syvelia.conspiracy.messagerie.RequeteInfoPartie;
import com.syvelia.conspiracy.messagerie.RequeteInfoPartieRemplacement;
import com.syvelia.conspiracy.messagerie.RequeteInfoStatistique;
import com.syvelia.conspiracy.messagerie.RequeteInscriptionPartie;
import com.syvelia.conspiracy.messagerie.RequeteMatchNul;
import com.syvelia.conspiracy.messagerie.RequeteModifierJoueur;
import com.syvelia.conspiracy.messagerie.RequetePausePartie;
import com.syvelia.conspiracy.messagerie.RequeteRejoindrePartie;
import com.syvelia.conspiracy.messagerie.RequeteRemplacerJoueur;
import com.syvelia.conspiracy.messagerie.RequeteReponseInvitation;
import com.syvelia.conspiracy.messagerie.RequeteRetraitPartie;
import com.syvelia.conspiracy.messagerie.RequeteSignalementTriche;
import com.syvelia.conspiracy.messagerie.RequeteTransmettreInvitation;
import com.syvelia.conspiracy.messagerie.RequeteTransmettreOrdres;
import com.syvelia.conspiracy.messagerie.RequeteValideDemarrage;

import java.util.List;

/**
 * Interface de sérialisation des données
 * @param <T>   classe de donnée dépendante du système ("Bundle" Android,...)
 */
interface INetworkSerializer<T> {
    T bundleValidStartGame(int idGame, int idJoueur);
    RequeteValideDemarrage extractValidStartGame(T data);

    T bundleReportCheater(int idGame, int idPlayer, int idCheater, String msg);
    RequeteSignalementTriche extractReportCheater(T data);

    /**
     * The orders payload is a raw long array carried with the turn and two flags; since the
     * extract side rebuilds RequeteTransmettreOrdres from what is bundled here, the array and both
     * flags have to round-trip unchanged.
     */
    T bundleSendOrders(int idGame, int idPlayer, int idTurn, boolean orders, boolean home, long[] data);
    RequeteTransmettreOrdres extractSendOrders(T data);

    T bundleSearchGameReplacePlayer(int idGame, int idPlayer, int idEmpire, int idReplaced);
    RequeteInfoPartieRemplacement extractSearchGameReplacePlayer(T data);

    T bundleReplacePlayer(int idGame, int idPlayer, int idReplaced);
    RequeteRemplacerJoueur extractReplacePlayer(T data);

    T bundleSearchContact(String nick, int idPlayer);
    RequeteInfoJoueur extractSearchContact(T data);

    /**
     * The contact action is an enum, as is the invitation answer further down, so an
     * implementation may need to store it in a form the container accepts and map it back on
     * extract.
     */
    T bundleManageContact(int idFriend, ConspiracyConst.ContactStatusEnum action);
    RequeteGereContact extractManageContact(T data);

    T bundleSendDraw(int idGame, int idPlayer, boolean agree);
    RequeteMatchNul extractSendDraw(T data);

    T bundleSendInvitation(int idGame, int idPlayer, int idEmpire, String msg);
    RequeteTransmettreInvitation extractSendInvitation(T data);

    T bundleSearchInvit(int idPlayer);
    RequeteInfoInvitation extractSearchInvit(T data);

    T bundleAddObservation(int idGame, boolean allies);
    RequeteAjouteObservation extractAddObservation(T data);

    T bundleResignationGame(int idGame);
    RequeteAbandonPartie extractResignationGame(T data);

    T bundleResponseInvitation(int idInvit, RequeteReponseInvitation.InvitReponseEnum accept, int idGame);
    RequeteReponseInvitation extractResponseInvitation(T data);

    T bundleTriggerResolution(int idGame, int idPlayer);
    RequeteDeclencherResolution extractTriggerResolution(T data);

    T bundlePauseGame(int idGame, boolean activate);
    RequetePausePartie extractPauseGame(T data);

    /**
     * Takes nine search values in one call, several of them plain ints side by side; an
     * implementation that swaps the keys of a min/max pair still compiles but inverts or shifts
     * the search range.
     */
    T bundleSearchGame(boolean waiting, int playerNumber, String nick, String name, int numPlayerMin, int numPlayerMax, int slowMin, int slowMax, int excludeVariant);
    RequeteInfoPartie extractSearchGame(T data);

    /**
     * Takes a whole list of InfoJoueur objects, so the container must be able to hold list data,
     * unlike the pairs built only from scalar values.
     */
    T bundleGetStatistics(List<InfoJoueur> players);
    RequeteInfoStatistique extractGetStatistics(T data);

    T bundleChangeProfile(long idNewProfil);
    RequeteChangeProfil extractChangeProfile(T data);

    /**
     * Fifteen arguments, mostly long runs of ints and booleans, so argument order is easy to get
     * wrong; extractCreateGame has to read each one back with the same meaning.
     */
    T bundleCreateGame(DiploConst.TypeCarteE idCarte, int nbPlayers, String name, ConspiracyConst.LangueEnum language, boolean managed, boolean privateGame, boolean randomEmpire, int idEmpire,
                       boolean anonymous, int moveTime, int adjustTime, int endYear, int startTime, int timeRangeStart, int timeRangeDuration);
    RequeteCreationPartie extractCreateGame(T data);

    /**
     * IDs go in as a List<Integer> but extractGamesID returns a plain int array, so this pair also
     * converts between boxed and primitive ints.
     */
    T bundleGamesID(List<Integer> ownGameIDs);
    int[] extractGamesID(T data);

    T bundleRegistrationGame(int idGame, int numTurn, int idEmpire, int idInvit, boolean public_location);
    RequeteInscriptionPartie extractRegistrationGame(T data);

    T bundleUnregistrationGame(int idGame);
    RequeteDesinscriptionPartie extractUnregistrationGame(T data);

    T bundleWithdrawGame(int idGame);
    RequeteRetraitPartie extractWithdrawGame(T data);

    /**
     * Unlike bundleCreateGame, this takes the game id first. Keep each extract in step with its
     * own bundle.
     */
    T bundleModifyGame(int idGame, DiploConst.TypeCarteE idCarte, int nbPlayers, String name, ConspiracyConst.LangueEnum language, boolean managed, boolean privateGame, boolean randomEmpire, int idEmpire,
                       boolean anonymous, int moveTime, int adjustTime, int endYear, int startTime, int timeRangeStart, int timeRangeDuration);
    RequeteChangeParamPartie extractModifyGame(T data);

    T bundleJoinGame(int idGame, int idEmpire);
    RequeteRejoindrePartie extractJoinGame(T data);

    /**
     * banned is passed as an int rather than a boolean, so its encoding has to be identical on
     * both sides of the pair.
     */
    T bundleModifyPlayer(int idPlayer, int idGame, int idEmpire, int banned);
    RequeteModifierJoueur extractModifyPlayer(T data);

    T bundleCreateAccount(String email, String name, long profile);
    RequeteCreationCompte extractCreateAccount(T data);

    /**
     * Unlike every other pair, this one creates no container: it writes the user id into an
     * existing T, so it can add the assisted user to data built by another bundle call, and
     * extractAssistedUser reads that id back as an int.
     */
    void bundleAssistedUser(T data, int idUser);
    int extractAssistedUser(T data);
}
