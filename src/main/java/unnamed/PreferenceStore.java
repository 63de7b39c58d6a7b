/*
 * Wraps the private SharedPreferences file "settings", reached through the application context so
 * no activity is held. getInstance builds a new wrapper on each call, but every wrapper reads and
 * writes the same file. Each put applies asynchronously: the value is visible in memory at once
 * and written to disk later.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/** The app's shared preferences. */
public class PreferenceStore {
    private final SharedPreferences prefs;

    private PreferenceStore(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences("settings", Context.MODE_PRIVATE);
    }

    public static PreferenceStore getInstance(Context context) {
        return new PreferenceStore(context);
    }

    public int getInt(String key, int defValue) {
        return prefs.getInt(key, defValue);
    }

    public void putInt(String key, int value) {
        prefs.edit().putInt(key, value).apply();
    }

    public String getString(String key, String defValue) {
        return prefs.getString(key, defValue);
    }

    public void putString(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    public boolean getBoolean(String key, boolean defValue) {
        return prefs.getBoolean(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }

    public void remove(String key) {
        prefs.edit().remove(key).apply();
    }

    /** The key of a user's own entry (the voice team filter history). */
    public static String userKey(int uid) {
        // For example, uid 42 gives "user_42".
        return "user_" + uid;
    }
}
