/*
 * Application subclass that publishes its own instance for static access and, at process start,
 * gives the statistics reporter its app key, id, channel and debug flag.
 */
package in.dormeno;

import android.app.Application;

import in.dormeno.game.R;
import in.dormeno.iqingstat.service.StatisticsReporter;

/**
 * The application: keeps its instance for getInstance() and starts the statistics module.
 */
public class DormeNoApp extends Application {
    private static DormeNoApp instance;

    public static DormeNoApp getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // getInstance returns null until this line has run.
        instance = this;
        StatisticsReporter reporter = StatisticsReporter.getInstance();
        // setAppInfo is called before init, both with values read from resources.
        reporter.setAppInfo(getString(R.string.stat_app_key), getResources().getInteger(R.integer.stat_app_id));
        reporter.init(this, getString(R.string.channel), getResources().getBoolean(R.bool.debug), true);
    }
}
