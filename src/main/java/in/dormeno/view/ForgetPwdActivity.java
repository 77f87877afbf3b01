/*
 * Screen for resetting a password: the user asks for an SMS code by mobile number, then sends the
 * number, the code and a new password. Button clicks arrive through the generated binding. Both
 * requests go through the shared RequestManager with the activity's request queue, and each shows
 * a progress dialog from onStart to onFinish. Asking for a code also starts a one-second countdown
 * on the main thread that disables the code button until it ends, and onDestroy stops it.
 */
package in.dormeno.view;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import in.dormeno.core.api.callback.RegisterCodeCallback;
import in.dormeno.core.api.callback.ResultCallback;
import in.dormeno.network.api.RequestManager;
import in.dormeno.base.util.DebugLog;
import in.dormeno.core.util.ToastUtils;
import in.dormeno.base.util.Validator;
import in.dormeno.base.BaseActivity;
import in.dormeno.game.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

/**
 * Reset password by mobile verification code
 */
public class ForgetPwdActivity extends BaseActivity {

    @BindView(R.id.close)
    ImageView close;

    @BindView(R.id.mobile_edit)
    EditText mobileEdit;

    @BindView(R.id.password_edit)
    EditText passwordEdit;

    @BindView(R.id.msgcode_edit)
    EditText msgcodeEdit;

    @BindView(R.id.forget_tv)
    TextView forget;

    @BindView(R.id.msgcode_btn)
    Button msgcodeBtn;

    private ProgressDialog progressDialog;

    private String mobile;

    /**
     * Seconds left before the code button is re-enabled. It is reset to 60 when the countdown
     * reaches 0, so the next request starts from the full count.
     */
    private int countdown = 60;

    /**
     * Handle to the periodic task, kept so the task can stop itself and so onDestroy can stop it.
     */
    private Disposable countdownTimer;

    @BindView(R.id.iv_see)
    ImageView ivSee;

    private boolean passwordVisible=true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget);
    }

    @OnClick(R.id.iv_see)
    public void showPwd (View v) {
        // When the flag is true the tap shows the text plainly, otherwise it masks the text again.
        // The flag then flips, so starting at true makes the first tap reveal the password and the
        // second hide it.
        if (passwordVisible){
            //password visible
            passwordEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());

        }else {

            passwordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }

        passwordVisible=!passwordVisible;

        //refresh
        passwordEdit.postInvalidate();

        //cursor
        CharSequence charSequence=passwordEdit.getText();
        // Puts the cursor back at the end of the text after the transformation changes, so typing
        // continues from there. The cast is guarded because getText is typed as CharSequence.
        if (charSequence instanceof Spannable){
            Spannable spanText = (Spannable)charSequence;
            Selection.setSelection(spanText, charSequence.length());
        }
    }

    @OnClick(R.id.close)
    public void onCloseClick(View v) {
        finish();
    }

    @OnClick(R.id.msgcode_btn)
    public void onMsgbtnClick(View v) {

        // The number is trimmed before validation and reuse. onResetClick reads the field
        // untrimmed.
        mobile = mobileEdit.getText().toString().trim();

        // An empty number and a malformed number each show their own toast and send nothing.
        if (TextUtils.isEmpty(mobile)) {
            ToastUtils.showToast(getContext(), getString(R.string.activity_register_empty_mobile));
        } else if (!Validator.isMobile(mobile)) {
            ToastUtils.showToast(getContext(), getString(R.string.activity_register_invalid_mobile));
        } else {
            // The button stays unclickable until the countdown finishes, which blocks repeat code
            // requests during that time.
            msgcodeBtn.setClickable(false);

            // start countdown
            countdownTimer = AndroidSchedulers.mainThread().schedulePeriodicallyDirect(new Runnable() {
                @Override
                public void run() {
                    countdown--;
                    if (countdown == 0) {
                        countdown = 60;
                        msgcodeBtn.setClickable(true);
                        msgcodeBtn.setText(getString(R.string.activity_register_msgcode_button));
                        countdownTimer.dispose();
                    } else {
                        msgcodeBtn.setText(countdown + "S");
                    }
                }
            }, 0, 1, TimeUnit.SECONDS);

            DebugLog.log(logTag, "requestVerify:" + mobile);

            // This dialog cannot be cancelled, unlike the one in ResetPasswordCallback, so the
            // user waits for the code request to finish.
            RegisterCodeCallback requestVerifyCallback = new RegisterCodeCallback(){
                @Override
                public void onStart() {
                    super.onStart();
                    progressDialog = ProgressDialog.show(getActivity(), null,
                            getString(R.string.loading), true, false);
                }

                @Override
                public void onFinish() {
                    super.onFinish();
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                }

                @Override
                public void onSuccess() {
                    DebugLog.log(logTag, "request verify success");
                }

                @Override
                public void onError(int code, String msg) {
                    super.onError(code, msg);
                    // Code 9 maps to a local string; any other code shows the message text that
                    // came with the error.
                    switch (code) {
                        case 9:
                            ToastUtils.showToast(getApplicationContext(), R.string.common_error_auth_9);
                            break;
                        default:
                            ToastUtils.showToast(getApplicationContext(), msg);
                    }
                }
            };
            RequestManager.getInstance().sendResetCode(requestQueue, mobile, requestVerifyCallback);

        }
    }

    @OnClick(R.id.forget_tv)
    public void onResetClick(View v) {
        // Fields are checked in order, and only the first failing one gets an inline error and
        // focus. At this step the number only has to be non-empty.
        final String mobileString = mobileEdit.getText().toString();
        final String verifyString = msgcodeEdit.getText().toString();
        final String passwordString = passwordEdit.getText().toString();

        if (TextUtils.isEmpty(mobileString)) {
            mobileEdit.setError(getString(R.string.activity_register_empty_mobile));
            mobileEdit.requestFocus();
        } else if (!Validator.isValidCode(verifyString)) {
            msgcodeEdit.setError(getString(R.string.activity_register_invalid_verify_code));
            msgcodeEdit.requestFocus();
        } else if (!Validator.isValidPassword(passwordString)) {
            passwordEdit.setError(getString(R.string.activity_register_invalid_password));
            passwordEdit.requestFocus();
        } else {
            RequestManager.getInstance().resetPassword(requestQueue, mobileString, verifyString, passwordString, new ResetPasswordCallback());
        }
    }

    /**
     * Shows a cancelable progress dialog while the reset runs, closes the screen on success, and
     * shows the same failure toast for any error code.
     */
    private class ResetPasswordCallback extends ResultCallback {
        @Override
        public void onSuccess(String data) {
            ToastUtils.showToast(getApplicationContext(), R.string.activity_change_password_success);
            finish();
        }

        @Override
        public void onStart() {
            super.onStart();
            progressDialog = ProgressDialog.show(getActivity(), null,
                    getString(R.string.loading), true, true);
        }

        @Override
        public void onError(int code, String msg) {
            ToastUtils.showToast(getApplicationContext(), R.string.activity_change_password_fail);
        }

        @Override
        public void onFinish() {
            super.onFinish();
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Stops a running countdown so that its task does not update the button after the activity
        // is gone.
        if (countdownTimer != null && !countdownTimer.isDisposed()) {
            countdownTimer.dispose();
        }
        super.onDestroy();
    }
}
