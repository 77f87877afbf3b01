package in.dormeno.view;

import static in.dormeno.TestServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import in.dormeno.TestServer;
import in.dormeno.iqingstat.service.StatisticsService;
import in.dormeno.model.ServerConfig;

import java.net.ServerSocket;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    private SplashActivity launch() {
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("in.dormeno.game");
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class, launcher);
        return controller.setup().get();
    }

    private void fade() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4100));
    }

    @Test
    public void splashLoadsConfigThenOpensPlayer() throws Exception {
        TestServer.start();
        assertEquals(StatisticsService.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getComponent().getClassName());
        SplashActivity splash = launch();
        fade();
        waitFor(splash::isFinishing);
        assertNotNull(ServerConfig.getInstance().getConfig().getDmURL());
        assertEquals(PlayerActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void failedLoadShowsRetryWhichLoadsAgain() throws Exception {
        String live = TestServer.start();
        try (ServerSocket closed = new ServerSocket(0)) {
            System.setProperty("dormeno.app.server", "http://127.0.0.1:" + closed.getLocalPort());
        }
        SplashActivity splash = launch();
        fade();
        waitFor(() -> splash.bt_retry.getVisibility() == View.VISIBLE);
        System.setProperty("dormeno.app.server", live);
        splash.bt_retry.performClick();
        waitFor(splash::isFinishing);
        assertEquals(PlayerActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }
}
