/*
 * Typed reads and one generic write of the app's settings, each passing PREFERENCE_NAME to
 * PreferenceUtils so all callers share one preference file.
 */
package app.util;

import android.content.Context;

import app.prefs.PreferenceUtils;

/**
 * The app's settings, kept in one preference file.
 */
public class PrefUtils {
    public static final String PREFERENCE_NAME = "qrcode_settings";

    /**
     * The cast throws ClassCastException when getPreference returns a non-Boolean for the key.
     */
    public static boolean getBoolean(Context context, String key, boolean defaultValue) {
        return (Boolean) PreferenceUtils.getPreference(context, PREFERENCE_NAME, key, defaultValue);
    }

    public static int getInt(Context context, String key, int defaultValue) {
        return (Integer) PreferenceUtils.getPreference(context, PREFERENCE_NAME, key, defaultValue);
    }

    public static void put(Context context, String key, Object value) {
        PreferenceUtils.putPreference(context, PREFERENCE_NAME, key, value);
    }
}
