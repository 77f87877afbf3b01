package in.dormeno.iqingstat.service;

import android.app.Activity;
import android.content.Context;

/**
 * Stores the session events through StatisticsReporter: a session start when the app comes to the
 * foreground, and a beat while it stays there or when it leaves.
 */
public class SessionRecorder {
    private static final SessionRecorder instance = new SessionRecorder();

    public static SessionRecorder getInstance() {
        return instance;
    }

    public void onForeground(Activity activity) {
        StatisticsReporter.getInstance().saveEvent("session", "start", activity.getClass().getSimpleName());
    }

    public void saveBeat(Context context) {
        StatisticsReporter.getInstance().saveEvent("session", "beat", null);
    }
}
