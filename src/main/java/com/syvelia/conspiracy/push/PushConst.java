package com.syvelia.conspiracy.push;

// Classe stockant les constantes de types
public class PushConst {
    /**
     * PushFactory drops any received push whose version differs from this value.
     */
    public static final int PUSH_VERSION = 1;
    public static final int MULTICAST_SIZE = 1000;
    
    // parametres generique de notification
    public static final String PUSH_NO_VERSION     = "pushVersion";    // numero de version (1ere version: 1)
    public static final String PUSH_MSG_TYPE       = "typeMsg";        // type du message
    /**
     * Sender and receiver look up these exact key strings. Changing one stops the other side from
     * finding the value.
     */
    public static final String PUSH_DATE           = "typeDate";       // date celeste (secondes depuis le 01/01/1970)
    public static final String PUSH_NB_ELEM        = "nbElem";         // nombre d'elements dans le message
    /**
     * Elements are keyed with a 1-based index appended: "elem1", "elem2", ...
     */
    public static final String PUSH_PREFIX_ELEM    = "elem";
    
    // liste des differents types de message
        public enum PushMsgType {
            /**
             * Each value travels as its ordinal, so new types must be appended at the end.
             * Reordering changes the meaning of ordinals already in use. Ordinals outside this
             * list are rejected by the factory.
             */
            UPDATE_APPLI_DISPO,     // notification de la disponibilité d'une nouvelle mise à jour de l'application 
            TEST,                   // message de test
            ETAT_PARTIE,            // changement d'etat d'une partie
            EVENT_PARTIE,           // evenement sur une partie
            PARTIE_RESOLUTION,      // notification du passage en resolution
            NOUVEAU_MSG,            // notification de la reception d'un nouveau message
            INVITATION,             // notification relative aux invitations
            MAJ_SILENCIEUSE,        // données mises à jours silencieusement
            INFORMATION_MSG,        // message d'information pour les utilisateurs 
            ETAT_INSCRIPTION,       // notification changement état d'inscription
            NOTIF_ADMIN,            // notification reservee à l'administration
        }
}
