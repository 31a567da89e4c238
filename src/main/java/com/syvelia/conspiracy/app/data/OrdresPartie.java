/*
 * Mutable order state for one game: the current encoded orders, a copy of the last submitted
 * orders, the submission state, and flags for a draw response and a start validation. updateOrders
 * replaces the current orders, and setOrdresEnvoyes snapshots them as submitted. reloadSentOrders
 * restores that snapshot, and resetOrdres clears the current orders. The getters return the
 * internal arrays, so callers share them.
 */
package com.syvelia.conspiracy.app.data;

import com.syvelia.conspiracy.app.map.AppOrdersPlay.SubmittedEnum;
import com.syvelia.conspiracy.libDiplomacy.data.ACodageBinaire;

import java.util.Arrays;
import java.util.Locale;

public class OrdresPartie
{
	private int _idGame;
	private int _nbPhases;
	private boolean _isResolImmediate;
	private long[] _ordresSoumis;
	private long[] _ordres;
	private SubmittedEnum _submittedState;
	private boolean _isRespDrawSent;
	private boolean _isStartValidationSent;



	/**
	 * Création d'un objet sans ordres
	 */
	public OrdresPartie(int idGame, int nbPhases, boolean isResolImmediate)
	{
		_idGame = idGame;
		_nbPhases = nbPhases;
		_isResolImmediate = true;
		_ordresSoumis = new long[0];
		_ordres = new long[0];
		_submittedState = isResolImmediate ? SubmittedEnum.NOT_SUBMITTED : SubmittedEnum.SUBMITTED;
		_isRespDrawSent = false;
		_isStartValidationSent = false;
	}
	

	public OrdresPartie(int idGame, int nbPhases, boolean isResolImmediate, long[] orders, long[] orderSubmitted, SubmittedEnum submittetState, boolean isMatchNulReponse, boolean isStartValidationSent)
	{
		_idGame = idGame;
		_nbPhases = nbPhases;
		_isResolImmediate = isResolImmediate;
		// Both arrays are stored by reference, so later changes made through the caller's arrays
		// show here.
		_ordres = orders;
		_ordresSoumis = orderSubmitted;
		_submittedState = submittetState;
		_isRespDrawSent = isMatchNulReponse;
		_isStartValidationSent = isStartValidationSent;
	}


	public int getIdPartie()
	{
		return _idGame;
	}
	
	public int getNbPhases()
	{
		return _nbPhases;
	}
	

	public boolean isResolImmediate()
	{
		return _isResolImmediate;
	}


	public long[] getOrdres()
	{
		return _ordres;
	}


	public SubmittedEnum getNumEtatSoumis()
	{
		return _submittedState;
	}

	
	public boolean isResponseDrawSent()
	{
		return _isRespDrawSent;
	}
	
	public boolean isStartValidationSent()
	{
		return _isStartValidationSent;
	}
	

	public long[] getOrdresSoumis()
	{
		return _ordresSoumis;
	}


	/**
	 * Pour log
	 */
	public String toString(ACodageBinaire codageBinaire)
	{
		StringBuilder sb = new StringBuilder();
		sb.append(String.format(Locale.FRANCE, "Resolution immédiate = %s\n", _isResolImmediate?"true":"false"));
		sb.append(String.format(Locale.FRANCE, "Status envoi = %s\n", _submittedState));
		sb.append(String.format(Locale.FRANCE,"Réponse match nul = %s\n\n", !_isRespDrawSent?"false":"true"));
		// Each order is a long that the given coder turns into text, one order per line.
		for (long idOrdre : _ordres)
			sb.append(codageBinaire.convertBin2Txt(idOrdre)).append("\n");
		return sb.toString();
	}


	/**
	 * Reset des ordres
	 */
	public void resetOrdres()
	{
		// Existing slots are overwritten with -1 rather than removed, so the array keeps its
		// length; the submitted copy is emptied.
		Arrays.fill(_ordres, -1L);
		_ordresSoumis = new long[0];
		_submittedState = SubmittedEnum.NOT_SUBMITTED;
		_isResolImmediate = true;
	}


	/**
	 * Positionnement des ordres envoyés
	 */
	public void setOrdresEnvoyes(boolean isResolImmediate)
	{
		_submittedState = SubmittedEnum.SUBMITTED;
		// Cloning keeps the snapshot apart from later in-place edits of the current array, such as
		// resetOrdres filling it with -1.
		_ordresSoumis = _ordres.clone();
		_isResolImmediate = isResolImmediate;
	}


	public void setResponseDrawSent()
	{
		_isRespDrawSent = true;
	}

	
	/**
	 * Indique qu'une validation de la partie pour démarrage immédiat a été envoyé
	 */
	public void setStartValidationSent()
	{
		_isStartValidationSent = true;
	}


	/**
	 * Remplacement des ordres
	 */
	public void updateOrders(long[] ordres, SubmittedEnum submitState)
	{
		// Remplacement des ordres
		_ordres = ordres;
		// The new array is held by reference. The submitted snapshot is left as is, so
		// reloadSentOrders can still restore it.
		_submittedState = submitState;
	}


	/**
	 * Rechargement des ordres envoyés
	 */
	public void reloadSentOrders()
	{
		// Remplacement par les ordres soumis
		_ordres =_ordresSoumis.clone();
		// The clone keeps edits to the restored orders from altering the snapshot. The state is
		// SUBMITTED because the current orders now match the sent ones.
		_submittedState = SubmittedEnum.SUBMITTED;
	}
}
