/*
 * Packs a game order into 40 bits of a long with 10-bit province fields, so province ordinals up
 * to 1023 fit. Units and provinces each take two bytes. codageOrdre assembles the order,
 * ecritureOrdre and lectureOrdre carry it through five big-endian bytes, and the extract methods
 * split it again, resolving indices against the shared map. As in the other layouts, -1 marks an
 * order that could not be built.
 */
package com.syvelia.conspiracy.libDiplomacy.data;

import com.syvelia.conspiracy.libDiplomacy.carte.AConspiracyCarte;
import com.syvelia.conspiracy.libDiplomacy.carte.DiploConst.OrdreEnum;
import com.syvelia.conspiracy.libDiplomacy.carte.DiploConst.UniteEnum;
import com.syvelia.conspiracy.libDiplomacy.carte.IEmpireE;
import com.syvelia.conspiracy.libDiplomacy.carte.INumProvinceE;
import com.syvelia.conspiracy.libDiplomacy.carte.IProvinceE;

class CodageBin5BytesExtended extends ACodageBinaire {
	/**
	 * The unit is a short: bit 10 is the type, bits 0-9 the province ordinal.
	 */
	private final static int _shiftUnite = 10;
	private final static int _shiftEmpire = 4;
	private final static int _shiftUniteOrdre = 8;
	/**
	 * Three 10-bit province fields at bits 10, 20 and 30; the last ends on bit 39, the top of the
	 * five bytes.
	 */
	private final static int _shiftProvince1 = 10;
	private final static int _shiftProvince2 = 20;
	private final static int _shiftProvince3 = 30;
	/**
	 * Bit 9, between the unit bit and p1.
	 */
	private final static long _valViaConvoi = 1 << (_shiftUniteOrdre + 1);

	CodageBin5BytesExtended(AConspiracyCarte carte)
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
		// Five 0xFF bytes are the written form of -1L; mapping them back keeps the invalid marker.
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
	{// bits 0-3 : ordre, 4-7 : empire, 8 : unité, 9 : convoi, 10-19 : p1, 20-29 : p2, 30-39 : p3
		// Stays -1 if empire or type is null; a missing province makes the catch return the fields
		// built so far. Example: empire 3, order ordinal 1, unit ordinal 1, p1 ordinal 300 gives
		// 0x31+0x100+(300<<10 = 0x4B000) = 0x4B131.
		long val = -1;
		try
		{
			val = ((empire.getOrdinal() << _shiftEmpire) & 0xF0) + (type.ordinal() & 0xF);
			val += (typeUnite.ordinal() << _shiftUniteOrdre) + (isConvoye?_valViaConvoi:0);
			// The 0x3FF mask keeps each ordinal inside its 10 bits so it cannot spill into the
			// next field; the long cast matters for p3 at bit 30, whose top bits pass bit 31.
			val += (long)(provinces[0].getOrdinal() & 0x3FF) << _shiftProvince1;
			if (type==OrdreEnum.tenir || type==OrdreEnum.disperser || type==OrdreEnum.creer || type==OrdreEnum.detruire)
				return val;
			val += (long)(provinces[1].getOrdinal() & 0x3FF) << _shiftProvince2;
			if (type==OrdreEnum.suppAtt || type==OrdreEnum.convoyer) 
			{
				val += (long)(provinces[2].getOrdinal() & 0x3FF) << _shiftProvince3;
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
		return ((val.shortValue() >> _shiftUnite) & 1) == 0?UniteEnum.armee:UniteEnum.flotte;
	}
	@Override
	public UniteEnum extractTypeUniteOrdre(Number val) {
		return ((val.longValue() >> _shiftUniteOrdre) & 1) == 0?UniteEnum.armee:UniteEnum.flotte;
	}
	
	@Override
	public INumProvinceE extractNumProvinceUnite(Number unite)
	{
		// The 0x3FF mask drops the type bit at bit 10.
		int num = unite.shortValue() & 0x3FF;
		if (num < _carte.getNbNumProvinces())
			return _carte.getNumProvince()[num];
		return null;
	}
	
	@Override
	public INumProvinceE extractNumProvinceOrdre(Number ordre, int num)
	{
		// Fields are 10 bits apart, so the offset is picked explicitly instead of num*8; any num
		// other than 1 or 2 selects p1.
		num = (int) ((ordre.longValue() >> (num==1?_shiftProvince2:(num==2?_shiftProvince3:_shiftProvince1))) & 0x3FF);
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
		// Two big-endian bytes give an index of up to 16 bits before the bounds test.
		int val = ((txt[idx]&0xFF)<<8);
		val += (txt[idx+1]&0xFF);
		IProvinceE [] elemE = _carte.getProvince();
		if (val < elemE.length)
			return elemE[val];
		return null;
	}

	@Override
	public byte[] ecritureProvince(IProvinceE p) {
		int val = p.getOrdinal();
		// &3 keeps only bits 8-9 of the ordinal for the high byte, matching the 10-bit province
		// range.
		return new byte[] {(byte) ((val>>8) & 3),(byte)(val & 0xFF)};
	}

	@Override
	public void ecritureProvince(IProvinceE p, byte[] buff, int idx) {
		int val = p.getOrdinal();
		buff[idx] = (byte)((val>>8) & 3);
		buff[idx+1] = (byte)(val & 0xFF);
	}

	@Override
	public int getOrderNbBytes() {
		return 5;
	}

	@Override
	public int getProvinceNbBytes() {
		return 2;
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
		// The compound += narrows to short; the first byte becomes bits 8-15.
		s += (txt[idx] & 0xFF) << 8;
		s += (txt[idx+1] & 0xFF);
		return s;
	}

	@Override
	public byte[] ecritureUnite(boolean type, INumProvinceE psrc)
	{
		byte[] res = new byte[getUniteNbBytes()];
		// Type flag at bit 2 of the first byte (bit 10 of the short), plus the ordinal's bits 8-9.
		// Example: ordinal 300 (0x12C) and flag false give bytes 0x05 and 0x2C; read back as
		// 0x052C, bit 10 gives flotte and &0x3FF gives 300.
		res[0] = (byte)((type?0:(1 << (_shiftUnite - 8))) + ((psrc.getOrdinal()&0x300) >> 8));
		res[1] = (byte) (psrc.getOrdinal()&0xFF);
		return res;
	}

	@Override
	public void ecritureUnite(boolean type, INumProvinceE psrc, byte [] buff, int idx)
	{
		buff[idx] = (byte)((type?0:(1 << (_shiftUnite - 8))) + ((psrc.getOrdinal()&0x300) >> 8));
		buff[idx+1] = (byte) (psrc.getOrdinal()&0xFF);
	}

}
