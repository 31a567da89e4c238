/*
 * Brings an adapter's list into line with a fresh list in place, issuing per-item RecyclerView
 * notifications. execute runs three passes on _oldList in a fixed order. First it drops or updates
 * items that have a match in _newList. Then it moves the survivors into the new relative order,
 * and finally it inserts the unmatched new items at their new positions. The first pass matches
 * items through the comparator and the later passes match them by integer id, so both must agree
 * on which items are the same. delayedExecute runs the same passes later on the UI thread and may
 * then scroll to the top.
 */
package com.syvelia.android.utils;

import android.app.Activity;
import android.os.Handler;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.util.SparseIntArray;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class Reorderer<T> {
    private List<T> _oldList;
    private List<T> _newList;
    private RecyclerView.Adapter<?> _adapter;
    /**
     * Set when a move or insertion puts an item at position 0; delayedExecute reads it to decide
     * whether to scroll. Once set it stays set for this instance.
     */
    private boolean _oneMoveOnTop;
    private ReordererComparator<T> _cptor;
    private Identificator<T> _idtor;
    /**
     * Returned by ReordererComparator.compare for two different items; 0 means the same item
     * unchanged, and any other value is passed as the payload to notifyItemChanged.
     */
    public static final int NOT_SAME_ITEM = Integer.MIN_VALUE;

    public Reorderer(List<T> oldList, List<T> newList, RecyclerView.Adapter<?> adapter, ReordererComparator<T> comparator, Identificator<T> idtor) {
        _oldList = oldList;
        _newList = newList;
        _adapter = adapter;
        _oneMoveOnTop = false;
        _cptor = comparator;
        _idtor = idtor;
    }

    /**
     * Matches each old item against a working copy of _newList and takes every match out of
     * tempList, so a new item pairs with at most one old item. Whatever is left in tempList
     * afterwards is the set of additions, still in new order. Returns how many old items were
     * removed.
     */
    private int updateRemoveItems(List<T> tempList) {
        Iterator<T> oldIterator = _oldList.iterator();
        tempList.clear();
        tempList.addAll(_newList);

        int removed = 0;
        int offset = 0;
        while (oldIterator.hasNext()) {
            T currentOldItem = oldIterator.next();
            boolean found = false;
            Iterator<T> tempIterator = tempList.iterator();
            while (tempIterator.hasNext()) {
                T candidate = tempIterator.next();

                int result = _cptor.compare(candidate, currentOldItem);
                if (result == NOT_SAME_ITEM)
                    continue;

                found = true;

                tempIterator.remove();
                if (result != 0) {
                    // offset counts surviving old items, which matches the adapter's positions
                    // once earlier removals are notified; the matched new object replaces the old
                    // one so later passes see the fresh data.
                    _adapter.notifyItemChanged(offset, result);
                    Log.d("Reorderer", "Notify item id "+ _idtor.idOf(currentOldItem) + " at position " + offset + " changed.");
                    _oldList.set(offset, candidate);
                }
                break;
            }

            // offset is not advanced on a removal because the next old item slides into the same
            // index; removing old items at 1 and 2 reports notifyItemRemoved(1) twice.
            if (!found) {
                Log.d("Reorderer", "Notify item " + _idtor.idOf(currentOldItem) + " removed at pos " + offset);
                oldIterator.remove();
                _adapter.notifyItemRemoved(offset);
                removed++;
            } else {
                ++offset;
            }
        }

        return removed;
    }

    /**
     * Keeps the items on a longest run that is already in new order where they are, and places
     * every other item directly before its successor in new order, working backwards from the end.
     * Needs updateRemoveItems to have run first, so that every old id also appears in _newList.
     * Returns the moves made in the backward loop; moving the last item is not counted.
     */
    private int orderItems() {
        int numberOldItems = _oldList.size();

        StringBuilder oldIds = new StringBuilder();
        for (T e : _oldList) {
            oldIds.append(_idtor.idOf(e));
            oldIds.append(",");
        }
        if (numberOldItems <= 1)
            return 0;

        SparseIntArray oldPositions = new SparseIntArray(numberOldItems);
        updateIndxMap(oldPositions);

        List<T> sharedItems = new ArrayList<>(numberOldItems);
        for (T e : _newList)
            if (oldPositions.get(_idtor.idOf(e), -1) != -1)
                sharedItems.add(e);

        int numberSharedItems = sharedItems.size();

        SparseIntArray newPositions = new SparseIntArray(numberSharedItems);
        for (int i = 0; i < numberSharedItems; i++)
            newPositions.put(_idtor.idOf(sharedItems.get(i)), i);

        // Example: old [A,B,C] and new [C,A,B] give new ranks [1,2,0] in old order; the longest
        // increasing run is A,B, so only C moves.
        SparseBooleanArray lisIndexes = findLisIncluded(newPositions);

        int lastItemIndex = numberSharedItems - 1;
        T lastItem = sharedItems.get(lastItemIndex);
        int lastId = _idtor.idOf(lastItem);
        // The last item has no successor to go before, so if it must move it goes to the end.
        if (!lisIndexes.get(lastId)) {
            int fromPos = oldPositions.get(lastId);
            Collections.rotate(_oldList.subList(fromPos, numberOldItems), -1);
            updateIndxMap(oldPositions);
            _adapter.notifyItemMoved(fromPos, numberOldItems - 1);
            Log.d("Reorderer", "item " + lastId + " moved from " + fromPos + " to " + (numberOldItems - 1));
        }

        int movedItems = 0;
        for (int i = numberSharedItems - 2; i >= 0; i--) {
            T currentItem = sharedItems.get(i);
            int currentId = _idtor.idOf(currentItem);

            // The successor at i+1 already sits in its final relative place, so putting this item
            // just before it builds the new order from the back.
            if (!lisIndexes.get(currentId)) {
                T nextItem = sharedItems.get(i + 1);
                int nextId = _idtor.idOf(nextItem);
                int fromPos = oldPositions.get(currentId);
                int toPos = oldPositions.get(nextId);

                // Taking the item out from an earlier index shifts the successor down by one.
                if (toPos > fromPos)
                    --toPos;

                if (fromPos == toPos)
                    continue;

                ++movedItems;

                // Rotating the sublist by one moves the element at fromPos to toPos. In the
                // example, C is at 2 and A at 0, giving toPos 0; [A,B,C] becomes [C,A,B] with
                // notifyItemMoved(2, 0).
                if (fromPos < toPos)
                    Collections.rotate(_oldList.subList(fromPos, toPos + 1), -1);
                else
                    Collections.rotate(_oldList.subList(toPos, fromPos + 1), 1);

                // Indexes changed, so the map is rebuilt before the next item reads it.
                updateIndxMap(oldPositions);

                // Two neighbours just swap, so the move is reported with its ends reversed; either
                // way the flag is set when position 0 receives an item.
                if (fromPos == toPos - 1) {
                    _adapter.notifyItemMoved(toPos, fromPos);
                    if (fromPos == 0)
                        _oneMoveOnTop = true;
                } else {
                    _adapter.notifyItemMoved(fromPos, toPos);
                    if (toPos == 0)
                        _oneMoveOnTop = true;
                }

                Log.d("Reorderer", "item " + currentId + " moved from " + fromPos + " to " + (toPos));
            }
        }

        StringBuilder newOldIds = new StringBuilder();
        for (T e : _oldList) {
            newOldIds.append(_idtor.idOf(e));
            newOldIds.append(",");
        }

        StringBuilder newListIds = new StringBuilder();
        for (T e : _newList) {
            newListIds.append(_idtor.idOf(e));
            newListIds.append(",");
        }

        Log.d("Reorderer", "oldList before reorder: " + oldIds.toString()
                + " after reorder: " + newOldIds.toString()
                + " newListOrder: " + newListIds.toString());

        return movedItems;
    }

    private void updateIndxMap(SparseIntArray indexes) {
        for (int i = 0; i < _oldList.size(); i++)
            indexes.put(_idtor.idOf(_oldList.get(i)), i);
    }

    /**
     * Finds a longest increasing subsequence of new positions in O(n log n). m[j] holds the index
     * of the item ending the best run of length j, p[i] holds the item before i in its run, and l
     * is the longest length. The run is read back from m[l] through p as a set of ids.
     */
    private SparseBooleanArray findLisIncluded(SparseIntArray positionsNew) {
        int size = _oldList.size();

        int[] p = new int[size], m = new int[size + 1];

        int l = 0;
        for (int i = 0; i < size; i++) {
            int lo = 1, hi = l;
            while (lo <= hi) {
                int mid = (int)Math.ceil((lo + hi) / 2.0);
                if (less(m[mid], i, positionsNew))
                    lo = mid + 1;
                else
                    hi = mid - 1;
            }

            // When lo is 1 this stores m[0], which the read-back never follows because it stops
            // after l steps.
            p[i] = m[lo - 1];

            m[lo] = i;

            if (lo > l)
                l = lo;
        }

        SparseBooleanArray list = new SparseBooleanArray(l);

        int k = m[l];

        for (int i = l - 1; i >= 0; i--) {
            list.put(_idtor.idOf(_oldList.get(k)), true);
            k = p[k];
        }

        return list;
    }

    private boolean less(int a, int b, SparseIntArray posNew) {
        return posNew.get(_idtor.idOf(_oldList.get(a))) < posNew.get(_idtor.idOf(_oldList.get(b)));
    }

    /**
     * Appends each leftover item and rotates it to its index in _newList. tempList is in new
     * order, so every earlier item is already in place when an item goes in. The positions are
     * then reported in runs of consecutive indexes.
     */
    private int addAddedItems(List<T> tempList) {
        // Each survivor used up exactly one entry of tempList, so this equals tempList.size().
        int addedItemsNumber = _newList.size() - _oldList.size();

        if (addedItemsNumber == 0)
            return 0;

        int addsCount = 0;

        // One slot more than there are additions: the last pass acts as a sentinel that flushes
        // the final run.
        int[] addedItems = new int[addedItemsNumber + 1];

        for (T e : tempList) {
            int posNew = _newList.indexOf(e);
            _oldList.add(e);
            int posOld = _oldList.size();
            if (posNew < posOld - 1)
                Collections.rotate(_oldList.subList(posNew, posOld), 1);

            // posOld of 1 means the list was empty before this item.
            if (posOld == 1)
                _adapter.notifyDataSetChanged();

            addedItems[addsCount++] = (posNew);
            if (posNew == 0)
                _oneMoveOnTop = true;
        }

        // prevpos starts at -10 so the first position never extends a run. Added positions [1,2,5]
        // give notifyItemRangeInserted(1, 2) when 5 breaks the run, then notifyItemInserted(5) on
        // the sentinel pass.
        int prevpos = -10, currentsize = 0, currentpos = 0;
        for (int i = 0; i < addedItems.length; i ++) {
            if (i < addedItemsNumber) {
                int currentadd = addedItems[i];
                if (currentadd != prevpos + 1) {
                    if (currentsize > 0)
                        notifyInsertion(prevpos, currentsize, currentpos);
                    currentpos = currentadd;
                    currentsize = 1;
                }
                else {
                    currentsize++;
                }
            }
            else {
                notifyInsertion(prevpos, currentsize, currentpos);
            }

            prevpos = addedItems[i];
        }

        return addsCount;
    }

    private void notifyInsertion(int prevpos, int currentsize, int currentpos) {
        if (currentsize == 1) {
            _adapter.notifyItemInserted(prevpos);
            Log.d("Reorderer", "Adding item at pos " + prevpos);
        }
        else {
            _adapter.notifyItemRangeInserted(currentpos, currentsize);
            Log.d("Reorderer", "Adding items from pos " + currentpos + " to " + (currentpos + currentsize - 1));
        }
    }
    
    public void execute() {
        execute(false);
    }

    /**
     * Removals come first so later indexes refer only to survivors; insertions come last, into the
     * finished order. With anim set, the move pass is skipped.
     */
    public void execute(boolean anim) {
        ArrayList<T> tempList = new ArrayList<>();

        updateRemoveItems(tempList);
        if (!anim)
            orderItems();
        addAddedItems(tempList);
    }
    
    /**
     * new Handler() binds to the calling thread's Looper. The views and the activity are held
     * weakly, so the pending task does not keep them alive; if the activity is gone when the delay
     * ends, nothing runs.
     */
    public void delayedExecute(boolean anim, long delay, LinearLayoutManager linearLayoutManager, RecyclerView recycler, Activity act) {
        final WeakReference<LinearLayoutManager> wrLayoutManager = new WeakReference<>(linearLayoutManager);
        final WeakReference<Activity> wrActivity = new WeakReference<>(act);
        final WeakReference<RecyclerView> wrRecyclerView = new WeakReference<>(recycler);

        Runnable uiThreadRunnable = new Runnable() {
            @Override
            public void run() {
                execute(anim);

                LinearLayoutManager linearLayoutManager = wrLayoutManager.get();
                RecyclerView recycler = wrRecyclerView.get();
                boolean scrollToTop = false;
                if (linearLayoutManager != null && recycler != null)
                    scrollToTop = linearLayoutManager.findFirstCompletelyVisibleItemPosition() == 0;

                if (scrollToTop && _oneMoveOnTop)
                    recycler.scrollToPosition(0);
            }
        };

        Runnable activityRunnable = new Runnable() {
            @Override
            public void run() {
                Activity act = wrActivity.get();
                if (act != null)
                    act.runOnUiThread(uiThreadRunnable);
            }
        };

        new Handler().postDelayed(activityRunnable, delay);
    }

    public interface ReordererComparator<T> {
        int compare(T t1, T t2);
    }

    /**
     * idOf gives the int key for every SparseIntArray lookup, so ids must be unique within a list.
     */
    public interface Identificator<T> {
        int idOf(T t);
    }
}
