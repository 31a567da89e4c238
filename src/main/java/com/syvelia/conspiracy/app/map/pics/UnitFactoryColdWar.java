/*
 * Builds a new Cold War army or fleet picture on each call. Dislodged units take the dislodged
 * colour, the 1.46 retreat width and their kind's mirror-and-shrink matrix. Normal units take the
 * normal colour and a null matrix, with stroke width 0.93749994 in place of UNIT_STROKE_WIDTH's
 * 1.125.
 */
package com.syvelia.conspiracy.app.map.pics;

public class UnitFactoryColdWar extends UnitFactoryA {
   public UnitFactoryColdWar(float iScale, int iUnitColor, int iUnitStroke, int displacedStroke) {
      super(iScale, iUnitColor, iUnitStroke, displacedStroke);
   }


   @Override
   public UnitPictureA getUnitPicture(boolean displacedUnit, boolean isArmy) {
      return displacedUnit ?
             (isArmy ?
              new ArmyColdWarPicture(_unitsScale, _unitsColor, _dislodgedStroke, RETREAT_STROKE_WIDTH, DISLODGED_ARMY_MATRIX)
                      :
              new FleetColdWarPicture(_unitsScale, _unitsColor, _dislodgedStroke, RETREAT_STROKE_WIDTH, DISLODGED_FLEET_MATRIX)
             )
                      :
             (isArmy ?
              new ArmyColdWarPicture(_unitsScale, _unitsColor, _unitsStroke, 0.93749994f, null)
                      :
              new FleetColdWarPicture(_unitsScale, _unitsColor, _unitsStroke, 0.93749994f, null)
             );
   }
}
