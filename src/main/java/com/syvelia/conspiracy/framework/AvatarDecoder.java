/*
 * Packs fourteen small avatar attributes into one 64-bit long and unpacks them again. Each
 * attribute has an index that picks a shift and a mask from two parallel tables. Every getter
 * passes its index to extractItem, and every setter passes its index to insertItem. Both work on
 * the single _idAvatar field, which the setters rewrite in place. So an instance can be built from
 * a stored id, edited, and its new id read back with getIdAvatar.
 */
package com.syvelia.conspiracy.framework;

public class AvatarDecoder {
	
	/**
	 * Indexes into TAB_SHIFT and TAB_MASK; each constant must equal the position of its field in
	 * both tables.
	 */
	private static int ID_BACKGROUND = 0;
	private static int ID_GENDER = 1;
	private static int ID_CLOTHING = 2;
	private static int ID_SKIN = 3;
	private static int ID_HAT = 4;
	private static int ID_HAIR = 5;
	private static int ID_HAIR_COLOR = 6;
	private static int ID_EYEBROW = 7;
	private static int ID_EYE = 8;
	private static int ID_NOSE = 9;
	private static int ID_MOUTH = 10;
	private static int ID_BEARD = 11;
	private static int ID_ACCESSORY_H = 12;
	private static int ID_ACCESSORY_L = 13;
	
	/**
	 * Bit offset of each field, equal to the lowest set bit of the mask at the same index; for
	 * example, index 3 shifts by 11 and its mask 0x7800 covers bits 11 to 14, a 4-bit field.
	 */
	private static int[] TAB_SHIFT = {0, 5, 6, 11, 15, 20, 25, 29, 34, 39, 44, 49, 54, 59};
	/**
	 * Contiguous, non-overlapping masks that together cover all 64 bits. Most fields are 5 bits
	 * wide; gender is 1 bit (bit 5), and indexes 3 and 6 are 4 bits. The last mask covers bits 59
	 * to 63, including the sign bit.
	 */
	private static long[] TAB_MASK = {
			(long)0x1FL, (long)0x20L, (long)0x7C0L, (long)0x7800L, (long)0xF8000L, (long)0x1F00000L,
			(long)0x1E000000L, (long)0x3E0000000L, (long)0x7C00000000L, (long)0xF8000000000L, (long)0x1F00000000000L, (long)0x3E000000000000L,
			(long)0x7C0000000000000L, (long)0xF800000000000000L };
	
	/**
	 * Packed value that every getter reads and every setter rewrites.
	 */
	private long _idAvatar;
	
	/* *******************************************************************************************
	 *                                        Constructeur
	 ********************************************************************************************* */
	
	public AvatarDecoder(long idAvatar) {
		this._idAvatar = idAvatar;
	}
	
	
	/* *******************************************************************************************
	 *                                      Lecture / Ecriture
	 ********************************************************************************************* */
	
	public long getIdAvatar() {
		return this._idAvatar ;
	}
	
	/**
	 * Keeps only the field's bits and moves them down to bit 0; results range from 0 to 31, so the
	 * cast to int loses nothing.
	 */
	private int extractItem(int idItem) {
		// Decalage non signe : le dernier champ occupe le bit de signe
		return (int)((this._idAvatar & TAB_MASK[idItem]) >>> TAB_SHIFT[idItem]);
	}
	
	/**
	 * posItem is a long so that shifts of up to 59 stay within 64 bits instead of wrapping as an
	 * int shift would.
	 */
	private void insertItem(long posItem, int idItem) {
		// Clears the old field first, so the OR below replaces its bits rather than merging with
		// them.
		this._idAvatar = this._idAvatar & (~TAB_MASK[idItem]);
		// Masking after the shift drops any bits that do not fit, so neighbouring fields are never
		// touched: in a 5-bit field, posItem 33 is stored as 1, and a negative value keeps only
		// its low bits.
		this._idAvatar = this._idAvatar | ((posItem << TAB_SHIFT[idItem]) & TAB_MASK[idItem]);
	}
	
	public int getBackground() {
		return this.extractItem(ID_BACKGROUND);
	}
	
	public void setBackground(long posItem) {
		this.insertItem(posItem, ID_BACKGROUND);
	}
	
	public int getGender() {
		return this.extractItem(ID_GENDER);
	}
	
	public void setGender(boolean isMale) {
		// Male is stored as 0 and female as 1, so getGender returns one of those two values.
		int posItem = isMale ? 0 : 1;
		this.insertItem(posItem, ID_GENDER);
	}

	public int getClothing() {
		return this.extractItem(ID_CLOTHING);
	}
	
	public void setClothing(long posItem) {
		this.insertItem(posItem, ID_CLOTHING);
	}
	
	public int getSkin() {
		return this.extractItem(ID_SKIN);
	}
	public void setSkin(long posItem) {
		this.insertItem(posItem, ID_SKIN);
	}
	
	public int getHat() {
		return this.extractItem(ID_HAT);
	}
	public void setHat(long posItem) {
		this.insertItem(posItem, ID_HAT);
	}
	
	public int getHair() {
		return this.extractItem(ID_HAIR);
	}
	public void setHair(long posItem) {
		this.insertItem(posItem, ID_HAIR);
	}

	public int getHairColor() {
		return this.extractItem(ID_HAIR_COLOR);
	}
	public void setHairColor(long posItem) {
		this.insertItem(posItem, ID_HAIR_COLOR);
	}
	
	public int getEyebrow() {
		return this.extractItem(ID_EYEBROW);
	}
	public void setEyebrow(long posItem) {
		this.insertItem(posItem, ID_EYEBROW);
	}
	
	public int getEye() {
		return this.extractItem(ID_EYE);
	}
	public void setEye(long posItem) {
		this.insertItem(posItem, ID_EYE);
	}
	
	public int getNose() {
		return this.extractItem(ID_NOSE);
	}
	public void setNose(long posItem) {
		this.insertItem(posItem, ID_NOSE);
	}
	
	public int getMouth() {
		return this.extractItem(ID_MOUTH);
	}
	public void setMouth(long posItem) {
		this.insertItem(posItem, ID_MOUTH);
	}
	
	public int getBeard() {
		return this.extractItem(ID_BEARD);
	}
	public void setBeard(long posItem) {
		this.insertItem(posItem, ID_BEARD);
	}
	
	public int getAccessoryH() {
		return this.extractItem(ID_ACCESSORY_H);
	}
	public void setAccessoryH(long posItem) {
		this.insertItem(posItem, ID_ACCESSORY_H);
	}
	
	public int getAccessoryL() {
		return this.extractItem(ID_ACCESSORY_L);
	}
	public void setAccessoryL(long posItem) {
		this.insertItem(posItem, ID_ACCESSORY_L);
	}
}
