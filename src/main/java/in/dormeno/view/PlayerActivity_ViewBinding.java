/*
 * Connects a PlayerActivity to its layout in the ButterKnife binding style: the constructor looks
 * up each required view under source, writes it into the activity's fields, and wires three
 * clickable views to activity methods. Those three click targets are also kept here so unbind can
 * detach their listeners. unbind clears every field set above and the listeners, then the base
 * class bindings; the target reference is nulled first, so a second unbind throws.
 */
package in.dormeno.view;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import in.dormeno.base.BaseActivity_ViewBinding;
import in.dormeno.game.R;

import master.flame.danmaku.ui.widget.DanmakuView;

public class PlayerActivity_ViewBinding extends BaseActivity_ViewBinding {
    /**
     * Set by the constructor and cleared by unbind; its null state marks the bindings as released.
     */
    private PlayerActivity target;

    /**
     * Kept only so unbind can remove the click listener from this view.
     */
    private View danmaShowView;
    private View retryView;
    private View danmaSettingView;

    @UiThread
    public PlayerActivity_ViewBinding(final PlayerActivity target, View source) {
        // The base binding runs first, so fields declared on the base activity are filled before
        // these.
        super(target, source);

        this.target = target;

        // Throws if the id is missing or the view is not of the given type; the quoted text names
        // the field in that error.
        target.walkview = Utils.findRequiredViewAsType(source, R.id.walkview, "field 'walkview'", XCrossWalk.class);
        target.splashImage = Utils.findRequiredViewAsType(source, R.id.splash_image, "field 'splashImage'", ImageView.class);
        target.rlLoading = Utils.findRequiredViewAsType(source, R.id.rl_loading, "field 'rlLoading'", RelativeLayout.class);

        target.widgetTopMenu = Utils.findRequiredView(source, R.id.widget_content_menu_top, "field 'widgetTopMenu'");
        target.widgetBottomMenu = Utils.findRequiredView(source, R.id.widget_content_menu_bottom, "field 'widgetBottomMenu'");
        target.widgetRightMenu = Utils.findRequiredView(source, R.id.widget_content_menu_right, "field 'widgetRightMenu'");


        // One lookup serves both the tvDanmaShow field and the click handler, which is why the
        // description names both.
        View view = Utils.findRequiredView(source, R.id.tv_danma_show, "field 'tvDanmaShow' and method 'setDanmaShow'");
        target.tvDanmaShow = Utils.castView(view, R.id.tv_danma_show, "field 'tvDanmaShow'", TextView.class);
        danmaShowView = view;
        // The debouncing listener drops a second click that arrives before the first has been
        // handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.setDanmaShow(view);
            }
        });

        target.etDanmu = Utils.findRequiredViewAsType(source, R.id.et_danma, "field 'etDanmu'", EditText.class);

        target.mDanmakuView = Utils.findRequiredViewAsType(source, R.id.sv_danmaku, "field 'mDanmakuView'", DanmakuView.class);

        target.sbDanmaSpeed = Utils.findRequiredViewAsType(source, R.id.sb_danma_speed, "field 'sbDanmaSpeed'", SeekBar.class);
        target.sbDanmaAlpha = Utils.findRequiredViewAsType(source, R.id.sb_danma_alpha, "field 'sbDanmaAlpha'", SeekBar.class);
        target.sbDanmaDensity = Utils.findRequiredViewAsType(source, R.id.sb_danma_density, "field 'sbDanmaDensity'", SeekBar.class);

        target.tvDanmaAlpha = Utils.findRequiredViewAsType(source, R.id.tv_danma_alpha, "field 'tvDanmaAlpha'", TextView.class);

        target.widgetRight = Utils.findRequiredViewAsType(source, R.id.fl_right_two, "field 'widgetRight'", FrameLayout.class);

        // The view with id tv_title is bound to the tvChapter field.
        target.tvChapter = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvChapter'", TextView.class);
        // No field holds this view; it is looked up only to forward clicks to onRetryClick.
        view = Utils.findRequiredView(source, R.id.bt_retry, "method 'onRetryClick'");
        retryView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onRetryClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_danma_setting, "method 'showDanmaSetting'");
        danmaSettingView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.showDanmaSetting(view);
            }
        });


    }

    @Override
    public void unbind() {
        PlayerActivity target = this.target;
        // Guards against a second unbind on the same binding.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;


        target.walkview = null;
        target.splashImage = null;
        target.rlLoading = null;
        target.widgetTopMenu = null;
        target.widgetBottomMenu = null;
        target.widgetRightMenu = null;
        target.tvDanmaShow = null;
        target.etDanmu = null;
        target.mDanmakuView = null;
        target.sbDanmaSpeed = null;
        target.sbDanmaAlpha = null;
        target.sbDanmaDensity = null;
        target.tvDanmaAlpha = null;
        target.widgetRight = null;
        target.tvChapter = null;

        // Each listener captures target, so removing them stops these views from referencing the
        // activity.
        danmaShowView.setOnClickListener(null);
        danmaShowView = null;
        retryView.setOnClickListener(null);
        retryView = null;
        danmaSettingView.setOnClickListener(null);
        danmaSettingView = null;

        // Base class fields are released last, the reverse of the constructor's order.
        super.unbind();
    }
}
