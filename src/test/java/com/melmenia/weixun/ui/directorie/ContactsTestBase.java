package com.melmenia.weixun.ui.directorie;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.melmenia.aextreme.afinal.utils.ACache;
import com.melmenia.weixun.AppTestBase;
import com.melmenia.weixun.common.ComantUtils;
import com.melmenia.weixun.ui.chat.DemoHelper;
import com.melmenia.weixun.ui.chat.ui.ChatActivity;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

/** What the contacts, chat and label tests share: two users, posts to the stand-in, results. */
public abstract class ContactsTestBase extends AppTestBase {

    /** The logged-in user, the other one (小红) and the logged-in user's id. */
    protected String me, other, myId;

    /** Registers a user named nick at the stand-in. */
    protected static String user(String nick) throws Exception {
        String phone = newPhone();
        registerUser(phone, "123456", null);
        post("user/updateUserInfo", "user_id=" + server().findUser(phone).id + "&user_nickname=" + nick);
        return phone;
    }

    /** Registers two users and logs in as the first; the second, 小红, is a contact if asked. */
    protected void twoUsers(boolean contacts) throws Exception {
        me = newPhone();
        other = user("小红");
        registerAndLogin(me);
        myId = ACache.get(DemoHelper.getInstance().getContext()).getAsString("user_id");
        if (contacts) {
            EMClient.getInstance().contactManager().addContact(other, "");
        }
    }

    protected void switchToOther() throws Exception {
        DemoHelper.getInstance().logout(false, null);
        login(other, "123456");
    }

    /** A profile as the moments screens ("newPager") or a conversation open it, once loaded. */
    protected static UserDetailsActivity profile(String userId, String title) {
        Intent intent = new Intent().putExtra("userId", userId).putExtra("title", title);
        UserDetailsActivity details = start(UserDetailsActivity.class, intent);
        waitUntil(() -> details.bean != null);
        return details;
    }

    /** A chat with the given user, as a profile's message button opens it. */
    protected static ChatActivity chat(String with) {
        return start(ChatActivity.class, new Intent().putExtra("userId", with).putExtra("title", "UserDetails"));
    }

    /** Posts a form to the backend stand-in; answers its JSON. */
    protected static String post(String path, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(ComantUtils.apiHttpUrl + path).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
        c.getOutputStream().write(form.getBytes("UTF-8"));
        String answer = new Scanner(c.getInputStream(), "UTF-8").useDelimiter("\\A").next();
        if (!answer.contains("\"status\":1")) {
            throw new AssertionError(answer);
        }
        return answer;
    }

    /** Waits until the child screen closes and hands its result to the screen that started it. */
    protected static void returnResult(Activity parent, Activity child) {
        waitUntil(child::isFinishing);
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(),
                shadowOf(child).getResultIntent());
    }

    protected static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    protected static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    protected static void waitForText(Activity a, int id, String text) {
        waitUntil(() -> text.equals(text(a, id)));
    }
}
