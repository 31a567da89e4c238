/*
 * Shows every player empire's orders and their resolution as an expandable list, one group per
 * empire. On activity creation and on each refresh, the data is rebuilt from the host's app
 * orders: each binary order is decoded to its owning empire and its text, then paired with its
 * resolution bits. A new adapter then draws each row with up to four status icons, and every group
 * is expanded. Long-pressing a row copies that order, long-pressing a header copies all of that
 * empire's orders, and clicking a header toggles its group. The host activity must implement
 * MapCallbacks.
 */
package com.syvelia.conspiracy.app.game;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.syvelia.conspiracy.app.R;
import com.syvelia.conspiracy.app.activityInterface.MapCallbacks;
import com.syvelia.conspiracy.app.map.AppOrdersA;
import com.syvelia.conspiracy.app.map.data.BoardDataFactory;
import com.syvelia.conspiracy.framework.ConspiracyFragment;
import com.syvelia.conspiracy.libDiplomacy.carte.AConspiracyCarte;
import com.syvelia.conspiracy.libDiplomacy.carte.DiploConst;
import com.syvelia.conspiracy.libDiplomacy.carte.IEmpireE;
import com.syvelia.conspiracy.libDiplomacy.data.ACodageBinaire;
import com.syvelia.conspiracy.libDiplomacy.data.CodageBinFactory;
import com.syvelia.conspiracy.network.NetworkExecutor;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * A fragment to display orders and resolution with a tree (copy/paste) and icons.
 */
public class OrdersFragment extends ConspiracyFragment {
    /**
     * Filled once in onActivityCreated. Refreshes reuse it, so the group order stays fixed for the
     * fragment's lifetime.
     */
    private List<IEmpireE> listDataHeader;
    private ExpandableListAdapter listAdapter;
    private ExpandableListView expListView;
    private AConspiracyCarte _carte;
    private MapCallbacks _callback;

    /**
     * Fragment settings used by ConspiracyFragment: empty title, spinner shown, and the navigation
     * item of this screen.
     */
    public OrdersFragment() {
        _title = "";
        _spinnerVisibility = true;
        _menuId = R.id.nav_orders;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment system adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.orders_fragment, container, false);

        // get the listview
        expListView = view.findViewById(R.id.lvExp);
        // Remove any click listener from the root view
        view.setOnClickListener(null);

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Hosting activity must implement MapCallbacks
        if (getActivity() instanceof MapCallbacks) {
            _callback = (MapCallbacks) getActivity();
        } else {
            // Fails fast, because both the board and the orders come from this callback.
            throw new ClassCastException("Hosting activity must implement MapCallbacks");
        }

        _carte = _callback.getBoard().getCarte();

        // preparing list data
        listDataHeader = new ArrayList<>();
        // The group order is the order of getEmpiresJoueursE, and the flag and colour arrays are
        // read by group position in the same order.
        listDataHeader.addAll(Arrays.asList(_carte.getEmpiresJoueursE()));

        // Create adapter
        listAdapter = createAdapterFromActivity();
        expListView.setAdapter(listAdapter);

        // Show the list expanded
        for(int i = 0; i < listDataHeader.size(); i++) {
            // Animated expansion on first display; refreshFragment expands without animation.
            expListView.expandGroup(i, true);
        }
    }

    /**
     * A LinkedHashMap keeps the empire order. An empty list is added for each player empire so
     * that every group exists even with no orders, and getChildrenCount never meets a missing key.
     */
    private HashMap<IEmpireE, List<Order>> appOrderToHashMapOrders(AppOrdersA appOrd) {
        HashMap<IEmpireE, List<Order>> listDataChild = new LinkedHashMap<>();
        ACodageBinaire codeur = CodageBinFactory.getCodeur(_carte);
        for (IEmpireE empire : _carte.getEmpiresJoueursE()) {
            listDataChild.put(empire, new ArrayList<>());
        }

        for (AppOrdersA.OrderResol or : appOrd) {
            Number ordre = or.getOrderBin();
            // -1 marks an undetermined order
            if (!ordre.equals(-1)) {
                // Get the owner of the order
                List<Order> yourorders = listDataChild.get(codeur.extractEmpire(ordre));
                // Orders whose decoded empire is not a player empire find no list here and are
                // dropped.
                if (yourorders != null) {
                    // The owner is one of the listed player empires
                    Order order = new Order(codeur.convertBin2Txt(ordre), or.getResolBin());
                    yourorders.add(order);
                }
            }
        }
        return listDataChild;
    }

    private ExpandableListAdapter createAdapterFromActivity() {
        AppOrdersA appOrd = _callback.getAppOrders();
        // The data is recomputed from the current app orders on every call, so the adapter always
        // reflects the latest orders and resolution.
        HashMap<IEmpireE, List<Order>> listDataChild = appOrderToHashMapOrders(appOrd);

        // Create here a new adapter with appOrd specific to each activity
        DiploConst.TypeCarteE typeCarte = _carte.getTypeCarte();
        Resources resources = getResources();
        String[] empTxt = BoardDataFactory.getEmpireNames(typeCarte, false, resources);
        int[] empFlg = BoardDataFactory.getFlagResIds(typeCarte, false, resources);
        int[] empCol = BoardDataFactory.getEmpireColors(typeCarte, false, resources);

        // The adapter shares listDataHeader, so its groups follow the same empire order.
        return new ExpandableListAdapter(getActivity(), listDataHeader, listDataChild, empFlg, empCol, empTxt);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        // Make all menus invisible
        setAllMenuItemsVisibility(menu, false);

        // Retractable arrows
        menu.findItem(R.id.uparrowtoolbar).setVisible(true);
        menu.findItem(R.id.downarrowtoolbar).setVisible(true);
    }

    @Override
    public void refreshFragment(NetworkExecutor.ServiceType serviceType) {
        // The adapter is replaced instead of updated in place, so every order and resolution is
        // decoded again.
        listAdapter = createAdapterFromActivity();
        expListView.setAdapter(listAdapter);

        // Show the list expanded
        for(int i = 0; i < listDataHeader.size(); i++) {
            // A fresh adapter starts with its groups collapsed, so each group is expanded again,
            // here without animation.
            expListView.expandGroup(i, false);
        }
    }

    @Override
    public void disableAction() { /*No action to disable*/ }

    @Override
    public void enableAction() { /*No action to reenable*/ }

    private class ExpandableListAdapter extends BaseExpandableListAdapter {

        private Context _context;
        private List<IEmpireE> _listDataHeader; // header titles
        // child data in format of header title, child title
        private HashMap<IEmpireE, List<Order>> _listDataChild;
        private int[] _empireFlags, _empireColors;
        private String[] _empireNames;
        /**
         * Matches the four icon views in the row layout; any status beyond the fourth is not
         * shown.
         */
        private static final int MAX_ORDERS_RESOL = 4;

        ExpandableListAdapter(Context context, List<IEmpireE> listDataHeader,
                              HashMap<IEmpireE, List<Order>> listChildData,
                              int[] empireFlags, int[] empireColors, String[] empireNames) {
            this._context = context;
            this._listDataHeader = listDataHeader;
            this._listDataChild = listChildData;
            this._empireFlags = empireFlags;
            this._empireColors = empireColors;
            this._empireNames = empireNames;
        }

        @Override
        public Object getChild(int groupPosition, int childPosititon) {
            return this._listDataChild.get(this._listDataHeader.get(groupPosition)).get(childPosititon);
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        @Override
        public View getChildView(int groupPosition, final int childPosition,
                                 boolean isLastChild, View convertView, ViewGroup parent) {

            final int idiStat = MAX_ORDERS_RESOL;
            if (convertView == null) {
                LayoutInflater infalInflater = LayoutInflater.from(this._context);
                convertView = infalInflater.inflate(R.layout.expandable_list_item, null);
            }

            TextView txtListChild = convertView.findViewById(R.id.lblListItem);
            // Every slot is made visible first, because a recycled view may still hide slots from
            // a previous row.
            ImageView[] icStat = new ImageView[idiStat];
            icStat[0] = convertView.findViewById(R.id.imgOrderResol1);
            icStat[1] = convertView.findViewById(R.id.imgOrderResol2);
            icStat[2] = convertView.findViewById(R.id.imgOrderResol3);
            icStat[3] = convertView.findViewById(R.id.imgOrderResol4);
            for (int iSt = 0; iSt < idiStat; iSt++) {
                icStat[iSt].setVisibility(View.VISIBLE);
            }
            // Index of the next free icon slot, advanced each time a status icon is set.
            int iii = 0;

            Order childText = (Order) getChild(groupPosition, childPosition);
            // Success means no bit is set, so no other test can add an icon. With many bits set,
            // the checks run in a fixed order and stop at four: 0x1F shows the destroyed,
            // dislodged, cut and invalid icons, and drops the failure icon.
            if (childText.isSucces()) {
                icStat[iii++].setImageResource(R.drawable.ic_isvalide);
            }
            if (iii < idiStat && childText.isInconnu()) {
                icStat[iii++].setImageResource(R.drawable.ic_isinconnu);
            }
            if (iii < idiStat && childText.isDetruite()) {
                icStat[iii++].setImageResource(R.drawable.ic_isdetruite);
            }
            if (iii < idiStat && childText.isDelogee()) {
                icStat[iii++].setImageResource(R.drawable.ic_isdelogee);
            }
            if (iii < idiStat && childText.isCoupe()) {
                icStat[iii++].setImageResource(R.drawable.ic_iscoupee);
            }
            if (iii < idiStat && childText.isParadoxe()) {
                icStat[iii++].setImageResource(R.drawable.ic_paradox);
            }
            if (iii < idiStat && childText.isInvalide()) {
                icStat[iii++].setImageResource(R.drawable.ic_isinvalide);
            }
            if (iii < idiStat && childText.isEchec()) {
                icStat[iii++].setImageResource(R.drawable.ic_isechec);
            }
            // Hides the slots left unused, for example three slots for a row showing a single
            // icon.
            for (int iSt = iii; iSt < idiStat; iSt++) {
                icStat[iSt].setVisibility(View.GONE);
            }

            String strChildText = childText.getText();
            txtListChild.setText(strChildText);

            // The listener is replaced on every bind so that a recycled row copies its own text;
            // the count of 1 picks the singular copy message.
            convertView.setOnLongClickListener(new CopyOrdersLongClickListener(strChildText, 1));

            return convertView;
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            return this._listDataChild.get(this._listDataHeader.get(groupPosition)).size();
        }

        @Override
        public Object getGroup(int groupPosition) {
            return this._listDataHeader.get(groupPosition);
        }

        @Override
        public int getGroupCount() {
            return this._listDataHeader.size();
        }

        @Override
        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        @Override
        public View getGroupView(final int groupPosition, boolean isExpanded, View convertView,
                                 ViewGroup parent) {
            if (convertView == null) {
                LayoutInflater infalInflater = LayoutInflater.from(this._context);
                convertView = infalInflater.inflate(R.layout.expandable_list_group, null);
            }
            // Colours and flags are indexed by group position, while the name is indexed by the
            // empire's ordinal.
            convertView.findViewById(R.id.empColorBck).setBackgroundColor(_empireColors[groupPosition]);
            ImageView ivflag = convertView.findViewById(R.id.ivOrdersFlag);
            ivflag.setImageResource(_empireFlags[groupPosition]);
            TextView lblListHeader = convertView.findViewById(R.id.lblListHeader);
            lblListHeader.setTypeface(null, Typeface.BOLD);
            IEmpireE empire = (IEmpireE) getGroup(groupPosition);
            lblListHeader.setText(_empireNames[empire.getOrdinal()]);

            // Put all orders of this empire in a single string
            StringBuilder allOrders = new StringBuilder();
            List<Order> listOrders = _listDataChild.get(_listDataHeader.get(groupPosition));
            for (Order o : listOrders) {
                allOrders.append(o.getText()).append('\n');
            }
            // Apply this string to the group view
            if (!listOrders.isEmpty()) {
                // The listener is applied only when there is at least one order.
                allOrders.setLength(allOrders.length() - 1);
                convertView.setOnLongClickListener(new CopyOrdersLongClickListener(allOrders.toString(), listOrders.size()));
            } else {
                // A recycled header may still carry another empire's copy listener. Disabling long
                // clicks keeps an empty group from copying someone else's orders.
                convertView.setLongClickable(false);
            }
            // Expansion is toggled by hand because the header view has its own click listener.
            convertView.setOnClickListener(new ExpandCollapseClickListener(groupPosition));

            return convertView;
        }

        @Override
        public boolean hasStableIds() {
            // Ids are plain positions, and the whole adapter is rebuilt on refresh, so they are
            // not stable.
            return false;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }
    }

    /**
     * One decoded order with its resolution bits: 1 invalid, 2 cut, 4 failure, 8 dislodged, 0x10
     * destroyed, 0x20 paradox, 0x40 unknown. A value of 0 counts as success.
     */
    private class Order {
        private String _text;
        private int _resol;

        Order(String txt, int res) {
            _text = txt;
            _resol = res;
        }

        String getText() {
            return _text;
        }

        boolean isSucces() {
            return _resol == 0;
        }

        boolean isInvalide() { return (_resol & 1) != 0; }

        boolean isEchec() {
            return (_resol & 4) != 0;
        }

        boolean isCoupe() {
            return (_resol & 2) != 0;
        }

        boolean isDelogee() {
            return (_resol & 8) != 0;
        }

        boolean isDetruite() {
            return (_resol & 0x10) != 0;
        }

        boolean isParadoxe() { return (_resol & 0x20) != 0; }

        boolean isInconnu() {
            return (_resol & 0x40) != 0;
        }
    }

    /**
     * Long click listener used to copy orders to the clipboard.
     */
    private class CopyOrdersLongClickListener implements View.OnLongClickListener {
        private final String _orderText;
        private final int _nbOrders;

        CopyOrdersLongClickListener(String orderText, int nbOrders) {
            _nbOrders = nbOrders;
            _orderText = orderText;
        }

        @Override
        public boolean onLongClick(View v) {
            // The copy message is shown before the activity check, so it also appears when there
            // is no activity and nothing is copied.
            _conspiFragCallback.display(getResources().getQuantityString(R.plurals.of_copied_orders, _nbOrders, _nbOrders));
            FragmentActivity activity = getActivity();
            if (activity != null) {
                ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText("orders", _orderText);
                if (clipboard != null) {
                    clipboard.setPrimaryClip(clip);
                }
                // The long click is consumed only when an activity was present; if the clipboard
                // service is null, nothing is copied but the event is still consumed.
                return true;
            }
            return false;
        }
    }

    /**
     * Click listener used to expand or collapse a group.
     */
    private class ExpandCollapseClickListener implements View.OnClickListener {
        private final int _groupPosition;

        ExpandCollapseClickListener(int groupPosition) {
            _groupPosition = groupPosition;
        }

        @Override
        public void onClick(View v) {
            // Expanding is animated; collapsing uses the list's default behaviour.
            if(expListView.isGroupExpanded(_groupPosition)) {
                expListView.collapseGroup(_groupPosition);
            } else {
                expListView.expandGroup(_groupPosition, true);
            }
        }
    }
}
