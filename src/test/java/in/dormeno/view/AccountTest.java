/*
 * Drives the login, registration, password reset and welcome screens under Robolectric against the
 * stub server, reading SMS codes from its printed output. Each test loads the app config first.
 * Tests that create accounts use a random number, so accounts from earlier tests are unlikely to
 * collide. Screens are chained by taking the intent an activity started for a result and opening
 * the target activity with it, and results are handed back by hand. Network answers are awaited by
 * running the main looper through TestServer.waitFor.
 */
package in.dormeno.view;

import static in.dormeno.TestServer.smsCode;
import static in.dormeno.TestServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;

import in.dormeno.TestServer;
import in.dormeno.base.util.Validator;
import in.dormeno.game.R;
import in.dormeno.model.ServerConfig;
import in.dormeno.model.bean.User;
import in.dormeno.model.storage.Preferences;

import java.time.Duration;
import java.util.Random;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    @Before
    public void loadConfig() throws Exception {
        // Screens depend on the server config being loaded before they send requests.
        TestServer.loadConfig();
    }

    static String newMobile() {
        // Builds an 11-digit number; for example, nextInt giving 4521 yields "13900004521".
        return "139" + String.format("%08d", new Random().nextInt(100_000_000));
    }

    static <T extends Activity> T open(Class<T> cls, Intent intent) {
        // setup takes the activity through create, start and resume before it is returned.
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** ButterKnife ignores clicks until its post after the last click has run. */
    static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static Intent opened(Activity from, int viewId) {
        click(from.findViewById(viewId));
        // Returns the intent the click started for a result; the target activity is not created
        // here.
        return shadowOf(from).getNextStartedActivityForResult().intent;
    }

    static void logIn(LoginActivity login, String mobile, String password) throws Exception {
        login.mobile.setText(mobile);
        login.passwordEdit.setText(password);
        click(login.findViewById(R.id.login_tv));
        // Success shows as the login screen finishing with RESULT_OK.
        waitFor(login::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
    }

    @Test
    public void registerThenLoginAtOnce() throws Exception {
        String mobile = newMobile();
        LoginActivity login = open(LoginActivity.class, null);
        Intent toRegister = opened(login, R.id.register_tv);
        RegisterActivity register = open(RegisterActivity.class, toRegister);
        register.mobileEdit.setText(mobile);
        click(register.msgcodeBtn);
        register.msgcodeEdit.setText(smsCode(mobile, "register"));
        register.passwordEdit.setText("secret1");
        click(register.register);
        waitFor(register::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(register).getResultCode());

        // Handing register's result intent back lets the login screen sign in by itself and
        // finish.
        shadowOf(login).receiveResult(toRegister, Activity.RESULT_OK, shadowOf(register).getResultIntent());
        waitFor(login::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        assertNotNull(ServerConfig.getInstance().getToken());
        // The token must also be stored under "game_token", the key PlayerActivity reads.
        assertEquals(ServerConfig.getInstance().getToken(), Preferences.getInstance().getString("game_token"));
    }

    @Test
    public void loginShowsFieldErrorsAndTheServersMessage() throws Exception {
        LoginActivity login = open(LoginActivity.class, null);
        click(login.findViewById(R.id.login_tv));
        // Only the mobile error shows while the number is empty; the password is checked after a
        // number is entered.
        assertEquals(login.getString(R.string.activity_login_error_empty_mobile), String.valueOf(login.mobile.getError()));
        login.mobile.setText(newMobile());
        click(login.findViewById(R.id.login_tv));
        assertEquals(login.getString(R.string.activity_login_error_empty_password), String.valueOf(login.passwordEdit.getError()));

        login.passwordEdit.setText("wrong1");
        click(login.findViewById(R.id.login_tv));
        // A wrong password shows the server's message as a toast and leaves the screen open.
        waitFor(() -> "Wrong mobile number or password".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());

        click(login.findViewById(R.id.close));
        assertTrue(login.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(login).getResultCode());
    }

    @Test
    public void codeRequestChecksTheNumberCountsDownAndKnowsCode9() throws Exception {
        RegisterActivity register = open(RegisterActivity.class, null);
        // A malformed number is rejected before any request, so the button stays clickable.
        register.mobileEdit.setText("12345");
        click(register.msgcodeBtn);
        assertEquals(register.getString(R.string.activity_register_invalid_mobile), ShadowToast.getTextOfLatestToast());
        assertTrue(register.msgcodeBtn.isClickable());

        String mobile = newMobile();
        register.mobileEdit.setText(mobile);
        click(register.msgcodeBtn);
        // The countdown starts at 59S on the click itself.
        assertEquals("59S", register.msgcodeBtn.getText().toString());
        assertFalse(register.msgcodeBtn.isClickable());
        // Waiting for the printed code makes sure the first request was handled before the second
        // one is sent.
        smsCode(mobile, "register");

        RegisterActivity again = open(RegisterActivity.class, null);
        again.mobileEdit.setText(mobile);
        click(again.msgcodeBtn);
        // A second code request for the same number during the countdown gets the error-9 message.
        waitFor(() -> again.getString(R.string.common_error_auth_9).equals(ShadowToast.getTextOfLatestToast()));

        // After 58 more seconds, 59 - 58 = 1 shows "1S", and one more second restores the label
        // and clickability.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(58));
        assertEquals("1S", register.msgcodeBtn.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(register.getString(R.string.activity_register_msgcode_button), register.msgcodeBtn.getText().toString());
        assertTrue(register.msgcodeBtn.isClickable());
    }

    @Test
    public void resetPasswordThenLoginWithTheNewOne() throws Exception {
        String mobile = newMobile();
        // The account is created over HTTP, so only the reset goes through the screens.
        TestServer.register(mobile, "oldpw1");
        LoginActivity login = open(LoginActivity.class, null);
        ForgetPwdActivity forget = open(ForgetPwdActivity.class, opened(login, R.id.forget_pwd_tv));
        forget.mobileEdit.setText(mobile);
        click(forget.msgcodeBtn);
        forget.msgcodeEdit.setText(smsCode(mobile, "reset"));
        forget.passwordEdit.setText("newpw2");
        click(forget.forget);
        waitFor(forget::isFinishing);
        assertEquals(forget.getString(R.string.activity_change_password_success), ShadowToast.getTextOfLatestToast());

        // The login screen opened earlier is reused with the new password.
        logIn(login, mobile, "newpw2");
    }

    @Test
    public void eyeIconShowsAndHidesThePassword() {
        for (Activity screen : new Activity[]{open(RegisterActivity.class, null), open(ForgetPwdActivity.class, null)}) {
            EditText password = screen.findViewById(R.id.password_edit);
            // The first tap reveals the password and the second hides it again.
            click(screen.findViewById(R.id.iv_see));
            assertTrue(password.getTransformationMethod() instanceof HideReturnsTransformationMethod);
            click(screen.findViewById(R.id.iv_see));
            assertTrue(password.getTransformationMethod() instanceof PasswordTransformationMethod);
        }
    }

    @Test
    public void welcomeShowsTheNumberThenEndsOrChanges() throws Exception {
        User user = new User();
        user.setMobile("13800000000");
        user.setAvatar(TestServer.start() + "/avatar.png");
        Intent intent = new Intent().putExtra("user", user);

        WelcomeActivity welcome = open(WelcomeActivity.class, intent);
        assertEquals("Welcome back, 13800000000", welcome.tvName.getText().toString());
        // The welcome screen closes by itself with RESULT_OK after 3 seconds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(welcome.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(welcome).getResultCode());

        WelcomeActivity change = open(WelcomeActivity.class, intent);
        // "Change" cancels, which PlayerActivity treats as a request to log in again.
        click(change.findViewById(R.id.tv_change));
        assertTrue(change.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(change).getResultCode());
    }

    @Test
    public void validatorRules() {
        // These numbers share one length, so only the prefix differs between the first two, and
        // the third is one digit short.
        assertTrue(Validator.isMobile("13800000000"));
        assertFalse(Validator.isMobile("12800000000"));
        assertFalse(Validator.isMobile("1380000000"));
        assertFalse(Validator.isMobile(null));
        // Six characters are accepted, including a letter; five are rejected.
        assertTrue(Validator.isValidCode("12345a"));
        assertFalse(Validator.isValidCode("12345"));
        // Two characters pass. One character or 25 are rejected, as are a space and non-ASCII
        // characters.
        assertTrue(Validator.isValidPassword("a!"));
        assertFalse(Validator.isValidPassword("a"));
        assertFalse(Validator.isValidPassword("abcdefghijklmnopqrstuvwxy"));
        assertFalse(Validator.isValidPassword("two words"));
        assertFalse(Validator.isValidPassword("密码12"));
    }
}
