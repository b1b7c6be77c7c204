/*
 * Declares one custom permission name as a string constant for use in code.
 */
package com.mivotro.wenzhou.ui;

public final class Manifest {
	public static final class permission {

		public static final String JPUSH_MESSAGE = "com.mivotro.wenzhou.ui.permission.JPUSH_MESSAGE";

	}

}
