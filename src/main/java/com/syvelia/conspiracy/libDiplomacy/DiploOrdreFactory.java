/*
 * Turns a binary-encoded order into the matching DiploOrdre subclass for one map. The constructor
 * fetches the codec for that map once. Both creation methods use it to read the order type from
 * the number, then pass the map, the raw number and the case list to the chosen subclass.
 * creerOrdre builds an unresolved order, while creerOrdreResolu also passes a result byte.
 */
package com.syvelia.conspiracy.libDiplomacy;

import com.syvelia.conspiracy.libDiplomacy.carte.AConspiracyCarte;
import com.syvelia.conspiracy.libDiplomacy.carte.DiploConst;
import com.syvelia.conspiracy.libDiplomacy.data.ACodageBinaire;
import com.syvelia.conspiracy.libDiplomacy.data.CodageBinFactory;

import java.util.List;

public class DiploOrdreFactory {
private AConspiracyCarte _carte = null;
private ACodageBinaire _codeur = null;

  /**
   * The codec is fetched once here and reused by every later call, so all orders built by this
   * factory are decoded against the same map.
   */
  DiploOrdreFactory(AConspiracyCarte pCarte) {
    _carte = pCarte;
    _codeur = CodageBinFactory.getCodeur(_carte);
  }

  public DiploOrdre creerOrdre(Number pOrdreBin, List<DiploCase> pCases) {
    DiploOrdre ordre = null;
    // Reading the constants through dtOrdre is static access, so a null type does not throw here.
    // If the type matches no branch, no constructor runs and null is returned, so callers must
    // check the result.
    DiploConst.OrdreEnum dtOrdre = _codeur.extractTypeOrdre(pOrdreBin);
         if (dtOrdre == dtOrdre.attaquer)    ordre = new DiploOrdreAttaquer(_carte, pOrdreBin, pCases);
    else if (dtOrdre == dtOrdre.suppAtt)     ordre = new DiploOrdreSuppAttaquer(_carte, pOrdreBin, pCases);
    else if (dtOrdre == dtOrdre.suppTen)     ordre = new DiploOrdreSuppTenir(_carte, pOrdreBin, pCases);
    else if (dtOrdre == dtOrdre.tenir)       ordre = new DiploOrdreTenir(_carte, pOrdreBin, pCases);
    else if (dtOrdre == dtOrdre.convoyer)    ordre = new DiploOrdreConvoyer(_carte, pOrdreBin, pCases);
    else if (dtOrdre == dtOrdre.retraiter)   ordre = new DiploOrdreRetraiter(_carte, pOrdreBin, pCases);
    else if (dtOrdre == dtOrdre.disperser)   ordre = new DiploOrdreDisperser(_carte, pOrdreBin, pCases);
    else if (dtOrdre == dtOrdre.creer)       ordre = new DiploOrdreCreer(_carte, pOrdreBin, pCases);
    else if (dtOrdre == dtOrdre.detruire)    ordre = new DiploOrdreDetruire(_carte, pOrdreBin, pCases);
    else if (dtOrdre == dtOrdre.transformer) ordre = new DiploOrdreTransformer(_carte, pOrdreBin, pCases);
    return ordre;
  }

  public DiploOrdre creerOrdreResolu(Number pOrdreBin, byte pResultat, List<DiploCase> pCases) {
    DiploOrdre ordre = null;
    // Same dispatch as creerOrdre, except that each order also receives pResultat. The hold order
    // has only a three-argument constructor, which sets its own result to 0.
    DiploConst.OrdreEnum dtOrdre = _codeur.extractTypeOrdre(pOrdreBin);
         if (dtOrdre == dtOrdre.attaquer)    ordre = new DiploOrdreAttaquer(_carte, pOrdreBin, pResultat, pCases);
    else if (dtOrdre == dtOrdre.suppAtt)     ordre = new DiploOrdreSuppAttaquer(_carte, pOrdreBin, pResultat, pCases);
    else if (dtOrdre == dtOrdre.suppTen)     ordre = new DiploOrdreSuppTenir(_carte, pOrdreBin, pResultat, pCases);
    else if (dtOrdre == dtOrdre.tenir)       ordre = new DiploOrdreTenir(_carte, pOrdreBin, pCases);
    else if (dtOrdre == dtOrdre.convoyer)    ordre = new DiploOrdreConvoyer(_carte, pOrdreBin, pResultat, pCases);
    else if (dtOrdre == dtOrdre.retraiter)   ordre = new DiploOrdreRetraiter(_carte, pOrdreBin, pResultat, pCases);
    else if (dtOrdre == dtOrdre.disperser)   ordre = new DiploOrdreDisperser(_carte, pOrdreBin, pResultat, pCases);
    else if (dtOrdre == dtOrdre.creer)       ordre = new DiploOrdreCreer(_carte, pOrdreBin, pResultat, pCases);
    else if (dtOrdre == dtOrdre.detruire)    ordre = new DiploOrdreDetruire(_carte, pOrdreBin, pResultat, pCases);
    else if (dtOrdre == dtOrdre.transformer) ordre = new DiploOrdreTransformer(_carte, pOrdreBin, pResultat, pCases);
    return ordre;
  }
}
