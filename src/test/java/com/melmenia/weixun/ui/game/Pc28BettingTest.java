/*
 * Robolectric tests of the three 28 betting screens, which use the same view ids and map to the
 * server's game codes 32, 33 and 34. The helpers chain together. openGame logs a new user in, uses
 * freshPeriod to move the server onto a new period with a given length and lock time, starts the
 * screen and waits for its countdown text. waitTicking advances the main looper by the real
 * elapsed time so the screen's one-second countdown runs. freshPeriod changes the server's shared
 * periodSeconds and lockSeconds, and restoreSettings puts back the values read when the instance
 * was built.
 */
package com.melmenia.weixun.ui.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.melmenia.aextreme.afinal.utils.ACache;
import com.melmenia.weixun.AppTestBase;
import com.melmenia.weixun.R;
import com.melmenia.weixun.server.Model.Period;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class Pc28BettingTest extends AppTestBase {

    private final int periodSeconds = server().periodSeconds, lockSeconds = server().lockSeconds;

    @After
    public void restoreSettings() {
        server().periodSeconds = periodSeconds;
        server().lockSeconds = lockSeconds;
    }

    /** Ends game g's open period (a 1-s period is due within a second), so a new one of the given length starts. */
    public static String freshPeriod(String g, int seconds, int lock) {
        String open = server().currentPeriod(g).id;
        server().periodSeconds = 1;
        server().lockSeconds = 0;
        // A changed id shows that the open period was replaced.
        waitUntil(() -> !server().currentPeriod(g).id.equals(open));
        server().periodSeconds = seconds;
        server().lockSeconds = lock;
        // Answers the period current once the requested length and lock are set again.
        return server().currentPeriod(g).id;
    }

    /** waitUntil, with the looper's clock kept in step with the real one (the 1-s countdown ticks). */
    static void waitTicking(Callable<Boolean> condition) {
        // A one-element array, so the lambda can record the time up to which it last advanced the
        // clock.
        long[] last = {System.currentTimeMillis()};
        waitUntil(() -> {
            long now = System.currentTimeMillis();
            // Runs exactly the real time since the last check: 250 ms of real waiting runs 250 ms
            // of queued countdown posts.
            shadowOf(Looper.getMainLooper()).idleFor(now - last[0], TimeUnit.MILLISECONDS);
            last[0] = now;
            return condition.call();
        });
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Logs a new user in and opens the game's screen on a period just begun; waits for its home page. */
    static <A extends Activity> A openGame(Class<A> cls, String g, int seconds, int lock) throws Exception {
        registerAndLogin(newPhone());
        freshPeriod(g, seconds, lock);
        A game = start(cls);
        // This text appears alongside the countdown while bets are open, so seeing it means the
        // home page is up and the period is live.
        waitUntil(() -> text(game, R.id.home_Time_Context).equals("后秒停止下注！"));
        return game;
    }

    private static void click(Activity game, int id) {
        game.findViewById(id).performClick();
    }

    /**
     * Clicks with a null view, using the position as the item id too.
     */
    private static void pickCell(Activity game, int gridId, int position) {
        ((GridView) game.findViewById(gridId)).performItemClick(null, position, position);
    }

    /**
     * Builds a fresh cell from the adapter, so the stake read reflects the adapter's data rather
     * than whatever view is on screen.
     */
    private static String stake(Activity game, int position) {
        GridView combos = game.findViewById(R.id.pc28home_myGridView);
        View cell = combos.getAdapter().getView(position, null, combos);
        return ((TextView) cell.findViewById(R.id.pc28_home_money)).getText().toString();
    }

    /** Home page, stakes by chip on 大, 小 and the number 7, the bet, the balance and this period's bets. */
    private void betIn(Class<? extends Activity> cls, String g) throws Exception {
        // A 600-second period with a 30-second lock cannot close during the test, which is why the
        // countdown must read above 500.
        Activity game = openGame(cls, g, 600, 30);
        String phone = ACache.get(game).getAsString("user_name");
        long gold = server().findUser(phone).gold;
        Period cur = server().currentPeriod(g);
        List<Period> drawn = server().drawnPeriods(g);
        // The last drawn period is the one the header shows as the past result.
        Period last = drawn.get(drawn.size() - 1);
        assertEquals(cur.id, text(game, R.id.home_Current));
        assertTrue(Integer.parseInt(text(game, R.id.home_Time)) > 500);
        assertEquals("第 " + last.id + "期", text(game, R.id.home_PastNumber));
        assertEquals("" + last.a, text(game, R.id.home_Globe1));
        assertEquals("" + last.sum(), text(game, R.id.home_Globe4));

        click(game, R.id.iv_28home_1000);                      // 大 is the cell chosen first
        pickCell(game, R.id.pc28home_myGridView, 1);
        click(game, R.id.iv_28home_100);                       // 小
        click(game, R.id.Single_Point);
        pickCell(game, R.id.pc28home_Betting, 7);
        click(game, R.id.iv_28home_500);                       // the number 7, twice
        click(game, R.id.iv_28home_500);
        // The stakes add up as 1000 + 100 + 2 × 500 = 2100. The balance preview prints a double,
        // so a balance of 10000 shows as 7900.0.
        assertEquals("1000", stake(game, 0));
        assertEquals("100", stake(game, 1));
        assertEquals("合计：2100币", text(game, R.id.tv_TotalAmount));
        assertEquals("当前余额：" + (double) (gold - 2100), text(game, R.id.home_balance));

        click(game, R.id.tv_BetImmediately);
        waitForToast("投注成功！");
        assertEquals(gold - 2100, server().findUser(phone).gold);
        // Index 2 requires at least three stored bets, one for each chosen cell, all in the
        // current period.
        assertEquals(cur.id, server().bets(phone).get(2).period);
        // The period summary lists 大 and 小 but not the number bet, while the list shows all three
        // bets.
        waitUntil(() -> text(game, R.id.textView6).equals("本期已投注：大：1000，小：100") && ((ListView) game.findViewById(R.id.pc_28home_myListView)).getCount() == 3);
        // A successful bet clears the pending stakes.
        assertEquals("合计：0币", text(game, R.id.tv_TotalAmount));
        // The balance must still show the debited amount after the countdown has run on.
        waitTicking(() -> text(game, R.id.home_balance).equals("当前余额：" + (double) (gold - 2100)));
    }

    @Test
    public void betInPc28() throws Exception {
        betIn(PC28Activity.class, "32");
    }

    @Test
    public void betInCanada28() throws Exception {
        betIn(Canada28Activity.class, "33");
    }

    @Test
    public void betInSingapore28() throws Exception {
        betIn(Singapore28Activity.class, "34");
    }

    @Test
    public void combinationCapCountsOnlyStakesKeptSinceTheReset() throws Exception {
        Activity game = openGame(PC28Activity.class, "32", 600, 30);
        pickCell(game, R.id.pc28home_myGridView, 5);            // 大单
        click(game, R.id.iv_28home_10000);
        click(game, R.id.iv_28home_10000);
        click(game, R.id.iv_28home_5000);
        // 10000 + 10000 + 5000 = 25000 so far. Another 10000 would reach 35000 and is refused.
        click(game, R.id.iv_28home_10000);                      // 35000: refused
        waitForToast("组合下注不能超过三万");
        click(game, R.id.iv_28home_5000);                       // 30000: within the cap
        // 25000 + 5000 = 30000, which equals the cap and is accepted.
        assertEquals("30000", stake(game, 5));
        // game_empty clears the stakes, and the cap then counts only what is added afterwards.
        click(game, R.id.game_empty);
        click(game, R.id.iv_28home_5000);                       // a new round starts from 0
        assertEquals("5000", stake(game, 5));
        assertEquals("合计：5000币", text(game, R.id.tv_TotalAmount));
    }

    @Test
    public void leavingTheGameEndsItsListTimer() throws Exception {
        registerAndLogin(newPhone());
        // A snapshot of the live threads, so only threads created by the screen are counted.
        Set<Thread> before = Thread.getAllStackTraces().keySet();
        // Built through a controller with an explicit component, so the activity can later be
        // paused, stopped and destroyed.
        ActivityController<PC28Activity> screen = Robolectric.buildActivity(PC28Activity.class,
                new Intent().setClassName("com.melmenia.weixun", PC28Activity.class.getName())).setup();
        waitUntil(() -> text(screen.get(), R.id.home_Time_Context).equals("后秒停止下注！"));
        List<Thread> timers = new ArrayList<>();
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            // java.util.Timer names its threads Timer-<n>, which is how the list timer is found.
            if (!before.contains(t) && t.getName().startsWith("Timer-")) {
                timers.add(t);
            }
        }
        // Opening the screen must create exactly one new timer thread.
        assertEquals(1, timers.size());
        screen.pause().stop().destroy();
        // Destroying the activity must cancel the timer so its thread ends.
        waitUntil(() -> !timers.get(0).isAlive());
    }

    @Test
    public void betAfterClosingIsRefused() throws Exception {
        Activity game = openGame(PC28Activity.class, "32", 600, 30);
        String phone = ACache.get(game).getAsString("user_name");
        long gold = server().findUser(phone).gold;
        click(game, R.id.iv_28home_100);
        // The screen still shows the earlier period, which the server has already ended.
        freshPeriod("32", 600, 30);                              // the shown period is over at the stand-in
        click(game, R.id.tv_BetImmediately);
        waitForToast("本期已封盘，请等待下一期！");
        // The refused bet leaves both the balance and the pending 100 untouched.
        assertEquals(gold, server().findUser(phone).gold);
        assertEquals("合计：100币", text(game, R.id.tv_TotalAmount));
    }

    @Test
    public void betAboveTheBalanceIsRefused() throws Exception {
        Activity game = openGame(Canada28Activity.class, "33", 600, 30);
        String phone = ACache.get(game).getAsString("user_name");
        long gold = server().findUser(phone).gold;
        // Adds gold / 10000 + 1 chips of 10000, which is always more than the balance: a balance
        // of 25000 takes 3 taps, for 30000.
        for (int i = 0; i <= gold / 10000; i++) {
            click(game, R.id.iv_28home_10000);
        }
        click(game, R.id.tv_BetImmediately);
        waitForToast("金币不足！");
        assertEquals(gold, server().findUser(phone).gold);
        // No bet at all may be stored.
        assertEquals(0, server().bets(phone).size());
    }

    @Test
    public void drawShowsTheResultAndPaysTheWin() throws Exception {
        // A 16-second period with a 4-second lock, so the draw comes within the test's wait.
        Activity game = openGame(Singapore28Activity.class, "34", 16, 4);
        String phone = ACache.get(game).getAsString("user_name");
        long gold = server().findUser(phone).gold;
        String period = text(game, R.id.home_Current);
        click(game, R.id.iv_28home_1000);                       // 1000 on 大
        pickCell(game, R.id.pc28home_myGridView, 1);
        // Sums of 14 or more count as 大 and smaller sums as 小, so exactly one of the two bets
        // wins.
        click(game, R.id.iv_28home_100);                        // 100 on 小: one of them wins
        click(game, R.id.tv_BetImmediately);
        waitForToast("投注成功！");

        // First the screen switches to the draw countdown. Then the past-number line moves to this
        // period.
        waitTicking(() -> text(game, R.id.home_Time_Context).equals("后秒开奖！"));
        waitTicking(() -> text(game, R.id.home_PastNumber).equals("第 " + period + "期"));
        List<Period> drawn = server().drawnPeriods("34");
        Period p = drawn.get(drawn.size() - 1);
        assertEquals(period, p.id);
        assertEquals("" + p.sum(), text(game, R.id.home_Globe4));
        assertTrue(text(game, R.id.home_Globe5).startsWith(p.sum() >= 14 ? "大" : "小"));
        TextView label = game.findViewById(R.id.home_Globe5);   // gets all the width it asks for on a 320dp-wide screen
        int given = label.getWidth();
        // Measuring with no limit gives the width the label wants, and equality means it was not
        // cut off.
        label.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        assertEquals(label.getMeasuredWidth(), given);
        // 1100 is staked and the winning bet pays double. With a balance of 10000 and a sum of 15:
        // 10000 − 1100 + 2000 = 10900.
        long expected = gold - 1100 + (p.sum() >= 14 ? 2000 : 200);
        assertEquals(expected, server().findUser(phone).gold);
        // The cached gold string must catch up with the server's figure.
        waitTicking(() -> ("" + expected).equals(ACache.get(game).getAsString("user_gold_num")));
    }
}
