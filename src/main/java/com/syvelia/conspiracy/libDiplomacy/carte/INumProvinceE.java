/*
 * Contract for a numbered province entry: its name, position, linked province and lookup by index.
 */
package com.syvelia.conspiracy.libDiplomacy.carte;

public interface INumProvinceE
{

   String getNom();

   int getOrdinal();

   IProvinceE getProvince();

   INumProvinceE getValues(int index);

}
