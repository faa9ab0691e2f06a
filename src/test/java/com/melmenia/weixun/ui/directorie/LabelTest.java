/*
 * Tests the label screens: the label list, the screen that creates or edits a label, and the
 * contact picker it opens. Labels are seeded with chat/addTag for the logged-in user. The list is
 * read by asking its adapter for each row's view, so rows off screen count too; row 0 is always
 * the new-label row, and real labels start at position 1. Edits travel back to the list through
 * returnResult, after which the list reloads from the server.
 */
package com.melmenia.weixun.ui.directorie;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.*;

import com.hyphenate.chat.EMClient;
import com.hyphenate.easeui.domain.EaseUser;
import com.melmenia.weixun.R;
import com.melmenia.weixun.ui.chat.ui.GroupPickContactsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.*;

@RunWith(RobolectricTestRunner.class)
public class LabelTest extends ContactsTestBase {

    /**
     * The third user's phone, set by twoContacts.
     */
    private String third;

    /** Two contacts: 小红 (other) and 小明 (third). */
    private void twoContacts() throws Exception {
        // twoUsers(true) already makes other a contact; third is added here.
        twoUsers(true);
        third = user("小明");
        EMClient.getInstance().contactManager().addContact(third, "");
    }

    private void label(String name, String... members) throws Exception {
        // label_content is the list's toString, such as "[p1, p2]", sent unencoded in the form.
        post("chat/addTag", "user_id=" + myId + "&label_name=" + name + "&label_content=" + Arrays.asList(members));
    }

    /** The label list once it shows these rows ("title|members"; row 0, new label, left out). */
    private static LabelActivity labels(String... rows) {
        // With no rows given, this waits for a list that holds nothing but row 0.
        LabelActivity labels = start(LabelActivity.class);
        waitForRows(labels, rows);
        return labels;
    }

    private static void waitForRows(LabelActivity labels, String... expected) {
        ListView list = labels.findViewById(R.id.lable_MyListView);
        waitUntil(() -> {
            // The adapter is null until the first answer arrives.
            if (list.getAdapter() == null) {
                return false;
            }
            List<String> rows = new ArrayList<>();
            for (int i = 1; i < list.getAdapter().getCount(); i++) {
                // A null convertView makes the adapter inflate a fresh row, so the check does not
                // depend on what is laid out.
                View row = list.getAdapter().getView(i, null, list);
                rows.add(((TextView) row.findViewById(R.id.lable_Title)).getText() + "|"
                        + ((TextView) row.findViewById(R.id.lable_Context)).getText());
            }
            // The rows must match the expected ones in order.
            return rows.equals(Arrays.asList(expected));
        });
    }

    private static void click(ListView list, int position) {
        // Unlike tapItem, this builds the row with getView, so it works for rows that are not laid
        // out.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    private static LabelAddActivity openRow(LabelActivity labels, int position) throws Exception {
        click(labels.findViewById(R.id.lable_MyListView), position);
        return startNext(labels);
    }

    /** Picks the given users, in this order, in the contact picker, returns them to the label screen and checks its count. */
    private static void pick(LabelAddActivity add, String... users) throws Exception {
        add.findViewById(R.id.linear_member).performClick();
        GroupPickContactsActivity picker = startNext(add);
        ListView list = picker.findViewById(R.id.grouppick_list);
        // The picker lists exactly the two contacts.
        assertEquals(2, list.getAdapter().getCount());
        waitUntil(() -> findText(list, "小红") != null && findText(list, "小明") != null);
        for (String user : users) {
            // Each user is matched against both rows, so the click order follows the order of
            // users.
            for (int i = 0; i < 2; i++) {
                if (user.equals(((EaseUser) list.getAdapter().getItem(i)).getUsername())) {
                    click(list, i);
                }
            }
        }
        picker.onRightClick();
        returnResult(add, picker);
        // The member header shows the picked count, such as "标签成员 (2)".
        assertEquals("标签成员 (" + users.length + ")", text(add, R.id.add_lable));
    }

    private static Set<String> members(LabelAddActivity add) {
        // A set of usernames, so the order of the member list is ignored.
        ListAdapter adapter = ((ListView) add.findViewById(R.id.list)).getAdapter();
        Set<String> out = new HashSet<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            out.add(((EaseUser) adapter.getItem(i)).getUsername());
        }
        return out;
    }

    @Test
    public void listShowsLabelsWithMembers() throws Exception {
        twoContacts();
        label("同学", other, third);
        label("家人", other);
        // Each row's title carries the member count, and its members are shown by nickname, joined
        // by commas.
        labels("同学 (2)|小红,小明", "家人 (1)|小红");
    }

    @Test
    public void rowZeroOpensNewLabelWithPickedMembers() throws Exception {
        twoContacts();
        LabelActivity labels = labels();
        LabelAddActivity add = openRow(labels, 0);
        // Row 0 sends no "list" extra, so the screen opens empty.
        assertNull(add.getIntent().getStringArrayListExtra("list"));
        type(add, R.id.et_lableAdd, "球友");
        pick(add, other, third);
        add.onRightClick();
        returnResult(labels, add);
        waitForRows(labels, "球友 (2)|小红,小明");
    }

    @Test
    public void labelIsEditedWithNewNameAndMembers() throws Exception {
        twoContacts();
        label("同学", other, third);
        LabelActivity labels = labels("同学 (2)|小红,小明");
        LabelAddActivity edit = openRow(labels, 1);
        assertEquals("同学", text(edit, R.id.et_lableAdd));
        assertEquals(new HashSet<>(Arrays.asList(other, third)), members(edit));
        assertEquals("标签成员 (2)", text(edit, R.id.add_lable));

        type(edit, R.id.et_lableAdd, "老同学");
        // Picking only third replaces both earlier members rather than adding to them.
        pick(edit, third);
        assertEquals(Collections.singleton(third), members(edit));
        edit.onRightClick();
        returnResult(labels, edit);
        waitForRows(labels, "老同学 (1)|小明");
    }

    @Test
    public void failedReloadKeepsTheRowsThatCanBeOpened() throws Exception {
        twoContacts();
        label("同学", other);
        LabelActivity labels = labels("同学 (1)|小红");
        LabelAddActivity edit = openRow(labels, 1);
        type(edit, R.id.et_lableAdd, "老同学");
        edit.onRightClick();
        waitUntil(edit::isFinishing);
        // The result comes back while offline, so the list's reload fails.
        offline(() -> returnResult(labels, edit));
        waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        waitForRows(labels, "同学 (1)|小红");
        // The row still opens with the name it showed before the reload failed.
        assertEquals("同学", text(openRow(labels, 1), R.id.et_lableAdd));
    }

    @Test
    public void slidingARowShowsDeleteThatRemovesTheLabel() throws Exception {
        twoContacts();
        label("同学", other);
        label("家人", other);
        LabelActivity labels = labels("同学 (1)|小红", "家人 (1)|小红");
        ListView list = labels.findViewById(R.id.lable_MyListView);
        // Idling lays the list out so that row 1 has a child view.
        shadowOf(Looper.getMainLooper()).idle();
        View row = list.getChildAt(1 - list.getFirstVisiblePosition());
        View delete = row.findViewById(R.id.item_delete);
        // Before the swipe the delete button is scrolled out of sight.
        assertFalse(delete.getGlobalVisibleRect(new Rect()));

        // a finger drags the row to the left
        float y = row.getTop() + row.getHeight() / 2f, w = list.getWidth();
        // The finger goes down at 80% of the width and ends at 10%, a leftward drag of 70% of the
        // row.
        float[][] moves = {{MotionEvent.ACTION_DOWN, w * .8f}, {MotionEvent.ACTION_MOVE, w * .7f},
                {MotionEvent.ACTION_MOVE, w * .1f}, {MotionEvent.ACTION_UP, w * .1f}};
        long t = SystemClock.uptimeMillis();
        for (float[] m : moves) {
            MotionEvent e = MotionEvent.obtain(t, t += 10, (int) m[0], m[1], y, 0);
            list.dispatchTouchEvent(e);
            e.recycle();
        }
        // The row scrolls by exactly the delete button's width, so the button is fully shown.
        assertEquals(delete.getWidth(), row.getScrollX());
        assertTrue(delete.getGlobalVisibleRect(new Rect()));

        delete.performClick();
        waitForRows(labels, "家人 (1)|小红");
        // The server's label list confirms that only 同学 was removed.
        String left = post("chat/tagByid", "user_id=" + myId);
        assertTrue(left, !left.contains("同学") && left.contains("家人"));
    }
}
