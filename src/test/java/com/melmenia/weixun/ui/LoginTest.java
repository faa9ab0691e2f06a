/*
 * Checks the login screen. With no one logged in, the splash's next started activity must be
 * LoginActivity, and that screen shows its title text and five controls. Pressing submit runs the
 * phone checks first and then the password check, and each failure is reported only as a toast.
 */
package com.melmenia.weixun.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.melmenia.weixun.AppTestBase;
import com.melmenia.weixun.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class LoginTest extends AppTestBase {

    @Test
    public void splashLeadsToLoginWhenNoOneIsLoggedIn() {
        final LodingActivity splash = start(LodingActivity.class);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return splash.isFinishing();
            }
        });
        // getNextStartedActivity returns the intent the splash fired; only its component class is
        // compared, so any extras are not checked.
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());

        // The login screen is started on its own here, instead of from the captured intent.
        LoginActivity login = start(LoginActivity.class);
        assertNotNull(findText(login.getWindow().getDecorView(), login.getString(R.string.login_title)));
        assertTrue(login.findViewById(R.id.login_PhoneNumber).isShown());
        assertTrue(login.findViewById(R.id.login_Password).isShown());
        assertTrue(login.findViewById(R.id.login_submit).isShown());
        assertTrue(login.findViewById(R.id.login_register).isShown());
        assertTrue(login.findViewById(R.id.login_password).isShown());
    }

    @Test
    public void loginChecksPhoneAndPasswordBeforeAsking() {
        LoginActivity login = start(LoginActivity.class);
        EditText phone = login.findViewById(R.id.login_PhoneNumber);
        EditText password = login.findViewById(R.id.login_Password);

        login.findViewById(R.id.login_submit).performClick();
        // With both fields empty, the toast that appears is the phone one, so the phone check runs
        // before the password check.
        assertEquals("手机号不能为空！", ShadowToast.getTextOfLatestToast());

        // Ten digits, one short of the eleven-digit number used next, is refused as a malformed
        // phone.
        phone.setText("1380013800");
        login.findViewById(R.id.login_submit).performClick();
        assertEquals("请输入正确手机号！", ShadowToast.getTextOfLatestToast());

        phone.setText("13800138000");
        // A well-formed phone with an empty password gets past the phone checks and reaches the
        // password check.
        password.setText("");
        login.findViewById(R.id.login_submit).performClick();
        assertEquals("密码不能为空！", ShadowToast.getTextOfLatestToast());
    }
}
