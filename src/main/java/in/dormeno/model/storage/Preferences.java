/*
 * Lazy singleton wrapper around one SharedPreferences file that stores string values.
 */
package in.dormeno.model.storage;

import android.content.Context;
import android.content.SharedPreferences;

import in.dormeno.DormeNoApp;

/**
 * String values kept in the private "preferences" file.
 */
public class Preferences {
    private static Preferences instance;
    private SharedPreferences prefs;

    private Preferences(Context context) {
        prefs = context.getSharedPreferences("preferences", Context.MODE_PRIVATE);
    }

    public static synchronized Preferences getInstance() {
        if (instance == null) {
            // Built from the application instance, so first use must come after
            // DormeNoApp.onCreate has run.
            instance = new Preferences(DormeNoApp.getInstance());
        }
        return instance;
    }

    public void put(String key, String value) {
        // apply saves asynchronously; a getString right after it still sees the value.
        prefs.edit().putString(key, value).apply();
    }

    public String getString(String key) {
        // Returns null for a key that was never stored.
        return prefs.getString(key, null);
    }
}
