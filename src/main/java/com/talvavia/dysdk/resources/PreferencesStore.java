/*
 * Wraps one SharedPreferences file, named SdkSP unless a name is given, opened in private mode
 * from the application context so no Activity is retained. Reads take a default that is returned
 * when the key is absent. Every write and remove opens an editor and commits at once.
 */
package com.talvavia.dysdk.resources;

import android.content.Context;
import android.content.SharedPreferences;

@SuppressWarnings("unused")
public final class PreferencesStore {
	private SharedPreferences preferences;

	@SuppressWarnings("unused")
	private PreferencesStore() {
	}

	public PreferencesStore(Context context, String name) {
		if (context == null) {
			throw new NullPointerException("context is null");
		}
		Context appContext = context.getApplicationContext();
		preferences = appContext.getSharedPreferences(name, Context.MODE_PRIVATE);
	}

	public PreferencesStore(Context context) {
		this(context, "SdkSP");
	}

	public SharedPreferences getPreferences() {
		return preferences;
	}

	/**
	 * SharedPreferences throws ClassCastException if the key holds a value of another type.
	 */
	public String getString(String key, String defaultValue) {
		return getPreferences().getString(key, defaultValue);
	}

	public void putString(String key, String value) {
		// commit() writes synchronously and returns whether it succeeded; that result is dropped
		// here, so a failed write goes unreported.
		getPreferences().edit().putString(key, value).commit();
	}

	public int getInt(String key, int defaultValue) {
		return getPreferences().getInt(key, defaultValue);
	}

	public void putInt(String key, int value) {
		getPreferences().edit().putInt(key, value).commit();
	}

	public long getLong(String key, long defaultValue) {
		return getPreferences().getLong(key, defaultValue);
	}

	public void putLong(String key, long value) {
		getPreferences().edit().putLong(key, value).commit();
	}

	public boolean getBoolean(String key, boolean defaultValue) {
		return getPreferences().getBoolean(key, defaultValue);
	}

	public void putBoolean(String key, boolean value) {
		getPreferences().edit().putBoolean(key, value).commit();
	}

	public void remove(String key) {
		getPreferences().edit().remove(key).commit();
	}

}
