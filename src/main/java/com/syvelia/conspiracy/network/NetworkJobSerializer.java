/*
 * Converts each network request into a PersistableBundle so it can be carried by an Android job,
 * and converts the bundle back into the matching request object when the job runs. Each bundle
 * method writes its arguments under positional keys "param0", "param1" and so on, and the paired
 * extract method reads the same keys in the same order, so both sides of a pair must always change
 * together. Booleans travel as 1 or 0 and enum values as their ordinal, because the bundle only
 * stores plain types. Game id lists and the assisted-user id use their own keys, so they can sit
 * beside positional parameters without colliding.
 */
package com.syvelia.conspiracy.network;

import android.os.PersistableBundle;

import com.syvelia.android.utils.ArrayConverter;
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
 * Responsable du codage et décodage des requêtes vers le serveur web au moyen de Job
 * <p>
 * Les Job utilisent un {@link PersistableBundle} pour stocker les paramètres des requêtes
 *
 */
class NetworkJobSerializer implements INetworkSerializer<PersistableBundle> {

    /**
     * Prefix of every positional key; the slot number is appended to it, so slot 2 is stored under
     * the key "param2".
     */
    private static final String PARAM_NO = "param";
    /**
     * Key of the assisted-user id; it carries no number, so bundleAssistedUser can add it to any
     * bundle built here without overwriting a positional slot.
     */
    private static final String ASSISTED_USER = "requestAssistedUser";
    /**
     * Key of the id count written by bundleGamesID; extractGamesID sizes its result array from
     * this value.
     */
    private static final String NB_OBJECT_ID = "nbObjectID";
    /**
     * Prefix of the game id keys, numbered from 0, kept apart from PARAM_NO so an id list never
     * lands on a positional parameter.
     */
    private static final String OBJECT_ID = "objectID";

    /**
     * Writes the login in slot 0, the password in slot 1 and the Firebase id in slot 2; the id
     * goes in with putLong, so it must be read back with getLong and not getInt.
     */
    @Override
    public PersistableBundle bundleCreateAccount(String pLogin, String pMotDePasse, long pIdFirebase) {
        PersistableBundle bundle = new PersistableBundle();
        // The counter is post-incremented on each put, so each value lands in the next slot; most
        // methods use plain i on their last put because nothing follows it.
        int i = 0;
        bundle.putString(PARAM_NO + i++, pLogin);
        bundle.putString(PARAM_NO + i++, pMotDePasse);
        bundle.putLong(PARAM_NO + i++, pIdFirebase);
        return bundle;
    }

    /**
     * Reads back the three slots written by bundleCreateAccount, in the same order.
     */
    @Override
    public RequeteCreationCompte extractCreateAccount(PersistableBundle pBundle) {
        int i = 0;
        String login = pBundle.getString(PARAM_NO + i++);
        String motDePasse = pBundle.getString(PARAM_NO + i++);
        // An absent key gives 0 here, since getLong returns 0 by default.
        long idFirebase = pBundle.getLong(PARAM_NO + i);

        // The connection type is not stored in the bundle, so every account request rebuilt here
        // gets TypeConnexionEnum.GOOGLE.
        return new RequeteCreationCompte(ConspiracyConst.TypeConnexionEnum.GOOGLE, login, motDePasse, idFirebase);
    }

    /**
     * Writes fifteen slots, 0 to 14, in the order of the parameters, which is the order
     * extractCreateGame reads them back.
     */
    @Override
    public PersistableBundle bundleCreateGame(DiploConst.TypeCarteE pTypePartie, int pNbJoueurs, String pNom, ConspiracyConst.LangueEnum pLangue, boolean pManaged, boolean pPrivee, boolean pTirageAleatoire, int pIdEmpire, boolean pAnonyme, int pDureeMvt, int pDureeAjust, int pAnneeFin, int pHeureDemarrage, int pHeureReprise, int pDureeJouable) {
        PersistableBundle bundle = new PersistableBundle();
        int i = 0;
        // The map type is stored as its ordinal, so reordering or inserting TypeCarteE constants
        // changes which type an already queued job decodes to.
        bundle.putInt(PARAM_NO + i++, pTypePartie.ordinal());
        bundle.putInt(PARAM_NO + i++, pNbJoueurs);
        bundle.putString(PARAM_NO + i++, pNom);
        bundle.putInt(PARAM_NO + i++, pLangue.ordinal());
        // Booleans are stored as 1 for true and 0 for false; the same convention holds for every
        // flag in this class.
        bundle.putInt(PARAM_NO + i++, pManaged ? 1 : 0);
        bundle.putInt(PARAM_NO + i++, pPrivee ? 1 : 0);
        bundle.putInt(PARAM_NO + i++, pTirageAleatoire ? 1 : 0);
        bundle.putInt(PARAM_NO + i++, pIdEmpire);
        bundle.putInt(PARAM_NO + i++, pAnonyme ? 1 : 0);
        bundle.putInt(PARAM_NO + i++, pDureeMvt);
        bundle.putInt(PARAM_NO + i++, pDureeAjust);
        bundle.putInt(PARAM_NO + i++, pAnneeFin);
        bundle.putInt(PARAM_NO + i++, pHeureDemarrage);
        bundle.putInt(PARAM_NO + i++, pHeureReprise);
        bundle.putInt(PARAM_NO + i, pDureeJouable);
        return bundle;
    }

    /**
     * Slot order follows the bundleCreateGame signature, not the RequeteCreationPartie
     * constructor. The player count is read from slot 1 but passed after the anonymous flag, so
     * both orders have to be kept apart when adding a field.
     */
    @Override
    public RequeteCreationPartie extractCreateGame(PersistableBundle pBundle) {
        int i = 0;
        // values()[ordinal] turns the stored int back into the enum constant; an int outside the
        // enum's range throws ArrayIndexOutOfBoundsException.
        DiploConst.TypeCarteE typePartie = DiploConst.TypeCarteE.values()[pBundle.getInt(PARAM_NO + i++)];
        int nbJoueurs = pBundle.getInt(PARAM_NO + i++);
        String nom = pBundle.getString(PARAM_NO + i++);
        ConspiracyConst.LangueEnum langue = ConspiracyConst.LangueEnum.values()[pBundle.getInt(PARAM_NO + i++)];
        // Only the value 1 counts as true; 0, or an absent key that getInt turns into 0, gives
        // false.
        boolean managed = (pBundle.getInt(PARAM_NO + i++) == 1);
        boolean privee = (pBundle.getInt(PARAM_NO + i++) == 1);
        boolean tirageAleatoire = (pBundle.getInt(PARAM_NO + i++) == 1);
        int idEmpire = pBundle.getInt(PARAM_NO + i++);
        boolean anonyme = (pBundle.getInt(PARAM_NO + i++) == 1);
        int dureeMvt = pBundle.getInt(PARAM_NO + i++);
        int dureeAjust = pBundle.getInt(PARAM_NO + i++);
        int anneeFin = pBundle.getInt(PARAM_NO + i++);
        int heureDemarrage = pBundle.getInt(PARAM_NO + i++);
        int heureReprise = pBundle.getInt(PARAM_NO + i++);
        int dureeJouable = pBundle.getInt(PARAM_NO + i);

        return new RequeteCreationPartie(typePartie, nom, langue, managed, privee, tirageAleatoire, idEmpire, anonyme, nbJoueurs, dureeMvt, dureeAjust, anneeFin, heureDemarrage, heureReprise, dureeJouable);
    }

    /**
     * Slot 0 holds the game id and slot 1 the empire id.
     */
    @Override
    public PersistableBundle bundleJoinGame(int pIdPartie, int pIdEmpire) {
        PersistableBundle bundle = new PersistableBundle();
        int i = 0;
        bundle.putInt(PARAM_NO + i++, pIdPartie);
        bundle.putInt(PARAM_NO + i, pIdEmpire);
        return bundle;
    }

    @Override
    public RequeteRejoindrePartie extractJoinGame(PersistableBundle pBundle) {
        int i = 0;
        int idPartie = pBundle.getInt(PARAM_NO + i++);
        int idEmpire = pBundle.getInt(PARAM_NO + i);

        // The bundle carries no string for this request, so the constructor's string argument is
        // given as an empty string.
        return new RequeteRejoindrePartie(idPartie, "", idEmpire);
    }

    /**
     * Writes five slots: game, empire, variant, language and the competitive flag; variant and
     * language are already plain ints here, so no ordinal conversion is involved.
     */
    @Override
    public PersistableBundle bundleRegistrationGame(int pIdPartie, int pIdEmpire, int pVariante, int pLangue, boolean pCompetitive) {
        PersistableBundle bundle = new PersistableBundle();
        int i = 0;
        bundle.putInt(PARAM_NO + i++, pIdPartie);
        bundle.putInt(PARAM_NO + i++, pIdEmpire);
        bundle.putInt(PARAM_NO + i++, pVariante);
        bundle.putInt(PARAM_NO + i++, pLangue);
        bundle.putInt(PARAM_NO + i, (pCompetitive ? 1 : 0));
        return bundle;
    }

    @Override
    public RequeteInscriptionPartie extractRegistrationGame(PersistableBundle pBundle) {
        int i = 0;
        int idPartie = pBundle.getInt(PARAM_NO + i++);
        int empire = pBundle.getInt(PARAM_NO + i++);
        int variante = pBundle.getInt(PARAM_NO + i++);
        int langue = pBundle.getInt(PARAM_NO + i++);
        boolean competitive = (pBundle.getInt(PARAM_NO + i) == 1);

        return new RequeteInscriptionPartie(idPartie, empire, variante, langue, competitive);
    }

    /**
     * A single slot 0 holding the game id.
     */
    @Override
    public PersistableBundle bundleUnregistrationGame(int pIdPartie) {
        PersistableBundle bundle = new PersistableBundle();
        int i = 0;
        bundle.putInt(PARAM_NO + i, pIdPartie);
        return bundle;
    }

    @Override
    public RequeteDesinscriptionPartie extractUnregistrationGame(PersistableBundle pBundle) {
        int i = 0;
        int idPartie = pBundle.getInt(PARAM_NO + i);

        return new RequeteDesinscriptionPartie(idPartie);
    }

    /**
     * Slot 0 holds the game, slot 1 the empire being replaced and slot 2 the id of the incoming
     * player.
     */
    @Override
    public PersistableBundle bundleReplacePlayer(int pIdPartie, int pIdEmpire, int pIdNouveauJoueur) {
        PersistableBundle bundle = new PersistableBundle();
        int i = 0;
        bundle.putInt(PARAM_NO + i++, pIdPartie);
        bundle.putInt(PARAM_NO + i++, pIdEmpire);
        bundle.putInt(PARAM_NO + i, pIdNouveauJoueur);
        return bundle;
    }

    @Override
    public RequeteRemplacerJoueur extractReplacePlayer(PersistableBundle pBundle) {
        int i = 0;
        int partie = pBundle.getInt(PARAM_NO + i++);
        int empire = pBundle.getInt(PARAM_NO + i++);
        int remplacant = pBundle.getInt(PARAM_NO + i);

        return new RequeteRemplacerJoueur(partie, empire, remplacant);
    }

    /**
     * Slot 0 holds the game id and slot 1 the empire id, read back in that order by
     * extractValidStartGame.
     */
    @Override
    public PersistableBundle bundleValidStartGame(int pIdPartie, int pIdEmpire) {
        PersistableBundle bundle = new PersistableBundle();
        int i = 0;
        bundle.putInt(PARAM_NO + i++, pIdPartie);
        bundle.putInt(PARAM_NO + i, pIdEmpire);
        return bundle;
    }

    @Override
    public RequeteValideDemarrage extractValidStartGame(PersistableBundle pBundle) {
        int i = 0;
        int idPartie = pBundle.getInt(PARAM_NO + i++);
        int idEmpire = pBundle.getInt(PARAM_NO + i);

        return new RequeteValideDemarrage(idPartie, idEmpire);
    }


    /**
     * Stores the contact id in slot 0 and the status as its ContactStatusEnum ordinal in slot 1.
     */
    @Override
    public PersistableBundle bundleManageContact(int pIdContact, ConspiracyConst.ContactStatusEnum pStatus) {
        PersistableBundle bundle = new PersistableBundle();
        int i = 0;
        bundle.putInt(PARAM_NO + i++, pIdContact);
        bundle.putInt(PARAM_NO + i, pStatus.ordinal());
        return bundle;
    }

    @Override
    public RequeteGereContact extractManageContact(PersistableBundle pBundle) {
        int i = 0;
        int idContact = pBundle.getInt(PARAM_NO + i++);
        // Decodes the status ordinal; reordering ContactStatusEnum constants changes the decoded
        // status of pending jobs.
        ConspiracyConst.ContactStatusEnum status = ConspiracyConst.ContactStatusEnum.values()[pBundle.getInt(PARAM_NO + i)];

        return new RequeteGereContact(idContact, status);
    }

    /**
     * Slot 0 holds the pseudonym string and slot 1 the search mask.
     */
    @Override
    public PersistableBundle bundleSearchContact(String pPseudoJoueur, int pMasque) {
        PersistableBundle bundle = new PersistableBundle();
        int i = 0;
        bundle.putString(PARAM_NO + i++, pPseudoJoueur);
        bundle.putInt(PARAM_NO + i, pMasque);
        return bundle;
    }

    @Override
    public RequeteInfoJoueur extractSearchContact(PersistableBundle pBundle) {
        int i = 0;
        String pseudo = pBundle.getString(PARAM_NO + i++);
        int masque = pBundle.getInt(PARAM_NO + i);

        // The request is built from the mask and true, then the single pseudonym read from slot 0
        // is added to it.
        RequeteInfoJoueur req = new RequeteInfoJoueur(true, masque);
        req.ajoutePseudo(pseudo);

        return req;
    }

    /**
     * Slot 0 holds the number of players and their ids follow in slots 1 to n; for players with
     * ids 7 and 9 the bundle holds param0=2, param1=7, param2=9.
     */
    @Override
    public PersistableBundle bundleGetStatistics(List<InfoJoueur> pListe) {
        PersistableBundle bundle = new PersistableBundle();

        // The count must sit in slot 0 because extractGetStatistics reads it first to know how
        // many ids follow.
        bundle.putInt(PARAM_NO + 0, pListe.size());
        for (int j = 0; j < pListe.size(); j++) {
            // Shifts each id one slot up so the first id does not overwrite the count.
            int i = j+1;
            bundle.putInt(PARAM_NO + i, pListe.get(j).getId());
        }

        return bundle;
    }

    /**
     * Reads the count from slot 0, then that many ids from the following slots; with a count of 0,
     * or no keys at all, the loop does not run and an empty request comes back.
     */
    @Override
    public RequeteInfoStatistique extractGetStatistics(PersistableBundle pBundle) {
        int i = 0;
        int nb = pBundle.getInt(PARAM_NO + i++);

        RequeteInfoStatistique req = new RequeteInfoStatistique();

        for (int j = 0; j < nb; j++) {
            int id = pBundle.getInt(PARAM_NO + i++);
            req.ajouteJoueur(id);
        }

        return req;
    }

    /**
     * Writes nine slots: the flag excluding the user's own games as 1 or 0, the game title and
     * participant pseudonym as strings in slots 2 and 3, and the variant, language, state,
     * random-draw value and durations as plain ints.
     */
    @Override
    public PersistableBundle bundleSearchGame(boolean pExclureMesParties, int pVariante, String pIntitulePartie, String pPseudoParticipant, int pLangue, int pEtatPartie, int pTirageAleatoire, int pDureeMvt, int pDureeAjust) {
        PersistableBundle bundle = new PersistableBundle();
        int i = 0;
        bundle.putInt(PARAM_NO + i++, pExclureMesParties ? 1 : 0);
        bundle.putInt(PARAM_NO + i++, pVariante);
        bundle.putString(PARAM_NO + i++, pIntitulePartie);
        bundle.putString(PARAM_NO + i++, pPseudoParticipant);
        bundle.putInt(PARAM_NO + i++, pLangue);
        bundle.putInt(PARAM_NO + i++, pEtatPartie);
        bundle.putInt(PARAM_NO + i++, pTirageAleatoire);
        bundle.putInt(PARAM_NO + i++, pDureeMvt);
        bundle.putInt(PARAM_NO + i, pDureeAjust);
        return bundle;
    }

    @Override
    public RequeteInfoPartie extractSearchGame(PersistableBundle pBundle) {
        int i = 0;
        boolean excluMesParties = (pBundle.getInt(PARAM_NO + i++)) == 1;
        // Slot 1 is written from the variant argument and applied here as the map mask.
        int masque = pBundle.getInt(PARAM_NO + i++);
        String message = pBundle.getString(PARAM_NO + i++);
        String pseudoJoueur = pBundle.getString(PARAM_NO + i++);
        int langue = pBundle.getInt(PARAM_NO + i++);
        int etatPartie = pBundle.getInt(PARAM_NO + i++);
        int tirageAleatoire = pBundle.getInt(PARAM_NO + i++);
        int dureeMvt = pBundle.getInt(PARAM_NO + i++);
        int dureeAjust = pBundle.getInt(PARAM_NO + i);

        RequeteInfoPartie req = new RequeteInfoPartie();
        req.setExclureMesParties(excluMesParties);
        req.setMasqueCarte(masque);
        req.setNomPartie(message);
        req.setPseudoJoueur(pseudoJoueur);
        req.setMasqueLangue(langue);
        req.setEtatPartie(etatPartie);
        req.setTirageAleatoire(tirageAleatoire);
        // The empire id is not carried in the bundle; -1 is always set.
        req.setIdEmpire(-1);
        req.setDureeMvt(dureeMvt);
        req.setDureeAjust(dureeAjust);

        return req;
    }

    /**
     * Four int slots: map mask, language mask, movement duration and adjustment duration.
     */
    @Override
    public PersistableBundle bundleSearchGameReplacePlayer(int pMasqueCarte, int pMasqueLangue, int pDureeMvt, int pDureeAjust) {
        PersistableBundle bundle = new PersistableBundle();
        int i = 0;
        bundle.putInt(PARAM_NO + i++, pMasqueCarte);
        bundle.putInt(PARAM_NO + i++, pMasqueLangue);
        bundle.putInt(PARAM_NO + i++, pDureeMvt);
        bundle.putInt(PARAM_NO + i, pDureeAjust);
        return bundle;
    }

    @Override
    public RequeteInfoPartieRemplacement extractSearchGameReplacePlayer(PersistableBundle pBundle) {
        int i = 0;
        int masqueCarte = pBundle.getInt(PARAM_NO + i++);
        int masqueLangue = pBundle.getInt(PARAM_NO + i++);
        int dureeMvt = pBundle.getInt(PARAM_NO + i++);
        int dureeAjust = pBundle.getInt(PARAM_NO + i);

        RequeteInfoPartieRemplacement requete = new RequeteInfoPartieRemplacement();
        requete.setMasqueCarte(masqueCarte);
        requete.setMasqueLangue(masqueLangue);
        requete.setDureeMvt(dureeMvt);
        requete.setDureeAjust(dureeAjust);
        return requete;
    }

    /**
     * A single slot 0 holding the id that extractSearchInvit passes to the invitation request.
     */
    @Override
    public PersistableBundle bundleSearchInvit(int pId) {
        PersistableBundle bundle = new PersistableBundle();
        int i = 0;
        bundle.putInt(PARAM_NO + i, pId);
        return bundle;
    }

    @Override
    public RequeteInfoInvitation extractSearchInvit(PersistableBundle pBundle) {
        int i = 0;
        int p0 = pBundle.getInt(PARAM_NO + i);

        return new RequeteInfoInvitation(p0);
    }

    /**
     * Slots 0 to 2 hold the game, empire and invited player ids; slot 3 holds the invited player's
     * pseudonym.
     */
    @Override
    public PersistableBundle bundleSendInvitation(int pIdPartie, int pEmpire, int pIdJoueurInvite, String pPseudoJoueurInvite) {
        PersistableBundle bundle = new PersistableBundle();
        int i = 0;
        bundle.putInt(PARAM_NO + i++, pIdPartie);
        bundle.putInt(PARAM_NO + i++, pEmpire);
        bundle.putInt(PARAM_NO + i++, pIdJoueurInvite);
        bundle.putString(PARAM_NO + i, pPseudoJoueurInvite);
        return bundle;
    }

    @Override
    public RequeteTransmettreInvitation extractSendInvitation(PersistableBundle pBundle) {
        int i = 0;
        int idPartie = pBundle.getInt(PARAM_NO + i++);
        int idEmpire = pBundle.getInt(PARAM_NO + i++);
        int idJoueur = pBundle.getInt(PARAM_NO + i++);
        String pseudoJoueur = pBundle.getString(PARAM_NO + i);

        // A null pseudonym, whether a null was written or the key is absent, is replaced by an
        // empty string before the request is built.
        if (pseudoJoueur == null){
            pseudoJoueur = "";
        }

        return new RequeteTransmettreInvitation(idPartie, idEmpire, idJoueur, pseudoJoueur);
    }

    /**
     * The answer is stored as its InvitReponseEnum ordinal in slot 1, between the invitation id
     * and the invited player's id.
     */
    @Override
    public PersistableBundle bundleResponseInvitation(int pIdInvitation, RequeteReponseInvitation.InvitReponseEnum pReponse, int pIdJoueurInvite) {
        PersistableBundle bundle = new PersistableBundle();
        int i = 0;
        bundle.putInt(PARAM_NO + i++, pIdInvitation);
        bundle.putInt(PARAM_NO + i++, pReponse.ordinal());
        bundle.putInt(PARAM_NO + i, pIdJoueurInvite);
        return bundle;
    }

    @Override
    public RequeteReponseInvitation extractResponseInvitation(PersistableBundle pBundle) {
        int i = 0;
        int invitation = pBundle.getInt(PARAM_NO + i++);
        RequeteReponseInvitation.InvitReponseEnum reponse = RequeteReponseInvitation.InvitReponseEnum.values()[pBundle.getInt(PARAM_NO + i++)];
        int idJoueur = pBundle.getInt(PARAM_NO + i);

        return new RequeteReponseInvitation(invitation, reponse, idJoueur);
    }

    /**
     * Slot 0 holds the game, slot 1 the instigating empire and slot 2 the proposal flag as 1 or 0.
     */
    @Override
    public PersistableBundle bundleSendDraw(int pIdPartie, int pEmpireInstigateur, boolean pProposition) {
        PersistableBundle bundle = new PersistableBundle();
        int i = 0;
        bundle.putInt(PARAM_NO + i++, pIdPartie);
        bundle.putInt(PARAM_NO + i++, pEmpireInstigateur);
        bundle.putInt(PARAM_NO + i, pProposition ? 1 : 0);
        return bundle;
    }

    @Override
    public RequeteMatchNul extractSendDraw(PersistableBundle pBundle) {
        int i = 0;
        int partie = pBundle.getInt(PARAM_NO + i++);
        int empire = pBundle.getInt(PARAM_NO + i++);
        boolean proposition = (pBundle.getInt(PARAM_NO + i++) == 1);

        return new RequeteMatchNul(partie, empire, proposition);
    }

    /**
     * Slot 0 holds the game id and slot 1 the suspension flag as 1 or 0.
     */
    @Override
    public PersistableBundle bundlePauseGame(int pIdPartie, boolean pSuspendue) {
        PersistableBundle bundle = new PersistableBundle();
        int i = 0;
        bundle.putInt(PARAM_NO + i++, pIdPartie);
        bundle.putInt(PARAM_NO + i, pSuspendue ? 1 : 0);
        return bundle;
    }

    @Override
    public RequetePausePartie extractPauseGame(PersistableBundle pBundle) {
        int i = 0;
        int partie = pBundle.getInt(PARAM_NO + i++);
        boolean supendre = (pBundle.getInt(PARAM_NO + i) == 1);

        return new RequetePausePartie(partie, supendre);
    }

    /**
     * Slot 0 holds the game id and slot 1 the empire id, read back in that order by
     * extractTriggerResolution.
     */
    @Override
    public PersistableBundle bundleTriggerResolution(int pIdPartie, int pIdEmpire){
        PersistableBundle bundle = new PersistableBundle();
        int i = 0;
        bundle.putInt(PARAM_NO + i++, pIdPartie);
        bundle.putInt(PARAM_NO + i, pIdEmpire);
        return bundle;
    }

    @Override
    public RequeteDeclencherResolution extractTriggerResolution(PersistableBundle pBundle){
        int i = 0;
        int partie = pBundle.getInt(PARAM_NO + i++);
        int empire = pBundle.getInt(PARAM_NO + i);

        return new RequeteDeclencherResolution(partie, empire);
    }

    /**
     * Writes five int slots, then the order codes as a long array in slot 5; the validation and
     * validate-all flags are stored as 1 or 0.
     */
    @Override
    public PersistableBundle bundleSendOrders(int pIdPartie, int pIdEmpire, int pIdTour, boolean pValidation, boolean pValiderTout, long[] pOrdres){
        PersistableBundle bundle = new PersistableBundle();
        int i = 0;
        bundle.putInt(PARAM_NO + i++, pIdPartie);
        bundle.putInt(PARAM_NO + i++, pIdEmpire);
        bundle.putInt(PARAM_NO + i++, pIdTour);
        bundle.putInt(PARAM_NO + i++, pValidation ? 1 : 0);
        bundle.putInt(PARAM_NO + i++, pValiderTout ? 1 : 0);
        bundle.putLongArray(PARAM_NO + i++, pOrdres);
        return bundle;
    }

    @Override
    public RequeteTransmettreOrdres extractSendOrders(PersistableBundle pBundle){
        int i = 0;
        int idPartie = pBundle.getInt(PARAM_NO + i++);
        int idEmpire = pBundle.getInt(PARAM_NO + i++);
        int idTour = pBundle.getInt(PARAM_NO + i++);
        boolean validation = (pBundle.getInt(PARAM_NO + i++) == 1);
        boolean validerTout = (pBundle.getInt(PARAM_NO + i++) == 1);
        // getLongArray returns null when the key is absent.
        long[] ordres = pBundle.getLongArray(PARAM_NO + i);

        // The validate-all flag is handed to ArrayConverter.longTab2List together with the order
        // array, not to the request constructor.
        return new RequeteTransmettreOrdres(idPartie, idEmpire, idTour, validation, ArrayConverter.longTab2List(ordres, validerTout));
    }

    /**
     * Slot 0 holds the game id and slot 1 the add flag as 1 or 0.
     */
    @Override
    public PersistableBundle bundleAddObservation(int pIdPartie, boolean pAjout) {
        PersistableBundle bundle = new PersistableBundle();
        int i = 0;
        bundle.putInt(PARAM_NO + i++, pIdPartie);
        bundle.putInt(PARAM_NO + i++, pAjout ? 1 : 0);
        return bundle;
    }

    @Override
    public RequeteAjouteObservation extractAddObservation(PersistableBundle pBundle) {
        int i = 0;
        int idPartie = pBundle.getInt(PARAM_NO + i++);
        boolean ajout = (pBundle.getInt(PARAM_NO + i) == 1);

        return new RequeteAjouteObservation(idPartie, ajout);
    }

    /**
     * The profile id is a long in slot 0, so extractChangeProfile reads it with getLong.
     */
    @Override
    public PersistableBundle bundleChangeProfile(long pIdNewProfil){
        PersistableBundle bundle = new PersistableBundle();
        int i = 0;
        bundle.putLong(PARAM_NO + i, pIdNewProfil);
        return bundle;
    }

    @Override
    public RequeteChangeProfil extractChangeProfile(PersistableBundle pBundle){
        int i = 0;
        long idProfilToChange = pBundle.getLong(PARAM_NO + i);
        return new RequeteChangeProfil(idProfilToChange);
    }

    /**
     * Same layout as bundleCreateGame shifted by one: the game id takes slot 0, so every other
     * field sits one slot later, in slots 1 to 15.
     */
    @Override
    public PersistableBundle bundleModifyGame(int pIdPartie, DiploConst.TypeCarteE pTypePartie, int pNbJoueurs, String pNom, ConspiracyConst.LangueEnum pLangue, boolean pManaged, boolean pPrivee, boolean pTirageAleatoire, int pIdEmpire, boolean pAnonyme, int pDureeMvt, int pDureeAjust, int pAnneeFin, int pHeureDemarrage, int pHeureReprise, int pDureeJouable) {
        PersistableBundle bundle = new PersistableBundle();
        int i = 0;
        bundle.putInt(PARAM_NO + i++, pIdPartie);
        bundle.putInt(PARAM_NO + i++, pTypePartie.ordinal());
        bundle.putInt(PARAM_NO + i++, pNbJoueurs);
        bundle.putString(PARAM_NO + i++, pNom);
        bundle.putInt(PARAM_NO + i++, pLangue.ordinal());
        bundle.putInt(PARAM_NO + i++, pManaged ? 1 : 0);
        bundle.putInt(PARAM_NO + i++, pPrivee ? 1 : 0);
        bundle.putInt(PARAM_NO + i++, pTirageAleatoire ? 1 : 0);
        bundle.putInt(PARAM_NO + i++, pIdEmpire);
        bundle.putInt(PARAM_NO + i++, pAnonyme ? 1 : 0);
        bundle.putInt(PARAM_NO + i++, pDureeMvt);
        bundle.putInt(PARAM_NO + i++, pDureeAjust);
        bundle.putInt(PARAM_NO + i++, pAnneeFin);
        bundle.putInt(PARAM_NO + i++, pHeureDemarrage);
        bundle.putInt(PARAM_NO + i++, pHeureReprise);
        bundle.putInt(PARAM_NO + i, pDureeJouable);
        return bundle;
    }

    /**
     * Reads the sixteen slots of bundleModifyGame; as in extractCreateGame, the player count read
     * from slot 2 is passed to the constructor after the anonymous flag.
     */
    @Override
    public RequeteChangeParamPartie extractModifyGame(PersistableBundle pBundle) {
        int i = 0;
        int idPartie = pBundle.getInt(PARAM_NO + i++);
        DiploConst.TypeCarteE typePartie = DiploConst.TypeCarteE.values()[pBundle.getInt(PARAM_NO + i++)];
        int nbJoueurs = pBundle.getInt(PARAM_NO + i++);
        String nom = pBundle.getString(PARAM_NO + i++);
        ConspiracyConst.LangueEnum langue = ConspiracyConst.LangueEnum.values()[pBundle.getInt(PARAM_NO + i++)];
        boolean managed = (pBundle.getInt(PARAM_NO + i++) == 1);
        boolean privee = (pBundle.getInt(PARAM_NO + i++) == 1);
        boolean tirageAleatoire = (pBundle.getInt(PARAM_NO + i++) == 1);
        int idEmpire = pBundle.getInt(PARAM_NO + i++);
        boolean anonyme = (pBundle.getInt(PARAM_NO + i++) == 1);
        int dureeMvt = pBundle.getInt(PARAM_NO + i++);
        int dureeAjust = pBundle.getInt(PARAM_NO + i++);
        int anneeFin = pBundle.getInt(PARAM_NO + i++);
        int heureDemarrage = pBundle.getInt(PARAM_NO + i++);
        int heureReprise = pBundle.getInt(PARAM_NO + i++);
        int dureeJouable = pBundle.getInt(PARAM_NO + i);

        return new RequeteChangeParamPartie(idPartie, typePartie, nom, langue, managed, privee, tirageAleatoire, idEmpire, anonyme, nbJoueurs, dureeMvt, dureeAjust, anneeFin, heureDemarrage, heureReprise, dureeJouable);
    }

    /**
     * A single slot 0 holding the game id, read back by extractWithdrawGame.
     */
    @Override
    public PersistableBundle bundleWithdrawGame(int pIdPartie) {
        PersistableBundle bundle = new PersistableBundle();
        int i = 0;
        bundle.putInt(PARAM_NO + i, pIdPartie);
        return bundle;
    }

    @Override
    public RequeteRetraitPartie extractWithdrawGame(PersistableBundle pBundle) {
        int i = 0;
        int p0 = pBundle.getInt(PARAM_NO + i);

        return new RequeteRetraitPartie(p0);
    }

    /**
     * A single slot 0 holding the game id, the same layout as bundleWithdrawGame; only the request
     * type built on extraction differs.
     */
    @Override
    public PersistableBundle bundleResignationGame(int pIdPartie) {
        PersistableBundle bundle = new PersistableBundle();
        int i = 0;
        bundle.putInt(PARAM_NO + i, pIdPartie);
        return bundle;
    }

    @Override
    public RequeteAbandonPartie extractResignationGame(PersistableBundle pBundle) {
        int i = 0;
        int p0 = pBundle.getInt(PARAM_NO + i);

        return new RequeteAbandonPartie(p0);
    }

    /**
     * Four int slots: game, player position, player id and vote.
     */
    @Override
    public PersistableBundle bundleModifyPlayer(int pIdPartie, int pPositionJoueur, int pIdJoueur, int pVote) {
        PersistableBundle bundle = new PersistableBundle();
        int i = 0;
        bundle.putInt(PARAM_NO + i++, pIdPartie);
        bundle.putInt(PARAM_NO + i++, pPositionJoueur);
        bundle.putInt(PARAM_NO + i++, pIdJoueur);
        bundle.putInt(PARAM_NO + i, pVote);
        return bundle;
    }

    @Override
    public RequeteModifierJoueur extractModifyPlayer(PersistableBundle pBundle) {
        int i = 0;
        int idPartie = pBundle.getInt(PARAM_NO + i++);
        int position = pBundle.getInt(PARAM_NO + i++);
        int idNouveauJoueur = pBundle.getInt(PARAM_NO + i++);
        int vote = pBundle.getInt(PARAM_NO + i);

        return new RequeteModifierJoueur(idPartie, position, idNouveauJoueur, vote);
    }

    /**
     * Three int slots for game, accused empire and reporting player, then the reason string in
     * slot 3.
     */
    @Override
    public PersistableBundle bundleReportCheater(int pIdPartie, int pEmpireCoupable, int pIdJoueur, String pRaison) {
        PersistableBundle bundle = new PersistableBundle();
        int i = 0;
        bundle.putInt(PARAM_NO + i++, pIdPartie);
        bundle.putInt(PARAM_NO + i++, pEmpireCoupable);
        bundle.putInt(PARAM_NO + i++, pIdJoueur);
        bundle.putString(PARAM_NO + i, pRaison);
        return bundle;
    }

    @Override
    public RequeteSignalementTriche extractReportCheater(PersistableBundle pBundle) {
        int i = 0;
        int idPartie = pBundle.getInt(PARAM_NO + i++);
        int empireCoupable = pBundle.getInt(PARAM_NO + i++);
        int idSignalant = pBundle.getInt(PARAM_NO + i++);
        String explication = pBundle.getString(PARAM_NO + i);

        // A null reason becomes an empty string, as the pseudonym does in extractSendInvitation.
        if (explication == null){
            explication = "";
        }

        return new RequeteSignalementTriche(idPartie, empireCoupable, idSignalant, explication);
    }

    /**
     * Writes the count under nbObjectID and each id under objectID0, objectID1 and so on; for ids
     * [4, 8] it writes nbObjectID=2, objectID0=4, objectID1=8.
     */
    @Override
    public PersistableBundle bundleGamesID(List<Integer> listeIDPartie){
        PersistableBundle bundle = new PersistableBundle();
        int i = 0;

        bundle.putInt(NB_OBJECT_ID, listeIDPartie.size());
        // Unboxes each Integer while iterating; a null element in the list throws
        // NullPointerException.
        for (int j : listeIDPartie) {
            bundle.putInt(OBJECT_ID + i++, j);
        }

        return bundle;
    }

    /**
     * Rebuilds the ids in list order; with no count key getInt returns 0 and an empty array comes
     * back.
     */
    @Override
    public int[] extractGamesID(PersistableBundle pBundle){
        int nb = pBundle.getInt(NB_OBJECT_ID);
        int[] tabId = new int[nb];

        for (int i = 0; i < nb; i++) {
            tabId[i] = pBundle.getInt(OBJECT_ID + i);
        }

        return tabId;
    }

    /**
     * Adds the assisted user's id to a bundle already built by one of the bundle methods, under
     * its own key, so no positional slot shifts.
     */
    @Override
    public void bundleAssistedUser(PersistableBundle pParametres, int pIdUser) {
        pParametres.putInt(ASSISTED_USER, pIdUser);
    }

    /**
     * Returns 0 when the key was never added, since getInt defaults to 0.
     */
    @Override
    public int extractAssistedUser(PersistableBundle pParametres) {
        return pParametres.getInt(ASSISTED_USER);
    }
}
