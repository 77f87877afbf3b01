/*
 * Reads device and app facts for the statistics payload: the version code, an id kept per install
 * in the private "iqingstat" preferences, the package name and the Android release.
 */
package in.dormeno.iqingstat.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;

import java.util.UUID;

public class AppInfoUtil {

    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // Returns 0 when the package lookup fails.
            return 0;
        }
    }

    /**
     * An id made once for this install and kept.
     */
    public static synchronized String getUdid(Context context) {
        // Synchronized so that two first-time callers cannot each make and store a different id.
        // apply writes to disk asynchronously, but the new value is readable at once.
        SharedPreferences prefs = context.getSharedPreferences("iqingstat", Context.MODE_PRIVATE);
        String udid = prefs.getString("udid", null);
        if (udid == null) {
            udid = UUID.randomUUID().toString();
            prefs.edit().putString("udid", udid).apply();
        }
        return udid;
    }

    public static String getBundleId(Context context) {
        return context.getPackageName();
    }

    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }
}
