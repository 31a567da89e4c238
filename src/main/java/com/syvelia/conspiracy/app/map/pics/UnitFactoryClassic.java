/*
 * Returns a fresh classic army or fleet picture on each call. For dislodged units it uses the
 * dislodged stroke colour, the 1.46 retreat width and the army or fleet matrix that mirrors and
 * shrinks. Other units get the normal stroke colour, the 1.125 width and a null matrix.
 */
package com.syvelia.conspiracy.app.map.pics;

public class UnitFactoryClassic extends UnitFactoryA {
   public UnitFactoryClassic(float iScale, int iUnitColor, int iUnitStroke, int displacedStroke) {
      super(iScale, iUnitColor, iUnitStroke, displacedStroke);
   }


   @Override
   public UnitPictureA getUnitPicture(boolean displacedUnit, boolean isArmy) {
      return displacedUnit ?
             (isArmy ?
              new ArmyClassicPicture(_unitsScale, _unitsColor, _dislodgedStroke, RETREAT_STROKE_WIDTH, DISLODGED_ARMY_MATRIX)
                      :
              new FleetClassicPicture(_unitsScale, _unitsColor, _dislodgedStroke, RETREAT_STROKE_WIDTH, DISLODGED_FLEET_MATRIX)
             )
                      :
             (isArmy ?
              new ArmyClassicPicture(_unitsScale, _unitsColor, _unitsStroke, UNIT_STROKE_WIDTH, null)
                      :
              new FleetClassicPicture(_unitsScale, _unitsColor, _unitsStroke, UNIT_STROKE_WIDTH, null)
             );
   }
}
