/*
 * Covers the wallet screens on top of MoneyTestBase: recharge, the menu behind the 钱包 header, the
 * payment password pages, the red-packet records and the red-packet forms. Users and money are set
 * up by posting straight to the test server. Screens are reached either by starting them directly
 * or by clicking through and taking the screen each click started. The list tests wait for rows in
 * the pull-to-refresh lists, use offline to make a pull fail, and then check what the list keeps.
 */
package com.melmenia.weixun.ui.min;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.melmenia.aextreme.afinal.pulltorefresh.PullToRefreshBase;
import com.melmenia.weixun.R;
import com.melmenia.weixun.server.Model.Packet;
import com.melmenia.weixun.ui.min.pay.utils.SharedPreferencesUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.Callable;

/** The wallet, recharge, the payment settings and the red-packet records. */
@RunWith(RobolectricTestRunner.class)
public class WalletTest extends MoneyTestBase {

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static boolean shows(Activity activity, String text) {
        return findText(activity.getWindow().getDecorView(), text) != null;
    }

    /**
     * Each call starts a new wallet screen, so it works for whoever is logged in at the time.
     * Passing null leaves the amount field untouched, which is how the empty-input refusal is
     * tested. Pay is clicked in every case and the recharge screen is returned for checks.
     */
    private static WalletRechargeActivity recharge(String typed) throws Exception {
        WalletActivity wallet = start(WalletActivity.class);
        wallet.findViewById(R.id.wallet_recharge).performClick();
        WalletRechargeActivity recharge = startNext(wallet);
        if (typed != null) {
            ((EditText) recharge.findViewById(R.id.money)).setText(typed);
        }
        recharge.findViewById(R.id.pay).performClick();
        return recharge;
    }

    @Test
    public void rechargeReachesPaymentWhichAnswersUnpaid() throws Exception {
        String phone = newPhone();
        registerAndLogin(phone);
        WalletRechargeActivity recharge = recharge("1200");
        // The typed figure is taken as cents: 1200 is shown as 12.00 yuan.
        assertEquals("12.00", text(recharge.getWindow().getDecorView(), R.id.money));
        // Payment reports 支付失败 here and nothing changes on the server: the user keeps the starting
        // gold and has no bill.
        waitForToast("支付失败");
        assertEquals(server().startingGold, server().findUser(phone).gold);
        assertEquals(0, server().bills(phone).size());
    }

    @Test
    public void rechargeOrdersTheTypedCentsForTheUserNowLoggedIn() throws Exception {
        registerAndLogin(newPhone());
        // A first user orders a recharge and logs out; the second user's order must then carry the
        // second user's id, not one left over from the first.
        recharge("100");
        SettingActivity settings = start(SettingActivity.class);
        settings.findViewById(R.id.setting_exit).performClick();
        // Waits for the settings screen to finish after the logout click, so the first session is
        // over before the next registration.
        waitUntil(settings::isFinishing);
        String phone = newPhone();
        registerAndLogin(phone);
        WalletRechargeActivity recharge = recharge("210");
        assertEquals("2.10", text(recharge.getWindow().getDecorView(), R.id.money));
        // The private amount field keeps the cents as typed, 210, while the screen shows 2.10.
        assertEquals("210", ReflectionHelpers.getField(recharge, "amount"));
        assertEquals(server().findUser(phone).tlUserId(),
                SharedPreferencesUtil.getStringParam(recharge, "userId"));
    }

    @Test
    public void rechargeWithNothingTypedIsRefused() throws Exception {
        // No user is logged in here; the refusal depends only on the empty amount.
        recharge(null);
        waitForToast("输入金额不能等于零！");
    }

    @Test
    public void walletMenuOpensTransactionsAndPaymentPassword() throws Exception {
        String phone = newPhone();
        registerAndLogin(phone);
        // Redeeming 100 for the user gives the transaction list one row to show.
        post("user/redeemcode", "user_id=" + server().findUser(phone).id + "&money=100");
        WalletActivity wallet = start(WalletActivity.class);

        clickRightHeader(wallet, "钱包");
        // The menu dialog is fetched only once, and the later header clicks use the same object,
        // so the test relies on the screen showing that same dialog again.
        Dialog menu = ShadowDialog.getLatestDialog();
        assertTrue(menu.isShowing());
        menu.findViewById(R.id.dialog_cancel).performClick();
        assertFalse(menu.isShowing());

        clickRightHeader(wallet, "钱包");
        menu.findViewById(R.id.dialog_transaction).performClick();
        assertFalse(menu.isShowing());
        TransactionActivity records = startNext(wallet);
        PullToRefreshBase<?> list = records.findViewById(R.id.mygold_pullListview);
        waitForRows(list, 1);
        assertEquals("兑换", text(row(list, 0), R.id.item_type));
        // The redeem of 100 appears as an expense of type 兑换 with its amount negated.
        assertEquals("支出：-100", text(row(list, 0), R.id.item_remarks));

        clickRightHeader(wallet, "钱包");
        menu.findViewById(R.id.dialog_pay).performClick();
        PaymentManagementActivity payment = startNext(wallet);
        // Each payment-password button starts its own screen, which the test tells apart by its
        // title.
        payment.findViewById(R.id.modify_Payment_pwd).performClick();
        assertTrue(shows(startNext(payment), "修改支付密码"));
        payment.findViewById(R.id.forget_Payment_pwd).performClick();
        assertTrue(shows(startNext(payment), "忘记支付密码"));
    }

    /** Opens 红包 in the wallet and taps the sheet's button; answers the list it opens. */
    private static ReceiveRedActivity redList(int button) throws Exception {
        WalletActivity wallet = start(WalletActivity.class);
        wallet.findViewById(R.id.wallet_red).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        // In the tests below, cashaprize_cancel leads to the sent list and cashaprize_enter to the
        // received list.
        sheet.findViewById(button).performClick();
        assertFalse(sheet.isShowing());
        return startNext(wallet);
    }

    private static void send(String from, String to, int money) throws Exception {
        // Posts a packet of whole yuan straight to the test server, with no screen involved.
        post("chat/sendPacket", "user_phone=" + from + "&phone=" + to + "&money=" + money);
    }

    @Test
    public void sentPacketsListWithTotalsAndPages() throws Exception {
        String friend = newPhone();
        registerUser(friend, "123456", null);
        String phone = newPhone();
        registerAndLogin(phone);
        // 21 packets of 1 to 21 yuan give totals of 21 packets and 1+2+…+21 = 231 yuan, one packet
        // more than the 20-row first page holds.
        for (int i = 1; i <= 21; i++) {
            send(phone, friend, i);
        }
        ReceiveRedActivity sent = redList(R.id.cashaprize_cancel);
        assertTrue(shows(sent, "发出的红包"));
        PullToRefreshBase<?> list = sent.findViewById(R.id.receivered_Listview);
        waitForRows(list, 20);
        View screen = sent.getWindow().getDecorView();
        assertEquals("发出红包总数21个", text(screen, R.id.receivered_num));
        assertEquals("231元", text(screen, R.id.receivered_Money));
        // The first row is the last packet sent, 21 yuan, with none of its one share opened yet.
        assertEquals("个人红包", text(row(list, 0), R.id.item_receivered_title));
        assertEquals("21元", text(row(list, 0), R.id.item_receivered_money));
        assertEquals("0/1个", text(row(list, 0), R.id.item_receivered_num));

        // a failed page is asked for again; a failed reload keeps the list and stops its spinner
        offline(() -> pull(list, false));
        // pull(list, false) asks for the next page, and after the failed try the same page is
        // asked for again and brings the 21st row. pull(list, true) reloads: after a failed reload
        // the list is still shown, and a working reload resets it to the first 20 rows.
        waitForPullDone(list);
        pull(list, false);
        waitForRows(list, 21);
        offline(() -> pull(list, true));
        waitForPullDone(list);
        assertTrue(list.isShown());
        pull(list, true);
        waitForRows(list, 20);
    }

    @Test
    public void receivedPacketsShowHeaderAloneThenTotals() throws Exception {
        String friend = newPhone();
        registerUser(friend, "123456", null);
        String phone = newPhone();
        registerAndLogin(phone);
        ReceiveRedActivity received = redList(R.id.cashaprize_enter);
        assertTrue(shows(received, "收到的红包"));
        final PullToRefreshBase<?> list = received.findViewById(R.id.receivered_Listview);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // An adapter on the inner list shows that the first load has answered, so the zero
                // rows checked next mean an empty list, not one still loading.
                return inner(list).getAdapter() != null;
            }
        });
        assertEquals(0, rows(list));
        // Even with no rows, the header with the totals stays visible.
        assertTrue(received.findViewById(R.id.receivered_red).isShown());
        offline(() -> pull(list, true));
        waitForPullDone(list);

        // The friend sends 5 and 7 yuan and the user opens, on the server, each packet addressed
        // to them, so the reload finds two received packets totalling 12 yuan.
        send(friend, phone, 5);
        send(friend, phone, 7);
        for (Packet p : server().packets()) {
            if (p.receiverPhone.equals(phone)) {
                post("chat/openPacket", "user_phone=" + phone + "&packet_id=" + p.id);
            }
        }
        pull(list, true);
        waitForRows(list, 2);
        View screen = received.getWindow().getDecorView();
        assertEquals("2", text(screen, R.id.received_Num));
        assertEquals("12元", text(screen, R.id.receivered_Money));
        // The newer packet, 7 yuan, comes first.
        assertEquals(friend, text(row(list, 0), R.id.item_redName));
        assertEquals("7元", text(row(list, 0), R.id.item_receivered_money));
    }

    @Test
    public void redFormsMirrorAmountAndHeaderOpensReceivedList() throws Exception {
        registerAndLogin(newPhone());
        RedActivity red = start(RedActivity.class);
        red.findViewById(R.id.red_ordinary).performClick();
        OrdinaryActivity ordinary = startNext(red);
        assertTrue(shows(ordinary, "普通红包"));
        assertFalse(ordinary.findViewById(R.id.ordinay_fight).isShown());
        ((EditText) ordinary.findViewById(R.id.ed_element)).setText("12");
        assertEquals("￥12.00", text(ordinary.getWindow().getDecorView(), R.id.tv_ordinary_money));

        red.findViewById(R.id.red_luck).performClick();
        OrdinaryActivity luck = startNext(red);
        assertTrue(shows(luck, "拼手气红包"));
        // The luck form is the same OrdinaryActivity and differs only by showing ordinay_fight.
        assertTrue(luck.findViewById(R.id.ordinay_fight).isShown());

        // The 红包 header's right button opens the received list.
        clickRightHeader(red, "红包");
        ReceiveRedActivity received = startNext(red);
        assertNotNull(findText(received.getWindow().getDecorView(), "收到的红包"));
    }
}
