/*
 * Holds the app's custom permission name as a string constant.
 */
package com.privalio;

public final class Manifest {
	public static final class permission {
		public static final String JPUSH_MESSAGE = "com.privalio.permission.JPUSH_MESSAGE";
	}
}
