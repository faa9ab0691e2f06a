/*
 * Drives the 设置 screen and the screens it opens through Robolectric against the test server, each
 * test first registering and logging in a fresh phone number. Helpers chain a click to the screen
 * that click starts, and the waits poll views whose state is set only after a server round-trip.
 * The asserts check both what the screens show and what the server then holds for the user, such
 * as the password and the privacy flags.
 */
package com.melmenia.weixun.ui.min;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.melmenia.aextreme.afinal.utils.ACache;
import com.melmenia.weixun.AppTestBase;
import com.melmenia.weixun.R;
import com.melmenia.weixun.ui.LoginActivity;
import com.melmenia.weixun.ui.MainActivity;
import com.melmenia.weixun.ui.RegisterActivity;
import com.melmenia.weixun.ui.SessionTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

/** 设置 and the pages it opens, and logging out. */
@RunWith(RobolectricTestRunner.class)
public class SettingTest extends AppTestBase {

    /**
     * Set by openSettings to the fresh number so a test can look up the same user on the server or
     * log in with it again; it stays null until openSettings runs.
     */
    private String phone;

    /** Logs a new user in and opens 我 → 设置. */
    private SettingActivity openSettings() throws Exception {
        phone = newPhone();
        MainActivity main = registerAndLogin(phone);
        main.findViewById(R.id.main_tab_min).performClick();
        // The 我 tab fills in its content later than the click, so the test polls for the setting
        // entry before tapping it.
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return main.findViewById(R.id.min_setting) != null;
            }
        });
        main.findViewById(R.id.min_setting).performClick();
        return startNext(main);
    }

    /**
     * A is inferred from the variable the caller assigns, so each call states which screen its
     * click should start.
     */
    private static <A extends Activity> A tap(Activity from, int id) throws Exception {
        from.findViewById(id).performClick();
        return startNext(from);
    }

    /**
     * Polls instead of asserting because the privacy toggles take their state only once the
     * screen's request has been answered.
     */
    private static void waitUntilSelected(final View view, final boolean selected) {
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return view.isSelected() == selected;
            }
        });
    }

    @Test
    public void accountChangesThePassword() throws Exception {
        AccountActivity account = tap(openSettings(), R.id.setting_account);
        assertEquals(phone, ((TextView) account.findViewById(R.id.min_account)).getText().toString());

        // The change-password entry reuses RegisterActivity, titled 修改密码 and with the logged-in
        // phone already filled in.
        RegisterActivity reg = tap(account, R.id.modifyAccount);
        assertNotNull(findText(reg.getWindow().getDecorView(), "修改密码"));
        assertEquals(phone, ((EditText) reg.findViewById(R.id.register_Phone)).getText().toString());
        reg.findViewById(R.id.register_timerButton).performClick();
        waitForToast("成功发送验证码！");
        ((EditText) reg.findViewById(R.id.register_Code)).setText(server().lastSmsCode(phone));
        ((EditText) reg.findViewById(R.id.register_PassWord)).setText("123456");
        // 123456 is the password the account was registered with (the logout test logs in with
        // it), so submitting it again is refused with the toast below.
        reg.findViewById(R.id.register_SubMit).performClick();
        assertEquals("两次密码输入一直，请从新输入密码！", ShadowToast.getTextOfLatestToast());

        ((EditText) reg.findViewById(R.id.register_PassWord)).setText("a1b2c3");
        reg.findViewById(R.id.register_SubMit).performClick();
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return reg.isFinishing();
            }
        });
        // On success the screen closes with result code 10 for the account screen that opened it.
        assertEquals(10, shadowOf(reg).getResultCode());
        assertEquals("a1b2c3", server().findUser(phone).password);
    }

    @Test
    public void privacyTogglesStayFlipped() throws Exception {
        SettingActivity settings = openSettings();
        PrivacyActivity privacy = tap(settings, R.id.setting_privacy);
        View friends = privacy.findViewById(R.id.cb_Privacy_Friends);
        View search = privacy.findViewById(R.id.is_search_me);
        // A new user's screen starts with both toggles selected; each click below turns one off,
        // after which the server's accountForMe and isSearchMe read 0.
        waitUntilSelected(friends, true);
        assertTrue(search.isSelected());

        friends.performClick();
        waitUntilSelected(friends, false);
        search.performClick();
        waitUntilSelected(search, false);
        assertEquals(0, server().findUser(phone).accountForMe);
        assertEquals(0, server().findUser(phone).isSearchMe);

        privacy.finish();
        // The screen is opened afresh from the same settings screen, so the unselected state has
        // to come back from the server rather than from the old views.
        privacy = tap(settings, R.id.setting_privacy);
        View searchAgain = privacy.findViewById(R.id.is_search_me);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return searchAgain.isShown(); // the screen shows its content once user/privacy answered
            }
        });
        assertFalse(privacy.findViewById(R.id.cb_Privacy_Friends).isSelected());
        assertFalse(searchAgain.isSelected());
    }

    @Test
    public void generalLeadsToRememberedPushToggles() throws Exception {
        CurrencyActivity currency = tap(openSettings(), R.id.setting_currency);
        MessagePushActivity push = tap(currency, R.id.currency_messagePush);
        // Both push toggles start unselected for a new user; after saving, reopening from the same
        // general screen must show showMessage and start selected and shutdown not.
        assertFalse(push.findViewById(R.id.showMessage).isSelected());
        push.findViewById(R.id.showMessage).performClick();
        push.findViewById(R.id.start).performClick();
        findText(push.getWindow().getDecorView(), "保存").performClick();
        assertEquals("保存成功！", ShadowToast.getTextOfLatestToast());
        assertTrue(push.isFinishing());

        push = tap(currency, R.id.currency_messagePush);
        assertTrue(push.findViewById(R.id.showMessage).isSelected());
        assertTrue(push.findViewById(R.id.start).isSelected());
        assertFalse(push.findViewById(R.id.shutdown).isSelected());
    }

    @Test
    public void helpAndAboutShowTheirPages() throws Exception {
        SettingActivity settings = openSettings();
        HlepActivity help = tap(settings, R.id.setting_hlep);
        // The help text and the app name are compared with the app's own string resources and the
        // version line with the installed package's versionName, so the test follows the build.
        assertNotNull(findText(help.getWindow().getDecorView(), help.getString(R.string.hlep_context)));
        AboutActivity about = tap(settings, R.id.setting_about);
        View root = about.getWindow().getDecorView();
        assertNotNull(findText(root, about.getString(R.string.app_name)));
        String version = about.getPackageManager().getPackageInfo(about.getPackageName(), 0).versionName;
        assertNotNull(findText(root, "版本 " + version));
    }

    @Test
    public void logoutLeadsToLoginAlsoAfterARestart() throws Exception {
        SettingActivity settings = openSettings();
        settings.findViewById(R.id.setting_exit).performClick();
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return settings.isFinishing();
            }
        });
        // Logout finishes settings and starts LoginActivity; the chat client must no longer count
        // as logged in and the cached user_name must be gone.
        Intent next = shadowOf(settings).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertFalse(EMClient.getInstance().isLoggedInBefore());
        assertNull(ACache.get(settings).getAsString("user_name"));

        // Running the Application's onCreate again acts as a restart; with the session cleared,
        // the app's first screen is LoginActivity.
        settings.getApplication().onCreate();
        assertTrue(SessionTest.startApp() instanceof LoginActivity);
        // logged in again, the main screen opens on the chat tab, not on 我 where it was left
        assertTrue(login(phone, "123456").findViewById(R.id.chat_myListview).isShown());
    }
}
