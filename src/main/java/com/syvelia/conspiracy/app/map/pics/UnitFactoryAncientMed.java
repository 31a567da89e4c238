/*
 * Picks one of four ancient Mediterranean pictures from the two flags and builds a new one on each
 * call. Dislodged units get the dislodged stroke colour, the 1.46 retreat width and the mirrored,
 * shrunk matrix for their kind. Normal units get the normal stroke colour, width 1.125 and no
 * matrix.
 */
package com.syvelia.conspiracy.app.map.pics;

public class UnitFactoryAncientMed extends UnitFactoryA {
   public UnitFactoryAncientMed(float iScale, int iUnitColor, int iUnitStroke, int displacedStroke) {
      super(iScale, iUnitColor, iUnitStroke, displacedStroke);
   }


   @Override
   public UnitPictureA getUnitPicture(boolean displacedUnit, boolean isArmy) {
      return displacedUnit ?
             (isArmy ?
              new ArmyAncientMedPicture(_unitsScale, _unitsColor, _dislodgedStroke, RETREAT_STROKE_WIDTH, DISLODGED_ARMY_MATRIX)
                      :
              new FleetAncientMedPicture(_unitsScale, _unitsColor, _dislodgedStroke, RETREAT_STROKE_WIDTH, DISLODGED_FLEET_MATRIX)
             )
                      :
             (isArmy ?
              new ArmyAncientMedPicture(_unitsScale, _unitsColor, _unitsStroke, UNIT_STROKE_WIDTH, null)
                      :
              new FleetAncientMedPicture(_unitsScale, _unitsColor, _unitsStroke, UNIT_STROKE_WIDTH, null)
             );
   }
}
