/*
 * Implemented by the fragment that shows a discussion, and called by NegotiationFlowScrollListener
 * on each scroll.
 */
package com.syvelia.conspiracy.messaging;

import com.syvelia.conspiracy.app.data.NegotiationMsg;

/**
 * What the message list of a discussion asks of the fragment that shows it.
 */
interface NegoFlowCallback {
    /** Loads the previous page of messages above the list; returns how many were added. */
    int addOlderNegoMsg();

    /**
     * The listener treats this as the number of messages at the end of the list that are unread.
     */
    int getNbUnreadMsg();

    void incrementNbUnreadRead(int inc);

    void forwardMessageDialog(String text, int idEmp);

    /**
     * While this returns true, the listener posts no more page loads.
     */
    boolean allMsgsLoaded();

    NegotiationMsg getPreviousMessage();
}
