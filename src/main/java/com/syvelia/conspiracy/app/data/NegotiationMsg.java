/*
 * One negotiation message: the InfoNegociation data plus a local delivery and read status. The
 * public constructor copies core data and derives read or unread for a given empire. The
 * package-private constructor takes the status directly. toString formats the message for logging.
 */
package com.syvelia.conspiracy.app.data;

import com.syvelia.conspiracy.conteneur.InfoNegociation;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class NegotiationMsg extends InfoNegociation
{
	private static final long serialVersionUID = 1873998287039401220L;

	enum MsgStatusEnum
	{
		EN_ENVOI, 			// Message en cours d'envoi au serveur 
		NON_LU,	  			// Pas encore lu
	    ACQUITTE_LU, 		// Message accusé par le serveur
		LU					// Lu par l'utilisateur
	}

	private MsgStatusEnum _status;		// Status de la négo

	
	public NegotiationMsg(InfoNegociation coreData, int idEmpire)
	{
		super(coreData.getId(), coreData.getIdPartie(), coreData.getIdEmpireSrc(), coreData.getMasqueDest(), coreData.getMasqueLu(), 
			coreData.getDate(), coreData.getTexte());

		// A destination mask of -1 marks a global negotiation, which is always treated as read.
		// Otherwise the empire's bit in the read mask decides, e.g. empire 2 is read when bit
		// value 4 is set.
		boolean isLu = (coreData.getMasqueDest() == -1) 									// Négociation globale
						|| ((coreData.getMasqueLu() & (1<<idEmpire)) != 0); 	// Déjà lu
		// This constructor yields only LU or NON_LU; EN_ENVOI and ACQUITTE_LU come only from the
		// package-private constructor.
		_status = isLu ? MsgStatusEnum.LU : MsgStatusEnum.NON_LU;
	}


	NegotiationMsg(long idNego, int idPartie, int idEmpireSrc, int masqueDest, int masqueLu, 
			int date, String texte, MsgStatusEnum status)
	{
		super(idNego, idPartie, idEmpireSrc, masqueDest, masqueLu, date, texte);
		_status = status;
	}
	

	
	
	/**
	 * Statut de la négo
	 */
	public MsgStatusEnum getStatus()
	{
		return _status;
	}
	
	public boolean isEnEnvoi()
	{
		return _status == MsgStatusEnum.EN_ENVOI;
	}
	
	public boolean isNonLu()
	{
		return _status == MsgStatusEnum.NON_LU;
	}

	/**
	 * True only for LU; ACQUITTE_LU counts as neither read nor unread for these checks.
	 */
	public boolean isLu()
	{
		return _status == MsgStatusEnum.LU;
	}

	
	@Override
	public String toString()
	{
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.FRANCE);
		String dateStr = sdf.format(new Date(1000L * _date));
		
		return String.format(Locale.US, "id(%d), idPartie(%d), status(%s)\n", _idNego, _idPartie, _status)
			+ String.format(Locale.US, "id empire(%d), masque(%02x) (%s)\n", _idEmpireSrc, _masqueDest, dateStr)
			+ _texte;
	}
}
