/*
 * Lists every state of the order menus in the movement (_M and the move orders), retreat (_R) and
 * adjust (_A) phases. Each state carries its click stage and two string resource ids: the hint
 * shown when choosing and the hint shown when a choice is impossible. MenuRetreat reads its hint
 * arrays by ordinal(), so inserting or reordering constants changes which entry each state gets.
 */
package com.syvelia.conspiracy.app.game;

import com.syvelia.conspiracy.app.R;
import com.syvelia.conspiracy.app.game.MenuOrder.ClickStateE;

/**
 * Enum to remember menu state and strings
 */

enum MenuStateE {
    // States in this menu
    // Movement state
    INVISIBLE_M(ClickStateE.INVISIBLE, R.string.mof_hint_provChoice, R.string.mof_hint_provImpossible),
    /**
     * BEGIN marks a state where a province is selected and the menu waits for a button.
     */
    PROV_SELECTED_M(ClickStateE.BEGIN, R.string.mof_hint_provChoice, R.string.mof_hint_provImpossible), // Prov Selected
    /**
     * FINAL states complete an order, while an INTERMEDIATE state needs one more click, handled by
     * its paired _2 state.
     */
    ATTACK(ClickStateE.FINAL, R.string.mof_hint_attackChoice, R.string.mof_hint_noString), // Attack
    HOLD_SUPPORT(ClickStateE.FINAL, R.string.mof_hint_defSupportChoice, R.string.mof_hint_defSupportImpossible), // Defensive support
    /**
     * The first click picks the supported unit. ATTACK_SUPPORT_2 then asks for that unit's
     * destination.
     */
    ATTACK_SUPPORT_1(ClickStateE.INTERMEDIATE, R.string.mof_hint_offSupportChoice, R.string.mof_hint_offSupportImpossible), // Offensive support 1st
    ATTACK_SUPPORT_2(ClickStateE.FINAL, R.string.mof_hint_offSupportDest, R.string.mof_hint_noString), // Offensive support 2nd
    HOLD(ClickStateE.FINAL, R.string.mof_hint_noString, R.string.mof_hint_noString), // Hold
    CONVOYED(ClickStateE.FINAL, R.string.mof_hint_convoyChoiceArmy, R.string.mof_hint_convoyImpossibleArmy), // Convoyed army
    /**
     * Same two-step pattern as the offensive support: CONVOY_FLEET_2 asks for the destination of
     * the convoy.
     */
    CONVOY_FLEET_1(ClickStateE.INTERMEDIATE, R.string.mof_hint_convoyChoiceFleet, R.string.mof_hint_convoyImpossibleFleet), // Convoy fleet 1st click
    CONVOY_FLEET_2(ClickStateE.FINAL, R.string.mof_hint_convoyFleetDest, R.string.mof_hint_noString), // Convoy fleet 2nd click
    // Retreat state
    INVISIBLE_R(ClickStateE.INVISIBLE, R.string.mof_hint_retreatChoice, R.string.mof_hint_provImpossible),
    /**
     * After selection, the hint asks the player to choose between retreat and disband.
     */
    PROV_SELECTED_R(ClickStateE.BEGIN, R.string.mof_hint_retreatDisbandChoice, R.string.mof_hint_provImpossible),
    /**
     * FINAL even though it waits for a destination, because the click on that destination
     * completes the order.
     */
    RETREAT(ClickStateE.FINAL, R.string.mof_hint_retreatChoice, R.string.mof_hint_noString),
    DESTROY_R(ClickStateE.FINAL, R.string.mof_hint_noString, R.string.mof_hint_noString),
    // Adjust state
    INVISIBLE_A(ClickStateE.INVISIBLE, R.string.mof_hint_provChoice, R.string.mof_hint_provImpossible),
    PROV_SELECTED_A(ClickStateE.BEGIN, R.string.mof_hint_provChoice, R.string.mof_hint_provImpossible),
    ADD_ARMY(ClickStateE.FINAL, R.string.mof_hint_noString, R.string.mof_hint_noString),
    ADD_FLEET(ClickStateE.FINAL, R.string.mof_hint_noString, R.string.mof_hint_noString),
    DESTROY_A(ClickStateE.FINAL, R.string.mof_hint_noString, R.string.mof_hint_noString), // Destroy a unit
    CANCEL(ClickStateE.FINAL, R.string.mof_hint_noString, R.string.mof_hint_noString);

    /**
     * Stage of the click sequence this state belongs to.
     */
    final ClickStateE clickState;
    /**
     * String resource id of the hint shown while the player chooses.
     */
    final int chooseString;
    /**
     * String resource id shown when the choice is impossible; mof_hint_noString is used where no
     * specific message applies.
     */
    final int impossibleString;

    MenuStateE(ClickStateE clickState, int chooseString, int impossibleString) {
        this.clickState = clickState;
        this.chooseString = chooseString;
        this.impossibleString = impossibleString;
    }
}
