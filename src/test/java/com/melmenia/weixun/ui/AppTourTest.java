package com.melmenia.weixun.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.melmenia.aextreme.afinal.pulltorefresh.PullToRefreshListView;
import com.melmenia.weixun.R;
import com.melmenia.weixun.ui.circleoffriends.CircleOfFriendsDetailsActivity;
import com.melmenia.weixun.ui.circleoffriends.CircleOfFriendsDetailsListActivity;
import com.melmenia.weixun.ui.circleoffriends.CircleOfFriendsDetailsViewPagerActivity;
import com.melmenia.weixun.ui.circleoffriends.MomentsPublishActivity;
import com.melmenia.weixun.ui.circleoffriends.MomentsTestBase;
import com.melmenia.weixun.ui.fragment.ChatFragment;
import com.melmenia.weixun.ui.fragment.CircleOfFriendsFragment;
import com.melmenia.weixun.ui.fragment.GameFragment;
import com.melmenia.weixun.ui.fragment.MinFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.robolectric.Shadows.shadowOf;

/** The whole app from its start, by taps alone: splash, login, the four tabs, moments and album. */
@RunWith(RobolectricTestRunner.class)
public class AppTourTest extends MomentsTestBase {

    @Test
    public void fromSplashThroughTheTabs() throws Exception {
        String phone = newPhone();
        registerUser(phone, "123456", null);
        addPhotos(1);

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
        for (int i = 0; i < tabs.length; i++) {
            main.findViewById(tabs[i]).performClick();
            final Fragment tab = main.getSupportFragmentManager().findFragmentByTag("tab" + i);
            waitUntil(() -> tab != null && tab.isVisible());
            assertEquals(fragments[i], tab.getClass());
        }

        // moments: the camera opens publishing, whose add tile opens the picker; the post is in the feed
        main.findViewById(R.id.main_tab_circle).performClick();
        View moments = main.getSupportFragmentManager().findFragmentByTag("tab1").getView();
        ViewGroup header = (ViewGroup) ((ViewGroup) moments).getChildAt(0);
        header.getChildAt(2).performClick();
        MomentsPublishActivity publish = startNext(main);
        ((EditText) publish.findViewById(R.id.et_content)).setText("第一次发");
        MomentsTestBase.tapItem((AdapterView<?>) publish.findViewById(R.id.publish_gridview), 0);
        pickImages(publish, 1);
        publish.findViewById(R.id.btn_send).performClick();
        waitUntil(publish::isFinishing);
        shadowOf(main).receiveResult(publish.getIntent(), 1, null);
        ListView feed = ((PullToRefreshListView) moments.findViewById(R.id.pull_refresh_list)).getRefreshListView();
        waitUntil(() -> rowOf(feed, "第一次发") != null);

        // me tab: 朋友圈 opens the album, a post its details, an image the pager
        main.findViewById(R.id.main_tab_min).performClick();
        waitUntil(() -> main.findViewById(R.id.min_Friend) != null && main.findViewById(R.id.min_Friend).isShown());
        main.findViewById(R.id.min_Friend).performClick();
        CircleOfFriendsDetailsActivity album = startNext(main);
        ListView albumList = ((PullToRefreshListView) album.findViewById(R.id.friends_pullListview)).getRefreshListView();
        waitUntil(() -> rowOf(albumList, "第一次发") != null);
        tapItem(albumList, 2);
        CircleOfFriendsDetailsListActivity details = startNext(album);
        ImageView image = details.findViewById(R.id.soc_hader);
        waitUntil(() -> image.isShown() && image.hasOnClickListeners());
        image.performClick();
        CircleOfFriendsDetailsViewPagerActivity pager = startNext(details);
        assertTrue(pager.findViewById(R.id.convenientBanner).isShown());
    }
}
