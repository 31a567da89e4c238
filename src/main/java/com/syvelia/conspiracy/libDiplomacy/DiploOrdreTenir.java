/*
 * Hold order: it has no dependencies of its own, is built with result 0, and succeeds when
 * resolved.
 */
package com.syvelia.conspiracy.libDiplomacy;

import com.syvelia.conspiracy.libDiplomacy.carte.AConspiracyCarte;

import java.util.List;

class DiploOrdreTenir
      extends DiploOrdre {

  DiploOrdreTenir(AConspiracyCarte pCarte, Number pOrdreBin, List<DiploCase> pCases) {
    super(pCarte, pOrdreBin, (byte)0, pCases);
  }

  public void attribueDependance() {
  }

  public void resoudre(List<DiploOrdre> pCycle) {
    if ( !isResolu() ) {
      // Orders attached to this hold, such as supports, are resolved before it.
      resoudreDependances(pCycle);
      setSucces();
    }
  }

  public String toString() {
    String str = getTypeEmpire().getNom() +" : "+ _typeUnite.getNom() +" "+ getNumProvCaseOccupee().getNom() +" H";
    return str;
  }
}
