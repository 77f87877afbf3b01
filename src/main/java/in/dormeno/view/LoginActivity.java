/*
 * Signs a user in with a mobile number and password in two requests, then hands a game token back
 * to the caller. onLoginClick checks the fields and calls login; LoginResultCallback shows a
 * progress dialog and, on success, passes the returned ac code to checkAcCode, whose
 * LoginTokenCallback stores the token and finishes with RESULT_OK. Registration runs as a child
 * activity under request code 6, and the number and password it returns go straight into the same
 * login path. The shared progressDialog field is shown by the first callback and dismissed by the
 * second callback's onFinish, by onStop, or by the first callback's onError.
 */
package in.dormeno.view;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import in.dormeno.base.BaseActivity;
import in.dormeno.network.api.RequestManager;
import in.dormeno.core.api.callback.LoginCallback;
import in.dormeno.core.api.callback.TokenCallback;
import in.dormeno.core.util.ActivityNavigator;
import in.dormeno.base.util.DebugLog;
import in.dormeno.core.util.ToastUtils;
import in.dormeno.base.util.Validator;
import in.dormeno.game.R;
import in.dormeno.model.ServerConfig;
import in.dormeno.model.bean.GameToken;
import in.dormeno.model.bean.DormeNoLoginResult;
import in.dormeno.model.storage.Preferences;

public class LoginActivity extends BaseActivity {

    @BindView(R.id.mobile_edit)
    EditText mobile;
    @BindView(R.id.password_edit)
    EditText passwordEdit;
    @BindView(R.id.forget_pwd_tv)
    TextView forgetPwdTv;
    /**
     * Country code for the mobile field; no method in this class assigns it, so it stays "86".
     */
    String areaCode = "86";
    /**
     * Shared by both request callbacks and onStop; stays null until the first login request
     * starts.
     */
    ProgressDialog progressDialog;
    private LoginResultCallback loginCallback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
    }

    @OnClick(R.id.close)
    public void onCloseClick(View v) {
        this.setResult(RESULT_CANCELED);
        finish();
        // Zero animation ids turn off the exit transition, so the screen closes without animating.
        getActivity().overridePendingTransition(0, 0);
    }

    @OnClick(R.id.register_tv)
    public void onRegister(View view) {
        // Request code 6 is matched in onActivityResult, where a successful registration logs
        // straight in.
        ActivityNavigator.startActivityForResult(getActivity(), RegisterActivity.class, 6);
    }

    @OnClick(R.id.forget_pwd_tv)
    public void onForgetPwd(View view) {
        // Request code 7 has no case in onActivityResult, so this screen's result is not acted on.
        ActivityNavigator.startActivityForResult(getActivity(), ForgetPwdActivity.class, 7);
    }

    /**
     * Makes the token available for this session through ServerConfig and keeps it under the
     * "game_token" preference key before returning RESULT_OK to the caller.
     */
    private void finishWithToken(String token) {
        DebugLog.log(logTag, "finishWithToken:" + token);
        ServerConfig.getInstance().setToken(token);
        Preferences.getInstance().put("game_token", token);
        this.setResult(RESULT_OK);
        finish();
        getActivity().overridePendingTransition(0, 0);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // Created once and reused for every login request, including the one made after
        // registration.
        loginCallback = new LoginResultCallback();
    }


    @OnClick(R.id.login_tv)
    public void onLoginClick(View v) {
        String mobileString = mobile.getText().toString();
        String passwordString = passwordEdit.getText().toString();
        // The checks run in order and stop at the first failure, so only one field shows an error
        // at a time.
        if (TextUtils.isEmpty(mobileString)) {
            mobile.setError(getResources().getString(R.string.activity_login_error_empty_mobile));
        } else if (TextUtils.isEmpty(passwordString)) {
            passwordEdit.setError(getResources().getString(R.string.activity_login_error_empty_password));
        } else {
            // The mobile format check applies only when areaCode is "86", as it is by default. Any
            // other code, including null, skips it, and the number is sent as typed.
            if("86".equals(areaCode) && !Validator.isMobile(mobileString)){
                mobile.setError(getString(R.string.activity_register_invalid_mobile));
            }else{
                loginWithMobile(mobileString, passwordString);
            }
        }
    }

    private void loginWithMobile(String mobile, String password) {
        // The outcome arrives on loginCallback, whose onSuccess chains the ac-code request.
        RequestManager.getInstance().login(requestQueue, mobile, password, loginCallback);
    }


    private void loginWithAcCode(String acCode) {
        // A new callback for each request; its onFinish closes the dialog opened when login
        // started.
        RequestManager.getInstance().checkAcCode(requestQueue, acCode, new LoginTokenCallback());
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 6:
                    // Expects the "mob" and "pwd" extras that RegisterActivity puts in its result
                    // Intent.
                    Bundle extras = data.getExtras();
                    String mob = extras.getString("mob");
                    String pwd = extras.getString("pwd");
                    loginWithMobile(mob, pwd);
                    break;
            }
        }
    }

    private class LoginTokenCallback extends TokenCallback{
        @Override
        public void onSuccess(GameToken gameToken) {
            // A null token is handled like a server error, with code -1 and an empty message.
            if(gameToken != null){
                finishWithToken(gameToken.getToken());
            }else{
                onError(-1, "");
            }
        }

        @Override
        public void onError(int code, String msg) {
            ToastUtils.showError(getApplicationContext(), code, msg);
        }

        @Override
        public void onFinish() {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
        }
    }

    private class LoginResultCallback extends LoginCallback {

        @Override
        public void onStart() {
            super.onStart();
            // Not cancelable, so the user waits until a callback or onStop dismisses it.
            progressDialog = ProgressDialog.show(getActivity(), null, getString(R.string.activity_login_signining), true, false);
        }

        @Override
        public void onSuccess(DormeNoLoginResult result) {
            DebugLog.log(logTag, "DormeNoLoginResult:" + result.toString());
            // The dialog is left open here; the ac-code request's callback dismisses it.
            loginWithAcCode(result.getAcCode());
        }

        @Override
        public void onError(int code, String msg) {
            ToastUtils.showError(getApplicationContext(), code, msg);
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
        }
    }
}
