package com.syvelia.conspiracy.serveurlocal;

import com.syvelia.conspiracy.conteneur.ConspiracyConst;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for the online game server's player accounts (see ServeurLocal): one account, kept in
 * memory only.
 */
class Compte {
	final int id;
	final String pseudo;
	final int dateCreation;
	long idAvatar;
	ConspiracyConst.GradeJoueurEnum grade = ConspiracyConst.GradeJoueurEnum.BASIC;
	int fiabilite = 100;
	short eloClassic = 1500;
	short eloGunboat = 1500;
	String regId;
	/** contact id -> blocked */
	final Map<Integer, Boolean> contacts = new LinkedHashMap<>();
	final Set<Integer> observations = new LinkedHashSet<>();

	Compte(int id, String pseudo, long idAvatar, int dateCreation) {
		this.id = id;
		this.pseudo = pseudo;
		this.idAvatar = idAvatar;
		this.dateCreation = dateCreation;
	}
}
