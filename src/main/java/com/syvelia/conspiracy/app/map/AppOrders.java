package com.syvelia.conspiracy.app.map;

import com.syvelia.conspiracy.app.R;
import com.syvelia.conspiracy.app.data.DatabaseHandler;
import com.syvelia.conspiracy.app.data.OrdresPartie;
import com.syvelia.conspiracy.conteneur.ConspiracyConst;
import com.syvelia.conspiracy.conteneur.InfoPartieV2;
import com.syvelia.conspiracy.libDiplomacy.DiploConst;
import com.syvelia.conspiracy.libDiplomacy.DiploConst.EmpireEnum;
import com.syvelia.conspiracy.libDiplomacy.DiploConst.NumProvince;
import com.syvelia.conspiracy.libDiplomacy.DiploConst.Province;
import com.syvelia.conspiracy.libDiplomacy.DiploPlateau;
import com.syvelia.conspiracy.libDiplomacy.Empire;
import com.syvelia.conspiracy.libDiplomacy.Unite;
import com.syvelia.conspiracy.libDiplomacy.utile.CodeOrdreBin;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Orders for a single player in a single phase.
 *
 * <p>Contains the orders the player has entered for this phase. Offers methods to modify 
 * orders, for example to update them from the display.
 *
 */
public class AppOrders {
    
    /**
     * Status of orders sent to the server.
     */
    public enum SubmittedEnum {
        /**
         * The user has not yet submitted any order in this phase.
         */
        NOT_SUBMITTED(R.drawable.red_light),
        /**
         * The user has sent orders to the server in this phase, either its own, or ones coming
         * from the server.
         */
        SUBMITTED(R.drawable.green_light),
        /**
         * The user has previously sent some orders to the server, then modified them. 
         */
        SUBMITTED_BUT_CHANGED(R.drawable.orange_light);
        
        /**
         * ID of the traffic light icon in Drawable.
         */
        private final int idLight;
        
        /**
         * Each state carries the drawable used as its traffic light.
         */
        private SubmittedEnum(int idLight) {
            this.idLight = idLight;
        }
        
        public int getIdLight() {
            return this.idLight;
        }
    }
    
	/**
	 * Database handler for the local database.
	 */
	private final DatabaseHandler _dbHandler;
	
	/**
	 * Identifier of the game to which these orders apply.
	 */
	private final int _idGame;
	
	/**
	 * Player who is inputting orders.
	 */
	private final EmpireEnum _empireE;
	
	/**
	 * Units that expect an order, but where the output orders could be a subset of this.
	 */
	private final List<Unite> _unitsToPlay;

    /**
     * All the provinces that can expect an order.
     * 
     * Output orders could be a subset of this.
     */	
	private final List<Province> _provincesToPlay;
	/**
	 * Mapping to indices in _dispOrders and _dispResol for the expected orders.
	 * 
	 * Maps province ordinals to an index in _dispOrders, or -1 if no order is expected there.
	 * Has a length of NB_PROVINCES. Non-modifiable once set.
	 */
	private final byte[] _dispProvinceLUT;
	
	/**
	 * Orders binary coded, for display.
	 *
	 * <p>This array is aligned with _dispProvinceLUT.
	 */
	private int[] _dispOrders;
	
	/**
	 * Player's orders info as stored in the local database.
	 */
	private OrdresPartie _currOrdersInfo;
	
	/**
	 * If true, orders need immediate resolution.
	 */
	private boolean _resolTypeIntent;
	
	/**
	 * Resolution of orders for display only, internal to this class.
	 * 
	 * Same length as _dispOrders.
	 */
	private int[] _dispResol;

	/**
	 * Resolution of orders without any intervention. 0 if OK, otherwise non-zero.
	 * 
	 * Same length as _dispOrders.
	 */
	private int[] _currResols;
	
	/**
	 * Engine used to resolve orders.
	 */
	private final DiploPlateau _resolBoard;
	
    /**
     * Constructor
     * 
     * @param board         The board that was fetched from the server.
     */
    public AppOrders(DatabaseHandler dbHandler, DiploPlateau board, InfoPartieV2 gameInfo) {
        this._dbHandler = dbHandler;
        this._idGame = gameInfo.getId();
        this._empireE = gameInfo.getJoueurEmpire();
        this._resolTypeIntent = false;
                
        // Stored orders are loaded first. A game unknown locally gets an empty record, which is
        // saved before use.
        this._currOrdersInfo = this._dbHandler.getOrdre(this._idGame);
        final int nbPhases = board.getNbPhasesDeJeuTotales();
        if (this._currOrdersInfo == null) {
            this._currOrdersInfo = new OrdresPartie(this._idGame, nbPhases, 
                    gameInfo.isOrdresAttendus());
            this._dbHandler.setOrdre(this._currOrdersInfo);
        }

        // A stored record built for a different phase count is replaced by an empty one, so stored
        // orders never carry over across phase counts.
        if (this._currOrdersInfo.getNbPhases() != nbPhases) {
            this._currOrdersInfo = new OrdresPartie(this._idGame, nbPhases, 
                    gameInfo.isOrdresAttendus());
            this._dbHandler.MAJOrdre(this._currOrdersInfo);
        }

        // Only used in BILAN, as centres minus units. With 5 centres and 3 units it is 2, so
        // builds are entered per buildable province. With 3 centres and 5 units it is -2, so
        // orders go to the units in place. At 0 nothing is played.
        int deltaUnitsAdj;
        final Empire empire = board.getEmpire(this._empireE);
        
        //Initializes _unitsToPlay and _provincesToPlay.
        switch (board.getPhaseJeuCourante()) {
        case PRINTEMPS:
        case AUTOMNE:
            this._unitsToPlay = empire.getListeUnitesEnPlace();
            this._provincesToPlay = unitsToProvinces(this._unitsToPlay);
            break;
        case ETE:
        case HIVER:
            this._unitsToPlay = empire.getListeUnitesDelogees();
            this._provincesToPlay = unitsToProvinces(this._unitsToPlay);
            break;
        case BILAN:
            deltaUnitsAdj = empire.getNbCentres() - empire.getNbTotalUnites();
            if (deltaUnitsAdj > 0) {
                //Creating units is done according to provinces not units at all.
                this._unitsToPlay = new ArrayList<Unite>();
                this._provincesToPlay = board.getProvincesCreer(this._empireE);
            } else if (deltaUnitsAdj != 0) {
                this._unitsToPlay = empire.getListeUnitesEnPlace();
                this._provincesToPlay = unitsToProvinces(this._unitsToPlay);
            } else {
                this._provincesToPlay = new ArrayList<Province>();
                this._unitsToPlay = new ArrayList<Unite>();
            }
            break;
        default:
            this._provincesToPlay = new ArrayList<Province>();
            this._unitsToPlay = new ArrayList<Unite>();
            break;
        }
        
        //Initializes LUT.
        this._dispProvinceLUT = initDispProvinceLUTPresent(this._provincesToPlay);
                
        //Reorder current orders to fit the new LUT
        this._dispOrders = reorderCurrentOrders(this._currOrdersInfo.getOrdres());
        
        //Save the reordered orders if none were stored yet.
        if (this._currOrdersInfo.getOrdres().length == 0 && this._dispOrders.length > 0) 
            this.saveNewOrders();
        
        //Initialize resolved orders
        this._resolBoard = new DiploPlateau(null);
        // Needs _resolBoard, created just above. Passing true also fills _dispResol, so
        // getDispResol works right after construction.
        this.updateResolution(board, true);
    }
    
    /**
     * Compares two orders arrays.
     * 
     * This ignores "no order" (-1) entries, and does not depend on the order of the elements.
     * 
     * @param ordres1    The first orders array.
     * @param ordres2    The second orders array.
     * @return true if arrays identical, false otherwise.
     */
    private static boolean compareOrdersArrays(int[] ordres1, int[] ordres2) {
        // Compares contents regardless of position. {5, -1, 7} and {7, 5} match; {5} and {5, 7} do
        // not, because 7 is left over in the second array.
        boolean retVal = true;
        // Matches are marked in a copy, so the caller's ordres2 is left unchanged.
        int[] tmpOrdres2 = ordres2.clone();
        
        for (int currItem1 : ordres1) {
            if (currItem1 != -1) {
                boolean findOk = false;
                for (int id=0; id<ordres2.length; id++) {
                    if (currItem1 == ordres2[id]) {
                        findOk = true;
                        
                        /*Once the item is found, put "no order" in the array where it was found,
                          so that this item is not reused.
                         */                        
                        tmpOrdres2[id] = -1;
                        break;
                    }
                }
                if (!findOk) {
                    retVal = false;
                    break;
                }
            }
        }
        
        //Resume further checks only if prior checks found identical elements.
        if (retVal){
            /* At this point, we know that all the elements of ordres1 have been found in ordres2.
               There remains to check that no other elements have appeared in ordres2, for example 
               two orders for just one in ordres1.
             */
            for (int currItem2 : tmpOrdres2) {
                // A non -1 entry left here had no counterpart in ordres1.
                if (currItem2 != -1) {
                    retVal = false;
                    break;
                }                
            }
        }
        return retVal;
    }
    
    /**
     * Sets the orders to display.
     * @param newDispOrders  New orders.
     * @param newResol       New resolution of these orders.
     */
    public void setDispOrders(int[] newDispOrders, int[] newResol) {
        // Both arrays are kept as given. Later putDispOrder calls write into newDispOrders.
        _dispOrders = newDispOrders;
        _dispResol = newResol;
    }
    
    /**
     * Displays the current orders.
     */
    public void setDispOrdersCurrent() {
        // Shows the stored orders with the resolution from the last updateResolution.
        _dispOrders = _currOrdersInfo.getOrdres();
        _dispResol = _currResols;
    }

    /**
     * Saves the current displayed orders as new orders.
     * 
     * <p>Persists orders in the local database. The resolution is not saved.
     * 
     * <p>If orders were already submitted, the submitted state tells whether the new orders
     * still match the submitted ones.
     */
    public void saveNewOrders(){
        // A never-submitted state stays NOT_SUBMITTED. Otherwise it is recomputed against the
        // submitted copy, so undoing edits brings the state back to SUBMITTED.
        SubmittedEnum soumis = _currOrdersInfo.getNumEtatSoumis();
        if (soumis != SubmittedEnum.NOT_SUBMITTED ) {
            if(compareOrdersArrays(_dispOrders, _currOrdersInfo.getOrdresSoumis())) {
                soumis = SubmittedEnum.SUBMITTED;
            }
            else {
                soumis = SubmittedEnum.SUBMITTED_BUT_CHANGED;
            }
        }
        // _dispOrders is cloned because putDispOrder keeps writing into it, and the stored record
        // must not follow those edits.
        _currOrdersInfo = new OrdresPartie(_currOrdersInfo.getIdPartie(), 
                _currOrdersInfo.getNbPhases(), 
                _currOrdersInfo.isResolImmediate(), _dispOrders.clone(), 
                soumis, 
                _currOrdersInfo.getOrdresSoumis(), _currOrdersInfo.isResponseDrawSent());                                      
        _dbHandler.MAJOrdre(_currOrdersInfo);
    }
    
    /**
     * Only read by setOrdersSent, which stores it as the immediate-resolution flag.
     */
    public void setResolTypeIntent(boolean intent) {
        _resolTypeIntent = intent;
    }
    
    
    public void setOrdersSent() {
        // The stored orders also become the submitted copy, so a later saveNewOrders compares
        // against exactly what was sent.
        _currOrdersInfo = new OrdresPartie(_currOrdersInfo.getIdPartie(),
                _currOrdersInfo.getNbPhases(), 
                _resolTypeIntent, _currOrdersInfo.getOrdres(), 
                SubmittedEnum.SUBMITTED, _currOrdersInfo.getOrdres(), _currOrdersInfo.isResponseDrawSent());
        _dbHandler.MAJOrdre(_currOrdersInfo);
    }
    
    /**
     * Resets the orders back to non-submitted, with no order for the phase.
     */
    public void resetOrders() {
        // Emptied in place, keeping one -1 slot per expected province. The submitted copy is
        // cleared and immediate resolution is set to true.
        Arrays.fill(_dispOrders, -1);
        _currOrdersInfo = new OrdresPartie(_currOrdersInfo.getIdPartie(), 
                _currOrdersInfo.getNbPhases(), true,
                _dispOrders.clone(), SubmittedEnum.NOT_SUBMITTED, new int[]{}, 
                _currOrdersInfo.isResponseDrawSent());
        _dbHandler.MAJOrdre(_currOrdersInfo);
    }
    
    /**
     * Reload the orders last sent to the server and where different than those in local database.
     * 
     * This puts the orange light to green.
     *  
     * @return  true if reload occurred, false otherwise. No reload occurs unless the 
     *          submitted orders were changed.
     */
    public boolean reloadSentOrders() {
        boolean retVal = false;
        if (_currOrdersInfo.getNumEtatSoumis() == SubmittedEnum.SUBMITTED_BUT_CHANGED) {
            //Replaces the orders in the database with those sent, and marks them as submitted.
            int[] ordersOrdered = reorderCurrentOrders(_currOrdersInfo.getOrdresSoumis()) ;
            // The submitted orders are first laid out on the current province slots. One clone
            // becomes the editable orders and the other array the submitted copy.
            _currOrdersInfo = new OrdresPartie(_currOrdersInfo.getIdPartie(), _currOrdersInfo.getNbPhases(), 
                    _currOrdersInfo.isResolImmediate(), ordersOrdered.clone(), SubmittedEnum.SUBMITTED, 
                    ordersOrdered, _currOrdersInfo.isResponseDrawSent());
            _dbHandler.MAJOrdre(_currOrdersInfo);
            retVal = true;
        }
        return retVal;
    }
    
    /**
     * Set the draw response as sent to the server.
     */
    public void setResponseDrawSent() {
        _currOrdersInfo = new OrdresPartie(_currOrdersInfo.getIdPartie(), 
                _currOrdersInfo.getNbPhases(), 
                _currOrdersInfo.isResolImmediate(), _currOrdersInfo.getOrdres(), 
                _currOrdersInfo.getNumEtatSoumis(), _currOrdersInfo.getOrdresSoumis(), true);
        _dbHandler.MAJOrdre(_currOrdersInfo);
    }
    
    public int[] getDispOrders() {
        return _dispOrders;
    }
    
    /**
     * Returns resolution of orders.
     * @return  an integer array, aligned on dispOrders.
     */
    public int[] getDispResol() {
        return _dispResol;
    }
    
        
    /**
     * Returns true if orders need immediate resolution.
     */
    public boolean isResolImmediate() {
        return _currOrdersInfo.isResolImmediate();
    }
    
    /**
     * Returns status of orders submitted to server.
     */
    public SubmittedEnum getSubmittedState(){
        return _currOrdersInfo.getNumEtatSoumis();
    }

    /**
     * Returns status of orders submitted to server as an integer ID of Traffic Light image.
     */
    public int getSubmittedStateRes(){
        return _currOrdersInfo.getNumEtatSoumis().getIdLight();
    }
    
    /**
     * Returns true if orders submitted to server differ from the current orders.
     */
    public boolean isOrdersSubmittedButChanged(){
        return _currOrdersInfo.getNumEtatSoumis() == SubmittedEnum.SUBMITTED_BUT_CHANGED;
    }

    /**
     * Returns the number of non-"no orders" (-1) orders.
     * 
     * @return The number of non-"no orders" (-1) orders. It is the size to use to send orders
     * to the server.
     */
    public int getNbOrdersEntered() {
        int retVal = 0;
        // Counts the stored orders, not the displayed ones, so unsaved edits are not included.
        for (int i : _currOrdersInfo.getOrdres()) {
            if (i != -1) retVal++;
        }
        return retVal;
    }
    
    /**
     * Returns an array ready to send to server.
     * 
     * <p>This removes -1 values which are "no orders".
     * 
     * @return  An array of orders to send to the server.
     */
    public int[] getOrdersToSend() {
        /* The array to send to the server has a size only of non-"no orders" orders.
         */
        int nbOrders = getNbOrdersEntered();
        int[] ordersFiltered = new int[nbOrders];
        int i = 0;
        // Fills exactly nbOrders entries, keeping stored slot order.
        for (int currOrder: _currOrdersInfo.getOrdres()) {
            if (currOrder != -1) ordersFiltered[i++] = currOrder;
        }
        return ordersFiltered;
    }
    
    /**
     * Returns true if the draw response has been sent to the server.
     */
    public boolean isResponseDrawSent(){
        return _currOrdersInfo.isResponseDrawSent();
    }
    
    /**
     * Return the order for a given province.
     * 
     * <p>This value is taken from the order currently displayed.
     * If no order is expected for this province, this returns -1.
     * 
     * @param provinceE  The province of the centre.
     * @return The order for a province that this centre is representing.
     */
    public int getDispOrder(Province provinceE) {
        // The LUT has one entry per province ordinal. -1 means this phase expects no order there.
        int OrdresIndx = _dispProvinceLUT[provinceE.ordinal()];
        return (OrdresIndx != -1 ) ? _dispOrders[OrdresIndx] : -1;
    }

    /**
     * Returns the resolution for a given province.
     * <p>This value is taken from the order currently displayed.
     * If no order is expected for this province, this returns 0.
     * 
     * @param provinceE  The province of the centre.
     * @return The resolution for the order of this province.
     */        
    public int getDispResol(Province provinceE) {
        int OrdresIndx = _dispProvinceLUT[provinceE.ordinal()];
        return (OrdresIndx != -1 ) ? _dispResol[OrdresIndx] : 0;
    }

    /**
     * Sets the new displayed order for a given province, and return the old order.
     * 
     * @param provinceE  The province for which we want to enter an order.
     * @param newDispOrder  The new order for that province.
     * @return The previous order for this province, or -1 if no order is expected there.
     */
    public int putDispOrder(Province provinceE, int newDispOrder) {
        // Only the display array changes. saveNewOrders is needed to persist it.
        int OrdresIndx = _dispProvinceLUT[provinceE.ordinal()];
        int oldOrder;
        if (OrdresIndx != -1) {
            oldOrder = _dispOrders[OrdresIndx];
            _dispOrders[OrdresIndx] = newDispOrder;
        }
        else {
            oldOrder = -1;
        } 
        return oldOrder;
    }

    /**
     * Reorder orders to match the province order of _provincesToPlay.
     * @param orders    Orders for a given empire.
     */
    private int[] reorderCurrentOrders(int[] orders) {
        // One slot per expected province, left at -1 where no order is found.
        int newOrders[] = new int[this._provincesToPlay.size()];
        Arrays.fill(newOrders, -1);
        for (int i = 0; i < orders.length; i++) {
            int orderBin = orders[i];
            // Position 0 is the province the order is given from. Orders whose province has no
            // slot are dropped, and of two orders on one province the later one wins.
            NumProvince numProv = CodeOrdreBin.extractNumProvince(orderBin, 0);
            if (numProv != null){
                byte provIndx =this._dispProvinceLUT[numProv.getProvince().ordinal()];
                if (provIndx != -1) newOrders[provIndx] = orderBin;               
            }
        }
        return newOrders;
    }
    
    /**
     * Returns the provinces where the given units stand.
     * @param unitsToPlay   A list of units that expect orders.
     */
    static List<Province> unitsToProvinces(List<Unite> unitsToPlay) {
        // Keeps list order, which becomes the slot order of the LUT.
        List<Province> res = new ArrayList<Province>(unitsToPlay.size());
        for (Unite unit : unitsToPlay) {
            res.add(unit.getProvince());
        }
        return res;
    }
    
    /**
     * Map provinces to indices of _dispOrders, according to the orders displayed.
     * @return  A mapping province -> index in _dispOrders. The mapping is -1 for provinces 
     *          without an order.
     */
    public byte[] initDispProvinceLUTPast() {
        byte[] provinceLUT = new byte[DiploConst.NB_PROVINCES];
        Arrays.fill(provinceLUT, (byte) -1);
        // Built from the displayed orders rather than the expected provinces. If two orders share
        // a province, the later index wins.
        for (byte i = 0; i < _dispOrders.length ; i++) {
            NumProvince numProvO = CodeOrdreBin.extractNumProvince(_dispOrders[i], 0);
            if (numProvO != null) provinceLUT[numProvO.getProvince().ordinal()] = i;
        }
        return provinceLUT;
    }
    
    /**
     *  Map provinces to indices of _dispOrders, discriminating on their being active. 
     *  @return  A mapping province -> index in _dispOrders. The mapping is -1 for provinces that 
     *  have no orders to enter.
     */
    private byte[] initDispProvinceLUTPresent(List<Province> provincesExpected) {
        byte[] provincesLUT = new byte[DiploConst.NB_PROVINCES];
        Arrays.fill(provincesLUT, (byte) -1);
        // Slot indices are bytes, so at most 127 provinces can be mapped. A null province leaves
        // no mapping.
        for (byte i = 0; i < provincesExpected.size() ; i++) {
            Province prov = provincesExpected.get(i);
            if (prov != null) provincesLUT[prov.ordinal()] = i;
        }
        return provincesLUT;
    }
        
    /**
     * Returns index of province order.
     * 
     * @param prov  The province for order.
     * @return The index of the order of this province, or -1 if none is expected.
     */
    public int getProvIndx(Province prov) {
        return this._dispProvinceLUT[prov.ordinal()];
    }
    
    /**
     * Returns truth to the question "This phase expects orders"?.
     */
    public boolean expectsOrders() {
        // Also false in BILAN when there is no adjustment to make.
        return !this._provincesToPlay.isEmpty();
    }
    
    /**
     * If the given province place expects an order, returns true.
     * 
     * <p>If expectsOrders() returns false, this method always return false.
     * 
     * @param provinceE  The province to check.
     * @return True if the given province place expects an order, otherwise false.
     */
    public boolean expectOrderAt(Province provinceE) {
        return (_dispProvinceLUT[provinceE.ordinal()] != -1);
    
    }
    
    /**
     * Checks if the given set of orders contains some unsure ones.
     * @return  true if at least one unsure order in the current orders, false otherwise.
     */
    public boolean containsUnsureOrders() {
        // Empty slots are skipped because codeResol gives them the unsure bit 0x20 too. Indices
        // into _currResols are used on the stored orders, up to the shorter of the two arrays.
        if (_currResols == null) return false;
        int[] currOrdersArray = _currOrdersInfo.getOrdres();
        for (int orderIndx = 0; orderIndx < _currResols.length
                && orderIndx < currOrdersArray.length; orderIndx++ ) {
            if(currOrdersArray[orderIndx] != -1) {
                if ((_currResols[orderIndx] & 0x20) != 0) return true;
            }
        }
        return false;
    }

    /**
     * Checks if the given set of orders contains some invalid ones.
     * 
     * @return  true if at least one invalid order in the current set of orders, false otherwise.
     * Unsure orders are not considered as invalid here.
     */
    public boolean containsInvalidOrders() {
        if (_currResols == null) return false;
        for (int resol : _currResols ) {
            // Any non-zero code without bit 0x20 is invalid. Unsure codes, including empty slots,
            // are not counted.
            if (((resol & 0x20) == 0) && (resol != 0)) return true;
        }
        return false;
    }

    /**
     * Returns the number of missing orders before the orders can be sent to the server.
     * 
     * @return  The number of missing orders given data in cache.
     */
    public int getNbMissingOrders() {
        // Slots still at -1 count as missing: 4 slots holding 3 orders give 1.
        return _currOrdersInfo.getOrdres().length - this.getNbOrdersEntered();
    }
    
    /**
     * Refresh internal resolution buffer.
     * 
     * @param board  The original server board, never touched.
     * @param currentDisplayed     Set to true to change the resolution displayed.
     */
    public void updateResolution(DiploPlateau board, boolean currentDisplayed) {
        // Always computed from _dispOrders. With false, the display keeps its own resolution, for
        // example one set by setDispOrders.
        _currResols = codeResol(this._dispOrders, board);
        if (currentDisplayed) _dispResol = _currResols;
    }
    
    /**
     * Code the success or failure of the given set of orders.
     * @param orders    An array of orders.
     * @param board     The board as it was before this set of orders. Not modified.
     * @return          An array aligned on orders, with codes telling whether the
     *                  orders worked.
     */
    private int[] codeResol(int[] orders, DiploPlateau board) {
        int[] resolNew = null;
		int nbOrders = 0;
		if (orders != null) {
		    nbOrders = orders.length;
		}
        
		// Adjustment phase: the engine is not run and every order gets 0.
		if (board.getPhaseJeuCourante() == ConspiracyConst.PhaseJeuEnum.BILAN) {
            resolNew = new int[nbOrders];
        } else {
			int[] resolPart;
			try {
				// The engine result has one entry per order other than -1, in the same order. On
				// any exception, every order falls back to 0.
				resolPart = _resolBoard.resolution(orders);
            } catch (Exception e) {
                e.printStackTrace();
                resolPart = new int[nbOrders];
            }
            // iOrdre walks all slots, while iPart walks only non-empty ones. For {A, -1, B}, A
            // gets resolPart[0] and B gets resolPart[1].
            int iOrdre, iPart;
            iOrdre = iPart = 0;
            resolNew = new int[nbOrders];
            for (; iOrdre < nbOrders; iOrdre++) {
                int ordre = orders[iOrdre];
                // An empty slot is marked unsure, and iPart does not advance.
                if (ordre == -1) resolNew[iOrdre] = 0x20;
                else {
                    switch (CodeOrdreBin.extractTypeOrdre(ordre)) {
                    case attaquer:
                        if (CodeOrdreBin.isAttaqueConvoyee(ordre)) {
                            // A convoyed attack the board cannot convoy autonomously is marked
                            // unsure instead of taking the engine code.
                            if (board.isConvoiAutonomePossible(ordre)) {
                                resolNew[iOrdre] = resolPart[iPart];
                            } else {
                                resolNew[iOrdre] = 0x20;
                            }
                        } else {
                            resolNew[iOrdre] = resolPart[iPart];
                        }
                        break;
                    case tenir:
                        // Hold orders always show 0, whatever the engine returned.
                        resolNew[iOrdre] = 0;
                        break;
                    case suppAtt:
                    case suppTen:
                    case convoyer:
                        // Position 1 is the province of the unit being supported or convoyed. If
                        // that unit belongs to another empire, the result is marked unsure.
                        NumProvince supportedProv = CodeOrdreBin.extractNumProvince(ordre, 1);
                        EmpireEnum supportedEmpire = board.getUnitEmpire(supportedProv.getProvince());
                        if (supportedEmpire != _empireE) resolNew[iOrdre] =
                            0x20;
                        else resolNew[iOrdre] = resolPart[iPart];
                        break;
                    default:
                        resolNew[iOrdre] = resolPart[iPart];
                        break;
                    }
                    // Advances for every non-empty slot, including overridden ones, so it stays
                    // aligned with resolPart.
                    iPart++;
                }
            }
        }
        return resolNew;
    }
    
    /**
     * Returns provinces expecting an order.
     */
    public List<Province> getProvincesToPlay() {
        return _provincesToPlay;
    }

    
    /**
     * Returns units for which there is currently an order expected.
     */
    public List<Unite> getUnitsToPlay() {
        return _unitsToPlay;
    }

    /**
     * Uses game parameters from server to update current orders.
     * @param dbHandler  Local database handler.
     * @param updatedGame Properties of the updated game.
     */
    public static void syncServerOrders(DatabaseHandler dbHandler, InfoPartieV2 updatedGame) {
        int[] serverOrders = updatedGame.getJoueurOrdres();
        boolean resolImm = updatedGame.isResolImm();
        boolean isExpectedOrders = updatedGame.isOrdresAttendus();
        int idGame = updatedGame.getId();
        
        //Work on current orders in local database.
        OrdresPartie currOrders = dbHandler.getOrdre(idGame);
        // A new record takes its phase count from the server game.
        if (currOrders == null) { //Local does not know the game, implies no previous orders.
            currOrders = new OrdresPartie(idGame, updatedGame.getNbPhase(), 
                    updatedGame.isOrdresAttendus());
            dbHandler.setOrdre(currOrders);
        }
        
        OrdresPartie newOrders;
                        
        // When the server has orders, local ones are kept if present and either not marked
        // SUBMITTED or identical to the server set, and the state records whether they match.
        // Otherwise the server set replaces them. With no server orders, local orders stay, the
        // submitted copy is cleared, and the state is NOT_SUBMITTED only while orders are still
        // expected.
        if (serverOrders != null) {
            int[] currOrdersArray =  currOrders.getOrdres();
            boolean noCurrentOrders =  containsNoOrders(currOrdersArray);
            boolean sameSubmittedOrders;           
            // A local record holding only -1 entries is not compared and always takes the server
            // orders.
            if (noCurrentOrders) {
                //No local orders, nothing to compare.
                sameSubmittedOrders = false;
            }
            else sameSubmittedOrders = compareOrdersArrays(serverOrders, currOrdersArray);
            if ( !noCurrentOrders &&
                 (currOrders.getNumEtatSoumis() != SubmittedEnum.SUBMITTED || sameSubmittedOrders)) {
                //Local orders are kept, their state tells whether they match the server ones.
                newOrders = new OrdresPartie(currOrders.getIdPartie(),
                        currOrders.getNbPhases(), resolImm, currOrdersArray,
                        sameSubmittedOrders ? SubmittedEnum.SUBMITTED : SubmittedEnum.SUBMITTED_BUT_CHANGED, 
                        serverOrders, currOrders.isResponseDrawSent());
            }
            else {//Otherwise, take the orders from the server.
                newOrders = new OrdresPartie(currOrders.getIdPartie(),
                        currOrders.getNbPhases(), resolImm, serverOrders,
                        SubmittedEnum.SUBMITTED, serverOrders, currOrders.isResponseDrawSent());
            }                
        } else newOrders = new OrdresPartie(currOrders.getIdPartie(), currOrders.getNbPhases(), 
                        true, currOrders.getOrdres(),  
                        isExpectedOrders ? SubmittedEnum.NOT_SUBMITTED : SubmittedEnum.SUBMITTED, 
                        new int[]{}, currOrders.isResponseDrawSent());

        dbHandler.MAJOrdre(newOrders);


    }

    /**
     * Return truth to the questions "does this array of ints contain no order?".
     * @param orders     An array of orders.
     * @return true if this array contains no orders, false otherwise (null is no order). 
     */
    private static boolean containsNoOrders(int[] orders) {
        //Start from the premise that there is no order.
        boolean isNoOrders = true;

        // A null array, an empty one and one with only -1 entries all count as holding no order.
        if (orders != null) { //Array empty ? Then there is no order.
            if (orders.length > 0) {
                for(int anInt : orders) {
                    if (anInt != -1) {
                        isNoOrders = false; //An order was found.
                        break; //No point continuing.
                    }
                }
            }
        }
        return isNoOrders;
    }

}
