/*
 * Binds SplashActivity's content frame, splash image and retry button, and sends retry taps to
 * onRetryClick through a debouncing listener. unbind nulls those fields, detaches the listener and
 * then lets the base binding clear its own, throwing if it is called twice.
 */
package in.dormeno.view;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import in.dormeno.base.BaseActivity_ViewBinding;
import in.dormeno.game.R;

public class SplashActivity_ViewBinding extends BaseActivity_ViewBinding {
  private SplashActivity target;

  /**
   * Held apart from target's field so unbind can still reach the view to detach its listener.
   */
  private View retryView;

  @UiThread
  public SplashActivity_ViewBinding(final SplashActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", FrameLayout.class);
    target.splash_image = Utils.findRequiredViewAsType(source, R.id.splash_image, "field 'splash_image'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.bt_retry, "field 'bt_retry' and method 'onRetryClick'");
    target.bt_retry = Utils.castView(view, R.id.bt_retry, "field 'bt_retry'", Button.class);
    retryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRetryClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SplashActivity target = this.target;
    // Guards against a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.content = null;
    target.splash_image = null;
    target.bt_retry = null;

    retryView.setOnClickListener(null);
    retryView = null;

    super.unbind();
  }
}
