/*
 * Tests the network layer end to end. The echo tests start a Serveur wired to the test coder and
 * processing. Clients send random payloads and must get each one back byte for byte, over plain
 * TCP or over TLS with a generated keystore. The slow-peer test builds two SSL channels on one
 * selector and drives them by hand. After the handshake only the client writes, and the test
 * checks that its receive buffer never changes capacity.
 */
package com.syvelia.libReseau.test;

import com.syvelia.conspiracy.serveurlocal.ServeurLocal;
import com.syvelia.libReseau.AChannel;
import com.syvelia.libReseau.Client;
import com.syvelia.libReseau.SSLChannelFactory;
import com.syvelia.libReseau.Serveur;

import java.net.InetSocketAddress;
import java.net.StandardSocketOptions;
import java.nio.ByteBuffer;
import java.nio.channels.SelectionKey;
import java.nio.channels.Selector;
import java.nio.channels.ServerSocketChannel;
import java.nio.channels.SocketChannel;
import java.util.Arrays;
import java.util.Random;

import org.junit.Assert;
import org.junit.Test;

/*
 *  Classe de test.
 */
public class TestClientServeur {
    /**
     * Both echo tests bind their server to this fixed port.
     */
    public static int port = 26677;
    public static MsgTestCoder messagerie = new MsgTestCoder();
    /**
     * Static, so both echo tests share one processing object and its queues.
     */
    public static MsgTestProcessing processing = new MsgTestProcessing();

    /**
     * Test d'echo, en clair si aucun keystore n'est fourni, crypte sinon.
     */
    private static void testEcho(String keystore, String password) {
        try {
            Serveur<MsgTest> serveur = new Serveur<MsgTest>(port, keystore, password, 1);
            serveur.affecteInstance(0, messagerie, processing);
            serveur.lancer();

            // 10 iterations
            byte[] bytesArray = new byte[200000];
            for (int id=0; id<10; id++) {
                // A new connection per iteration; it is closed at the end of the loop body.
                Client<MsgTest> client = new Client<MsgTest>("localhost", port, keystore, password, false, messagerie);

                // Teste 3 messages
                new Random().nextBytes(bytesArray);
                // Each frame sent is 200008 bytes: 8 header bytes plus the payload.
                MsgTest msgRx = client.envoiMessage(new MsgTest(bytesArray));
                // The array is refilled before each send, so each check compares against the bytes
                // just sent.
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
            // Failed assertions throw AssertionError, an Error, and pass through this catch
            // unchanged; only exceptions are printed and turned into a failure here.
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
        // The keystore under target is made only when absent, so later runs reuse it.
        if (!new java.io.File(keystore).exists()) {
            // A key made for this run only: no key is committed
            try {
                // keytool from the running JDK creates a JKS keystore with an RSA pair for
                // CN=localhost; both passwords match the one given to testEcho. waitFor blocks
                // until the file is written.
                new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair", "-storetype", "JKS",
                        "-keystore", keystore, "-storepass", "password", "-keypass", "password", "-alias", "test",
                        "-keyalg", "RSA", "-dname", "CN=localhost").inheritIO().start().waitFor();
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        }
        testEcho(keystore, "password");
    }

    /**
     * Envoi crypte vers un pair qui ne lit plus : les octets chiffres restent en attente, chaque
     * ecriture deborde, et le tampon de lecture ne doit pas grossir.
     */
    @Test
    public void test_Envoi_Crypte_Pair_Lent() throws Exception {
        Selector selector = Selector.open();
        ServerSocketChannel ecoute = ServerSocketChannel.open();
        // Set on the listener before bind so the accepted socket inherits it. With the client's
        // 4096-byte send buffer, this lets the 4 MB send fill the kernel buffers quickly.
        ecoute.setOption(StandardSocketOptions.SO_RCVBUF, 4096);
        // Port 0 takes any free port, so this test never clashes with the echo port.
        ecoute.bind(new InetSocketAddress("localhost", 0));
        SocketChannel socketClient = SocketChannel.open();
        socketClient.setOption(StandardSocketOptions.SO_SNDBUF, 4096);
        socketClient.connect(ecoute.getLocalAddress());
        // The two factories differ only in their first argument, true here and false for the
        // server side.
        AChannel client = new SSLChannelFactory(true, ServeurLocal.KEYSTORE, ServeurLocal.PASSWORD, false)
                .createChannel(socketClient, selector);
        AChannel serveur = new SSLChannelFactory(false, ServeurLocal.KEYSTORE, ServeurLocal.PASSWORD, false)
                .createChannel(ecoute.accept(), selector);
        client.register();
        serveur.register();
        // 4,000,000 zero bytes queued, far more than the socket buffers can hold.
        client.setAppDataToSend(ByteBuffer.wrap(new byte[4000000]));

        // Poignee de main, jusqu'aux premieres donnees recues par le serveur
        long fin = System.currentTimeMillis() + 10000;
        while (serveur.getReceivedAppData().position() == 0 && System.currentTimeMillis() < fin) {
            selector.select(100);
            // The cast relies on each registered key carrying its AChannel as attachment.
            for (SelectionKey key : selector.selectedKeys()) {
                AChannel canal = (AChannel) key.attachment();
                if (key.isValid() && key.isReadable()) canal.handleRead();
                // Validity is checked again because handleRead may have invalidated the key.
                if (key.isValid() && key.isWritable()) canal.handleWrite();
            }
            // Clearing the set keeps handled keys from being handled again after the next select.
            selector.selectedKeys().clear();
        }
        Assert.assertTrue(serveur.getReceivedAppData().position() > 0);

        // Le serveur ne lit plus
        int capacite = client.getReceivedAppData().capacity();
        for (int i = 0; i < 100; i++) {
            // handleWrite is called directly, without the selector, so the peer never reads
            // anything more.
            Assert.assertTrue(client.handleWrite() > 0);
            Assert.assertEquals(capacite, client.getReceivedAppData().capacity());
        }
        client.close();
        serveur.close();
        ecoute.close();
        selector.close();
    }
}
