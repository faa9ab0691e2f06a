package com.melmenia.weixun.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.melmenia.aextreme.afinal.pulltorefresh.PullToRefreshListView;
import com.melmenia.weixun.R;
import com.melmenia.weixun.ui.circleoffriends.CircleOfFriendsDetailsActivity;
import com.melmenia.weixun.ui.circleoffriends.CircleOfFriendsDetailsListActivity;
import com.melmenia.weixun.ui.circleoffriends.CircleOfFriendsDetailsViewPagerActivity;
import com.melmenia.weixun.ui.circleoffriends.MomentsTestBase;
import com.melmenia.weixun.ui.fragment.ChatFragment;
import com.melmenia.weixun.ui.fragment.CircleOfFriendsFragment;
import com.melmenia.weixun.ui.fragment.GameFragment;
import com.melmenia.weixun.ui.fragment.MinFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The whole app from its start, by taps alone: splash, login, the four tabs, the album and a post. */
@RunWith(RobolectricTestRunner.class)
public class AppTourTest extends MomentsTestBase {

    @Test
    public void fromSplashThroughTheTabs() throws Exception {
        String phone = newPhone();
        registerUser(phone, "123456", null);
        addPost(phone, "第一次发", upload());

        LodingActivity splash = start(LodingActivity.class);
        waitUntil(splash::isFinishing);
        LoginActivity login = startNext(splash);
        ((EditText) login.findViewById(R.id.login_PhoneNumber)).setText(phone);
        ((EditText) login.findViewById(R.id.login_Password)).setText("123456");
        login.findViewById(R.id.login_submit).performClick();
        waitUntil(login::isFinishing);
        MainActivity main = startNext(login);

        int[] tabs = {R.id.main_tab_chat, R.id.main_tab_circle, R.id.main_tab_game, R.id.main_tab_min};
        Class<?>[] fragments = {ChatFragment.class, CircleOfFriendsFragment.class, GameFragment.class, MinFragment.class};
        FragmentManager manager = main.getSupportFragmentManager();
        for (int i = 0; i < tabs.length; i++) {
            main.findViewById(tabs[i]).performClick();
            String tag = "tab" + i;
            waitUntil(() -> manager.findFragmentByTag(tag) != null && manager.findFragmentByTag(tag).isVisible());
            assertEquals(fragments[i], manager.findFragmentByTag(tag).getClass());
        }

        // the me tab's 朋友圈 opens the album, a post its details, its image the pager
        main.findViewById(R.id.min_Friend).performClick();
        CircleOfFriendsDetailsActivity album = startNext(main);
        ListView list = ((PullToRefreshListView) album.findViewById(R.id.friends_pullListview)).getRefreshListView();
        waitUntil(() -> rowOf(list, "第一次发") != null);
        tapItem(list, 2);
        CircleOfFriendsDetailsListActivity details = startNext(album);
        View image = details.findViewById(R.id.soc_hader);
        waitUntil(() -> image.isShown() && image.hasOnClickListeners());
        image.performClick();
        CircleOfFriendsDetailsViewPagerActivity pager = startNext(details);
        assertTrue(pager.findViewById(R.id.convenientBanner).isShown());
    }
}
