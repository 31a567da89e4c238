/*
 * Read side of game storage: a header by id, a position by turn, and orders by page.
 */
package com.syvelia.conspiracy.libDiplomacy.data;

import com.syvelia.conspiracy.libDiplomacy.GameHeader;
import com.syvelia.conspiracy.libDiplomacy.GameOrders;
import com.syvelia.conspiracy.libDiplomacy.GamePosition;

public interface IDiploDataRead
	{
	GameHeader readHeader(String idPartie);
	
	GamePosition readPosition(int tourMouvement);
	
	GameOrders readOrders(int pageMouvement);
	}
