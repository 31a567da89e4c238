/*
 * Packs an order into one 32-bit int, one byte per field, and decodes it back to enums or text.
 * Each codeOrdreOctet method returns an int whose other three bytes are all ones, so a caller
 * starts from 0xFFFFFFFF and ANDs the pieces together. A byte that is never written, or that gets
 * null input, stays 0xFF. Byte 0 holds the empire and order type, byte 1 the first province and
 * the unit flag, byte 2 the second province and the convoy flag, and byte 3 the third province.
 */
package com.syvelia.conspiracy.libDiplomacy.utile;

import static com.syvelia.conspiracy.libDiplomacy.DiploConst.NB_NUM_PROVINCES;

import com.syvelia.conspiracy.libDiplomacy.DiploConst.EmpireEnum;
import com.syvelia.conspiracy.libDiplomacy.DiploConst.NumProvince;
import com.syvelia.conspiracy.libDiplomacy.DiploConst.OrdreEnum;
import com.syvelia.conspiracy.libDiplomacy.DiploConst.UniteEnum;

/**
 * Contient les methodes pour la conversion binaire des ordres et vice versa
 */
public class CodeOrdreBin {
    // L'empire est encode sur les 4 bits de poids fort du premier octet
    private static final int _shiftEmpire = 4;
    // Les provinces sur les 3 octets suivants
    // Shift 0
    private static final int _shiftProvince1 = 8;
    // Shift 1
    private static final int _shiftProvince2 = 16;
    // Shift 2
    private static final int _shiftProvince3 = 24;

    // Pour l'attaque : 1 si attaque de la province de destination via un convoi
    private static final int valViaConvoi = 1 << 23;
    // Encodage de l'unite
    private static final int shiftUnite = 15;
    
    /**
     * Empire number 2 with order number 3 gives 0x23 in byte 0, returned as 0xFFFFFF23; each
     * number keeps only its low four bits, so values above 15 wrap.
     */
    public static int codeOrdreOctet1(EmpireEnum empire, OrdreEnum typeOrdre) {
        return (((empire.getNum() << _shiftEmpire) & 0xF0) + (typeOrdre.getNum() & 0x0F)) | 0xFFFFFF00;
    }
    
    /**
     * The province goes in bits 8-14 and the unit number lands at bit 15, e.g. province 5 with
     * unit 1 gives 0x8500, returned as 0xFFFF85FF; if either argument is null the result is all
     * ones and byte 1 stays 0xFF.
     */
    public static int codeOrdreOctet2(UniteEnum typeUnite, NumProvince province) {
        return ((typeUnite != null && province != null) ? (0xFFFF00FF | (((province.getNum() << _shiftProvince1) + (typeUnite.getNum() << shiftUnite)) & 0xFF00)) : 0xFFFFFFFF);
    }
    
    /**
     * The second province takes bits 16-22 and bit 23 marks an attack via convoy; a null province
     * returns all ones, so the flag is dropped as well.
     */
    public static int codeOrdreOctet3(NumProvince secondeProvince, boolean viaConvoi) {
        return ((secondeProvince != null) ? (0xFF00FFFF | (((viaConvoi ? valViaConvoi : 0x0) + (secondeProvince.getNum() << _shiftProvince2)) & 0xFF0000)) : 0xFFFFFFFF);
    }

    public static int codeOrdreOctet3(NumProvince secondeProvince) {
        return codeOrdreOctet3(secondeProvince, false);
    }
    
    public static int codeOrdreOctet4(NumProvince troisiemeProvince) {
        return ((troisiemeProvince != null) ? (((0x00FFFFFF | ((troisiemeProvince.getNum() << _shiftProvince3)) & 0xFF000000))) : 0xFFFFFFFF);
    }
    
    /**
     * Only bit 15 is tested, so the all-ones failure code decodes as flotte.
     */
    public static UniteEnum extractTypeUnite(int codeOrdre) {
        return ((codeOrdre & (1 << shiftUnite)) == 0) ? UniteEnum.armee : UniteEnum.flotte;
    }
    
    /**
     * Indexes values() with the high nibble of byte 0; a nibble beyond the enum size throws
     * ArrayIndexOutOfBoundsException.
     */
    public static EmpireEnum extractEmpire(int codeOrdre) {
        return EmpireEnum.values()[(codeOrdre >> _shiftEmpire) & 0x0F];
    }
    
    /**
     * All ones is the failure code of ParserOrdreTexte.convertOrdre and yields null; any other
     * code indexes values() with its low nibble.
     */
    public static OrdreEnum extractTypeOrdre(int codeOrdre) {
        return (codeOrdre != 0xFFFFFFFF) ? OrdreEnum.values()[(codeOrdre & 0x0F)] : null;
    }
    
    public static boolean isAttaqueConvoyee(int codeOrdre) {
        return ((OrdreEnum.attaquer.ordinal() == (codeOrdre & 0x0F)) && ((codeOrdre & valViaConvoi) != 0x0));
    }
    
    /**
     * numSemiProvince 0, 1 or 2 selects byte 1, 2 or 3 (shift 8, 16 or 24); the 0x7F mask drops
     * the unit, convoy or sign bit, and numbers at or above NB_NUM_PROVINCES give null.
     */
    public static NumProvince extractNumProvince(int codeOrdre, int numSemiProvince) {
        int numProvince = (codeOrdre >> ((numSemiProvince+1) * 8)) & 0x7F;
        return (numProvince < NB_NUM_PROVINCES) ? NumProvince.values()[numProvince] : null;
    }

    public static String convertBin2Txt(int codeOrdre) {
        String messageRetour = "Erreur : ordre incorrect";
        OrdreEnum type = extractTypeOrdre(codeOrdre);
        UniteEnum unite = extractTypeUnite(codeOrdre);
        NumProvince province1 = extractNumProvince(codeOrdre, 0);
        NumProvince province2 = extractNumProvince(codeOrdre, 1);
        NumProvince province3 = extractNumProvince(codeOrdre, 2);
        // An unknown type or a missing first province keeps the initial error text; an attack with
        // no second province falls through every branch to the final else and reports the raw
        // code.
        if (type != null && unite != null && province1 != null) {
            if (type == OrdreEnum.attaquer && province2 != null) {
                messageRetour = unite.getNom() + " " + province1.getNom() + " - " + province2.getNom() + 
                        (isAttaqueConvoyee(codeOrdre) ? " via convoy" : "");
            } else if (type == OrdreEnum.suppAtt) {
                messageRetour = unite.getNom() + " " + province1.getNom() + " S " + province2.getNom() + " - " + province3.getNom();
            } else if (type == OrdreEnum.suppTen) {
                messageRetour = unite.getNom() + " " + province1.getNom() + " S " + province2.getNom();
            } else if (type == OrdreEnum.tenir) {
                messageRetour = unite.getNom() + " " + province1.getNom() + " H";
            } else if (type == OrdreEnum.convoyer) {
                messageRetour = unite.getNom() + " " + province1.getNom() + " C " + province2.getNom() + " - " + province3.getNom();
            } else if (type == OrdreEnum.retraiter) {
                messageRetour = unite.getNom() + " " + province1.getNom() + " R " + province2.getNom();
            } else if (type == OrdreEnum.disperser) {
                messageRetour = unite.getNom() + " " + province1.getNom() + " A";
            } else if (type == OrdreEnum.creer) {
                messageRetour = "+ " + unite.getNom() + " " + province1.getNom();
            } else if (type == OrdreEnum.detruire) {
                messageRetour = "- " + unite.getNom() + " " + province1.getNom();
            } else {
                messageRetour = "Erreur : ordre incorrecte : " + codeOrdre;
            }
        }
        return messageRetour;
    }

    /**
     * Appends one label per set bit, from 0x01 up to 0x10, e.g. 0x05 gives ";(Invalide);(Echec)"
     * and zero gives an empty string; these are the bits that ParserOrdreTexte.convertResol sets.
     */
    public static String convertResolBin2Txt(int codeResolution) {
        String messageRetour = "";
        if ((codeResolution & 0x01) != 0x0) {
            messageRetour += ";(Invalide)";
        }
        if ((codeResolution & 0x02) != 0x0) {
            messageRetour += ";(Coupe)";
        }
        if ((codeResolution & 0x04) != 0x0) {
            messageRetour += ";(Echec)";
        }
        if ((codeResolution & 0x08) != 0x0) {
            messageRetour += ";(Delogee)";
        }
        if ((codeResolution & 0x10) != 0x0) {
            messageRetour += ";(Detruite)";
        }
        return messageRetour;
    }
}
