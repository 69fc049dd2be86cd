/*
 * Holds the custom C2D_MESSAGE permission name as a string constant.
 */
package com.cymelia.afrocentricsoulmate_new;

public final class Manifest {

	public static final class permission {
		public static final String C2D_MESSAGE = "com.cymelia.afrocentricsoulmate.permission.C2D_MESSAGE";
	}
}
