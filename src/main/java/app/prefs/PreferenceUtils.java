/*
 * Static wrapper over Android SharedPreferences that reads and writes single values in a private
 * preference file named on each call. The comment-flag pair stores one boolean under a fixed file
 * name and key.
 */
package app.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

import java.util.Map;

public class PreferenceUtils {

    private static final Gson GSON = new Gson();

    public PreferenceUtils() {
    }

    /**
     * Reads the whole map and returns the stored value only when the key exists, otherwise the
     * default. The value keeps the type it was written with.
     */
    public static Object getPreference(Context context, String preferenceName, String valueKey, Object defaultValue) {
        SharedPreferences sharedPreferences = getPreferences(context, preferenceName);
        Map<String, ?> all = sharedPreferences.getAll();
        return all.containsKey(valueKey) ? all.get(valueKey) : defaultValue;
    }

    public static void putPreference(Context context, String preferenceName, String valueKey, Object value) {
        SharedPreferences sharedPreferences = getPreferences(context, preferenceName);
        writeValue(sharedPreferences, valueKey, value);
    }

    public static SharedPreferences getPreferences(Context context, String preferenceName) {
        return context.getSharedPreferences(preferenceName, Context.MODE_PRIVATE);
    }

    /**
     * Writes only String, Integer, Boolean and Float values; any other type, null included, leaves
     * the editor empty, but apply still runs. apply updates memory at once and writes to disk in
     * the background.
     */
    public static void writeValue(SharedPreferences sharedPreferences, String valueKey, Object value) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        if (value instanceof String) {
            editor.putString(valueKey, value.toString());
        } else if (value instanceof Integer) {
            editor.putInt(valueKey, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(valueKey, (Boolean) value);
        } else if (value instanceof Float) {
            editor.putFloat(valueKey, (Float) value);
        }

        editor.apply();
    }

    public static boolean isHaveComment(Context context) {
        // Casts the result to Boolean, so the key must hold a boolean. Returns false when the key
        // is absent.
        return (Boolean) getPreference(context, "ivy_module_ivyui_comment", "ishavecomment", false);
    }

    public static void setHaveComment(Context context,boolean isHave) {
        putPreference(context, "ivy_module_ivyui_comment", "ishavecomment", isHave);
    }
}
