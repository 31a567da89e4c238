package com.syvelia.conspiracy.libDiplomacy.data;

/** Constantes liées à la lecture des fichiers partie
* 
*/
public class DiploDataFileConst {
  /** Extension des fichiers partie */
  public static final String EXTENSION_PARTIE = ".dgf";
  /** Taille entête */
  public static final int TAILLE_ENTETE = 800;
  /** Taille buffer chaîne partie */
  public static final int MAX_STRING_PARTIE = 32;
  /** Taille buffer chaîne joueur */
  public static final int MAX_STRING_JOUEUR = 32;
}
