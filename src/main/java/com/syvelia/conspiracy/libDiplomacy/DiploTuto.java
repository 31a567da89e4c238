package com.syvelia.conspiracy.libDiplomacy;

import com.syvelia.conspiracy.conteneur.ConspiracyConst.PhaseJeuEnum;
import com.syvelia.conspiracy.libDiplomacy.carte.ConspiracyCarteFactory;
import com.syvelia.conspiracy.libDiplomacy.carte.DiploConst.TypeCarteE;
import com.syvelia.conspiracy.libDiplomacy.carte.IEmpireE;
import com.syvelia.conspiracy.libDiplomacy.carte.IProvinceE;
import com.syvelia.conspiracy.libDiplomacy.data.DiploTutoReader;
import com.syvelia.conspiracy.libDiplomacy.utile.ParserDiploTexte;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class DiploTuto extends DiplomacyBase {

  private TutoList _tutoOrders = new TutoList();
  /**
   * true until a check fails, so isResultatTutoOk reports success before any check.
   */
  private boolean _resultat = true;
  
  public DiploTuto() {
    super(new DiploTutoReader());
  }
  
  public boolean ouverturePartie(int numeroPhase) {
    // numeroPhase is ignored: the base is opened with -1 and the tutorial always starts at
    // exercise 0.
    super.ouverturePartie(-1);
    
    // Marks the tutorial data as available before the first phase is read.
    _donneesDispo = true;
    
    return lecturePhase(0);
  }
  
  public void setSolution() {
    // The cursor is used as an index into TutoDonneesExoE.values(), so it must be below the number
    // of exercises (32).
    int nbPhasesDeJeuCurseur = getNbPhasesDeJeuCurseur();
    lecturePhase(nbPhasesDeJeuCurseur);

    TutoDonneesExoE exo = TutoDonneesExoE.values()[nbPhasesDeJeuCurseur];
    // Replaces the current orders with the expected solution of the exercise on the classic map.
    _orders = new GameOrders(ConspiracyCarteFactory.getCarte(TypeCarteE.CLASSIC), 0, exo.getOrdresAttendus(), null);
  }
  
  /**
   * Each exercise is indexed by its ordinal; the expected orders are copied into _tutoOrders, so
   * the enum's list is never modified.
   */
  private void lectureOrdersTuto(int numeroPhase) {
    TutoDonneesExoE exo = TutoDonneesExoE.values()[numeroPhase];
    
    _tutoOrders.clear();
    _tutoOrders.addAll(exo.getOrdresAttendus());
  }
  
  public boolean lecturePhaseInitiale() {
    boolean ok = super.lecturePhaseInitiale();
    
    if (ok) {
      // Expected orders are reloaded only when the read succeeds; on failure the previous
      // exercise's orders stay.
      lectureOrdersTuto(getNbPhasesDeJeuCurseur());
    }
    
    return ok;
  }
  
  public boolean lecturePhaseCourante() {
    boolean ok = super.lecturePhaseCourante();
    
    if (ok) {
      lectureOrdersTuto(getNbPhasesDeJeuCurseur());
    }
    
    return ok;
  }
  

  public boolean lecturePhasePrecedente() {
    boolean ok = super.lecturePhasePrecedente();
    
    if (ok) {
      lectureOrdersTuto(getNbPhasesDeJeuCurseur());
    }    

    return ok;
  }
  
  public boolean lecturePhaseSuivante() {
    boolean ok = super.lecturePhaseSuivante();
    
    if (ok) {
      lectureOrdersTuto(getNbPhasesDeJeuCurseur());
    }    

    return ok;
  }
  
  public boolean lecturePhase(int numeroPhase) {
    boolean ok = super.lecturePhase(numeroPhase);
    
    if (ok) {
      lectureOrdersTuto(numeroPhase);
    }    

    return ok;
  }
  
  public PhaseJeuEnum getPhaseJeuCurseur() {
    // une seule phase de jeu
    return PhaseJeuEnum.PRINTEMPS;
  }
  
  public boolean isResultatTutoOk() {
    return _resultat;
  }
  
  /**
   * Déplace les unités en concordances avec les ordres.
   */
  private void deplaceUnites(List<DiploOrdre> ordres, List<Byte> resultats, PhaseJeuEnum pje) {
    for (DiploOrdre ordre : ordres) {
      ordre.deplaceUnite();
    }
    
    // Traite les ajustements
    if (pje.equals(PhaseJeuEnum.HIVER)) {
      // modif des centres
      for (DiploEmpire empire : _position.getEmpires()) {
        for (DiploUnite u : empire.getListeTotalUnites()) {
          if (u.getProvince().isCentre()) {
            empire.ajouteCentre(u.getProvince());

            // suppression possible des autres centres détenus par un autre empire
            for (DiploEmpire emp : _position.getEmpires()) {
              // A centre or territory belongs to one empire at a time, so the new holder removes
              // it from every other empire.
              if (emp != empire && emp.isCentre(u.getProvince())) {
                emp.supprimeCentre(u.getProvince());
              }
            }
          }
        }
      }

      // suppression éventuelle de l'empire si pas de centres ou si plus d'unité et aucun centre de création libre
      for (DiploEmpire empire : _position.getEmpires()) {
        // An empire with no centre loses all its elements. One with centres but no units survives
        // only if one of its home creation centres that it still owns is free.
        if (empire.getNbCentres() == 0) {
          empire.supprimeElements();
          continue;
        }
        if (empire.getNbTotalUnites() == 0) {
          boolean suppr = true;
          for (IProvinceE provinceE : _carte.getCentresCreationEmpires(empire)) {
            if (empire.getListeCentres().contains(provinceE)) {
              DiploCase destOccupee = _casesPlateau.get(provinceE.getOrdinal());
              // il reste un centre de création libre
              if (destOccupee.isCaseLibre()) {
                // pas de suppression
                suppr = false;
                break;
              }
            }
          }

          if (suppr) {
            empire.supprimeElements();
          }
        }
      }
    }

    // modif des territoires
    if (pje.equals(PhaseJeuEnum.ETE) || pje.equals(PhaseJeuEnum.HIVER)) {
      // ajout éventuel des territoires contrôlés 
      for (DiploEmpire empire : _position.getEmpires()) {
        for (DiploUnite u : empire.getListeTotalUnites()) {
          IProvinceE p = u.getProvince();
          // Only land provinces that are not centres become territories; centres are handled in
          // winter.
          if (!p.isCentre() && !p.isProvMaritime()) {
            empire.ajouteTerritoire(p);
            
            // suppression possible des autres territoires détenus par un autre empire
            for (DiploEmpire emp : _position.getEmpires()) {
              if (emp != empire && emp.isTerritoire(p)) {
                emp.supprimeTerritoire(p);
              }
            }
          }
        }
      }
    }
    
    // Old standoffs are removed in these phases before the standoff list is rebuilt from the
    // cases.
    if (pje.equals(PhaseJeuEnum.ETE) || pje.equals(PhaseJeuEnum.HIVER) || pje.equals(PhaseJeuEnum.BILAN)) {
      for (DiploCase dc : _casesPlateau) {
        dc.removeStandoff();
      }
    }
    
    // The list object held by the position is reused: it is cleared and then refilled, so the
    // position sees the new standoffs.
    List<IProvinceE> standoffProv = _position.getStandoff();
    standoffProv.clear();
    for (DiploCase dc : _casesPlateau) {
      if (dc.isStandoff() && (dc.isCaseLibre() || dc.isLibreApresResolution())) {
        standoffProv.add(dc.getProvince());
      }
    }
    
    // éventuel besoin de replacer des unités
    placeUniteSurPlateau();
    
    if (pje.equals(PhaseJeuEnum.AUTOMNE)) {
      int nbEmpires = _carte.getNbEmpires();
      boolean[] detruits = new boolean[nbEmpires];
      // provinces à retraiter, par empire
      List<List<IProvinceE>> provRetraite_emp = new ArrayList<List<IProvinceE>>(nbEmpires);
      // empires bloquant les retraites, par empire
      List<List<IEmpireE>> empBloquantRetraite_emp = new ArrayList<List<IEmpireE>>(nbEmpires);
      
      // 1- pour les empires dont il y a un délogement, lister les provinces où ils peuvent aller
      boolean detruitsExiste = false;
      for (DiploEmpire e : _position.getEmpires()) {
        int ordinalEmpire = e.getEmpire().getOrdinal();
        // liste des provinces où peuvent aller les unités du chaque empire
        List<IProvinceE> provRetraite = new ArrayList<IProvinceE>();
        // liste des empires bloquants
        List<IEmpireE> empiresBloquants = new ArrayList<IEmpireE>();

        // l'empire peut être détruit s'il n'est pas éliminé, n'a pas d'unité sur centre
        // et a des unités délogées, et si ses centres sont tous occupés par d'autres empires
        detruits[ordinalEmpire] = !e.isElimie() && !e.isUniteSurCentre() && e.isUnitesDelogees();
        
        if (detruits[ordinalEmpire]) {
          // au moins un centre vide ou occupé par l'empire ?
          for (IProvinceE provCentre : e.getListeCentres()) {
            DiploCase dc = _casesPlateau.get(provCentre.getOrdinal());
            // The occupant is read only when the case is not free, thanks to the short-circuit.
            if (dc.isCaseLibre() || dc.getEmpire().getOrdinal() == ordinalEmpire) {
              // reste pas détruit
              detruits[ordinalEmpire] = false;
              break;
            }
          }
        }
        
        // Set before the retreat-centre check below, so it can be true even when every candidate
        // is later cleared; the later loops then change nothing.
        detruitsExiste |= detruits[ordinalEmpire];
        
        for (DiploUnite uDelogee : e.getListeUnitesDelogees()) {
          List<IProvinceE> provDest = getProvincesRetraiter(uDelogee, empiresBloquants);
          for (IProvinceE provUnite : provDest) {
            if (!provRetraite.contains(provUnite)) {
              provRetraite.add(provUnite);
            }
            // A dislodged unit able to retreat onto a centre keeps its empire alive.
            if (provUnite.isCentre()) {
              // reste pas détruit
              detruits[ordinalEmpire] = false;
            }
          }
        }
        
        // enregistre les provinces de retraite et les empires bloquants
        provRetraite_emp.add(provRetraite);
        empBloquantRetraite_emp.add(empiresBloquants);
      }
      
      if (detruitsExiste) {
        // An empire spared during this loop serves as a reference when the outer loop reaches its
        // index later, but not for indices already passed.
        for (int emp = 0; emp < nbEmpires; emp++) {
          // pour les empires non détruits
          if (!detruits[emp]) {
            // on se base sur la liste des provinces retraitables
            List<IProvinceE> provRetraite = provRetraite_emp.get(emp);
            // empires bloquant les retraites de cet empire
            List<IEmpireE> empiresBloquants = empBloquantRetraite_emp.get(emp);
            
            for (int eb = 0; eb < nbEmpires; eb++) {
              // pour les autres empires détruits
              if (eb != emp && detruits[eb]) {
                // non détruit s'il bloque une retraite de cet empire ou partage une de ses provinces de retraite
                
                // test rapide, est bloquant ? --> ne pas détruire l'empire bloquant
                if (empiresBloquants.contains(_carte.getTotalEmpiresE()[eb])) {
                  // reste pas détruit
                  detruits[eb] = false;
                  continue;
                }

                // test d'une des provinces de retraite de l'autre empire
                for (IProvinceE prov : provRetraite_emp.get(eb)) {
                  if (provRetraite.contains(prov)) {
                    // reste pas détruit
                    detruits[eb] = false;
                    break;
                  }
                }
              }
            }
            
          }
        }
          
        
        // si une des unités est détruite, la retirer des ordres 
        int i = 0;
        // resultats holds one entry per entry of ordres, in the same order, so index i matches the
        // current order.
        for (DiploOrdre ordre : ordres) {
          if (detruits[ordre.getTypeEmpire().getOrdinal()]) {
            ordre.setDetruite();
            // actualise la liste des résolution
            resultats.remove(i);
            resultats.add(i, ordre.getStatus());
          }
          i++;
        }

        for (int emp = 0; emp < nbEmpires; emp++) {
          if (detruits[emp]) {
            // Same rule: position in getEmpires() must match the ordinal.
            _position.getEmpires().get(emp).supprimeElements();
          }
        }
        
      }
    }
  }
  
  /**
   * Retourne la liste des provinces où une unité délogée peut retraiter.
   * 
   * @param empiresBloquants ajoute les empires bloquants de tout de manière gloutonne
   */
  private List<IProvinceE> getProvincesRetraiter(DiploUnite unite, List<IEmpireE> empiresBloquants) {
    List<IProvinceE> ret = new ArrayList<IProvinceE>();
    
    // A unit that is not dislodged yields an empty list and adds no blocking empire.
    if (unite.isDelogee()) {
      List<IProvinceE> noeuds = _carte.getNoeudNumProv(unite.getTypeUnite(), unite.getNumProvince());
      for (IProvinceE p : noeuds) {
        DiploCase dc = _casesPlateau.get(p.getOrdinal());
        // case vide et p ne fait pas partie du stand-off ni d'où il vient
        if (p != unite.getProvDelogeuse() && !dc.isStandoff()) {
          if (dc.isCaseLibre()) {
            ret.add(p);
          }
          else {
            IEmpireE emp = dc.getEmpire();
            // Each occupying empire is recorded at most once, and the list accumulates across all
            // dislodged units of the empire.
            if (!empiresBloquants.contains(emp)) {
              empiresBloquants.add(emp);
            }
          }
        }
      }
    }
    
    return ret;
  }
  
  /**
   * Traite les ordres donnés.
   */
  public List<DiploOrdre> affecteCase(List<Number> ordresBin) {
    List<DiploOrdre> ret = new ArrayList<DiploOrdre>();

    // The board is reset before the new orders are placed.
    placeUniteSurPlateau();
    
    // remplissage du plateau en prenant les cases possibles
    for (Number ordreBin : ordresBin) {
      // ne rien mettre en place si l'ordre est vide
      if (ordreBin.longValue() != -1L) {
        DiploOrdre ordre = _dof.creerOrdre(ordreBin, _casesPlateau);

        DiploCase dc = ordre.getCaseOccupee();

        ordre.affecteEmpire(_position.getEmpire(ordre.getTypeEmpire()));

        // juste pour les case occupees, pas les standoff case
        dc.setOrdre(ordre);

        dc.setDestCase(ordre._typeUnite, ordre.getNumProvCaseOccupee());

        ret.add(ordre);
      }
    }
    
    return ret;
  }
  
  public List<Byte> resolution(List<Number> ordresBin) {
    List<DiploOrdre> ordres = affecteCase(ordresBin);
    
    List<Byte> resultats = moteurResolution(ordres);

    // Déplace les unités et traite les ajustements
    deplaceUnites(ordres, resultats, getPhaseJeuCurseur());
    
    // après la résolution, nettoie les ordres
    _orders.clearOrders();
    
    return resultats;
  }

  /**
   * Passes only if the counts match and every given order is among the expected ones; order of
   * entry does not matter. Any exception while comparing, for example from a null element, counts
   * as a failure.
   */
  public boolean verifTuto(List<Number> ordresBin) {
    _resultat = true;
    
    try {
      if (ordresBin.size() == _tutoOrders.size()) {
        for (Number t : ordresBin) {
          if (!_tutoOrders.contains(t)) {
            _resultat = false;
            break;
          }
        }
      }
      else {
        _resultat = false;
      }
    }
    catch (Exception e) {
      _resultat = false;
    }
      
    return _resultat;
  }
  
  public boolean isCurseurPhaseCourante() {
    return true;
  }
  
  // Données des exercices du tutoriel
  public enum TutoDonneesExoE {
    /**
     * Each power name comes before that power's orders. The second list holds the orders shown to
     * the player; an empty list shows none.
     */
    EXO1(Arrays.asList("ENGLAND", "A LON H"), Collections.<String>emptyList()),
    EXO2(Arrays.asList("FRANCE", "A PAR - BUR"), Collections.<String>emptyList()),
    EXO3(Arrays.asList("ITALY", "F ROM - TYN"), Collections.<String>emptyList()),
    EXO4(Arrays.asList("FRANCE", "F MID - SPAsc"), Collections.<String>emptyList()),
    EXO5(Arrays.asList("FRANCE", "F SPAsc - MAR"), Collections.<String>emptyList()),
    
    EXO6(Arrays.asList("GERMANY", "A BER - SIL", "RUSSIA", "A WAR - SIL"), Arrays.asList("GERMANY", "A BER - SIL")),
    EXO7(Arrays.asList("GERMANY", "F KIE - BER", "A BER - PRU", "RUSSIA", "A PRU H"), Arrays.asList("GERMANY", "F KIE - BER", "A BER - PRU", "RUSSIA")),
    EXO8(Arrays.asList("GERMANY", "F BER - PRU", "A PRU - BER"), Collections.<String>emptyList()),
    EXO9(Arrays.asList("ENGLAND", "A HOL - BEL", "F BEL - NTH", "FRANCE", "F NTH - HOL"), Arrays.asList("ENGLAND", "A HOL - BEL", "F BEL - NTH")),
    EXO10(Arrays.asList("FRANCE", "A MAR H", "A GAS S A MAR"), Arrays.asList("FRANCE", "A MAR H")),
    EXO11(Arrays.asList("FRANCE", "F GOL - TYN", "F WES S F GOL - TYN", "ITALY", "F TYN H", "F ROM S F TYN"), Arrays.asList("FRANCE", "F GOL - TYN", "F WES S F GOL - TYN", "ITALY", "F TYN H")),
    EXO12(Arrays.asList("FRANCE", "A MAR - BUR", "A GAS S A MAR - BUR", "GERMANY", "A BUR H"), Arrays.asList("FRANCE", "A MAR - BUR", "GERMANY", "A BUR H")),
    EXO13(Arrays.asList("GERMANY", "A SIL - PRU", "F BAL S A SIL - PRU", "RUSSIA", "A PRU H"), Arrays.asList("GERMANY", "A SIL - PRU", "RUSSIA", "A PRU H")),
    EXO14(Arrays.asList("FRANCE", "F GOL - TYN", "F WES S F GOL - TYN", "ITALY", "F NAP - TYN", "F ROM S F NAP - TYN"), Arrays.asList("FRANCE", "F GOL - TYN", "ITALY", "F NAP - TYN", "F ROM S F NAP - TYN")),
    EXO15(Arrays.asList("AUSTRIA", "A BOH - MUN", "A TYR S A BOH - MUN", "GERMANY", "A MUN - SIL", "A BER S A MUN - SIL", "RUSSIA", "A WAR - SIL", "A PRU S A WAR - SIL"), Arrays.asList("AUSTRIA", "A BOH - MUN", "GERMANY", "A MUN - SIL", "A BER S A MUN - SIL", "RUSSIA", "A WAR - SIL", "A PRU S A WAR - SIL")),
    EXO16(Arrays.asList("TURKEY", "A BUL - RUM", "RUSSIA", "A RUM - BUL", "A SER S A RUM - BUL", "A SEV - RUM"), Arrays.asList("TURKEY", "A BUL - RUM", "RUSSIA", "A SEV - RUM")),
    EXO17(Arrays.asList("TURKEY", "A BUL - RUM", "F BLA S A BUL - RUM", "RUSSIA", "A RUM - BUL", "A GRE S A RUM - BUL", "A SER S A RUM - BUL", "A SEV - RUM"), Arrays.asList("TURKEY", "A BUL - RUM", "F BLA S A BUL - RUM", "RUSSIA", "A SEV - RUM")),
    EXO18(Arrays.asList("GERMANY", "A PRU - WAR", "A SIL S A PRU - WAR", "RUSSIA", "A WAR H", "A BOH - SIL"), Arrays.asList("GERMANY", "A PRU - WAR", "A SIL S A PRU - WAR", "RUSSIA", "A WAR H")),
    EXO19(Arrays.asList("GERMANY", "A PRU - WAR", "A SIL S A PRU - WAR", "RUSSIA", "A WAR - SIL"), Arrays.asList("GERMANY", "A PRU - WAR", "RUSSIA", "A WAR - SIL")),
    EXO20(Arrays.asList("GERMANY", "A BER - PRU", "A SIL S A BER - PRU", "RUSSIA", "A PRU - SIL", "A WAR S A PRU - SIL", "F BAL - PRU"), Arrays.asList("GERMANY", "A BER - PRU", "A SIL S A BER - PRU", "RUSSIA", "F BAL - PRU")),
    EXO21(Arrays.asList("GERMANY", "A BER H", "A MUN - SIL", "RUSSIA", "A PRU - BER", "A SIL S A PRU - BER", "A BOH - MUN", "A TYR S A BOH - MUN"), Arrays.asList("GERMANY", "A BER H", "RUSSIA", "A PRU - BER", "A SIL S A PRU - BER", "A BOH - MUN", "A TYR S A BOH - MUN")),

    EXO22(Arrays.asList("ENGLAND", "A LON - NWY VIA CONVOY", "F NTH C A LON - NWY"), Collections.<String>emptyList()),
    EXO23(Arrays.asList("ENGLAND", "A LON - TUN VIA CONVOY", "F ENG C A LON - TUN", "F MID C A LON - TUN", "FRANCE", "F WES C English A LON - TUN"), Collections.<String>emptyList()),
    EXO24(Arrays.asList("FRANCE", "A SPA - NAP VIA CONVOY", "F GOL C A SPA - NAP", "F TYN C A SPA - NAP", "ITALY", "F ION - TYN", "F TUN S F ION - TYN"), Arrays.asList("FRANCE", "A SPA - NAP VIA CONVOY", "F GOL C A SPA - NAP", "F TYN C A SPA - NAP")),
    EXO25(Arrays.asList("FRANCE", "A PAR - BUR", "A MAR S A PAR - BUR", "A BUR H"), Arrays.asList("FRANCE", "A PAR - BUR", "A BUR H")),
    EXO26(Arrays.asList("FRANCE", "A PAR - BUR", "A BUR - MAR", "GERMANY", "A RUH S French A PAR - BUR", "ITALY", "A MAR - BUR"), Arrays.asList("FRANCE", "A PAR - BUR", "A BUR - MAR", "ITALY", "A MAR - BUR")),
    EXO27(Arrays.asList("AUSTRIA", "A SER - BUD", "A VIE - BUD"), Collections.<String>emptyList()),
    EXO28(Arrays.asList("AUSTRIA", "A SER - BUD", "A VIE - BUD", "RUSSIA", "A GAL S Austria A SER - BUD"), Arrays.asList("AUSTRIA", "A SER - BUD", "A VIE - BUD")),
    EXO29(Arrays.asList("ENGLAND", "A LON - BEL VIA CONVOY", "F NTH C A LON - BEL", "FRANCE", "A BEL - LON VIA CONVOY", "F ENG C A BEL - LON"), Arrays.asList("ENGLAND", "A LON - BEL VIA CONVOY", "F NTH C A LON - BEL")),
    EXO30(Arrays.asList("ENGLAND", "A LON - BEL VIA CONVOY", "F ENG C A LON - BEL", "F NTH C A LON - BEL", "FRANCE", "F BRE - ENG", "F IRI S F BRE - ENG"), Arrays.asList("ENGLAND", "A LON - BEL VIA CONVOY", "F ENG C A LON - BEL", "FRANCE", "F BRE - ENG", "F IRI S F BRE - ENG")),
    EXO31(Arrays.asList("FRANCE", "A TUN - NAP VIA CONVOY", "F TYN C A TUN - NAP", "ITALY", "F ROM - TYN", "F NAP S F ROM - TYN"), Arrays.asList("ITALY", "F ROM - TYN", "F NAP S F ROM - TYN")),
    EXO32(Arrays.asList("FRANCE", "A TUN - NAP VIA CONVOY", "F TYN C A TUN - NAP", "F ION C A TUN - NAP", "ITALY", "F ROM - TYN", "F NAP S F ROM - TYN"), Arrays.asList("FRANCE", "A TUN - NAP VIA CONVOY", "F TYN C A TUN - NAP", "ITALY", "F ROM - TYN", "F NAP S F ROM - TYN"));

    // listes des ordres attendus et affichés en binaire
    private final List<Number> _ordresAttendusBin;
    private final List<Number> _ordresAffichesBin;
    
    TutoDonneesExoE(List<String> ordresAttendus, List<String> ordresAffiches) {

      // The text is converted once per constant, when the enum is initialised, using the classic
      // map.
      ParserDiploTexte pdt = new ParserDiploTexte(ConspiracyCarteFactory.getCarte(TypeCarteE.CLASSIC));
      
      _ordresAttendusBin = pdt.conversionOrdre(ordresAttendus, false);
      _ordresAffichesBin = pdt.conversionOrdre(ordresAffiches, false);
    }
    
    public List<Number> getOrdresAttendus() {
      return _ordresAttendusBin;
    }
    
    public List<Number> getOrdresAffiches() {
      return _ordresAffichesBin;
    }
  }
  
  private class TutoList extends ArrayList<Number> {
    private static final long serialVersionUID = -22464182796325268L;

    /**
     * Compares by intValue, so an Integer and a Long holding the same order count as equal;
     * ArrayList's default contains uses equals and would reject them across types.
     */
    @Override
    public boolean contains(Object o) {
      boolean ret = false;
      
      // test de l'ordre, pas l'objet
      if (o instanceof Number) {
        for (Number t : this) {
          if (t.intValue() == ((Number)o).intValue()) {
            ret = true;
          }
        }
      }
      
      return ret;
    }
  }
}
