package com.syvelia.conspiracy.conteneur;

/**
 * Constantes
 */
public class ConspiracyConst {
  //
  // Configuration générale du serveur
  //

  /** Durée en secondes avant la mise à jour des paramètres du serveur */
  public final static int DURATION_BEFORE_UPDATE_PARAM_SERVEUR_SEC = 12 * 3600;
  /** Durée en secondes avant la mise à jour des statistiques des joueurs */
  public static final int DURATION_BEFORE_UPDATE_STAT_JOUEURS_SEC = 4 * 3600;
  /** Nombre maximum de joueur dans le classement */
  public static final int NB_MAX_CLASSEMENT = 25;
  /** Durée en secondes avant la mise à jour des statistiques du serveur */
  public final static int DURATION_BEFORE_UPDATE_STAT_SERVEUR_SEC = 12 * 3600;
  /** Durée maximale en secondes pour une partie blitz */
  public final static int MAX_BLITZ_DURATION_SEC = 3600;
  /** Durée en secondes avant la mise à jour des données */
  public final static int DURATION_BEFORE_UPDATE_DATA_SEC = 12 * 3600;
  /** Balise de remplacement utilisée dans les négociations */
  public static final String NEGO_TAG_REPLACE = "repalce";

  //
  // Longueur maximales des chaines de bases
  //

  /** Taille d'un mot de passe en SHA-1 = 160 bits soit 20 octets */
  public final static int taillePassWordSha1                                         = 20;
  /** Taille maximale pour le Pseudo : chaine de caractères => donc octets*/
  public final static int tailleMaxPseudo                                            = 32;
  /** Taille minimale pour un Pseudo : chaine de caractères => donc octets*/
  public final static int tailleMinPseudo                                            = 3;
  /** Taille maximale d'un nom de partie : chaine de caractères => donc octets*/
  public final static int tailleMaxNomPartie                                         = 32;


  //
  // ENUM
  //

  /**
   * Grade d'un joueur
   */
  public enum GradeJoueurEnum {
    /**
     * Declaration order fixes each constant's ordinal(), so inserting a constant in the middle
     * shifts every later ordinal.
     */
    BANNI, //         : joueur banni
    BASIC, //         : joueur simple mortel
    RANG1, //         : joueur de rang 1
    RANG2, //         : joueur de rang 2
    RANG3, //         : joueur de rang 3
    PREMIUM, //       : joueur premium
    ADMIN, //         : administrateur du serveur
    GOD, //           : joueur dont les droits sont illimités
  }

  /**
   * Mode de connexion utilisé par le joueur
   */
  public enum TypeConnexionEnum {
    PASSWORD, //      : connexion grâce aux identifiants du compte
    GOOGLE //         : connexion grâce à un compte Google
  }

  /**
   * Phase de jeu dans le jeu
   */
  public enum PhaseJeuEnum {
    PRINTEMPS, //     : printemps
    ETE, //           : été
    AUTOMNE, //       : automne
    HIVER, //         : hiver
    BILAN, //         : bilan
  }

  /**
   * Status d'une partie
   */
  public enum StatusPartieEnum {
    NON_COMMENCEE,    //   : partie qui n'a pas encore commencé
    EN_COURS,         //   : partie en cours
    EN_ATTENTE,       //   : partie en attente
    TERMINEE,         //   : partie terminée
  }

  /**
   * Types de Partie visible par un joueur
   */
  public enum PartieVisibleEnum {
    JOUE_EN_COURS, //   : parties en cours auxquelles le joueur participe
    JOUE_TERMINEE, //   : parties terminées auxquelles le joueur a participé
    GM_EN_COURS, //     : parties en cours animées par le joueur
    GM_TERMINEE, //     : parties terminées animées par le joueur
    OBSERVEE, //     : parties observées par le joueur
  }

  /**
   * Indique le status d'une invitation
   */
  public enum InvitStatusEnum {
    ENVOYEE,            // invitation envoyée, en attente
    ACCEPTEE,           // acceptée
    REFUSEE,            // refusée
    ANNULEE,            // annulée
  }

  /**
   * Résultat d'un joueur dans une partie
   */
  public static enum ResultatJoueurEnum {
    /**
     * Each result is tied to the bandeau of the same name. INSCRIPTION has no matching result, so
     * getBandeau never returns it.
     */
    EN_JEU(BandeauItemEnum.EN_JEU),
    ABANDON(BandeauItemEnum.ABANDON),
    DEFAITE(BandeauItemEnum.DEFAITE),
    NUL(BandeauItemEnum.NUL),
    VICTOIRE(BandeauItemEnum.VICTOIRE),
    GAME_MASTER(BandeauItemEnum.GAME_MASTER),
    ;

    final BandeauItemEnum _bandeau;

    ResultatJoueurEnum(BandeauItemEnum bandeau) {
      _bandeau = bandeau;
    }

    public BandeauItemEnum getBandeau() {
      return _bandeau;
    }
  }

  /**
   * Type des bandeaux possibles, correspondant à des catégories de parties
   */
  public enum BandeauItemEnum {
    /**
     * The number in each comment equals ordinal(). Keep them in step if constants are added or
     * reordered.
     */
    INSCRIPTION,                // (0) : inscription en cours
    EN_JEU,                     // (1) : partie en cours
    ABANDON,                    // (2) : le joueur a abandonné
    DEFAITE,                    // (3) : partie terminée mais le joueur a été éliminé
    NUL,                        // (4) : partie terminée mais partagée
    VICTOIRE,                   // (5) : partie terminée et le joueur est l'un des vainqueurs
    GAME_MASTER,                // (6) : partie pour le GM
  }

  /**
   * Status d'un contact
   */
  public enum ContactStatusEnum {
    AJOUTER,             // ajout du contact
    BLOQUER,             // le contact est bloqué
    SUPPRIMER,           // suppression du contact
    DEBLOQUER,           // déblocage du contact
  }

  /**
   * Langue, correspond aux langues gérées dans le jeu
   */
  public enum LangueEnum {
    /**
     * The code passed here is what toString returns. MUET carries an empty code.
     */
    MUET(""),          // (0) : pas de langue
    FRANCAIS("fr"),   // (1) : Français
    ANGLAIS("en"),   // (2) : Anglais
    ALLEMAND("de"),   // (3) : Allemand
    ITALIEN("it"),   // (4) : Italien
    RUSSE("ru"),   // (5) : Russe
    TURC("tr"),   // (6) : Turc
    ESPAGNOL("es"),   // (7) : Espagnol
    PORTUGAIS("pt"),   // (8) : Portugais

    ;

    final String _language;

    LangueEnum(String language)
    {
      _language = language;
    }

    /**
     * Returns the language code, for example "fr" for FRANCAIS, not the constant name. Use name()
     * to get "FRANCAIS".
     */
    @Override
    public String toString()
    {
      return _language;
    }
  }

  /**
   * Contient les trophées possibles
   */
  public enum TropheesEnum {
    /**
     * The number in each comment equals ordinal(). New trophies belong at the end so existing
     * ordinals keep their meaning.
     */
    GRADE_ATTEINT,                  // (0) : le trophée correspond à l'atteinte d'un grade
    DONATIONS,                      // (1) : trophée associé aux donations
    ACHATS,                         // (2) : trophée associé aux achats
    VAINQUEUR_CLASSIC_BLITZ,        // (3) : victoire en blitz, partie classique
    VAINQUEUR_CLASSIC_LONG,         // (4) : victoire en partie longue, partie classique
    VAINQUEUR_GUNBOAT_BLITZ,        // (5) : victoire en blitz, partie gunboat
    VAINQUEUR_GUNBOAT_LONG,         // (6) : victoire en partie longue, partie gunboat
  }

  /**
   * Item d'achat proposé par l'application
   */
  public enum AchatEnum {
    /**
     * One-time items carry monthDuration -1. Subscriptions carry oneTime false and a positive
     * month count.
     */
    COFFEE(true, "donation_1",-1),                                        // (0) : donation
    DONUT(true, "donation_2",-1),                                         // (1) : donation
    BEER(true, "donation_3",-1),                                          // (2) : donation
    SODA(true, "donation_4",-1),                                          // (3) : donation
    NOODLES(true, "donation_5",-1),                                       // (4) : donation
    BURGER(true, "donation_6",-1),                                        // (5) : donation
    WHISKY(true, "donation_7",-1),                                        // (6) : donation
    WINE(true, "donation_8",-1),                                          // (7) : donation
    MEAL(true, "donation_9",-1),                                          // (8) : donation

    /**
     * Durations are in months: 1, 3 and 12 for the three coffee subscriptions.
     */
    COFFEE_MONTHLY(false, "infinite_gas_monthly",1),                      // (9) : abonnement de 1 mois
    COFFEE_TRIMESTER(false, "infinite_gas_seasonal",3),                   // (10) : abonnement de 3 mois
    COFFEE_YEARLY(false, "infinite_gas_yearly",12),                       // (11) : abonnement de 12 mois
    MENSUEL_RANG1(false, "monthly_subs_rank1",1),                         // (12) : lié au droit du rang 1 pendant 1 mois
    MENSUEL_RANG2(false, "monthly_subs_rank2",1),                         // (13) : lié au droit du rang 2 pendant 1 mois
    MENSUEL_RANG3(false, "monthly_subs_rank3",1),                         // (14) : lié au droit du rang 3 pendant 1 mois
    ANNUEL_RANG1(false, "yearly_subs_rank1",12),                          // (15) : lié au droit du rang 1 pendant 12 mois
    ANNUEL_RANG2(false, "yearly_subs_rank2",12),                          // (16) : lié au droit du rang 2 pendant 12 mois
    ANNUEL_RANG3(false, "yearly_subs_rank3",12),                          // (17) : lié au droit du rang 3 pendant 12 mois
    /**
     * The avatar pack is a one-time purchase like the donations, so its duration is -1.
     */
    ITEM_AVATAR1(true, "items_avatar_1",-1),                              // (18) : correspond à l'achat du premier pack d'éléments d'avatar
    ;

    private final boolean _oneTime;
    private final String _sku;
    private final int _monthDuration;

    /**
     * Every constant keeps monthDuration at -1 exactly when oneTime is true. New constants should
     * keep that pairing.
     */
    AchatEnum(boolean oneTime, String sku, int monthDuration)
    {
      _oneTime = oneTime;
      _sku = sku;
      _monthDuration = monthDuration;
    }

    /** @return true si c'est un paiement unique, false si c'est un abonnement */
    public boolean isOneTimePayment() {
      return _oneTime;
    }

    /** @return Identifiant Sku */
    public String getSku() {
      return _sku;
    }

    /**
     * @return la durée de l'achat en mois, est '-1' si l'élément n'est pas un abonnement
     */
    public int getMonthDuration() {
      // Check isOneTimePayment first, because -1 is a sentinel, not a duration.
      return _monthDuration;
    }
  }
}
