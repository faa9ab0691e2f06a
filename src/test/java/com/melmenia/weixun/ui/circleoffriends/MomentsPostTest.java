package com.melmenia.weixun.ui.circleoffriends;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melmenia.aextreme.afinal.pulltorefresh.PullToRefreshListView;
import com.melmenia.weixun.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MomentsPostTest extends MomentsTestBase {

    private String phone;
    private CircleOfFriendsDetailsActivity album;

    /** Logs in, posts "看图" with two images, opens the album and taps the post; answers its details. */
    private CircleOfFriendsDetailsListActivity openPost() throws Exception {
        phone = newPhone();
        registerAndLogin(phone);
        call("chat/addCircle", "user_phone", phone, "msg_txt", "看图",
                "img_url", "[\"" + upload() + "\",\"" + upload() + "\"]");
        Intent intent = new Intent().putExtra("phone", phone).putExtra("nickName", phone).putExtra("user_heading", "");
        album = start(CircleOfFriendsDetailsActivity.class, intent);
        final PullToRefreshListView list = album.findViewById(R.id.friends_pullListview);
        waitUntil(() -> list.getRefreshListView().getAdapter() != null);
        tapItem(list.getRefreshListView(), 2);
        final CircleOfFriendsDetailsListActivity details = startNext(album);
        waitUntil(() -> "看图".equals(((TextView) details.findViewById(R.id.tv_content)).getText().toString()));
        return details;
    }

    @Test
    public void detailsLikeUnlikeAndComment() throws Exception {
        final CircleOfFriendsDetailsListActivity details = openPost();
        assertEquals(phone, ((TextView) details.findViewById(R.id.tv_nick)).getText().toString());
        assertEquals(2, ((AdapterView<?>) details.findViewById(R.id.item_gridivew)).getCount());
        assertFalse(((TextView) details.findViewById(R.id.tv_time)).getText().toString().isEmpty());
        final LinearLayout likers = details.findViewById(R.id.ll_goodmembers);

        details.findViewById(R.id.social_fabulous).performClick();
        waitUntil(() -> likers.getChildCount() == 1);
        assertEquals(phone, ((TextView) likers.findViewById(R.id.tv_goodmembers)).getText().toString());
        details.findViewById(R.id.social_fabulous).performClick();
        waitUntil(() -> likers.getChildCount() == 0 && !details.findViewById(R.id.social_fabulous).isSelected());

        details.findViewById(R.id.btn_send).performClick();
        waitForToast("请输入评论内容!");
        ((EditText) details.findViewById(R.id.et_comment)).setText("好看");
        details.findViewById(R.id.btn_send).performClick();
        final ViewGroup comments = details.findViewById(R.id.social_commentmembers);
        waitUntil(() -> findText(comments, "好看") != null);
        assertNotNull(findText(comments, phone + "："));
    }

    @Test
    public void deleteOwnPostLeavesAlbum() throws Exception {
        final CircleOfFriendsDetailsListActivity details = openPost();
        details.findViewById(R.id.social_delete).performClick();
        waitUntil(details::isFinishing);
        assertEquals(1, shadowOf(details).getResultCode());
        shadowOf(album).receiveResult(details.getIntent(), 1, shadowOf(details).getResultIntent());
        waitUntil(() -> findText(album.getWindow().getDecorView(), "看图") == null);
        assertFalse(call("chat/circleList", "user_phone", phone, "page", "1").contains("看图"));
    }

    @Test
    public void imagePagerOpensAtTappedImageAndSwipes() throws Exception {
        CircleOfFriendsDetailsListActivity details = openPost();
        tapItem((AdapterView<?>) details.findViewById(R.id.item_gridivew), 1);
        CircleOfFriendsDetailsViewPagerActivity pager = startNext(details);
        ViewGroup banner = pager.findViewById(R.id.convenientBanner);
        ViewPager viewPager = (ViewPager) banner.getChildAt(0);
        ViewGroup dots = (ViewGroup) banner.getChildAt(1);
        assertEquals(1, viewPager.getCurrentItem());
        assertDot(dots, 1);

        // a swipe to the right shows the first image
        float y = viewPager.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        viewPager.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 20, y, 0));
        for (int i = 1; i <= 5; i++) {
            viewPager.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 20 + i * 50, y, 0));
        }
        viewPager.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, 270, y, 0));
        waitUntil(() -> viewPager.getCurrentItem() == 0);
        assertDot(dots, 0);
    }

    /** The indicator marks the given page. */
    private static void assertDot(ViewGroup dots, int current) {
        for (int i = 0; i < dots.getChildCount(); i++) {
            int id = i == current ? R.drawable.dot_selected : R.drawable.dot_unselected;
            assertSame(dots.getContext().getDrawable(id).getConstantState(),
                    ((ImageView) dots.getChildAt(i)).getDrawable().getConstantState());
        }
    }
}
