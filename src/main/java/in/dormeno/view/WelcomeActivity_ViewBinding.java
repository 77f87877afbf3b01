/*
 * Binds WelcomeActivity's content layout, avatar and name views, and routes taps on the change
 * label to onChangeClick. unbind clears the fields and detaches the listener, and it throws if the
 * bindings were already cleared.
 */
package in.dormeno.view;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import in.dormeno.base.BaseActivity_ViewBinding;
import in.dormeno.game.R;

public class WelcomeActivity_ViewBinding extends BaseActivity_ViewBinding {
  private WelcomeActivity target;

  private View changeView;

  @UiThread
  public WelcomeActivity_ViewBinding(final WelcomeActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.relativeLayout = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'relativeLayout'", RelativeLayout.class);
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    // The description names only the method because no activity field holds this view, so
    // changeView is the only reference this binding keeps to it.
    view = Utils.findRequiredView(source, R.id.tv_change, "method 'onChangeClick'");
    changeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onChangeClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    WelcomeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.relativeLayout = null;
    target.ivAvatar = null;
    target.tvName = null;

    // Detaching the listener drops the last link from the view back to the activity.
    changeView.setOnClickListener(null);
    changeView = null;

    super.unbind();
  }
}
