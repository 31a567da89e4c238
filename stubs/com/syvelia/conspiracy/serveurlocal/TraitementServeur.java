package com.syvelia.conspiracy.serveurlocal;

import static com.syvelia.conspiracy.conteneur.ConspiracyConst.StatusPartieEnum.EN_COURS;
import static com.syvelia.conspiracy.conteneur.ConspiracyConst.StatusPartieEnum.NON_COMMENCEE;
import static com.syvelia.conspiracy.conteneur.ConspiracyConst.StatusPartieEnum.TERMINEE;
import static com.syvelia.conspiracy.messagerie.RequeteConst.CodeErreur.*;

import com.syvelia.conspiracy.conteneur.AvatarDecoder;
import com.syvelia.conspiracy.conteneur.ConspiracyConst;
import com.syvelia.conspiracy.conteneur.ConspiracyConst.GradeJoueurEnum;
import com.syvelia.conspiracy.conteneur.ConspiracyConst.LangueEnum;
import com.syvelia.conspiracy.conteneur.ConspiracyConst.ResultatJoueurEnum;
import com.syvelia.conspiracy.conteneur.InfoDonneesPartie;
import com.syvelia.conspiracy.conteneur.InfoInscription;
import com.syvelia.conspiracy.conteneur.InfoInvitation;
import com.syvelia.conspiracy.conteneur.InfoJoueur;
import com.syvelia.conspiracy.conteneur.InfoNegociation;
import com.syvelia.conspiracy.conteneur.InfoParamServeur;
import com.syvelia.conspiracy.conteneur.InfoPartie;
import com.syvelia.conspiracy.conteneur.InfoPartieRemplacement;
import com.syvelia.conspiracy.conteneur.InfoStatJoueur;
import com.syvelia.conspiracy.conteneur.InfoStatServeur;
import com.syvelia.conspiracy.conteneur.InfoStatistique;
import com.syvelia.conspiracy.libDiplomacy.GameHeader;
import com.syvelia.conspiracy.libDiplomacy.carte.ConspiracyEmpireFactory;
import com.syvelia.conspiracy.libDiplomacy.carte.DiploConst.TypeCarteE;
import com.syvelia.conspiracy.messagerie.*;
import com.syvelia.conspiracy.messagerie.RequeteConst.CodeErreur;
import com.syvelia.libReseau.EncapsulationMessage;
import com.syvelia.libReseau.IMsgProcessing;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;

/**
 * Stand-in for the online game server's request handling (see ServeurLocal). Each request decoded by
 * ConspiracyMessageCoder is dispatched here by req.traitement(this) and answered from the in-memory
 * state with the reply type the client expects. Everything runs on the one GestionFlux thread.
 */
public class TraitementServeur implements IVisitorTraitementRequete, IMsgProcessing<RequeteConspiracy> {
	/** Google id token, or pseudo + SHA-1 for password accounts -> account */
	private final Map<String, Compte> _comptesParCle = new HashMap<>();
	private final Map<Integer, Compte> _comptes = new LinkedHashMap<>();
	private final Map<Long, Compte> _sessions = new HashMap<>();
	private final Map<Integer, Partie> _parties = new LinkedHashMap<>();
	private final Map<Integer, InfoInscription> _inscriptions = new LinkedHashMap<>();
	private final Map<Integer, InfoInvitation> _invitations = new LinkedHashMap<>();
	private final Map<Integer, Compte> _invites = new HashMap<>();
	private final Set<String> _signalements = new HashSet<>();
	private final Random _hasard = new SecureRandom();
	private int _prochainId = 1;
	private long _prochainIdMsg = 1;
	private EncapsulationMessage<RequeteConspiracy> _requete;
	private EncapsulationMessage<RequeteConspiracy> _reponse;
	/** The player of the request being handled */
	private Compte _joueur;

	// ----- IMsgProcessing: called by GestionFlux once per decoded request -----

	@Override
	public boolean receptionRequete(EncapsulationMessage<RequeteConspiracy> transac) {
		_requete = transac;
		return true;
	}

	@Override
	public void traitement() {
		RequeteConspiracy r = _requete.getMsg();
		RequeteConspiracy reponse;
		try {
			// A session id this server does not know (stale, or from before a restart) makes the client sign in again
			if (r instanceof RequeteConnectee && (_joueur = _sessions.get(((RequeteConnectee) r).getIdConnexion())) == null)
				reponse = code(r, ERR_CONNEXION);
			else
				reponse = r.traitement(this);
		} catch (RuntimeException e) {
			e.printStackTrace();
			reponse = code(r, ERR_EXCEPTION);
		}
		_reponse = new EncapsulationMessage<>(_requete, reponse);
	}

	@Override
	public EncapsulationMessage<RequeteConspiracy> envoiResultat() {
		return _reponse;
	}

	@Override
	public void run() {
		traitement();
	}

	@Override
	public void quitter() {
	}

	// ----- helpers -----

	private static int maintenant() {
		return (int) (System.currentTimeMillis() / 1000);
	}

	private static ResultatRequete code(RequeteConspiracy r, CodeErreur code) {
		return new ResultatRequete(r.getNumeroMessage(), code);
	}

	private static boolean masque(int masque, int ordinal) {
		return masque == 0 || (masque & (1 << ordinal)) != 0;
	}

	private static boolean cherche(String texte, String filtre) {
		return filtre == null || filtre.isEmpty() || texte.toLowerCase().contains(filtre.toLowerCase());
	}

	InfoJoueur info(Compte c, boolean bloque) {
		int rangClassic = 1, rangGunboat = 1;
		for (Compte a : _comptes.values()) {
			if (a.eloClassic > c.eloClassic) rangClassic++;
			if (a.eloGunboat > c.eloGunboat) rangGunboat++;
		}
		return new InfoJoueur(c.id, c.pseudo, c.idAvatar, c.grade, c.fiabilite, c.dateCreation, c.eloClassic,
				rangClassic, c.eloGunboat, rangGunboat, bloque);
	}

	/** The player himself first, then his contacts. */
	private ResultatInfoJoueur contacts() {
		ResultatInfoJoueur res = new ResultatInfoJoueur();
		res.ajoutInfoJoueur(info(_joueur, false));
		for (Map.Entry<Integer, Boolean> c : _joueur.contacts.entrySet()) res.ajoutInfoJoueur(info(_comptes.get(c.getKey()), c.getValue()));
		return res;
	}

	/** Every game of the player and every registration: the client deletes what is missing. */
	private ResultatInfoInscriptionPartie mesParties() {
		ResultatInfoInscriptionPartie res = new ResultatInfoInscriptionPartie();
		for (Partie p : _parties.values()) if (p.empire(_joueur) != -1) res.ajoutInfo(p.vue(this, _joueur));
		for (InfoInscription i : _inscriptions.values()) if (i.getIdJoueur() == _joueur.id) res.ajoutInfo(i);
		return res;
	}

	private ResultatInfoInscriptionPartie observations() {
		ResultatInfoInscriptionPartie res = new ResultatInfoInscriptionPartie();
		for (int id : _joueur.observations) if (_parties.containsKey(id)) res.ajoutInfo(_parties.get(id).vue(this, _joueur));
		return res;
	}

	/** The messages the player may see, from the offset (his count of them) on. */
	private ResultatRecupererMsg messages(Partie p, int offset) {
		ResultatRecupererMsg res = new ResultatRecupererMsg();
		int e = p.empire(_joueur), i = 0;
		for (InfoNegociation m : p.messages) if (p.visible(m, e) && i++ >= offset) res.ajoutMsg(m);
		return res;
	}

	private static CodeErreur enCours(Partie p, int empire) {
		ConspiracyConst.StatusPartieEnum s = p.header().getStatus();
		return empire == -1 ? ERR_JOUEUR_PAS_DANS_PARTIE : s == NON_COMMENCEE ? ERR_PARTIE_NON_COMMENCEE
				: s == TERMINEE ? ERR_PARTIE_TERMINEE : MSG_OK;
	}

	/** Seats a player: the chosen empire, or a free one at random (no choice, or random draw). */
	private CodeErreur placer(Partie p, Compte c, int empire) {
		if (p.empire(c) != -1) return ERR_JOUEUR_DEJA_INSCRIT;
		if (p.header().getStatus() != NON_COMMENCEE) return ERR_PARTIE_EN_COURS;
		List<Integer> libres = new ArrayList<>();
		for (int e = 0; e < p.sieges.length; e++) if (p.sieges[e] == null) libres.add(e);
		if ((empire < 0 || p.header().isTirageAleatoire()) && !libres.isEmpty()) empire = libres.get(_hasard.nextInt(libres.size()));
		return libres.contains(empire) && p.asseoir(c, empire) ? MSG_OK : ERR_EMPIRE_NON_DISPO;
	}

	/** Empires of a running game whose player resigned: they may be taken over. */
	private static List<Integer> afk(Partie p) {
		List<Integer> afk = new ArrayList<>();
		for (int e = 0; e < p.sieges.length; e++)
			if (p.header().getStatus() == EN_COURS && p.header().getResultatJoueur(e) == ResultatJoueurEnum.ABANDON) afk.add(e);
		return afk;
	}

	private CodeErreur remplacer(Partie p, int empire, Compte c) {
		if (p.empire(c) != -1) return ERR_JOUEUR_DEJA_INSCRIT;
		if (!afk(p).contains(empire)) return ERR_AUCUN_AFK;
		p.sieges[empire] = c;
		p.dynamiques(empire, ResultatJoueurEnum.EN_JEU, p.header().getIdEmpireReqMatchNul(), p.header().getPhaseReqNul());
		return MSG_OK;
	}

	private InfoPartieRemplacement remplacement(Partie p, Compte c) {
		return new InfoPartieRemplacement(p.vue(this, c), p.phases(p.header().getNbPhase() - 1).get(0), afk(p));
	}

	private InfoInvitation invitation(Partie p, Compte c) {
		for (InfoInvitation i : _invitations.values()) if (i.getIdPartie() == p.id && _invites.get(i.getId()) == c) return i;
		return null;
	}

	private ResultatInfoInvitation invitations(Compte c) {
		ResultatInfoInvitation res = new ResultatInfoInvitation();
		for (InfoInvitation i : _invitations.values()) {
			Partie p = _parties.get(i.getIdPartie());
			if (_invites.get(i.getId()) == c) res.ajoutInvitation(i, i.getIdEmpire() == -1 ? p.vue(this, c) : remplacement(p, c));
		}
		return res;
	}

	private InfoStatJoueur statistiques(Compte c) {
		List<InfoStatistique> liste = new ArrayList<>();
		for (TypeCarteE carte : TypeCarteE.values()) {
			int n = ConspiracyEmpireFactory.getNbJoueurs(carte);
			// defeats, victories, draws per empire: classic games, then gunboat (silent) games
			int[][] t = new int[6][n];
			int[] enCours = new int[2];
			boolean joue = false;
			for (Partie p : _parties.values()) {
				GameHeader h = p.header();
				int e = p.empire(c), g = h.getLangue() == LangueEnum.MUET ? 1 : 0;
				if (h.getTypeCarte() != carte || e < 0 || e >= n) continue;
				joue = true;
				ResultatJoueurEnum r = h.getResultatJoueur(e);
				if (r == ResultatJoueurEnum.EN_JEU && h.getStatus() == EN_COURS) enCours[g]++;
				else if (r == ResultatJoueurEnum.DEFAITE || r == ResultatJoueurEnum.ABANDON) t[3 * g][e]++;
				else if (r == ResultatJoueurEnum.VICTOIRE) t[3 * g + 1][e]++;
				else if (r == ResultatJoueurEnum.NUL) t[3 * g + 2][e]++;
			}
			if (joue) liste.add(new InfoStatistique(carte, enCours[0], enCours[1], t[0], t[1], t[2], t[3], t[4], t[5]));
		}
		// No trophy: nothing is ever paid here
		return new InfoStatJoueur(c.id, new short[0], new short[0], liste, new ArrayList<Integer>());
	}

	private ResultatInfoStatistique statistiques(Collection<Integer> ids) {
		ResultatInfoStatistique res = new ResultatInfoStatistique();
		for (int id : ids) if (_comptes.containsKey(id)) res.ajoutInfoStat(statistiques(_comptes.get(id)));
		return res;
	}

	// ----- accounts, sessions, contacts -----

	@Override
	public RequeteConspiracy traitementRequete(RequeteConspiracy requete) {
		// An unknown number or version is decoded as its own error reply: it goes back to the sender
		return requete instanceof ResultatException || requete instanceof ResultatRequete ? requete : code(requete, ERR_MSG_INVALIDE);
	}

	@Override
	public RequeteConspiracy traitementRequete(RequeteCreationCompte r) {
		if (r.getPseudoLength() < ConspiracyConst.tailleMinPseudo) return code(r, ERR_PSEUDO_COURT);
		if (r.getPseudoLength() > ConspiracyConst.tailleMaxPseudo) return code(r, ERR_PSEUDO_LONG);
		for (Compte c : _comptes.values()) if (c.pseudo.equalsIgnoreCase(r.getPseudo())) return code(r, ERR_PSEUDO_EXISTANT);
		if (new AvatarDecoder(r.getIdAvatar()).isAvatarPayant()) return code(r, ERR_ACHAT_ITEM_AVATAR);
		Compte c = new Compte(_prochainId++, r.getPseudo(), r.getIdAvatar(), maintenant());
		_comptes.put(c.id, c);
		_comptesParCle.put(r.getTypeConnexion() == ConspiracyConst.TypeConnexionEnum.GOOGLE ? r.getPwTokenString()
				: r.getPseudo() + Arrays.toString(r.getPwToken()), c);
		if (r.getTypeConnexion() == ConspiracyConst.TypeConnexionEnum.GOOGLE) c.grade = grade(r.getPwTokenString());
		return code(r, MSG_OK);
	}

	/**
	 * Grade of a new Google account: GOD or ADMIN if the system property serveur.god or serveur.admin names its account
	 * (comma-separated account names; the stand-in sign-in derives the id token from the name, see GoogleSignInAccount).
	 */
	private static GradeJoueurEnum grade(String idToken) {
		for (GradeJoueurEnum g : new GradeJoueurEnum[] {GradeJoueurEnum.GOD, GradeJoueurEnum.ADMIN})
			for (String nom : System.getProperty("serveur." + g.name().toLowerCase(), "").split(","))
				if (UUID.nameUUIDFromBytes(("idToken:" + nom.trim()).getBytes(StandardCharsets.UTF_8)).toString().equals(idToken)) return g;
		return GradeJoueurEnum.BASIC;
	}

	/** Requests of the Manage screen: for ADMIN and GOD only. */
	private boolean administrateur() {
		return _joueur.grade.ordinal() >= GradeJoueurEnum.ADMIN.ordinal();
	}

	private RequeteConspiracy session(Compte c) {
		if (c == null) return new ResultatConnexion(ERR_JOUEUR_INCONNU, -1);
		if (c.grade == ConspiracyConst.GradeJoueurEnum.BANNI) return new ResultatConnexion(ERR_JOUEUR_BANNI, -1);
		long id = _hasard.nextLong();
		_sessions.put(id, c);
		return new ResultatConnexion(MSG_OK, id);
	}

	@Override
	public RequeteConspiracy traitementRequete(RequeteConnexion r) {
		return session(_comptesParCle.get(r.getPseudo() + Arrays.toString(r.getPassword())));
	}

	@Override
	public RequeteConspiracy traitementRequete(RequeteConnexionGoogle r) {
		Compte c = _comptesParCle.get(r.getIdToken());
		if (c != null) c.regId = r.getRegId();
		return session(c);
	}

	@Override
	public RequeteConspiracy traitementRequete(RequeteDeconnexion r) {
		_sessions.remove(r.getIdConnexion());
		return code(r, MSG_OK);
	}

	@Override
	public RequeteConspiracy traitementRequete(RequeteSupprimerRegID r) {
		if (r.getRegisterID().equals(_joueur.regId)) _joueur.regId = null;
		return code(r, MSG_OK);
	}

	@Override
	public RequeteConspiracy traitementRequete(RequeteMesContacts r) {
		return contacts();
	}

	@Override
	public RequeteConspiracy traitementRequete(RequeteGereContact r) {
		Compte c = _comptes.get(r.getIdContact());
		if (c == null) return code(r, ERR_JOUEUR_INCONNU);
		if (c == _joueur) return code(r, ERR_CONTACT_AUTO_AJOUT);
		switch (r.getStatus()) {
			case SUPPRIMER: _joueur.contacts.remove(c.id); break;
			case BLOQUER: _joueur.contacts.put(c.id, true); break;
			default: _joueur.contacts.put(c.id, false);
		}
		return contacts();
	}

	@Override
	public RequeteConspiracy traitementRequete(RequeteInfoJoueur r) {
		ResultatInfoJoueur res = new ResultatInfoJoueur();
		for (Compte c : _comptes.values()) {
			if (c == _joueur || c.dateCreation < r.getDateCreationMin() || (r.isExclureMesContacts() && _joueur.contacts.containsKey(c.id))) continue;
			for (String pseudo : r.getListePseudo()) {
				if (cherche(c.pseudo, pseudo)) {
					res.ajoutInfoJoueur(info(c, Boolean.TRUE.equals(_joueur.contacts.get(c.id))));
					break;
				}
			}
		}
		return res;
	}

	@Override
	public RequeteConspiracy traitementRequete(RequeteChangeProfil r) {
		// Paid avatar items need a purchase, and this server records none
		if (new AvatarDecoder(r.getIdAvatar()).isAvatarPayant()) return code(r, ERR_ACHAT_ITEM_AVATAR);
		_joueur.idAvatar = r.getIdAvatar();
		return contacts();
	}

	@Override
	public RequeteConspiracy traitementRequete(RequeteModifierJoueur r) {
		if (!administrateur()) return code(r, ERR_DROITS_INSUFFISANTS);
		Compte c = _comptes.get(r.getIdJoueur());
		if (c == null) return code(r, ERR_JOUEUR_INCONNU);
		c.fiabilite = r.getFiabilite();
		c.eloClassic = (short) r.getEloClassic();
		c.eloGunboat = (short) r.getEloGunboat();
		return contacts();
	}

	@Override
	public RequeteConspiracy traitementRequete(RequeteBannissementCompte r) {
		if (!administrateur()) return code(r, ERR_DROITS_INSUFFISANTS);
		Compte c = _comptes.get(r.getIdBanni());
		if (c == null) return code(r, ERR_JOUEUR_INCONNU);
		c.grade = ConspiracyConst.GradeJoueurEnum.BANNI;
		_sessions.values().removeIf(s -> s == c);
		return code(r, MSG_OK);
	}

	@Override
	public RequeteConspiracy traitementRequete(RequeteAdministrateur r) {
		// The sub-request is handled as the player named; only its code is returned
		if (!administrateur()) return code(r, ERR_DROITS_INSUFFISANTS);
		Compte admin = _joueur;
		_joueur = _comptes.get(r.getIdJoueur());
		RequeteConspiracy res = _joueur == null ? code(r, ERR_JOUEUR_INCONNU) : r.getSousRequete().traitement(this);
		_joueur = admin;
		return code(r, res instanceof ResultatRequete ? ((ResultatRequete) res).getCodeErreur() : MSG_OK);
	}

	@Override
	public RequeteConspiracy traitementRequete(RequeteValideAchat r) {
		// Purchases are never granted here: nothing was paid
		return code(r, ERR_ACHAT_INVALIDE);
	}

	@Override
	public RequeteConspiracy traitementRequete(RequeteEnvoiNotifInformationMsg r) {
		// No push service reachable from here
		return code(r, ERR_FONCTIONNALITE_DESACTIVEE);
	}

	@Override
	public RequeteConspiracy traitementRequete(RequeteNotifAdministrateur r) {
		return code(r, ERR_FONCTIONNALITE_DESACTIVEE);
	}

	// ----- statistics and server parameters -----

	@Override
	public RequeteConspiracy traitementRequete(RequeteMesStatistiques r) {
		List<Integer> ids = new ArrayList<>();
		ids.add(_joueur.id);
		ids.addAll(_joueur.contacts.keySet());
		return statistiques(ids);
	}

	@Override
	public RequeteConspiracy traitementRequete(RequeteInfoStatistique r) {
		return statistiques(r.getListeIdJoueur());
	}

	@Override
	public RequeteConspiracy traitementRequete(RequeteInfoParamServeur r) {
		InfoParamServeur param = new InfoParamServeur(0);
		int[] cartes = new int[TypeCarteE.values().length], langues = new int[LangueEnum.values().length];
		int ouvertes = 0;
		for (Partie p : _parties.values()) {
			if (p.header().getStatus() != NON_COMMENCEE) continue;
			ouvertes++;
			cartes[p.header().getTypeCarte().ordinal()]++;
			langues[p.header().getLangue().ordinal()]++;
		}
		param.setNbParties(ouvertes);
		param.setStatCarte(cartes);
		param.setStatLangue(langues);
		return new ResultatInfoParamServeur(param);
	}

	@Override
	public RequeteConspiracy traitementRequete(RequeteStatistiquesServeur r) {
		int n = InfoStatServeur.TAILLE_CLASSEMENT;
		byte[][] rang = new byte[2][n];
		String[][] pseudo = new String[2][n];
		int[][] id = new int[2][n];
		long[][] avatar = new long[2][n];
		short[][] elo = new short[2][n];
		for (int g = 0; g < 2; g++) {
			List<Compte> classement = new ArrayList<>(_comptes.values());
			final boolean gunboat = g == 1;
			classement.sort(Comparator.comparingInt(c -> -(gunboat ? c.eloGunboat : c.eloClassic)));
			for (int i = 0; i < n; i++) {
				Compte c = i < classement.size() ? classement.get(i) : null;
				rang[g][i] = (byte) (c == null ? -1 : i + 1);
				pseudo[g][i] = c == null ? "" : c.pseudo;
				id[g][i] = c == null ? -1 : c.id;
				avatar[g][i] = c == null ? -1 : c.idAvatar;
				elo[g][i] = c == null ? -1 : gunboat ? c.eloGunboat : c.eloClassic;
			}
		}
		return new ResultatStatistiquesServeur(new InfoStatServeur(_comptes.size(), rang[0], pseudo[0], id[0], avatar[0],
				elo[0], rang[1], pseudo[1], id[1], avatar[1], elo[1], statistiquesCartes()));
	}

	/** One entry per map, in map order (the client indexes them so): running games and results per empire. */
	private List<InfoStatistique> statistiquesCartes() {
		List<InfoStatistique> liste = new ArrayList<>();
		for (TypeCarteE carte : TypeCarteE.values()) {
			int[][] t = new int[6][ConspiracyEmpireFactory.getNbJoueurs(carte)];
			int[] enCours = new int[2];
			for (Partie p : _parties.values()) {
				GameHeader h = p.header();
				int g = h.getLangue() == LangueEnum.MUET ? 1 : 0;
				if (h.getTypeCarte() != carte) continue;
				if (h.getStatus() == EN_COURS) enCours[g]++;
				for (int e = 0; h.getStatus() == TERMINEE && e < t[0].length; e++) {
					ResultatJoueurEnum r = h.getResultatJoueur(e);
					t[3 * g + (r == ResultatJoueurEnum.VICTOIRE ? 1 : r == ResultatJoueurEnum.NUL ? 2 : 0)][e]++;
				}
			}
			liste.add(new InfoStatistique(carte, enCours[0], enCours[1], t[0], t[1], t[2], t[3], t[4], t[5]));
		}
		return liste;
	}

	// ----- games -----

	@Override
	public RequeteConspiracy traitementRequete(RequeteMesParties r) {
		return mesParties();
	}

	@Override
	public RequeteConspiracy traitementRequete(RequeteCreationPartie r) {
		if (r.getNomPartieLength() > ConspiracyConst.tailleMaxNomPartie) return code(r, ERR_NOM_PARTIE_LONG);
		Partie p = new Partie(_prochainId++, _joueur, r, maintenant());
		// The creator of a managed game is its game master, else he takes a seat
		CodeErreur err = r.isManaged() ? MSG_OK : placer(p, _joueur, r.getIdEmpireJoueur());
		if (err != MSG_OK) return code(r, err);
		_parties.put(p.id, p);
		return mesParties();
	}

	@Override
	public RequeteConspiracy traitementRequete(RequeteChangeParamPartie r) {
		Partie p = _parties.get(r.getId());
		if (p == null) return code(r, ERR_ID_PARTIE_INCONNU);
		if (p.createur != _joueur) return code(r, ERR_DROITS_INSUFFISANTS);
		if (p.header().getStatus() != NON_COMMENCEE) return code(r, ERR_PARTIE_EN_COURS);
		if (r.getNomPartieLength() > ConspiracyConst.tailleMaxNomPartie) return code(r, ERR_NOM_PARTIE_LONG);
		// The creator takes the empire now chosen; the others keep theirs
		int e = p.empire(_joueur);
		if (e >= 0 && e < p.sieges.length) p.sieges[e] = null;
		p.parametres(new RequeteCreationPartie(r.getCarte(), r.getNomPartie(), r.getLangue(), r.isManaged(), r.isPrivee(),
				r.isEmpireAleatoire(), r.getIdEmpireJoueur(), r.isAnonyme(), r.getNbJoueurs(), r.getDureeMaxMvt(),
				r.getDureeMaxRetAju(), r.getAnneeFinPartie(), r.getHeureDemarrage(), r.getHeureRepriseJeu(), r.getDureeJouable()));
		if (p.empire(_joueur) == -1) placer(p, _joueur, r.getIdEmpireJoueur());
		return mesParties();
	}

	@Override
	public RequeteConspiracy traitementRequete(RequeteRejoindrePartie r) {
		Partie p = _parties.get(r.getIdPartie());
		if (p == null) return code(r, ERR_ID_PARTIE_INCONNU);
		// A private game is joined by invitation only
		if (p.header().isPrivee() && invitation(p, _joueur) == null) return code(r, ERR_CODE_PARTIE_FAUX);
		CodeErreur err = placer(p, _joueur, r.getIdEmpire());
		return err == MSG_OK ? mesParties() : code(r, err);
	}

	@Override
	public RequeteConspiracy traitementRequete(RequeteValideDemarrage r) {
		Partie p = _parties.get(r.getIdPartie());
		if (p == null) return code(r, ERR_ID_PARTIE_INCONNU);
		if (p.empire(_joueur) == -1) return code(r, ERR_JOUEUR_PAS_DANS_PARTIE);
		p.valides.add(p.empire(_joueur));
		return mesParties();
	}

	@Override
	public RequeteConspiracy traitementRequete(RequeteRetraitPartie r) {
		Partie p = _parties.get(r.getIdPartie());
		if (p == null) return code(r, ERR_ID_PARTIE_INCONNU);
		int e = p.empire(_joueur);
		if (e == -1) return code(r, ERR_JOUEUR_PAS_DANS_PARTIE);
		if (p.gm == _joueur) return code(r, ERR_RETRAIT_IMPOSSIBLE_GM);
		if (p.header().getStatus() != NON_COMMENCEE) return code(r, ERR_PARTIE_EN_COURS);
		p.sieges[e] = null;
		p.parametres(p.params);
		if (p.gm == null && Arrays.stream(p.sieges).allMatch(s -> s == null)) {
			_parties.remove(p.id);
			_invitations.values().removeIf(i -> i.getIdPartie() == p.id);
		}
		return mesParties();
	}

	@Override
	public RequeteConspiracy traitementRequete(RequeteAbandonPartie r) {
		Partie p = _parties.get(r.getIdPartie());
		if (p == null) return code(r, ERR_ID_PARTIE_INCONNU);
		int e = p.empire(_joueur);
		CodeErreur err = enCours(p, e);
		if (err == MSG_OK && !p.enJeu(e)) err = ERR_JOUEUR_ELIMINE;
		if (err != MSG_OK) return code(r, err);
		p.dynamiques(e, ResultatJoueurEnum.ABANDON, p.header().getIdEmpireReqMatchNul(), p.header().getPhaseReqNul());
		p.ordres.remove(e);
		return mesParties();
	}

	@Override
	public RequeteConspiracy traitementRequete(RequeteRemplacerJoueur r) {
		Partie p = _parties.get(r.getIdPartie());
		if (p == null) return code(r, ERR_ID_PARTIE_INCONNU);
		CodeErreur err = remplacer(p, r.getIdEmpire(), _joueur);
		if (err != MSG_OK) return code(r, err);
		_invitations.remove(r.getIdInvitation());
		return mesParties();
	}

	@Override
	public RequeteConspiracy traitementRequete(RequeteInfoPartie r) {
		ResultatInfoInscriptionPartie res = new ResultatInfoInscriptionPartie();
		for (Partie p : _parties.values()) {
			GameHeader h = p.header();
			boolean mienne = p.empire(_joueur) != -1;
			if ((mienne && r.isExclureMesParties()) || (h.isPrivee() && !mienne)
					|| !masque(r.getMasqueCarte(), h.getTypeCarte().ordinal()) || !masque(r.getMasqueLangue(), h.getLangue().ordinal())
					|| !masque(r.getEtatPartie(), h.getStatus().ordinal())
					|| (r.getTirageAleatoire() != -1 && h.isTirageAleatoire() != (r.getTirageAleatoire() == 1))
					|| (r.getIdEmpire() >= 0 && (r.getIdEmpire() >= p.sieges.length || p.sieges[r.getIdEmpire()] != null))
					|| !cherche(h.getNomPartie(), r.getNomPartie()) || !cherche(Arrays.toString(h.getPseudoJoueurs()), r.getPseudoJoueur()))
				continue;
			res.ajoutInfo(p.vue(this, _joueur));
		}
		return res;
	}

	@Override
	public RequeteConspiracy traitementRequete(RequeteInfoPartieRemplacement r) {
		ResultatInfoPartieRemplacement res = new ResultatInfoPartieRemplacement();
		for (Partie p : _parties.values()) {
			if (!afk(p).isEmpty() && p.empire(_joueur) == -1 && masque(r.getMasqueCarte(), p.header().getTypeCarte().ordinal())
					&& masque(r.getMasqueLangue(), p.header().getLangue().ordinal()))
				res.ajoutInfo(remplacement(p, _joueur));
		}
		return res;
	}

	@Override
	public RequeteConspiracy traitementRequete(RequeteDonneesPartie r) {
		Partie p = _parties.get(r.getIdPartie());
		if (p == null) return code(r, ERR_ID_PARTIE_INCONNU);
		ResultatDonneesPartie res = new ResultatDonneesPartie();
		for (InfoDonneesPartie d : p.phases(r.getOffsetPhase())) res.ajoutDonneesPartie(d);
		return res;
	}

	@Override
	public RequeteConspiracy traitementRequete(RequeteTransmettreOrdres r) {
		Partie p = _parties.get(r.getIdPartie());
		if (p == null) return code(r, ERR_ID_PARTIE_INCONNU);
		int e = p.empire(_joueur);
		CodeErreur err = enCours(p, e);
		if (err == MSG_OK && e != r.getIdEmpire()) err = ERR_MAUVAIS_JOUEUR_ORDRE;
		if (err == MSG_OK && !p.enJeu(e)) err = ERR_JOUEUR_ELIMINE;
		if (err == MSG_OK && r.getPhaseJeu() != p.header().getNbPhase()) err = ERR_PHASE_ORDRE;
		if (err != MSG_OK) return code(r, err);
		// No orders: cancel those sent
		if (r.getOrdres() == null) p.ordres.remove(e); else p.ordres.put(e, r.getOrdres());
		if (r.getOrdres() != null && r.isResolImmediate()) p.resolImm.add(e); else p.resolImm.remove(e);
		// All orders owed are in for immediate resolution: the phase resolves now, and so does each next one that owes none
		while (p.header().getStatus() == EN_COURS && p.resolutionImmediate()) if (!p.resoudre()) break;
		return code(r, MSG_OK);
	}

	@Override
	public RequeteConspiracy traitementRequete(RequeteDeclencherResolution r) {
		Partie p = _parties.get(r.getIdPartie());
		if (p == null) return code(r, ERR_ID_PARTIE_INCONNU);
		if (p.gm != _joueur) return code(r, ERR_FONCTION_RESERVEE_GM);
		CodeErreur err = enCours(p, p.empire(_joueur));
		if (err == MSG_OK && r.getPhaseJeu() != p.header().getNbPhase()) err = ERR_PHASE_ORDRE;
		if (err != MSG_OK) return code(r, err);
		p.resoudre();
		return code(r, MSG_OK);
	}

	@Override
	public RequeteConspiracy traitementRequete(RequeteMatchNul r) {
		Partie p = _parties.get(r.getIdPartie());
		if (p == null) return code(r, ERR_ID_PARTIE_INCONNU);
		GameHeader h = p.header();
		int e = p.empire(_joueur);
		CodeErreur err = enCours(p, e);
		if (err == MSG_OK && !p.enJeu(e)) err = ERR_JOUEUR_ELIMINE;
		if (err == MSG_OK && r.getNbPhase() != h.getNbPhase()) err = ERR_PHASE_MATCH_NUL;
		// A draw refused in this phase is not proposed again before the next one
		if (err == MSG_OK && r.isVoteNul() && h.getIdEmpireReqMatchNul() == -1 && h.getPhaseReqNul() == h.getNbPhase()) err = ERR_NUL_DEJA_PROPOSE;
		if (err != MSG_OK) return code(r, err);
		if (!r.isVoteNul()) {
			p.votesNul.clear();
			p.dynamiques(-1, null, -1, h.getPhaseReqNul());
			return mesParties();
		}
		if (h.getIdEmpireReqMatchNul() == -1) p.dynamiques(-1, null, e, h.getNbPhase());
		p.votesNul.add(e);
		boolean tous = true;
		for (int j = 0; j < p.sieges.length; j++) if (p.enJeu(j) && !p.votesNul.contains(j)) tous = false;
		if (tous) p.terminerPartie();
		return mesParties();
	}

	@Override
	public RequeteConspiracy traitementRequete(RequetePausePartie r) {
		Partie p = _parties.get(r.getIdPartie());
		if (p == null) return code(r, ERR_ID_PARTIE_INCONNU);
		CodeErreur err = enCours(p, p.empire(_joueur));
		if (err == MSG_OK && r.isActiverPause() == (p.datePause != -1)) err = r.isActiverPause() ? ERR_PAUSE_EN_COURS : ERR_PAUSE_DEJA_DESACTIVEE;
		if (err != MSG_OK) return code(r, err);
		p.datePause = r.isActiverPause() ? maintenant() : -1;
		return contacts();
	}

	@Override
	public RequeteConspiracy traitementRequete(RequeteInscriptionPartie r) {
		InfoInscription i = new InfoInscription(_prochainId++, _joueur.id, r.getLangueSel(), r.getCarteSel(),
				r.getDurationSel(), maintenant() + r.getDureeAvantExpiration());
		_inscriptions.put(i.getId(), i);
		return mesParties();
	}

	@Override
	public RequeteConspiracy traitementRequete(RequeteDesinscriptionPartie r) {
		InfoInscription i = _inscriptions.get(r.getIdInscription());
		if (i == null || i.getIdJoueur() != _joueur.id) return code(r, ERR_ID_PARTIE_INCONNU);
		_inscriptions.remove(i.getId());
		return mesParties();
	}

	@Override
	public RequeteConspiracy traitementRequete(RequeteMesObservations r) {
		return observations();
	}

	@Override
	public RequeteConspiracy traitementRequete(RequeteAjouteObservation r) {
		if (!_parties.containsKey(r.getIdPartie())) return code(r, ERR_ID_PARTIE_INCONNU);
		if (r.isAjout()) _joueur.observations.add(r.getIdPartie()); else _joueur.observations.remove(r.getIdPartie());
		return observations();
	}

	@Override
	public RequeteConspiracy traitementRequete(RequeteSignalementTriche r) {
		if (!_parties.containsKey(r.getIdPartie())) return code(r, ERR_ID_PARTIE_INCONNU);
		boolean nouveau = _signalements.add(_joueur.id + "/" + r.getIdPartie() + "/" + r.getIdTricheur());
		return code(r, nouveau ? MSG_OK : ERR_SIGNALEMENT_EXISTANT);
	}

	// ----- negotiation messages -----

	@Override
	public RequeteConspiracy traitementRequete(RequeteTransmettreMsg r) {
		Partie p = _parties.get(r.getIdPartie());
		if (p == null) return code(r, ERR_ID_PARTIE_INCONNU);
		int e = p.empire(_joueur);
		CodeErreur err = enCours(p, e);
		if (err == MSG_OK && p.header().getLangue() == LangueEnum.MUET) err = ERR_PARTIE_MUETTE;
		if (err != MSG_OK) return code(r, err);
		// Read by its sender; seen by the empires of masqueDest
		p.messages.add(new InfoNegociation(_prochainIdMsg++, p.id, e, r.getMasqueDest(), 1 << e, maintenant(), r.getMessage()));
		return messages(p, r.getOffsetMsgBDD());
	}

	@Override
	public RequeteConspiracy traitementRequete(RequeteRecupererMsg r) {
		Partie p = _parties.get(r.getIdPartie());
		if (p == null) return code(r, ERR_ID_PARTIE_INCONNU);
		return p.empire(_joueur) == -1 ? code(r, ERR_JOUEUR_PAS_DANS_PARTIE) : messages(p, r.getOffsetMsg());
	}

	@Override
	public RequeteConspiracy traitementRequete(RequeteAcquitteMsgLu r) {
		Partie p = _parties.get(r.getIdPartie());
		if (p == null) return code(r, ERR_ID_PARTIE_INCONNU);
		int e = p.empire(_joueur);
		if (e == -1) return code(r, ERR_JOUEUR_PAS_DANS_PARTIE);
		for (int i = 0; i < p.messages.size(); i++) {
			InfoNegociation m = p.messages.get(i);
			if (p.visible(m, e) && r.getListeMasqueDest().contains(m.getMasqueDest()))
				p.messages.set(i, new InfoNegociation(m.getId(), m.getIdPartie(), m.getIdEmpireSrc(), m.getMasqueDest(),
						m.getMasqueLu() | (1 << e), m.getDate(), m.getTexte()));
		}
		return code(r, MSG_OK);
	}

	// ----- invitations -----

	@Override
	public RequeteConspiracy traitementRequete(RequeteTransmettreInvitation r) {
		Partie p = _parties.get(r.getIdPartie());
		if (p == null) return code(r, ERR_ID_PARTIE_INCONNU);
		Compte c = _comptes.get(r.getIdInvite());
		CodeErreur err = c == null ? ERR_JOUEUR_INCONNU : p.empire(_joueur) == -1 ? ERR_JOUEUR_PAS_DANS_PARTIE
				: p.empire(c) != -1 ? ERR_INVITE_DEJA_INSCRIT : invitation(p, c) != null ? ERR_INVITATION_EXISTE
				: Boolean.TRUE.equals(c.contacts.get(_joueur.id)) ? ERR_JOUEUR_BLOQUE_INVIT
				// An empire given: an invitation to take over a resigned player
				: r.getIdEmpire() != -1 && !afk(p).contains(r.getIdEmpire()) ? ERR_AUCUN_AFK : MSG_OK;
		if (err != MSG_OK) return code(r, err);
		InfoInvitation i = new InfoInvitation(_prochainId++, p.id, _joueur.pseudo, r.getIdEmpire(), maintenant(), r.getMsgInvit());
		_invitations.put(i.getId(), i);
		_invites.put(i.getId(), c);
		return code(r, MSG_OK);
	}

	@Override
	public RequeteConspiracy traitementRequete(RequeteMesInvitations r) {
		return invitations(_joueur);
	}

	@Override
	public RequeteConspiracy traitementRequete(RequeteInfoInvitation r) {
		Compte c = _comptes.get(r.getIdJoueur());
		return c == null ? code(r, ERR_JOUEUR_INCONNU) : invitations(c);
	}

	@Override
	public RequeteConspiracy traitementRequete(RequeteReponseInvitation r) {
		InfoInvitation i = _invitations.get(r.getIdInvitation());
		if (i == null || _invites.get(i.getId()) != _joueur) return code(r, ERR_ID_INVIT_INCONNU);
		if (r.getInvitStatus() == ConspiracyConst.InvitStatusEnum.ACCEPTEE) {
			Partie p = _parties.get(i.getIdPartie());
			CodeErreur err = i.getIdEmpire() == -1 ? placer(p, _joueur, r.getIdEmpireSelectionne()) : remplacer(p, i.getIdEmpire(), _joueur);
			if (err != MSG_OK) return code(r, err);
		}
		_invitations.remove(i.getId());
		_invites.remove(i.getId());
		return mesParties();
	}

	// ----- deprecated request numbers: the client of this version never sends them -----

	@Override
	public RequeteConspiracy traitementRequete(RequeteRemplacerJoueurOLD r) {
		return code(r, ERR_VERSION);
	}

	@Override
	public RequeteConspiracy traitementRequete(RequeteCreationPartieOLD r) {
		return code(r, ERR_VERSION);
	}

	@Override
	public RequeteConspiracy traitementRequete(RequeteChangeParamPartieOLD r) {
		return code(r, ERR_VERSION);
	}

	@Override
	public RequeteConspiracy traitementRequete(RequeteTransmettreMsgOLD r) {
		return code(r, ERR_VERSION);
	}

	@Override
	public RequeteConspiracy traitementRequete(RequeteAcquitteMsgLuOLD r) {
		return code(r, ERR_VERSION);
	}

	@Override
	public RequeteConspiracy traitementRequete(RequeteTransmettreInvitationOLD r) {
		return code(r, ERR_VERSION);
	}
}
