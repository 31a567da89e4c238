/*
 * Contract for a province: its centre flag, its TypeProvEnum type, the four isProv tests, its
 * name, its position and lookup by index.
 */
package com.syvelia.conspiracy.libDiplomacy.carte;

public interface IProvinceE
{
   boolean isCentre();

   DiploConst.TypeProvEnum getType();

   boolean isProvTerrestre();

   boolean isProvCotiere();

   boolean isProvMaritime();

   boolean isProvArchipelle();

   String getNom();

   int getOrdinal();

   IProvinceE getValues(int index);
}
