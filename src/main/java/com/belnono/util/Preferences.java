/*
 * Wraps one private SharedPreferences file. Every instance reads and writes that same file, so a
 * new wrapper made on each call still sees what earlier ones stored.
 */
package com.belnono.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's settings: "user_stop_service" (the speed notification is on) and "selected_theme".
 */
public class Preferences {

	private final SharedPreferences preferences;

	private Preferences(Context context) {
		preferences = context.getSharedPreferences("belnono_preferences", Context.MODE_PRIVATE);
	}

	public static Preferences getInstance(Context context) {
		return new Preferences(context);
	}

	public boolean getBoolean(String key) {
		// An unset key reads as false, so a setting that was never stored counts as off.
		return preferences.getBoolean(key, false);
	}

	public void putBoolean(String key, boolean value) {
		// apply writes to disk in the background, but any instance can read the new value at once.
		preferences.edit().putBoolean(key, value).apply();
	}

	public int getInt(String key, int defaultValue) {
		return preferences.getInt(key, defaultValue);
	}

	public void putInt(String key, int value) {
		preferences.edit().putInt(key, value).apply();
	}
}
