/*
 * Retreat order: it checks its destination while dependencies are assigned and registers itself on
 * the target case. At resolution it succeeds only as the sole retreat to a free case without
 * standoff; on success the unit moves, otherwise it is removed.
 */
package com.syvelia.conspiracy.libDiplomacy;

import com.syvelia.conspiracy.libDiplomacy.carte.AConspiracyCarte;

import java.util.List;

class DiploOrdreRetraiter
      extends DiploOrdre {
/**
 * Field initializers run after the superclass constructor returns, so getCaseDeRetraite can read
 * the state that constructor set.
 */
private DiploCase _caseDeRetraite = getCaseDeRetraite();

  DiploOrdreRetraiter(AConspiracyCarte pCarte, Number pOrdreBin, List<DiploCase> pCases) {
    super(pCarte, pOrdreBin, pCases);
  }

  DiploOrdreRetraiter(AConspiracyCarte pCarte, Number pOrdreBin, byte pResultat, List<DiploCase> pCases) {
    super(pCarte, pOrdreBin, pResultat, pCases);
  }

  public void attribueDependance() {
    if (_caseOccupee == _caseDeRetraite)
      setInvalide();
    else if ( isMvtIllegal( isArmee(), getNumProvCaseOccupee(), getNumProvCaseDeRetraite() ) )
      setInvalide();
    else if ( _caseOccupee.isDestination(_caseDeRetraite) )
      _caseDeRetraite.setRetraite(this);
    else
      setInvalide();
  }

  public void resoudre(List<DiploOrdre> pCycle) {
    if ( !isResolu() ) {
    // Plusieurs retraites vers la meme case, ou une case occupee ou en standoff : toutes echouent
    List<DiploOrdreRetraiter> lstRetraites = _caseDeRetraite.getOrdreRetraite();
      // Example: two retreats to the same free case give a list of size 2, so both fail and are
      // flagged destroyed in one pass.
      if( !_caseDeRetraite.isCaseLibre() || _caseDeRetraite.isStandoff() || lstRetraites.size() > 1 )
        for ( DiploOrdreRetraiter ordre : lstRetraites ) {
          ordre.setEchec();
          ordre.setDetruite();
        }
      else
        setSucces();
    }
  }

  /**
   * Every order not marked as a success, invalid ones included, removes its unit.
   */
  public void deplaceUnite() {
    if ( isSucces() ) {
      _empire.deplaceUnite( _empire.getUnite( getNumProvCaseOccupee() ), getNumProvCaseDeRetraite() );
      // The unit is fetched again by its new province so that the target case records it.
      _caseDeRetraite.setUnite( _empire, _empire.getUnite( getNumProvCaseDeRetraite() ) );
    }
    else
      _empire.supprimeUnite( _empire.getUnite( getNumProvCaseOccupee() ) );
  }

  public String toString() {
  String str = getTypeEmpire().getNom() +" : "+ _typeUnite.getNom() +" "+ getNumProvCaseOccupee().getNom() +" R "+ getNumProvCaseDeRetraite().getNom();
    return str;
  }
}
