package com.melmenia.weixun.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.melmenia.aextreme.afinal.pulltorefresh.PullToRefreshListView;
import com.melmenia.aextreme.afinal.utils.ACache;
import com.melmenia.weixun.R;
import com.melmenia.weixun.ui.MainActivity;
import com.melmenia.weixun.ui.circleoffriends.CircleOfFriendsDetailsActivity;
import com.melmenia.weixun.ui.circleoffriends.CircleOfFriendsDetailsViewPagerActivity;
import com.melmenia.weixun.ui.circleoffriends.MomentsPublishActivity;
import com.melmenia.weixun.ui.circleoffriends.MomentsTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

/** The moments tab of the running app. A tall screen keeps several posts laid out at once. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class MomentsFeedTest extends MomentsTestBase {

    private String phone;
    private MainActivity main;
    private ListView list;

    /** Logs in a new user (after seeding posts) and opens the moments tab. */
    private void openFeed(String... ownPosts) throws Exception {
        phone = newPhone();
        registerUser(phone, "123456", null);
        for (String text : ownPosts) {
            addPost(phone, text);
        }
        main = login(phone, "123456");
        main.findViewById(R.id.main_tab_circle).performClick();
        waitUntil(() -> main.findViewById(R.id.pull_refresh_list) != null
                && ((PullToRefreshListView) main.findViewById(R.id.pull_refresh_list)).getRefreshListView().getAdapter() != null);
        list = ((PullToRefreshListView) main.findViewById(R.id.pull_refresh_list)).getRefreshListView();
    }

    private View row(String text) {
        return rowOf(list, text);
    }

    /** Taps the comment icon of the post and answers the like/comment popup it shows. */
    private View popup(String text) {
        row(text).findViewById(R.id.social_comment).performClick();
        PopupWindow window = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(window.isShowing());
        return window.getContentView();
    }

    @Test
    public void feedShowsUserAndContactsNewestFirst() throws Exception {
        String friend = newPhone();
        String stranger = newPhone();
        registerUser(friend, "123456", null);
        registerUser(stranger, "123456", null);
        call("chat/addCircle", "user_phone", friend, "msg_txt", "朋友的", "img_url", "[\"" + upload() + "\"]");
        addPost(stranger, "陌生人的");
        openFeed("我的");
        addContact(friend);
        call("chat/addLaud", "user_phone", friend, "diary_id", firstDiary());
        call("chat/addDiscuss", "discuss_from", friend, "discuss_content", "不错", "diary_id", firstDiary());
        pull((PullToRefreshListView) main.findViewById(R.id.pull_refresh_list), true);
        waitUntil(() -> row("朋友的") != null && row("不错") != null);

        assertTrue(row("我的").getTop() < row("朋友的").getTop());
        assertNull(row("陌生人的"));
        assertNotNull(findText(row("我的").findViewById(R.id.ll_goodmembers), friend));
        assertNotNull(findText(row("我的"), friend + "："));
        waitUntil(() -> loaded(row("朋友的").findViewById(R.id.soc_hader)));
    }

    /** The diary_id of the newest post of the logged-in user, as the album lists it. */
    private String firstDiary() throws Exception {
        String answer = call("chat/circleList", "user_phone", phone, "page", "1");
        return answer.replaceAll("(?s).*?\"diary_id\":(\\d+).*", "$1");
    }

    /** The newest post of the logged-in user as the backend stand-in holds it. */
    private String post() throws Exception {
        return call("chat/circleById", "diary_id", firstDiary(), "user_phone", phone);
    }

    /** True when the feed's data holds a post with this text. */
    private boolean feedHas(String text) {
        android.widget.ListAdapter posts = ((android.widget.HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        for (int i = 0; i < posts.getCount(); i++) {
            if (text.equals(((com.melmenia.weixun.ui.bean.CircleOfFriendsBean.ReturnDataBean) posts.getItem(i)).getMsg_txt())) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void pullDownReloadsPullUpPages() throws Exception {
        String[] posts = new String[11];
        for (int i = 0; i < 11; i++) {
            posts[i] = "动态" + (i + 1);
        }
        openFeed(posts);
        PullToRefreshListView pull = main.findViewById(R.id.pull_refresh_list);
        assertTrue(feedHas("动态2") && !feedHas("动态1"));
        pull(pull, false);
        waitUntil(() -> feedHas("动态1"));

        addPost(phone, "最新的");
        pull(pull, true);
        waitUntil(() -> row("最新的") != null);
        assertEquals(1 + 11, list.getAdapter().getCount());   // pull-down row, header, ten posts
    }

    @Test
    public void likeAndUnlike() throws Exception {
        openFeed("点赞");
        popup("点赞").findViewById(R.id.social_fabulous).performClick();
        waitUntil(() -> findText(row("点赞").findViewById(R.id.ll_goodmembers), phone) != null);
        TextView like = popup("点赞").findViewById(R.id.social_fabulous);
        assertEquals("取消", like.getText().toString());
        like.performClick();
        waitUntil(() -> row("点赞").findViewById(R.id.ll_goodmembers).getVisibility() == View.GONE);
        assertTrue(!post().contains("laud_user_phone"));
    }

    @Test
    public void commentThroughInputBar() throws Exception {
        openFeed("评论我");
        popup("评论我").findViewById(R.id.social_comment).performClick();
        View bar = main.findViewById(R.id.re_edittext);
        assertEquals(View.VISIBLE, bar.getVisibility());
        main.findViewById(R.id.btn_send).performClick();
        waitForToast("请输入评论内容!");
        ((EditText) main.findViewById(R.id.et_comment)).setText("沙发");
        main.findViewById(R.id.btn_send).performClick();
        waitUntil(() -> row("沙发") != null);
        assertEquals(View.GONE, bar.getVisibility());
        assertTrue(post().contains("沙发"));
    }

    @Test
    public void deleteOwnPost() throws Exception {
        openFeed("要删的", "留下的");
        row("要删的").findViewById(R.id.social_delete).performClick();
        waitUntil(() -> row("要删的") == null);
        assertNotNull(row("留下的"));
        String album = call("chat/circleList", "user_phone", phone, "page", "1");
        assertTrue(album.contains("留下的") && !album.contains("要删的"));
    }

    @Test
    public void nameAndAvatarOpenAlbum() throws Exception {
        openFeed("看相册");
        row("看相册").findViewById(R.id.tv_nick).performClick();
        CircleOfFriendsDetailsActivity album = startNext(main);
        assertEquals(phone, album.getIntent().getStringExtra("phone"));
        waitUntil(() -> findText(album.getWindow().getDecorView(), "看相册") != null);
        row("看相册").findViewById(R.id.sdv_image).performClick();
        assertEquals(CircleOfFriendsDetailsActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void imageOpensPager() throws Exception {
        phone = newPhone();
        registerUser(phone, "123456", null);
        String image = upload();
        call("chat/addCircle", "user_phone", phone, "msg_txt", "一张图", "img_url", "[\"" + image + "\"]");
        main = login(phone, "123456");
        main.findViewById(R.id.main_tab_circle).performClick();
        waitUntil(() -> main.findViewById(R.id.pull_refresh_list) != null
                && rowOf(((PullToRefreshListView) main.findViewById(R.id.pull_refresh_list)).getRefreshListView(), "一张图") != null);
        list = ((PullToRefreshListView) main.findViewById(R.id.pull_refresh_list)).getRefreshListView();
        row("一张图").findViewById(R.id.soc_hader).performClick();
        CircleOfFriendsDetailsViewPagerActivity pager = startNext(main);
        assertEquals(image, pager.getIntent().getStringArrayListExtra("list").get(0));
        assertEquals(0, pager.getIntent().getIntExtra("currentitem", -1));
    }

    @Test
    public void coverPickedAndUploaded() throws Exception {
        openFeed("封面");
        addPhotos(1);
        list.findViewById(R.id.imageHeader).performClick();
        final List<String> uploaded = pickImages(main, 1);
        waitUntil(() -> uploaded.get(0).equals(ACache.get(main).getAsString("background")));
        assertEquals(uploaded.get(0), server().findUser(phone).background);
        waitUntil(() -> loaded(list.findViewById(R.id.imageHeader)));
    }

    @Test
    public void cameraOpensPublishAndPostIsInFeed() throws Exception {
        openFeed("旧的");
        headerRight(main.getSupportFragmentManager().findFragmentByTag("tab1").getView()).performClick();
        MomentsPublishActivity publish = startNext(main);
        ((EditText) publish.findViewById(R.id.et_content)).setText("刚发的");
        publish.findViewById(R.id.btn_send).performClick();
        waitForToast("发表成功！");
        shadowOf(main).receiveResult(publish.getIntent(), shadowOf(publish).getResultCode(), null);
        waitUntil(() -> row("刚发的") != null);
        assertTrue(row("刚发的").getTop() < row("旧的").getTop());
    }

    /** The header's visible right-hand item (the base classes give it no id). */
    private static View headerRight(View fragmentRoot) {
        ViewGroup header = (ViewGroup) ((ViewGroup) fragmentRoot).getChildAt(0);
        for (int i = header.getChildCount() - 1; i >= 0; i--) {
            View child = header.getChildAt(i);
            if (child instanceof ImageView && child.getVisibility() == View.VISIBLE) {
                return child;
            }
        }
        throw new AssertionError("no header icon");
    }
}
