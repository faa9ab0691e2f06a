/*
 * Drives the app from the splash to the main screen: a user is put on server() with registerUser,
 * the splash is waited out, and the login screen that follows is filled in and submitted.
 * MainActivity then has its four bottom tabs tapped in turn, and each tap must show the expected
 * fragment.
 */
package com.melmenia.weixun.ui;

import static org.junit.Assert.assertEquals;

import android.support.v4.app.FragmentManager;
import android.widget.EditText;

import com.melmenia.weixun.AppTestBase;
import com.melmenia.weixun.R;
import com.melmenia.weixun.ui.fragment.ChatFragment;
import com.melmenia.weixun.ui.fragment.CircleOfFriendsFragment;
import com.melmenia.weixun.ui.fragment.GameFragment;
import com.melmenia.weixun.ui.fragment.MinFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The whole app from its start: splash, login typed in, and each of the four tabs by a tap. The screens
 * the tabs open are reached by taps in MomentsFeedTest, MinTabTest and MomentsTest.
 */
@RunWith(RobolectricTestRunner.class)
public class AppTourTest extends AppTestBase {

    @Test
    public void fromSplashThroughTheTabs() throws Exception {
        String phone = newPhone();
        registerUser(phone, "123456", null);

        LodingActivity splash = start(LodingActivity.class);
        // Waits for the splash to finish before startNext asks for the activity it led to; the
        // login click is followed by the same wait.
        waitUntil(splash::isFinishing);
        LoginActivity login = startNext(splash);
        ((EditText) login.findViewById(R.id.login_PhoneNumber)).setText(phone);
        ((EditText) login.findViewById(R.id.login_Password)).setText("123456");
        login.findViewById(R.id.login_submit).performClick();
        waitUntil(login::isFinishing);
        MainActivity main = startNext(login);

        // tabs and fragments are parallel arrays, so index i pairs a tab id with the class
        // expected under the tag "tab" + i; for example, the third tap (i = 2) must show a
        // GameFragment under "tab2".
        int[] tabs = {R.id.main_tab_chat, R.id.main_tab_circle, R.id.main_tab_game, R.id.main_tab_min};
        Class<?>[] fragments = {ChatFragment.class, CircleOfFriendsFragment.class, GameFragment.class, MinFragment.class};
        FragmentManager manager = main.getSupportFragmentManager();
        for (int i = 0; i < tabs.length; i++) {
            main.findViewById(tabs[i]).performClick();
            String tag = "tab" + i;
            // Both checks are needed, because the lookup gives null until the fragment is added
            // and isVisible rejects one that is added but hidden.
            waitUntil(() -> manager.findFragmentByTag(tag) != null && manager.findFragmentByTag(tag).isVisible());
            assertEquals(fragments[i], manager.findFragmentByTag(tag).getClass());
        }
    }
}
