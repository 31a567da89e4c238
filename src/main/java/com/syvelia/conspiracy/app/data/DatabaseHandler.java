/*
 * Keeps one SQLiteOpenHelper per choice of database file and sends every data operation to one of
 * eight table wrapper objects, each built with a reference to this helper. getInstance hands out
 * the shared instance and builds a new one when the server flag changes, which also switches
 * between the two file names. Android calls onCreate or onUpgrade when the file is first opened,
 * and both rebuild the wrappers before touching the schema. Every public method is synchronized on
 * the handler, so calls through the same instance run one at a time, and a check followed by a
 * write, as in setPartie, is not interleaved with another call on that instance.
 */
package com.syvelia.conspiracy.app.data;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.SparseArray;

import com.android.vending.billing.Purchase;
import com.syvelia.conspiracy.conteneur.ConspiracyConst;
import com.syvelia.conspiracy.conteneur.InfoInscription;
import com.syvelia.conspiracy.conteneur.InfoInvitation;
import com.syvelia.conspiracy.conteneur.InfoJoueur;
import com.syvelia.conspiracy.conteneur.InfoPartie;
import com.syvelia.conspiracy.conteneur.InfoStatJoueur;

import java.util.List;

/**
 * G√®re la base de donn√©es SQLITE avec la d√©finition des tables compl√®tes
 */

public class DatabaseHandler extends SQLiteOpenHelper {

    /**
     * Kind of game record passed unchanged through setPartie and MAJPartie to the game table
     * wrapper.
     */
    public enum TypePartie { NORMALE, INVIT, OBSERVE, ARCHIVE, REPLACE }

    // r√©f√©rence vers l'objet coupleUnique de cette classe (partie singleton)
    private static DatabaseHandler INSTANCE;

    // information de connexion √† la base
    private final static String DATABASE_FILE = "Conspiracy_Database.db";
    /**
     * File used when getInstance receives isServerConsp false; it is a separate database with its
     * own data, not a view of the main file.
     */
    private final static String DATABASE_FILE_DEV = "Conspiracy_Database_Dev.db";
    /**
     * Current schema version handed to SQLiteOpenHelper; opening a file stored with a lower
     * version makes the framework call onUpgrade before returning the database.
     */
    private static final int DATABASE_VERSION_V2_10_0 = 18;
    /**
     * Threshold used in onUpgrade: files older than this version are wiped and rebuilt, while
     * files at this version or newer are migrated in place.
     */
    private static final int DATABASE_VERSION_V2_8_2 = 17;
    /**
     * Flag of the last getInstance call that built an instance; it starts true, but the first call
     * builds an instance either way because INSTANCE is still null.
     */
    private static boolean _isServerConsp = true;

    // r√©f√©rences
    private Context _context;

    // tables de la base
    private TableContact _contact;
    /**
     * Each wrapper is created by initTable with this helper and is what the matching section of
     * public methods below forwards to.
     */
    private TablePartie _partie;
    private TableOrdre _ordre;
    private TableNego _nego;
    private TableInvitation _invit;
    private TableNotification _notif;
    private TableSignalement _signalement;
    private TableAchats _achats;

    // acc√®s au coupleUnique
    static synchronized DatabaseHandler getInstance(Context context, boolean isServerConsp)
    {
        //  v√©rifier si l'objet instance a √©t√© instanci√© dans cette classe
        if ((INSTANCE == null)||(isServerConsp!=_isServerConsp))
        {
            // l'objet n'existe pas, le cr√©er
            INSTANCE = new DatabaseHandler(context, isServerConsp);
            // Recorded after construction so the next call with the same flag returns this
            // instance; calls with true, then false, then true build three instances in turn, each
            // with its own lock.
            _isServerConsp = isServerConsp;
        }

        // l'objet existe, retourner la r√©f√©rence
        return INSTANCE;
    }

    // constructeur
    private DatabaseHandler(Context context, boolean isServerConsp) {
        // Picks the file by flag, true giving DATABASE_FILE and false DATABASE_FILE_DEV, and
        // declares version 18; SQLiteOpenHelper only opens the file later, when a readable or
        // writable database is first requested.
        super(context, (isServerConsp?DATABASE_FILE:DATABASE_FILE_DEV), null, DATABASE_VERSION_V2_10_0);
        _context = context;
        // Wrappers exist right after construction, so delegating methods can be called before
        // onCreate or onUpgrade has ever run.
        initTable();
    }

    // permet d'initialiser les tables
    private void initTable() {

        // Each call replaces all eight wrappers with new ones bound to this helper, so any
        // reference to an older wrapper is dropped by the handler.
        _contact = new TableContact(this);
        _partie = new TablePartie(this);
        _ordre = new TableOrdre(this);
        _nego = new TableNego(this);
        _invit = new TableInvitation(this);
        _notif = new TableNotification(this);
        _signalement = new TableSignalement(this);
        _achats = new TableAchats(this);
    }

    // cr√©e les tables
    public synchronized void onCreate(SQLiteDatabase db) {

        // Wrappers are rebuilt before creating tables; onCreate runs only when the file has no
        // schema yet, during the first open.
        initTable();
        // Tables are created in a fixed order on the database handed in by the framework; asking
        // the helper for a database here would re-enter the open that is still in progress.
        _contact.createTable(db);
        _partie.createTable(db);
        _ordre.createTable(db);
        _nego.createTable(db);
        _invit.createTable(db);
        _notif.createTable(db);
        _signalement.createTable(db);
        _achats.createTable(db);

    }

    // upgrade
    public synchronized void onUpgrade(SQLiteDatabase db, int ancienneVersion,
                          int nouvelleVersion) {

        // As in onCreate, the wrappers are rebuilt before any migration step runs.
        initTable();
        // Only the stored version decides the branch; nouvelleVersion is not read. Example: a file
        // at version 16 takes the wipe path, a file at 17 takes the in-place path.
        if (ancienneVersion < DATABASE_VERSION_V2_8_2) {

            // Each table is dropped and then recreated, so every stored row is lost on this path,
            // purchases included.
            _contact.deleteTable(db);
            _contact.createTable(db);
            _partie.deleteTable(db);
            _partie.createTable(db);
            _ordre.deleteTable(db);
            _ordre.createTable(db);
            _nego.deleteTable(db);
            _nego.createTable(db);
            _invit.deleteTable(db);
            _invit.createTable(db);
            _notif.deleteTable(db);
            _notif.createTable(db);
            _signalement.deleteTable(db);
            _signalement.createTable(db);
            _achats.deleteTable(db);
            _achats.createTable(db);

            // Files handled by UserDataStorage are deleted as well, so the wipe covers that
            // storage and not only the tables.
            new UserDataStorage(_context).deleteFiles();
        } else {
            // Any file at version 17 or above keeps its rows; ajoutGameMaster and ajoutIdEmpire
            // are applied to the existing game and invitation tables through the database handed
            // in by the framework.
            _partie.ajoutGameMaster(db);
            _invit.ajoutIdEmpire(db);
        }
    }

    // supprime la base de donn√©es
    public synchronized boolean deleteDateBase(Context context) {

        // Closes the open database first, so the next call opens and creates a new file instead of
        // writing to the deleted one.
        close();
        // The non-short-circuit & makes both deletions run even when the first fails, and the
        // result is true only when both succeed; for example, if only the main file exists, it is
        // removed but the call returns false. Both fixed names are deleted whichever file this
        // instance uses.
        return context.deleteDatabase(DATABASE_FILE) &
                context.deleteDatabase(DATABASE_FILE_DEV);
    }

    // efface toutes les donn√©es de la base et conserve la structure
    public synchronized void deleteData()
    {
        // Rows are emptied through each wrapper while the schema and the open file stay in place,
        // unlike deleteDateBase; the negotiation table is cleared through
        // supprimeMessagesBrouillonNote.
        _contact.supprimeContacts();
        _partie.supprimeParties();
        _ordre.supprimeOrdres();
        _nego.supprimeMessagesBrouillonNote();
        _invit.supprimeInvitations();
        _notif.supprimeNotifs();
        _signalement.supprimeSignalements();
        _achats.supprimeAchats();
    }

    /**
     * Runs one raw SQL statement on the writable database and reports the outcome as text instead
     * of throwing.
     */
    public synchronized String executeRequete(String requete) {

        // Stays empty when execSQL succeeds, so an empty result means the statement ran.
        String error = "";
        SQLiteDatabase db=null;
        try {

            // May open or create the file, which can run onCreate or onUpgrade before the
            // statement executes.
            db = this.getWritableDatabase();
            // execSQL takes a single statement with no bound arguments, so the whole text is
            // passed as it is.
            db.execSQL(requete);
        } catch (SQLException e) {
            // Only android.database.SQLException and its subclasses, such as SQLiteException, are
            // turned into their message; exceptions of other types, such as IllegalStateException,
            // still propagate to the caller.
            error = e.getMessage();
        }
        return error;
    }

//----------------------------
// CONTACT
//----------------------------

    public synchronized void setContact(InfoJoueur contactaAjouter) {

        // Contact section: each method forwards to the contact wrapper under this handler's lock,
        // and every return value, including what a lookup gives for an unknown player, comes from
        // that wrapper.
        _contact.setContact(contactaAjouter);
    }

    public synchronized ContactStat getMesStats() {
        return _contact.getMesStats();
    }

    public synchronized InfoJoueur getMesInfoJoueur() {
        return _contact.getMesInfoJoueur();
    }

    public synchronized int getMonIdJoueur() {
        return _contact.getMonIdJoueur();
    }

    public synchronized long getMonIdAvatar() {
        return _contact.getMonIdAvatar();
    }

    public synchronized String getMonPseudo() {
        return _contact.getMonPseudo();
    }

    public synchronized List<String> getListeContactPseudo(boolean avecJoueur) {
        return _contact.getListeContactPseudo(avecJoueur);
    }

    public synchronized List<ContactStat> getListeContactStat(boolean avecJoueur) {
        return _contact.getListeContactStat(avecJoueur);
    }

    public synchronized List<InfoJoueur> getListeContactInfo(boolean avecJoueur) {
        return _contact.getListeContactInfo(avecJoueur);
    }

    /**
     * Two contact lookups share this name: by numeric player id here and by pseudo further down;
     * the compile-time argument type picks the overload.
     */
    public synchronized ContactStat getContact(int idJoueur) {
        return _contact.getContact(idJoueur);
    }

    /**
     * Checks several player ids in one call, taking the handler's lock once instead of once per
     * id.
     */
    public synchronized boolean[] isContact(int[] idJoueur) {
        return _contact.isContact(idJoueur);

    }

    public synchronized ContactStat getContact(String pseudo) {
        return _contact.getContact(pseudo);
    }

    public synchronized long getContactDateUpdateStatMs(int idJoueur) {
        return _contact.getContactDateUpdateStatMs(idJoueur);
    }

    /**
     * Argument order is avatar id first, then player id.
     */
    public synchronized void setIdAvatar(int idAvatar, long idJoueur) {
        _contact.setIdAvatar(idAvatar, idJoueur);
    }

    /**
     * MAJContact is overloaded: this form takes an InfoJoueur and the later one an InfoStatJoueur,
     * so the declared type of the argument selects which wrapper method runs.
     */
    public synchronized void MAJContact(InfoJoueur contactaAjouter) {
        _contact.MAJContact(contactaAjouter);
    }

    public synchronized void MAJContactTrophees(int idJoueur, int[] trophees) {
        _contact.MAJContactTrophees(idJoueur, trophees);
    }

    public synchronized void MAJContact(InfoStatJoueur contactaAjouter) {
        _contact.MAJContact(contactaAjouter);
    }

    public synchronized void supprimeContact(int idJoueur) {
        _contact.supprimeContact(idJoueur);
    }


//----------------------------
// PARTIE
//----------------------------

    public synchronized void setPartie(InfoPartie partieAAjouter, TypePartie type) {

        // Insert or update keyed on getId: an existing game is updated through MAJPartie,
        // otherwise inserted through setPartie, both with the same type; since the handler is
        // locked, no other call on it can insert the same id between the check and the write.
        if (_partie.isPartieExiste(partieAAjouter.getId()))
            _partie.MAJPartie(partieAAjouter, type);
        else
            _partie.setPartie(partieAAjouter, type);
    }

    public synchronized InfoPartie getPartie(int idPartie) {

        return _partie.getPartie(idPartie);
    }

    public synchronized List<InfoPartie> getListePartie() {

        return _partie.getListePartie();
    }

    public synchronized List<InfoPartie> getListePartie(ConspiracyConst.StatusPartieEnum testStatus) {

        return _partie.getListePartie(testStatus);
    }

    public synchronized List<ContenerItem> getListeGameAndRegistrationItem(ConspiracyConst.StatusPartieEnum testStatus) {

        return _partie.getListeGameAndRegistrationItem(testStatus);
    }

    public synchronized int getNbPartiesEnCours() {

        return _partie.getNbPartiesEnCours();
    }

    public synchronized boolean isPartieNego() {

        return _partie.isPartieNego();
    }

    public synchronized int getBlockedEmpires(int idPartie) {

        return _partie.getBlockedEmpires(idPartie);
    }

    public synchronized List<InfoPartie> getListePartieNego() {

        return _partie.getListePartieNego();
    }

    public synchronized List<InfoPartie> getListePartieInvit() {

        return _partie.getListePartieInvit();
    }

    public synchronized List<InfoPartie> getListePartieObserv() {

        return _partie.getListePartieObserv();
    }

    public synchronized List<Integer> getListeIdPartieAvecJoueur(int idJoueur)  {

        return _partie.getListeIdPartieAvecJoueur(idJoueur);
    }

    public synchronized List<Integer> getListeIdPartieAvecRemplacement() {
        return _partie.getListeIdPartieAvecRemplacement();
    }

    /**
     * Unlike setPartie, this goes straight to the update without checking that the game exists.
     */
    public synchronized void MAJPartie(InfoPartie partieAModifier, TypePartie type) {

        _partie.MAJPartie(partieAModifier, type);
    }

    public synchronized void supprimePartie(int idPartie) {

        _partie.supprimePartie(idPartie);
    }

    public synchronized void supprimePartieArchivee(int idPartie) {

        _partie.supprimePartieArchivee(idPartie);
    }

    public synchronized void supprimePartiesArchivees() {

        _partie.supprimePartiesArchivees();
    }

    public synchronized void supprimePartiesAvecRemplacement() {

        _partie.supprimePartiesAvecRemplacement();
    }

    /**
     * Registrations are stored through the game table wrapper; the handler has no separate wrapper
     * for them.
     */
    public synchronized void setInscription(InfoInscription inscriptionaAjouter) {

        _partie.setInscription(inscriptionaAjouter);
    }

    public synchronized void MAJInscription(InfoInscription inscriptionaModifier) {
        _partie.MAJInscription(inscriptionaModifier);
    }

    public synchronized List<InfoInscription> getListeInscription() {

        return _partie.getListeInscription();
    }

    public synchronized void supprimeInscription(int idInscription) {
        _partie.supprimeInscription(idInscription);
    }

    public synchronized void supprimeInscriptions() {
        _partie.supprimeInscriptions();
    }


//----------------------------
// ORDRES
//----------------------------

    public synchronized void setOrdre(OrdresPartie ordre) {

        // Orders section: after being stored, orders are read and deleted by game id through the
        // order wrapper.
        _ordre.setOrdre(ordre);
    }

    public synchronized OrdresPartie getOrdre(int idPartie) {

        return _ordre.getOrdre(idPartie);
    }

    public synchronized void MAJOrdre(OrdresPartie ordreAModifier) {
        _ordre.MAJOrdre(ordreAModifier);
    }

    public synchronized void supprimeOrdre(int idPartie) {
        _ordre.supprimeOrdre(idPartie);
    }


//----------------------------
// NEGOTIATION
//----------------------------

    public synchronized void ajoutMessage(NegotiationMsg msg) {

        // Negotiation section: messages, drafts, notes and notification filters all go through the
        // single negotiation wrapper, so they share one lock and one table object.
        _nego.ajoutMessage(msg);
    }

    public synchronized void ecrisMessage(int idPartie, int idEmpire, int idDestinataire, String texte) {

        _nego.ecrisMessage(idPartie, idEmpire, idDestinataire, texte);
    }

    public synchronized void MAJMessage(long idMsg, NegotiationMsg msg) {

        _nego.MAJMessage(idMsg, msg);
    }

    public synchronized boolean isMsgEnEnvoi(long idMsg, int idPartie) {

        return _nego.isMsgEnEnvoi(idMsg, idPartie);
    }


    public synchronized int getNbTotalMessages() {

        return _nego.getNbTotalMessages();
    }

    public synchronized int getNbMessagesServer(int idPartie) {

        return _nego.getNbMessagesServer(idPartie);
    }

    /**
     * retirerCeluiAck is passed unchanged; getMessage further down takes the same four arguments.
     */
    public synchronized int getNbMessagesNegoFlow(int idPartie, int idEmpire, int idDestinataire, boolean retirerCeluiAck) {

        return _nego.getNbMessagesNegoFlow(idPartie, idEmpire, idDestinataire, retirerCeluiAck);
    }

    public synchronized int getNbMessagesNonLus(int idPartie) {

        return _nego.getNbMessagesNonLus(idPartie);
    }

    public synchronized int getNbMessagesNonLusPartiesEnCours() {

        return _nego.getNbMessagesNonLusPartiesEnCours();
    }

    public synchronized int getNbMessagesNonEnvoyes() {

        return _nego.getNbMessagesNonEnvoyes();
    }

    public synchronized List<NegoItem> getListeNegoItem(int idPartie, int idEmpire) {

        return _nego.getListeNegoItem(idPartie, idEmpire);
    }

    public synchronized List<NegotiationMsg> getMessages(int indice, int longueur) {

        return _nego.getMessages(indice, longueur);
    }


    public synchronized NegotiationMsg getMessage(int idPartie, int idEmpire, int idDestinataire, boolean retirerCeluiAck) {

        return _nego.getMessage(idPartie, idEmpire, idDestinataire, retirerCeluiAck);
    }

    public synchronized List<NegotiationMsg> getUnsentMessages() {

        return _nego.getUnsentMessages();
    }

    public synchronized boolean isUnreadMsg2Ack() {
        return _nego.isUnreadMsg2Ack();
    }

    /**
     * SparseArray maps int keys to values without boxing the keys; what each key and list holds is
     * decided by the wrapper.
     */
    public synchronized SparseArray<List<Integer>> getUnreadMsg2Ack() {

        return _nego.getUnreadMsg2Ack();
    }

    public synchronized List<NegotiationMsg> getInvMessagesFlow(int idPartie, int idEmpire, int idDestinataire, int idActiveEmpire, int idContact) {

        return _nego.getInvMessagesFlow(idPartie, idEmpire, idDestinataire, idActiveEmpire, idContact);
    }

    public synchronized void setAcquitteMsgLus(int idPartie, int idEmpire) {

        _nego.setAcquitteMsgLus(idPartie, idEmpire);
    }

    public synchronized void setMessagesLus(int idPartie, int idEmpire) {

        _nego.setMessagesLus(idPartie, idEmpire);
    }

    public synchronized void setTousMessagesLus(int idPartie) {

        _nego.setTousMessagesLus(idPartie);
    }

    public synchronized void setMessagesNonLus(List<Long> idMsg) {

        _nego.setMessagesNonLus(idMsg);
    }

    public synchronized void supprimeMessageNonEnvoye(long idMsg) {

        _nego.supprimeMessageNonEnvoye(idMsg);
    }

    public synchronized void supprimeMessagesNonEnvoyes() {

        _nego.supprimeMessagesNonEnvoyes();
    }

    public synchronized void supprimeMessagePartie(int idPartie) {

        _nego.supprimeMessagePartie(idPartie);
    }

    public synchronized void ajoutBrouillon(int idPartie, int idEmpire, String texte, int idEmpireDestinataire) {

        _nego.ajoutBrouillon(idPartie, idEmpire, texte, idEmpireDestinataire);
    }

    public synchronized String getBrouillon(int idPartie, int idEmpireDestinataire) {

        return _nego.getBrouillon(idPartie, idEmpireDestinataire);
    }

    public synchronized boolean MAJBrouillon(int idPartie, int idEmpire, String texte, int idEmpireDestinataire) {

        return _nego.MAJBrouillon(idPartie, idEmpire, texte, idEmpireDestinataire);
    }

    /**
     * Overloaded: this form takes a game id and an empire id, the next one only a game id.
     */
    public synchronized void supprimeBrouillon(int idPartie, int idEmpire) {

        _nego.supprimeBrouillon(idPartie, idEmpire);
    }

    public synchronized void supprimeBrouillon(int idPartie) {

        _nego.supprimeBrouillon(idPartie);
    }

    public synchronized void ajoutNote(int idPartie, String texte)
    {
        _nego.ajoutNote(idPartie, texte);
    }

    public synchronized String getNote(int idPartie)
    {
        return _nego.getNote(idPartie);
    }

    public synchronized void MAJNote(int idPartie, String texte)
    {
        _nego.MAJNote(idPartie, texte);
    }

    public synchronized void supprimeNote(int idPartie) {

        _nego.supprimeNote(idPartie);
    }

    /**
     * Notification filters take a masque bit mask alongside the game id, and the boolean results
     * come from the wrapper.
     */
    public synchronized boolean ignoreNotifNego(int idPartie, int masque) {

        return _nego.ignoreNotifNego(idPartie, masque);
    }

    public synchronized boolean isNotifNegoIgnorees(int idPartie, int masque) {

        return _nego.isNotifNegoIgnorees(idPartie, masque);
    }

    public synchronized boolean supprimeFiltreNotifNego(int idPartie, int masque) {

        return _nego.supprimeFiltreNotifNego(idPartie, masque);
    }

    public synchronized void supprimeFiltresNotifNego(int idPartie) {

        _nego.supprimeFiltresNotifNego(idPartie);
    }

//----------------------------
// SIGNALEMENT
//----------------------------
    public synchronized void enregistreSignalement(int idPartie, int idJoueur, String texte) {

        // Reports section: every call is keyed by a game id and a player id together.
        _signalement.enregistreSignalement(idPartie, idJoueur, texte);
    }

    public synchronized void MAJSignalement(int idPartie, int idJoueur, String texte) {

        _signalement.MAJSignalement(idPartie, idJoueur, texte);
    }

    public synchronized void valideEnvoiSignalement(int idPartie, int idJoueur) {

        _signalement.valideEnvoiSignalement(idPartie, idJoueur);
    }

    public synchronized boolean isSignalementEnvoye(int idPartie, int idJoueur) {
        return _signalement.isSignalementEnvoye(idPartie, idJoueur);
    }

    public synchronized String getSignalement(int idPartie, int idJoueur) {
        return _signalement.getSignalement(idPartie, idJoueur);
    }

    public synchronized void supprimeSignalements(int idPartie) {
       _signalement.supprimeSignalements(idPartie);
    }

//----------------------------
// INVITATION
//----------------------------

    public synchronized void setInvitation(InfoInvitation invitationAAjouter) {

        // Invitations section: invitations are read and deleted by invitation id, or by game id
        // through supprimeInvitationAPartirIdPartie.
        _invit.setInvitation(invitationAAjouter);
    }

    public synchronized int getNbInvitation() {

        return _invit.getNbInvitation();
    }

    public synchronized List<InfoInvitation> getListeInvitation() {

        return _invit.getListeInvitation();
    }

    public synchronized boolean isNoInvitationPartie(int idPartie) {

        return _invit.isNoInvitationPartie(idPartie);
    }

    public synchronized int getIdPartieInvitation(int idInvitation) {

        return _invit.getIdPartieInvitation(idInvitation);
    }

    public synchronized void supprimeInvitation(int idInvitation) {

        _invit.supprimeInvitation(idInvitation);
    }

    public synchronized void supprimeInvitationAPartirIdPartie(int idPartie) {

        _invit.supprimeInvitationAPartirIdPartie(idPartie);
    }

//----------------------------
// NOTIFICATIONS
//----------------------------

    // ajoute une notification
    public synchronized void setNotification(InfoNotif notif) {

        _notif.setNotification(notif);
    }

    // retourne le nombre de notifications demandant une synchronisation ou un effacement
    public synchronized int getNbGamesNotif() {
        return _notif.getNbGamesNotif();
    }

    // retourne le nombre de notifications qui vont changer la couleur de fond de l'icône de l'appli (PARTIES_EN_COURS, CHAT_GAME or CHAT_INVIT)
    public synchronized int getNbUnreadNotifTypes() {
        return _notif.getNbUnreadNotifTypes();
    }

    // retourne le nombre de types d'évènements PARTIES_EN_COURS sur une partie
    public synchronized int getNbUnreadNotifTypes(int idPartie) {
        return _notif.getNbUnreadNotifTypes(idPartie);
    }

    // retourne un masque des évènements de messagerie non lus pour une partie idPartie
    public synchronized int getNbUnreadMessagesMasks(int idPartie) {
        return _notif.getNbUnreadMessagesMasks(idPartie);
    }

    public synchronized InfoNotif getLastUnreadNotification() {
        return _notif.getLastUnreadNotification();
    }

    // obtient un tableau compté des évènements non lus (Games, Negotiations & Invitations)
    public synchronized NotificationCount[] getNotificationsCount() {
        return _notif.getNotificationsCount();
    }

    // retourne la liste des notifications non lues
    public synchronized InfoNotif[] getUnreadNotificationList() {
        return _notif.getUnreadNotificationList();
    }

    // retourne la liste des notifications non lues pour un type donné
    public synchronized InfoNotif[] getUnreadNotificationList(InfoNotif.NotifType type) {
        return _notif.getUnreadNotificationList(type);
    }

    // retourne la liste des notifications de type push
    public synchronized List<InfoNotif> getPushList() {
        // Push and normal notifications come from one wrapper method, selected by the boolean:
        // true here, false in getNotifList.
        return _notif.getNotifList(true);
    }

    // retourne la liste des notifications de type normal à générer
    public synchronized List<InfoNotif> getNotifList() {
        return _notif.getNotifList(false);
    }

    // indique qu'une notification a été bien récupérée
    public synchronized void setNotifGenerated(int idNotif) {
        _notif.setNotifGenerated(idNotif);
    }

    /**
     * isPush has the same meaning as the boolean used by getPushList and getNotifList.
     */
    public synchronized int getNbNotifications(boolean isPush) {
        return _notif.getNbNotifications(isPush);
    }

    public synchronized InfoNotif.NotifType getNotifType(int idTable) {
        return _notif.getNotifType(idTable);
    }

    // retourne la liste des identifiants concernés par des évènements de partie
    public synchronized List<Integer> getIdForGameEvents() {
        return _notif.getIdForGameEvents();
    }

    // retourne la liste des identifiants concernés par des évènements de messagerie
    public synchronized List<Integer> getIdForMsgEvents() {
        return _notif.getIdForMsgEvents();
    }

    public synchronized boolean isInvitEvents() {
        return _notif.isInvitEvents();
    }


    public synchronized boolean isPendingEvents() {
        return _notif.isPendingEvents();
    }

    public synchronized boolean setAllNotifRead() {
        return _notif.setAllNotifRead();
    }

    public synchronized boolean setGameNotifRead(int idPartie) {
        return _notif.setGameNotifRead(idPartie);
    }

    public synchronized boolean setNegoNotifRead(int idPartie) {
        return _notif.setNegoNotifRead(idPartie);
    }

    public synchronized boolean setInvitNotifRead() {
        return _notif.setInvitNotifRead();
    }

    public synchronized void supprimeNotif(int idNotif) {

        _notif.supprimeNotif(idNotif);
    }

    public synchronized void supprimePartiePush(int[] idPartie) {
        _notif.supprimePartiePush(idPartie);
    }

    public synchronized void supprimeInvitPush() {
        _notif.supprimeInvitPush();
    }

    public synchronized void supprimePush() {
        _notif.supprimePush();
    }

    public synchronized void setNotificationRead(int idTable)
    {
        // Forwards to setNotifRead; idTable is the same kind of identifier that getNotifType
        // takes.
        _notif.setNotifRead(idTable);
    }

//----------------------------
// BILLING
//----------------------------
    public synchronized boolean enregistreAchat(ConspiracyConst.AchatEnum typeAchat, Purchase purchase) {
        // Unpacks the order id, token and purchase time from the Purchase before storing, so the
        // wrapper never receives the Purchase object; a null purchase throws NullPointerException
        // here.
        return _achats.enregistreAchat(typeAchat, purchase.getOrderId(), purchase.getToken(), purchase.getPurchaseTime());
    }

    public synchronized List<AchatItem> getAchats() {
        return _achats.getAchats();
    }

    public synchronized List<AchatItem> getAchatsAEnvoyer() {
        return _achats.getAchatsAEnvoyer();
    }

    /**
     * Purchases are identified by order id when marked as sent, and again when deleted in
     * supprimeAchat.
     */
    public synchronized void valideEnvoiAchat(String orderId) {
        _achats.valideEnvoiAchat(orderId);
    }

    /**
     * Takes an array of purchase types and returns a single count, whereas getNbPurchases below
     * returns an int array for its array.
     */
    public synchronized int getNbAbonnementsActifs(ConspiracyConst.AchatEnum[] typesAchats) {
        return _achats.getNbAbonnementsActifs(typesAchats);
    }

    public synchronized void supprimeAchat(String orderId) {
        _achats.supprimeAchat(orderId);
    }

    public synchronized int[] getNbPurchases(ConspiracyConst.AchatEnum[] purchasesType) {
        return _achats.getNbPurchases(purchasesType);
    }

    public synchronized boolean supprimeAchats(ConspiracyConst.AchatEnum[] purchasesType) {
        return _achats.supprimeAchats(purchasesType);
    }

}
