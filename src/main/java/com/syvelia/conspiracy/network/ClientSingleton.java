/*
 * Keeps one client, created when the class loads and returned by getInstance; its port is the
 * serveur.port system property, or 26677 when that is unset.
 */
package com.syvelia.conspiracy.network;

import com.syvelia.conspiracy.requete.TraitementReqClient;

/**
 * Encapsulation du client réseau en singleton
 *
 */
class ClientSingleton extends TraitementReqClient {
    private static final ClientSingleton INSTANCE = new ClientSingleton();
    private ClientSingleton() {
        super("game-server.example", Integer.getInteger("serveur.port", 26677), null, "PLACEHOLDER_SECRET",true);}
    public static ClientSingleton getInstance(){return INSTANCE;}
}
