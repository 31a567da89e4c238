/*
 * Stores one game in a binary file named from the game id plus ".dgf" in the given directory,
 * using RandomAccessFile so each part can be rewritten in place. initWriter must run first; until
 * then every write method returns false. The file holds an 800-byte header, then for each turn a
 * position block followed by an orders-and-resolution block, both sized by the map. Turn t's
 * position therefore starts at 800 + t*(position+resolution), and its orders start right after it.
 * Provinces, units and orders are encoded by the map's ACodageBinaire from CodageBinFactory, and
 * any exception turns into a false result.
 */
package com.syvelia.conspiracy.libDiplomacy.data;

import com.syvelia.conspiracy.libDiplomacy.DiploEmpire;
import com.syvelia.conspiracy.libDiplomacy.DiploUnite;
import com.syvelia.conspiracy.libDiplomacy.GameHeader;
import com.syvelia.conspiracy.libDiplomacy.GameOrders;
import com.syvelia.conspiracy.libDiplomacy.GamePosition;
import com.syvelia.conspiracy.libDiplomacy.carte.AConspiracyCarte;
import com.syvelia.conspiracy.libDiplomacy.carte.IProvinceE;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.charset.Charset;
import java.util.Arrays;

public class DiploDataWriteFile implements IDiploDataWrite
	{
	
	/**
	 * Format number written as the first int of every header.
	 */
	public static final int HEADER_VERSION = 2;
	
	/**
	 * Encoding for every fixed-width string field, so a name's length is counted in UTF-8 bytes,
	 * not characters.
	 */
	private final Charset _charset = Charset.forName("UTF-8");
	/**
	 * Directory path, ending with '/' once the constructor has run; deleteGame builds paths from
	 * it without needing initWriter.
	 */
	private           String  _repertoire;
	/**
	 * Full path of the game file; empty until initWriter sets it.
	 */
	private           String  _fileName;
	/**
	 * Guards every write method: false until initWriter has been called.
	 */
	private           boolean _initDone = false;
	
	public DiploDataWriteFile(final String repertoire)
			{
			// S'assure que le repertoire se termine par un separateur
			_repertoire = repertoire + (repertoire.endsWith("/") ? "" : "/");
			_fileName = "";
			}
	
	public DiploDataWriteFile(final File repertoire)
			{
			// Uses the absolute path, to which the string constructor then appends '/' unless the
			// path already ends with one.
			this(repertoire.getAbsolutePath());
			}
	
	/**
	 * Turns a string into exactly taille bytes: the UTF-8 bytes are copied up to taille and the
	 * rest is zero. For example "Bob" with taille 32 gives 3 bytes of text then 29 zero bytes, and
	 * a 40-byte name keeps only its first 32 bytes.
	 */
	private byte[] miseEnFormeString(final String s, final int taille)
			{
			final byte[] res = new byte[taille];
			final byte[] source = s.getBytes(_charset);
			final int tailleS = source.length;
			System.arraycopy(source,
			                 0,
			                 res,
			                 0,
			                 Math.min(source.length, taille)
			                );
			if (tailleS < taille)
				Arrays.fill(res,
				            tailleS,
				            taille,
				            (byte) 0
				           )
				;
			return res;
			}
	
	@Override
	public void initWriter(final String idPartie)
			{
			// Only the path is set here; the file is created by the first write, since
			// RandomAccessFile in "rw" mode creates a missing file.
			_initDone = true;
			// With directory "/data/" and id "42" the path is "/data/42.dgf".
			_fileName = _repertoire + idPartie + ".dgf";
			}
	
	@Override
	public String getIdPartie()
			{
			// Returns the full file path built by initWriter, not the bare id, or an empty string
			// before initWriter.
			return _fileName;
			}
	
	@Override
	public boolean createHeader(final GameHeader h,
	                            final GamePosition pos)
			{
			// Position 0 is written only if the header succeeded, because && stops at the first
			// false.
			return writeHeader(h) && writePosition(0,
			                                       pos
			                                      );
			}
	
	@Override
	public boolean writeHeader(final GameHeader h)
			{
			if (_initDone)
				try
					{
					// Layout from offset 0: version, game id, map type, player count, two 32-byte
					// names, four flag bytes, 15 id slots of 4 bytes, 15 pseudo slots of 32 bytes,
					// then dates, durations and state fields, and 15 result slots of 4 bytes.
					// These fields fill 717 bytes, and zeros fill the rest up to 800.
					final RandomAccessFile f = new RandomAccessFile(_fileName,
					                                                "rw"
					                                               );
					try
						{
						// Ecriture Header
						f.seek(0);
						
						// Version format
						f.writeInt(HEADER_VERSION);
						
						// Identifiant de la partie
						f.writeInt(h.getIdPartie());
						
						// Type carte
						f.writeByte(h.getTypeCarte()
						             .ordinal()
						           );
						
						// Nb joueurs
						final int nbJoueurs = h.getNbJoueurs();
						// writeByte keeps only the low 8 bits. The slot loops below assume at most
						// 15 players, since resteJoueur = 15 - nbJoueurs sizes the zero fill.
						f.writeByte(nbJoueurs);
						
						// Nom de la partie
						f.write(miseEnFormeString(h.getNomPartie(),
						                          32
						                         )
						       )
						;
						// Nom du createur de partie
						f.write(miseEnFormeString(h.getCreateur(),
						                          32
						                         )
						       )
						;
						// Parametres booleens
						boolean bool = h.isClassee();
						// Each flag takes one byte: 1 for true, 0 for false.
						f.writeByte(bool ? 1 : 0);
						bool = h.isPrivee();
						f.writeByte(bool ? 1 : 0);
						bool = h.isTirageAleatoire();
						f.writeByte(bool ? 1 : 0);
						bool = h.isAnonyme();
						f.writeByte(bool ? 1 : 0);
						
						// Place restante
						final int resteJoueur = 15 - nbJoueurs;
						
						// Identifiants Joueurs
						for (int i = 0; i < nbJoueurs; i++)
							f.writeInt(h.getIdJoueur(i));
						// Pads unused id slots so the pseudo section always starts at the same
						// offset; with 4 players, 11 slots × 4 = 44 zero bytes.
						for (int i = 0; i < resteJoueur * 4; i++)
							f.writeByte(0);
						
						// Pseudos joueurs
						for (int i = 0; i < nbJoueurs; i++)
							f.write(miseEnFormeString(h.getPseudoJoueur(i),
							                          32
							                         )
							       )
							;
						// With 4 players, 11 × 32 = 352 zero bytes complete the pseudo section.
						for (int i = 0; i < resteJoueur * 32; i++)
							f.writeByte(0);
						
						// Delais attente inscription restant
						f.writeInt(-1);
						
						// Date debut
						f.writeInt(h.getDateDebutPartie());
						// Date fin
						f.writeInt(h.getDateFinPartie());
						// Date pause restante
						f.writeInt(h.getDatePausePartie());
						// Langue
						f.writeShort(h.getLangue()
						              .ordinal()
						            );
						// Duree mouvement
						f.writeInt(h.getDureeMvtSec());
						// Duree ajustement
						f.writeInt(h.getDureeAjustSec());
						// Nb annee avant match nul
						f.writeShort(h.getNbAnneeFinPartie());
						
						// Status partie
						f.writeByte(h.getStatus()
						             .ordinal()
						           );
						// Nb phase partie
						f.writeShort(h.getNbPhase());
						// Date limite resolution mouvement
						f.writeInt(h.getDateProchaineResol());
						// Id empire ayant deja demande le nul
						f.writeByte(h.getIdEmpireReqMatchNul());
						// N° phase si requete match nul active
						f.writeShort(h.getPhaseReqNul());
						
						// Partie geree
						bool = h.isManaged();
						f.writeByte(bool ? 1 : 0);
						
						// Resultats joueurs
						for (int i = 0; i < nbJoueurs; i++)
							{
							// Each player slot is 4 bytes: result ordinal, end year, then a 2-byte
							// rating delta.
							f.writeByte(h.getResultatJoueur(i)
							             .ordinal()
							           );
							// Annee fin joueur
							f.writeByte(h.getAnneeFinJoueur(i));
							// Delta classement joueur
							f.writeShort(h.getDeltaClassement(i));
							}
						// Same 4-byte-per-slot fill as the id section, so the header body always
						// ends at 717 bytes.
						for (int i = 0; i < resteJoueur * 4; i++)
							f.writeByte(0);
						
						// Remplissage taille du header
						long nbFill = f.length();
						final long maxLength = 800L;
						while (nbFill < maxLength)
							{
							f.writeByte(0);
							nbFill++;
							}
						}
					finally
						{
						// Closed in finally so the handle is released even when a write throws;
						// the exception still reaches the catch below and gives false.
						f.close();
						}
					return true;
					}
				catch (final Exception e)
					{
					}
			// Reached when initWriter has not run or any step threw.
			return false;
			}
	
	/**
	 * @param    tour
	 * numero de tour a ecrire [0,...]
	 */
	@Override
	public boolean writePosition(final int tour,
	                             final GamePosition pos)
			{
			// A position needs an initialised writer and a non-null position.
			if ((!_initDone) || (pos == null))
				return false;
			boolean success = true;
			RandomAccessFile f = null;
			try
				{
				final AConspiracyCarte carte = pos.getCarte();
				final ACodageBinaire codageBinaire = CodageBinFactory.getCodeur(carte);
				final int tailleBlocPosition = carte.getFichierTaillePosition();
				// Start of this turn's position block: with a 100-byte position, a 200-byte
				// resolution and tour 2, 2 × 300 + 800 = 1400.
				final long deplacementFichier =
						tour * (carte.getFichierTailleResolution() + tailleBlocPosition) + 800;
				f = new RandomAccessFile(_fileName,
				                         "rw"
				                        );
				
				final long sizeFichier = f.length();
				// If the file ends before the block, it is extended with zeros up to the block
				// start so the block lands at its fixed offset.
				if (sizeFichier >= deplacementFichier)
					// Positionnement sur le bloc du tour
					f.seek(deplacementFichier);
				else
					{
					f.seek(sizeFichier);
					
					// Bourrage fichier pour atteindre la position derniere page position
					for (int i = 0; i < deplacementFichier - sizeFichier; i++)
						f.writeByte((byte) 0);
					}
				// Ecriture centres
				for (final DiploEmpire emp : pos.getEmpires())
					{
					// Each section writes, per empire in getEmpires order, a count byte and then
					// that many encoded provinces; writeByte keeps only the low 8 bits of the
					// count.
					f.writeByte(emp.getNbCentres());
					for (final IProvinceE prov : emp.getListeCentres())
						{
						final byte[] donneesProv = codageBinaire.ecritureProvince(prov);
						for (final byte b : donneesProv)
							f.writeByte(b);
						}
					}
				// Ecriture territoires
				for (final DiploEmpire emp : pos.getEmpires())
					{
					// Territories use the same count-then-provinces shape as the centres.
					f.writeByte(emp.getNbTerritoires());
					for (final IProvinceE prov : emp.getListeTerritoires())
						{
						final byte[] donneesProv = codageBinaire.ecritureProvince(prov);
						for (final byte b : donneesProv)
							f.writeByte(b);
						}
					}
				// Ecriture unites ( unites normales puis unites deslogees ) 
				for (final DiploEmpire emp : pos.getEmpires())
					{
					// Ecriture unites presentes
					f.writeByte(emp.getNbUnitesEnPlace());
					// Ecriture unites
					for (final DiploUnite unite : emp.getListeUnitesEnPlace())
						{
						// Units in place are a count then one unit encoding each; dislodged units
						// follow with their own count.
						byte[] donneesUnite = codageBinaire.ecritureUnite(unite.isArmee(),
						                                                  unite.getNumProvince()
						                                                 )
						;
						for (final byte b : donneesUnite)
							f.writeByte(b);
						}
					// Ecriture unites deslogees
					f.writeByte(emp.getNbUnitesDelogees());
					// Succession unite et province delogeante
					for (final DiploUnite unite : emp.getListeUnitesDelogees())
						{
						// Each dislodged unit is followed by the province that dislodged it, so
						// its entry is a unit encoding plus a province encoding.
						byte[] donneesUnite = codageBinaire.ecritureUnite(unite.isArmee(),
						                                                  unite.getNumProvince()
						                                                 )
						;
						for (final byte b : donneesUnite)
							f.writeByte(b);
						// Ecritures province delogeuse
						donneesUnite = codageBinaire.ecritureProvince(unite.getProvDelogeuse());
						for (final byte b : donneesUnite)
							f.writeByte(b);
						}
					}
				// Standoff
				// Ecriture nb standoff
				f.writeByte(pos.getStandoff()
				               .size()
				           );
				// Ecriture liste provinces en standoff
				byte[] donneesProv;
				// Standoff provinces follow one count byte for the whole position, not one per
				// empire.
				for (final IProvinceE prov : pos.getStandoff())
					{
					donneesProv = codageBinaire.ecritureProvince(prov);
					for (final byte b : donneesProv)
						f.writeByte(b);
					}
				
				// Verification taille atteinte
				long tailleLue = f.getFilePointer() - deplacementFichier;
				// Zero-fills to the fixed block size so this turn's orders start at their computed
				// offset. The truncation after the loop then drops everything past this block,
				// including this turn's orders and all later turns, so orders must be written
				// after their position.
				while (tailleLue < tailleBlocPosition)
					{
					f.writeByte(0);
					tailleLue++;
					}
				// Effacer les eventuelles autres donnees de resolution de mouvement 
				f.setLength(deplacementFichier + tailleBlocPosition);
				}
			catch (final Exception e)
				{
				// Any failure, including one from the encoder or the map, yields false.
				success = false;
				}
			finally
				{
				if (f != null)
					try
						{
						f.close();
						}
					catch (final IOException e)
						{
						// A failed close also counts as failure even if every write succeeded.
						success = false;
						}
				}
			return success;
			}
	
	/**
	 * @param    tour
	 * numero de tour a ecrire [0,...]
	 */
	@Override
	public boolean writeOrders(final int tour,
	                           final GameOrders ordresResol)
			{
			// Orders need an initialised writer and a non-null orders object.
			if ((!_initDone) || (ordresResol == null))
				return false;
			boolean success = true;
			RandomAccessFile f = null;
			try
				{
				final AConspiracyCarte carte = ordresResol.getCarte();
				final ACodageBinaire codageBinaire = CodageBinFactory.getCodeur(carte);
				// Number of order slots the block holds; slots with no order are filled with
				// encoded -1.
				final int nbOrdres = carte.getNbOrdres();
				final int tailleBlocPosition = carte.getFichierTaillePosition();
				final int tailleBlocResolutionOrdres = carte.getFichierTailleResolution();
				// Orders start right after the turn's position block: with position 100,
				// resolution 200 and tour 2, (100 + 800) + 300 × 2 = 1500, which is 1400 + 100.
				final long deplacementFichier =
						(long) (tailleBlocPosition + 800) + (tailleBlocPosition + tailleBlocResolutionOrdres) * tour;
				f = new RandomAccessFile(_fileName,
				                         "rw"
				                        );
				final long sizeFichier = f.length();
				// If this turn's position block was never written, zeros fill its place up to the
				// orders offset.
				if (sizeFichier >= deplacementFichier)
					// Positionnement sur le bloc du tour
					f.seek(deplacementFichier);
				else
					{
					f.seek(sizeFichier);
					
					// Bourrage fichier pour atteindre la position derniere page position
					for (int i = 0; i < deplacementFichier - sizeFichier; i++)
						f.writeByte((byte) 0);
					}
				
				// Ecriture date resolution
				f.writeInt(ordresResol.getDate());
				
				// Ecriture des ordres non nuls
				byte[] donneesOrdre;
				// Counts written orders so the filler loop stops at nbOrdres slots; if getOrdre
				// holds more than that, no filler is added.
				int nbOrdExistants = 0;
				for (final Number o : ordresResol.getOrdre())
					{
					donneesOrdre = codageBinaire.ecritureOrdre(o);
					for (final byte b : donneesOrdre)
						f.writeByte(b);
					nbOrdExistants++;
					}
				
				// Remplir le reste avec des ordres nuls
				donneesOrdre = codageBinaire.ecritureOrdre(-1);
				// -1 is the empty-order code; GameDataFactory.deserialise drops slots that decode
				// to -1.
				while (nbOrdExistants < nbOrdres)
					{
					for (final byte b : donneesOrdre)
						f.writeByte(b);
					nbOrdExistants++;
					}
				// Ecriture des resolutions
				for (final Byte bb : ordresResol.getResol())
					f.writeByte(bb);
				
				// Verification taille atteinte
				long tailleLue = f.getFilePointer() - deplacementFichier;
				// Pads to the block size. Unlike writePosition, the file is not truncated here, so
				// later turns stay in place.
				while (tailleLue < tailleBlocResolutionOrdres)
					{
					f.writeByte(0);
					tailleLue++;
					}
				}
			catch (final Exception e)
				{
				success = false;
				}
			finally
				{
				if (f != null)
					try
						{
						f.close();
						}
					catch (final IOException e)
						{
						success = false;
						}
				}
			return success;
			}
	
	/**
	 * Efface une partie
	 *
	 * @param    id
	 * id de la partie a detruire
	 */
	@Override
	public boolean deleteGame(final String id)
			{
			// Works without initWriter since it uses only the directory. Returns false when the
			// file is missing or cannot be deleted.
			return (new File(_repertoire + id + ".dgf")).delete();
			}
	}
