/*
 * Tests what a login leaves behind and how the splash uses it on a later start. The first test
 * checks the ACache keys, the userData.txt file, the EMClient and DemoHelper sign-in, and the chat
 * tab's list. The restart test clears ACache and runs Application.onCreate again; the splash must
 * then open MainActivity, and must open the login screen once userData.txt is emptied.
 */
package com.melmenia.weixun.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;
import android.widget.ListView;

import com.hyphenate.chat.EMClient;
import com.melmenia.aextreme.afinal.utils.ACache;
import com.melmenia.aextreme.afinal.utils.FileUtils;
import com.melmenia.weixun.AppTestBase;
import com.melmenia.weixun.R;
import com.melmenia.weixun.ui.chat.DemoHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.concurrent.Callable;

/** Logging in, and starting again while logged in. */
@RunWith(RobolectricTestRunner.class)
public class SessionTest extends AppTestBase {

    /** Starts the splash and answers the activity it leads to. */
    public static Activity startApp() throws Exception {
        // Called once for each start of the app; the wait on isFinishing comes before startNext
        // takes the activity the splash led to.
        final LodingActivity splash = start(LodingActivity.class);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return splash.isFinishing();
            }
        });
        return startNext(splash);
    }

    @Test
    public void loginCachesTheUserAndOpensTheChatTab() throws Exception {
        String phone = newPhone();
        MainActivity main = registerAndLogin(phone);

        ACache cache = ACache.get(main);
        assertEquals(phone, cache.getAsString("user_name"));
        // The cached id is stored as text, so the id from server() is compared in its string form.
        assertEquals("" + server().findUser(phone).id, cache.getAsString("user_id"));
        assertEquals(server().findUser(phone).code, cache.getAsString("code"));
        assertEquals("123456", cache.getAsString("pwd"));
        String saved = FileUtils.readString(new File(main.getFilesDir(), "userData.txt").getPath(), "utf-8");
        // The saved text must contain the pair "user_name":phone; the text is also the assertion
        // message, so a failure shows what was saved.
        assertTrue(saved, saved.contains("\"user_name\":\"" + phone + "\""));
        assertEquals(phone, EMClient.getInstance().getCurrentUser());
        assertTrue(DemoHelper.getInstance().isLoggedIn());
        // from target 33 on, the storage permission that login waits for is never granted
        assertTrue(main.getApplicationInfo().targetSdkVersion < 33);

        ListView list = main.findViewById(R.id.chat_myListview);
        assertTrue(list.isShown());
        // A newly registered user's chat list holds exactly one row, and its two texts are checked
        // below.
        assertEquals(1, list.getAdapter().getCount());
        assertNotNull(findText(list, "我的呢称叫你的名字"));
        assertNotNull(findText(list, "我给你说吧！我中奖了！"));
    }

    @Test
    public void wrongPasswordShowsTheStandInsMessageAndStays() throws Exception {
        String phone = newPhone();
        registerUser(phone, "123456", null);
        LoginActivity login = start(LoginActivity.class);
        ((EditText) login.findViewById(R.id.login_PhoneNumber)).setText(phone);
        ((EditText) login.findViewById(R.id.login_Password)).setText("1234567");
        login.findViewById(R.id.login_submit).performClick();
        waitForToast("密码错误！");
        assertFalse(login.isFinishing());
        // A refused password must leave no chat sign-in and must start no activity.
        assertFalse(EMClient.getInstance().isLoggedInBefore());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void restartWhileLoggedInSkipsTheLoginScreen() throws Exception {
        String phone = newPhone();
        MainActivity main = registerAndLogin(phone);
        // a new process: the cache is gone, the files and the chat sign-in stay; the application starts again
        ACache.get(main).clear();
        main.getApplication().onCreate();

        Activity next = startApp();
        assertTrue(next instanceof MainActivity);
        // user_id and user_name were cleared above, so finding them again shows the splash path
        // rebuilt the cache from what was kept.
        assertEquals(phone, ACache.get(next).getAsString("user_name"));
        assertEquals("" + server().findUser(phone).id, ACache.get(next).getAsString("user_id"));
        assertTrue(next.findViewById(R.id.chat_myListview).isShown());

        // the saved user data is lost while the chat sign-in stays: the splash leads to the login screen
        FileUtils.writeString(new File(next.getFilesDir(), "userData.txt").getPath(), "", "utf-8");
        assertTrue(startApp() instanceof LoginActivity);
    }
}
