package com.syvelia.conspiracy.conteneur;

/**
 * Gère un identifiant Avatar
 */
public class AvatarDecoder {
    /**
     * Elément de l'Avatar
     */
    public enum AvatarItemE {
        /**
         * Each constant's ordinal indexes TAB_SHIFT, TAB_MASK and TAB_BUY. Reordering or inserting
         * a constant moves every field of an already stored avatar id. Fields are packed from bit
         * 0 upward: gender is the single bit 5, skin and hair colour are 4 bits wide (shifts 11
         * and 25), and ACCESSORY_L takes bits 59 to 63, filling all 64 bits.
         */
        ID_BACKGROUND,      // 5 bits : décor
        ID_GENDER,          // 1 bits : homme ou femme
        ID_CLOTHING,        // 5 bits
        ID_SKIN,            // 4 bits
        ID_HAT,             // 5 bits
        ID_HAIR,            // 5 bits
        ID_HAIR_COLOR,      // 4 bits
        ID_EYEBROW,         // 5 bits
        ID_EYE,             // 5 bits
        ID_NOSE,            // 5 bits
        ID_MOUTH,           // 5 bits
        ID_BEARD,           // 5 bits
        ID_ACCESSORY_H,     // 5 bits
        ID_ACCESSORY_L,     // 5 bits
    }

    // Décalage à appliquer pour trouver la partie de l'identifiant pour un élément donné
    private static int[] TAB_SHIFT = {0,5,6,11,15,20,25,29,34,39,44,49,54,59};

    // Masque à appliquer pour trouver la partie de l'identifiant pour un élément donné
    private static long[] TAB_MASK = {
            (31L         ),         // ID_BACKGROUND
            (32L         ),         // ID_GENDER
            (31L <<  6   ),         // ID_CLOTHING
            (15L << 11   ),         // ID_SKIN
            (31L << 15   ),         // ID_HAT
            (31L << 20   ),         // ID_HAIR
            (15L << 25   ),         // ID_HAIR_COLOR
            (31L << 29   ),         // ID_EYEBROW
            (31L << 34   ),         // ID_EYE
            (31L << 39   ),         // ID_NOSE
            (31L << 44   ),         // ID_MOUTH
            (31L << 49   ),         // ID_BEARD
            (31L << 54   ),         // ID_ACCESSORY_H
            (31L << 59   ),         // ID_ACCESSORY_L
    };

    /**
     * Table donnant, pour un élément donné, la valeur à partir de laquelle l'élément est payant : deux valeurs : <br>
     *     première valeur : seuil pour un homme <br>
     *     deuxième valeur : seuil pour une femme <br>
     *     -1 indique que l'élément est toujours gratuit
     */
    private static int[][] TAB_BUY =
            {
                    {-1,-1},         // ID_BACKGROUND          : toujours gratuit
                    {-1,-1},         // ID_GENDER              : toujours gratuit
                    {12,18},              // ID_CLOTHING
                    {-1,-1},         // ID_SKIN                : toujours gratuit
                    {20,9},               // ID_HAT
                    {10,13},              // ID_HAIR
                    {-1,-1},         // ID_HAIR_COLOR          : toujours gratuit
                    {6,10},               // ID_EYEBROW
                    {8,6},                // ID_EYE
                    {4,5},                // ID_NOSE
                    {3,10},               // ID_MOUTH
                    {16,-1},              // ID_BEARD
                    {5,5},                // ID_ACCESSORY_H
                    {8,8},                // ID_ACCESSORY_L
            };

    /**
     * L'identifiant de l'avatar, à déchiffrer
     */
    private long _idAvatar;

    /**
     * @param idAvatar l'identifiant de l'avatar, à déchiffrer
     */
    public AvatarDecoder(long idAvatar)
    {
        // The id is kept as given. No field is checked against the tables.
        _idAvatar = idAvatar;
    }

    /**
     * @return l'identifiant de l'avatar, déchiffré par la classe
     */
    public long getIdAvatar() { return _idAvatar; }

    /**
     * Extrait la valeur d'un item de l'avatar
     *
     * @param id l'élément de l'avatar à lire
     * @return la valeur associée à 'id'
     */
    private int extractItem(AvatarItemE id)
    {
        // The mask isolates the field before the shift, so neighbouring fields never leak into the
        // result.
        return (int) ((_idAvatar & TAB_MASK[id.ordinal()]) >> TAB_SHIFT[id.ordinal()]);
    }

    /**
     * Insere une valeur dans un item de l'avatar
     *
     * @param value la valeur à insérer
     * @param id l'élement de l'avatar à mettre à jour
     */
    private void insertItem(long value, AvatarItemE id)
    {
        // The field is cleared first, so bits of the previous value cannot survive the OR below.
        _idAvatar &= (~TAB_MASK[id.ordinal()]);
        // The value is masked after shifting, so out-of-range bits are dropped instead of spilling
        // into the next field. For example, setHat(33) stores 1, because 33 & 31 = 1.
        _idAvatar |= ((value << TAB_SHIFT[id.ordinal()]) & TAB_MASK[id.ordinal()]);
    }

    /**
     * @param id l'identifiant de l'item à tester
     * @param isMasculin true si masculin, false si féminin
     * @param value la valeur de l'item testé
     * @return true si l'item est payant, false si l'item est gratuit
     */
    public boolean isItemPayant(AvatarItemE id, boolean isMasculin, int value)
    {
        // Column 0 holds the male threshold and column 1 the female one.
        int limite = TAB_BUY[id.ordinal()][isMasculin ? 0 : 1];
        // -1 means always free. Otherwise any value at or above the threshold is paid. For
        // example, clothing for a man: 11 is free, 12 is paid.
        return ((limite != -1) && (value>=limite));
    }

    /**
     * @return true si c'est un Avatar payant (une ressource)
     */
    public boolean isAvatarPayant()
    {
        // Gender bit 0 is masculine, matching setGender(true), which writes 0.
        boolean isMasculin = (getGender()==0);
        // Background, gender, skin and hair colour have -1 in both columns, so they never make an
        // avatar paid.
        for(AvatarItemE id:AvatarItemE.values())
        {
            if(isItemPayant(id, isMasculin, extractItem(id)))
            {
                // The loop stops at the first paid item. The remaining items are not examined.
                return true;
            }
        }

        return false;
    }

    //
    // Accesseurs et mutateurs
    //

    public int getBackground() { return extractItem(AvatarItemE.ID_BACKGROUND); }
    public void setBackground(long id) { insertItem(id, AvatarItemE.ID_BACKGROUND); }
    public int getGender() { return extractItem(AvatarItemE.ID_GENDER); }
    /**
     * true stores 0 and false stores 1. getGender returns that raw bit, not a boolean.
     */
    public void setGender(boolean isMasculin) { insertItem(isMasculin ? 0 : 1, AvatarItemE.ID_GENDER); }
    public int getClothing() { return extractItem(AvatarItemE.ID_CLOTHING); }
    public void setClothing(long id) { insertItem(id, AvatarItemE.ID_CLOTHING); }
    public int getSkin() { return extractItem(AvatarItemE.ID_SKIN); }
    public void setSkin(long id) { insertItem(id, AvatarItemE.ID_SKIN); }
    public int getHat() { return extractItem(AvatarItemE.ID_HAT); }
    public void setHat(long id) { insertItem(id, AvatarItemE.ID_HAT); }
    public int getHair() { return extractItem(AvatarItemE.ID_HAIR); }
    public void setHair(long id) { insertItem(id, AvatarItemE.ID_HAIR); }
    public int getHairColor() { return extractItem(AvatarItemE.ID_HAIR_COLOR); }
    public void setHairColor(long id) { insertItem(id, AvatarItemE.ID_HAIR_COLOR); }
    public int getEyebrow() { return extractItem(AvatarItemE.ID_EYEBROW); }
    public void setEyebrow(long id) { insertItem(id, AvatarItemE.ID_EYEBROW); }
    public int getEye() { return extractItem(AvatarItemE.ID_EYE); }
    public void setEye(long id) { insertItem(id, AvatarItemE.ID_EYE); }
    public int getNose() { return extractItem(AvatarItemE.ID_NOSE); }
    public void setNose(long id) { insertItem(id, AvatarItemE.ID_NOSE); }
    public int getMouth() { return extractItem(AvatarItemE.ID_MOUTH); }
    public void setMouth(long id) { insertItem(id, AvatarItemE.ID_MOUTH); }
    public int getBeard() { return extractItem(AvatarItemE.ID_BEARD); }
    public void setBeard(long id) { insertItem(id, AvatarItemE.ID_BEARD); }
    public int getAccessoryH() { return extractItem(AvatarItemE.ID_ACCESSORY_H); }
    public void setAccessoryH(long id) { insertItem(id, AvatarItemE.ID_ACCESSORY_H); }
    public int getAccessoryL() { return extractItem(AvatarItemE.ID_ACCESSORY_L); }
    public void setAccessoryL(long id) { insertItem(id, AvatarItemE.ID_ACCESSORY_L); }
}
