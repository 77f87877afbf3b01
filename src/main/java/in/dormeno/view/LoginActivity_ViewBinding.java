/*
 * Binds the login screen's views and click handlers to a LoginActivity, and removes them again on
 * unbind. The constructor looks up two edit texts and the forgot-password text and stores them in
 * the activity's fields. It wires four views to handler methods through debouncing listeners and
 * keeps those views, so unbind can clear their listeners before calling the base unbind.
 */
package in.dormeno.view;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import in.dormeno.base.BaseActivity_ViewBinding;
import in.dormeno.game.R;

public class LoginActivity_ViewBinding extends BaseActivity_ViewBinding {
  private LoginActivity target;

  private View forgetPwdView;

  private View closeView;

  private View registerView;

  private View loginView;

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or has another type; the description
    // string names the field in that message.
    target.mobile = Utils.findRequiredViewAsType(source, R.id.mobile_edit, "field 'mobile'", EditText.class);
    target.passwordEdit = Utils.findRequiredViewAsType(source, R.id.password_edit, "field 'passwordEdit'", EditText.class);
    view = Utils.findRequiredView(source, R.id.forget_pwd_tv, "field 'forgetPwdTv' and method 'onForgetPwd'");
    target.forgetPwdTv = Utils.castView(view, R.id.forget_pwd_tv, "field 'forgetPwdTv'", TextView.class);
    forgetPwdView = view;
    // DebouncingOnClickListener drops clicks that arrive before the previous click has been
    // handled, so a fast double tap triggers the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onForgetPwd(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.close, "method 'onCloseClick'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCloseClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.register_tv, "method 'onRegister'");
    registerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRegister(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_tv, "method 'onLoginClick'");
    loginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLoginClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    // A second unbind throws, since the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields lets the activity drop its views after unbind.
    target.mobile = null;
    target.passwordEdit = null;
    target.forgetPwdTv = null;

    // Each listener captures the activity, so removing it stops the view from keeping the activity
    // reachable.
    forgetPwdView.setOnClickListener(null);
    forgetPwdView = null;
    closeView.setOnClickListener(null);
    closeView = null;
    registerView.setOnClickListener(null);
    registerView = null;
    loginView.setOnClickListener(null);
    loginView = null;

    super.unbind();
  }
}
