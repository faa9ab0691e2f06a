/*
 * Drives the group red-packet form, which is opened before each test with the extra "sum" set to
 * "8"; that value shows as the member count. An amount of zero, or one too long, is refused with a
 * toast and the form stays open. The mode link switches between a total amount and a fixed amount
 * for each member, and the shown total follows the mode. Sending sets RESULT_OK and puts the money
 * and the message in the result intent.
 */
package com.melmenia.weixun.ui.chat;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.melmenia.weixun.AppTestBase;
import com.melmenia.weixun.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GroupPacketsTest extends AppTestBase {

    private GroupPacketsActivity form;

    @Before
    public void openForm() {
        form = start(GroupPacketsActivity.class, new Intent().putExtra("sum", "8"));
    }

    private String text(int id) {
        return ((TextView) form.findViewById(id)).getText().toString();
    }

    private void type(int id, String text) {
        ((EditText) form.findViewById(id)).setText(text);
    }

    @Test
    public void zeroIsRefusedTotalFollowsModeAndSendReturnsMoney() {
        assertEquals("本群共8人", text(R.id.grouppacketsSum));
        type(R.id.ed_element, "0");
        form.findViewById(R.id.packets_redSend).performClick();
        assertEquals("请输入红包金额！", ShadowToast.getTextOfLatestToast());
        assertFalse(form.isFinishing());
        type(R.id.ed_element, "10");
        // An amount of 10 is shown as ￥10.00, with two decimals.
        assertEquals("￥10.00", text(R.id.tv_packets_money));

        form.findViewById(R.id.packets_tvOnclick).performClick();
        assertEquals("单个金额", text(R.id.grouppackets_Number));
        assertEquals("群里每人收到固定金额，", text(R.id.packets_context));
        assertEquals("改为拼手气红包", text(R.id.packets_tvOnclick));
        assertEquals(View.GONE, form.findViewById(R.id.grouppackets_fight).getVisibility());
        // In fixed-amount mode the total is amount times count: 10 × 3 is shown as ￥30.00.
        type(R.id.ed_num, "3");
        assertEquals("￥30.00", text(R.id.tv_packets_money));

        // Switching back shows the amount itself again while the typed count is kept; the third
        // tap returns the form to fixed-amount mode.
        form.findViewById(R.id.packets_tvOnclick).performClick();
        assertEquals("总金额", text(R.id.grouppackets_Number));
        assertEquals("￥10.00", text(R.id.tv_packets_money));
        form.findViewById(R.id.packets_tvOnclick).performClick();
        type(R.id.ed_grouppackets_message, "大家好");
        form.findViewById(R.id.packets_redSend).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());
        Intent result = shadowOf(form).getResultIntent();
        // The form is in fixed-amount mode when sent, so money is 10 × 3 = 30, stored as an int
        // extra.
        assertEquals(30, result.getIntExtra("money", 0));
        assertEquals("大家好", result.getStringExtra("leaveAMessage"));
    }

    @Test
    public void amountWithMoreDigitsThanAnIntIsRefused() {
        // Eleven digits go past an int's largest value, 2147483647, and get the same toast as
        // zero.
        type(R.id.ed_element, "99999999999");
        form.findViewById(R.id.packets_redSend).performClick();
        assertEquals("请输入红包金额！", ShadowToast.getTextOfLatestToast());
        assertFalse(form.isFinishing());
    }
}
