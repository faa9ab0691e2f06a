/*
 * Tests the gold balance and bill, referral earnings, the list of referred users, and redeeming
 * cash prizes. inviterWith builds an inviter with a chosen number of referrals, each worth
 * server().referralReward, and logs the inviter in. Each test then starts a screen, finds its
 * PullToRefreshBase and waits for rows through the MoneyTestBase helpers. Pulls run under
 * offline() must show NO_HOST and keep the list on screen. redeem drives the prize grid and its
 * confirm dialog, and the tests then check the server's gold and bills against what the screens
 * show.
 */
package com.melmenia.weixun.ui.min;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.AbsListView;
import android.widget.TextView;

import com.melmenia.aextreme.afinal.pulltorefresh.PullToRefreshBase;
import com.melmenia.weixun.R;
import com.melmenia.weixun.server.Model.Bill;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.concurrent.Callable;

/** The gold bill, referral earnings, referred users and the cash prizes. */
@RunWith(RobolectricTestRunner.class)
public class MoneyListsTest extends MoneyTestBase {

    /** The toast of a request that finds no server. */
    private static final String NO_HOST = "未能找到指定主机服务器";

    /** Registers a user with the given number of referred users, and logs it in. */
    private static String inviterWith(int referred) throws Exception {
        String phone = newPhone();
        registerUser(phone, "123456", null);
        // Each user registered with this code below counts as referred by the inviter.
        String code = server().findUser(phone).code;
        for (int i = 0; i < referred; i++) {
            registerUser(newPhone(), "123456", code);
        }
        // The inviter logs in last, so the session left for the screens belongs to the inviter and
        // not to a referred user.
        login(phone, "123456");
        return phone;
    }

    private static void waitForAnswer(final PullToRefreshBase<?> ptr) {
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The adapter is set once the first answer arrives, even an empty one, so this
                // also works when zero rows are expected and waitForRows(ptr, 0) could pass too
                // early.
                return inner(ptr).getAdapter() != null;
            }
        });
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void goldShowsBalanceAndBillAndPages() throws Exception {
        inviterWith(21);
        // For example, the starting gold plus 21 referral rewards is the balance expected in the
        // header and in the newest bill row.
        long balance = server().startingGold + 21 * server().referralReward;
        MyGoldActivity gold = start(MyGoldActivity.class);
        PullToRefreshBase<?> list = gold.findViewById(R.id.mygold_pullListview);
        // Twenty-one bills exist, but the first page holds 20.
        waitForRows(list, 20);
        View screen = gold.getWindow().getDecorView();
        assertEquals("" + balance, text(screen, R.id.gload_Money));
        // Row 0 is the newest bill, so its balance column equals the current balance.
        View first = row(list, 0);
        assertEquals("推广收益", text(first, R.id.item_type));
        assertEquals("" + server().referralReward, text(first, R.id.item_pagernum));
        assertEquals("收入：" + server().referralReward, text(first, R.id.item_remarks));
        assertEquals("" + balance, text(first, R.id.item_balance));

        // a page that fails to load is asked for again by the next pull-up
        offline(() -> pull(list, false));
        waitForToast(NO_HOST);
        pull(list, false);
        waitForRows(list, 21);
        // A downward pull reloads page 0 only, so the list drops back to 20 rows.
        pull(list, true);
        waitForRows(list, 20);
    }

    @Test
    public void extensionShowsHeaderAloneThenRewards() throws Exception {
        String phone = inviterWith(0);
        ExtensionActivity ext = start(ExtensionActivity.class);
        PullToRefreshBase<?> list = ext.findViewById(R.id.extension_pullListView);
        waitForAnswer(list);
        // With no referrals no row shows, but the header with the money field is still displayed.
        assertEquals(0, rows(list));
        assertTrue(ext.findViewById(R.id.extension_money).isShown());
        // a failed reload keeps the list, which already holds the header
        offline(() -> pull(list, true));
        waitForToast(NO_HOST);
        assertTrue(list.isShown());

        String referred = newPhone();
        registerUser(referred, "123456", server().findUser(phone).code);
        // The reload after a new referral brings exactly one reward row, and the header shows its
        // values.
        pull(list, true);
        waitForRows(list, 1);
        View screen = ext.getWindow().getDecorView();
        assertEquals("金币：" + server().referralReward, text(screen, R.id.extension_money));
        assertEquals("推荐赠送", text(screen, R.id.extension_type));
        assertEquals("" + server().referralReward, text(screen, R.id.extension_num));
        assertEquals("推荐用户" + referred + "注册", text(screen, R.id.extension_remarks));
    }

    @Test
    public void offlineListsReferredUsers() throws Exception {
        String phone = inviterWith(0);
        String referred = newPhone();
        registerUser(referred, "123456", server().findUser(phone).code);
        OfflineActivity off = start(OfflineActivity.class);
        PullToRefreshBase<?> list = off.findViewById(R.id.offline_pullListView);
        waitForRows(list, 1);
        View row = row(list, 0);
        assertEquals(referred, text(row, R.id.offline_userName));
        // The date is expected in yyyy-MM-dd HH:mm:ss form.
        assertTrue(text(row, R.id.offline_backTime).matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
        assertEquals("" + server().referralReward, text(row, R.id.offline_money));
        assertEquals("金币：" + server().referralReward, text(inner(list).getChildAt(1), R.id.offline_money));

        offline(() -> pull(list, true));
        waitForToast(NO_HOST);
        assertTrue(list.isShown());
    }

    /** Taps the coupon at the position and confirms the dialog; answers the result screen. */
    private static CashAPrizeChildActivity redeem(int position, String amount) throws Exception {
        CashAPrizeActivity prizes = start(CashAPrizeActivity.class);
        AbsListView grid = inner((PullToRefreshBase<?>) prizes.findViewById(R.id.cashaprize_pullGridview));
        // The grid holds 11 coupons. Position 3 costs 500 and position 10 costs 50000, which the
        // tests check through the dialog amount.
        assertEquals(11, grid.getCount());
        // The view is taken by child index, which matches the position only while the grid shows
        // from its first item.
        grid.performItemClick(grid.getChildAt(position), position, position);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(amount, ((TextView) dialog.findViewById(R.id.tv_cashprize_money)).getText().toString());
        dialog.findViewById(R.id.cashaprize_enter).performClick();
        // Confirming must close the dialog before the result screen opens.
        assertTrue(!dialog.isShowing());
        return startNext(prizes);
    }

    @Test
    public void cashPrizeIssuesRedeemCodeAndBillsIt() throws Exception {
        final String phone = inviterWith(0);
        final CashAPrizeChildActivity result = redeem(3, "500");
        waitForToast("兑换成功");
        String code = text(result.getWindow().getDecorView(), R.id.tv_cashprize_ma);
        List<Bill> bills = server().bills(phone);
        assertEquals(1, bills.size());
        // The only bill is the redemption, charged as -500. Its remarks end with the redeem code
        // that the result screen shows.
        assertEquals(-500, bills.get(0).amount);
        assertTrue(bills.get(0).remarks.endsWith(code));
        assertEquals(server().startingGold - 500, server().findUser(phone).gold);

        MyGoldActivity gold = start(MyGoldActivity.class);
        PullToRefreshBase<?> list = gold.findViewById(R.id.mygold_pullListview);
        waitForRows(list, 1);
        View row = row(list, 0);
        assertEquals("兑换", text(row, R.id.item_type));
        // The gold list labels the bill as spending and shows the signed amount.
        assertEquals("支出：-500", text(row, R.id.item_remarks));
    }

    @Test
    public void cashPrizeAboveBalanceIsRefused() throws Exception {
        String phone = inviterWith(0);
        CashAPrizeChildActivity result = redeem(10, "50000");
        waitForToast("金币不足，无法兑换！");
        // For a refused redemption the code field stays empty, and the user's gold and bills on
        // the server are unchanged.
        assertEquals("", text(result.getWindow().getDecorView(), R.id.tv_cashprize_ma));
        assertEquals(server().startingGold, server().findUser(phone).gold);
        assertEquals(0, server().bills(phone).size());
    }
}
