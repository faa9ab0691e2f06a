/*
 * Robolectric tests of the moments tab and the me tab of MainActivity. The fields hold the test
 * user's phone and, once openFeed has run, the main screen, the pull-to-refresh widget and its
 * inner ListView. row, popup and the tests all read list, so openFeed must run before them. Posts,
 * likes and comments are created through server calls. The tests then check order, paging,
 * visibility and what each tap starts, cross-checking the results against chat/circleList and
 * chat/circleById.
 */
package com.melmenia.weixun.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.melmenia.aextreme.afinal.pulltorefresh.PullToRefreshListView;
import com.melmenia.aextreme.afinal.utils.ACache;
import com.melmenia.weixun.R;
import com.melmenia.weixun.ui.MainActivity;
import com.melmenia.weixun.ui.circleoffriends.CircleOfFriendsDetailsActivity;
import com.melmenia.weixun.ui.circleoffriends.CircleOfFriendsDetailsViewPagerActivity;
import com.melmenia.weixun.ui.circleoffriends.MomentsPublishActivity;
import com.melmenia.weixun.ui.circleoffriends.MomentsTestBase;
import com.melmenia.weixun.ui.min.CashAPrizeActivity;
import com.melmenia.weixun.ui.min.ExtensionActivity;
import com.melmenia.weixun.ui.min.MyGoldActivity;
import com.melmenia.weixun.ui.min.OfflineActivity;
import com.melmenia.weixun.ui.min.PersonalInformationActivity;
import com.melmenia.weixun.ui.min.SettingActivity;
import com.melmenia.weixun.ui.min.ShareActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

/** The moments tab and the me tab of the running app; a tall screen keeps several posts laid out at once. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class MomentsMeTabsTest extends MomentsTestBase {

    /**
     * JUnit builds a new instance for each test, so each test gets its own phone from newPhone.
     */
    private final String phone = newPhone();
    private MainActivity main;
    private PullToRefreshListView pull;
    private ListView list;

    /** Logs the (registered) user in, makes friend a contact if given, and opens the moments tab. */
    private void openFeed(String friend) throws Exception {
        // Only logs in: each test registers phone itself, and some first create posts or a head
        // image.
        main = login(phone, "123456");
        if (friend != null) {
            addContact(friend);
        }
        main.findViewById(R.id.main_tab_circle).performClick();
        // The widget can be missing right after the tab click, so the lookup waits for it.
        waitUntil(() -> main.findViewById(R.id.pull_refresh_list) != null);
        pull = main.findViewById(R.id.pull_refresh_list);
        // The rows live in the inner ListView, not in the PullToRefreshListView itself.
        list = pull.getRefreshListView();
        waitUntil(() -> list.getAdapter() != null);
    }

    private View row(String text) {
        // The tests treat a null answer as the post being absent from the feed.
        return rowOf(list, text);
    }

    /** Taps the comment icon of the post and answers the like/comment popup it shows. */
    private View popup(String text) {
        row(text).findViewById(R.id.social_comment).performClick();
        // Reads the application's latest popup, so it must run straight after the click that opens
        // it.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    /** The diary_id of the user's newest post. */
    private String diary() throws Exception {
        // The reluctant .*? under (?s) stops at the first diary_id in the response, so the answer
        // is the id of the first listed post. If there is no match, replaceAll returns the whole
        // response unchanged.
        return call("chat/circleList", "user_phone", phone, "page", "1")
                .replaceAll("(?s).*?\"diary_id\":(\\d+).*", "$1");
    }

    @Test
    public void feedShowsUserAndContactsNewestFirstAndPages() throws Exception {
        String friend = newPhone();
        String stranger = newPhone();
        registerUser(phone, "123456", null);
        registerUser(friend, "123456", null);
        registerUser(stranger, "123456", null);
        // Ten own posts are made, 动态0 to 动态9. Right after 动态4, a friend's post with an image and a
        // stranger's post are added, so the friend's post is newer than 动态4 and older than 动态9.
        for (int i = 0; i <= 9; i++) {
            addPost(phone, "动态" + i);
            if (i == 4) {
                addPost(friend, "朋友的", upload());
                addPost(stranger, "陌生人的");
            }
        }
        // diary() here is the newest own post, 动态9, so the like and the comment both land on it.
        call("chat/addLaud", "user_phone", friend, "diary_id", diary());
        call("chat/addDiscuss", "discuss_from", friend, "discuss_content", "不错", "diary_id", diary());
        openFeed(friend);
        // Order is checked by each row's top position, which needs all three rows laid out at
        // once.
        assertTrue(row("动态9").getTop() < row("朋友的").getTop() && row("朋友的").getTop() < row("动态4").getTop());
        // Posts by users who are not contacts must not appear.
        assertNull(row("陌生人的"));
        // The liker's phone shows in the like strip, and the comment line shows the commenter
        // followed by a full-width colon.
        assertNotNull(findText(row("动态9").findViewById(R.id.ll_goodmembers), friend));
        assertNotNull(findText(row("动态9"), friend + "："));
        // The friend's post carries the uploaded image, and its header view must finish loading.
        waitUntil(() -> loaded(row("朋友的").findViewById(R.id.soc_hader)));

        // Eleven posts are visible: the ten newest are 动态9 to 动态1 plus the friend's, which leaves
        // 动态0 for page 2.
        assertEquals(1 + 11, list.getAdapter().getCount());   // pull-down row, header, ten posts
        // false asks for the next page, and the count rises by one.
        pull(pull, false);
        waitUntil(() -> list.getAdapter().getCount() == 1 + 12);   // 动态0 in place of the extra row
        addPost(phone, "最新的");
        // A refresh reloads only page 1. The count drops back to 1 + 11 even though twelve posts
        // now exist, and 最新的 must be among them.
        pull(pull, true);
        waitUntil(() -> row("最新的") != null && list.getAdapter().getCount() == 1 + 11);
    }

    @Test
    public void likeCommentAndDeleteFromFeed() throws Exception {
        registerUser(phone, "123456", null);
        // 留下的 is older than 点赞, so it must remain after 点赞 is deleted.
        addPost(phone, "留下的");
        addPost(phone, "点赞");
        openFeed(null);
        // The like button toggles. After a like, the same popup offers 取消, and tapping it again
        // empties and hides the like strip.
        popup("点赞").findViewById(R.id.social_fabulous).performClick();
        waitUntil(() -> findText(row("点赞").findViewById(R.id.ll_goodmembers), phone) != null);
        View unlike = popup("点赞").findViewById(R.id.social_fabulous);
        assertNotNull(findText(unlike, "取消"));
        unlike.performClick();
        waitUntil(() -> row("点赞").findViewById(R.id.ll_goodmembers).getVisibility() == View.GONE);

        popup("点赞").findViewById(R.id.social_comment).performClick();
        View bar = main.findViewById(R.id.re_edittext);
        assertEquals(View.VISIBLE, bar.getVisibility());
        // Sending with an empty field is refused with a toast before any text is entered.
        main.findViewById(R.id.btn_send).performClick();
        waitForToast("请输入评论内容!");
        ((EditText) main.findViewById(R.id.et_comment)).setText("沙发");
        main.findViewById(R.id.btn_send).performClick();
        waitUntil(() -> row("沙发") != null && bar.getVisibility() == View.GONE);
        // diary() is 点赞's id, as it is the newest post. The server must hold the comment and no
        // remaining like.
        String post = call("chat/circleById", "diary_id", diary(), "user_phone", phone);
        assertTrue(post.contains("沙发") && !post.contains("laud_user_phone"));

        row("点赞").findViewById(R.id.social_delete).performClick();
        waitUntil(() -> row("点赞") == null && row("留下的") != null);
        // Checks the server's list as well as the screen.
        assertTrue(!call("chat/circleList", "user_phone", phone, "page", "1").contains("点赞"));
    }

    @Test
    public void feedOpensAlbumPagerCoverAndPublishingThenPagesOn() throws Exception {
        registerUser(phone, "123456", null);
        String image = upload();
        addPost(phone, "一张图", image);
        openFeed(null);
        // Tapping the nickname opens the album, which must list the post.
        row("一张图").findViewById(R.id.tv_nick).performClick();
        CircleOfFriendsDetailsActivity album = startNext(main);
        waitUntil(() -> findText(album.getWindow().getDecorView(), "一张图") != null);

        row("一张图").findViewById(R.id.soc_hader).performClick();
        CircleOfFriendsDetailsViewPagerActivity pager = startNext(main);
        // The pager receives image URLs in the list extra, and the first one must be the uploaded
        // image.
        assertEquals(image, pager.getIntent().getStringArrayListExtra("list").get(0));

        // Prepares one photo and picks it as the cover. The result must be stored both in the
        // ACache background entry and on the server.
        addPhotos(1);
        list.findViewById(R.id.imageHeader).performClick();
        List<String> uploaded = pickImages(main, 1);
        waitUntil(() -> uploaded.get(0).equals(ACache.get(main).getAsString("background")));
        assertEquals(uploaded.get(0), server().findUser(phone).background);
        waitUntil(() -> loaded(list.findViewById(R.id.imageHeader)));

        // Together with 一张图 and the post published below, this makes twelve posts. The newest ten
        // are 刚发的 and 动态10 to 动态2, which leaves 动态1 and 一张图 for page 2.
        for (int i = 1; i <= 10; i++) {
            addPost(phone, "动态" + i);
        }
        // The camera is reached by its position in the view tree: the third child of the root's
        // first child. Any change to that layout makes this tap hit something else.
        View moments = main.getSupportFragmentManager().findFragmentByTag("tab1").getView();
        ((ViewGroup) ((ViewGroup) moments).getChildAt(0)).getChildAt(2).performClick();   // the header's camera
        MomentsPublishActivity publish = startNext(main);
        ((EditText) publish.findViewById(R.id.et_content)).setText("刚发的");
        publish.findViewById(R.id.btn_send).performClick();
        waitForToast("发表成功！");
        // Hands the publish screen's result back to the main screen manually, so the feed reacts
        // as it would on a real return.
        shadowOf(main).receiveResult(publish.getIntent(), shadowOf(publish).getResultCode(), null);
        waitUntil(() -> row("刚发的") != null);
        assertEquals(1 + 11, list.getAdapter().getCount());   // the newest ten and the extra row
        pull(pull, false);
        waitUntil(() -> list.getAdapter().getCount() == 1 + 13);   // page 2: 动态1 and 一张图
    }

    @Test
    public void meTabShowsUserAndEachRowOpensItsScreen() throws Exception {
        registerUser(phone, "123456", null);
        // Uploads a user_heading for this user's id, so the me tab has a header image to load.
        multipart("User/updateUserInfo", "user_heading", "user_id", "" + server().findUser(phone).id);
        main = login(phone, "123456");
        main.findViewById(R.id.main_tab_min).performClick();
        waitUntil(() -> main.findViewById(R.id.min_account) != null);
        assertEquals(phone, ((TextView) main.findViewById(R.id.min_nickName)).getText().toString());
        assertEquals("账号：" + phone, ((TextView) main.findViewById(R.id.min_account)).getText().toString());
        waitUntil(() -> loaded(main.findViewById(R.id.min_header)));
        // rows and screens are paired by index. Each tap's intent is launched and the class of the
        // started activity is compared.
        int[] rows = {R.id.min_headerliner, R.id.min_Gold, R.id.min_cashAPrize, R.id.min_share,
                R.id.min_extension, R.id.min_offline, R.id.min_setting, R.id.min_Friend};
        Class<?>[] screens = {PersonalInformationActivity.class, MyGoldActivity.class, CashAPrizeActivity.class,
                ShareActivity.class, ExtensionActivity.class, OfflineActivity.class, SettingActivity.class,
                CircleOfFriendsDetailsActivity.class};
        for (int i = 0; i < rows.length; i++) {
            main.findViewById(rows[i]).performClick();
            assertEquals(screens[i], startNext(main).getClass());
        }
        // min_Red starts nothing. It shows a toast, and no intent may be queued.
        main.findViewById(R.id.min_Red).performClick();
        waitForToast("暂未开放！");
        assertNull(shadowOf(main).getNextStartedActivity());
    }
}
