/*
 * Stores a batch of encoded orders for one map, each paired by index with a resolution byte, and a
 * date in seconds. clearOrders resets it, using -1 for an unset date. toString decodes both lists
 * through the map's binary codec into a report grouped by empire.
 */
package com.syvelia.conspiracy.libDiplomacy;

import com.syvelia.conspiracy.libDiplomacy.carte.AConspiracyCarte;
import com.syvelia.conspiracy.libDiplomacy.carte.IEmpireE;
import com.syvelia.conspiracy.libDiplomacy.data.ACodageBinaire;
import com.syvelia.conspiracy.libDiplomacy.data.CodageBinFactory;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

public class GameOrders {

	private AConspiracyCarte   _carte;
	/**
	 * Kept parallel to _resol: index i of both lists describes the same order.
	 */
	private List<Number>		_ordre;		// ordres sous forme binaire
	private List<Byte>			_resol;		// les constantes de resolution sont définies dans DiploConst
	private int					_date;		// secondes UTC, -1 si non définie
	
	
	public GameOrders(AConspiracyCarte carte, int date, List<Number> ordre, List<Byte> resol) {
		super();
		_carte = carte;
		_date = date;
		_ordre = new ArrayList<>();
		_resol = new ArrayList<>();
		if (ordre != null) _ordre.addAll(ordre);
		// Null lists leave the batch empty; non-null ones are copied into the fresh lists.
		if (resol != null) _resol.addAll(resol);
	}
	
	public GameOrders(AConspiracyCarte carte) {
		super();
		_carte = carte;
		_ordre = new ArrayList<>();
		_resol = new ArrayList<>();
		
		// Must come after the lists are created, since clearOrders clears both of them.
		clearOrders();
	}
	
	public void clearOrders () {
		_date = -1;
		_ordre.clear();
		_resol.clear();
	}
	
	public void setDate () {
		// Epoch milliseconds do not depend on the time zone; dividing by 1000 gives seconds, which
		// are then narrowed to int.
		_date = (int) (Calendar.getInstance(TimeZone.getTimeZone("UTC")).getTimeInMillis()/ 1000);
	}

	public int getDate() {
		return _date;
	}

	public List<Number> getOrdre() {
		return _ordre;
	}

	public List<Byte> getResol() {
		return _resol;
	}

	public AConspiracyCarte getCarte() {
		return _carte;
	}

	public String toString() {
		IEmpireE  		lastEmp = null, emp;
		StringBuilder	ret = new StringBuilder();
		
		ret.append("===========================================================================================\n");
		ret.append("===========================                 ORDRES              ===========================\n");
		ret.append("===========================================================================================\n");
		
		ACodageBinaire	codeur = CodageBinFactory.getCodeur(_carte);
		for (int i=0; i<_ordre.size(); ++i) {
			emp = codeur.extractEmpire(_ordre.get(i));
			// A heading is written only when the empire differs from the previous order's, so an
			// empire's orders share one heading only if they are consecutive.
			if (emp != lastEmp) {
				ret.append("\n");
				ret.append(emp.getNom());
				ret.append("\n");
				lastEmp = emp;
			}
			ret.append(codeur.convertBin2Txt(_ordre.get(i)));
			// Requires _resol to hold at least as many entries as _ordre.
			ret.append(codeur.convertResolBin2Txt(_resol.get(i)));
			ret.append("\n");
		}
	
		return ret.toString();
	}

}
