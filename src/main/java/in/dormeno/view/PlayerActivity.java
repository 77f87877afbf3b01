/*
 * Runs the game page in a web view once the account is settled, with the current chapter's danmaku
 * drawn over it. initData reads the saved token. With a token it fetches the profile and opens the
 * welcome screen. Without one, or when the profile request fails, it opens login. onActivityResult
 * routes both screens' outcomes: an accepted welcome or login leads to play, a cancelled welcome
 * leads to login, and a cancelled login closes the player. play loads the game URL built from the
 * token and then fetches danmaku, while the three seek bars store their values in SettingsStore
 * and push them into the shared DanmakuManager.
 */
package in.dormeno.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.volley.RequestQueue;

import in.dormeno.base.BaseActivity;
import in.dormeno.base.danmaku.DanmakuManager;
import in.dormeno.core.api.callback.DanmuCallback;
import in.dormeno.core.api.callback.ProfileCallback;
import in.dormeno.core.api.callback.ResultCallback;
import in.dormeno.core.util.ActivityNavigator;
import in.dormeno.core.util.ToastUtils;
import in.dormeno.game.R;
import in.dormeno.model.ServerConfig;
import in.dormeno.model.bean.DanmuResult;
import in.dormeno.model.bean.User;
import in.dormeno.model.settings.SettingsStore;
import in.dormeno.model.storage.Preferences;
import in.dormeno.network.api.RequestManager;

import master.flame.danmaku.ui.widget.DanmakuView;

/**
 * Plays the game page with the account's token, with the chapter's danmaku over it. A saved
 * token is welcomed back (request 2); without one, or on "change", the user logs in (request 1).
 */
public class PlayerActivity extends BaseActivity {
    /**
     * onActivityResult tells the login screen's answer from the welcome screen's by these request
     * codes.
     */
    private static final int REQUEST_LOGIN = 1;
    private static final int REQUEST_WELCOME = 2;

    /**
     * Hosts the game page; loadGame points it at the token's URL and onDestroy tears it down.
     */
    @BindView(R.id.walkview)
    XCrossWalk walkview;
    @BindView(R.id.splash_image)
    ImageView splashImage;
    /**
     * Covers the game while a page loads; it is hidden only when a load finishes without an error.
     */
    @BindView(R.id.rl_loading)
    RelativeLayout rlLoading;
    @BindView(R.id.widget_content_menu_top)
    View widgetTopMenu;
    @BindView(R.id.widget_content_menu_bottom)
    View widgetBottomMenu;
    @BindView(R.id.widget_content_menu_right)
    View widgetRightMenu;
    @BindView(R.id.tv_danma_show)
    TextView tvDanmaShow;
    @BindView(R.id.et_danma)
    EditText etDanmu;
    /**
     * Handed to DanmakuManager in onCreate, toggled by the show/hide label and released in
     * onDestroy.
     */
    @BindView(R.id.sv_danmaku)
    DanmakuView mDanmakuView;
    @BindView(R.id.sb_danma_speed)
    SeekBar sbDanmaSpeed;
    @BindView(R.id.sb_danma_alpha)
    SeekBar sbDanmaAlpha;
    @BindView(R.id.sb_danma_density)
    SeekBar sbDanmaDensity;
    @BindView(R.id.tv_danma_alpha)
    TextView tvDanmaAlpha;
    /**
     * The danmaku settings panel, opened and closed by the settings label.
     */
    @BindView(R.id.fl_right_two)
    FrameLayout widgetRight;
    @BindView(R.id.tv_title)
    TextView tvChapter;
    /**
     * Comes from Preferences, or from ServerConfig after a login, and must be set before play
     * because the game URL is built from it.
     */
    private String token;
    /**
     * Set when the web view reports an error and reset at the start of each loadGame, so a
     * finished callback after an error leaves the loading cover and retry button showing.
     */
    private boolean loadFailed;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be in place before the views below are used, starting with the danmaku
        // view handed to DanmakuManager.
        setContentView(R.layout.activity_player);
        DanmakuManager.getInstance().init(mDanmakuView, this);
        SettingsStore settings = SettingsStore.getInstance();
        // Each call also applies the saved value to DanmakuManager, so DanmakuManager has to be
        // initialized before these calls.
        initSeekBar(sbDanmaSpeed, settings.getDanmuSpeed());
        initSeekBar(sbDanmaAlpha, settings.getDanmuAlpha());
        initSeekBar(sbDanmaDensity, settings.getDanmuDensity());
        tvChapter.setText(getString(R.string.chapter_title, ServerConfig.getInstance().getChapter()));
        walkview.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                if (!loadFailed) {
                    rlLoading.setVisibility(View.GONE);
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                loadFailed = true;
                // The retry button stays visible until the next loadGame hides it.
                findViewById(R.id.bt_retry).setVisibility(View.VISIBLE);
            }
        });
        etDanmu.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's send action posts; returning false for any other action
                // leaves it to the editor's default handling.
                if (actionId != EditorInfo.IME_ACTION_SEND) {
                    return false;
                }
                sendDanmaku(etDanmu.getText().toString().trim());
                return true;
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // A missing token means no earlier login, so the profile check is skipped.
        token = Preferences.getInstance().getString("game_token");
        if (token == null) {
            logIn();
            return;
        }
        // Checks that the saved token still works: success shows the user on the welcome screen,
        // and any error falls back to login.
        RequestManager.getInstance().fetchProfile(requestQueue, token, new ProfileCallback() {
            @Override
            public void onSuccess(User user) {
                startActivityForResult(new Intent(getContext(), WelcomeActivity.class).putExtra("user", user), REQUEST_WELCOME);
            }

            @Override
            public void onError(int code, String msg) {
                logIn();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // An accepted welcome copies the saved token into ServerConfig before playing, so both
        // paths leave ServerConfig holding the token in use. Any other welcome result, such as
        // "change", goes to login, and a cancelled login closes the player so it never runs
        // without a token.
        if (requestCode == REQUEST_WELCOME && resultCode == RESULT_OK) {
            ServerConfig.getInstance().setToken(token);
            play();
        } else if (requestCode == REQUEST_WELCOME) {
            logIn();
        } else if (requestCode == REQUEST_LOGIN && resultCode == RESULT_OK) {
            // The login screen leaves the new token in ServerConfig, and it is read back here for
            // the game URL.
            token = ServerConfig.getInstance().getToken();
            play();
        } else if (requestCode == REQUEST_LOGIN) {
            finish();
        }
    }

    private void logIn() {
        ActivityNavigator.startActivityForResult(getActivity(), LoginActivity.class, REQUEST_LOGIN);
    }

    private void play() {
        // Only the game load is repeated by retry; danmaku are fetched once per play.
        loadGame();
        loadDanmaku(requestQueue);
    }

    private void loadGame() {
        // Cleared on each attempt so a successful retry can hide the loading cover again.
        loadFailed = false;
        rlLoading.setVisibility(View.VISIBLE);
        findViewById(R.id.bt_retry).setVisibility(View.GONE);
        walkview.loadUrl(RequestManager.getInstance().getGameUrl(token));
    }

    /**
     * Shows the current chapter's danmaku from the app server in the initialized DanmakuManager.
     */
    static void loadDanmaku(RequestQueue queue) {
        // Only success is handled, so a failed fetch leaves the overlay empty. DanmakuManager must
        // already be initialized with the view.
        RequestManager.getInstance().fetchDanmaku(queue, ServerConfig.getInstance().getChapter(), new DanmuCallback() {
            @Override
            public void onSuccess(DanmuResult result) {
                DanmakuManager.getInstance().addDanmakuList(result.getData());
            }
        });
    }

    private void sendDanmaku(String text) {
        if (text.isEmpty()) {
            return;
        }
        // The danmaku is drawn locally before the server answers; a failed send only shows a toast
        // and does not remove it.
        DanmakuManager.getInstance().addDanmaku(true, text);
        RequestManager.getInstance().sendDanmaku(requestQueue, ServerConfig.getInstance().getChapter(), text, new ResultCallback() {
            @Override
            public void onSuccess(String data) {
            }

            @Override
            public void onError(int code, String msg) {
                ToastUtils.showError(getApplicationContext(), code, msg);
            }
        });
        // The input is cleared whether or not the send later succeeds.
        etDanmu.setText("");
    }

    @OnClick(R.id.bt_retry)
    public void onRetryClick() {
        loadGame();
    }

    @OnClick(R.id.tv_danma_show)
    public void setDanmaShow(View view) {
        // The label always names the action the next tap will take.
        if (mDanmakuView.getVisibility() == View.VISIBLE) {
            mDanmakuView.hide();
            tvDanmaShow.setText(R.string.danma_show);
        } else {
            mDanmakuView.show();
            tvDanmaShow.setText(R.string.danma_hide);
        }
    }

    @OnClick(R.id.tv_danma_setting)
    public void showDanmaSetting(View view) {
        widgetRight.setVisibility(widgetRight.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
    }

    private void initSeekBar(SeekBar seekBar, int progress) {
        // The progress is set before the listener is attached, so only the explicit call below
        // applies the saved value at start.
        seekBar.setProgress(progress);
        applyDanmaSetting(seekBar, progress);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Fires for programmatic changes as well as drags, because fromUser is not
                // checked.
                applyDanmaSetting(seekBar, progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }

    /**
     * Stores a seek bar's value and applies it: speed 0-150 is a scroll factor from 2.0 (slow) to
     * 0.5, transparency is a percentage, and density is the most danmaku on screen (0: no limit).
     */
    private void applyDanmaSetting(SeekBar seekBar, int progress) {
        SettingsStore settings = SettingsStore.getInstance();
        DanmakuManager manager = DanmakuManager.getInstance();
        // Bars are matched by identity, and any bar that is neither speed nor alpha is treated as
        // density.
        if (seekBar == sbDanmaSpeed) {
            settings.setDanmuSpeed(progress);
            // For example, progress 75 gives 2.0 - 0.75 = 1.25.
            manager.setScrollSpeed(2.0f - progress / 100f);
        } else if (seekBar == sbDanmaAlpha) {
            settings.setDanmuAlpha(progress);
            // For example, progress 80 gives 0.8, and the label shows 80.
            manager.setTransparency(progress / 100f);
            tvDanmaAlpha.setText(getString(R.string.danma_alpha, progress));
        } else {
            settings.setDanmuDensity(progress);
            // The progress value is used directly as the count.
            manager.setMaxVisibleCount(progress);
        }
    }

    @Override
    protected void onDestroy() {
        // The danmaku view and web view are released before the base class finishes destroying the
        // activity.
        mDanmakuView.release();
        walkview.destroy();
        super.onDestroy();
    }
}
