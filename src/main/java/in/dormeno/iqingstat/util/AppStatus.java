/*
 * Decides whether the app is in the background by finding its own process among the running
 * processes and checking that process's importance.
 */
package in.dormeno.iqingstat.util;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

public class AppStatus {

    /**
     * True unless this app's process is in the foreground.
     */
    public static boolean isInBackground(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = manager.getRunningAppProcesses();
        // A null list, or no process named after the package, counts as background.
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo process : processes) {
                if (process.processName.equals(context.getPackageName())) {
                    // Any importance other than foreground, such as visible or service, counts as
                    // background.
                    return process.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
                }
            }
        }
        return true;
    }
}
