package com.melmenia.weixun.ui.circleoffriends;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.GridView;

import com.melmenia.weixun.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class MomentsPublishTest extends MomentsTestBase {

    @Test
    public void publishTextAndImagesIntoAlbum() throws Exception {
        String phone = newPhone();
        registerAndLogin(phone);
        addPhotos(3);
        final MomentsPublishActivity publish = start(MomentsPublishActivity.class);
        ((EditText) publish.findViewById(R.id.et_content)).setText("今天天气很好");
        GridView grid = publish.findViewById(R.id.publish_gridview);
        tapItem(grid, 0);
        List<String> uploaded = pickImages(publish, 2);
        assertEquals(2, uploaded.size());
        assertEquals(3, grid.getAdapter().getCount());   // two images and the add tile

        publish.findViewById(R.id.btn_send).performClick();
        waitForToast("发表成功！");
        assertEquals(1, shadowOf(publish).getResultCode());
        assertTrue(publish.isFinishing());

        Intent intent = new Intent().putExtra("phone", phone).putExtra("nickName", "n").putExtra("user_heading", "");
        final CircleOfFriendsDetailsActivity album = start(CircleOfFriendsDetailsActivity.class, intent);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return findText(album.getWindow().getDecorView(), "今天天气很好") != null;
            }
        });
        assertTrue(call("chat/circleList", "user_phone", phone, "page", "1").contains(uploaded.get(1)));
    }

    @Test
    public void emptyPostRefused() throws Exception {
        registerAndLogin(newPhone());
        MomentsPublishActivity publish = start(MomentsPublishActivity.class);
        publish.findViewById(R.id.btn_send).performClick();
        waitForToast("请输入一段文字或选择几张图片!");
        assertFalse(publish.isFinishing());
    }
}
