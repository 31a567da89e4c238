package com.syvelia.conspiracy.libDiplomacy;

import com.syvelia.conspiracy.libDiplomacy.carte.AConspiracyCarte;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

class DiploOrdreSuppTenir
      extends DiploOrdre {
/**
 * Initialized after the super constructor, from the decoded order.
 */
private DiploCase _caseSupportee = getCaseSupportee();
/**
 * The convoys considered paradoxical. They are excluded when looking for a convoy path that cuts
 * this support.
 */
private List<DiploOrdreConvoyer> _listeConvoiParadoxe = new ArrayList<>() ;

  DiploOrdreSuppTenir(AConspiracyCarte pCarte, Number pOrdreBin, List<DiploCase> pCases) {
    super(pCarte, pOrdreBin, pCases);
  }

  DiploOrdreSuppTenir(AConspiracyCarte pCarte, Number pOrdreBin, byte pResultat, List<DiploCase> pCases) {
    super(pCarte, pOrdreBin, pResultat, pCases);
  }

  /**
   * Short-circuit evaluation guarantees getOrdre() is called only after the supported case is
   * known to be occupied.
   */
  private boolean isValide() {
  // La case supportee doit etre differente de la case occupee,
  // la case supportee doit etre destination de la case occupee,
  // la case a supporter ne doit pas etre une case libre,
  // l'ordre de la case a supporter ne doit pas etre d'attaque.
  return( ( _caseOccupee != _caseSupportee     ) &&
            getCaseOccupee().isDestination( _caseSupportee ) &&
          !_caseSupportee.isCaseLibre() &&
          !_caseSupportee.getOrdre().isAttaque() );
  }

  private boolean resoudSupport(List<DiploOrdre> pCycle) {
  // Toute attaque adverse coupe le support.
  // Une attaque convoyee n'est prise en compte que si un chemin de convoi existe,
  // en tenant compte des convoyeurs paradoxaux.
  boolean         coupe = false;
  List<DiploOrdreAttaquer> lstAttaq = _caseOccupee.getOrdreAttaqueAdverse();
    for ( DiploOrdreAttaquer ordreA : lstAttaq ) {
      // Own-empire attacks never cut. A convoy of such an attack on the supported case still tags
      // the paradox and replaces the whole list. Unlike setConvoiParadoxe, it does not flag the
      // convoy with setSupportParadoxe.
      if( ordreA.getTypeEmpire() == getTypeEmpire() ) {
        if( ordreA.isAttaqueConvoyee() ) {
          List<DiploOrdreConvoyer> lstConvoy  = ordreA.getListeConvoi();
          for( DiploOrdreConvoyer ordreC : lstConvoy ) {
            if( ordreC.getCaseOccupee() == _caseSupportee ) {
              tagueParadoxe();
              _listeConvoiParadoxe = new ArrayList<>();
              _listeConvoiParadoxe.add( ordreC );
              break;
            }
          }
        }

        continue;
      }

      if( ordreA.isAttaqueConvoyee() ) {
        // Un convoyeur sur la case supportee, attaque par une attaque supportee, est paradoxal
        for( DiploOrdreConvoyer ordreC : ordreA.getListeConvoi() ) {
          if( ordreC.getCaseOccupee() == _caseSupportee ) {
            for( DiploOrdreAttaquer ordreAdverse : ordreC.getCaseOccupee().getOrdreAttaqueAdverse() ) {
              if( ordreAdverse.isAttaqueSupportee() ) {
                setConvoiParadoxe( Collections.singletonList( ordreC ) );
                break;
              }
            }
          }
        }

        if( !isTagueParadoxe() ) {
          // On resoud les convoyeurs ; un convoyeur en echec qui attaque la case occupee
          // alors que la case supportee convoie rend le convoi supporte paradoxal.
          for( DiploOrdreConvoyer ordreC : ordreA.getListeConvoi() ) {
            ordreC.resoudre( pCycle );
            if( ordreC.isSucces() ) continue;
            if( ordreC.getCaseAttaquee() != _caseOccupee ) continue;
            if( _caseSupportee.getOrdre().isConvoi() ) {
              setConvoiParadoxe( Collections.singletonList( (DiploOrdreConvoyer)_caseSupportee.getOrdre() ) );
              break;
            }
          }
        }

        // With a paradox: a path avoiding the paradoxical convoys cuts. A path needing them makes
        // the attack fail if the supported case is attacked, and otherwise cuts.
        if( isTagueParadoxe() ) {
          List<DiploOrdreConvoyer> lstConvoi = ordreA.getListeConvoi();
          lstConvoi.removeAll( _listeConvoiParadoxe );
          if( ordreA.trouveCheminConvoi( ordreA.getCaseAttaquee(), lstConvoi, new ArrayList<>() ) )
            coupe = true;
          else if( ordreA.trouveCheminConvoi( ordreA.getCaseAttaquee(), ordreA.getListeConvoi(), new ArrayList<>() ) ) {
            if( _caseSupportee.getOrdreAttaqueAdverse().size() != 0 )
              ordreA.setEchec();
            else
              coupe = true;
          }
          continue;
        }

        // A convoyed attack with no convoy path does not cut.
        if( ! ordreA.trouveCheminConvoi( ordreA.getCaseAttaquee(), ordreA.getListeConvoi(), new ArrayList<>() ) )
          continue;
      }

      coupe = true;
    }

    if( coupe )
      setCoupe();
    else
      setSucces();

    // Always returns true.
    return true;
  }

  public void attribueDependance() {
    if ( isValide() )
      _caseSupportee.getOrdre().ajouteDependance( this );
    else
      setInvalide();
  }

  /**
   * Returns the supported order when it is a convoy, otherwise null.
   */
  public DiploOrdreConvoyer getConvoiDependanceCyclique() {
  DiploOrdre ordreSup = _caseSupportee.getOrdre();
    return( ordreSup.isConvoi() ? (DiploOrdreConvoyer)ordreSup : null );
  }

  /**
   * Duplicates are skipped, so each convoy is flagged with setSupportParadoxe only once. An empty
   * input tags the paradox only if the list was already non-empty.
   */
  public void setConvoiParadoxe(List<DiploOrdreConvoyer> pLstConvoyParad) {
    for(DiploOrdreConvoyer convoyParad : pLstConvoyParad) {
      if( !_listeConvoiParadoxe.contains( convoyParad ) ) {
        _listeConvoiParadoxe.add( convoyParad );
        convoyParad.setSupportParadoxe();
      }
    }
    if( _listeConvoiParadoxe.size() > 0 )
        tagueParadoxe();
  }

  public void resoudre(List<DiploOrdre> pCycle) {
    if ( !isResolu() ) {
      // L'ordre fait partie du cycle d'appel pendant sa resolution.
      pCycle.add( this );
      resoudreDependances( pCycle );
      resoudSupport( pCycle );
      pCycle.remove( this );
    }
  }

  public String toString() {
  DiploOrdre ordreSup = _caseSupportee.getOrdre();
    return getTypeEmpire().getNom() +" : "+ _typeUnite.getNom() +" "+ getNumProvCaseOccupee().getNom() +" S "+ (ordreSup == null ? "" : ordreSup._typeUnite.getNom()) +" "+ getNumProvCaseSupportee().getNom();
  }
}
