/*
 * Robolectric tests of the game tab on the main screen. Each test starts from openGameTab, which
 * registers and logs in a new user, taps the game tab and waits until the ranking list has rows.
 * One test raises the server's startingGold for a single registration and restores it in a finally
 * block. It then checks the scrolling notice text and that the ranking is sorted by gold with that
 * user on top. The other tests tap each lobby button and check the activity it starts, and check
 * the turntable page both in its WebView and over a plain HTTP connection.
 */
package com.melmenia.weixun.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.melmenia.weixun.AppTestBase;
import com.melmenia.weixun.R;
import com.melmenia.weixun.common.ComantUtils;
import com.melmenia.weixun.ui.MainActivity;
import com.melmenia.weixun.ui.game.Canada28Activity;
import com.melmenia.weixun.ui.game.CustomerActivity;
import com.melmenia.weixun.ui.game.PC28Activity;
import com.melmenia.weixun.ui.game.Singapore28Activity;
import com.melmenia.weixun.ui.game.TurntableActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

@RunWith(RobolectricTestRunner.class)
public class GameLobbyTest extends AppTestBase {

    /** Logs a new user in and opens the game tab; answers the main screen. */
    private MainActivity openGameTab(String phone) throws Exception {
        MainActivity main = registerAndLogin(phone);
        main.findViewById(R.id.main_tab_game).performClick();
        // The list fills asynchronously. Requiring getCount() > 0, and not just an adapter, means
        // callers read real rows.
        waitUntil(() -> {
            ListView list = main.findViewById(R.id.game_myListView);
            return list != null && list.getAdapter() != null && list.getCount() > 0;
        });
        return main;
    }

    @Test
    public void gameTabShowsNoticesAndRichestFirst() throws Exception {
        // startingGold is shared server state. The finally block puts it back even if registration
        // throws, so only this one user gets the raised amount.
        long gold = server().startingGold;
        String rich = newPhone();
        server().startingGold = 900000000L;
        try {
            registerUser(rich, "123456", null);
        } finally {
            server().startingGold = gold;
        }
        // The viewer is a second, ordinary user, so the top row comes from the ranking and not
        // from the logged-in account.
        MainActivity main = openGameTab(newPhone());
        waitUntil(() -> ((TextView) main.findViewById(R.id.textView2)).getText().length() > 0);
        String lamp = ((TextView) main.findViewById(R.id.textView2)).getText().toString();
        assertTrue(lamp, lamp.contains("    欢迎来到微讯游戏大厅，祝您游戏愉快！"));
        assertTrue(lamp, lamp.contains("理性投注，适度娱乐。"));

        ListView list = main.findViewById(R.id.game_myListView);
        // Starting at Long.MAX_VALUE lets the first row pass. After that, each row must be no
        // larger than the one before: 900000000 then 1000 passes, but 1000 then 2000 fails.
        long previous = Long.MAX_VALUE;
        for (int i = 0; i < list.getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            // Cutting off the 金币： prefix leaves the number. A row in any other format makes
            // parseLong throw.
            long value = Long.parseLong(text(row, R.id.item_game_money).substring("金币：".length()));
            assertTrue(value <= previous);
            previous = value;
        }
        View top = list.getAdapter().getView(0, null, list);
        assertEquals(rich, text(top, R.id.item_game_name));
        // Compares against the server's stored balance rather than the 900000000 set above, so the
        // row must show whatever the server holds now.
        assertEquals("金币：" + server().findUser(rich).gold, text(top, R.id.item_game_money));
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void lobbyButtonsOpenTheirScreens() throws Exception {
        MainActivity main = openGameTab(newPhone());
        // buttons and screens are paired by index: tapping button i must start screens[i].
        int[] buttons = {R.id.game_customer, R.id.game_pc28, R.id.canada28, R.id.game_singapore28};
        Class<?>[] screens = {CustomerActivity.class, PC28Activity.class, Canada28Activity.class,
                Singapore28Activity.class};
        for (int i = 0; i < buttons.length; i++) {
            main.findViewById(buttons[i]).performClick();
            // peekNextStartedActivity leaves the intent queued, so startNext can still launch it
            // below.
            Intent next = shadowOf(main).peekNextStartedActivity();
            assertEquals(screens[i].getName(), next.getComponent().getClassName());
            Activity screen = startNext(main);
            assertTrue(screen.getWindow().getDecorView().isShown());
            // Only the customer screen, at index 0, is also checked for its account text.
            if (i == 0) {
                assertNotNull(findText(screen.getWindow().getDecorView(), screen.getString(R.string.customer_account)));
            }
        }
    }

    @Test
    public void turntableLoadsItsPageAndRefreshReloads() throws Exception {
        MainActivity main = openGameTab(newPhone());
        main.findViewById(R.id.game_turntable).performClick();
        TurntableActivity turntable = startNext(main);
        WebView web = turntable.findViewById(R.id.turntable_MyWebView);
        // Under Robolectric the WebView only records the URL it was given. The page itself is
        // fetched directly below.
        String url = shadowOf(web).getLastLoadedUrl();
        assertEquals(ComantUtils.apiHttpUrl + "game/turntable", url);
        HttpURLConnection page = (HttpURLConnection) new URL(url).openConnection();
        assertEquals(200, page.getResponseCode());
        assertTrue(page.getContentType().startsWith("text/html"));
        // With \A as the delimiter, next() returns the whole body as a single token.
        assertTrue(new Scanner(page.getInputStream(), "UTF-8").useDelimiter("\\A").next().contains("大转盘"));

        // onRightClick must lead to exactly one reload, as counted by the WebView shadow.
        turntable.onRightClick();
        assertEquals(1, shadowOf(web).getReloadInvocations());
    }
}
