/*
 * Package-private contract for one starting entry: the owner test, the centre flag, the unit type
 * and its province.
 */
package com.syvelia.conspiracy.libDiplomacy.carte;

interface IPositionInitiale
{
   boolean isProvEmpire(IEmpireE e);

   boolean isCentre();

   DiploConst.UniteEnum getTypeUnite();

   IProvinceE getProvince();

   INumProvinceE getNumProvince();

}
