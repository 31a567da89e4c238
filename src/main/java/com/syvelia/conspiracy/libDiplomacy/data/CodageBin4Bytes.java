/*
 * Packs a game order into one 32-bit int and a unit into one byte, and reads them back, for
 * province ordinals that fit in 7 bits. codageOrdre builds the int from its fields. ecritureOrdre
 * and lectureOrdre move it to and from four big-endian bytes. The extract methods pull each field
 * out again and look provinces and empires up in the map held by the base class. An order of -1
 * marks one whose first fields could not be built, and extractTypeOrdre turns it into null.
 */
package com.syvelia.conspiracy.libDiplomacy.data;

import com.syvelia.conspiracy.libDiplomacy.carte.AConspiracyCarte;
import com.syvelia.conspiracy.libDiplomacy.carte.DiploConst.OrdreEnum;
import com.syvelia.conspiracy.libDiplomacy.carte.DiploConst.UniteEnum;
import com.syvelia.conspiracy.libDiplomacy.carte.IEmpireE;
import com.syvelia.conspiracy.libDiplomacy.carte.INumProvinceE;
import com.syvelia.conspiracy.libDiplomacy.carte.IProvinceE;

class CodageBin4Bytes extends ACodageBinaire {
	/**
	 * Order layout from bit 0: 4 bits order type, 4 bits empire, 7 bits p1, 1 bit unit type, 7
	 * bits p2, 1 convoy bit, 8 bits p3; each offset below is derived from the previous one.
	 */
	private final static int _shiftEmpire = 4;
	
	/**
	 * In the one-byte unit, bit 7 is the unit type and bits 0-6 the province.
	 */
	private final static int _shiftUnite = 7;
	private final static int _shiftProvince1 = _shiftUnite + 1;
	
	private final static int _shiftUniteOrdre = _shiftUnite + 8;
	private final static int _shiftProvince2 = _shiftUniteOrdre + 1;
	
	private final static int _shiftProvince3 = _shiftProvince2 + 8;
	
	/**
	 * Bit 23, the top bit of p2's byte, which the 0x7F mask in extractNumProvinceOrdre drops.
	 */
	private final static int _valViaConvoi = 1 << (_shiftProvince2 + 7);
	
	
	CodageBin4Bytes(AConspiracyCarte carte)
	{
		super(carte);
	}
	
	@Override
	public Number lectureOrdre(byte [] txt, int idx) {
		int val = 0;
		// Big-endian, and each byte is masked with 0xFF to stop sign extension; four 0xFF bytes
		// reassemble to int -1, so the invalid marker survives with no special case.
		val = ((txt[idx]&0xFF)<<3*8);
		val += ((txt[idx+1]&0xFF)<<2*8);
		val += ((txt[idx+2]&0xFF)<<1*8);
		val += (txt[idx+3]&0xFF);
		return val;
	}

	@Override
	public byte[] ecritureOrdre(Number val) {
		int v = val.intValue();
		byte [] b = new byte[getOrderNbBytes()];
		b[0] = (byte)((v>>24) & 0xFF);
		b[1] = (byte)((v>>16) & 0xFF);
		b[2] = (byte)((v>>8) & 0xFF);
		b[3] = (byte)(v & 0xFF);
		return b;
	}

	@Override
	public Number codageOrdre(OrdreEnum type, IEmpireE empire, UniteEnum typeUnite, INumProvinceE ... provinces)
	{
		return codageOrdre(type, empire, typeUnite, false, provinces);
	}
	@Override
	public Number codageOrdre(OrdreEnum type, IEmpireE empire, UniteEnum typeUnite, boolean isConvoye, INumProvinceE ... provinces)
	{// bits 0-3 : ordre, 4-7 : empire, 8-14 : p1, 15 : unité, 16-22 : p2, 23 : convoi, 24-31 : p3
		// Stays -1 if empire or type is null, because the first statement then throws; a missing
		// province throws later and the catch returns the fields added so far. Example: empire 3,
		// order ordinal 1, unit ordinal 1, p1 ordinal 5 gives 0x30+0x1+0x8000+0x500 = 0x8531.
		int val = -1;
		try
		{
			val = ((empire.getOrdinal() << _shiftEmpire) & 0xF0) + (type.ordinal() & 0xF);
			val += (typeUnite.ordinal() << _shiftUniteOrdre) + (provinces[0].getOrdinal() << _shiftProvince1);
			// These four order types carry only the source province.
			if (type==OrdreEnum.tenir || type==OrdreEnum.disperser || type==OrdreEnum.creer || type==OrdreEnum.detruire)
				return val;
			val += (isConvoye?_valViaConvoi:0) + (provinces[1].getOrdinal() << _shiftProvince2);
			// Only these two order types carry a third province.
			if (type==OrdreEnum.suppAtt || type==OrdreEnum.convoyer) 
			{
				val += provinces[2].getOrdinal() << _shiftProvince3;
			}
		}
		catch (Exception e)
		{
			return val;
		}
		return val;
	}

	@Override
	public UniteEnum extractTypeUniteUnite(Number val) {
		// ecritureUnite writes a clear bit 7 when its flag is true, so true reads back as armee.
		return ((val.byteValue() >> _shiftUnite) & 1) == 0?UniteEnum.armee:UniteEnum.flotte;
	}
	@Override
	public UniteEnum extractTypeUniteOrdre(Number val) {
		return ((val.intValue() >> _shiftUniteOrdre) & 1) == 0?UniteEnum.armee:UniteEnum.flotte;
	}
	
	@Override
	public INumProvinceE extractNumProvinceUnite(Number unite)
	{
		int num = unite.byteValue() & 0x7F;
		// Ordinals at or above the map's count give null rather than an index error.
		if (num < _carte.getNbNumProvinces())
			return _carte.getNumProvince()[num];
		return null;
	}
	
	@Override
	public INumProvinceE extractNumProvinceOrdre(Number ordre, int num)
	{
		// Province n sits at bit 8+8n (8, 16, 24); the 0x7F mask drops the unit bit, the convoy
		// bit or the top bit that follows each field.
		num = (ordre.intValue() >> (_shiftProvince1 + num*8)) & 0x7F;
		if (num < _carte.getNbNumProvinces())
			return _carte.getNumProvince()[num];
		return null;
	}
	
	@Override
	public IEmpireE extractEmpire(Number ordre)
	{
		int val = ordre.intValue();
		return _carte.getTotalEmpiresE()[(val >> _shiftEmpire) & 0xF];
	}

	@Override
	public OrdreEnum extractTypeOrdre(Number ordre) {
		int val = ordre.intValue();
		// -1 is the marker a failed codageOrdre can leave.
		if (val!=-1)
			return OrdreEnum.values()[val & 0xF];
		return null;
	}
	@Override
	public boolean isAttaqueConvoyee(Number ordre)
	{
		int val = ordre.intValue();
		// The convoy bit counts only on an attack order.
		return OrdreEnum.attaquer.ordinal()==(val & 0xF) && (val & _valViaConvoi)!=0;
	}
	
	@Override
	public IProvinceE lectureProvince(byte[] txt, int idx)
	{
		IProvinceE [] elemE = _carte.getProvince();
		if (txt[idx] < elemE.length)
			return elemE[txt[idx]];
		return null;
	}

	@Override
	public byte[] ecritureProvince(IProvinceE p) {
		return new byte[] {(byte) p.getOrdinal()};
	}

	@Override
	public void ecritureProvince(IProvinceE p, byte[] buff, int idx) {
		buff[idx] = (byte) p.getOrdinal();
	}

	@Override
	public int getOrderNbBytes(){ return 4;}

	@Override
	public int getProvinceNbBytes() {
		return 1;
	}

	@Override
	public int getUniteNbBytes() {
		return 1;
	}

	@Override
	public boolean isOrdreEtendu() {
		return false;
	}
	@Override
	public Number lectureUnite(byte[] txt, int idx)
	{
		// Returned as a boxed Byte; the extract methods read it back with byteValue.
		return txt[idx];
	}

	@Override
	public byte[] ecritureUnite(boolean type, INumProvinceE psrc)
	{
		byte[] res = new byte[getUniteNbBytes()];
		// (byte)1 << 7 is the int 128, which casts to 0x80; the province ordinal is then added
		// into bits 0-6.
		res[0] = (byte)(type?0:((byte) 1 << _shiftUnite));
		res[0] += psrc.getOrdinal();
		return res;
	}

	@Override
	public void ecritureUnite(boolean type, INumProvinceE psrc, byte [] buff, int idx)
	{
		buff[idx] = (byte)(type?0:((byte) 1 << _shiftUnite));
		buff[idx] += psrc.getOrdinal();
	}

}
