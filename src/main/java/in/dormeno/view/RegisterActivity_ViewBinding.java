/*
 * Connects RegisterActivity's fields to the views in its layout and routes four views' clicks to
 * its handler methods, then undoes all of it on unbind. The constructor looks up each view by id
 * and keeps each clickable view in a field of its own, so unbind can detach that view's listener.
 * If a view is missing or has another type, the lookup fails with a message naming the field and
 * method. unbind may run only once: a second call throws because target is already null.
 */
package in.dormeno.view;

import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatButton;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import in.dormeno.base.BaseActivity_ViewBinding;
import in.dormeno.game.R;

public class RegisterActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Nulled first in unbind, and used there as the marker that bindings are still live.
   */
  private RegisterActivity target;

  private View msgcodeView;

  private View registerView;

  private View showPwdView;

  private View closeView;

  @UiThread
  public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.mobileEdit = Utils.findRequiredViewAsType(source, R.id.mobile_edit, "field 'mobileEdit'", EditText.class);
    // A single lookup serves as both the field and the click source, and the description names
    // both for the error message.
    view = Utils.findRequiredView(source, R.id.msgcode_btn, "field 'msgcodeBtn' and method 'onMsgbtnClick'");
    target.msgcodeBtn = Utils.castView(view, R.id.msgcode_btn, "field 'msgcodeBtn'", AppCompatButton.class);
    msgcodeView = view;
    // Taps pass through a debouncing listener, so a second tap before the main thread has run the
    // first one's post is dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMsgbtnClick(p0);
      }
    });
    target.msgcodeEdit = Utils.findRequiredViewAsType(source, R.id.msgcode_edit, "field 'msgcodeEdit'", EditText.class);
    target.passwordEdit = Utils.findRequiredViewAsType(source, R.id.password_edit, "field 'passwordEdit'", EditText.class);
    view = Utils.findRequiredView(source, R.id.register_tv, "field 'register' and method 'onRegisterClick'");
    target.register = Utils.castView(view, R.id.register_tv, "field 'register'", TextView.class);
    registerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRegisterClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_see, "field 'ivSee' and method 'showPwd'");
    target.ivSee = Utils.castView(view, R.id.iv_see, "field 'ivSee'", ImageView.class);
    showPwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showPwd(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.close, "field 'close' and method 'onCloseClick'");
    target.close = Utils.castView(view, R.id.close, "field 'close'", ImageView.class);
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCloseClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    RegisterActivity target = this.target;
    // A second unbind fails here before touching any views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mobileEdit = null;
    target.msgcodeBtn = null;
    target.msgcodeEdit = null;
    target.passwordEdit = null;
    target.register = null;
    target.ivSee = null;
    target.close = null;

    // Removing the listeners stops the views from holding the activity through these anonymous
    // listeners.
    msgcodeView.setOnClickListener(null);
    msgcodeView = null;
    registerView.setOnClickListener(null);
    registerView = null;
    showPwdView.setOnClickListener(null);
    showPwdView = null;
    closeView.setOnClickListener(null);
    closeView = null;

    // The base binding clears its own fields last.
    super.unbind();
  }
}
