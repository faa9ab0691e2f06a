/*
 * Tests the user profile and the screens it opens: remarks, the tag chooser and the per-friend
 * data setting. Users and tags are seeded over HTTP through ContactsTestBase, and profile opens
 * UserDetailsActivity with a title extra that changes how its message button acts. Several tests
 * run a step inside offline to check that a failed request leaves the screen usable. Each child
 * screen's result is handed back to the profile with returnResult.
 */
package com.melmenia.weixun.ui.directorie;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.*;

import com.bumptech.glide.request.Request;
import com.melmenia.weixun.R;
import com.melmenia.weixun.httprequst.ApiCallbackFiles;
import com.melmenia.weixun.httprequst.ApiHttp;
import com.melmenia.weixun.ui.chat.DemoHelper;
import com.melmenia.weixun.ui.chat.ui.ChatActivity;
import com.melmenia.weixun.view.MyLinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class UserDetailsTest extends ContactsTestBase {

    /** Uploads an avatar for the other user through the app's multipart client. */
    private void avatarForOther() throws Exception {
        // A 40×40 PNG written with ImageIO serves as the avatar.
        File file = File.createTempFile("avatar", ".png");
        ImageIO.write(new BufferedImage(40, 40, BufferedImage.TYPE_INT_RGB), "png", file);
        // A one-element array lets the anonymous callback set the flag; only success sets it.
        boolean[] done = {false};
        ApiHttp http = new ApiHttp(DemoHelper.getInstance().getContext());
        // The file goes as the part "user_heading", and the user id as a text field.
        http.putFile("user_heading", file);
        http.putParameters("user_id", "" + server().findUser(other).id);
        http.postBitmap("User/updateUserInfo", new ApiCallbackFiles() {
            public void onApiSuccess(Object o) {
                done[0] = true;
            }

            public void onApiError(String error) {
            }
        });
        waitUntil(() -> done[0]);
    }

    /** Sends a contact request through the dialog that 添加到通讯录 opens. */
    private static void request(UserDetailsActivity details, String text) {
        // With a stranger, this button opens the add-contact dialog.
        details.findViewById(R.id.userDetails_Message).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.addcontact_Context)).setText(text);
        dialog.findViewById(R.id.addcontact_center).performClick();
        // Confirming closes the dialog whether or not the request is accepted.
        assertFalse(dialog.isShowing());
    }

    private static String alert() {
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    @Test
    public void profileShowsAvatarNameAndTags() throws Exception {
        twoUsers(true);
        avatarForOther();
        // label_content is a bracketed list of phones, here just other.
        post("chat/addTag", "user_id=" + myId + "&label_name=同事&label_content=[" + other + "]");
        post("chat/addTag", "user_id=" + myId + "&label_name=球友&label_content=[" + other + "]");

        UserDetailsActivity details = profile(other, "newPager");
        assertEquals("小红", text(details, R.id.userdetails_nickName));
        assertEquals("帐号：" + other, text(details, R.id.userdetails_account));
        // The tags are joined by commas in the order they were made.
        assertEquals("同事,球友", text(details, R.id.user_Tvlable));
        ImageView avatar = details.findViewById(R.id.userdetails_header);
        waitUntil(() -> avatar.getTag() instanceof Request && ((Request) avatar.getTag()).isComplete());
    }

    @Test
    public void strangerIsAddedFromTheChatHeaderThenRefusedAsFriend() throws Exception {
        twoUsers(false);
        ChatActivity chat = chat(other);
        // The chat header shows the other user's nickname, and tapping it opens the profile.
        waitUntil(() -> findText(chat.getWindow().getDecorView(), "小红") != null);
        findText(chat.getWindow().getDecorView(), "小红").performClick();
        UserDetailsActivity details = startNext(chat);
        waitUntil(() -> details.bean != null);
        assertEquals("添加到通讯录", text(details, R.id.userDetails_Message));
        request(details, "我是同事");
        waitForToast(details.getString(R.string.send_successful));
        // After the request is sent, the other user is already in the contact list.
        assertTrue(DemoHelper.getInstance().getContactList().containsKey(other));

        request(details, "再加一次");
        // A second request is refused with an alert instead.
        assertEquals(details.getString(R.string.This_user_is_already_your_friend), alert());
    }

    @Test
    public void ownProfileRefusesAddingAndChat() throws Exception {
        twoUsers(false);
        // With the title "Conversation", the button opens the add dialog, and adding oneself is
        // refused.
        UserDetailsActivity details = profile(me, "Conversation");
        request(details, "加我自己");
        assertEquals(details.getString(R.string.not_add_myself), alert());
        assertFalse(DemoHelper.getInstance().getContactList().containsKey(me));

        details = profile(me, "newPager");
        // With the title "newPager", the button shows a toast and opens no chat.
        details.findViewById(R.id.userDetails_Message).performClick();
        assertEquals(details.getString(R.string.Cant_chat_with_yourself), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(details).getNextStartedActivity());
    }

    @Test
    public void remarkIsSavedAndShown() throws Exception {
        twoUsers(true);
        UserDetailsActivity details = profile(other, "newPager");
        details.findViewById(R.id.user_Remarks).performClick();
        RemarksActivity remarks = startNext(details);
        // The remarks field starts with the nickname.
        assertEquals("小红", text(remarks, R.id.remarks_name));
        type(remarks, R.id.remarks_name, "表妹");
        remarks.onRightClick();
        returnResult(details, remarks);
        assertEquals("表妹", text(details, R.id.userdetails_nickName));
        // Once a remark is set, it takes the nickname's place, and the nickname moves to the
        // remarks line.
        assertEquals("昵称：小红", text(details, R.id.userdetails_remarks));
        // A fresh profile shows the remark too, so it was saved and not only shown.
        assertEquals("表妹", text(profile(other, "newPager"), R.id.userdetails_nickName));
    }

    @Test
    public void tagsAreChosenTypedAndSaved() throws Exception {
        twoUsers(true);
        // Only 家人 has other as a member, so the profile shows just that tag.
        post("chat/addTag", "user_id=" + myId + "&label_name=同事&label_content=[]");
        post("chat/addTag", "user_id=" + myId + "&label_name=家人&label_content=[" + other + "]");
        UserDetailsActivity details = profile(other, "newPager");
        assertEquals("家人", text(details, R.id.user_Tvlable));

        details.findViewById(R.id.user_lableAdd).performClick();
        LableAddTableActivity tags = startNext(details);
        MyLinearLayout added = tags.findViewById(R.id.lableaddtabel_add);
        MyLinearLayout all = tags.findViewById(R.id.lableaddtabel_all);
        waitUntil(() -> all.getChildCount() == 2);
        // A chip is selected when other belongs to that tag.
        assertTrue(findText(all, "家人").isSelected());
        assertFalse(findText(all, "同事").isSelected());
        assertNull(findText(added, "同事"));

        // Selecting a chip also adds it to the row of added tags.
        findText(all, "同事").performClick();
        assertTrue(findText(added, "同事") != null && findText(added, "家人") != null);
        // A typed name becomes a new tag when saving, and the profile lists it last.
        type(tags, R.id.lable_edit_add, "邻居");
        tags.onRightClick();
        returnResult(details, tags);
        waitForText(details, R.id.user_Tvlable, "同事,家人,邻居");
    }

    @Test
    public void swappedTagIsSavedAndAFailedSaveKeepsTheChipsUsable() throws Exception {
        twoUsers(true);
        post("chat/addTag", "user_id=" + myId + "&label_name=同事&label_content=[]");
        post("chat/addTag", "user_id=" + myId + "&label_name=家人&label_content=[" + other + "]");
        UserDetailsActivity details = profile(other, "newPager");
        details.findViewById(R.id.user_lableAdd).performClick();
        LableAddTableActivity tags = startNext(details);
        MyLinearLayout all = tags.findViewById(R.id.lableaddtabel_all);
        waitUntil(() -> all.getChildCount() == 2);
        // Tapping deselects 家人 and then selects 同事, so only 同事 is left.
        findText(all, "家人").performClick();
        findText(all, "同事").performClick();
        tags.onRightClick();
        returnResult(details, tags);
        waitForText(details, R.id.user_Tvlable, "同事");

        details.findViewById(R.id.user_lableAdd).performClick();
        LableAddTableActivity again = startNext(details);
        MyLinearLayout added = again.findViewById(R.id.lableaddtabel_add);
        MyLinearLayout all2 = again.findViewById(R.id.lableaddtabel_all);
        waitUntil(() -> all2.getChildCount() == 2);
        type(again, R.id.lable_edit_add, "邻居");
        again.onRightClick();
        // the new tag is made; the request that attaches the tags then fails
        offline(() -> waitUntil(() -> !again.id.isEmpty()));
        waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        // The chips still toggle after the failure: 家人 becomes selected and is added again.
        findText(all2, "家人").performClick();
        assertTrue(findText(all2, "家人").isSelected());
        assertNotNull(findText(added, "家人"));
    }

    @Test
    public void failedProfileLeavesRemarkAndAvatarInert() throws Exception {
        twoUsers(true);
        Intent intent = new Intent().putExtra("userId", other).putExtra("title", "newPager");
        UserDetailsActivity[] opened = new UserDetailsActivity[1];
        // The profile opens offline, so its load fails and the remark and avatar have no user
        // behind them.
        offline(() -> opened[0] = start(UserDetailsActivity.class, intent));
        UserDetailsActivity details = opened[0];
        waitUntil(() -> details.findViewById(R.id.user_Remarks).isShown());
        details.findViewById(R.id.user_Remarks).performClick();
        details.findViewById(R.id.userdetails_header).performClick();
        // Neither tap opens a screen.
        assertNull(shadowOf(details).getNextStartedActivity());
    }

    @Test
    public void settingToggleIsSavedShownOnReturnAndHidesTheFriendsMoments() throws Exception {
        twoUsers(true);
        post("chat/addCircle", "user_phone=" + me + "&msg_txt=我的动态&img_url=[]");
        post("chat/addCircle", "user_phone=" + other + "&msg_txt=她的动态&img_url=[]");
        // The feed takes a JSON array of phones and a page number; before the setting, it includes
        // the friend's post.
        String feed = "chat/circleLists", query = "user_phone=" + me + "&phones=[\"" + other + "\"]&page_num=1";
        assertTrue(post(feed, query).contains("她的动态"));
        UserDetailsActivity details = profile(other, "newPager");
        // The right title button opens the data setting for this friend.
        details.onRightClick();
        DataSetingActivity setting = startNext(details);
        TextView toggle = setting.findViewById(R.id.cb_data);
        assertFalse(toggle.isSelected());
        toggle.performClick();
        // The toggle turns selected only after the change is saved.
        waitUntil(toggle::isSelected);
        setting.onLeftClick();
        returnResult(details, setting);
        details.onRightClick();
        // Reopening the setting, from the same profile and from a fresh one, shows it still on.
        assertTrue(((DataSetingActivity) startNext(details)).findViewById(R.id.cb_data).isSelected());
        UserDetailsActivity fresh = profile(other, "newPager");
        fresh.onRightClick();
        assertTrue(((DataSetingActivity) startNext(fresh)).findViewById(R.id.cb_data).isSelected());
        String hidden = post(feed, query);
        // With the setting on, the feed keeps the user's own post and hides the friend's.
        assertTrue(hidden.contains("我的动态") && !hidden.contains("她的动态"));
    }
}
