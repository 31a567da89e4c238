/*
 * Chooses a new Hundred army or fleet picture from the two flags on each call. A dislodged unit
 * gets the dislodged stroke colour, retreat width 1.46 and the mirrored, shrunk matrix for its
 * kind. A normal unit gets the normal stroke colour, width 1.125 and a null matrix.
 */
package com.syvelia.conspiracy.app.map.pics;

public class UnitFactoryHundred extends UnitFactoryA {
   public UnitFactoryHundred(float iScale, int iUnitColor, int iUnitStroke, int displacedStroke) {
      super(iScale, iUnitColor, iUnitStroke, displacedStroke);
   }


   @Override
   public UnitPictureA getUnitPicture(boolean displacedUnit, boolean isArmy) {
      return displacedUnit ?
             (isArmy ?
              new ArmyHundredPicture(_unitsScale, _unitsColor, _dislodgedStroke, RETREAT_STROKE_WIDTH, DISLODGED_ARMY_MATRIX)
                      :
              new FleetHundredPicture(_unitsScale, _unitsColor, _dislodgedStroke, RETREAT_STROKE_WIDTH, DISLODGED_FLEET_MATRIX)
             )
                      :
             (isArmy ?
              new ArmyHundredPicture(_unitsScale, _unitsColor, _unitsStroke, UNIT_STROKE_WIDTH, null)
                      :
              new FleetHundredPicture(_unitsScale, _unitsColor, _unitsStroke
                      , UNIT_STROKE_WIDTH, null)
             );
   }
}
