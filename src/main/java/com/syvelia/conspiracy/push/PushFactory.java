package com.syvelia.conspiracy.push;

import static com.syvelia.conspiracy.push.PushConst.*;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

// Classe servant à creer les push à partir de donnée textuelle
public class PushFactory {
    
    // recherche d'une valeur dans une liste 
    private static String getValues(Set<String> keys, List<String> values, String key) {
        // Keys and values are paired by position. Iterating the set must yield keys in the same
        // order as the values list, as with a map's keySet() and values() taken together. Returns
        // null when the key is absent.
        int cpt = 0;
        for(String l : keys) {
            if(key.equals(l)) {
                return values.get(cpt);
            }
            ++cpt;
        }
        return null;
    }
    
//-----------------------------------------------------------------------------
    
    // Creation d'une instance de push à partir des paramètres reçus
    public static PushConspiracy creationPush(Set<String> keys, List<String> values) {
        PushConspiracy push = null;
        try {
            // lecture version
            String strVal = getValues(keys, values, PUSH_NO_VERSION);
            // A missing key gives null, and Integer.valueOf(null) throws NumberFormatException.
            // That ends in the catch below with a null result.
            int version = Integer.valueOf(strVal);
            
            // lecture type du message
            strVal = getValues(keys, values, PUSH_MSG_TYPE);
            int typeMsg = Integer.valueOf(strVal);
            
            // lecture de la date du push
            strVal = getValues(keys, values, PUSH_DATE);
            int date = Integer.valueOf(strVal);

            // recherche nb d'elements presents dans le message
            strVal = getValues(keys, values, PUSH_NB_ELEM);
            // Also bounds the loop below. With nbElem 0 the element list stays empty.
            int nbElem = Integer.valueOf(strVal);
            
            // lecture de chaque element du push (elem1, elem2, ...)
            List<String> elemList = new ArrayList<>();
            for(int i = 0; i < nbElem; ++i) {
                // Element keys are 1-based, so index i reads "elem" + (i+1). An absent element is
                // added as null, and the concrete class decides whether that fails.
                strVal = getValues(keys, values, PUSH_PREFIX_ELEM + (i+1));
                elemList.add(strVal);
            }
            
            // creation du push concret suivant le type de notif
            if (version == PUSH_VERSION && typeMsg >= 0 && typeMsg < PushMsgType.values().length) {
                switch (PushMsgType.values()[typeMsg]) {
                    case UPDATE_APPLI_DISPO :
                        // This type carries no elements, so the list is not passed.
                        push = new PushUpdateAppli(date);
                        break;
                    case TEST :
                        push = new PushTest(date, elemList);
                        break;
                    case ETAT_PARTIE :
                        push = new PushEtatPartie(date, elemList);
                        break;
                    case EVENT_PARTIE :
                        push = new PushEventPartie(date, elemList);
                        break;
                    case PARTIE_RESOLUTION :
                        push = new PushResolution(date, elemList);
                        break;
                    case NOUVEAU_MSG :
                        push = new PushNouveauMessage(date, elemList);
                        break;
                    case INVITATION :
                        push = new PushInvitation(date, elemList);
                        break;
                    case MAJ_SILENCIEUSE :
                        push = new PushMajSilencieuse(date, elemList);
                        break;
                    case INFORMATION_MSG :
                        push = new PushInformationMsg(date, elemList);
                        break;
                    case ETAT_INSCRIPTION :
                        push = new PushEtatInscription(date, elemList);
                        break;
                    case NOTIF_ADMIN :
                        push = new PushNotifAdministration(date, elemList);
                        break;
                }
            }
        } catch(Exception e) {
            // en cas d'erreur, le push ne peut etre créé
        }
        
        return push;
    }
}
