/*
 * A started service: its start command triggers a stat config fetch, and its destruction tears
 * down the reporter. It offers no binding.
 */
package in.dormeno.iqingstat.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Started by StatisticsReporter: fetches the stat config, which starts the send task.
 */
public class StatisticsService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        StatisticsReporter.getInstance().fetchConfig();
        // Not sticky: if the system kills the process, the service is not restarted until
        // something starts it again.
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        StatisticsReporter.getInstance().destroy();
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
