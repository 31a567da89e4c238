/*
 * Packs the arguments of each client request into an Android Bundle and rebuilds the matching
 * request object from such a Bundle, with one bundle/extract pair per kind of request. Every value
 * is stored under a positional key made of PARAM_NO plus a running counter (param0, param1, …),
 * and each extract method reads the keys back in exactly the order its bundle method wrote them.
 * The class keeps no state: each call builds a new Bundle or a new request, and the only contract
 * within a pair is the shared key order and value types. Some extract methods also supply fixed
 * values that never travel in the Bundle, such as the connection type or the map type.
 */
package com.syvelia.conspiracy.network;

import android.os.Bundle;

import com.syvelia.conspiracy.conteneur.ConspiracyConst;
import com.syvelia.conspiracy.conteneur.InfoJoueur;
import com.syvelia.conspiracy.libDiplomacy.DiploConst;
import com.syvelia.conspiracy.messagerie.RequeteAbandonPartie;
import com.syvelia.conspiracy.messagerie.RequeteAjouteContact;
import com.syvelia.conspiracy.messagerie.RequeteAjouteObservation;
import com.syvelia.conspiracy.messagerie.RequeteChangeParamPartie2;
import com.syvelia.conspiracy.messagerie.RequeteChangeProfil;
import com.syvelia.conspiracy.messagerie.RequeteCreationCompte;
import com.syvelia.conspiracy.messagerie.RequeteCreationPartie2;
import com.syvelia.conspiracy.messagerie.RequeteInfoInvitation;
import com.syvelia.conspiracy.messagerie.RequeteInfoJoueur;
import com.syvelia.conspiracy.messagerie.RequeteInfoPartie2;
import com.syvelia.conspiracy.messagerie.RequeteInfoStatistique;
import com.syvelia.conspiracy.messagerie.RequeteMatchNul;
import com.syvelia.conspiracy.messagerie.RequeteRejoindrePartie;
import com.syvelia.conspiracy.messagerie.RequeteReponseInvitation;
import com.syvelia.conspiracy.messagerie.RequeteRetraitPartie;
import com.syvelia.conspiracy.messagerie.RequeteSignalementTriche;
import com.syvelia.conspiracy.messagerie.RequeteTransmettreInvitation;
import com.syvelia.conspiracy.messagerie.RequeteTransmettreOrdres;
import com.syvelia.conspiracy.messagerie.RequeteValideAchat;

import java.util.List;

public class NetworkIntentSerializer
{
    /**
     * Prefix of every key; appending the position gives keys such as param0 and param1, so a key
     * names only a slot position and says nothing about which field it holds.
     */
    public static final String PARAM_NO = "param";

    public Bundle bundleCreateAccount( String pseudo,
                                       String mdp,
                                       long idAvatar )
    {
        Bundle toBundle = new Bundle();
        // Post-increment puts the first value at param0. The number and order of put calls here
        // must match the get calls in extractCreateAccount, or later values shift into the wrong
        // fields.
        int index = 0;

        toBundle.putString( PARAM_NO + index++, pseudo );
        toBundle.putString( PARAM_NO + index++, mdp );
        // Stored as a long, so the reader must use getLong; a Bundle getter of another type
        // returns its default for this key instead of the stored value.
        toBundle.putLong( PARAM_NO + index++, idAvatar );

        return toBundle;
    } // bundleCreateAccount()

    public RequeteCreationCompte extractCreateAccount( final Bundle fromBundle )
    {
        int index = 0;

        // A missing key reads back as null for strings and 0 for numbers, so a Bundle not built by
        // bundleCreateAccount gives a request with empty fields rather than an exception.
        String pseudo = fromBundle.getString( PARAM_NO + index++ );
        String mdp = fromBundle.getString( PARAM_NO + index++ );
        long idAvatar = fromBundle.getLong( PARAM_NO + index++ );

        // The connection type is fixed here and not read from the Bundle, so every account request
        // rebuilt through this path carries GOOGLE.
        RequeteCreationCompte request = new RequeteCreationCompte(
                ConspiracyConst.TypeConnexionEnum.GOOGLE, pseudo, mdp, idAvatar );

        return request;
    } // extractCreateAccount()

    public Bundle bundleCreateGame( String nom,
                                    ConspiracyConst.LangueEnum langage,
                                    boolean restrictionAcces,
                                    String codeAcces,
                                    boolean tirageAuSort,
                                    DiploConst.EmpireEnum camp,
                                    boolean egaliteSolo,
                                    int nbJoueurs,
                                    int dureeMaxMvt,
                                    int dureeMaxAjust,
                                    int anneeFinPartie,
                                    int heureDemarrage,
                                    int heureReprise,
                                    int dureeAjustement )
    {
        Bundle toBundle = new Bundle();
        // Fourteen values fill param0 to param13 in the order below, and extractCreateGame depends
        // on that exact order; inserting a field means adding it at the same position in both
        // methods.
        int index = 0;

        toBundle.putString( PARAM_NO + index++, nom );
        // Enums are stored as Serializable entries; the extract side casts them back, so a value
        // of another type at this key would raise ClassCastException at that cast.
        toBundle.putSerializable( PARAM_NO + index++, langage );
        toBundle.putBoolean( PARAM_NO + index++, restrictionAcces );
        toBundle.putString( PARAM_NO + index++, codeAcces );
        toBundle.putBoolean( PARAM_NO + index++, tirageAuSort );
        toBundle.putSerializable( PARAM_NO + index++, camp );
        toBundle.putBoolean( PARAM_NO + index++, egaliteSolo );
        toBundle.putInt( PARAM_NO + index++, nbJoueurs );
        toBundle.putInt( PARAM_NO + index++, dureeMaxMvt );
        toBundle.putInt( PARAM_NO + index++, dureeMaxAjust );
        toBundle.putInt( PARAM_NO + index++, anneeFinPartie );
        toBundle.putInt( PARAM_NO + index++, heureDemarrage );
        toBundle.putInt( PARAM_NO + index++, heureReprise );
        toBundle.putInt( PARAM_NO + index++, dureeAjustement );

        return toBundle;
    } // bundleCreateGame()

    public RequeteCreationPartie2 extractCreateGame( final Bundle fromBundle )
    {
        int index = 0;

        String nom = fromBundle.getString( PARAM_NO + index++ );
        // For a missing key getSerializable returns null, which passes through the cast and leaves
        // langage null.
        ConspiracyConst.LangueEnum langage = (ConspiracyConst.LangueEnum) fromBundle.getSerializable( PARAM_NO + index++ );
        boolean restrictionAcces = fromBundle.getBoolean( PARAM_NO + index++ );
        String codeAcces = fromBundle.getString( PARAM_NO + index++ );
        boolean tirageAuSort = fromBundle.getBoolean( PARAM_NO + index++ );
        DiploConst.EmpireEnum camp = (DiploConst.EmpireEnum) fromBundle.getSerializable( PARAM_NO + index++ );
        boolean egaliteSolo = fromBundle.getBoolean( PARAM_NO + index++ );
        // Seven ints sit side by side, so a misaligned read is invisible to the types: if the
        // reader took param8 here instead of param7, nbJoueurs would receive the value written as
        // dureeMaxMvt.
        int nbJoueurs = fromBundle.getInt( PARAM_NO + index++ );
        int dureeMaxMvt = fromBundle.getInt( PARAM_NO + index++ );
        int dureeMaxAjust = fromBundle.getInt( PARAM_NO + index++ );
        int anneeFinPartie = fromBundle.getInt( PARAM_NO + index++ );
        int heureDemarrage = fromBundle.getInt( PARAM_NO + index++ );
        int heureReprise = fromBundle.getInt( PARAM_NO + index++ );
        int dureeAjustement = fromBundle.getInt( PARAM_NO + index++ );

        // The map type is fixed to DIPLO here and is not carried in the Bundle; the remaining
        // arguments follow the same order as they were read.
        RequeteCreationPartie2 request = new RequeteCreationPartie2(
                ConspiracyConst.TypeCarteEnum.DIPLO, nom, langage, restrictionAcces, codeAcces,
                tirageAuSort, camp, egaliteSolo, nbJoueurs, dureeMaxMvt, dureeMaxAjust,
                anneeFinPartie, heureDemarrage, heureReprise, dureeAjustement );

        return request;
    } // extractCreateGame()

    public Bundle bundleJoinGame( int idPartie,
                                  String codeAcces,
                                  DiploConst.EmpireEnum camp )
    {
        Bundle toBundle = new Bundle();
        int index = 0;

        // Layout: game id at param0, access code at param1, chosen side at param2; extractJoinGame
        // reads them back in that order.
        toBundle.putInt( PARAM_NO + index++, idPartie );
        toBundle.putString( PARAM_NO + index++, codeAcces );
        toBundle.putSerializable( PARAM_NO + index++, camp );

        return toBundle;
    } // bundleJoinGame()

    public RequeteRejoindrePartie extractJoinGame( final Bundle fromBundle )
    {
        int index = 0;

        int idPartie = fromBundle.getInt( PARAM_NO + index++ );
        String codeAcces = fromBundle.getString( PARAM_NO + index++ );
        // A side that was never stored comes back as null through this cast.
        DiploConst.EmpireEnum camp = (DiploConst.EmpireEnum) fromBundle.getSerializable( PARAM_NO + index++ );

        RequeteRejoindrePartie request = new RequeteRejoindrePartie( idPartie, codeAcces, camp );

        return request;
    } // extractJoinGame()

    public Bundle bundleAddContact( int idAmi,
                                    ConspiracyConst.ContactStatusEnum stat )
    {
        Bundle toBundle = new Bundle();
        int index = 0;

        // Layout: friend id at param0, contact status as a Serializable at param1.
        toBundle.putInt( PARAM_NO + index++, idAmi );
        toBundle.putSerializable( PARAM_NO + index++, stat );

        return toBundle;
    } // bundleAddContact()

    public RequeteAjouteContact extractAddContact( final Bundle fromBundle )
    {
        int index = 0;

        int idAmi = fromBundle.getInt( PARAM_NO + index++ );
        // The cast expects ContactStatusEnum at param1; any other Serializable there would make
        // the cast throw.
        ConspiracyConst.ContactStatusEnum stat = (ConspiracyConst.ContactStatusEnum) fromBundle.getSerializable( PARAM_NO + index++ );

        RequeteAjouteContact request = new RequeteAjouteContact( idAmi, stat );

        return request;
    } // extractAddContact()

    public Bundle bundleSearchContact( String pseudo,
                                       int etatEffectif )
    {
        Bundle toBundle = new Bundle();
        int index = 0;

        // Layout: pseudo string at param0, etatEffectif int at param1.
        toBundle.putString( PARAM_NO + index++, pseudo );
        toBundle.putInt( PARAM_NO + index++, etatEffectif );

        return toBundle;
    } // bundleSearchContact()

    public RequeteInfoJoueur extractSearchContact( final Bundle fromBundle )
    {
        int index = 0;

        String pseudo = fromBundle.getString( PARAM_NO + index++ );
        int etatEffectif = fromBundle.getInt( PARAM_NO + index++ );

        // The constructor takes true and etatEffectif, while the pseudo is attached afterwards
        // through ajoutePseudo.
        RequeteInfoJoueur request = new RequeteInfoJoueur( true, etatEffectif );
        request.ajoutePseudo( pseudo );

        return request;
    } // extractSearchContact()

    public Bundle bundleGetStatistics( InfoJoueur infoJoueur )
    {
        Bundle toBundle = new Bundle();
        int index = 0;

        // Writes the same layout as the list overload, a count at param0 followed by ids, with the
        // count fixed at 1; that is why extractGetStatistics serves both overloads.
        toBundle.putInt( PARAM_NO + index++, 1 );
        toBundle.putInt( PARAM_NO + index++, infoJoueur.getId() );

        return toBundle;
    } // bundleGetStatistics() -- for one player

    public Bundle bundleGetStatistics( List<InfoJoueur> listFriends )
    {
        Bundle toBundle = new Bundle();
        int index = 0;

        // The count goes first so the reader knows how many id slots follow; three friends give
        // param0=3 and ids at param1, param2 and param3, while an empty list writes only param0=0.
        toBundle.putInt( PARAM_NO + index++, listFriends.size() );

        for( int i = 0; i < listFriends.size(); ++i )
        {
            toBundle.putInt( PARAM_NO + index++, listFriends.get( i ).getId() );
        }

        return toBundle;
    } // bundleGetStatistics()

    public RequeteInfoStatistique extractGetStatistics( final Bundle fromBundle )
    {
        int index = 0;
        // A missing count reads as 0, so the loop adds no player and the request is returned
        // empty.
        int nbFriends = fromBundle.getInt( PARAM_NO + index++ );

        RequeteInfoStatistique request = new RequeteInfoStatistique();

        for( int i = 0; i < nbFriends; ++i )
        {
            // index continues from 1, matching the writer's id slots, and each id is added to the
            // request in list order.
            request.ajouteJoueur( fromBundle.getInt( PARAM_NO + index++ ) );
        }

        return request;
    } // extractGetStatistics()

    public Bundle bundleSearchGame( boolean excluClients,
                                    String name,
                                    String author,
                                    int masqueLangues,
                                    int etatPartie,
                                    int tirageAuSort,
                                    int mvtDuration,
                                    int adjustDuration )
    {
        Bundle toBundle = new Bundle();
        int index = 0;

        // Eight values fill param0 to param7; the layout has no slot for a side.
        toBundle.putBoolean( PARAM_NO + index++, excluClients );
        toBundle.putString( PARAM_NO + index++, name );
        toBundle.putString( PARAM_NO + index++, author );
        toBundle.putInt( PARAM_NO + index++, masqueLangues );
        toBundle.putInt( PARAM_NO + index++, etatPartie );
        toBundle.putInt( PARAM_NO + index++, tirageAuSort );
        toBundle.putInt( PARAM_NO + index++, mvtDuration );
        toBundle.putInt( PARAM_NO + index++, adjustDuration );

        return toBundle;
    } // bundleSearchGame()

    public RequeteInfoPartie2 extractSearchGame( Bundle fromBundle )
    {
        int index = 0;

        boolean excluClients = fromBundle.getBoolean( PARAM_NO + index++ );
        String name = fromBundle.getString( PARAM_NO + index++ );
        String author = fromBundle.getString( PARAM_NO + index++ );
        int masqueLangues = fromBundle.getInt( PARAM_NO + index++ );
        int etatPartie = fromBundle.getInt( PARAM_NO + index++ );
        int tirageAuSort = fromBundle.getInt( PARAM_NO + index++ );
        // No key is read for the empire and index is not advanced, so the durations come from
        // param6 and param7 and the request's empire is always null.
        DiploConst.EmpireEnum empire = null;
        int dureeMvt = fromBundle.getInt( PARAM_NO + index++ );
        int dureeAjust = fromBundle.getInt( PARAM_NO + index++ );

        // This request is built empty and filled field by field through setters rather than
        // through constructor arguments.
        RequeteInfoPartie2 request = new RequeteInfoPartie2();

        request.setExclureMesParties( excluClients );
        request.setNomPartie( name );
        request.setPseudoJoueur( author );
        request.setMasqueLangue( masqueLangues );
        request.setEtatPartie( etatPartie );
        request.setTirageAleatoire( tirageAuSort );
        request.setEmpire( empire );
        request.setDureeMvt( dureeMvt );
        request.setDureeAjust( dureeAjust );

        return request;
    } // extractSearchGame()

    public Bundle bundleSearchInvit( int idPartie )
    {
        Bundle toBundle = new Bundle();
        int index = 0;

        // Single slot: game id at param0.
        toBundle.putInt( PARAM_NO + index++, idPartie );

        return toBundle;
    } // bundleSearchInvit()

    public RequeteInfoInvitation extractSearchInvit( Bundle fromBundle )
    {
        int index = 0;
        // A missing id reads as 0.
        int idPartie = fromBundle.getInt( PARAM_NO + index++ );

        RequeteInfoInvitation request = new RequeteInfoInvitation( idPartie );

        return request;
    } // extractSearchInvit()

    public Bundle bundleSendInvitation( int idPartie,
                                        int idAmi,
                                        String message )
    {
        Bundle toBundle = new Bundle();
        int index = 0;

        // Layout: game id at param0, friend id at param1, message text at param2.
        toBundle.putInt( PARAM_NO + index++, idPartie );
        toBundle.putInt( PARAM_NO + index++, idAmi );
        toBundle.putString( PARAM_NO + index++, message );

        return toBundle;
    } // bundleSendInvitation()

    public RequeteTransmettreInvitation extractSendInvitation( Bundle fromBundle )
    {
        int index = 0;

        int idPartie = fromBundle.getInt( PARAM_NO + index++ );
        int idAmi = fromBundle.getInt( PARAM_NO + index++ );
        // A missing message reads back as null.
        String message = fromBundle.getString( PARAM_NO + index++ );

        RequeteTransmettreInvitation request = new RequeteTransmettreInvitation( idPartie, idAmi, message );

        return request;
    } // extractSendInvitation()

    public Bundle bundleResponseInvitation( int idPartie,
                                            RequeteReponseInvitation.InvitReponseEnum reponse,
                                            DiploConst.EmpireEnum empire )
    {
        Bundle toBundle = new Bundle();
        int index = 0;

        // Layout: game id at param0, answer at param1, empire at param2.
        toBundle.putInt( PARAM_NO + index++, idPartie );
        // Both enums are Serializable entries; the reader casts param1 to InvitReponseEnum and
        // param2 to EmpireEnum, so swapping their order would make both casts fail.
        toBundle.putSerializable( PARAM_NO + index++, reponse );
        toBundle.putSerializable( PARAM_NO + index++, empire );

        return toBundle;
    } // bundleResponseInvitation()

    public RequeteReponseInvitation extractResponseInvitation( Bundle fromBundle )
    {
        int index = 0;

        int idPartie = fromBundle.getInt( PARAM_NO + index++ );
        RequeteReponseInvitation.InvitReponseEnum reponse =
                (RequeteReponseInvitation.InvitReponseEnum) fromBundle.getSerializable( PARAM_NO + index++ );
        DiploConst.EmpireEnum empire = (DiploConst.EmpireEnum) fromBundle.getSerializable( PARAM_NO + index++ );

        RequeteReponseInvitation request =
                new RequeteReponseInvitation( idPartie, reponse, empire );

        return request;
    } // extractResponseInvitation()

    public Bundle bundleSendDraw( int idPartie,
                                  int nbPhases,
                                  boolean choix )
    {
        Bundle toBundle = new Bundle();
        int index = 0;

        // Layout: game id at param0, phase count at param1, choice flag at param2.
        toBundle.putInt( PARAM_NO + index++, idPartie );
        toBundle.putInt( PARAM_NO + index++, nbPhases );
        toBundle.putBoolean( PARAM_NO + index++, choix );

        return toBundle;
    } // bundleSendDraw()

    public RequeteMatchNul extractSendDraw( Bundle fromBundle )
    {
        int index = 0;

        int idPartie = fromBundle.getInt( PARAM_NO + index++ );
        int nbPhases = fromBundle.getInt( PARAM_NO + index++ );
        // An absent flag reads back as false.
        boolean choix = fromBundle.getBoolean( PARAM_NO + index++ );

        RequeteMatchNul request = new RequeteMatchNul( idPartie, nbPhases, choix );

        return request;
    } // extractSendDraw()

    public Bundle bundleSendOrders( int idPartie,
                                    int nbPhases,
                                    DiploConst.EmpireEnum empire,
                                    boolean envoi_immediat,
                                    int[] ordres )
    {
        Bundle toBundle = new Bundle();
        int index = 0;

        // Four scalars at param0 to param3, then the orders array as a single entry at param4.
        toBundle.putInt( PARAM_NO + index++, idPartie );
        toBundle.putInt( PARAM_NO + index++, nbPhases );
        toBundle.putSerializable( PARAM_NO + index++, empire );
        toBundle.putBoolean( PARAM_NO + index++, envoi_immediat );

        // The whole orders array is one entry regardless of its length, so the layout does not
        // change with the number of orders.
        toBundle.putIntArray( PARAM_NO + index++, ordres );

        return toBundle;
    } // bundleSendOrders()

    public RequeteTransmettreOrdres extractSendOrders( Bundle fromBundle )
    {
        int index = 0;

        int idPartie = fromBundle.getInt( PARAM_NO + index++ );
        int nbPhases = fromBundle.getInt( PARAM_NO + index++ );
        DiploConst.EmpireEnum empire = (DiploConst.EmpireEnum) fromBundle.getSerializable( PARAM_NO + index++ );
        boolean envoi_immediat = fromBundle.getBoolean( PARAM_NO + index++ );

        // getIntArray returns null if nothing was stored at param4, and that null is passed to the
        // request as is.
        int[] ordres = fromBundle.getIntArray( PARAM_NO + index++ );

        RequeteTransmettreOrdres request =
                new RequeteTransmettreOrdres( idPartie, nbPhases, empire, envoi_immediat, ordres );

        return request;
    } // extractSendOrders()

    public Bundle bundleAddObservation( int idPartie,
                                        boolean ajout )
    {
        Bundle toBundle = new Bundle();
        int index = 0;

        // Layout: game id at param0, add-or-remove flag at param1.
        toBundle.putInt( PARAM_NO + index++, idPartie );
        toBundle.putBoolean( PARAM_NO + index++, ajout );

        return toBundle;
    } // bundleAddObservation()

    public RequeteAjouteObservation extractAddObservation( Bundle fromBundle )
    {
        int index = 0;

        int idPartie = fromBundle.getInt( PARAM_NO + index++ );
        // A missing flag reads as false, which the request receives like any other value.
        boolean ajout = fromBundle.getBoolean( PARAM_NO + index++ );

        RequeteAjouteObservation request = new RequeteAjouteObservation( idPartie, ajout );

        return request;
    } // extractAddObservation()

    public Bundle bundleChangeProfile( long idAvatar )
    {
        Bundle toBundle = new Bundle();
        int index = 0;

        // Only slot is a long at param0; extractChangeProfile must read it with getLong.
        toBundle.putLong( PARAM_NO + index++, idAvatar );

        return toBundle;
    } // bundleChangeProfile()

    public RequeteChangeProfil extractChangeProfile( Bundle fromBundle )
    {
        int index = 0;

        // Reading with getLong matches the put above; a missing key gives 0.
        long idAvatar = fromBundle.getLong( PARAM_NO + index++ );

        RequeteChangeProfil request = new RequeteChangeProfil( idAvatar );

        return request;
    } // extractChangeProfile()

    public Bundle bundleModifyGame( int idPartie,
                                    String nom,
                                    ConspiracyConst.LangueEnum langage,
                                    boolean restrictionAcces,
                                    String codeAcces,
                                    boolean tirageAuSort,
                                    DiploConst.EmpireEnum camp,
                                    boolean egaliteSolo,
                                    int nbJoueurs,
                                    int dureeMax,
                                    int dureeAjust,
                                    int anneeFinPartie,
                                    int heureJeuMax,
                                    int heureReprise,
                                    int dureeAjustement )
    {
        Bundle toBundle = new Bundle();
        // Same layout as bundleCreateGame shifted by one slot: game id at param0, then the
        // fourteen settings at param1 to param14.
        int index = 0;

        toBundle.putInt( PARAM_NO + index++, idPartie );
        toBundle.putString( PARAM_NO + index++, nom );
        toBundle.putSerializable( PARAM_NO + index++, langage );
        toBundle.putBoolean( PARAM_NO + index++, restrictionAcces );
        toBundle.putString( PARAM_NO + index++, codeAcces );
        toBundle.putBoolean( PARAM_NO + index++, tirageAuSort );
        toBundle.putSerializable( PARAM_NO + index++, camp );
        toBundle.putBoolean( PARAM_NO + index++, egaliteSolo );
        toBundle.putInt( PARAM_NO + index++, nbJoueurs );
        toBundle.putInt( PARAM_NO + index++, dureeMax );
        toBundle.putInt( PARAM_NO + index++, dureeAjust );
        toBundle.putInt( PARAM_NO + index++, anneeFinPartie );
        // heureJeuMax lands at param12, which extractModifyGame reads into heureDemarrage; only
        // positions link the two methods, not parameter names.
        toBundle.putInt( PARAM_NO + index++, heureJeuMax );
        toBundle.putInt( PARAM_NO + index++, heureReprise );
        toBundle.putInt( PARAM_NO + index++, dureeAjustement );

        return toBundle;
    } // bundleModifyGame()

    public RequeteChangeParamPartie2 extractModifyGame( Bundle fromBundle )
    {
        int index = 0;
        int idPartie = fromBundle.getInt( PARAM_NO + index++ );
        String nom = fromBundle.getString( PARAM_NO + index++ );
        ConspiracyConst.LangueEnum langage = (ConspiracyConst.LangueEnum) fromBundle.getSerializable( PARAM_NO + index++ );
        boolean restrictionAcces = fromBundle.getBoolean( PARAM_NO + index++ );
        String codeAcces = fromBundle.getString( PARAM_NO + index++ );
        boolean tirageAuSort = fromBundle.getBoolean( PARAM_NO + index++ );
        DiploConst.EmpireEnum camp = (DiploConst.EmpireEnum) fromBundle.getSerializable( PARAM_NO + index++ );
        boolean egaliteSolo = fromBundle.getBoolean( PARAM_NO + index++ );
        int nbJoueurs = fromBundle.getInt( PARAM_NO + index++ );
        int dureeMaxMvt = fromBundle.getInt( PARAM_NO + index++ );
        int dureeMaxAjust = fromBundle.getInt( PARAM_NO + index++ );
        int anneeFinPartie = fromBundle.getInt( PARAM_NO + index++ );
        int heureDemarrage = fromBundle.getInt( PARAM_NO + index++ );
        // param13 holds the value written as heureReprise and is read here as repriseSpec.
        int repriseSpec = fromBundle.getInt( PARAM_NO + index++ );
        int dureeAjust = fromBundle.getInt( PARAM_NO + index++ );

        // DIPLO is inserted as the second constructor argument and is not part of the Bundle;
        // every other argument comes from the slots read above.
        RequeteChangeParamPartie2 request = new RequeteChangeParamPartie2(
                idPartie, ConspiracyConst.TypeCarteEnum.DIPLO, nom, langage, restrictionAcces, codeAcces,
                tirageAuSort, camp, egaliteSolo, nbJoueurs, dureeMaxMvt, dureeMaxAjust,
                anneeFinPartie, heureDemarrage, repriseSpec, dureeAjust );

        return request;
    } // extractModifyGame()

    // ne pas confondre retrait et abandon
    public Bundle bundleWithdrawGame( int idPartie )
    {
        // Same single-int layout as bundleResignationGame, so the Bundle alone cannot tell a
        // withdrawal from a resignation; only the choice of extractWithdrawGame or
        // extractResignationGame decides which request is built.
        Bundle toBundle = new Bundle();
        int index = 0;

        toBundle.putInt( PARAM_NO + index++, idPartie );

        return toBundle;
    } // bundleWithdrawGame()

    public RequeteRetraitPartie extractWithdrawGame( Bundle fromBundle )
    {
        int index = 0;
        // The game id at param0 is the only value; missing, it reads as 0.
        int idPartie = fromBundle.getInt( PARAM_NO + index++ );

        RequeteRetraitPartie request = new RequeteRetraitPartie( idPartie );

        return request;
    } // extractWithdrawGame()

    // ne pas confondre retrait et abandon
    public Bundle bundleResignationGame( int idPartie )
    {
        // Identical layout to bundleWithdrawGame: the game id at param0 only.
        Bundle toBundle = new Bundle();
        int index = 0;

        toBundle.putInt( PARAM_NO + index++, idPartie );

        return toBundle;
    } // bundleResignationGame()

    public RequeteAbandonPartie extractResignationGame( Bundle fromBundle )
    {
        int index = 0;
        // Reads the same slot as extractWithdrawGame but builds an abandon request instead.
        int idPartie = fromBundle.getInt( PARAM_NO + index++ );

        RequeteAbandonPartie request = new RequeteAbandonPartie( idPartie );

        return request;
    } // extractResignationGame()

    public Bundle bundlePurchaseValidation( String payload )
    {
        Bundle toBundle = new Bundle();
        int index = 0;

        // The payload string is stored unchanged at param0 and passed as is to the purchase
        // request on the other side.
        toBundle.putString( PARAM_NO + index++, payload );

        return toBundle;
    } // bundlePurchaseValidation()

    public RequeteValideAchat extractPurchaseValidation( Bundle fromBundle )
    {
        int index = 0;
        // A missing payload reads back as null.
        String payload = fromBundle.getString( PARAM_NO + index++ );

        RequeteValideAchat request = new RequeteValideAchat( payload );

        return request;
    } // extractPurchaseValidation()

    public Bundle bundleReportCheater( int idPartie,
                                       int idTricheur,
                                       int nbPhases,
                                       String commentaire )
    {
        Bundle toBundle = new Bundle();
        int index = 0;

        // Layout: game id, reported player id and phase count at param0 to param2, comment at
        // param3.
        toBundle.putInt( PARAM_NO + index++, idPartie );
        toBundle.putInt( PARAM_NO + index++, idTricheur );
        toBundle.putInt( PARAM_NO + index++, nbPhases );
        toBundle.putString( PARAM_NO + index++, commentaire );

        return toBundle;
    } // bundleReportCheater()

    public RequeteSignalementTriche extractReportCheater( Bundle fromBundle )
    {
        int index = 0;
        // Reading in the writer's order keeps idTricheur from being swapped with idPartie, a
        // mistake the int types alone would not catch.
        int idPartie = fromBundle.getInt( PARAM_NO + index++ );
        int idTricheur = fromBundle.getInt( PARAM_NO + index++ );
        int nbPhases = fromBundle.getInt( PARAM_NO + index++ );
        // A missing comment reads back as null.
        String commentaire = fromBundle.getString( PARAM_NO + index++ );

        RequeteSignalementTriche request =
                new RequeteSignalementTriche( idPartie, idTricheur, nbPhases, commentaire );

        return request;
    } // extractReportCheater()

} // class NetworkIntentSerializer
