/*
 * Holds a game's orders keyed by province ordinal in SparseArrays, each paired with a resolution
 * byte, and exposes them as a list, as arrays and through an iterator. Subclasses supply the
 * current and last order maps and fill them, for example through loadBoardOrders, which decodes
 * each order's province with the map's binary coder. Output follows SparseArray key order, that
 * is, ascending province ordinal.
 */
package com.syvelia.conspiracy.app.map;

import android.util.SparseArray;

import com.syvelia.conspiracy.conteneur.InfoPartie;
import com.syvelia.conspiracy.libDiplomacy.DiplomacyBase;
import com.syvelia.conspiracy.libDiplomacy.carte.INumProvinceE;
import com.syvelia.conspiracy.libDiplomacy.carte.IProvinceE;
import com.syvelia.conspiracy.libDiplomacy.data.ACodageBinaire;
import com.syvelia.conspiracy.libDiplomacy.data.CodageBinFactory;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public abstract class AppOrdersA implements Iterable<AppOrdersA.OrderResol> {
    /**
     * Coder chosen for the game's map; it extracts the province from an encoded order.
     */
    final ACodageBinaire _coder;

    AppOrdersA(DiplomacyBase dipBase) {
        _coder = CodageBinFactory.getCodeur(dipBase.getCarte());
    }

    @Override
    public Iterator<OrderResol> iterator() {
        return new OrderIterator(getOrdersResols());
    }

    public List<Number> getListOrders() {
        return getListOrders(getOrdersResols());
    }

    public long[] getArrayLastOrders() {
        return getArrayOrders(getLastOrdersResols());
    }

    public long[] getArrayOrders() {
        return getArrayOrders(getOrdersResols());
    }

    List<Number> getListOrders(SparseArray<OrderResol> orders) {
        final int size = orders.size();
        final List<Number> newOrders = new ArrayList<>(size);
        for(int ctr=0; ctr<size; ctr++) {
            newOrders.add(orders.valueAt(ctr)._order);
        }
        return newOrders;
    }

    /**
     * Converts each order to long, in key order.
     */
    long[] getArrayOrders(SparseArray<OrderResol> orders) {
        final int size = orders.size();
        final long[] newOrders = new long[size];
        for(int ctr=0; ctr<size; ctr++) {
            newOrders[ctr] = orders.valueAt(ctr)._order.longValue();
        }
        return newOrders;
    }

    /**
     * Clears the target first. An order whose province cannot be decoded is dropped, and if two
     * orders share a province the later one replaces the earlier. The key is the ordinal of the
     * province behind the numbered province.
     */
    void loadBoardOrders(SparseArray<AppOrdersA.OrderResol> sparseOrders, DiplomacyBase dipBase) {
        sparseOrders.clear();
        final List<Number> boardOrders = dipBase.getOrdres();
        final List<Byte> boardResols = dipBase.getResolutions();
        final int nbOrders = boardOrders.size();
        final int nbResols = boardResols.size();

        Number order;
        for (int nuOrdre = 0; nuOrdre < nbOrders; nuOrdre++) {
            order = boardOrders.get(nuOrdre);
            final INumProvinceE nProv = _coder.extractNumProvinceOrdre(order, 0);
            if(nProv != null) {
                // Resolutions pair with orders by position; with 5 orders and 3 resolutions,
                // orders 3 and 4 get resolution 0.
                final byte resol = nuOrdre < nbResols ? boardResols.get(nuOrdre) : 0;
                sparseOrders.put(nProv.getProvince().getOrdinal(), new OrderResol(order, resol));
            }
        }
    }

    /**
     * Null when that province has no order.
     */
    public final OrderResol getOrderResol(IProvinceE prov) {
        return getOrdersResols().get(prov.getOrdinal());
    }

    abstract SparseArray<OrderResol> getLastOrdersResols();

    abstract SparseArray<OrderResol> getOrdersResols();

    /**
     * The base version always reports no change.
     */
    public boolean ordersChanged(InfoPartie infoPartie, DiplomacyBase dpBase) {
        return false;
    }

    public abstract void loadOrders(DiplomacyBase dipBase);

    public class OrderResol {
        Number _order;
        byte _resol;
        boolean _resolChanged;
        private boolean _convoyDrawn;

        OrderResol(Number order) {
            this(order, (byte) 0);
        }

        OrderResol(Number order, byte resol) {
            _order = order;
            _resol = resol;
            // Starts true for each new entry; nothing in this class clears it.
            _resolChanged = true;
            _convoyDrawn = false;
        }

        public Number getOrderBin() {
            return _order;
        }

        public byte getResolBin() {
            return _resol;
        }

        public void setConvoyDrawn(boolean convoyDrawn) {
            this._convoyDrawn = convoyDrawn;
        }

        public boolean isConvoyDrawn() {
            return _convoyDrawn;
        }

        public boolean hasResolChanged() {
            return _resolChanged;
        }
    }

    /**
     * Walks the live SparseArray by position, so entries added or removed during iteration shift
     * what it returns. remove is not overridden.
     */
    class OrderIterator implements Iterator<OrderResol> {
        private int _index;
        private final SparseArray<AppOrdersA.OrderResol> _mOrders;

        OrderIterator(SparseArray<AppOrdersA.OrderResol> orders) {
            _index = 0;
            _mOrders = orders;
        }

        @Override
        public boolean hasNext() {
            return _index < _mOrders.size();
        }

        @Override
        public OrderResol next() {
            return _mOrders.valueAt(_index++);
        }
    }
}
