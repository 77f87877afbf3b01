/*
 * Binding for the reset screen. The constructor finds each view by id in the inflated layout and
 * writes it to the activity's field. For the four clickable views it installs a listener that
 * calls the matching handler. Those four views are also kept here so unbind can remove their
 * listeners, after which unbind nulls the activity's fields and hands over to the base binding.
 */
package in.dormeno.view;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import in.dormeno.base.BaseActivity_ViewBinding;
import in.dormeno.game.R;

public class ForgetPwdActivity_ViewBinding extends BaseActivity_ViewBinding {
  private ForgetPwdActivity target;

  private View closeView;

  private View forgetView;

  private View msgcodeView;

  private View showPwdView;

  @UiThread
  public ForgetPwdActivity_ViewBinding(final ForgetPwdActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView throws when the id is not in the layout, and the description string names
    // the field and method for that error message.
    view = Utils.findRequiredView(source, R.id.close, "field 'close' and method 'onCloseClick'");
    target.close = Utils.castView(view, R.id.close, "field 'close'", ImageView.class);
    closeView = view;
    // DebouncingOnClickListener filters rapid repeat clicks, so a double tap does not start two
    // close or request actions.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCloseClick(p0);
      }
    });
    // The three text fields have no click handlers, so they are bound by type only and are not
    // stored for unbinding.
    target.mobileEdit = Utils.findRequiredViewAsType(source, R.id.mobile_edit, "field 'mobileEdit'", EditText.class);
    target.passwordEdit = Utils.findRequiredViewAsType(source, R.id.password_edit, "field 'passwordEdit'", EditText.class);
    target.msgcodeEdit = Utils.findRequiredViewAsType(source, R.id.msgcode_edit, "field 'msgcodeEdit'", EditText.class);
    view = Utils.findRequiredView(source, R.id.forget_tv, "field 'forget' and method 'onResetClick'");
    target.forget = Utils.castView(view, R.id.forget_tv, "field 'forget'", TextView.class);
    forgetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onResetClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.msgcode_btn, "field 'msgcodeBtn' and method 'onMsgbtnClick'");
    target.msgcodeBtn = Utils.castView(view, R.id.msgcode_btn, "field 'msgcodeBtn'", Button.class);
    msgcodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMsgbtnClick(p0);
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
  }

  @Override
  public void unbind() {
    ForgetPwdActivity target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.close = null;
    target.mobileEdit = null;
    target.passwordEdit = null;
    target.msgcodeEdit = null;
    target.forget = null;
    target.msgcodeBtn = null;
    target.ivSee = null;

    // Listeners are removed before the view references are dropped, so the views no longer hold
    // the anonymous listeners, which reference the activity.
    closeView.setOnClickListener(null);
    closeView = null;
    forgetView.setOnClickListener(null);
    forgetView = null;
    msgcodeView.setOnClickListener(null);
    msgcodeView = null;
    showPwdView.setOnClickListener(null);
    showPwdView = null;

    super.unbind();
  }
}
