/*
 * Follows the forgotten-password link with RegisterTest's helpers to replace a registered user's
 * password on server(). The login screen is then handed the result and refilled. The old password
 * is refused after that, and logging in with the new one opens MainActivity.
 */
package com.melmenia.weixun.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import com.melmenia.weixun.AppTestBase;
import com.melmenia.weixun.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The forgotten-password link of the login screen. */
@RunWith(RobolectricTestRunner.class)
public class PasswordTest extends AppTestBase {

    @Test
    public void forgottenPasswordIsReplaced() throws Exception {
        String phone = newPhone();
        registerUser(phone, "123456", null);
        LoginActivity login = start(LoginActivity.class);
        RegisterActivity reg = RegisterTest.openFromLogin(login, R.id.login_password);
        RegisterTest.requestCode(reg, phone, "成功发送验证码！");
        RegisterTest.submit(reg, server().lastSmsCode(phone), "abcdef");
        RegisterTest.waitUntilFinished(reg);
        // Result code 10 is the same value a finished registration returns in RegisterTest.
        assertEquals(10, shadowOf(reg).getResultCode());
        assertEquals("abcdef", server().findUser(phone).password);

        // Robolectric does not deliver a finished activity's result by itself, so receiveResult
        // replays it into the login screen, with the register screen's own intent as the request.
        shadowOf(login).receiveResult(reg.getIntent(), shadowOf(reg).getResultCode(), shadowOf(reg).getResultIntent());
        assertEquals(phone, ((EditText) login.findViewById(R.id.login_PhoneNumber)).getText().toString());
        assertEquals("abcdef", ((EditText) login.findViewById(R.id.login_Password)).getText().toString());

        ((EditText) login.findViewById(R.id.login_Password)).setText("123456");
        login.findViewById(R.id.login_submit).performClick();
        waitForToast("密码错误！");
        assertFalse(login.isFinishing());
        assertTrue(login(phone, "abcdef") instanceof MainActivity);
    }
}
