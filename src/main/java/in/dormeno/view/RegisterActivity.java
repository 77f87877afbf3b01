/*
 * Registers a new account by mobile number, SMS code and password, then returns the number and
 * password to the caller. The code button checks the number, disables itself and runs a
 * once-per-second countdown on the main thread while it asks the server to send a code. The
 * register button checks the three fields and sends them; on success the activity finishes with
 * RESULT_OK and "mob" and "pwd" extras. The countdown Disposable is shared by the timer's own
 * runnable, which stops it at zero, and onDestroy.
 */
package in.dormeno.view;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.AppCompatButton;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import in.dormeno.base.BaseActivity;
import in.dormeno.network.api.RequestManager;
import in.dormeno.core.api.callback.QuickLoginCallback;
import in.dormeno.core.api.callback.RegisterCodeCallback;
import in.dormeno.base.util.DebugLog;
import in.dormeno.core.util.ToastUtils;
import in.dormeno.base.util.Validator;
import in.dormeno.game.R;
import in.dormeno.model.bean.RegisterBean;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

public class RegisterActivity extends BaseActivity {

    @BindView(R.id.mobile_edit)
    EditText mobileEdit;
    @BindView(R.id.msgcode_btn)
    AppCompatButton msgcodeBtn;
    @BindView(R.id.msgcode_edit)
    EditText msgcodeEdit;
    @BindView(R.id.password_edit)
    EditText passwordEdit;
    @BindView(R.id.register_tv)
    TextView register;
    @BindView(R.id.iv_see)
    ImageView ivSee;
    @BindView(R.id.close)
    ImageView close;
    /**
     * Seconds left before the code button is enabled again; reset to 60 when it reaches zero.
     */
    private int countdown = 60;
    /**
     * Null until the first code request; disposed by its runnable at zero or by onDestroy.
     */
    private Disposable countdownTimer;
    /**
     * When true, the next tap on the eye icon shows the password as plain text; it starts true.
     */
    private boolean passwordVisible = true;
    private String mobileNumber;
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
    }

    @OnClick(R.id.iv_see)
    public void showPwd(View view){
        if (passwordVisible){
            passwordEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        }else{
            passwordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
        passwordVisible = !passwordVisible;
        passwordEdit.postInvalidate();
        // Changing the transformation method can move the cursor, so the selection is set back to
        // the end of the text.
        CharSequence editable = passwordEdit.getText();
        if(editable instanceof Spannable){
            Spannable spanText = (Spannable)editable;
            Selection.setSelection(spanText, editable.length());
        }
    }

    @OnClick(R.id.close)
    public void onCloseClick(View view){
        finish();
    }

    @OnClick(R.id.msgcode_btn)
    public void onMsgbtnClick(View view) {
        // Trimmed here, unlike the number read in onRegisterClick.
        mobileNumber = mobileEdit.getText().toString().trim();
        if (TextUtils.isEmpty(mobileNumber)) {
            ToastUtils.showToast(getContext(), getString(R.string.activity_register_empty_mobile));
        } else if (!Validator.isMobile(mobileNumber)) {
            ToastUtils.showToast(getContext(), getString(R.string.activity_register_invalid_mobile));
        } else {
            // Stays unclickable until the countdown reaches zero.
            msgcodeBtn.setClickable(false);
            // Initial delay 0 and period 1 s: the first run shows "59S", and the run about 59
            // seconds later takes countdown from 1 to 0, restoring the label and re-enabling the
            // button.
            countdownTimer = AndroidSchedulers.mainThread().schedulePeriodicallyDirect(new Runnable() {
                @Override
                public void run() {
                    countdown = countdown-1;
                    if (countdown == 0) {
                        countdown = 60;
                        msgcodeBtn.setClickable(true);
                        msgcodeBtn.setText(getString(R.string.activity_register_msgcode_button));
                        // Stops further runs; countdown has already been reset to 60 for the next
                        // request.
                        countdownTimer.dispose();
                    } else {
                        msgcodeBtn.setText(countdown + "S");
                    }

                }
            }, 0, 1, TimeUnit.SECONDS);

            DebugLog.log(logTag, "requestVerify:" + mobileNumber);
            RegisterCodeCallback requestVerifyCallback = new RegisterCodeCallback(){
                @Override
                public void onStart() {
                    super.onStart();
                    // Dismissed in onFinish rather than in onSuccess or onError.
                    progressDialog = ProgressDialog.show(getActivity(), null, getString(R.string.loading), true, false);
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
                    // Error code 9 gets a fixed string resource; any other code shows the server's
                    // message.
                    switch (code) {
                        case 9:
                            ToastUtils.showToast(getApplicationContext(), R.string.common_error_auth_9);
                            break;
                        default:
                            ToastUtils.showToast(getApplicationContext(), msg);
                            break;
                    }
                }
            };
            // The countdown started above runs on regardless of this request's result.
            RequestManager.getInstance().sendRegisterCode(requestQueue, mobileNumber, requestVerifyCallback);
        }
    }

    @OnClick(R.id.register_tv)
    public void onRegisterClick(View v) {
        final String mobileString = mobileEdit.getText().toString();
        final String verifyString = msgcodeEdit.getText().toString();
        final String passwordString = passwordEdit.getText().toString();
        // Only emptiness is checked for the number here; Validator.isMobile runs only in
        // onMsgbtnClick.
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
            // Created per click so onSuccess can capture the exact strings that were sent.
            QuickLoginCallback registerCallback = new QuickLoginCallback() {
                @Override
                public void onStart() {
                    super.onStart();
                    progressDialog = ProgressDialog.show(getActivity(), null, getString(R.string.loading), true, false);
                }

                @Override
                public void onSuccess(RegisterBean bean) {
                    Intent intent = new Intent();
                    // These keys match what LoginActivity reads for request code 6 to log in right
                    // after registering.
                    intent.putExtra("mob", mobileString);
                    intent.putExtra("pwd", passwordString);
                    setResult(RESULT_OK, intent);
                    finish();
                }

                @Override
                public void onFinish() {
                    super.onFinish();
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                }

                @Override
                public void onError(int code, String msg) {
                    ToastUtils.showError(getContext(), code, msg);
                }
            };
            RequestManager.getInstance().registerWithCode(requestQueue, mobileString, verifyString, passwordString, registerCallback);
        }
    }

    @Override
    protected void onDestroy() {
        // Stops the periodic runnable so it no longer updates the button once the activity is
        // gone.
        if ((countdownTimer != null) && (!countdownTimer.isDisposed())) {
            countdownTimer.dispose();
        }
        super.onDestroy();
    }
}
