/*
 * Write side of game storage: after initWriter names the game, the header, per-turn positions and
 * per-page orders are written, each call reporting success as a boolean, and a game can be
 * deleted.
 */
package com.syvelia.conspiracy.libDiplomacy.data;

import com.syvelia.conspiracy.libDiplomacy.GameHeader;
import com.syvelia.conspiracy.libDiplomacy.GameOrders;
import com.syvelia.conspiracy.libDiplomacy.GamePosition;

public interface IDiploDataWrite
	{
	void initWriter(String idPartie);
	
	String getIdPartie();
	
	boolean writeHeader(GameHeader donneesPartie);
	
	boolean createHeader(GameHeader donneesPartie,
	                     GamePosition positionDep);
	
	boolean writePosition(int tourMouvement,
	                      GamePosition position);
	
	boolean writeOrders(int pageMouvement,
	                    GameOrders ordresResol);
	
	boolean deleteGame(String idPartie);
	}
