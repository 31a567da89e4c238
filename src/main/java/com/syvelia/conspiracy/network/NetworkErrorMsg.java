/*
 * Turns a server error code into the Android string resource id that a screen can show to the
 * user. getErrorMsg compares the code against a fixed list of constants one by one and returns the
 * resource of the first match, falling back to a generic message when nothing matches. Several
 * codes share one message, so the mapping is many-to-one and cannot be reversed.
 */
package com.syvelia.conspiracy.network;

import com.syvelia.conspiracy.app.R;
import com.syvelia.conspiracy.messagerie.RequeteConst;

/**
 * Only holds the static lookup; it has no fields and needs no setup before getErrorMsg is called.
 */
public class NetworkErrorMsg {

    /**
     * Returns an R.string id, not text; the caller resolves it through Android resources. A null
     * err matches none of the == tests and so gets net_error_default, with no exception.
     */
    public static int getErrorMsg(RequeteConst.CodeErreur err) {
        // Each constant is tested exactly once below, so the order of these tests changes no
        // result; a new code can go anywhere before the final return, and a code left out silently
        // shows the default message.
        if (err == RequeteConst.CodeErreur.ERR_VERSION) return R.string.net_error_version;
        // Both this init failure and the network exception a few lines down show net_error_init,
        // so the user cannot tell them apart from the text.
        if (err == RequeteConst.CodeErreur.CODE_ERR_INIT) return R.string.net_error_init;
        if (err == RequeteConst.CodeErreur.ERR_PSEUDO_EXISTANT) return R.string.net_error_existing_username;
        if (err == RequeteConst.CodeErreur.ERR_PSEUDO_COURT) return R.string.net_error_short_username;
        if (err == RequeteConst.CodeErreur.ERR_PSEUDO_LONG) return R.string.net_error_long_username;
        if (err == RequeteConst.CodeErreur.ERR_MOTPASSE_COURT) return R.string.net_error_short_password;
        // Shares net_error_connexion with the Google token failure further down, so both paths
        // read as a plain connection error.
        if (err == RequeteConst.CodeErreur.ERR_CONNEXION) return R.string.net_error_connexion;
        if (err == RequeteConst.CodeErreur.PARAM_SERVEUR_NON_INIT) return R.string.net_error_uninit_server;
        if (err == RequeteConst.CodeErreur.EXCEPTION_RESEAU) return R.string.net_error_init;
        if (err == RequeteConst.CodeErreur.ERR_CODE_PARTIE_FAUX) return R.string.net_error_wrong_game_code;
        if (err == RequeteConst.CodeErreur.ERR_REQUETE_BDD) return R.string.net_error_req_bdd;
        if (err == RequeteConst.CodeErreur.ERR_JOUEUR_MAX_PARTIE) return R.string.net_error_max_game;
        if (err == RequeteConst.CodeErreur.ERR_NOM_PARTIE_LONG) return R.string.net_error_long_game_name;
        if (err == RequeteConst.CodeErreur.ERR_INVITE_DEJA_INSCRIT) return R.string.net_error_contact_already_playing;
        if (err == RequeteConst.CodeErreur.ERR_JOUEUR_DEJA_INSCRIT) return R.string.net_error_already_playing;
        if (err == RequeteConst.CodeErreur.ERR_ID_PARTIE_INCONNU) return R.string.net_error_unknown_game;
        if (err == RequeteConst.CodeErreur.ERR_EMPIRE_NON_DISPO) return R.string.net_error_used_empire;
        if (err == RequeteConst.CodeErreur.ERR_MSG_INVALIDE) return R.string.net_error_msg_invalide;
        if (err == RequeteConst.CodeErreur.ERR_PARTIE_NON_COMMENCEE) return R.string.net_error_game_not_started;
        if (err == RequeteConst.CodeErreur.ERR_PARTIE_TERMINEE) return R.string.net_error_game_finished;
        if (err == RequeteConst.CodeErreur.ERR_DOIT_CHOISIR_EMPIRE) return R.string.net_error_must_choose_empire;
        if (err == RequeteConst.CodeErreur.ERR_CONTACT_AUTO_AJOUT) return R.string.net_error_contact_auto_add;
        if (err == RequeteConst.CodeErreur.ERR_JOUEUR_INCONNU) return R.string.net_error_unknown_player;
        if (err == RequeteConst.CodeErreur.ERR_DROITS_INSUFFISANTS) return R.string.net_error_insufficient_rights;
        if (err == RequeteConst.CodeErreur.ERR_PARTIE_MUETTE) return R.string.net_error_mute_game;
        // The order-phase and draw-phase errors both map to net_error_error_phase, so the message
        // does not say which kind of action arrived in the wrong phase.
        if (err == RequeteConst.CodeErreur.ERR_PHASE_ORDRE) return R.string.net_error_error_phase;
        if (err == RequeteConst.CodeErreur.ERR_PHASE_MATCH_NUL) return R.string.net_error_error_phase;
        if (err == RequeteConst.CodeErreur.ERR_CONNEXION_GOOGLE_TOKEN) return R.string.net_error_connexion;
        if (err == RequeteConst.CodeErreur.ERR_NUL_DEJA_PROPOSE) return R.string.net_error_draw_already_proposed;
        if (err == RequeteConst.CodeErreur.ERR_MAUVAIS_JOUEUR_ORDRE) return R.string.net_error_wrong_player;
        if (err == RequeteConst.CodeErreur.ERR_JOUEUR_PAS_DANS_PARTIE) return R.string.net_error_wrong_player_game;
        if (err == RequeteConst.CodeErreur.ERR_JOUEUR_ELIMINE) return R.string.net_error_player_eliminated;
        if (err == RequeteConst.CodeErreur.ERR_INVITATION_EXISTE) return R.string.net_error_existing_invit;
        if (err == RequeteConst.CodeErreur.ERR_ID_INVIT_INCONNU) return R.string.net_error_unknown_invit;
        // The pause errors here, plus the reliability one further down, each get their own text:
        // pause already on, already off, out of credit, or tied to reliability.
        if (err == RequeteConst.CodeErreur.ERR_PAUSE_EN_COURS) return R.string.net_error_pause_already_enable;
        if (err == RequeteConst.CodeErreur.ERR_PAUSE_DEJA_DESACTIVEE) return R.string.net_error_pause_already_disable;
        if (err == RequeteConst.CodeErreur.ERR_PAUSE_PLUS_CREDIT) return R.string.net_error_pause_no_credit;
        if (err == RequeteConst.CodeErreur.ERR_PARTIE_EN_COURS) return R.string.net_error_started_game;
        if (err == RequeteConst.CodeErreur.ERR_PLUSIEURS_PARTICIPANTS) return R.string.net_error_game_settings_many_players;
        if (err == RequeteConst.CodeErreur.ERR_DEJA_ACHETE) return R.string.net_error_already_bought;
        if (err == RequeteConst.CodeErreur.ERR_PSEUDO_INVALIDE) return R.string.net_error_invalide_nickname;
        if (err == RequeteConst.CodeErreur.ERR_NOM_INVALIDE) return R.string.net_error_invalide_game_name;
        // The reliability-related game limit gets its own message, distinct from the plain
        // ERR_JOUEUR_MAX_PARTIE above.
        if (err == RequeteConst.CodeErreur.ERR_JOUEUR_MAX_PARTIE_FILABILITE) return R.string.net_error_max_game_unreliable;
        if (err == RequeteConst.CodeErreur.ERR_PAUSE_FILABILITE) return R.string.net_error_pause_unreliable;
        if (err == RequeteConst.CodeErreur.ERR_SERVEUR_MAINTENANCE) return R.string.net_error_server_maintenance;
        if (err == RequeteConst.CodeErreur.ERR_SERVEUR_MIGRATION) return R.string.net_error_server_migration;
        // Movement, adjustment and whole-game length each get a separate too-short message.
        if (err == RequeteConst.CodeErreur.ERR_MOUVEMENTS_TROP_COURTS) return R.string.net_error_too_short_mvt;
        if (err == RequeteConst.CodeErreur.ERR_AJUSTEMENTS_TROP_COURTS) return R.string.net_error_too_short_adjust;
        if (err == RequeteConst.CodeErreur.ERR_PARTIE_TROP_COURTE) return R.string.net_error_too_short_game;
        // Blocking is reported per context (game, message or invitation), each with its own
        // resource.
        if (err == RequeteConst.CodeErreur.ERR_JOUEUR_BLOQUE_PARTIE) return R.string.net_error_blocked_player_game;
        if (err == RequeteConst.CodeErreur.ERR_JOUEUR_BLOQUE_MSG) return R.string.net_error_blocked_player_msg;
        if (err == RequeteConst.CodeErreur.ERR_JOUEUR_BLOQUE_INVIT) return R.string.net_error_blocked_player_invit;
        if (err == RequeteConst.CodeErreur.ERR_SIGNALEMENT_EXISTANT) return R.string.net_error_existing_report_cheater;
        if (err == RequeteConst.CodeErreur.ERR_FONCTIONNALITE_DESACTIVEE) return R.string.net_error_feature_disabled;
        if (err == RequeteConst.CodeErreur.ERR_JOUEUR_BANNI) return R.string.net_error_banned_player;
        if (err == RequeteConst.CodeErreur.ERR_JOUEUR_MAX_CONTACTS) return R.string.net_error_max_contacts;
        if (err == RequeteConst.CodeErreur.ERR_AUCUN_AFK) return R.string.net_error_no_AFK;
        if (err == RequeteConst.CodeErreur.ERR_ACHAT_INVALIDE) return R.string.net_error_invalid_purchase;
        if (err == RequeteConst.CodeErreur.ERR_ACHAT_ITEM_AVATAR) return R.string.net_error_avatar_item_purchase;
        if (err == RequeteConst.CodeErreur.ERR_MAUVAIS_EMPIRE) return R.string.net_error_wrong_empire;
        // The codes ending in GM, and the managed-but-not-private case, each map to a distinct
        // message.
        if (err == RequeteConst.CodeErreur.ERR_MANAGE_PAS_PRIVEE) return R.string.net_error_managed_not_private;
        if (err == RequeteConst.CodeErreur.ERR_INVIT_QUE_POUR_GM) return R.string.net_error_invit_only_GM;
        if (err == RequeteConst.CodeErreur.ERR_RETRAIT_IMPOSSIBLE_GM) return R.string.net_error_impossible_withdraw_GM;
        if (err == RequeteConst.CodeErreur.ERR_FONCTION_RESERVEE_GM) return R.string.net_error_function_only_GM;

        // Reached for null and for any code not listed above, so an unmapped error still yields a
        // displayable generic message instead of an exception.
        return R.string.net_error_default;
    }
}
