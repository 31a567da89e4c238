/*
 * Changes a unit's type in place. The order is valid only on a non-land province that is one of
 * its empire's centres. It fails if the case is empty or attacked by an enemy, and on success it
 * asks the empire to change the unit.
 */
package com.syvelia.conspiracy.libDiplomacy;

import com.syvelia.conspiracy.libDiplomacy.carte.AConspiracyCarte;
import com.syvelia.conspiracy.libDiplomacy.carte.IProvinceE;

import java.util.List;

class DiploOrdreTransformer
      extends DiploOrdre {

  DiploOrdreTransformer(AConspiracyCarte pCarte, Number pOrdreBin, List<DiploCase> pCases) {
    super(pCarte, pOrdreBin, pCases);
  }

  DiploOrdreTransformer(AConspiracyCarte pCarte, Number pOrdreBin, byte pResultat, List<DiploCase> pCases) {
    super(pCarte, pOrdreBin, pResultat, pCases);
  }

  /**
   * Returns true only when the occupied province, compared by identity, appears in the empire's
   * centre list and is not a land province.
   */
  private boolean isCentreCotierEmpire() {
      List<IProvinceE>   lstSydn = _empire.getListeCentres();
      for ( IProvinceE sydn : lstSydn )
        if( sydn == _caseOccupee.getProvince() )
          if( !sydn.isProvTerrestre() )
            return true;
      return false;
  }

  public void attribueDependance() {
  }

  public void resoudre(List<DiploOrdre> pCycle) {
    // Each call recomputes the status from the current case, so enemy attacks must already be
    // registered on it.
    if ( isCentreCotierEmpire() ) {
      // La transformation echoue si la case est vide ou attaquee.
      if ( _caseOccupee.isCaseLibre() || !_caseOccupee.getOrdreAttaqueAdverse().isEmpty() )
        setEchec();
      else
        setSucces();
    }
    else
      setInvalide();
  }

  public void deplaceUnite() {
    // Failed or invalid orders leave the unit unchanged.
    if ( isSucces() )
     _empire.changeTyprUnite( getNumProvCaseOccupee(), getNumProvCaseTransformee() );
  }

  public String toString() {
  String str = getTypeEmpire().getNom() +" : "+ _typeUnite.getNom() +" "+ getNumProvCaseOccupee().getNom() +" T "+ getNumProvCaseTransformee().getNom();
    return str;
  }
}
