package com.syvelia.conspiracy.serveurlocal;

import com.syvelia.conspiracy.conteneur.ConspiracyConst.ResultatJoueurEnum;
import com.syvelia.conspiracy.conteneur.ConspiracyConst.StatusPartieEnum;
import com.syvelia.conspiracy.conteneur.InfoDonneesPartie;
import com.syvelia.conspiracy.conteneur.InfoNegociation;
import com.syvelia.conspiracy.conteneur.InfoPartie;
import com.syvelia.conspiracy.libDiplomacy.DiploEmpire;
import com.syvelia.conspiracy.libDiplomacy.DiploPartie;
import com.syvelia.conspiracy.libDiplomacy.DiploUnite;
import com.syvelia.conspiracy.libDiplomacy.Empire;
import com.syvelia.conspiracy.libDiplomacy.GameHeader;
import com.syvelia.conspiracy.libDiplomacy.GameOrders;
import com.syvelia.conspiracy.libDiplomacy.GamePosition;
import com.syvelia.conspiracy.libDiplomacy.carte.ConspiracyCarteFactory;
import com.syvelia.conspiracy.libDiplomacy.carte.IEmpireE;
import com.syvelia.conspiracy.libDiplomacy.carte.IProvinceE;
import com.syvelia.conspiracy.libDiplomacy.data.ACodageBinaire;
import com.syvelia.conspiracy.libDiplomacy.data.CodageBinFactory;
import com.syvelia.conspiracy.libDiplomacy.data.GameDataFactory;
import com.syvelia.conspiracy.libDiplomacy.data.IDiploDataRead;
import com.syvelia.conspiracy.libDiplomacy.data.IDiploDataWrite;
import com.syvelia.conspiracy.messagerie.RequeteCreationPartie;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for the online game server's game records (see ServeurLocal): the libDiplomacy game
 * itself (header, seats, start, resolution) with its phases kept in memory in the wire form of
 * InfoDonneesPartie, plus the players' seats, the orders of the current phase and the messages.
 */
class Partie extends DiploPartie {
	final int id;
	final int dateCreation;
	final Compte createur;
	RequeteCreationPartie params;
	Compte[] sieges = new Compte[0];
	Compte gm;
	int datePause = -1;
	final Map<Integer, List<Number>> ordres = new HashMap<>();
	final Set<Integer> resolImm = new HashSet<>();
	final Set<Integer> votesNul = new HashSet<>();
	/** Empires whose player validated the start (a game with a start hour waits for them all) */
	final Set<Integer> valides = new HashSet<>();
	final List<InfoNegociation> messages = new ArrayList<>();
	private final Memoire _memoire;

	Partie(int id, Compte createur, RequeteCreationPartie params, int date) {
		this(new Memoire(), id, createur, params, date);
	}

	private Partie(Memoire memoire, int id, Compte createur, RequeteCreationPartie params, int date) {
		super(memoire, memoire);
		_memoire = memoire;
		this.id = id;
		this.createur = createur;
		this.dateCreation = date;
		parametres(params);
	}

	/** (Re)starts the game from its parameters; seated players keep their seats if they still exist. */
	void parametres(RequeteCreationPartie r) {
		params = r;
		creationNouvellePartie(id, r.getCarte(), Integer.toString(id), r.getNomPartie(), createur.id, createur.pseudo,
				r.isManaged(), false, r.isPrivee(), r.isEmpireAleatoire(), r.isAnonyme(), r.getLangue(),
				r.getDureeMaxMvt(), r.getDureeMaxRetAju(), r.getAnneeFinPartie());
		Compte[] anciens = sieges;
		sieges = new Compte[_header.getNbJoueurs()];
		gm = r.isManaged() ? createur : null;
		for (int e = 0; e < anciens.length && e < sieges.length; e++) {
			if (anciens[e] != null && anciens[e] != gm) asseoir(anciens[e], e);
		}
	}

	GameHeader header() {
		return _header;
	}

	boolean asseoir(Compte c, int empire) {
		if (!ajouterJoueur(c.id, c.pseudo, getCarte().getEmpiresJoueursE()[empire])) return false;
		sieges[empire] = c;
		return true;
	}

	/** Seat index of the player, nbJoueurs for the game master, -1 if not in the game. */
	int empire(Compte c) {
		for (int e = 0; e < sieges.length; e++) if (sieges[e] == c) return e;
		return c == gm ? sieges.length : -1;
	}

	boolean enJeu(int empire) {
		return empire >= 0 && empire < sieges.length && _header.getResultatJoueur(empire) == ResultatJoueurEnum.EN_JEU;
	}

	/** Sets one player's result (empire -1: none) and the draw request, through the header. */
	void dynamiques(int empire, ResultatJoueurEnum resultat, int idEmpireReqNul, int phaseReqNul) {
		int n = sieges.length;
		ResultatJoueurEnum[] res = new ResultatJoueurEnum[n];
		byte[] anneeFin = new byte[n];
		short[] delta = new short[n];
		for (int e = 0; e < n; e++) {
			res[e] = e == empire ? resultat : _header.getResultatJoueur(e);
			anneeFin[e] = (byte) _header.getAnneeFinJoueur(e);
			delta[e] = _header.getDeltaClassement(e);
		}
		_header.setParamDynamiques(_header.getStatus(), _header.getNbPhase(), _header.getDateProchaineResol(),
				idEmpireReqNul, phaseReqNul, res, anneeFin, delta);
	}

	/** Whether the empire has orders to give in this phase, as the client's order screen counts them: units in place in a
	 *  movement, dislodged units in a retreat, units to remove or, where it can, to build in the adjustment. */
	boolean aOrdonner(int empire) {
		IEmpireE emp = getCarte().getEmpiresJoueursE()[empire];
		Empire e = getEmpire(emp);
		return _header.isPhaseMouvement() ? e.getNbUnitesEnPlace() > 0 : _header.isPhaseRetraite() ? e.getNbUnitesDelogees() > 0
				: e.getNbCentres() < e.getNbTotalUnites() || !getProvincesCreer(emp).isEmpty();
	}

	/** Every empire in play that has orders to give sent them for immediate resolution. */
	boolean resolutionImmediate() {
		for (int e = 0; e < sieges.length; e++) if (enJeu(e) && aOrdonner(e) && !resolImm.contains(e)) return false;
		return true;
	}

	/** Resolves the stored orders of the current phase with libDiplomacy, as the client's sandbox does; false if it could not. */
	boolean resoudre() {
		List<Number> tous = new ArrayList<>();
		for (List<Number> o : ordres.values()) tous.addAll(o);
		boolean resolue = resolution(tous) != null;
		ordres.clear();
		resolImm.clear();
		votesNul.clear();
		return resolue;
	}

	List<InfoDonneesPartie> phases(int apres) {
		List<InfoDonneesPartie> liste = _memoire.phases;
		return new ArrayList<>(liste.subList(Math.min(Math.max(apres + 1, 0), liste.size()), liste.size()));
	}

	boolean visible(InfoNegociation m, int empire) {
		return empire >= 0 && (m.getIdEmpireSrc() == empire || (m.getMasqueDest() & (1 << empire)) != 0);
	}

	/** The game as one player sees it. */
	InfoPartie vue(TraitementServeur serveur, Compte c) {
		GameHeader h = _header;
		// A paused game, or one whose start hour waits for the validations, is waiting (EN_ATTENTE) for the client
		InfoPartie info = new InfoPartie(id, h.getTypeCarte(), h.getNbJoueurs(), h.getNomPartie(), h.getIdCreateur(),
				h.isManaged(), h.isClassee(), h.isPrivee(), h.isTirageAleatoire(), h.isAnonyme(), h.getLangue(),
				h.getDureeMvtSec(), h.getDureeAjustSec(), h.getNbAnneeFinPartie(), params.getHeureDemarrage(),
				params.getHeureRepriseJeu(), params.getDureeJouable(), dateCreation, h.getDateDebutPartie(),
				h.getDateFinPartie(), datePause, 0, h.getStatus() == StatusPartieEnum.EN_COURS && (datePause != -1 || params.getHeureDemarrage() != -1
				&& valides.size() < sieges.length) ? StatusPartieEnum.EN_ATTENTE : h.getStatus(), h.getNbPhase(), h.getDateProchaineResol(),
				h.getIdEmpireReqMatchNul(), h.getPhaseReqNul());
		for (int e = 0; e < sieges.length; e++) {
			if (sieges[e] != null) info.setJoueur(serveur.info(sieges[e], false), e);
			info.setResultat(h.getResultatJoueur(e), e);
			info.setAnneeFinJoueur((byte) h.getAnneeFinJoueur(e), e);
			info.setDeltaClassement(h.getDeltaClassement(e), e);
		}
		if (gm != null) info.setGameMaster(serveur.info(gm, false));
		int e = empire(c);
		info.setJoueurIdEmpire(e);
		info.setJoueurOrdres(ordres.get(e));
		info.setOrdresAttendus(h.getStatus() == StatusPartieEnum.EN_COURS && enJeu(e) && aOrdonner(e) && !ordres.containsKey(e));
		info.setResolImm(resolImm.contains(e));
		List<Long> nonLus = new ArrayList<>();
		int nb = 0;
		for (InfoNegociation m : messages) {
			if (!visible(m, e)) continue;
			nb++;
			if ((m.getMasqueLu() & (1 << e)) == 0) nonLus.add(m.getId());
		}
		info.setJoueurNbMsg(nb);
		info.setListeIdMsgNonLus(nonLus);
		return info;
	}

	/** The game's phases in memory, each in the libDiplomacy encoding that GameDataFactory reads. */
	private static class Memoire implements IDiploDataRead, IDiploDataWrite {
		final List<InfoDonneesPartie> phases = new ArrayList<>();
		GameHeader header;
		String id;

		public void initWriter(String idPartie) { id = idPartie; }
		public String getIdPartie() { return id; }
		public boolean writeHeader(GameHeader h) { header = h; return true; }
		public boolean deleteGame(String idPartie) { phases.clear(); return true; }
		public GameHeader readHeader(String idPartie) { return header; }

		public boolean createHeader(GameHeader h, GamePosition depart) {
			phases.clear();
			return writeHeader(h) && writePosition(0, depart);
		}

		public GamePosition readPosition(int tour) {
			try {
				return GameDataFactory.readDataPosition(ConspiracyCarteFactory.getCarte(header.getTypeCarte()), phases.get(tour));
			} catch (Exception e) {
				return null;
			}
		}

		public GameOrders readOrders(int page) {
			return GameDataFactory.readDataOrders(ConspiracyCarteFactory.getCarte(header.getTypeCarte()),
					page < phases.size() ? phases.get(page) : null);
		}

		public boolean writePosition(int tour, GamePosition pos) {
			ACodageBinaire codage = CodageBinFactory.getCodeur(pos.getCarte());
			ByteArrayOutputStream centres = new ByteArrayOutputStream(), territoires = new ByteArrayOutputStream(),
					unites = new ByteArrayOutputStream(), standoff = new ByteArrayOutputStream();
			for (DiploEmpire emp : pos.getEmpires()) {
				centres.write(emp.getNbCentres());
				for (IProvinceE p : emp.getListeCentres()) centres.writeBytes(codage.ecritureProvince(p));
				territoires.write(emp.getNbTerritoires());
				for (IProvinceE p : emp.getListeTerritoires()) territoires.writeBytes(codage.ecritureProvince(p));
				unites.write(emp.getNbUnitesEnPlace());
				for (DiploUnite u : emp.getListeUnitesEnPlace()) unites.writeBytes(codage.ecritureUnite(u.isArmee(), u.getNumProvince()));
				unites.write(emp.getNbUnitesDelogees());
				for (DiploUnite u : emp.getListeUnitesDelogees()) {
					unites.writeBytes(codage.ecritureUnite(u.isArmee(), u.getNumProvince()));
					unites.writeBytes(codage.ecritureProvince(u.getProvDelogeuse()));
				}
			}
			for (IProvinceE p : pos.getStandoff()) standoff.writeBytes(codage.ecritureProvince(p));
			InfoDonneesPartie d = new InfoDonneesPartie(Integer.parseInt(id), tour, centres.toByteArray(),
					territoires.toByteArray(), unites.toByteArray(), standoff.toByteArray(), -1, null, null);
			if (tour < phases.size()) phases.set(tour, d); else phases.add(d);
			return true;
		}

		public boolean writeOrders(int page, GameOrders o) {
			InfoDonneesPartie d = phases.get(page);
			byte[] resol = new byte[o.getResol().size()];
			for (int i = 0; i < resol.length; i++) resol[i] = o.getResol().get(i);
			phases.set(page, new InfoDonneesPartie(d.getId(), page, d.getCentres(), d.getTerritoires(), d.getUnites(),
					d.getStandoff(), o.getDate(), GameDataFactory.serialise(o.getCarte(), o.getOrdre()), resol));
			return true;
		}
	}
}
