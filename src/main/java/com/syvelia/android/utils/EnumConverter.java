/*
 * Maps single-bit flag values back to enum constants. A constant matches when the value equals 1
 * shifted left by its ordinal, so 4 selects ordinal 2. Zero, values with several bits set, and
 * bits past the last constant all return null.
 */
package com.syvelia.android.utils;

import com.syvelia.conspiracy.conteneur.ConspiracyConst;
import com.syvelia.conspiracy.libDiplomacy.carte.DiploConst;

public class EnumConverter {

    public static ConspiracyConst.LangueEnum getLanguage( int valLanguage) {
        ConspiracyConst.LangueEnum langue = null;

        for ( ConspiracyConst.LangueEnum value : ConspiracyConst.LangueEnum.values()) {
            if (valLanguage == (1 << value.ordinal())) {
                langue = value;
                break;
            }
        }

        return langue;
    }

    public static DiploConst.TypeCarteE getMap( int valMap) {
        DiploConst.TypeCarteE typeCarte = null;

        for ( DiploConst.TypeCarteAppliE value : DiploConst.TypeCarteAppliE.values()) {
            // Matching is done on TypeCarteAppliE ordinals, but the method returns that constant's
            // getCarte() map type.
            if ( valMap == (1 << value.ordinal())) {
                typeCarte = value.getCarte();
                break;
            }
        }

        return typeCarte;
    }

    public static DiploConst.GameDurationE getDuration( int valDuration) {
        DiploConst.GameDurationE gameDuration = null;

        for ( DiploConst.GameDurationE value : DiploConst.GameDurationE.values()) {
            if ( valDuration == (1 << value.ordinal())) {
                gameDuration = value;
                break;
            }
        }

        return gameDuration;
    }
}
