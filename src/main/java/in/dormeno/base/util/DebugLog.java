package in.dormeno.base.util;

import android.util.Log;

import in.dormeno.model.settings.SettingsStore;

public class DebugLog {

    // Logs only when the "enable_log" setting is on.
    public static void log(String tag, String msg) {
        if (SettingsStore.getInstance().isLogEnabled()) {
            Log.d(tag, msg);
        }
    }
}
