/*
 * Packs a game order into the low 40 bits of a long and a unit into two bytes, giving each
 * province a whole byte so ordinals up to 255 fit. codageOrdre assembles the fields, ecritureOrdre
 * and lectureOrdre move them through five big-endian bytes, and the extract methods take each
 * field back out, resolving provinces and empires through the shared map. A -1 order marks one
 * that could not be built; lectureOrdre restores that marker from its five-byte form.
 */
package com.syvelia.conspiracy.libDiplomacy.data;

import com.syvelia.conspiracy.libDiplomacy.carte.AConspiracyCarte;
import com.syvelia.conspiracy.libDiplomacy.carte.DiploConst.OrdreEnum;
import com.syvelia.conspiracy.libDiplomacy.carte.DiploConst.UniteEnum;
import com.syvelia.conspiracy.libDiplomacy.carte.IEmpireE;
import com.syvelia.conspiracy.libDiplomacy.carte.INumProvinceE;
import com.syvelia.conspiracy.libDiplomacy.carte.IProvinceE;

class CodageBin5Bytes extends ACodageBinaire {
	/**
	 * The unit is a short: bit 8, the low bit of its first byte, is the type, and the second byte
	 * is the province.
	 */
	private final static int _shiftUnite = 8;
	private final static int _shiftEmpire = 4;
	private final static int _shiftUniteOrdre = 8;
	private final static int _shiftProvince1 = 16;
	private final static int _shiftProvince2 = 24;
	private final static int _shiftProvince3 = 32;
	/**
	 * Bit 9, just above the unit bit.
	 */
	private final static long _valViaConvoi = 1 << (_shiftUniteOrdre + 1);

	CodageBin5Bytes(AConspiracyCarte carte)
	{
		super(carte);
	}
	
	@Override
	public Number lectureOrdre(byte [] txt, int idx) {
		long val = 0;
		val = ((long) (txt[idx]&0xFF)<<4*8);
		val += ((long) (txt[idx+1]&0xFF)<<3*8);
		val += ((long) (txt[idx+2]&0xFF)<<2*8);
		val += ((long) (txt[idx+3]&0xFF)<<1*8);
		val += (txt[idx+4]&0xFF);
		// ecritureOrdre of -1L writes five 0xFF bytes, which reassemble to 0xFFFFFFFFFF and not
		// -1; mapping them back keeps the marker that extractTypeOrdre tests.
		return val==0xFFFFFFFFFFL?-1L:val;
	}

	@Override
	public byte[] ecritureOrdre(Number val) {
		long v = val.longValue();
		byte [] b = new byte[getOrderNbBytes()];
		b[0] = (byte)((v>>32) & 0xFF);
		b[1] = (byte)((v>>24) & 0xFF);
		b[2] = (byte)((v>>16) & 0xFF);
		b[3] = (byte)((v>>8) & 0xFF);
		b[4] = (byte)(v & 0xFF);
		return b;
	}

	@Override
	public Number codageOrdre(OrdreEnum type, IEmpireE empire, UniteEnum typeUnite, INumProvinceE ... provinces)
	{
		return codageOrdre(type, empire, typeUnite, false, provinces);
	}
	@Override
	public Number codageOrdre(OrdreEnum type, IEmpireE empire, UniteEnum typeUnite, boolean isConvoye, INumProvinceE ... provinces)
	{// bits 0-3 : ordre, 4-7 : empire, 8 : unité, 9 : convoi, 16-23 : p1, 24-31 : p2, 32-39 : p3
		// Stays -1 when empire or type is null, since the first statement throws; a short province
		// array returns the fields built so far. Example: empire 3, order ordinal 1, unit ordinal
		// 1, no convoy, p1 ordinal 5 gives 0x30+0x1+0x100+0x50000 = 0x50131.
		long val = -1;
		try
		{
			val = ((empire.getOrdinal() << _shiftEmpire) & 0xF0) + (type.ordinal() & 0xF);
			val += (typeUnite.ordinal() << _shiftUniteOrdre) + (isConvoye?_valViaConvoi:0);
			// p1 at bit 16 is shifted as an int; ordinals up to 255 stay within positive int
			// range.
			val += provinces[0].getOrdinal() << _shiftProvince1;
			if (type==OrdreEnum.tenir || type==OrdreEnum.disperser || type==OrdreEnum.creer || type==OrdreEnum.detruire)
				return val;
			// Cast before the shift: an ordinal of 128 or more shifted 24 as an int would set the
			// int sign bit, and an int shift by 32 is taken modulo 32, which would put p3 on bit
			// 0.
			val += (long)provinces[1].getOrdinal() << _shiftProvince2;
			if (type==OrdreEnum.suppAtt || type==OrdreEnum.convoyer) 
			{
				val += (long)provinces[2].getOrdinal() << _shiftProvince3;
			}
		}
		catch (Exception e)
		{
			return val; // l'ordre va être invalide car on n'a pas assez de provinces
		}

		return val;
	}

	@Override
	public UniteEnum extractTypeUniteUnite(Number val) {
		// shortValue keeps both bytes from lectureUnite, so bit 8 is the first byte's flag.
		return ((val.shortValue() >> _shiftUnite) & 1) == 0?UniteEnum.armee:UniteEnum.flotte;
	}
	@Override
	public UniteEnum extractTypeUniteOrdre(Number val) {
		return ((val.longValue() >> _shiftUniteOrdre) & 1) == 0?UniteEnum.armee:UniteEnum.flotte;
	}
	
	@Override
	public INumProvinceE extractNumProvinceUnite(Number unite)
	{
		// The low byte is the province, read unsigned so 0-255 reach the bounds test.
		int num = unite.shortValue() & 0xFF;
		if (num < _carte.getNbNumProvinces())
			return _carte.getNumProvince()[num];
		return null;
	}
	
	@Override
	public INumProvinceE extractNumProvinceOrdre(Number ordre, int num)
	{
		// Province n is the full byte at bit 16+8n.
		num = (int) ((ordre.longValue() >> (_shiftProvince1 + num*8)) & 0xFF);
		if (num < _carte.getNbNumProvinces())
			return _carte.getNumProvince()[num];
		return null; // QQ chose de bizarre
	}
	
	@Override
	public IEmpireE extractEmpire(Number ordre)
	{
		long val = ordre.longValue();
		return _carte.getTotalEmpiresE()[(int) ((val >> _shiftEmpire) & 0xF)];
	}

	@Override
	public OrdreEnum extractTypeOrdre(Number ordre) {
		long val = ordre.longValue();
		if (val!=-1)
			return OrdreEnum.values()[(int) (val & 0xF)];
		return null;
	}
	@Override
	public boolean isAttaqueConvoyee(Number ordre)
	{
		long val = ordre.longValue();
		return OrdreEnum.attaquer.ordinal()==(val & 0xF) && (val & _valViaConvoi)!=0;
	}

	@Override
	public IProvinceE lectureProvince(byte[] txt, int idx)
	{
		IProvinceE [] elemE = _carte.getProvince();
		// Masked to 0-255 before the bounds test.
		if ((txt[idx] & 0xFF) < elemE.length)
			return elemE[txt[idx] & 0xFF];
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
	public int getOrderNbBytes() {
		return 5;
	}

	@Override
	public int getProvinceNbBytes() {
		return 1;
	}

	@Override
	public int getUniteNbBytes() {
		return 2;
	}

	@Override
	public boolean isOrdreEtendu() {
		return true;
	}

	@Override
	public Number lectureUnite(byte[] txt, int idx)
	{
		short s = 0;
		// The compound += narrows back to short; the first byte becomes bits 8-15.
		s += (txt[idx] & 0xFF) << 8;
		s += (txt[idx+1] & 0xFF);
		return s;
	}

	@Override
	public byte[] ecritureUnite(boolean type, INumProvinceE psrc)
	{
		byte[] res = new byte[getUniteNbBytes()];
		// 0 for true and 1 for false, so true reads back as armee through bit 8.
		res[0] = (byte)(type?0:1);
		res[1] = (byte) psrc.getOrdinal();
		return res;
	}

	@Override
	public void ecritureUnite(boolean type, INumProvinceE psrc, byte [] buff, int idx)
	{
		buff[idx] = (byte)(type?0:1);
		buff[idx+1] = (byte) psrc.getOrdinal();
	}

}
