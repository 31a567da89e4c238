package com.syvelia.conspiracy.app;

/**
 * Manifest class.
 *
 * <p>Defines the permission C2D_MESSAGE.
 *
 */
public final class Manifest {

	public static final class permission {
		/**
		 * The full string is the permission name, so editing it changes which permission is meant.
		 */
		public static final String C2D_MESSAGE = "com.syvelia.conspiracy.notification.C2D_MESSAGE"; //$NON-NLS-1$
	}
}
