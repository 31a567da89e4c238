/*
 * Drives the retreat-phase order menu: a unit's province is selected (PROV_SELECTED_R), then the
 * player either presses "retreat" and picks a destination from the provinces the board offers, or
 * presses "disband". When an order is complete, codeDrawOrder encodes it through the board, stores
 * it in the shared app orders under the starting province and recomputes resolution. It then draws
 * an arrow or flames and refreshes the resolution marker of every order whose resolution changed.
 * The state lives in _menuState and the selection fields inherited from MenuOrder. The two
 * MediaPlayers created here are freed in destroy.
 */
package com.syvelia.conspiracy.app.game;

import android.media.MediaPlayer;

import com.syvelia.conspiracy.app.R;
import com.syvelia.conspiracy.app.map.AppOrdersA;
import com.syvelia.conspiracy.app.map.AppOrdersInteractiveA;
import com.syvelia.conspiracy.libDiplomacy.Unite;
import com.syvelia.conspiracy.libDiplomacy.carte.DiploConst;
import com.syvelia.conspiracy.libDiplomacy.carte.INumProvinceE;
import com.syvelia.conspiracy.libDiplomacy.carte.IProvinceE;
import com.syvelia.conspiracy.libDiplomacy.data.ACodageBinaire;
import com.syvelia.conspiracy.libDiplomacy.data.CodageBinFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * A submenu for the retreat phase.
 */

class MenuRetreat extends MenuOrder {
    /**
     * Null when sounds are off at construction; every use checks for null before starting
     * playback.
     */
    private final MediaPlayer mpRetreatButton, mpDisbandButton;

    MenuRetreat(GameActivity activity,
                AppOrdersInteractiveA appOrders) {
        super(activity, appOrders);
        // MediaPlayer.create returns null if the player cannot be created, so the null checks are
        // needed even when _makeSound is true.
        mpRetreatButton = _makeSound ? MediaPlayer.create(_context, R.raw.button_27) : null;
        mpDisbandButton = _makeSound ? MediaPlayer.create(_context, R.raw.button_49) : null;
    }

    @Override
    void codeDrawOrder() {
        Number ordre;
        // Only DESTROY_R and RETREAT yield an order; in any other state the method returns before
        // anything is stored or drawn.
        switch (_menuState) {
            case DESTROY_R:
                // A disband order needs only the unit and its province, while a retreat also needs
                // _selectedProvEnd, which must already be set when the state is RETREAT.
                ordre = _board.codageOrdreDisperser(_empire, _selectedUnit.getTypeUnite(),
                        _selectedProv1.getNumProvinceE());
                break;
            case RETREAT:
                ordre = _board.codageOrdreRetraiter(_empire, _selectedUnit.getTypeUnite(),
                        _selectedProv1.getNumProvinceE(), _selectedProvEnd.getNumProvinceE());
                break;
            default:
                return;
        }

        // Code the order
        IProvinceE prov = _selectedProv1.getProvinceE();
        // Resolution is recomputed before drawing because addMapSign reads this order's resolution
        // back from _appOrders to colour the retreat arrow.
        _appOrders.putOrder(prov, ordre);
        _appOrders.updateResolution(_board);

        // The starting province is passed on, and addMapSign uses it as the key to look up the
        // stored order.
        addMapSign(prov);
        drawResol();
    }

    /**
     * Walks every stored order but redraws only those flagged as changed. The province is taken
     * from field 0 of the binary order, and orders whose province cannot be extracted (null) are
     * skipped.
     */
    private void drawResol() {
        // Update map
        ACodageBinaire codeur = CodageBinFactory.getCodeur(_carte);
        for (AppOrdersA.OrderResol or : _appOrders) {
            if (or.hasResolChanged()) {
                INumProvinceE numProv = codeur.extractNumProvinceOrdre(or.getOrderBin(), 0);
                if (numProv != null) {
                    _mapFragment.updateResol(numProv.getProvince(), or.getResolBin());
                }
            }
        }
    }

    /**
     * Only the destination-choice step is undone here. Returning false in every other state leaves
     * the back press to the caller.
     */
    @Override
    public boolean onMenuBackPressed() {
        // Coming back from the choice of the retreat destination
        if(_menuState == MenuStateE.RETREAT) {
            _menuState = MenuStateE.PROV_SELECTED_R;
            // Restores the selection-step rule that the selected province is the only one that can
            // be chosen.
            _choosableProvinces.clear();
            _choosableProvinces.add(_selectedProv1.getProvinceE());
            _menuFragment.unselectButton();
            _conspiFragmentCb.displayHelp(_choiceStrings[_menuState.ordinal()], _selectedProv1.toString());
            _mapFragment.highlight(_selectedProv1, _selectedUnit);
            return true;
        }
        return false;
    }

    @Override
    void onMenuClick(MenuStateE menuState) {
        switch(menuState) {

            // On an empty list, _menuState is left unchanged and only a hint is shown, so the
            // player can still choose disband.
            case RETREAT:
                // Click "retreat" button
                try {
                    if (_makeSound && mpSelectButton != null) {
                        mpSelectButton.start();
                    }
                } catch (Exception ignored) {}
                List<IProvinceE> provRetraites = _board.getProvincesRetraiter(_selectedUnit);
                if (provRetraites.isEmpty()) {
                    // Aborting retreat : there is no province to retreat to
                    _conspiFragmentCb.displayHelp(_impossibleStrings[MenuStateE.RETREAT.ordinal()]);
                    break;
                }
                _menuState = MenuStateE.RETREAT;
                _conspiFragmentCb.displayHelp(_choiceStrings[MenuStateE.RETREAT.ordinal()]);
                _mapFragment.highlight(provRetraites, _selectedProv1, _selectedUnit, null);
                // From here on, the map accepts only these provinces as the retreat destination.
                _choosableProvinces = provRetraites;
                break;

            // Disbanding needs no further click, so the order is processed at once.
            case DESTROY_R:
                _menuState = MenuStateE.DESTROY_R;
                processOrder();
                break;
        }
    }

    @Override
    void setStateInvisible() {
        _menuState = MenuStateE.INVISIBLE_R;
    }

    @Override
    void coastSelectionCanceled() { }

    @Override
    String getCurrentImpossibleString() {
        // Indexed by ordinal(), so the array needs one entry per MenuStateE constant, in
        // declaration order.
        return _impossibleStrings[_menuState.ordinal()];
    }

    @Override
    void setStateToNextState() {
        // Only the two selection states move on, to PROV_SELECTED_R with the selection hint; any
        // other state is left as it is.
        switch (_menuState) {
            case PROV_SELECTED_R:
            case INVISIBLE_R:
                _menuState = MenuStateE.PROV_SELECTED_R;
                _conspiFragmentCb.displayHelp(_choiceStrings[_menuState.ordinal()], _selectedProv1.toString());
                break;
        }
    }

    @Override
    List<IProvinceE> getNextChoosableProvinces(INumProvinceE choosenProvince) {
        // While selecting, only the chosen province can be picked again. After a finished retreat
        // or disband, any province still to play is offered. Other states offer nothing.
        switch (_menuState) {
            case PROV_SELECTED_R:
            case INVISIBLE_R:
                List<IProvinceE> provs = new ArrayList<>(1);
                provs.add(choosenProvince.getProvince());
                return provs;
            case RETREAT:
                return _appOrders.getProvincesToPlay();
            case DESTROY_R:
                return _appOrders.getProvincesToPlay();
        }
        return new ArrayList<>(0);
    }


    /**
     * Adds signs on the map when a sign is needed.
     */
    @Override
    void addMapSign(IProvinceE selectedProv2) {
        DiploConst.UniteEnum typeUnite = _selectedUnit.getTypeUnite();
        // The unit is read from the board at the starting province and drawn along with its type.
        Unite unite = _board.getUnite(_selectedProv1.getProvinceE());
        switch (_menuState) {
            case RETREAT: {
                try {
                    if (_makeSound && mpRetreatButton != null) {
                        mpRetreatButton.start();
                    }
                } catch (Exception ignored) {}

                // Looked up after updateResolution in codeDrawOrder, so the arrow shows the
                // current resolution of this retreat.
                AppOrdersA.OrderResol orderResol = _appOrders.getOrderResol(selectedProv2);
                _mapFragment.addRetreatArrow(_selectedProv1, typeUnite, _selectedProvEnd, unite,
                        _empire, orderResol.getResolBin());
                break;
            }
            case DESTROY_R:
                try {
                    if (_makeSound && mpDisbandButton != null) {
                         mpDisbandButton.start();
                    }
                } catch (Exception ignored) {}
                _mapFragment.addRetreatFlames(_selectedProv1, typeUnite, unite);
                break;
        }
    }

    /**
     * Only a retreat destination can need a coast choice. In RETREAT the answer comes from
     * setLastSelectedNumProv for the start, the end and the unit type.
     */
    @Override
    boolean coastSolved() {
        // Success if we were not in a state where a coast choice would be necessary
        return (_menuState != MenuStateE.RETREAT)
                || setLastSelectedNumProv(_selectedProv1, _selectedProvEnd, _selectedUnit.getTypeUnite());
    }

    @Override
    public boolean isProvSelected() {
        // True only in the state where the unit's province is selected and no button has been
        // chosen yet.
        return _menuState == MenuStateE.PROV_SELECTED_R;
    }

    @Override
    public boolean[] prepareButtons(IProvinceE prov) {
        // This menu has two buttons, both always enabled
        return new boolean[] {true, true};
    }

    /**
     * The parent's resources are freed first, then each of this menu's players is reset and
     * released.
     */
    @Override
    public void destroy() {
        super.destroy();
        if (mpRetreatButton != null) {
            mpRetreatButton.reset();
            mpRetreatButton.release();
        }
        if (mpDisbandButton != null) {
            mpDisbandButton.reset();
            mpDisbandButton.release();
        }
    }
}
