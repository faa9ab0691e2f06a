package com.melmenia.weixun.ui.circleoffriends;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.melmenia.aextreme.afinal.pulltorefresh.PullToRefreshListView;
import com.melmenia.aextreme.afinal.utils.ACache;
import com.melmenia.weixun.R;
import com.melmenia.weixun.ui.MainActivity;
import com.melmenia.weixun.ui.bean.CircleOfFriendsDetailsBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class MomentsAlbumTest extends MomentsTestBase {

    /** The album of the signed-in user, as the me tab's 朋友圈 row opens it. */
    private static CircleOfFriendsDetailsActivity openOwnAlbum(MainActivity main) throws Exception {
        main.findViewById(R.id.main_tab_min).performClick();
        waitUntil(() -> main.findViewById(R.id.min_Friend) != null);
        main.findViewById(R.id.min_Friend).performClick();
        final CircleOfFriendsDetailsActivity album = startNext(main);
        waitUntil(() -> list(album).getRefreshListView().getAdapter() != null);
        return album;
    }

    private static PullToRefreshListView list(CircleOfFriendsDetailsActivity album) {
        return album.findViewById(R.id.friends_pullListview);
    }

    /** The album's own adapter (the list wraps it with its pull-down header). */
    private static ListAdapter posts(CircleOfFriendsDetailsActivity album) {
        return (ListAdapter) ((android.widget.HeaderViewListAdapter) list(album).getRefreshListView().getAdapter())
                .getWrappedAdapter();
    }

    private static String text(ListAdapter adapter, int position) {
        return ((CircleOfFriendsDetailsBean.ReturnDataBean.DataBean) adapter.getItem(position)).getMsg_txt();
    }

    @Test
    public void albumShowsCoverAvatarAndPosts() throws Exception {
        String phone = newPhone();
        MainActivity main = registerAndLogin(phone);
        String image = upload();
        call("user/background", "user_phone", phone, "background", upload());
        addPost(phone, "第一条");
        call("chat/addCircle", "user_phone", phone, "msg_txt", "有图", "img_url", "[\"" + image + "\"]");
        CircleOfFriendsDetailsActivity album = openOwnAlbum(main);
        View root = album.getWindow().getDecorView();
        assertNotNull(findText(root, "我的相册"));
        TextView newest = findText(root, "有图");
        assertNotNull(newest);
        View row = (View) newest.getParent();
        assertEquals("今天", ((TextView) row.findViewById(R.id.details_date)).getText().toString());
        assertEquals(View.VISIBLE, row.findViewById(R.id.details_image).getVisibility());
        assertNotNull(findText(root, "第一条"));
        waitUntil(() -> loaded(((View) findText(root, "有图").getParent()).findViewById(R.id.details_image)));
        waitUntil(() -> loaded(root.findViewById(R.id.imageHeader)));
        assertNotNull(root.findViewById(R.id.iv_avatar));
    }

    @Test
    public void pullDownReloadsPullUpPages() throws Exception {
        String phone = newPhone();
        MainActivity main = registerAndLogin(phone);
        for (int i = 1; i <= 11; i++) {
            addPost(phone, "帖子" + i);
        }
        final CircleOfFriendsDetailsActivity album = openOwnAlbum(main);
        assertEquals(11, posts(album).getCount());   // the first post twice, then ten
        pull(list(album), false);
        waitUntil(() -> posts(album).getCount() == 12);
        assertEquals("帖子1", text(posts(album), 11));

        addPost(phone, "新帖子");
        pull(list(album), true);
        waitUntil(() -> posts(album).getCount() == 11 && "新帖子".equals(text(posts(album), 1)));
    }

    @Test
    public void ownCoverPickedAndUploaded() throws Exception {
        final String phone = newPhone();
        MainActivity main = registerAndLogin(phone);
        addPost(phone, "封面");
        addPhotos(2);
        final CircleOfFriendsDetailsActivity album = openOwnAlbum(main);
        album.findViewById(R.id.imageHeader).performClick();
        final List<String> uploaded = pickImages(album, 1);
        waitUntil(() -> uploaded.get(0).equals(server().findUser(phone).background));
        waitUntil(() -> uploaded.get(0).equals(ACache.get(album).getAsString("background")));
        waitUntil(() -> loaded(album.findViewById(R.id.imageHeader)));
    }
}
