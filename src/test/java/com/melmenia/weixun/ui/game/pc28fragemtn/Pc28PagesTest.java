/*
 * Tests the record, statistics, help and trend pages of the three 28 games under Robolectric,
 * against the test server reached through server() and ComantUtils.apiHttpUrl. betInNewPeriod
 * places bets over HTTP after closing the open period, so each call leaves one more period holding
 * a 300 stake. Each test opens a page by clicking a tab view on the game activity. It then moves
 * the main looper forward with idleFor and polls with waitUntil, since the lists fill from
 * asynchronous requests. Pull-to-refresh is driven by synthetic touch events, and failedPullDown
 * repeats a pull under offline() to check that the rows survive.
 */
package com.melmenia.weixun.ui.game.pc28fragemtn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.melmenia.aextreme.afinal.pulltorefresh.PullToRefreshListView;
import com.melmenia.aextreme.afinal.utils.ACache;
import com.melmenia.weixun.AppTestBase;
import com.melmenia.weixun.R;
import com.melmenia.weixun.common.ComantUtils;
import com.melmenia.weixun.server.Model.Period;
import com.melmenia.weixun.ui.game.Canada28Activity;
import com.melmenia.weixun.ui.game.PC28Activity;
import com.melmenia.weixun.ui.game.Pc28BettingTest;
import com.melmenia.weixun.ui.game.Pc28RecordDetailsActivity;
import com.melmenia.weixun.ui.game.Singapore28Activity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Scanner;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class Pc28PagesTest extends AppTestBase {

    /**
     * Read when the test instance is built, before the test body runs, and JUnit builds one
     * instance per test method, so these are the server's settings from before this test.
     */
    private final int periodSeconds = server().periodSeconds, lockSeconds = server().lockSeconds;

    @After
    public void restoreSettings() {
        // Put back after each test so a later test starts with the same period and lock lengths,
        // whatever this test or its helpers changed.
        server().periodSeconds = periodSeconds;
        server().lockSeconds = lockSeconds;
    }

    /** Ends game g's open period, then bets 100 on 大 and 200 on 7 in the new one, as game/betrecord takes it. */
    private static String betInNewPeriod(String userId, String g) throws Exception {
        // The returned id is the period the bet is placed in; it is also the id the record list
        // shows for that row.
        String id = Pc28BettingTest.freshPeriod(g, 600, 30);
        // The bet list travels as one form field, so the JSON is URL-encoded. The two entries, 100
        // and 200, add up to the money=300 sent with them.
        String betting = URLEncoder.encode("[{\"type\":\"101\",\"money\":\"100\"},{\"type\":\"7\",\"money\":\"200\"}]", "UTF-8");
        HttpURLConnection c = (HttpURLConnection) new URL(ComantUtils.apiHttpUrl + "game/betrecord").openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
        c.getOutputStream().write(("user_id=" + userId + "&game_type=" + g + "&periods=" + id + "&money=300&betting="
                + betting).getBytes("UTF-8"));
        // With the delimiter \A the whole response body is read as a single token.
        String answer = new Scanner(c.getInputStream(), "UTF-8").useDelimiter("\\A").next();
        // The response text becomes the failure message, so a refused bet shows the server's
        // reason.
        assertTrue(answer, answer.contains("\"status\":1"));
        return id;
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    private static ListView list(Activity a, int ptrId) {
        // Counts and rows are read from the ListView inside the pull-to-refresh wrapper, not from
        // the wrapper itself.
        return ((PullToRefreshListView) a.findViewById(ptrId)).getRefreshListView();
    }

    private static void waitForCount(ListView list, int count) {
        // The adapter stays null until the first answer arrives. In the tests the count includes
        // two header rows, so n periods give n + 2.
        waitUntil(() -> list.getAdapter() != null && list.getCount() == count);
    }

    private static View row(ListView list, int position) {
        // Passing null as the convertView builds a fresh row, so rows that are off screen can be
        // read too.
        return list.getAdapter().getView(position, null, list);
    }

    private static String userId() {
        // The login helpers leave the user id in ACache, and it is read back from there.
        return ACache.get(RuntimeEnvironment.getApplication()).getAsString("user_id");
    }

    /** Drags the pull-to-refresh list by dy (down > 0, up < 0) and lets go. */
    private static void pull(View ptr, int dy) {
        long t = SystemClock.uptimeMillis();
        // A downward pull starts 5 px below the top edge and an upward pull starts 5 px above the
        // bottom. For example, with a height of 800 and dy -400, y is 795: the moves go to 755 and
        // then 395, and the release is at 395.
        float x = ptr.getWidth() / 2f, y = dy > 0 ? 5 : ptr.getHeight() - 5;
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        float[] ys = {y, y + dy / 10f, y + dy, y + dy};
        for (int i = 0; i < actions.length; i++) {
            // Every event shares the down time t, and the event times step by 50 ms, so the view
            // reads the four events as one gesture.
            MotionEvent e = MotionEvent.obtain(t, t + i * 50, actions[i], x, ys[i], 0);
            ptr.dispatchTouchEvent(e);
            e.recycle();
        }
    }

    /** Pulls the list down while the backend can't be reached; the rows stay and the spinner closes. */
    private static void failedPullDown(Activity a, int ptrId, int count) {
        ListView list = list(a, ptrId);
        // A downward pull only starts a refresh when the list is at its top, so scroll there first
        // and let the layout settle.
        list.setSelection(0);
        idleFor(100);
        // Only the gesture runs offline, so the refresh request it starts is the one that fails.
        offline(() -> pull(a.findViewById(ptrId), 400));
        // The spinner must show right after the gesture, which proves that the pull did start a
        // refresh before the failure.
        assertTrue(refreshing(a.findViewById(ptrId)));
        waitUntil(() -> !refreshing(a.findViewById(ptrId)));
        idleFor(100);
        // After the failure the row count must be unchanged and the list still visible, so a
        // failed load does not clear the list or hide it.
        assertEquals(count, list.getCount());
        assertEquals(View.VISIBLE, a.findViewById(ptrId).getVisibility());
    }

    private static void idleFor(long millis) {
        // Moves Robolectric's main-looper clock forward by millis and runs every task that falls
        // due.
        shadowOf(Looper.getMainLooper()).idleFor(millis, TimeUnit.MILLISECONDS);
    }

    @Test
    public void recordShowsPeriodsReloadsPagesAndOpensDetails() throws Exception {
        registerAndLogin(newPhone());
        String userId = userId();
        // The first bet's period is kept because, after the later pages load, it is the oldest
        // row.
        String first = betInNewPeriod(userId, "32");
        for (int i = 0; i < 10; i++) {
            betInNewPeriod(userId, "32");
        }
        PC28Activity game = start(PC28Activity.class);
        game.findViewById(R.id.pc28_tvRecord).performClick();
        // Gives the record page time to be shown and to send its first request.
        idleFor(1000);
        ListView list = list(game, R.id.record_PullToRefreshListView);
        // Eleven periods hold bets but the first page shows ten rows, plus the two header rows.
        waitForCount(list, 2 + 10);
        // newest first: the open period is being drawn, the one before is drawn
        assertEquals("奖", text(row(list, 2), R.id.item_Record_Result5));
        List<Period> drawn = server().drawnPeriods("32");
        // The newest drawn period is the one before the still-open period, so it appears as row 3.
        Period p = drawn.get(drawn.size() - 1);
        View row = row(list, 3);
        assertEquals(p.id, text(row, R.id.item_Record_Series));
        assertEquals("300", text(row, R.id.item_record_bettingNumber));
        // The sum decides both labels. For example, a sum of 13 gives 单 because it is odd, and 小
        // because it is below 14.
        assertEquals("" + p.sum(), text(row, R.id.item_Record_Result1));
        assertEquals(p.sum() % 2 == 1 ? "单" : "双", text(row, R.id.item_Record_Result2));
        assertEquals(p.sum() >= 14 ? "大" : "小", text(row, R.id.item_Record_Result3));
        assertEquals("10", text(game.getWindow().getDecorView(), R.id.record_PartakeNum));

        // pulling down reloads page 0, now with a newer period
        String newest = betInNewPeriod(userId, "32");
        View ptr = game.findViewById(R.id.record_PullToRefreshListView);
        pull(ptr, 400);
        waitUntil(() -> list.getCount() == 12 && newest.equals(text(row(list, 2), R.id.item_Record_Series)));
        assertEquals("11", text(game.getWindow().getDecorView(), R.id.record_PartakeNum));

        // pulling up at the bottom adds page 1: the two oldest periods
        list.setSelection(list.getCount() - 1);
        idleFor(100);
        pull(ptr, -400);
        // Page 1 adds the two remaining periods. The 2 headers and 12 periods fill positions 0 to
        // 13, so the oldest, first bet sits at 13.
        waitForCount(list, 2 + 12);
        assertEquals(first, text(row(list, 13), R.id.item_Record_Series));
        // Every loaded page, 14 rows in all, must survive the offline refresh.
        failedPullDown(game, R.id.record_PullToRefreshListView, 2 + 12);

        // tapping a drawn period opens its bets: 大 at odds 2, the number 7 at odds 13
        list.performItemClick(null, 3, 3);
        // startNext returns the activity that the item click launched.
        Pc28RecordDetailsActivity details = startNext(game);
        ListView bets = details.findViewById(R.id.recordDetails_ListView);
        assertEquals(2, bets.getCount());
        String[][] shown = {{"大", "2", "100"}, {"7", "13", "200"}};
        for (int i = 0; i < 2; i++) {
            View bet = row(bets, i);
            assertEquals(shown[i][0], text(bet, R.id.record_Details_number));
            assertEquals(shown[i][1], text(bet, R.id.record_Details_odds));
            assertEquals(shown[i][2], text(bet, R.id.record_Details_bettingAmount));
        }
        // the striped even row, reused for the odd one while scrolling, is white again
        View reused = bets.getAdapter().getView(1, row(bets, 0), bets);
        assertEquals(Color.WHITE, ((ColorDrawable) reused.findViewById(R.id.recordDetails_Linear).getBackground()).getColor());
    }

    @Test
    public void statisticsShowTodaysStakesPerGame() throws Exception {
        registerAndLogin(newPhone());
        betInNewPeriod(userId(), "33");
        Canada28Activity game = start(Canada28Activity.class);
        game.findViewById(R.id.canada28_tvStatistics).performClick();
        idleFor(1000);
        ListView list = list(game, R.id.statistics_PullToRefreshListView);
        // More than two entries means that at least one day row has come in after the two headers.
        waitUntil(() -> list.getAdapter() != null && list.getCount() > 2);
        View today = row(list, 2);
        // The first day row must be today, formatted in the default time zone.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date()), text(today, R.id.statics_Time));
        long sum = 0;
        for (int id : new int[]{R.id.statics_pc28, R.id.statics_cannada_28, R.id.statics_singjiapo_28}) {
            sum += Long.parseLong(text(today, id));
        }
        // At least 300, the stake this user just placed in game 33; other bets that day can only
        // raise it.
        assertTrue(Long.parseLong(text(today, R.id.statics_cannada_28)) >= 300);
        // The total column must equal the sum of the three per-game columns read above.
        assertEquals(sum, Long.parseLong(text(today, R.id.statics_all)));
        failedPullDown(game, R.id.statistics_PullToRefreshListView, list.getCount());
    }

    @Test
    public void failedPullDownOnAnEmptyRecordKeepsItsList() throws Exception {
        registerAndLogin(newPhone());
        // The Singapore screen is opened through the same pc28_tvRecord id as the PC28 screen.
        Singapore28Activity game = start(Singapore28Activity.class);
        game.findViewById(R.id.pc28_tvRecord).performClick();
        idleFor(1000);
        // With no bets the list holds only the two header rows, which is the smallest case for a
        // failed pull.
        waitForCount(list(game, R.id.record_PullToRefreshListView), 2);   // no bets: the two header rows
        failedPullDown(game, R.id.record_PullToRefreshListView, 2);
    }

    @Test
    public void helpShowsTheRulesOfTheGame() throws Exception {
        registerAndLogin(newPhone());
        Singapore28Activity game = start(Singapore28Activity.class);
        game.findViewById(R.id.pc28_tvHelp).performClick();
        idleFor(1000);
        View root = game.getWindow().getDecorView();
        // The title names the game that opened the help page.
        assertEquals("新加坡28 玩法说明", text(root, R.id.pc28help_title));
        String help = game.getString(R.string.pc28help_context);
        // findText searches the whole window, so the rules text has to appear somewhere on screen.
        assertTrue(findText(root, help) != null);
        assertTrue(help.indexOf("下注项目") < help.indexOf("筹码"));   // the page adds a chip to the item chosen before it
    }

    @Test
    public void trendShowsTheGamesRecentDrawsAgainEachTimeItIsShown() throws Exception {
        registerAndLogin(newPhone());
        Canada28Activity game = start(Canada28Activity.class);
        game.findViewById(R.id.canada28_tvTrend).performClick();
        idleFor(1000);
        ListView list = game.findViewById(R.id.pc28trend_listView);
        // The trend list fills asynchronously, so wait for at least one row before reading any.
        waitUntil(() -> list.getCount() > 0);
        List<Period> drawn = server().drawnPeriods("33");
        // Row i is matched to drawn.get(size - 1 - i), newest first, for at most the first two
        // rows.
        for (int i = 0; i < Math.min(2, list.getCount()); i++) {
            Period p = drawn.get(drawn.size() - 1 - i);
            View row = row(list, i);
            assertEquals("" + p.sum(), text(row, R.id.item_trend_sum));
            // Both columns stay empty when their condition fails. For example, a sum of 13 shows
            // neither 大 nor 双.
            assertEquals(p.sum() >= 14 ? "大" : "", text(row, R.id.item_trend_big));
            assertEquals(p.sum() % 2 == 0 ? "双" : "", text(row, R.id.item_trend_even));
        }
        assertEquals(View.GONE, game.findViewById(R.id.pc28trend_empty).getVisibility());

        // Switching to the home tab and back lets the test check that the trend page reloads each
        // time it is shown.
        game.findViewById(R.id.canada28_tvHome).performClick();
        // This adds a newer draw, so the stale list no longer matches drawnPeriods.
        Pc28BettingTest.freshPeriod("33", 600, 30);   // a newer draw while the home page shows
        game.findViewById(R.id.canada28_tvTrend).performClick();
        // Polls until every shown row matches the newest draws in order, which holds only after
        // the page has fetched again.
        waitUntil(() -> {
            List<Period> now = server().drawnPeriods("33");
            for (int i = 0; i < list.getCount(); i++) {
                if (!text(row(list, i), R.id.item_trend_sum).equals("" + now.get(now.size() - 1 - i).sum())) {
                    return false;
                }
            }
            return true;
        });
    }
}
