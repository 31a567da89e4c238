package com.syvelia.conspiracy.framework;

/**
 * The first check takes a game ID, the second the negotiation mask of a notification.
 */
interface IManageNotification {
    boolean isCurrentIdGame (final int ID);
    boolean isSnackbarAllowed (final int negoMask);
}
