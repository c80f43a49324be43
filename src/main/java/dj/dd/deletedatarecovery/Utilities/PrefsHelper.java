/*
 * Reads and writes boolean values in the same default SharedPreferences file that PrefHelper uses,
 * so keys from both share one namespace.
 */
package dj.dd.deletedatarecovery.Utilities;

import android.content.Context;
import android.preference.PreferenceManager;

/**
 * Boolean values in the app's SharedPreferences.
 */
public class PrefsHelper {

    public static boolean getBoolean(Context context, String key, boolean defaultValue) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(key, defaultValue);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        // apply makes the value readable at once, before the disk write finishes.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(key, value).apply();
    }
}
