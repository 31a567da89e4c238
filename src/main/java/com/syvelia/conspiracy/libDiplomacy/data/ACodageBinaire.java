package com.syvelia.conspiracy.libDiplomacy.data;

import com.syvelia.conspiracy.libDiplomacy.carte.AConspiracyCarte;
import com.syvelia.conspiracy.libDiplomacy.carte.DiploConst.OrdreEnum;
import com.syvelia.conspiracy.libDiplomacy.carte.DiploConst.UniteEnum;
import com.syvelia.conspiracy.libDiplomacy.carte.IEmpireE;
import com.syvelia.conspiracy.libDiplomacy.carte.INumProvinceE;
import com.syvelia.conspiracy.libDiplomacy.carte.IProvinceE;

/**
 * Converts provinces, units and orders to and from their binary form. Each subclass fixes the byte
 * widths (see the get...NbBytes methods) and the bit layout. Orders and units are passed as Number
 * so a subclass can hold them in an int or a long.
 */
public abstract class ACodageBinaire {
	/**
	 * Map used to turn stored ordinals back into province, empire and province-number objects.
	 */
	AConspiracyCarte _carte;
	ACodageBinaire(AConspiracyCarte carte)
	{
		_carte = carte;
	}
	
	/** Lecture dans un tableau de byte à partir de idx */	
	abstract public IProvinceE lectureProvince(byte[] txt, int idx); /** @return null si la province n'existe pas */

	/** Ecriture dans un nouveau tableau de byte */	
	abstract public byte[] ecritureProvince(IProvinceE p);

	/** Ecriture dans un tableau de byte à partir de idx */	
	abstract public void ecritureProvince(IProvinceE p, byte[] buff, int idx);

	/** Lecture dans un tableau de byte à partir de idx */	
	abstract public Number lectureUnite(byte[] txt, int idx); 
	
	/** Ecriture dans un nouveau tableau de byte */	
	abstract public byte[] ecritureUnite(boolean type, INumProvinceE psrc);
	
	/** Ecriture dans un tableau de byte à partir de idx */	
	abstract public void ecritureUnite(boolean type, INumProvinceE psrc, byte[] buff, int idx);
	
	/** Lecture dans un tableau de byte à partir de idx */	
	abstract public Number lectureOrdre(byte[] txt, int idx);
	
	/** Ecriture dans un nouveau tableau de byte */	
	abstract public byte[] ecritureOrdre(Number val);
	
	/**
	 * Provinces are read in order, source first. Tenir, disperser, creer and detruire use one;
	 * suppAtt and convoyer use three; the other orders use two.
	 */
	abstract public Number codageOrdre(OrdreEnum type, IEmpireE empire, UniteEnum typeUnite, INumProvinceE... provinces);

	/**
	 * The convoy flag is reported back by isAttaqueConvoyee only when the order is attaquer.
	 */
	abstract public Number codageOrdre(OrdreEnum type, IEmpireE empire, UniteEnum typeUnite, boolean isConvoye, INumProvinceE... provinces);

	abstract public UniteEnum extractTypeUniteUnite(Number unite);
	abstract public INumProvinceE extractNumProvinceUnite(Number unite);

	abstract public OrdreEnum extractTypeOrdre(Number ordre);
	abstract public UniteEnum extractTypeUniteOrdre(Number unite);
	
	abstract public IEmpireE extractEmpire(Number ordre);
	
	abstract public INumProvinceE extractNumProvinceOrdre(Number ordre, int num); // de 0 à 2

	abstract public boolean isAttaqueConvoyee(Number ordre);
	
	/**
	 * Needs a decoded ordre, unit type and first province, otherwise the first error text is
	 * returned.
	 */
	public String convertBin2Txt(Number val)
	{
		OrdreEnum ordre = extractTypeOrdre(val);
		UniteEnum unite = extractTypeUniteOrdre(val);
		INumProvinceE p0 = extractNumProvinceOrdre(val, 0);
		INumProvinceE p1 = extractNumProvinceOrdre(val, 1);
		INumProvinceE p2 = extractNumProvinceOrdre(val, 2);
		
		if (ordre==null || unite==null || p0==null)
			return "Erreur : ordre incorrect";
		// An attack with no second province does not match here and ends on the final error
		// message.
		if (ordre==OrdreEnum.attaquer && p1!=null)
			return unite.getNom() + " " + p0.toString() + " - " + p1.toString() + (isAttaqueConvoyee(val)?" via convoy":"");
		if (ordre==OrdreEnum.suppAtt)
			return unite.getNom() + " " + p0.toString() + " S " + p1.toString() + " - " + p2.toString();
		if (ordre==OrdreEnum.suppTen)
			return unite.getNom() + " " + p0.toString() + " S " + p1.toString();
		if (ordre==OrdreEnum.tenir)
			return unite.getNom() + " " + p0.toString() + " H";
		if (ordre==OrdreEnum.convoyer)
			return unite.getNom() + " " + p0.toString() + " C " + p1.toString() + " - " + p2.toString();
		if (ordre==OrdreEnum.retraiter)
			return unite.getNom() + " " + p0.toString() + " R " + p1.toString();
		if (ordre==OrdreEnum.disperser)
			return unite.getNom() + " " + p0.toString() + " A";
		if (ordre==OrdreEnum.creer)
			return "+ " + unite.getNom() + " " + p0.toString();
		if (ordre==OrdreEnum.detruire)
			return "- " + unite.getNom() + " " + p0.toString();
		if (ordre==OrdreEnum.transformer)
			return unite.getNom() + " " + p0.toString() + " T " + p1.toString();
		
		
		return "Erreur : ordre incorrecte : " + val;
	}
	/**
	 * Each set bit of res appends one tag, in bit order. For example, 0x6 gives ";(Coupe);(Echec)"
	 * and 0 gives an empty string.
	 */
	public String convertResolBin2Txt(int res)
	{
		String txt = "";
		if ((res & 0x1)!=0)
			txt += ";(Invalide)";
		if ((res & 0x2)!=0)
			txt += ";(Coupe)";
		if ((res & 0x4)!=0)
			txt += ";(Echec)";
		if ((res & 0x8)!=0)
			txt += ";(Delogee)";
		if ((res & 0x10)!=0)
			txt += ";(Detruite)";
		if ((res & 0x20)!=0)
			txt += ";(Paradoxe)";
		return txt;
	}
	
	abstract public boolean isOrdreEtendu();
	abstract public int getOrderNbBytes();
	abstract public int getProvinceNbBytes();
	abstract public int getUniteNbBytes();
}
