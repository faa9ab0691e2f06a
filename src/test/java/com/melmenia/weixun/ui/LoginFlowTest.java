package com.melmenia.weixun.ui;

import static org.junit.Assert.assertEquals;

import com.melmenia.aextreme.afinal.utils.ACache;
import com.melmenia.weixun.AppTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoginFlowTest extends AppTestBase {

    @Test
    public void loginOpensMain() throws Exception {
        String phone = newPhone();
        MainActivity main = registerAndLogin(phone);
        assertEquals(phone, ACache.get(main).getAsString("user_name"));
    }
}
