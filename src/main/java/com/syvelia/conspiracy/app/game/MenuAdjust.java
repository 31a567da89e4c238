/*
 * Drives the order menu for the adjustment phase, where units are built or destroyed. Tapping a
 * province makes it the only choosable one, and prepareButtons enables some of four buttons: army,
 * fleet, destroy and cancel. onMenuClick either stores a cancel code at once or, once any fleet
 * coast ambiguity is settled, copies the selected province into the end slot and calls
 * processOrder. codeDrawOrder encodes the order into _appOrders under the selected province, and
 * addMapSign draws it with an optional click sound.
 */
package com.syvelia.conspiracy.app.game;

import android.media.MediaPlayer;
import android.util.Log;

import com.syvelia.conspiracy.app.R;
import com.syvelia.conspiracy.app.map.AppOrdersInteractiveA;
import com.syvelia.conspiracy.app.map.AppProvince;
import com.syvelia.conspiracy.app.map.data.BoardDataFactory;
import com.syvelia.conspiracy.libDiplomacy.Unite;
import com.syvelia.conspiracy.libDiplomacy.carte.DiploConst;
import com.syvelia.conspiracy.libDiplomacy.carte.IEmpireE;
import com.syvelia.conspiracy.libDiplomacy.carte.INumProvinceE;
import com.syvelia.conspiracy.libDiplomacy.carte.IProvinceE;

import java.util.ArrayList;
import java.util.List;

class MenuAdjust extends MenuOrder {

    /**
     * Created only when sound is on, so either player may be null; every use and the release in
     * destroy check for null.
     */
    private final MediaPlayer mpCreateButton;
    private final MediaPlayer mpDestructionButton;

    MenuAdjust(GameActivity callbacks, AppOrdersInteractiveA appOrder) {
        super(callbacks, appOrder);

        mpCreateButton = _makeSound ? MediaPlayer.create(_context, R.raw.button_27) : null;
        mpDestructionButton = _makeSound ? MediaPlayer.create(_context, R.raw.button_49) : null;

        displayNbOrdersMissing();
    }

    @Override
    void setLastSelectedNumProv(INumProvinceE numProvinceE) {
        _menuState = MenuStateE.ADD_FLEET;
        super.setLastSelectedNumProv(numProvinceE);
    }

    @Override
    void codeDrawOrder() {

        IProvinceE location = _selectedProv1.getProvinceE();
        Number orderCode = null;

        // The order is always stored under _selectedProv1's province. A fleet build encodes
        // _selectedProvEnd's number, which may name a specific coast, while an army uses the
        // province itself. CANCEL stores -1, and any other state returns without storing or
        // drawing.
        switch (_menuState) {
        case ADD_ARMY:
            orderCode = _board.codageOrdreCreer(_empire, DiploConst.UniteEnum.armee, _selectedProv1.getNumProvinceE());
            break;
        case ADD_FLEET:
            orderCode = _board.codageOrdreCreer(_empire, DiploConst.UniteEnum.flotte, _selectedProvEnd.getNumProvinceE());
            break;
        case DESTROY_A:
            orderCode = _board.codageOrdreDetruire(location);
            break;
        case CANCEL:
            orderCode = -1;
            break;
        default:
            return;
        }
        _appOrders.putOrder(location, orderCode);
        addMapSign(location);
    }

    @Override
    void onMenuClick(MenuStateE clickState) {
        _menuState = clickState;
        // Cancel skips coast resolution: it writes -1, redraws, refreshes the missing count,
        // saves, notifies the activity and closes the menu.
        if (clickState == MenuStateE.CANCEL) {
            IProvinceE provinceE = _selectedProv1.getProvinceE();
            _appOrders.putOrder(provinceE, -1);
            addMapSign(provinceE);
            displayNbOrdersMissing();
            _appOrders.saveNewOrders();
            _callbacks.ordersChanged();
            popBack(true);
        } else if (coastSolved())   {
            _selectedProvEnd = _selectedProv1;
            processOrder();
        } else
            _menuState = MenuStateE.PROV_SELECTED_A; // waiting for the coast to be chosen
    }

    @Override
    void coastSelectionCanceled() { _menuFragment.unselectButton(); }

    // retour au menu
    @Override
    void setStateInvisible() { _menuState = MenuStateE.INVISIBLE_A; }

    @Override
    void setStateToNextState() { // PROV_SELECTED
        switch (_menuState) {
        case INVISIBLE_A:
        case PROV_SELECTED_A:
            _menuState = MenuStateE.PROV_SELECTED_A;
            // The help text is picked by the state's ordinal, so _choiceStrings needs an entry at
            // PROV_SELECTED_A's position.
            _conspiFragmentCb.displayHelp(_choiceStrings[ _menuState.ordinal() ], _selectedProv1.toString());
            break;
        }
    }

    @Override
    List<IProvinceE> getNextChoosableProvinces(INumProvinceE provinceE) {
        // Outside the two selection states the current list is returned unchanged; inside them
        // only the province just tapped stays choosable.
        List<IProvinceE> choosableProvinces = _choosableProvinces;
        switch (_menuState) {
        case INVISIBLE_A: // si on n'a finalement rien choisit, PROV_SELECTED
        case PROV_SELECTED_A:
            choosableProvinces = new ArrayList<IProvinceE>();
            choosableProvinces.add(provinceE.getProvince());
        }
        return choosableProvinces;
    }

    @Override
    Unite getUnitToPlay(AppProvince prov) { return _board.getUnite(prov.getNumProvinceE()); }

    @Override
    boolean isChoosableProvince(IProvinceE crtProv) {

        // While the menu is visible, only the selected province can be tapped.
        if (_menuState.clickState != MenuOrder.ClickStateE.INVISIBLE)
            return crtProv == _selectedProv1.getProvinceE();

        IEmpireE empire = _appOrders.getEmpire(crtProv);
        if (empire != null) {
            // A province where an order is expected stays choosable while its empire still lacks
            // adjustments. Once that count is zero, only provinces already holding an order remain
            // choosable, so they can be changed or cancelled.
            boolean needAdjustments = _appOrders.getNbMissingAdjusts(_board, empire) > 0;
            if (_appOrders.expectOrderAt(crtProv))
                return needAdjustments ? true : _appOrders.hasOrderAt(crtProv);
        }
        return false;
    }

    @Override
    public void nonChoosableProvinceMessage(IProvinceE selectedProvE) {
        // A province that is in _choosableProvinces yet rejected gets the "all orders entered"
        // hint.
        if (_choosableProvinces.indexOf(selectedProvE) != -1) // province is choosable but all orders are already entered
            _conspiFragmentCb.displayHelp(_resource.getString(R.string.mof_hint_provImpossibleAllOrdersEntered), selectedProvE.getNom());
        else
            _conspiFragmentCb.displayHelp(getCurrentImpossibleString(), selectedProvE.getNom());
    }

    @Override
    void addMapSign(IProvinceE province) {
        // Any exception from the sound or the drawing is caught and only logged, so an order
        // stored beforehand stays stored.
        try {
            switch (_menuState) {
            case DESTROY_A:
                if (_makeSound && mpDestructionButton != null)
                    mpDestructionButton.start();
                _mapFragment.addFlames(_selectedProv1, _selectedUnit.getTypeUnite());
                break;
            case CANCEL:
                _mapFragment.removeOrder(province);
                break;
            case ADD_ARMY:
                if (_makeSound && mpCreateButton != null)
                    mpCreateButton.start();
                _mapFragment.addUnitCreation(_selectedProv1, DiploConst.UniteEnum.armee);
                break;
            case ADD_FLEET:
                if (_makeSound && mpCreateButton != null)
                    mpCreateButton.start();
                _mapFragment.addUnitCreation(_selectedProvEnd, DiploConst.UniteEnum.flotte);
                break;
            }
        } catch (Exception e) {
            Log.i("Conspiracy", "MenuAdjust => Exeption in addMapSign");
        }
    }

    @Override boolean coastSolved() {

        boolean needCoastSelection = false;
        if (_menuState == MenuStateE.ADD_FLEET) {
            List<INumProvinceE> ambiguousCoast = BoardDataFactory.isCreationAmbiguousCoast(_carte.getTypeCarte(), _selectedProv1.getProvinceE());
            // A non-empty list must hold at least two coasts, because the first two are offered to
            // the player.
            if (ambiguousCoast.size() > 0) {
                _callbacks.askForCoast(ambiguousCoast.get(0), ambiguousCoast.get(1));
                needCoastSelection = true;
            }
        }
        return ! needCoastSelection;
    }

    @Override int getNbOrdersMissingStringId() { return _appOrders.getNbOrdersMissingStringId(_board); }

    @Override public boolean isProvSelected() { return _menuState == MenuStateE.PROV_SELECTED_A; }

    // buttons: army creation, fleet creation, destruction, cancel
    @Override public boolean[] prepareButtons(IProvinceE provinceE) {

        // Returns flags for army, fleet, destroy and cancel. Where isAdjPositive holds, builds are
        // allowed while adjustments are missing or when an order already exists, fleets only on a
        // coast, and destruction is off. Elsewhere only destruction can be on, when adjustments
        // are missing. For example, a coastal positive province with no order and one adjustment
        // missing gives {true, true, false, false}.
        boolean ordered = _appOrders.hasOrderAt(provinceE);
        boolean adjustableCenter = _appOrders.getNbMissingAdjusts(_board, _empire) > 0;

        boolean creationArmee = false, creationFlotte = false, dettruction = adjustableCenter;
        
        if (_appOrders.isAdjPositive(provinceE, _board)) {
            creationArmee = adjustableCenter || ordered;
            creationFlotte = provinceE.isProvCotiere() && (adjustableCenter || ordered);
            dettruction = false;
        }
        return new boolean[]{ creationArmee, creationFlotte, dettruction, ordered };
    }

    @Override public boolean onMenuBackPressed() { return false; }

    @Override
    public void destroy() {
        super.destroy();
        if (mpCreateButton != null) {
            mpCreateButton.reset();
            mpCreateButton.release();
        }
        if (mpDestructionButton != null) {
            mpDestructionButton.reset();
            mpDestructionButton.release();
        }
    }

}
