/*
 * Makes a new KnownWorld901 army or fleet picture on each call. Dislodged units get the dislodged
 * colour, width 1.46 and their kind's mirror-and-shrink matrix. Normal units get the normal colour
 * and a null matrix, with a stroke of 0.75 rather than UNIT_STROKE_WIDTH's 1.125.
 */
package com.syvelia.conspiracy.app.map.pics;

public class UnitFactoryKnownWorld901 extends UnitFactoryA {
   public UnitFactoryKnownWorld901(float iScale, int iUnitColor, int iUnitStroke, int displacedStroke) {
      super(iScale, iUnitColor, iUnitStroke, displacedStroke);
   }


   @Override
   public UnitPictureA getUnitPicture(boolean displacedUnit, boolean isArmy) {
      return displacedUnit ?
             (isArmy ?
              new ArmyKnownWorld901Picture(_unitsScale, _unitsColor, _dislodgedStroke, RETREAT_STROKE_WIDTH, DISLODGED_ARMY_MATRIX)
                      :
              new FleetKnownWorld901Picture(_unitsScale, _unitsColor, _dislodgedStroke, RETREAT_STROKE_WIDTH, DISLODGED_FLEET_MATRIX)
             )
                      :
             (isArmy ?
              new ArmyKnownWorld901Picture(_unitsScale, _unitsColor, _unitsStroke, 0.75f, null)
                      :
              new FleetKnownWorld901Picture(_unitsScale, _unitsColor, _unitsStroke, 0.75f, null)
             );
   }
}
