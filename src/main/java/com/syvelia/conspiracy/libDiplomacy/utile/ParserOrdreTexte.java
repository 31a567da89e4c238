/*
 * Turns a text file of orders into the packed int codes of CodeOrdreBin. lectureFichierTxt loads
 * the non-empty lines in upper case. conversion splits each line at its first ';' into a command
 * and a resolution, and keeps a current empire from line to line: a one-word command sets it, and
 * later commands become orders for it. convertOrdre builds each code from CodeOrdreBin byte
 * pieces, and convertResol turns the resolution text into flag bits. The lookup helpers throw when
 * nothing matches, which convertOrdre turns into the failure code -1.
 */
package com.syvelia.conspiracy.libDiplomacy.utile;

import static com.syvelia.conspiracy.libDiplomacy.utile.CodeOrdreBin.codeOrdreOctet1;
import static com.syvelia.conspiracy.libDiplomacy.utile.CodeOrdreBin.codeOrdreOctet2;
import static com.syvelia.conspiracy.libDiplomacy.utile.CodeOrdreBin.codeOrdreOctet3;
import static com.syvelia.conspiracy.libDiplomacy.utile.CodeOrdreBin.codeOrdreOctet4;

import com.syvelia.conspiracy.conteneur.ConspiracyConst.PhaseJeuEnum;
import com.syvelia.conspiracy.libDiplomacy.DiploConst.EmpireEnum;
import com.syvelia.conspiracy.libDiplomacy.DiploConst.NumProvince;
import com.syvelia.conspiracy.libDiplomacy.DiploConst.OrdreEnum;
import com.syvelia.conspiracy.libDiplomacy.DiploConst.Province;
import com.syvelia.conspiracy.libDiplomacy.DiploConst.UniteEnum;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ParserOrdreTexte {
    /**
     * Lis un fichier contenant tous les ordres
     * @param nomFichier chemin du fichier a lire
     * @return les lignes non vides en majuscules, ou null si le fichier est introuvable
     */
    public static List<String> lectureFichierTxt(String nomFichier) {
        BufferedReader lecteur = null;
        List<String> listeString = null;
        // A missing file gives null, while a read error after opening returns the lines read so
        // far; the reader is closed here and again in finally, and errors from close are ignored.
        try {
            lecteur = new BufferedReader(new InputStreamReader(new FileInputStream(nomFichier)));
            listeString = new ArrayList<String>();
            String ligne = null;
            while ((ligne = lecteur.readLine()) != null) {
                if (ligne.length() > 0) {
                    // Upper-casing matches rechercheProvince and rechercheNumProvince, which
                    // compare against upper-cased enum names.
                    listeString.add(ligne.toUpperCase());
                }
            }
            lecteur.close();
        } catch (FileNotFoundException e) {
            listeString = null;
            if (lecteur != null) {
                try {
                    lecteur.close();
                } catch (IOException e1) {}
            }
        } catch (IOException e) {
            if (lecteur != null) {
                try {
                    lecteur.close();
                } catch (IOException e1) {}
            }
        } finally {
            if (lecteur != null) {
                try {
                    lecteur.close();
                } catch (IOException e) {}
            }
        }
        return listeString;
    }
    
    public static int[] conversion(List<String> listeOrdres) {
        return conversion(listeOrdres, null);
    }
    
    /**
     * The result holds all orders grouped by empire in EmpireEnum order, then their resolutions in
     * the same order, so with n orders the resolution of order i sits at index i + n.
     */
    public static int[] conversion(List<String> listeOrdres, List<Province> listeStandoff) {
        Map<EmpireEnum, List<Integer>> mapOrdre = new HashMap<EmpireEnum, List<Integer>>();
        Map<EmpireEnum, List<Integer>> mapResol = new HashMap<EmpireEnum, List<Integer>>();
        for (EmpireEnum currEmpire : EmpireEnum.values()) {
            mapOrdre.put(currEmpire, new ArrayList<Integer>());
            mapResol.put(currEmpire, new ArrayList<Integer>());
        }
        int nbOrdres = 0;
        EmpireEnum empire = null;
        nouvelleResolution:
        for (String ordreTxt : listeOrdres) {
            String commande = extraitCommande(ordreTxt);
            String resolution = extraitResolution(ordreTxt);
            if (commande == null) {
                continue nouvelleResolution;
            }
            // An empty command marks a standoff line: when a list is given, the text after ';'
            // must be exactly an upper-cased province name, and an unknown name is dropped by the
            // empty catch.
            if ("".equals(commande)) {
                if ((listeStandoff == null) || ("".equals(resolution))) {
                    continue nouvelleResolution;
                }
                try {
                    Province standoffProv = rechercheProvince(resolution);
                    if (standoffProv != null) {
                        listeStandoff.add(standoffProv);
                    }
                } catch (Exception e) {}
                continue nouvelleResolution;
            }
            List<String> elemCommande = parseCommande(commande);
            // An unknown one-word name sets empire to null, so the orders that follow are skipped
            // until a known empire appears.
            if (elemCommande.size() == 1) {
                //Nom d'empire seul ?
                empire = rechercheEmpire(elemCommande.get(0));
                continue nouvelleResolution;
            }
            if (empire == null) {
                //On a un ordre mais aucune empire associee !
                continue nouvelleResolution;
            }
            mapOrdre.get(empire).add(convertOrdre(empire, elemCommande));
            // A line with no ';' gets resolution 0; a failed order still takes a slot with code
            // -1, which keeps orders and resolutions aligned.
            mapResol.get(empire).add((resolution != null) ? convertResol(resolution) : 0);
            nbOrdres++;
        }
        
        
        int idOrdre = 0;
        // Two slots per order: one for its code and one for its resolution.
        int[] ordreBin = new int[nbOrdres * 2];
        for (EmpireEnum currEmpire : EmpireEnum.values()) {
            for (int currBin : mapOrdre.get(currEmpire)) {
                ordreBin[idOrdre++] = currBin;
            }
        }
        for (EmpireEnum currEmpire : EmpireEnum.values()) {
            for (int currBin : mapResol.get(currEmpire)) {
                ordreBin[idOrdre++] = currBin;
            }
        }
        return ordreBin;
    }
    
    /**
     * Without ';' the whole text is the command and extraitResolution returns null; a leading ';'
     * gives an empty command.
     */
    public static String extraitCommande(String texte) {
        return ((texte != null) && (-1 != texte.indexOf(';'))) ? texte.substring(0, texte.indexOf(';')) : texte;
    }
    
    public static String extraitResolution(String texte) {
        return ((texte != null) && (-1 != texte.indexOf(';'))) ? texte.substring(texte.indexOf(';') + 1) : null;
    }
    
    /**
     * Splits on spaces and skips runs of them, e.g. "X  Y Z" gives [X, Y, Z]. The continue in the
     * do-while jumps to the loop test, so leading spaces only advance idDeb. A string of only
     * spaces gives an empty list, and an empty string gives one empty token. A trailing space ends
     * the loop with idDeb at the length, so no empty token is added.
     */
    public static List<String> parseCommande(String commande) {
        List<String> elem = new ArrayList<String>();
        int idDeb = 0;
        int idSpace;
        int tailleCommande = commande.length();
        do {
            idSpace =commande.indexOf(" ", idDeb);
            if (idSpace == idDeb) {
                idDeb++;
                continue;
            }
            if (idSpace != -1) {
                elem.add(commande.substring(idDeb, idSpace));
                idDeb = idSpace + 1;
            } else {
                // Fin de la chaine
                elem.add(commande.substring(idDeb));
            }
        } while ((idDeb != tailleCommande) && (idSpace != -1));
        return elem;
    }
      
    /**
     * Counts phases since 1900 as the season ordinal plus (annee - 1900) times the phase count,
     * e.g. ordinal 1 in 1901 with 3 phases gives 4. An unknown season counts as ordinal 0, and a
     * non-numeric year throws NumberFormatException.
     */
    public static int recherchePhase(String saison, String annee) {
        int indexPhase = 0 ;
        for (PhaseJeuEnum currSaison : PhaseJeuEnum.values()) {
            if (saison.equals(currSaison.toString())) {
                indexPhase = currSaison.ordinal();
                break;
            }
        }
        indexPhase += (Integer.parseInt(annee) - 1900) * PhaseJeuEnum.values().length;
        return indexPhase;
    }
    
    /**
     * Case-sensitive match on getNom(); null on no match is what lets conversion clear the current
     * empire.
     */
    public static EmpireEnum rechercheEmpire(String commande) {
        EmpireEnum empireCommande = null;
        for (EmpireEnum empire : EmpireEnum.values()) {
            if (commande.equals(empire.getNom())) {
                empireCommande = empire;
                break;
            }
        }
        return empireCommande;
    }

    /**
     * Throws a bare Exception on no match, which convertOrdre catches and turns into -1.
     */
    public static UniteEnum rechercheUnite(String commande) throws Exception {
        UniteEnum uniteCommande;
        if (commande.equals(UniteEnum.armee.getNom())) {
            uniteCommande = UniteEnum.armee;
        } else if (commande.equals(UniteEnum.flotte.getNom())) {
            uniteCommande = UniteEnum.flotte;
        } else {
            throw new Exception();
        }
        return uniteCommande;
    }

    /**
     * The argument must already be upper case, since it is compared with the upper-cased enum
     * name; no match throws.
     */
    public static Province rechercheProvince(String commande) throws Exception {
        Province provCommande = null;
        for (Province prov : Province.values()) {
            if (commande.equals(prov.getNom().toUpperCase())) {
                provCommande = prov;
                break;
            }
        }
        if (provCommande == null) {
            throw new Exception();
        }
        return provCommande;
    }

    public static NumProvince rechercheNumProvince(String commande) throws Exception {
        NumProvince provCommande = null;
        for (NumProvince prov : NumProvince.values()) {
            if (commande.equals(prov.getNom().toUpperCase())) {
                provCommande = prov;
                break;
            }
        }
        if (provCommande == null) {
            throw new Exception();
        }
        return provCommande;
    }

    /**
     * Unwritten bytes stay 0xFF, and any lookup failure, index error or unknown form gives -1, the
     * all-ones code. Build and destroy lines give the order name first, then the unit and the
     * province. Every other line starts with unit then province, and the order type comes from the
     * keywords in the token list.
     */
    public static int convertOrdre(EmpireEnum empire, List<String> elemCommande) {
        int ordreBin = 0;
        final int decalageDefaut = 2;
        try {
            if (elemCommande.get(0).equals(OrdreEnum.creer.getNom())) {
                ordreBin = 0xFFFFFFFF;
                ordreBin &= codeOrdreOctet1(empire, OrdreEnum.creer);
                ordreBin &= codeOrdreOctet2(rechercheUnite(elemCommande.get(1)), rechercheNumProvince(elemCommande.get(2)));
            } else if (elemCommande.get(0).equals(OrdreEnum.detruire.getNom())) {
                ordreBin = 0xFFFFFFFF;
                ordreBin &= codeOrdreOctet1(empire, OrdreEnum.detruire);
                ordreBin &= codeOrdreOctet2(rechercheUnite(elemCommande.get(1)), rechercheNumProvince(elemCommande.get(2)));
            } else {
                ordreBin = 0xFFFFFFFF;
                ordreBin &= codeOrdreOctet2(rechercheUnite(elemCommande.get(0)), 
                        rechercheNumProvince(elemCommande.get(1)));
                // Support is tested before attack because a supported move also contains the
                // attack keyword. A supported move uses the third-to-last and last tokens: [unit,
                // P1, sup, unit2, P2, att, P3] of size 7 gives P2 at index 4 and P3 at index 6.
                if (elemCommande.contains(OrdreEnum.suppAtt.getNom())) {
                    if (elemCommande.contains(OrdreEnum.attaquer.getNom())) {
                        ordreBin &= codeOrdreOctet1(empire, OrdreEnum.suppAtt);
                        ordreBin &= codeOrdreOctet3(rechercheNumProvince(elemCommande.get(elemCommande.size()-3)));
                        ordreBin &= codeOrdreOctet4(rechercheNumProvince(elemCommande.get(elemCommande.size()-1)));
                    } else {
                        // Si le dernier element ne fait qu'un caractere, la province soutenue est l'avant-derniere
                        final int decalage = (elemCommande.get(elemCommande.size()-1).length() != 1) ? 1 : decalageDefaut;
                        // For [unit, P1, sup, unit2, P2] decalage is 1 and picks P2; if a
                        // one-character token is appended, decalage 2 picks P2 again.
                        ordreBin &= codeOrdreOctet1(empire, OrdreEnum.suppTen);
                        ordreBin &= codeOrdreOctet3(rechercheNumProvince(elemCommande.get(elemCommande.size()-decalage)));
                    }
                } else if (elemCommande.contains(OrdreEnum.convoyer.getNom())) {
                    // As with a supported move, the convoyed unit's province is third-to-last and
                    // its destination is last.
                    ordreBin &= codeOrdreOctet1(empire, OrdreEnum.convoyer);
                    ordreBin &= codeOrdreOctet3(rechercheNumProvince(elemCommande.get(elemCommande.size()-3)));
                    ordreBin &= codeOrdreOctet4(rechercheNumProvince(elemCommande.get(elemCommande.size()-1)));
                } else if (elemCommande.contains(OrdreEnum.retraiter.getNom())) {
                    ordreBin &= codeOrdreOctet1(empire, OrdreEnum.retraiter);
                    ordreBin &= codeOrdreOctet3(rechercheNumProvince(elemCommande.get(elemCommande.size()-1)));
                } else if (elemCommande.contains(OrdreEnum.attaquer.getNom())) {
                    // Ordre d'attaque
                    ordreBin &= codeOrdreOctet1(empire, OrdreEnum.attaquer);
                    // More than four tokens is accepted only when the last token is CONVOY; the
                    // destination is then third-to-last, e.g. [unit, P1, att, P2, x, CONVOY] picks
                    // P2 and sets bit 23. Four or fewer tokens take the last token as the
                    // destination.
                    if (elemCommande.size() > 4) {
                        if (elemCommande.get(elemCommande.size()-1).equals("CONVOY")) {
                            boolean viaCvy = true;
                            ordreBin &= codeOrdreOctet3(rechercheNumProvince(elemCommande.get(elemCommande.size()-3)), viaCvy);
                        } else {
                            throw new Exception();
                        }
                    } else {
                        ordreBin &= codeOrdreOctet3(rechercheNumProvince(elemCommande.get(elemCommande.size()-1)));
                    }
                } else {
                    // Hold and disband need exactly three tokens with the order name third;
                    // anything else gets the failure code.
                    if (elemCommande.size() == 3) {
                        if (elemCommande.get(2).equals(OrdreEnum.tenir.getNom())) {
                            // Ordre de tenir
                            ordreBin &= codeOrdreOctet1(empire, OrdreEnum.tenir);
                        } else if (elemCommande.get(2).equals(OrdreEnum.disperser.getNom())) {
                            // Ordre de dispersion
                            ordreBin &= codeOrdreOctet1(empire, OrdreEnum.disperser);
                        } else {
                            ordreBin = -1;
                        }
                    } else {
                        ordreBin = -1;
                    }
                }
            }
        } catch (Exception e) {
            // En cas de problemes
            ordreBin = -1;
        }
        return ordreBin;
    }
    
    /**
     * Lower-cases the text and sets one bit for each marker it contains, so several markers
     * combine and none gives 0; bits 0x01 to 0x10 are the ones labelled by
     * CodeOrdreBin.convertResolBin2Txt.
     */
    public static int convertResol(String resolution) {
        int resolBin= 0;
        if (resolution.toLowerCase().contains("invalide")) {
            resolBin |= 0x01;
        }
        if (resolution.toLowerCase().contains("coup\u00ef\u00bf\u00bd")) {
            resolBin |= 0x02;
        }
        if (resolution.toLowerCase().contains("\u00ef\u00bf\u00bdchec")) {
            resolBin |= 0x04;
        }
        if (resolution.toLowerCase().contains("delog\u00ef\u00bf\u00bde")) {
            resolBin |= 0x08;
        }
        if (resolution.toLowerCase().contains("d\u00ef\u00bf\u00bdtruite")) {
            resolBin |= 0x10;
        }
        return resolBin;
    }
}
