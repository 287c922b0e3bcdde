/*
 * Holds the app's custom JPush message permission string as a constant.
 */
package com.callania.dcloud;

public final class Manifest {

	public static final class permission {
		public static final String JPUSH_MESSAGE="com.callania.dcloud.permission.JPUSH_MESSAGE";
	}
}
