/*
 * Shows a short banner greeting the user passed in the "user" extra, then closes itself. The
 * banner slides down 50 dp over 500 ms, holds, and slides back up from 2000 to 2500 ms; a timer
 * finishes the screen with RESULT_OK after 3 seconds. Tapping tv_change disposes that timer and
 * finishes with RESULT_CANCELED instead.
 */
package in.dormeno.view;

import android.os.Bundle;
import android.view.View;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.squareup.picasso.Picasso;

import in.dormeno.ChannelUtils;
import in.dormeno.base.BaseActivity;
import in.dormeno.game.R;
import in.dormeno.model.bean.User;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

public class WelcomeActivity extends BaseActivity {
    /**
     * Shared by the timer runnable, the change handler and onDestroy, each of which disposes it.
     */
    private Disposable autoDismissTimer;
    private AnimationSet animationSet;
    @BindView(R.id.rv_content)
    RelativeLayout relativeLayout;
    @BindView(R.id.iv_avatar)
    ImageView ivAvatar;
    @BindView(R.id.tv_name)
    TextView tvName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);
        // Passing true makes every child share the set's linear interpolator.
        animationSet = new AnimationSet(true);
        animationSet.setInterpolator(new LinearInterpolator());
        // 从上方伸展至完全显示
        TranslateAnimation showAnimation = new TranslateAnimation(0, 0, -ChannelUtils.dpToPx(this, 50), 0);
        showAnimation.setDuration(500);
        showAnimation.setStartOffset(0);
        animationSet.addAnimation(showAnimation);
        // 从展示状态收回
        TranslateAnimation hideAnimaton = new TranslateAnimation(0, 0, 0, -ChannelUtils.dpToPx(this, 50));
        hideAnimaton.setDuration(500);
        hideAnimaton.setStartOffset(2000);
        // Keeps the banner at its retracted position after the set ends.
        animationSet.setFillAfter(true);
        animationSet.addAnimation(hideAnimaton);
        relativeLayout.startAnimation(animationSet);

        // The extra must be present, because user is dereferenced without a null check.
        User user = (User) getIntent().getSerializableExtra("user");
        // The placeholder shows until the avatar loads; the image is resized to 40 by 40 pixels.
        Picasso.with(this).load(user.getAvatar()).resize(40, 40).placeholder(R.mipmap.icon_user_avatar).into(ivAvatar);
        tvName.setText(getString(R.string.activity_welcome_tips, user.getMobile()));
        autoDismissTimer = AndroidSchedulers.mainThread().scheduleDirect(new Runnable() {
            @Override
            public void run() {
                autoDismissTimer.dispose();
                setResult(RESULT_OK);
                finishWelcome();
            }
        }, 3, TimeUnit.SECONDS);
    }

    @OnClick(R.id.tv_change)
    public void onChangeClick(View v) {
        autoDismissTimer.dispose();
        setResult(RESULT_CANCELED);
        finishWelcome();
    }

    public void finishWelcome() {
        finish();
        overridePendingTransition(0, 0);
    }

    @Override
    protected void onDestroy() {
        // Stops the banner animation so it does not keep running after the screen is destroyed.
        animationSet.cancel();
        animationSet.reset();
        if ((autoDismissTimer != null) && (!autoDismissTimer.isDisposed())) {
            autoDismissTimer.dispose();
        }
        super.onDestroy();
    }
}
