/*
 * Returns a new South America army or fleet picture on each call. Dislodged units get the
 * dislodged stroke colour, width 1.46 and the mirrored, shrunk matrix for army or fleet. Normal
 * units use the normal colour, a null matrix and a stroke of 0.75 instead of 1.125.
 */
package com.syvelia.conspiracy.app.map.pics;

public class UnitFactorySouthAmerica extends UnitFactoryA {
   public UnitFactorySouthAmerica(float iScale, int iUnitColor, int iUnitStroke, int displacedStroke) {
      super(iScale, iUnitColor, iUnitStroke, displacedStroke);
   }


   @Override
   public UnitPictureA getUnitPicture(boolean displacedUnit, boolean isArmy) {
      return displacedUnit ?
             (isArmy ?
              new ArmySouthAmericaPicture(_unitsScale, _unitsColor, _dislodgedStroke, RETREAT_STROKE_WIDTH, DISLODGED_ARMY_MATRIX)
                      :
              new FleetSouthAmericaPicture(_unitsScale, _unitsColor, _dislodgedStroke, RETREAT_STROKE_WIDTH, DISLODGED_FLEET_MATRIX)
             )
                      :
             (isArmy ?
              new ArmySouthAmericaPicture(_unitsScale, _unitsColor, _unitsStroke, 0.75f, null)
                      :
              new FleetSouthAmericaPicture(_unitsScale, _unitsColor, _unitsStroke, 0.75f, null)
             );
   }
}
