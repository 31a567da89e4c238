/*
 * Serves the built-in tutorial as if it were a stored game, building everything on the classic map
 * from the DiploTuto.TutoDonneesExoE constants rather than from a file. A page number is the index
 * of an exercise constant, so a page's position and its orders come from the same constant. An
 * index outside the constants throws ArrayIndexOutOfBoundsException.
 */
package com.syvelia.conspiracy.libDiplomacy.data;

import com.syvelia.conspiracy.conteneur.ConspiracyConst;
import com.syvelia.conspiracy.libDiplomacy.DiploEmpire;
import com.syvelia.conspiracy.libDiplomacy.DiploTuto;
import com.syvelia.conspiracy.libDiplomacy.DiploUnite;
import com.syvelia.conspiracy.libDiplomacy.GameHeader;
import com.syvelia.conspiracy.libDiplomacy.GameOrders;
import com.syvelia.conspiracy.libDiplomacy.GamePosition;
import com.syvelia.conspiracy.libDiplomacy.carte.AConspiracyCarte;
import com.syvelia.conspiracy.libDiplomacy.carte.ConspiracyCarteFactory;
import com.syvelia.conspiracy.libDiplomacy.carte.DiploConst;
import com.syvelia.conspiracy.libDiplomacy.carte.INumProvinceE;
import com.syvelia.conspiracy.libDiplomacy.carte.IProvinceE;

public class DiploTutoReader implements IDiploDataRead
	{
	
	public DiploTutoReader()
			{
			}
	
	@Override
	public GameHeader readHeader(final String id)
			{
			final GameHeader h =
					new GameHeader(ConspiracyCarteFactory.getCarte(DiploConst.TypeCarteE.CLASSIC));
			// The id is ignored. The header marks the game finished, with nbPhase set to the
			// exercise count minus one; for example, 5 exercises give 4.
			h.setParamDynamiques(ConspiracyConst.StatusPartieEnum.TERMINEE,
			                     DiploTuto.TutoDonneesExoE.values().length - 1,
			                     -1,
			                     -1,
			                     -1,
			                     null,
			                     null,
			                     null
			                    );
			return h;
			}
	
	@Override
	public GamePosition readPosition(final int page)
			{
			final AConspiracyCarte carte = ConspiracyCarteFactory.getCarte(DiploConst.TypeCarteE.CLASSIC);
			final ACodageBinaire codageBinaire = CodageBinFactory.getCodeur(carte);
			DiploEmpire emp;
			final GamePosition s = new GamePosition(carte);
			final DiploTuto.TutoDonneesExoE donneesExo = DiploTuto.TutoDonneesExoE.values()[page];
			for (final DiploEmpire e : s.getEmpires())
				e.supprimeElements();
			for (final Number codeOrdre : donneesExo.getOrdresAttendus())
				{
				// Each expected order places one unit: the empire and unit type come from the
				// order code, and the province from its first province field (index 0).
				emp = s.getEmpire(codageBinaire.extractEmpire(codeOrdre));
				INumProvinceE numProv = codageBinaire.extractNumProvinceOrdre(codeOrdre, 0);
				emp.ajouteUnite(new DiploUnite(codageBinaire.extractTypeUniteOrdre(codeOrdre),
				                               numProv
				)
								);
				// The unit's province goes to its empire as a supply centre, otherwise as a
				// territory unless it is a sea province.
				IProvinceE prov = numProv.getProvince();
				if (prov.isCentre())
					emp.ajouteCentre(prov);
				else if (!prov.isProvMaritime())
					emp.ajouteTerritoire(prov);
				}
			return s;
			}
	
	@Override
	public GameOrders readOrders(final int pageMouvement)
			{
			final DiploTuto.TutoDonneesExoE donneesExo = DiploTuto.TutoDonneesExoE.values()[pageMouvement];
			// Date 0 and null resolutions: only the orders to display are supplied.
			return new GameOrders(ConspiracyCarteFactory.getCarte(DiploConst.TypeCarteE.CLASSIC),
			                      0,
			                      donneesExo.getOrdresAffiches(),
			                      null
			);
			}
	
	}
