/*
 * Tests registration opened from the login screen and holds the steps PasswordTest reuses.
 * openFromLogin taps a link and takes the RegisterActivity it starts. requestCode types a phone
 * and waits for the code button's toast, submit fills in the code and password and taps submit,
 * and waitUntilFinished polls isFinishing. The calls must run in that order, because the code that
 * is typed in is read back from server() by phone only after requestCode. The tests cover a full
 * registration with an inviter, the form checks, a wrong code and a phone that is already
 * registered.
 */
package com.melmenia.weixun.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.Button;
import android.widget.EditText;

import com.melmenia.weixun.AppTestBase;
import com.melmenia.weixun.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.concurrent.Callable;

/** Registering from the login screen's register link. */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest extends AppTestBase {

    /** Taps the login screen's link; answers the RegisterActivity it opens. */
    static RegisterActivity openFromLogin(LoginActivity login, int link) throws Exception {
        // The click must come before startNext, which takes the activity the login screen started.
        login.findViewById(link).performClick();
        return startNext(login);
    }

    /** Types the phone and taps the code button; waits for the stand-in's answer. */
    static void requestCode(RegisterActivity reg, String phone, String answer) {
        ((EditText) reg.findViewById(R.id.register_Phone)).setText(phone);
        reg.findViewById(R.id.register_timerButton).performClick();
        waitForToast(answer);
    }

    /**
     * Does not wait for an answer, so callers follow it with waitForToast or waitUntilFinished.
     */
    static void submit(RegisterActivity reg, String code, String password) {
        ((EditText) reg.findViewById(R.id.register_Code)).setText(code);
        ((EditText) reg.findViewById(R.id.register_PassWord)).setText(password);
        reg.findViewById(R.id.register_SubMit).performClick();
    }

    static void waitUntilFinished(final Activity activity) {
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activity.isFinishing();
            }
        });
    }

    @Test
    public void registerFillsTheLoginScreen() throws Exception {
        String phone = newPhone();
        String inviter = newPhone();
        registerUser(inviter, "123456", null);
        LoginActivity login = start(LoginActivity.class);
        RegisterActivity reg = openFromLogin(login, R.id.login_register);

        Button timer = reg.findViewById(R.id.register_timerButton);
        // The button's first label is kept so the change after the code request can be seen.
        String label = timer.getText().toString();
        requestCode(reg, phone, "成功发送验证码！");
        assertFalse(timer.isEnabled());
        assertNotEquals(label, timer.getText().toString());
        // Runs five seconds of main-looper time without real waiting; the label must then read
        // timer_button_wait formatted with 55.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(reg.getString(R.string.timer_button_wait, 55), timer.getText().toString());

        ((EditText) reg.findViewById(R.id.register_Extension)).setText(server().findUser(inviter).code);
        submit(reg, server().lastSmsCode(phone), "654321");
        waitForToast("恭喜您！注册成功！");
        assertTrue(reg.isFinishing());
        assertEquals(10, shadowOf(reg).getResultCode());
        assertEquals("654321", server().findUser(phone).password);
        assertEquals(server().findUser(inviter).id, server().findUser(phone).referrerId);

        // Replays the register screen's result into the login screen, because Robolectric does not
        // deliver it by itself.
        shadowOf(login).receiveResult(reg.getIntent(), shadowOf(reg).getResultCode(), shadowOf(reg).getResultIntent());
        assertEquals(phone, ((EditText) login.findViewById(R.id.login_PhoneNumber)).getText().toString());
        assertEquals("654321", ((EditText) login.findViewById(R.id.login_Password)).getText().toString());
    }

    @Test
    public void screenChecksToastAsWritten() throws Exception {
        RegisterActivity reg = openFromLogin(start(LoginActivity.class), R.id.login_register);
        reg.findViewById(R.id.register_timerButton).performClick();
        assertEquals("请输入电话号码！", ShadowToast.getTextOfLatestToast());
        ((EditText) reg.findViewById(R.id.register_Phone)).setText("12345");
        // submit is used here only to tap the button: with the phone "12345", the phone format
        // check fires before the empty password and code are looked at.
        submit(reg, "", "");
        assertEquals("请输入正确电话号码！", ShadowToast.getTextOfLatestToast());
        ((EditText) reg.findViewById(R.id.register_Phone)).setText(newPhone());
        // A five-digit password is one short of the six the check requires; at six digits, the
        // empty code check is reached next.
        submit(reg, "", "12345");
        assertEquals("请输入密码位数大于或等于六位！", ShadowToast.getTextOfLatestToast());
        submit(reg, "", "123456");
        assertEquals("请输入验证码！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void wrongCodeShowsTheStandInsMessage() throws Exception {
        String phone = newPhone();
        RegisterActivity reg = openFromLogin(start(LoginActivity.class), R.id.login_register);
        requestCode(reg, phone, "成功发送验证码！");
        // Picks a code that surely differs from the one server() sent: 000000, unless that happens
        // to be the real code, in which case 111111.
        String wrong = server().lastSmsCode(phone).equals("000000") ? "111111" : "000000";
        submit(reg, wrong, "123456");
        waitForToast("验证码错误！");
        assertFalse(reg.isFinishing());
        // A refused code leaves the screen open and creates no user on server().
        assertNull(server().findUser(phone));
    }

    @Test
    public void phoneRegisteredTwiceIsRefused() throws Exception {
        String phone = newPhone();
        registerUser(phone, "123456", null);
        RegisterActivity reg = openFromLogin(start(LoginActivity.class), R.id.login_register);
        // For a phone already on server(), the code request gets this toast instead, and the timer
        // button stays enabled.
        requestCode(reg, phone, "该手机号已注册！");
        assertTrue(reg.findViewById(R.id.register_timerButton).isEnabled());
        assertNotNull(server().findUser(phone));
    }
}
