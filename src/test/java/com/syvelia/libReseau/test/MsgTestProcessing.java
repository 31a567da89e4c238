package com.syvelia.libReseau.test;

import com.syvelia.libReseau.EncapsulationMessage;
import com.syvelia.libReseau.IMsgProcessing;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * Traitement serveur pour message test.
 */
public class MsgTestProcessing implements IMsgProcessing<MsgTest>{
    /** Timeout lecture et ecriture file d'attente en secondes. */
    private final int TIMEOUT_FIFO_SEC = 1;

    /** File entrante contenant les requetes. */
    private ArrayBlockingQueue<EncapsulationMessage<MsgTest>> _fifoIn;

    /** File sortante contenant les reponses. */
    private ArrayBlockingQueue<EncapsulationMessage<MsgTest>> _fifoOut;

    public MsgTestProcessing() {
        // Each queue holds at most 100 messages; when one is full, offer waits up to 1 s, then
        // gives up.
        _fifoIn = new ArrayBlockingQueue<EncapsulationMessage<MsgTest>>(100);
        _fifoOut = new ArrayBlockingQueue<EncapsulationMessage<MsgTest>>(100);
    }

    @Override
    public void run() {
        // Each run handles at most one request.
        traitement();
    }

    @Override
    public boolean receptionRequete(EncapsulationMessage<MsgTest> donnees) {
        boolean result = false;
        try {
            // False if the queue stays full for 1 s or the thread is interrupted.
            result = _fifoIn.offer(donnees, TIMEOUT_FIFO_SEC, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            // Rien
        }

        return result;
    }

    /**
     * Methode permettant de recuperer les reponses.
     * @return    Reponse
     */
    @Override
    public EncapsulationMessage<MsgTest> envoiResultat() {
        EncapsulationMessage<MsgTest> msg = null;
        try {
            // Null when no response arrives within 1 s or on interruption.
            msg = _fifoOut.poll(TIMEOUT_FIFO_SEC, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            // Rien
        }
        return msg;
    }

    /**
     * Execution du traitement requete/reponse.
     */
    @Override
    public void traitement() {
        MsgTest msgReponse = null;
        try {
            // On recupere la requete
            EncapsulationMessage<MsgTest> requete = _fifoIn.poll(TIMEOUT_FIFO_SEC, TimeUnit.SECONDS);

            // On renvoie la reponse a la requete
            if (requete != null) {
                // Echo: the response reuses the request's byte array unchanged.
                MsgTest msgRequete = requete.getMsg();

                /*
                    Traitement
                 */
                msgReponse = new MsgTest(msgRequete.getArray());
            }

            EncapsulationMessage<MsgTest> reponse = new EncapsulationMessage<MsgTest>(requete, (MsgTest)msgReponse);
            // If the output queue stays full for 1 s, the response is dropped.
            _fifoOut.offer(reponse, TIMEOUT_FIFO_SEC, TimeUnit.SECONDS);

        } catch (InterruptedException e) {
            // Rien
        }
    }

    /**
     * Pour arreter le traitement.
     */
    @Override
    public void quitter() {
        // Rien
    }
}
