/*
 * Converts each kind of client request into an Android Bundle and rebuilds the matching request
 * object from it. Each bundle method writes its arguments in a fixed order under the keys
 * "param0", "param1" and so on, using a local counter that starts at zero. The paired extract
 * method reads the same keys, in the same order and with the same types, and passes the values to
 * the request's constructor or setters, so any change to one side of a pair must be mirrored on
 * the other. The class holds no state; the only things its methods share are the key constants. Id
 * lists use a count key followed by indexed keys, and the assisted-user id is added to a bundle
 * that another method has already built.
 */
package com.syvelia.conspiracy.network;

import android.os.Bundle;

import com.syvelia.android.utils.ArrayConverter;
import com.syvelia.conspiracy.conteneur.ConspiracyConst.ContactStatusEnum;
import com.syvelia.conspiracy.conteneur.ConspiracyConst.LangueEnum;
import com.syvelia.conspiracy.conteneur.ConspiracyConst.TypeConnexionEnum;
import com.syvelia.conspiracy.conteneur.InfoJoueur;
import com.syvelia.conspiracy.libDiplomacy.carte.DiploConst.TypeCarteE;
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
import com.syvelia.conspiracy.messagerie.RequeteReponseInvitation.InvitReponseEnum;
import com.syvelia.conspiracy.messagerie.RequeteRetraitPartie;
import com.syvelia.conspiracy.messagerie.RequeteSignalementTriche;
import com.syvelia.conspiracy.messagerie.RequeteTransmettreInvitation;
import com.syvelia.conspiracy.messagerie.RequeteTransmettreOrdres;
import com.syvelia.conspiracy.messagerie.RequeteValideDemarrage;

import java.util.List;

/**
 * Every bundle method except bundleAssistedUser returns a new Bundle, and every extract method
 * only reads the bundle it is given; no instance fields exist, so the order in which methods are
 * called never matters.
 */
class NetworkServiceSerializer implements INetworkSerializer<Bundle> {
    /**
     * Key for the assisted user's id; it shares no prefix with "param" or "objectID", so it can
     * sit in the same bundle as any request's fields without overwriting one.
     */
    private static final String ASSISTED_USER = "requestAssistedUser";
    /**
     * Key holding how many OBJECT_ID entries follow; extractGamesID reads it first to size its
     * result array.
     */
    private static final String NB_OBJECT_ID = "nbObjectID";
    /**
     * Prefix for the game id entries, suffixed with a zero-based index: "objectID0", "objectID1"
     * and so on.
     */
    private static final String OBJECT_ID = "objectID";
    /**
     * Prefix for positional request fields: appending the counter gives "param0", "param1"…, so a
     * field's key depends only on its place in the write sequence, not on its name.
     */
    private static final String PARAM_NO = "param";

    NetworkServiceSerializer() {
    }

    // create compte
    @Override
    public Bundle bundleCreateAccount(String pseudo, String password, long idFacebook) {
        Bundle b = new Bundle();
        // The counter is post-incremented on each put, so pseudo lands on "param0", password on
        // "param1" and idFacebook on "param2"; inserting a field shifts every later key, and
        // extractCreateAccount would then read the wrong values.
        int param = 0;
        b.putString(PARAM_NO + param++, pseudo);
        b.putString(PARAM_NO + param++, password);
        b.putLong(PARAM_NO + param++, idFacebook);
        return b;
    }
    @Override
    public RequeteCreationCompte extractCreateAccount(Bundle b) {
        int param = 0;
        String pseudo = b.getString(PARAM_NO + param++);
        String password = b.getString(PARAM_NO + param++);
        long idFacebook = b.getLong(PARAM_NO + param++);
        // The connection type is not carried in the bundle, so every account request rebuilt here
        // gets GOOGLE; a missing "param2" reads back as 0L, since Bundle.getLong returns zero for
        // an absent key.
        return new RequeteCreationCompte(TypeConnexionEnum.GOOGLE, pseudo, password, idFacebook);
    }

    // creation de partie
    @Override
    public Bundle bundleCreateGame(TypeCarteE typeCarte, int nbJoueurs, String nomPartie, LangueEnum langue, boolean managed,
                                   boolean privee, boolean tirageAleatoire, int idEmpireJoueur, boolean anonyme,
                                   int dureeMaxMvt, int dureeMaxRAj, int anneeFinPartie, int heureDemarrage,
                                   int heureRepriseJeu, int dureeJouable) {
        Bundle b = new Bundle();
        int param = 0;
        // Enums are stored as Serializable and come back through a cast in extractCreateGame; an
        // absent key yields null rather than an exception.
        b.putSerializable(PARAM_NO + param++, typeCarte);
        b.putInt(PARAM_NO + param++, nbJoueurs);
        b.putString(PARAM_NO + param++, nomPartie);
        b.putSerializable(PARAM_NO + param++, langue);
        b.putBoolean(PARAM_NO + param++, managed);
        b.putBoolean(PARAM_NO + param++, privee);
        b.putBoolean(PARAM_NO + param++, tirageAleatoire);
        b.putInt(PARAM_NO + param++, idEmpireJoueur);
        b.putBoolean(PARAM_NO + param++, anonyme);
        b.putInt(PARAM_NO + param++, dureeMaxMvt);
        b.putInt(PARAM_NO + param++, dureeMaxRAj);
        b.putInt(PARAM_NO + param++, anneeFinPartie);
        b.putInt(PARAM_NO + param++, heureDemarrage);
        b.putInt(PARAM_NO + param++, heureRepriseJeu);
        // Fifteen fields in all, occupying "param0" to "param14"; bundleModifyGame uses the same
        // sequence one key higher.
        b.putInt(PARAM_NO + param++, dureeJouable);
        return b;
    }
    @Override
    public RequeteCreationPartie extractCreateGame(Bundle b) {
        int param = 0;
        // Reading starts from the same counter value as bundleCreateGame, so each getter call must
        // stay at the same position, and use the same type, as the put it undoes.
        TypeCarteE typeCarte = (TypeCarteE) b.getSerializable(PARAM_NO + param++);
        // nbJoueurs sits at "param1" in the bundle but goes to the constructor after anonyme.
        // Only the key positions must match; the constructor order is separate.
        int nbJoueurs = b.getInt(PARAM_NO + param++);
        String nomPartie = b.getString(PARAM_NO + param++);
        LangueEnum langue = (LangueEnum) b.getSerializable(PARAM_NO + param++);
        boolean managed = b.getBoolean(PARAM_NO + param++);
        boolean privee = b.getBoolean(PARAM_NO + param++);
        boolean tirageAleatoire = b.getBoolean(PARAM_NO + param++);
        int idEmpireJoueur = b.getInt(PARAM_NO + param++);
        // Booleans absent from the bundle read back as false, and ints as 0, so a bundle built by
        // other code with missing keys still produces a request, filled with default values.
        boolean anonyme = b.getBoolean(PARAM_NO + param++);
        int dureeMaxMvt = b.getInt(PARAM_NO + param++);
        int dureeMaxRAj = b.getInt(PARAM_NO + param++);
        int anneeFinPartie = b.getInt(PARAM_NO + param++);
        int heureDemarrage = b.getInt(PARAM_NO + param++);
        int heureRepriseJeu = b.getInt(PARAM_NO + param++);
        int dureeJouable = b.getInt(PARAM_NO + param++);

        RequeteCreationPartie creation =
                new RequeteCreationPartie(typeCarte, nomPartie,
                        langue, managed,
                        privee, tirageAleatoire, idEmpireJoueur,
                        anonyme, nbJoueurs, dureeMaxMvt,
                        dureeMaxRAj, anneeFinPartie,
                        heureDemarrage, heureRepriseJeu, dureeJouable);
        return creation;
    }

    // join game
    @Override
    public Bundle bundleJoinGame (int idPartie, int idUser) {
        Bundle b = new Bundle();
        int param = 0;
        b.putInt(PARAM_NO + param++, idPartie);
        b.putInt(PARAM_NO + param++, idUser);
        return b;
    }
    @Override
    public RequeteRejoindrePartie extractJoinGame(Bundle b) {
        int param = 0;
        int idPartie = b.getInt(PARAM_NO + param++);
        int idUser = b.getInt(PARAM_NO + param++);
        // The bundle carries nothing for the constructor's middle argument, so a constant empty
        // string is always passed there.
        return new RequeteRejoindrePartie(idPartie, "", idUser);
    }

    // registration game
    @Override
    public Bundle bundleRegistrationGame(int idPartie, int empireE, int typeInscriptionE, int equipe,
                                         boolean notifInscription) {
        Bundle b = new Bundle();
        int param = 0;
        b.putInt(PARAM_NO + param++, idPartie);
        b.putInt(PARAM_NO + param++, empireE);
        b.putInt(PARAM_NO + param++, typeInscriptionE);
        b.putInt(PARAM_NO + param++, equipe);
        // notifInscription is the fifth field, so it sits under "param4".
        b.putBoolean(PARAM_NO + param++, notifInscription);
        return b;
    }
    @Override
    public RequeteInscriptionPartie extractRegistrationGame(Bundle b) {
        int param = 0;
        int idPartie = b.getInt(PARAM_NO + param++);
        int empireE = b.getInt(PARAM_NO + param++);
        int typeInscrit = b.getInt(PARAM_NO + param++);
        int equipe = b.getInt(PARAM_NO + param++);
        boolean notifInscription = b.getBoolean(PARAM_NO + param++);
        // The local name differs from the bundle side (typeInscrit against typeInscriptionE), but
        // it is the same "param2" value.
        return new RequeteInscriptionPartie(idPartie, empireE, typeInscrit, equipe, notifInscription);
    }

    // unregistration game
    @Override
    public Bundle bundleUnregistrationGame(int idPartie) {
        Bundle b = new Bundle();
        int param = 0;
        // A single field, so the request is just "param0"; the withdraw and resignation requests
        // use the same one-key layout and differ only in which extract method reads them.
        b.putInt(PARAM_NO + param++, idPartie);
        return b;
    }
    @Override
    public RequeteDesinscriptionPartie extractUnregistrationGame(Bundle b) {
        int param = 0;
        int idPartie = b.getInt(PARAM_NO + param++);
        return new RequeteDesinscriptionPartie(idPartie);
    }
    
    // replace player
    @Override
    public Bundle bundleReplacePlayer(int idPartie, int idUserRempl, int idEmpireE) {
        Bundle b = new Bundle();
        int param = 0;
        // Order is game, replacing user, empire: "param0", "param1", "param2".
        b.putInt(PARAM_NO + param++, idPartie);
        b.putInt(PARAM_NO + param++, idUserRempl);
        b.putInt(PARAM_NO + param++, idEmpireE);
        return b;
    }
    @Override
    public RequeteRemplacerJoueur extractReplacePlayer(Bundle b) {
        int param = 0;
        int idPartie = b.getInt(PARAM_NO + param++);
        int idUserRempl = b.getInt(PARAM_NO + param++);
        int idEmpireE = b.getInt(PARAM_NO + param++);
        return new RequeteRemplacerJoueur(idPartie, idUserRempl, idEmpireE);
    }

    // valid start game
    @Override
    public Bundle bundleValidStartGame(int idReplacPartie, int actionE) {
        Bundle b = new Bundle();
        int param = 0;
        // idReplacPartie goes to "param0" and actionE to "param1", and both are read back as plain
        // ints.
        b.putInt(PARAM_NO + param++, idReplacPartie);
        b.putInt(PARAM_NO + param++, actionE);
        return b;
    }
    @Override
    public RequeteValideDemarrage extractValidStartGame(Bundle b) {
        int param = 0;
        int idReplacPartie = b.getInt(PARAM_NO + param++);
        int actionE = b.getInt(PARAM_NO + param++);
        return new RequeteValideDemarrage(idReplacPartie, actionE);
    }

    // manage contact
    @Override
    public Bundle bundleManageContact(int idContact, ContactStatusEnum status) {
        Bundle b = new Bundle();
        int param = 0;
        b.putInt(PARAM_NO + param++, idContact);
        // The status enum is stored as Serializable; if the key is missing, extractManageContact
        // passes null as the status.
        b.putSerializable(PARAM_NO + param++, status);
        return b;
    }
    @Override
    public RequeteGereContact extractManageContact(Bundle b) {
        int param = 0;
        int idContact = b.getInt(PARAM_NO + param++);
        ContactStatusEnum status = (ContactStatusEnum) b.getSerializable(PARAM_NO + param++);
        return new RequeteGereContact(idContact, status);
    }

    // search contact
    @Override
    public Bundle bundleSearchContact(String pseudo, int idRequeteMessageE) {
        Bundle b = new Bundle();
        int param = 0;
        b.putString(PARAM_NO + param++, pseudo);
        b.putInt(PARAM_NO + param++, idRequeteMessageE);
        return b;
    }
    @Override
    public RequeteInfoJoueur extractSearchContact(Bundle b) {
        int param = 0;
        String pseudo = b.getString(PARAM_NO + param++);
        int idRequeteMessageE = b.getInt(PARAM_NO + param++);
        // The first constructor argument is fixed to true, and the pseudo is added afterwards
        // through ajoutePseudo rather than through the constructor; an absent "param0" passes null
        // to ajoutePseudo.
        RequeteInfoJoueur rq = new RequeteInfoJoueur(true, idRequeteMessageE);
        rq.ajoutePseudo(pseudo);
        return rq;
    }
    
    // get statistics
    @Override
    public Bundle bundleGetStatistics(List<InfoJoueur> joueurs) {
        Bundle b = new Bundle();
        // Only player ids travel, not whole InfoJoueur objects: "param0" holds the count and the
        // ids follow from "param1", offset by one to leave room for it. For players with ids 7 and
        // 9 this gives param0=2, param1=7, param2=9.
        b.putInt(PARAM_NO + 0, joueurs.size());
        for (int i = 0; i < joueurs.size(); i++)
            b.putInt(PARAM_NO + (i+1), joueurs.get(i).getId());
        return b;
    }
    @Override
    public RequeteInfoStatistique extractGetStatistics(Bundle b) {
        // The count bounds the loop, so extra keys are ignored; if the count is missing it reads
        // as 0 and the request has no players.
        int size = b.getInt(PARAM_NO + 0);
        RequeteInfoStatistique rq = new RequeteInfoStatistique();
        for (int i = 0; i < size; i++)
            rq.ajouteJoueur(b.getInt(PARAM_NO + (i+1)));
        return rq;
    }

    // search game
    @Override
    public Bundle bundleSearchGame(boolean exclureMesParties, int masqueCarte, String nomPartie, String pseudo,
                                   int masqueLangue, int etatPartie, int tirageAleatoire, int dureeMvt, int dureeAjust) {
        Bundle b = new Bundle();
        int param = 0;
        // Nine filter fields, "param0" to "param8"; the two strings sit at "param2" and "param3"
        // between the ints.
        b.putBoolean(PARAM_NO + param++, exclureMesParties);
        b.putInt(PARAM_NO + param++, masqueCarte);
        b.putString(PARAM_NO + param++, nomPartie);
        b.putString(PARAM_NO + param++, pseudo);
        b.putInt(PARAM_NO + param++, masqueLangue);
        b.putInt(PARAM_NO + param++, etatPartie);
        b.putInt(PARAM_NO + param++, tirageAleatoire);
        b.putInt(PARAM_NO + param++, dureeMvt);
        b.putInt(PARAM_NO + param++, dureeAjust);
        return b;
    }
    @Override
    public RequeteInfoPartie extractSearchGame(Bundle b) {
        int param = 0;
        boolean exclureMesParties = b.getBoolean(PARAM_NO + param++);
        int masqueCarte = b.getInt(PARAM_NO + param++);
        String nomPartie = b.getString(PARAM_NO + param++);
        String pseudo = b.getString(PARAM_NO + param++);
        int masqueLangue = b.getInt(PARAM_NO + param++);
        int etatPartie = b.getInt(PARAM_NO + param++);
        int tirageAleatoire = b.getInt(PARAM_NO + param++);
        int dureeMvt = b.getInt(PARAM_NO + param++);
        int dureeAjust = b.getInt(PARAM_NO + param++);

        RequeteInfoPartie rq = new RequeteInfoPartie();
        // The request is filled through setters instead of a constructor, so the read order and
        // the setter order are independent; only the key positions must match.
        rq.setExclureMesParties(exclureMesParties);
        rq.setMasqueCarte(masqueCarte);
        rq.setNomPartie(nomPartie);
        rq.setPseudoJoueur(pseudo);
        rq.setMasqueLangue(masqueLangue);
        rq.setEtatPartie(etatPartie);
        rq.setTirageAleatoire(tirageAleatoire);
        // The empire filter has no key in the bundle; every search request rebuilt here has it set
        // to -1.
        rq.setIdEmpire(-1);
        rq.setDureeMvt(dureeMvt);
        rq.setDureeAjust(dureeAjust);
        return rq;
    }

    // search game with replaced player
    @Override
    public Bundle bundleSearchGameReplacePlayer(int masqueCarte, int masqueLangue, int dureeMvt, int dureeAjust) {
        Bundle b = new Bundle();
        int param = 0;
        // Four ints in the order map mask, language mask, move duration, adjustment duration, read
        // back in the same order by extractSearchGameReplacePlayer.
        b.putInt(PARAM_NO + param++, masqueCarte);
        b.putInt(PARAM_NO + param++, masqueLangue);
        b.putInt(PARAM_NO + param++, dureeMvt);
        b.putInt(PARAM_NO + param++, dureeAjust);
        return b;
    }
    @Override
    public RequeteInfoPartieRemplacement extractSearchGameReplacePlayer(Bundle b) {
        int param = 0;
        int masqueCarte = b.getInt(PARAM_NO + param++);
        int masqueLangue = b.getInt(PARAM_NO + param++);
        int dureeMvt = b.getInt(PARAM_NO + param++);
        int dureeAjust = b.getInt(PARAM_NO + param++);
        RequeteInfoPartieRemplacement rq = new RequeteInfoPartieRemplacement();
        rq.setMasqueCarte(masqueCarte);
        rq.setMasqueLangue(masqueLangue);
        rq.setDureeMvt(dureeMvt);
        rq.setDureeAjust(dureeAjust);
        return rq;
    }

    // info invitation
    @Override
    public Bundle bundleSearchInvit(int idPartie) {
        Bundle b = new Bundle();
        int param = 0;
        // The game id goes under "param0"; extractSearchInvit passes it straight to the request's
        // constructor.
        b.putInt(PARAM_NO + param++, idPartie);
        return b;
    }
    @Override
    public RequeteInfoInvitation extractSearchInvit(Bundle b) {
        int param = 0;
        int idPartie = b.getInt(PARAM_NO + param++);
        return new RequeteInfoInvitation(idPartie);
    }
    // send invit (user's empire)
    @Override
    public Bundle bundleSendInvitation(int idPartie, int idUserInvit, int empireE, String message) {
        Bundle b = new Bundle();
        int param = 0;
        b.putInt(PARAM_NO + param++, idPartie);
        b.putInt(PARAM_NO + param++, idUserInvit);
        b.putInt(PARAM_NO + param++, empireE);
        // The message is the fourth field, "param3"; a null message stays null in the bundle.
        b.putString(PARAM_NO + param++, message);
        return b;
    }
    @Override
    public RequeteTransmettreInvitation extractSendInvitation (Bundle b) {
        int param = 0;
        int idPartie = b.getInt(PARAM_NO + param++);
        int idUserInvit = b.getInt(PARAM_NO + param++);
        int empireE = b.getInt(PARAM_NO + param++);
        String message = b.getString(PARAM_NO + param++);
        // A null message, or an absent key, becomes an empty string, so the request constructor
        // never gets null from this method.
        message = message==null?"":message;
        return new RequeteTransmettreInvitation(idPartie, idUserInvit, empireE, message);
    }
    // response invit
    @Override
    public Bundle bundleResponseInvitation(int idInvitation, InvitReponseEnum reponse, int idPartie) {
        Bundle b = new Bundle();
        int param = 0;
        b.putInt(PARAM_NO + param++, idInvitation);
        // The reply enum sits between two ints, at "param1"; a missing value becomes a null reply
        // in the request.
        b.putSerializable(PARAM_NO + param++, reponse);
        b.putInt(PARAM_NO + param++, idPartie);
        return b;
    }
    @Override
    public RequeteReponseInvitation extractResponseInvitation(Bundle b) {
        int param = 0;
        int idInvitation = b.getInt(PARAM_NO + param++);
        InvitReponseEnum reponse = (InvitReponseEnum) b.getSerializable(PARAM_NO + param++);
        int idPartie = b.getInt(PARAM_NO + param++);
        return new RequeteReponseInvitation(idInvitation, reponse, idPartie);
    }

    // send draw match game
    @Override
    public Bundle bundleSendDraw(int partieId, int userId, boolean accept) {
        Bundle b = new Bundle();
        int param = 0;
        b.putInt(PARAM_NO + param++, partieId);
        b.putInt(PARAM_NO + param++, userId);
        // accept at "param2" reads back as false if absent, which would then look like a refusal.
        b.putBoolean(PARAM_NO + param++, accept);
        return b;
    }
    @Override
    public RequeteMatchNul extractSendDraw(Bundle b) {
        int param = 0;
        int partieId = b.getInt(PARAM_NO + param++);
        int userId = b.getInt(PARAM_NO + param++);
        boolean accept = b.getBoolean(PARAM_NO + param++);
        return new RequeteMatchNul(partieId, userId, accept);
    }

    // pause game
    @Override
    public Bundle bundlePauseGame(int idPartie, boolean suspendre) {
        Bundle b = new Bundle();
        int param = 0;
        b.putInt(PARAM_NO + param++, idPartie);
        // suspendre at "param1"; an absent key reads as false.
        b.putBoolean(PARAM_NO + param++, suspendre);
        return b;
    }
    @Override
    public RequetePausePartie extractPauseGame(Bundle b) {
        int param = 0;
        int idPartie = b.getInt(PARAM_NO + param++);
        boolean suspendre = b.getBoolean(PARAM_NO + param++);
        return new RequetePausePartie(idPartie, suspendre);
    }

    // trigger resolution
    @Override
    public Bundle bundleTriggerResolution(int idPartie, int idUser) {
        Bundle b = new Bundle();
        int param = 0;
        // Same two-int layout as bundleJoinGame; only the extract method and request type differ.
        b.putInt(PARAM_NO + param++, idPartie);
        b.putInt(PARAM_NO + param++, idUser);
        return b;
    }
    @Override
    public RequeteDeclencherResolution extractTriggerResolution(Bundle b) {
        int param = 0;
        int idPartie = b.getInt(PARAM_NO + param++);
        int idUser = b.getInt(PARAM_NO + param++);
        return new RequeteDeclencherResolution(idPartie, idUser);
    }

    // send orders into a game
    @Override
    public Bundle bundleSendOrders(int idPartie, int idUserSource, int indicLigneT, boolean finaliser,
                                   boolean retablAutomatique, long tabOrdres[]) {
        Bundle b = new Bundle();
        int param = 0;
        b.putInt(PARAM_NO + param++, idPartie);
        b.putInt(PARAM_NO + param++, idUserSource);
        b.putInt(PARAM_NO + param++, indicLigneT);
        b.putBoolean(PARAM_NO + param++, finaliser);
        b.putBoolean(PARAM_NO + param++, retablAutomatique);
        // The order array is the sixth field, "param5", and is stored as a long[] as it stands.
        b.putLongArray(PARAM_NO + param++, tabOrdres);
        return b;
    }
    @Override
    public RequeteTransmettreOrdres extractSendOrders(Bundle b) {
        int param = 0;
        int idPartie = b.getInt(PARAM_NO + param++);
        int idUserSource = b.getInt(PARAM_NO + param++);
        int indicLigneT = b.getInt(PARAM_NO + param++);
        boolean finaliser = b.getBoolean(PARAM_NO + param++);
        boolean retablAutomatique = b.getBoolean(PARAM_NO + param++);
        long tabOrdres[] = b.getLongArray(PARAM_NO + param++);

        // retablAutomatique is not given to the request on its own; it goes with the order array
        // to ArrayConverter.longTab2List, whose result is the constructor's fifth argument.
        RequeteTransmettreOrdres rq = new RequeteTransmettreOrdres(idPartie, idUserSource,
                indicLigneT, finaliser, ArrayConverter.longTab2List(tabOrdres, retablAutomatique));
        return rq;
    }

    // add game observation
    @Override
    public Bundle bundleAddObservation(int idPartie, boolean observer) {
        Bundle b = new Bundle();
        int param = 0;
        b.putInt(PARAM_NO + param++, idPartie);
        // observer at "param1"; an absent key reads as false.
        b.putBoolean(PARAM_NO + param++, observer);
        return b;
    }
    @Override
    public RequeteAjouteObservation extractAddObservation(Bundle b) {
        int param = 0;
        int idPartie = b.getInt(PARAM_NO + param++);
        boolean observer = b.getBoolean(PARAM_NO + param++);
        return new RequeteAjouteObservation(idPartie, observer);
    }

    // change user profile
    @Override
    public Bundle bundleChangeProfile(long idFacebook) {
        Bundle b = new Bundle();
        int param = 0;
        // A single long at "param0"; extractChangeProfile reads 0L if it is absent.
        b.putLong(PARAM_NO + param++, idFacebook);
        return b;
    }
    @Override
    public RequeteChangeProfil extractChangeProfile(Bundle b) {
        int param = 0;
        long idFacebook = b.getLong(PARAM_NO + param++);
        return new RequeteChangeProfil(idFacebook);
    }

    // modify game
    @Override
    public Bundle bundleModifyGame(int idReplacPartie, TypeCarteE typeCarte, int nbJoueurs, String nomPartie,
                                   LangueEnum langue, boolean managed, boolean privee, boolean tirageAleatoire,
                                   int idEmpireJoueur, boolean anonyme, int dureeMaxMvt,int dureeMaxRAj,
                                   int anneeFinPartie, int heureDemarrage, int heureRepriseJeu, int dureeJouable) {
        Bundle b = new Bundle();
        int param = 0;
        // Same layout as bundleCreateGame, except the game ID comes first. The keys shift by one
        // compared with the create request.
        b.putInt(PARAM_NO + param++, idReplacPartie);
        // From here on every field sits one key higher than in bundleCreateGame: typeCarte at
        // "param1" through dureeJouable at "param15", sixteen fields in all.
        b.putSerializable(PARAM_NO + param++, typeCarte);
        b.putInt(PARAM_NO + param++, nbJoueurs);
        b.putString(PARAM_NO + param++, nomPartie);
        b.putSerializable(PARAM_NO + param++, langue);
        b.putBoolean(PARAM_NO + param++, managed);
        b.putBoolean(PARAM_NO + param++, privee);
        b.putBoolean(PARAM_NO + param++, tirageAleatoire);
        b.putInt(PARAM_NO + param++, idEmpireJoueur);
        b.putBoolean(PARAM_NO + param++, anonyme);
        b.putInt(PARAM_NO + param++, dureeMaxMvt);
        b.putInt(PARAM_NO + param++, dureeMaxRAj);
        b.putInt(PARAM_NO + param++, anneeFinPartie);
        b.putInt(PARAM_NO + param++, heureDemarrage);
        b.putInt(PARAM_NO + param++, heureRepriseJeu);
        b.putInt(PARAM_NO + param++, dureeJouable);
        return b;
    }
    @Override
    public RequeteChangeParamPartie extractModifyGame(Bundle b) {
        int param = 0;
        // The game id is read first from "param0"; every later read is therefore one key above its
        // counterpart in extractCreateGame.
        int idPartie = b.getInt(PARAM_NO + param++);
        TypeCarteE typeCarte = (TypeCarteE) b.getSerializable(PARAM_NO + param++);
        int nbJoueurs = b.getInt(PARAM_NO + param++);
        String nomPartie = b.getString(PARAM_NO + param++);
        LangueEnum langue = (LangueEnum) b.getSerializable(PARAM_NO + param++);
        boolean managed = b.getBoolean(PARAM_NO + param++);
        boolean privee = b.getBoolean(PARAM_NO + param++);
        boolean tirageAleatoire = b.getBoolean(PARAM_NO + param++);
        int idEmpireJoueur = b.getInt(PARAM_NO + param++);
        boolean anonyme = b.getBoolean(PARAM_NO + param++);
        int dureeMaxMvt = b.getInt(PARAM_NO + param++);
        int dureeMaxRAj = b.getInt(PARAM_NO + param++);
        int anneeFinPartie = b.getInt(PARAM_NO + param++);
        int heureDemarrage = b.getInt(PARAM_NO + param++);
        int heureRepriseJeu = b.getInt(PARAM_NO + param++);
        int dureeJouable = b.getInt(PARAM_NO + param++);
        // As with creation, nbJoueurs is read third but passed after anonyme; only the bundle
        // positions must match the bundle side.
        return new RequeteChangeParamPartie(idPartie, typeCarte, nomPartie, langue,
                managed, privee, tirageAleatoire, idEmpireJoueur,
                anonyme, nbJoueurs, dureeMaxMvt, dureeMaxRAj,
                anneeFinPartie, heureDemarrage, heureRepriseJeu, dureeJouable);
    }

    // withdraw from game
    @Override
    public Bundle bundleWithdrawGame(int idPartie) {
        Bundle b = new Bundle();
        int param = 0;
        b.putInt(PARAM_NO + param++, idPartie);
        return b;
    }
    @Override
    public RequeteRetraitPartie extractWithdrawGame(Bundle b) {
        int param = 0;
        int idPartie = b.getInt(PARAM_NO + param++);
        return new RequeteRetraitPartie(idPartie);
    }

    // resignation from a game
    @Override
    public Bundle bundleResignationGame(int idPartie) {
        Bundle b = new Bundle();
        int param = 0;
        b.putInt(PARAM_NO + param++, idPartie);
        return b;
    }
    @Override
    public RequeteAbandonPartie extractResignationGame(Bundle b) {
        int param = 0;
        int idPartie = b.getInt(PARAM_NO + param++);
        return new RequeteAbandonPartie(idPartie);
    }

    // modify player
    @Override
    public Bundle bundleModifyPlayer(int idReplacPartie, int idUserJoueur, int empireE, int equipe) {
        Bundle b = new Bundle();
        int param = 0;
        // Game, user, empire and team take "param0" to "param3" in that order.
        b.putInt(PARAM_NO + param++, idReplacPartie);
        b.putInt(PARAM_NO + param++, idUserJoueur);
        b.putInt(PARAM_NO + param++, empireE);
        b.putInt(PARAM_NO + param++, equipe);
        return b;
    }
    @Override
    public RequeteModifierJoueur extractModifyPlayer(Bundle b) {
        int param = 0;
        int idPartie = b.getInt(PARAM_NO + param++);
        int idUser = b.getInt(PARAM_NO + param++);
        int empireE = b.getInt(PARAM_NO + param++);
        int equipe = b.getInt(PARAM_NO + param++);
        // The extract side renames idReplacPartie and idUserJoueur to idPartie and idUser, but
        // reads the same keys.
        return new RequeteModifierJoueur(idPartie, idUser, empireE,equipe);
    }

    // report cheater
    @Override
    public Bundle bundleReportCheater(int idPartie, int userId, int cheaterId, String remarque) {
        Bundle b = new Bundle();
        int param = 0;
        b.putInt(PARAM_NO + param++, idPartie);
        b.putInt(PARAM_NO + param++, userId);
        b.putInt(PARAM_NO + param++, cheaterId);
        // The remark is the fourth field, "param3"; a null remark stays null in the bundle.
        b.putString(PARAM_NO + param++, remarque);
        return b;
    }
    @Override
    public RequeteSignalementTriche extractReportCheater(Bundle b) {
        int param = 0;
        int idPartie = b.getInt(PARAM_NO + param++);
        int userId = b.getInt(PARAM_NO + param++);
        int cheaterId = b.getInt(PARAM_NO + param++);
        String remarque = b.getString(PARAM_NO + param++);
        // As with invitations, a null remark or an absent key becomes an empty string before the
        // request is built.
        remarque = remarque==null?"":remarque;
        return new RequeteSignalementTriche(idPartie, userId, cheaterId, remarque);
    }

    // tableau de IDs
    @Override
    public Bundle bundleGamesID(List<Integer> gamesIds) {
        Bundle b = new Bundle();
        // Uses its own keys instead of "param" positions: the list [12, 40] gives nbObjectID=2,
        // objectID0=12, objectID1=40. Each Integer is unboxed, so a null element throws
        // NullPointerException.
        b.putInt(NB_OBJECT_ID, gamesIds.size());
        for (int i = 0; i < gamesIds.size(); i++)
            b.putInt(OBJECT_ID + i, gamesIds.get(i));
        return b;
    }
    @Override
    public int[] extractGamesID(Bundle b) {
        int size = b.getInt(NB_OBJECT_ID);
        // An absent count reads as 0 and gives an empty array; a negative stored count would make
        // the allocation throw NegativeArraySizeException.
        int[] result = new int[size];
        for (int i = 0; i < size; i++)
            result[i] = b.getInt(OBJECT_ID + i);
        return result;
    }

    // assisted user
    @Override
    public void bundleAssistedUser(Bundle b, int idUserAssistedUser) {
        // Writes into the caller's bundle instead of making a new one, so it adds the id to a
        // bundle already built, such as one returned by a bundle method; the distinct key keeps
        // that request's fields intact.
        b.putInt(ASSISTED_USER, idUserAssistedUser);
    }
    @Override
    public int extractAssistedUser(Bundle b) {
        // Returns 0 when the key was never written.
        return b.getInt(ASSISTED_USER);
    }
}
