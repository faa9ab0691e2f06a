/*
 * Robolectric tests that drive the moments screens the way a user would: publishing a post, the
 * user's own album, one post's details, and the image pager. Each test registers and logs in a
 * fresh phone number, seeds posts over HTTP with addPost or call, opens screens by clicking, and
 * polls with waitUntil until the asynchronous answers arrive. openAlbum must run before row,
 * because it sets the album, pull and list fields that row and the later steps read. Results from
 * screens that close are handed back to their parent by hand through receiveResult.
 */
package com.melmenia.weixun.ui.circleoffriends;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.melmenia.aextreme.afinal.pulltorefresh.PullToRefreshListView;
import com.melmenia.aextreme.afinal.utils.ACache;
import com.melmenia.weixun.R;
import com.melmenia.weixun.ui.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** Publishing, a user's album, a post's details and the image pager; a tall screen shows whole lists. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class MomentsTest extends MomentsTestBase {

    /**
     * JUnit builds a new instance for each test method, so every test registers its own number
     * from newPhone.
     */
    private final String phone = newPhone();
    /**
     * album, pull and list stay null until openAlbum runs.
     */
    private CircleOfFriendsDetailsActivity album;
    private PullToRefreshListView pull;
    private ListView list;

    /** Opens the user's album as the me tab's 朋友圈 row does; waits for its first answer. */
    private void openAlbum(MainActivity main) throws Exception {
        // The 朋友圈 row exists only once the me tab has been shown, which is why the next line polls
        // for it before clicking.
        main.findViewById(R.id.main_tab_min).performClick();
        waitUntil(() -> main.findViewById(R.id.min_Friend) != null);
        main.findViewById(R.id.min_Friend).performClick();
        // startNext answers the album screen that the row click asked to open.
        album = startNext(main);
        pull = album.findViewById(R.id.friends_pullListview);
        list = pull.getRefreshListView();
        // The adapter stays null until the album's first page has come back.
        waitUntil(() -> list.getAdapter() != null);
    }

    /**
     * rowOf only looks at rows that are laid out, so a post scrolled off screen reads as null; the
     * tall h1600dp screen keeps whole lists laid out.
     */
    private View row(String text) {
        return rowOf(list, text);
    }

    @Test
    public void publishTextAndImagesIntoAlbum() throws Exception {
        MainActivity main = registerAndLogin(phone);
        // Nine photos in the image store; the picker lists them newest first.
        addPhotos(9);
        MomentsPublishActivity publish = start(MomentsPublishActivity.class);
        ((EditText) publish.findViewById(R.id.et_content)).setText("今天天气很好");
        AdapterView<?> grid = publish.findViewById(R.id.publish_gridview);
        // With no images picked yet, position 0 is the add tile, and tapping it opens the picker.
        tapItem(grid, 0);
        // The first two photos are picked; their uploaded URLs come back in picking order.
        List<String> uploaded = pickImages(publish, 2);
        assertEquals(3, grid.getCount());   // two images and the add tile
        tapItem(grid, 2);   // the add tile again: seven more at most
        // Eight taps are asked for but only seven are taken, because nine images is the limit and
        // two are already picked (9 - 2 = 7).
        assertEquals(7, pickImages(publish, 8).size());
        assertEquals(9, grid.getCount());   // nine images, no add tile
        // Removing one image leaves eight images, and the add tile comes back, so the count is
        // still 9.
        tapItem(grid, 0);   // a tapped image is taken out again
        assertEquals(9, grid.getCount());
        publish.findViewById(R.id.btn_send).performClick();
        waitForToast("发表成功！");
        // Result code 1 is what the album later treats as a new post.
        assertEquals(1, shadowOf(publish).getResultCode());
        assertTrue(publish.isFinishing());
        openAlbum(main);
        waitUntil(() -> row("今天天气很好") != null);
        String post = call("chat/circleList", "user_phone", phone, "page", "1");
        // The quotes make each URL match only as a whole JSON string; image 0 was removed before
        // sending, and image 1 must have been posted.
        assertTrue(post.contains('"' + uploaded.get(1) + '"') && !post.contains('"' + uploaded.get(0) + '"'));
    }

    @Test
    public void emptyPostRefused() throws Exception {
        registerAndLogin(phone);
        MomentsPublishActivity publish = start(MomentsPublishActivity.class);
        // Sending with no text and no image is refused, so the screen stays open.
        publish.findViewById(R.id.btn_send).performClick();
        waitForToast("请输入一段文字或选择几张图片!");
        assertFalse(publish.isFinishing());
    }

    @Test
    public void albumTakesOwnCoverBeforeTheFirstPostThenShowsPostsAndPages() throws Exception {
        MainActivity main = registerAndLogin(phone);
        openAlbum(main);   // no posts yet: the header alone
        // With no posts yet, the list holds only the header, and its avatar must be visible.
        waitUntil(() -> list.findViewById(R.id.iv_avatar) != null && list.findViewById(R.id.iv_avatar).isShown());
        addPhotos(1);
        // Tapping the header cover opens the picker, and the picked image becomes the album's
        // cover.
        list.findViewById(R.id.imageHeader).performClick();
        List<String> uploaded = pickImages(album, 1);
        // The new cover's URL is cached under "background" and also saved for the user on the
        // server, as the next line checks.
        waitUntil(() -> uploaded.get(0).equals(ACache.get(album).getAsString("background")));
        assertEquals(uploaded.get(0), server().findUser(phone).background);

        // Ten text posts and then one with an image make eleven, with "有图" the newest.
        for (int i = 1; i <= 10; i++) {
            addPost(phone, "帖子" + i);
        }
        addPost(phone, "有图", upload());
        pull(pull, true);
        waitUntil(() -> row("有图") != null);
        assertNotNull(findText(album.getWindow().getDecorView(), "我的相册"));   // the own album's title
        // A post made today shows "今天" in its date column.
        assertEquals("今天", ((TextView) row("有图").findViewById(R.id.details_date)).getText().toString());
        waitUntil(() -> loaded(row("有图").findViewById(R.id.details_image)));
        waitUntil(() -> loaded(list.findViewById(R.id.imageHeader)) && list.findViewById(R.id.iv_avatar).isShown());
        // A page holds ten posts, so the eleventh, "帖子1", is not loaded yet: 1 pull-down row + 1
        // header + 10 posts = 12.
        assertEquals(1 + 11, list.getAdapter().getCount());   // pull-down row, header, ten posts
        pull(pull, false);
        // Pulling up at the bottom loads the second page: 2 + 11 posts = 13.
        waitUntil(() -> list.getAdapter().getCount() == 1 + 12 && row("帖子1") != null);
        list.findViewById(R.id.imageHeader).performClick();   // a new cover reloads from the first page
        List<String> cover = pickImages(album, 1);
        waitUntil(() -> cover.get(0).equals(ACache.get(album).getAsString("background")));
        // After the cover change the list is back to the first page alone, 12 entries, with the
        // newest post at the top.
        waitUntil(() -> list.getAdapter().getCount() == 1 + 11 && row("有图") != null);
        addPost(phone, "新帖子");
        pull(pull, true);
        // The new post pushes one older post onto page two, so the count stays at 12.
        waitUntil(() -> list.getAdapter().getCount() == 1 + 11 && row("新帖子") != null);
    }

    /** Logs in, posts "看图" with two images, opens the album and taps the post; answers its details. */
    private CircleOfFriendsDetailsListActivity openPost() throws Exception {
        MainActivity main = registerAndLogin(phone);
        addPost(phone, "看图", upload(), upload());
        openAlbum(main);
        // Position 0 is the pull-down row and position 1 the header, so position 2 is the newest
        // post.
        tapItem(list, 2);
        CircleOfFriendsDetailsListActivity details = startNext(album);
        waitUntil(() -> findText(details.findViewById(R.id.tv_content), "看图") != null);
        return details;
    }

    @Test
    public void detailsLikeCommentAndDelete() throws Exception {
        CircleOfFriendsDetailsListActivity details = openPost();
        assertEquals(phone, ((TextView) details.findViewById(R.id.tv_nick)).getText().toString());
        assertEquals(2, ((AdapterView<?>) details.findViewById(R.id.item_gridivew)).getCount());
        assertFalse(((TextView) details.findViewById(R.id.tv_time)).getText().toString().isEmpty());
        ViewGroup likers = details.findViewById(R.id.ll_goodmembers);
        View like = details.findViewById(R.id.social_fabulous);
        // The first tap adds the user to the likers; the second tap removes the like and deselects
        // the button.
        like.performClick();
        waitUntil(() -> findText(likers, phone) != null);
        like.performClick();
        waitUntil(() -> likers.getChildCount() == 0 && !like.isSelected());

        // A comment with empty text is refused with a toast.
        details.findViewById(R.id.btn_send).performClick();
        waitForToast("请输入评论内容!");
        ((EditText) details.findViewById(R.id.et_comment)).setText("好看");
        details.findViewById(R.id.btn_send).performClick();
        ViewGroup comments = details.findViewById(R.id.social_commentmembers);
        // Each comment row shows the commenter's phone followed by "：" and the text.
        waitUntil(() -> findText(comments, "好看") != null && findText(comments, phone + "：") != null);

        // Deleting closes the details screen; its result, handed back to the album, removes the
        // post's row there.
        details.findViewById(R.id.social_delete).performClick();
        waitUntil(details::isFinishing);
        shadowOf(album).receiveResult(details.getIntent(), shadowOf(details).getResultCode(),
                shadowOf(details).getResultIntent());
        waitUntil(() -> row("看图") == null);
        assertFalse(call("chat/circleList", "user_phone", phone, "page", "1").contains("看图"));
    }

    @Test
    public void detailsLikeAfterFailedLoadAndFailedRefreshShown() throws Exception {
        MainActivity main = registerAndLogin(phone);
        addPost(phone, "看图");
        openAlbum(main);
        tapItem(list, 2);
        // The controller is built by hand so that setup can run inside offline, which makes the
        // post's first fetch fail with the toast that follows.
        ActivityController<CircleOfFriendsDetailsListActivity> controller = Robolectric.buildActivity(
                CircleOfFriendsDetailsListActivity.class, shadowOf(album).getNextStartedActivity());
        offline(controller::setup);   // the post's first fetch fails
        waitForToast("未能找到指定主机服务器");
        CircleOfFriendsDetailsListActivity details = controller.get();
        // Liking still works once the network is back, even though the post never loaded.
        details.findViewById(R.id.social_fabulous).performClick();
        waitUntil(() -> findText(details.findViewById(R.id.ll_goodmembers), phone) != null);

        // Clearing the toasts keeps the earlier error toast from satisfying the later wait.
        ShadowToast.reset();
        ((EditText) details.findViewById(R.id.et_comment)).setText("好看");
        details.findViewById(R.id.btn_send).performClick();
        offline(() -> waitForToast("未能找到指定主机服务器"));   // the comment is sent, the refresh after it fails
        // The progress dialog is closed once the refresh has failed.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void imagePagerOpensAtTappedImageAndSwipes() throws Exception {
        CircleOfFriendsDetailsListActivity details = openPost();
        // Tapping the second image opens the pager at index 1.
        tapItem(details.findViewById(R.id.item_gridivew), 1);
        CircleOfFriendsDetailsViewPagerActivity pager = startNext(details);
        ViewGroup banner = pager.findViewById(R.id.convenientBanner);
        // The banner's child 0 is the pager and child 1 the row of dots.
        ViewPager viewPager = (ViewPager) banner.getChildAt(0);
        ViewGroup dots = (ViewGroup) banner.getChildAt(1);
        // The selected dot is recognised by sharing dot_selected's constant state.
        Object selected = pager.getDrawable(R.drawable.dot_selected).getConstantState();
        assertEquals(1, viewPager.getCurrentItem());
        assertSame(selected, ((ImageView) dots.getChildAt(1)).getDrawable().getConstantState());
        for (int i = 0; i <= 6; i++) {   // a swipe to the right shows the first image
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == 6 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            // Seven events spaced 10 ms apart: down at x = 20, moves that reach 20 + 5 × 50 = 270,
            // and up at 270; dragging 250 px to the right shows the previous image, at index 0.
            viewPager.dispatchTouchEvent(MotionEvent.obtain(0, i * 10, action, 20 + Math.min(i, 5) * 50, 300, 0));
        }
        waitUntil(() -> viewPager.getCurrentItem() == 0);
        assertSame(selected, ((ImageView) dots.getChildAt(0)).getDrawable().getConstantState());
    }
}
