package com.syvelia.conspiracy.conteneur;

import com.syvelia.conspiracy.messagerie.RequeteException;

import java.io.Serializable;
import java.nio.charset.Charset;

/**
 * Implementations must keep the three methods in step. getSerialiseTaille equals
 * serialise(...).length, and deserialise reads fields in exactly the order serialise writes them.
 */
public interface IInfoConteneur extends Serializable {
    /**
     * Retourne une chaine d'octets représentant l'objet à envoyer sur le réseau
     * @param charEncoding encodage des caractères
     * @return la chaine d'octets
     */
    byte[] serialise(Charset charEncoding);

    /**
     * Initialise l'objet à partir de sa chaine d'octets issue du réseau
     * @param input les octets à lire
     * @param idx position de début de lecture
     * @param charEncoding encodage des caractères
     * @throws RequeteException si les données sont invalides
     */
    void deserialise(byte[] input, int idx, Charset charEncoding) throws RequeteException;

    /**
     * Retourne la taille de la chaine sérialisée pour déterminer les informations de taille à écrire dans l'entête de la requête.
     * @param charEncoding encodage des caractères
     * @return la taille en octets
     */
    int getSerialiseTaille(Charset charEncoding);
}
