package com.syvelia.conspiracy.libDiplomacy;

import com.syvelia.conspiracy.libDiplomacy.carte.AConspiracyCarte;

import java.util.ArrayList;
import java.util.List;

class DiploOrdreSuppAttaquer
      extends DiploOrdre {
/**
 * Initialized after the super constructor, from the decoded order.
 */
private DiploCase _caseSupportee = getCaseSupportee();
private DiploCase _caseAttaquee = getCaseAttaquee();
private boolean   _paradoxe = false;

  DiploOrdreSuppAttaquer(AConspiracyCarte pCarte, Number pOrdreBin, List<DiploCase> pCases) {
    super(pCarte, pOrdreBin, pCases);
  }

  DiploOrdreSuppAttaquer(AConspiracyCarte pCarte, Number pOrdreBin, byte pResultat, List<DiploCase> pCases) {
    super(pCarte, pOrdreBin, pResultat, pCases);
  }

  /**
   * Each nested if must hold in turn. ordreSup is dereferenced only after the supported case is
   * known to be occupied.
   */
  private boolean isValide() {
  boolean reponse = false;
  DiploOrdre ordreSup = _caseSupportee.getOrdre();
  // La case supportee ne peut etre vide
    if(! _caseSupportee.isCaseLibre() )
  // l'unite supportee doit pouvoir effectuer le mouvement a supporter
    if(  !isMvtIllegal( ordreSup.isArmee(), getNumProvCaseSupportee(), getNumProvCaseAttaquee() ) )
  // la case occupee, la case supportee et la case attaquee doivent etre distinctes
    if( _caseOccupee != _caseSupportee )
    if( _caseOccupee != _caseAttaquee )
    if( _caseSupportee != _caseAttaquee )
  // Le support doit correspondre aux provinces de l'ordre supporte,
  // et la case occupee doit pouvoir atteindre la case attaquee.
    if( getNumProvCaseSupportee() == ordreSup.getNumProvCaseOccupee() )
    if( getNumProvCaseAttaquee() == ordreSup.getNumProvCaseAttaquee() )
    if( getCaseOccupee().isDestination( _caseAttaquee ) )
  // L'ordre de le case supportee doit etre d'attaque
    if( ordreSup.isAttaque() )
  // L'ordre de le case supportee doit correspondre a l'attaque supportee
    if( _caseSupportee == ordreSup.getCaseOccupee() )
    if( _caseAttaquee == ordreSup.getCaseAttaquee() )
      reponse = true;
    return reponse;
  }

  /**
   * Sets cut or success. A cut also clears the supported attack's status so it is resolved again.
   */
  private void resoudSupport(List<DiploOrdre> pCycle) {
  // Toute attaque adverse coupe le support, sauf celle venant de la case attaquee
  // qui ne coupe que si elle reussit.
  // Une attaque convoyee n'est prise en compte que si un chemin de convoi existe.
  List<DiploOrdreAttaquer> lstAttaq = _caseOccupee.getOrdreAttaqueAdverse();
  boolean         coupe = false;
  DiploOrdreConvoyer convoParad = null;
    for ( DiploOrdreAttaquer ordreA : lstAttaq ) {
      // On ignore les attaques d'un meme joueur.
      if( ordreA.getTypeEmpire() == getTypeEmpire() ) continue;
      // C'est une attaque terrestre
      if( !ordreA.isAttaqueConvoyee() ) {
        if( ordreA.getCaseOccupee() == _caseAttaquee ) {
          // On resout l'attaquant pour verifier s'il est convaincant.
          ordreA.resoudre( pCycle );
          if( !ordreA.isSucces() ) continue;
        }
        coupe = true;
        break;
      }
      // C'est une attaque convoyee
      else {
        // On résoud chaque maillon du convoi
        // et l'on s'intéresse au paradoxe éventuel dans le cycle.
        List<DiploOrdreConvoyer> lstConvoy  = ordreA.getListeConvoi();
        convoParad = null;
        _paradoxe = false;
        // Provisional success while the convoy chain is resolved. It is cleared just below in
        // every case.
        setSucces();
        for( DiploOrdreConvoyer ordreC : lstConvoy ) {
          ordreC.resoudre( pCycle );
          // _paradoxe is a field; it is cleared for each attack.
          // convoParad is reset for each attack.
          if( ordreC.getCaseOccupee() == _caseAttaquee ) { _paradoxe = true; convoParad = ordreC; }
          if( ordreC.isSupportParadoxe() ) _paradoxe = true;
        }

        // On efface le statut provisoire du support
        clearStatus();

        if( ! ordreA.trouveCheminConvoi( ordreA.getCaseAttaquee(), lstConvoy, new ArrayList<>() ) )
          continue;

        // A paradox with no convoy on the attacked case makes the attack fail without cutting. A
        // convoy there cuts unless its case is in standoff.
        if( _paradoxe ) {
          if( convoParad == null ) {
            ordreA.setEchec();
            continue;
          }

          convoParad.clearStatus();
          if( ! convoParad.getCaseOccupee().isStandoff() ) {
            coupe = true;
            // continue, not break: coupe stays true while the remaining attacks are still
            // examined.
            continue;
          }
          else
            ordreA.setEchec();
        }
        else {
          if( ordreA.getCaseOccupee() == _caseAttaquee ) {
            // On resout l'attaquant pour verifier s'il est convaincant.
            ordreA.resoudre( pCycle );
            if( !ordreA.isSucces() ) continue;
          }
          coupe = true;
          break;
        }
      }
    }

    if( coupe ) {
      setCoupe();
      // La coupure efface aussi le statut de l'ordre supporte.
      _caseSupportee.getOrdre().clearStatus();
    }
    else
      setSucces();
  }

  public void attribueDependance() {
    if ( isValide() )
      _caseSupportee.getOrdre().ajouteDependance( this );
    else
      setInvalide();
  }

  public void resoudre(List<DiploOrdre> pCycle) {
    if ( !isResolu() ) {

      // The orders this support depends on are resolved before deciding whether it is cut.
      resoudreDependances( pCycle );
      resoudSupport( pCycle );
    }
  }

  public String toString() {
  DiploOrdre ordreSup = _caseSupportee.getOrdre();
    return getTypeEmpire().getNom() +" : "+ _typeUnite.getNom() +" "+ getNumProvCaseOccupee().getNom() +" S "+ (ordreSup == null ? "" : ordreSup._typeUnite.getNom()) +" "+ getNumProvCaseSupportee().getNom() +" - "+ getNumProvCaseAttaquee().getNom();
  }
}
