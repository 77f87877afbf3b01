/*
 * Shows a splash image while the app config is fetched, and opens PlayerActivity only when both
 * the animation and the fetch are done. The fetch starts in initData; its callback and the
 * animation listener each check a flag set by the other, so whichever finishes second acts. A
 * failed fetch leads to a retry button, whose click hides it and fetches again.
 */
package in.dormeno.view;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import in.dormeno.base.BaseActivity;
import in.dormeno.network.api.RequestManager;
import in.dormeno.core.api.callback.AppConfigCallback;
import in.dormeno.core.util.ActivityNavigator;
import in.dormeno.base.util.DebugLog;
import in.dormeno.game.R;
import in.dormeno.model.ServerConfig;
import in.dormeno.model.bean.Config;

public class SplashActivity extends BaseActivity {
    @BindView(R.id.content)
    FrameLayout content;
    @BindView(R.id.splash_image)
    ImageView splash_image;
    @BindView(R.id.bt_retry)
    Button bt_retry;
    /**
     * Set by the animation listener; tells the config callback it can act at once.
     */
    private boolean animationEnded = false;
    /**
     * Set by the config callback when the config arrives before the animation ends.
     */
    private boolean configLoaded = false;
    private boolean configFailed = false;
    /**
     * Milliseconds for one pass of the fade.
     */
    private long animationDuration = 2000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        ButterKnife.bind(this);
        startSplashAnimation();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        loadConfig();
    }

    private void loadConfig() {
        RequestManager.getInstance().fetchAppConfig(requestQueue, new ConfigCallback());
    }

    public void showRetryButton() {
        bt_retry.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.bt_retry)
    public void onRetryClick(View view) {
        bt_retry.setVisibility(View.GONE);
        loadConfig();
    }

    private void startSplashAnimation() {
        final Animation animation = new AlphaAnimation(0.0f, 1.0f);
        animation.setDuration(animationDuration);
        animation.setInterpolator(new LinearInterpolator());
        // Fades 0 to 1 over 2000 ms, then once in reverse back to 0, so it ends after about 4000
        // ms; fillAfter keeps that final transparent state.
        animation.setRepeatMode(Animation.REVERSE);
        animation.setRepeatCount(1);
        animation.setFillAfter(true);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                Log.e("onAnimationStart", animation.toString());
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                Log.e("onAnimationEnd", animation.toString());
                // Example: config arrives at 1500 ms and sets configLoaded, so this branch opens
                // the player when the animation ends near 4000 ms.
                if (configLoaded) {
                    enterPlayer();
                } else if (configFailed) {
                    showRetryButton();
                    animationEnded = true;
                } else {
                    animationEnded = true;
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
                Log.e("onAnimationRepeat", animation.toString());
            }
        });
        // setAnimation does not start it at once; with no start time set, it begins when the view
        // is next drawn.
        splash_image.setAnimation(animation);
    }

    private void onUpdateAvailable() {
    }

    private boolean isUpdateRequired() {
        return false;
    }

    private void enterPlayer() {
        ActivityNavigator.startActivity(getActivity(), PlayerActivity.class);
        // Finishing removes the splash from the back stack.
        finish();
    }

    @Override
    protected void onDestroy() {
        if (content != null) {
            content.clearAnimation();
        }
        super.onDestroy();
    }

    private class ConfigCallback extends AppConfigCallback {
        @Override
        public void onSuccess(Config config) {
            DebugLog.log(logTag, "config:" + config.toString());
            ServerConfig.getInstance().setConfig(config);
            if (isUpdateRequired()) {
                onUpdateAvailable();
            }
            // If the animation has already ended, nothing else will call enterPlayer, so it is
            // called here.
            if (animationEnded) {
                enterPlayer();
            } else {
                configLoaded = true;
            }
        }

        @Override
        public void onError(int code, String msg) {

            // The same hand-off as onSuccess: show the button now, or leave it for the animation's
            // end.
            if (animationEnded) {
                showRetryButton();
            } else {
                configFailed = true;
            }
            DebugLog.log(logTag, "read config fail:" + code + " msg:" + msg);
        }
    }
}
