package com.syvelia.libReseau.test;

import com.syvelia.libReseau.Client;
import com.syvelia.libReseau.Serveur;

import java.util.Arrays;
import java.util.Random;

import org.junit.Assert;
import org.junit.Test;

/*
 *  Classe de test.
 */
public class TestClientServeur {
    /**
     * Fixed port shared by both tests.
     */
    public static int port = 26677;
    public static MsgTestCoder messagerie = new MsgTestCoder();
    /**
     * Coder and processing are static, so both tests share the same queues.
     */
    public static MsgTestProcessing processing = new MsgTestProcessing();

    /**
     * Test d'echo, en clair si aucun keystore n'est fourni, crypte sinon.
     */
    private static void testEcho(String keystore, String password) {
        try {
            // A null keystore gives plain TCP, otherwise an encrypted connection.
            Serveur<MsgTest> serveur = new Serveur<MsgTest>(port, keystore, password, 1);
            serveur.affecteInstance(0, messagerie, processing);
            serveur.lancer();

            // 10 iterations
            byte[] bytesArray = new byte[200000];
            // Ten iterations, each with a new client connection and three echo round trips.
            for (int id=0; id<10; id++) {
                Client<MsgTest> client = new Client<MsgTest>("localhost", port, keystore, password, false, messagerie);

                // Teste 3 messages
                new Random().nextBytes(bytesArray);
                // The 200000-byte payload travels as a 200008-byte frame.
                MsgTest msgRx = client.envoiMessage(new MsgTest(bytesArray));
                Assert.assertTrue(Arrays.equals(bytesArray, msgRx.getArray()));

                new Random().nextBytes(bytesArray);
                msgRx = client.envoiMessage(new MsgTest(bytesArray));
                Assert.assertTrue(Arrays.equals(bytesArray, msgRx.getArray()));

                new Random().nextBytes(bytesArray);
                msgRx = client.envoiMessage(new MsgTest(bytesArray));
                Assert.assertTrue(Arrays.equals(bytesArray, msgRx.getArray()));

                client.fermetureSocket();
                System.out.println("Iteration : " + Integer.toString(id + 1));
            }

            Thread.sleep(1000);
            serveur.quitter();
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception prints its stack trace and fails the test.
            Assert.assertTrue(false);
        }
    }

    /**
     * Test de l'echo avec la connexion en TCP classique.
     */
    @Test
    public void test_Echo_Clair() {
        testEcho(null, null);
    }

    /**
     * Test de l'echo avec la connexion cryptee.
     */
    @Test
    public void test_Echo_Crypte() {
        String keystore = "target/test-keystore.ks";
        if (!new java.io.File(keystore).exists()) {
            // A key made for this run only: no key is committed
            try {
                new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair", "-storetype", "JKS",
                        "-keystore", keystore, "-storepass", "password", "-keypass", "password", "-alias", "test",
                        "-keyalg", "RSA", "-dname", "CN=localhost").inheritIO().start().waitFor();
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        }
        testEcho(keystore, "password");
    }
}
