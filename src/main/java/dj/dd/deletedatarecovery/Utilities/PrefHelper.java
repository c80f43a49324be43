/*
 * Wraps the default SharedPreferences for string values. getInstance builds a fresh wrapper on
 * each call, but every wrapper reads and writes the same default file, so values are shared.
 */
package dj.dd.deletedatarecovery.Utilities;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * String values in the app's SharedPreferences.
 */
public class PrefHelper {

    private final SharedPreferences preferences;

    private PrefHelper(Context context) {
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static PrefHelper getInstance(Context context) {
        return new PrefHelper(context);
    }

    public void putString(String key, String value) {
        // apply updates the in-memory values at once and writes them to disk in the background.
        preferences.edit().putString(key, value).apply();
    }

    /**
     * Returns "" when key is unset.
     */
    public String getString(String key) {
        return preferences.getString(key, "");
    }
}
