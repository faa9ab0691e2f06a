package com.melmenia.weixun.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.TextView;

import com.melmenia.weixun.R;
import com.melmenia.weixun.ui.MainActivity;
import com.melmenia.weixun.ui.circleoffriends.CircleOfFriendsDetailsActivity;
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

/** The me tab of the running app. */
@RunWith(RobolectricTestRunner.class)
public class MinTabTest extends MomentsTestBase {

    @Test
    public void showsUserAndEachRowOpensItsScreen() throws Exception {
        String phone = newPhone();
        registerUser(phone, "123456", null);
        multipart("User/updateUserInfo", "user_heading", "user_id", "" + server().findUser(phone).id);
        final MainActivity main = login(phone, "123456");
        main.findViewById(R.id.main_tab_min).performClick();
        waitUntil(() -> main.findViewById(R.id.min_account) != null);
        assertEquals(phone, ((TextView) main.findViewById(R.id.min_nickName)).getText().toString());
        assertEquals("账号：" + phone, ((TextView) main.findViewById(R.id.min_account)).getText().toString());
        waitUntil(() -> loaded(main.findViewById(R.id.min_header)));

        int[] rows = {R.id.min_headerliner, R.id.min_Gold, R.id.min_cashAPrize, R.id.min_share,
                R.id.min_extension, R.id.min_offline, R.id.min_setting, R.id.min_Friend};
        Class<?>[] screens = {PersonalInformationActivity.class, MyGoldActivity.class, CashAPrizeActivity.class,
                ShareActivity.class, ExtensionActivity.class, OfflineActivity.class, SettingActivity.class,
                CircleOfFriendsDetailsActivity.class};
        for (int i = 0; i < rows.length; i++) {
            main.findViewById(rows[i]).performClick();
            Activity screen = startNext(main);
            assertEquals(screens[i], screen.getClass());
            assertFalse(screen.isFinishing());
        }

        main.findViewById(R.id.min_Red).performClick();
        waitForToast("暂未开放！");
        assertEquals(null, shadowOf(main).getNextStartedActivity());
    }
}
