/*
 * Converts game records loaded from the database (InfoPartie, InfoDonneesPartie) into GameHeader,
 * GamePosition and GameOrders, and packs or unpacks order lists as byte arrays. Binary fields are
 * decoded with the map's ACodageBinaire from CodageBinFactory, whose fixed sizes per province,
 * unit and order drive the read offsets. Order lists use a combined form: deserialise puts the
 * kept orders first and their resolution bytes after them, and extractResol splits that list back
 * into two halves.
 */
package com.syvelia.conspiracy.libDiplomacy.data;

import com.syvelia.conspiracy.conteneur.InfoDonneesPartie;
import com.syvelia.conspiracy.conteneur.InfoPartie;
import com.syvelia.conspiracy.libDiplomacy.DiploEmpire;
import com.syvelia.conspiracy.libDiplomacy.DiploUnite;
import com.syvelia.conspiracy.libDiplomacy.GameHeader;
import com.syvelia.conspiracy.libDiplomacy.GameOrders;
import com.syvelia.conspiracy.libDiplomacy.GamePosition;
import com.syvelia.conspiracy.libDiplomacy.carte.AConspiracyCarte;
import com.syvelia.conspiracy.libDiplomacy.carte.IProvinceE;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class GameDataFactory
	{
	/**
	 * Create a GameHeader from a DB info record
	 *
	 * @param    carte
	 * map
	 * @param    infoPartie
	 * game data
	 *
	 * @return  Game header
	 */
	public static GameHeader readDataHeader(final AConspiracyCarte carte,
	                                        final InfoPartie infoPartie)
			{
			final GameHeader partie = new GameHeader(carte);
			
			// Fixed settings are set first, then the state that changes during play.
			partie.setParamFixes(infoPartie.getId(),
			                     infoPartie.getNom(),
			                     infoPartie.getIdCreateur(),
			                     infoPartie.getCreateur(),
			                     infoPartie.isManaged(),
			                     infoPartie.isClassee(),
			                     infoPartie.isPrivee(),
			                     infoPartie.isTirageAleatoire(),
			                     infoPartie.isAnonyme(),
			                     infoPartie.getIdJoueurs(),
			                     infoPartie.getPseudos(),
			                     infoPartie.getDateDebut(),
			                     infoPartie.getDateFin(),
			                     infoPartie.getDatePause(),
			                     infoPartie.getLangue(),
			                     infoPartie.getDureeMvt(),
			                     infoPartie.getDureeAjust(),
			                     infoPartie.getNbAnneeFin()
			                    );
			partie.setParamDynamiques(infoPartie.getStatus(),
			                          infoPartie.getNbPhase(),
			                          infoPartie.getDateResolution(),
			                          infoPartie.getIdEmpireReqMatchNul(),
			                          infoPartie.getPhaseReqNul(),
			                          infoPartie.getResultats(),
			                          infoPartie.getAnneeFinJoueur(),
			                          infoPartie.getDeltaClassement()
			                         )
			;
			return partie;
			}
	
	/**
	 * Create a GamePosition from a DB info record
	 *
	 * @param carte
	 * map
	 * @param infoPartie
	 * game data
	 * @return Game Position
	 */
	public static GamePosition readDataPosition(final AConspiracyCarte carte,
	                                            final InfoDonneesPartie infoPartie) throws Exception
			{
			final GamePosition s = new GamePosition(carte);
			int nbShort;
			
			final ACodageBinaire codageBinaire = CodageBinFactory.getCodeur(carte);
			// Fixed encoded sizes used to step the read offset; the arrays hold no separators.
			final int tailleProvBinaire = codageBinaire.getProvinceNbBytes();
			final int tailleUniteBinaire = codageBinaire.getUniteNbBytes();
			
			// Identifie les centres
			byte[] donnees = infoPartie.getCentres();
			int pointeur = 0;
			List<IProvinceE> list;
			// Each empire, in getEmpires order, reads one count byte and then that many provinces;
			// with count 3 and 2-byte provinces the empire uses 7 bytes. A short array throws
			// ArrayIndexOutOfBoundsException, which leaves through the throws clause.
			for (final DiploEmpire e : s.getEmpires())
				{
				list = new LinkedList<IProvinceE>();
				// Lit le nombre
				nbShort = donnees[pointeur] & 0xFF;
				pointeur++;
				for (int i = 0; i < nbShort; i++)
					{
					list.add(codageBinaire
						         .lectureProvince(donnees,
						                          pointeur
						                         )
					);
					pointeur += tailleProvBinaire;
					}
				e.setListeCentres(list);
				}
			// Identifie les territoires
			donnees = infoPartie.getTerritoires();
			pointeur = 0;
			// Territories use the same count-then-provinces layout in their own array.
			for (final DiploEmpire e : s.getEmpires())
				{
				list = new LinkedList<IProvinceE>();
				// Lit le nombre
				nbShort = donnees[pointeur] & 0xFF;
				pointeur++;
				for (int i = 0; i < nbShort; i++)
					{
					list.add(codageBinaire
						         .lectureProvince(donnees,
						                          pointeur
						                         )
					);
					pointeur += tailleProvBinaire;
					}
				e.setListeTerritoires(list);
				}
			// Identifie les unites
			donnees = infoPartie.getUnites();
			pointeur = 0;
			// Per empire: a count of units in place, each one unit encoding, then a count of
			// dislodged units, each a unit encoding followed by the province that dislodged it.
			for (final DiploEmpire e : s.getEmpires())
				{
				final List<DiploUnite> listUnite = new LinkedList<DiploUnite>();
				// Lit le nombre
				nbShort = donnees[pointeur] & 0xFF;
				pointeur++;
				// Succession unite province
				for (int i = 0; i < nbShort; i++)
					{
					final Number donneeU = codageBinaire.lectureUnite(donnees,
					                                                  pointeur
					)
					;
					pointeur += tailleUniteBinaire;
					// Insertion unite
					listUnite.add(new DiploUnite(codageBinaire.extractTypeUniteUnite(donneeU),
					                             codageBinaire.extractNumProvinceUnite(donneeU)
					)
					); // boolean delogee = false
					}
				
				// Lit le nombre
				nbShort = donnees[pointeur] & 0xFF;
				pointeur++;
				// Succession unite province
				for (int i = 0; i < nbShort; i++)
					{
					final Number donneeU = codageBinaire.lectureUnite(donnees,
					                                                  pointeur
					)
					;
					pointeur += tailleUniteBinaire;
					// Insertion unite
					final IProvinceE provDelog = codageBinaire.lectureProvince(donnees,
					                                                           pointeur
					)
					;
					pointeur += tailleProvBinaire;
					// Dislodged units get the flag true and the dislodging province, and join the
					// same list after the units in place.
					listUnite.add(new DiploUnite(codageBinaire.extractTypeUniteUnite(donneeU),
					                             codageBinaire.extractNumProvinceUnite(donneeU),
					                             true,
					                             provDelog
					)
					);
					}
				e.setListeUnites(listUnite);
				}
			// Provinces en standoff
			final byte[] stdoff = infoPartie.getStandoff();
			final List<IProvinceE> standoff = s.getStandoff();
			// Standoff has no count byte: the whole array is read as consecutive provinces, so a
			// 6-byte array with 2-byte provinces yields 3. They are added to the list returned by
			// getStandoff.
			for (int i = 0; i < stdoff.length; i += tailleProvBinaire)
				standoff.add(codageBinaire
					             .lectureProvince(stdoff,
					                              i
					                             )
				)
				;
			return s;
			}
	
	/**
	 * Create a GameOrders from a DB info record
	 *
	 * @param  carte
	 * map
	 * @param infoPartie
	 * game data
	 * @return  Game orders
	 */
	public static GameOrders readDataOrders(final AConspiracyCarte carte,
	                                        final InfoDonneesPartie infoPartie)
			{
			// Without a record, an empty GameOrders for the map is returned.
			GameOrders res = new GameOrders(carte);
			if (infoPartie != null)
				{
				final List<Number> ordres = deserialise(carte,
				                                        infoPartie.getOrdres(),
				                                        infoPartie.getResol()
				);
				// deserialise returns orders followed by resolutions; extractResol removes the
				// second half, leaving ordres with the orders only.
				final List<Byte> resol = extractResol(ordres);
				res = new GameOrders(carte,
				                     infoPartie.getDateResol(),
				                     ordres,
				                     resol
				);
				}
			
			return res;
			}
	
	/**
	 * Concatenates the fixed-size encoding of each order in list order, and an empty list gives an
	 * empty array. For 3 orders of 4 bytes the result has 12 bytes, with order i at offset 4i.
	 */
	public static byte[] serialise(final AConspiracyCarte carte,
	                               final List<Number> ordres)
			{
			byte[] res;
			
			final ACodageBinaire codageBinaire = CodageBinFactory.getCodeur(carte);
			final int taille = codageBinaire.getOrderNbBytes();
			
			res = new byte[ordres.size() * taille];
			byte[] octetOrdre;
			
			if (ordres.size() > 0)
				{
				int k = 0;
				for (final Number o : ordres)
					{
					octetOrdre = codageBinaire.ecritureOrdre(o);
					
					System.arraycopy(octetOrdre,
					                 0,
					                 res,
					                 k,
					                 taille
					                );
					k += taille;
					}
				}
			return res;
			}
	
	/**
	 * Decodes flux in fixed-size slots and drops slots whose code is -1. Each kept order is
	 * inserted at index j, the end of the order part, while its resolution, taken from resolutions
	 * at the slot index i, is appended at the very end. With slots 0 and 1 both filled the result
	 * is [o0, o1, r0, r1]. A null flux yields null, and trailing bytes shorter than one slot are
	 * not read.
	 */
	public static List<Number> deserialise(final AConspiracyCarte carte,
	                                       final byte[] flux,
	                                       final byte[] resolutions)
			{
			List<Number> res = null;
			
			final ACodageBinaire codageBinaire = CodageBinFactory.getCodeur(carte);
			
			if (flux != null)
				{
				final int taille = codageBinaire.getOrderNbBytes();
				res = new ArrayList<Number>();
				int k = 0;
				int j = 0;
				Number resOrdre;
				
				// Ordres en premiere moitie de liste, resolutions a la suite
				for (int i = 0; i < flux.length / taille; i++)
					{
					resOrdre = codageBinaire.lectureOrdre(flux,
					                                      k
					)
					;
					k += taille;
					if (resOrdre.longValue() != -1L)
						{
						res.add(j,
						        resOrdre
						       )
						;
						if (resolutions != null)
							res.add(resolutions[i]);
						j++;
						}
					}
				}
			return res;
			}
	
	/**
	 * Moves the second half of the list into a new list and removes it from ordres, which is
	 * changed in place. Each step reads and removes index n/2 as the elements shift down; for [o0,
	 * o1, r0, r1] it returns [r0, r1] and leaves [o0, o1]. With size 5, three items move and two
	 * stay. Null gives null.
	 */
	public static List<Byte> extractResol(final List<Number> ordres)
			{
			List<Byte> resOctets = null;
			if (ordres != null)
				{
				resOctets = new ArrayList<Byte>();
				final int tailleListe = ordres.size();
				for (int i = tailleListe / 2; i < tailleListe; i++)
					{
					resOctets.add(
							ordres.get(tailleListe / 2)
					              .byteValue()
					)
					;
					ordres.remove(tailleListe / 2);
					}
				}
			return resOctets;
			}
	}
