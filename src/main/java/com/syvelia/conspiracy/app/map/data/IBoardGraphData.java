/*
 * Declares a lookup from a library map province to its AppProvince.
 */
package com.syvelia.conspiracy.app.map.data;

import com.syvelia.conspiracy.app.map.AppProvince;
import com.syvelia.conspiracy.libDiplomacy.carte.AConspiracyCarte;

interface IBoardGraphData {
    AppProvince getAppProvince(AConspiracyCarte province);
}
