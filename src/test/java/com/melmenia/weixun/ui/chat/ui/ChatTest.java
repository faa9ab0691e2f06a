/*
 * Tests one-to-one chat between the two users that ContactsTestBase's twoUsers sets up, me and
 * other. rows reads each list row's tv_message text from views built by the adapter, so the tests
 * compare what a user would see: the partner's id, three dashes, then the text. The red-packet
 * test checks the amount limits, the gold that moves between the users on server(), the opened
 * flag on the stored message and one entry in each record list. The card test checks that the
 * dialog can send or cancel.
 */
package com.melmenia.weixun.ui.chat.ui;

import static org.junit.Assert.*;

import android.app.Dialog;
import android.content.Intent;
import android.widget.*;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.melmenia.aextreme.afinal.pulltorefresh.PullToRefreshListView;
import com.melmenia.weixun.R;
import com.melmenia.weixun.ui.chat.DemoHelper;
import com.melmenia.weixun.ui.chat.IndividualRedPacketsActivity;
import com.melmenia.weixun.ui.directorie.ContactsTestBase;
import com.melmenia.weixun.ui.directorie.UserDetailsActivity;
import com.melmenia.weixun.ui.min.ReceiveRedActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.*;

@RunWith(RobolectricTestRunner.class)
public class ChatTest extends ContactsTestBase {

    /** The texts of the chat's rows, as shown. */
    private static List<String> rows(ChatActivity chat) {
        ListView list = chat.findViewById(R.id.chat_listView);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getCount(); i++) {
            // getView with a null convert view builds a new row for each index, so rows also reads
            // rows that the list has not laid out.
            out.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.tv_message)).getText().toString());
        }
        return out;
    }

    private static void say(ChatActivity chat, String text) {
        type(chat, R.id.chat_input, text);
        chat.findViewById(R.id.chat_send).performClick();
    }

    /** Waits for the one row of the red-packet records (title "one": sent, else received). */
    private static void records(String title) {
        ReceiveRedActivity records = start(ReceiveRedActivity.class, new Intent().putExtra("title", title));
        ListView list = ((PullToRefreshListView) records.findViewById(R.id.receivered_Listview)).getRefreshListView();
        // The pull-to-refresh list counts its header and footer views, so they are subtracted
        // before asking for exactly one record.
        waitUntil(() -> list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == 1);
    }

    @Test
    public void messageFromProfileOpensChatThatKeepsTexts() throws Exception {
        twoUsers(true);
        UserDetailsActivity details = profile(other, "newPager");
        details.findViewById(R.id.userDetails_Message).performClick();
        ChatActivity chat = startNext(details);
        // The partner's nickname appearing anywhere in the window marks the chat as ready before
        // typing starts.
        waitUntil(() -> findText(chat.getWindow().getDecorView(), "小红") != null);

        say(chat, "你好");
        say(chat, "在吗");
        List<String> expected = Arrays.asList(other + "---你好", other + "---在吗");
        assertEquals(expected, rows(chat));
        chat.finish();
        // Reopening with chat(other) must show the same two rows, so the texts outlast the first
        // ChatActivity.
        assertEquals(expected, rows(chat(other)));
    }

    @Test
    public void redPacketOfZeroOrOver200IsRefusedOtherwiseSentOpenedAndListed() throws Exception {
        twoUsers(true);
        long myGold = server().findUser(me).gold;
        long otherGold = server().findUser(other).gold;
        ChatActivity chat = chat(other);
        chat.findViewById(R.id.chat_redPacket).performClick();
        IndividualRedPacketsActivity form = startNext(chat);
        type(form, R.id.individualRedPackets_red, "0");
        form.findViewById(R.id.individualRedPackets_button).performClick();
        assertEquals("请输入红包金额！", ShadowToast.getTextOfLatestToast());
        assertFalse(form.isFinishing());
        // Both 201 and an eleven-digit amount beyond the int range get the zero-amount toast;
        // reset clears the last toast, so each pass checks a new one.
        for (String outOfRange : new String[]{"201", "99999999999"}) {
            ShadowToast.reset();
            type(form, R.id.individualRedPackets_red, outOfRange);
            form.findViewById(R.id.individualRedPackets_button).performClick();
            assertEquals("请输入红包金额！", ShadowToast.getTextOfLatestToast());
            assertFalse(form.isFinishing());
        }
        type(form, R.id.individualRedPackets_red, "88");
        type(form, R.id.ed_leaving_a_message, "生日快乐");
        form.findViewById(R.id.individualRedPackets_button).performClick();
        // Hands the form's result to the chat, which then shows the packet as a single row: the
        // packet marker followed by the message.
        returnResult(chat, form);
        waitUntil(() -> rows(chat).size() == 1);
        assertEquals(other + "---[红包]生日快乐", rows(chat).get(0));
        // The 88 gold is taken from the sender on server() as soon as the packet is sent.
        assertEquals(myGold - 88, server().findUser(me).gold);
        records("one");

        // After switching to the other user, the packet row must be in that user's chat with me.
        switchToOther();
        ChatActivity theirs = chat(me);
        assertEquals(Arrays.asList(other + "---[红包]生日快乐"), rows(theirs));
        ListView list = theirs.findViewById(R.id.chat_listView);
        // Tapping the row opens the packet: the receiver gains 88 gold, and the stored message
        // gets ATTR_PACKET_OPENED set to "1".
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        waitForToast("领取红包成功，获得88金币！");
        assertEquals(otherGold + 88, server().findUser(other).gold);
        EMMessage packet = EMClient.getInstance().chatManager().getConversation(me).getAllMessages().get(0);
        assertEquals("1", packet.getStringAttribute(ChatActivity.ATTR_PACKET_OPENED, ""));
        records("two");
    }

    @Test
    public void cardIsShownSentOrCancelled() throws Exception {
        twoUsers(true);
        ChatActivity chat = chat(other);
        // the card names the partner as stored once the backend has answered
        waitUntil(() -> "小红".equals(DemoHelper.getInstance().getContactList().get(other).getNick()));
        chat.findViewById(R.id.chat_card).performClick();
        Dialog card = ShadowDialog.getLatestDialog();
        // The card's title is the card marker followed by my id, and its name field shows the
        // partner's stored nickname.
        assertEquals("[个人名片]" + me, ((TextView) card.findViewById(R.id.frind_card)).getText().toString());
        assertEquals("小红", ((TextView) card.findViewById(R.id.business_userName)).getText().toString());
        ((EditText) card.findViewById(R.id.nickname_context)).setText("加我");
        card.findViewById(R.id.businesscard_send).performClick();
        assertFalse(card.isShowing());
        // Sending adds two rows, the card first and then the typed note.
        assertEquals(Arrays.asList(other + "---[个人名片]" + me, other + "---加我"), rows(chat));

        chat.findViewById(R.id.chat_card).performClick();
        card = ShadowDialog.getLatestDialog();
        card.findViewById(R.id.businesscard_cancle).performClick();
        assertFalse(card.isShowing());
        // Cancel closes the dialog and adds no row.
        assertEquals(2, rows(chat).size());
    }
}
