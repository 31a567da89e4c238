package com.syvelia.conspiracy.framework;

/**
 * Both checks take a game ID.
 */
interface IManageNotification {
    boolean isCurrentIdGame (final int ID);
    boolean isSnackbarAllowed (final int ID);
}
