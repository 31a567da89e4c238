/*
 * Contract for an empire constant: its name, position, lookup by index and creationAutoUnite flag.
 */
package com.syvelia.conspiracy.libDiplomacy.carte;

public interface IEmpireE
{

   String getNom();

   int getOrdinal();

   IEmpireE getValues(int index);

   boolean creationAutoUnite();

}
