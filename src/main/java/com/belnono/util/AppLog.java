/*
 * Writes debug messages to the platform log, all under the tag AppLog.
 */
package com.belnono.util;

import android.util.Log;

public class AppLog {

	public static void log(String message) {
		Log.d("AppLog", message);
	}
}
