package in.dormeno.view;

import static in.dormeno.TestServer.waitFor;
import static in.dormeno.view.AccountTest.click;
import static in.dormeno.view.AccountTest.newMobile;
import static in.dormeno.view.AccountTest.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebViewClient;

import in.dormeno.TestServer;
import in.dormeno.game.R;
import in.dormeno.model.ServerConfig;
import in.dormeno.model.bean.User;
import in.dormeno.model.settings.SettingsStore;
import in.dormeno.model.storage.Preferences;

import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;
import master.flame.danmaku.ui.widget.DanmakuView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PlayerTest {

    @Before
    public void freshInstall() throws Exception {
        TestServer.loadConfig();
        Preferences.getInstance().put("game_token", null);
    }

    private static Intent requested(Activity from, Class<?> cls) {
        Intent intent = shadowOf(from).getNextStartedActivityForResult().intent;
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Opens the player as a new user and logs in with a newly registered number. */
    private static PlayerActivity playAfterLogin() throws Exception {
        String mobile = newMobile();
        TestServer.register(mobile, "secret1");
        PlayerActivity player = open(PlayerActivity.class, null);
        Intent toLogin = requested(player, LoginActivity.class);
        AccountTest.logIn(open(LoginActivity.class, toLogin), mobile, "secret1");
        shadowOf(player).receiveResult(toLogin, Activity.RESULT_OK, null);
        return player;
    }

    private static boolean shows(DanmakuView view, String text) {
        return view.getDanmakus().getItems().stream().anyMatch(d -> text.equals(String.valueOf(d.text)));
    }

    private static boolean serverHas(String text) {
        try {
            return TestServer.http("/danmaku?chapter=1", null).contains(text);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void gamePageLoadsWithTheTokenBehindTheLoadingOverlay() throws Exception {
        PlayerActivity player = playAfterLogin();
        String token = ServerConfig.getInstance().getToken();
        String url = shadowOf(player.walkview).getLastLoadedUrl();
        assertTrue(url.endsWith("/game?token=" + token));
        assertTrue(TestServer.http(url.substring(TestServer.start().length()), null).contains(token));
        assertEquals("Chapter 1", player.tvChapter.getText().toString());

        WebViewClient client = shadowOf(player.walkview).getWebViewClient();
        View retry = player.findViewById(R.id.bt_retry);
        client.onReceivedError(player.walkview, -2, "net::ERR_FAILED", url);
        client.onPageFinished(player.walkview, url);
        assertEquals(View.VISIBLE, retry.getVisibility());
        assertEquals(View.VISIBLE, player.rlLoading.getVisibility());
        click(retry);
        assertEquals(View.GONE, retry.getVisibility());
        client.onPageFinished(player.walkview, url);
        assertEquals(View.GONE, player.rlLoading.getVisibility());
    }

    @Test
    public void savedTokenIsWelcomedBackOrLogsInAsSomeoneElse() throws Exception {
        playAfterLogin();
        String token = ServerConfig.getInstance().getToken();
        for (int result : new int[]{Activity.RESULT_OK, Activity.RESULT_CANCELED}) {
            PlayerActivity player = open(PlayerActivity.class, null);
            waitFor(() -> shadowOf(player).peekNextStartedActivityForResult() != null);
            Intent toWelcome = requested(player, WelcomeActivity.class);
            assertEquals(Preferences.getInstance().getString("game_token"), token);
            assertTrue(((User) toWelcome.getSerializableExtra("user")).getMobile().startsWith("139"));
            shadowOf(player).receiveResult(toWelcome, result, null);
            if (result == Activity.RESULT_OK) {
                assertTrue(shadowOf(player.walkview).getLastLoadedUrl().endsWith(token));
            } else {
                Intent toLogin = requested(player, LoginActivity.class);
                shadowOf(player).receiveResult(toLogin, Activity.RESULT_CANCELED, null);
                assertTrue(player.isFinishing());
            }
        }
    }

    @Test
    public void danmakuComeFromTheServerAndSentTextIsShownAndStored() throws Exception {
        TestServer.http("/danmaku", "chapter=1&value=first%21");
        PlayerActivity player = playAfterLogin();
        waitFor(() -> shows(player.mDanmakuView, "first!"));

        player.etDanmu.setText("hello there");
        player.etDanmu.onEditorAction(EditorInfo.IME_ACTION_SEND);
        assertTrue(shows(player.mDanmakuView, "hello there"));
        assertEquals("", player.etDanmu.getText().toString());
        waitFor(() -> serverHas("hello there"));
        for (BaseDanmaku danmaku : player.mDanmakuView.getDanmakus().getItems()) {
            assertEquals(16 * (player.getResources().getDisplayMetrics().density - 0.6f), danmaku.textSize, 0.001f);
            assertEquals("hello there".equals(danmaku.text), danmaku.isLive);
        }

        click(player.tvDanmaShow);
        assertEquals(View.INVISIBLE, player.mDanmakuView.getVisibility());
        click(player.tvDanmaShow);
        assertEquals(View.VISIBLE, player.mDanmakuView.getVisibility());
    }

    @Test
    public void settingsAreStoredAppliedAndKeptAcrossARestart() {
        PlayerActivity player = open(PlayerActivity.class, null);
        click(player.findViewById(R.id.tv_danma_setting));
        assertEquals(View.VISIBLE, player.widgetRight.getVisibility());
        click(player.findViewById(R.id.tv_danma_setting));
        assertEquals(View.GONE, player.widgetRight.getVisibility());

        player.sbDanmaSpeed.setProgress(50);
        player.sbDanmaAlpha.setProgress(40);
        player.sbDanmaDensity.setProgress(30);
        DanmakuContext config = player.mDanmakuView.getConfig();
        assertEquals(1.5f, config.scrollSpeedFactor, 0.001f);
        assertEquals(0.4f, config.transparency, 0.001f);
        assertEquals(30, config.maximumVisibleSizeInScreen);
        assertEquals("Transparency 40%", player.tvDanmaAlpha.getText().toString());
        assertEquals(50, SettingsStore.getInstance().getDanmuSpeed());

        PlayerActivity restarted = open(PlayerActivity.class, null);
        assertEquals(50, restarted.sbDanmaSpeed.getProgress());
        assertEquals(40, restarted.sbDanmaAlpha.getProgress());
        assertEquals(30, restarted.sbDanmaDensity.getProgress());
        assertEquals(1.5f, restarted.mDanmakuView.getConfig().scrollSpeedFactor, 0.001f);
    }

    @Test
    public void danmaScreenShowsTheChaptersDanmaku() throws Exception {
        TestServer.http("/danmaku", "chapter=1&value=on+the+danma+screen");
        DanmaActivity danma = open(DanmaActivity.class, null);
        waitFor(() -> shows(danma.mDanmakuView, "on the danma screen"));
    }
}
