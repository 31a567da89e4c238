package com.syvelia.libReseau.test;

import com.syvelia.libReseau.IMessageCoder;

import java.nio.Buffer;
import java.nio.ByteBuffer;

/**
 * Messagerie testee.
 */
public class MsgTestCoder implements IMessageCoder<MsgTest> {
    /**
     * Codage du message.
     *
     * @return  Donnees a envoyer
     */
    @Override
    public ByteBuffer codeMessage(MsgTest msg) {
        byte[] byteMsg = msg.serialize();

        ByteBuffer buffer = ByteBuffer.allocate(byteMsg.length);

        // After put, flip through Buffer so the reader sees position 0 and the limit at the frame
        // end.
        buffer.put(byteMsg);
        // flip passe en mode lecture
        ((Buffer) buffer).flip();

        return buffer;
    }

    /**
     * Decodage d'un message.
     * @param intermediate    Flux d'octet recu
     * @return                Structure du message si entier, null sinon
     *
     */
    @Override
    public MsgTest decodeMessage(ByteBuffer intermediate) throws Exception {
        MsgTest msg = null;

        // Passage en mode lecture
        ((Buffer) intermediate).flip();

        // Nombre d'octets recus
        int nbOctets = intermediate.remaining();

        // On teste si une taille est recue
        if (nbOctets > 0) {
            // array() starts at index 0. This relies on compact leaving the unread bytes at the
            // start.
            byte[] byteArray = intermediate.array();

            try {
                // A wrong header propagates as an exception, and an incomplete frame gives null.
                msg = new MsgTest(byteArray, nbOctets);

                // Si on a un message incomplet, il faut l'interpreter
                // comme un message NULL afin d'attendre de recevoir d'autres trames
               if (msg.isOK()) {
                   ((Buffer) intermediate).position(intermediate.position() + msg.serialize().length);
               }
               else {
                   // Position stays at 0, so compact keeps these bytes for the next read.
                   msg = null;
               }

            } catch (Exception e) {

                throw e;
            }
        }

        // Back to write mode for the next read. After a complete message only its bytes were
        // consumed, so the bytes of a following message stay at the start.
        intermediate.compact();

        return msg;
    }
}
