/*
 * Runnable worker that takes wrapped requests, processes them and hands back wrapped results.
 */
package com.syvelia.libReseau;

public interface IMsgProcessing<T> extends Runnable{
		
	public boolean receptionRequete(EncapsulationMessage<T> transac);
	public EncapsulationMessage<T> envoiResultat();	
	public void traitement();
	public void quitter();
	
}
