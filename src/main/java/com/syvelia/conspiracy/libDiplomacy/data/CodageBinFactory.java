package com.syvelia.conspiracy.libDiplomacy.data;

import com.syvelia.conspiracy.libDiplomacy.carte.AConspiracyCarte;

/** Fabrique pour le codage volume de la partie */
public class CodageBinFactory {

  /** Fabrique un codeur approprié pour une carte
   * @param carte Carte de la partie
   * @return Codeur pour tous les volumes de la partie
   */
  public static ACodageBinaire getCodeur(AConspiracyCarte carte) {
    ACodageBinaire lRet = null;

    // The coder has to match how the volume was written: KNOWN_WORLD_901 uses the extended 5-byte
    // coding, NORTH_AMERICA the 5-byte coding, and every other map the 4-byte coding.
    switch (carte.getTypeCarte()) {
      case KNOWN_WORLD_901 :
        lRet = new CodageBin5BytesExtended(carte);
        break;
      case NORTH_AMERICA :
        lRet = new CodageBin5Bytes(carte);
        break;
      default:
        lRet = new CodageBin4Bytes(carte);
        break;
    }

    return lRet;
  }
}
