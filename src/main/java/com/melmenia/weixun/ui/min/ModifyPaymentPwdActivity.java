/*
 * Payment-password screen whose header text depends on the "title" extra: "forget" and "modify"
 * each pick their own title. The other lifecycle hooks and the click handler do nothing.
 */
package com.melmenia.weixun.ui.min;

import android.view.View;

import com.melmenia.weixun.R;
import com.melmenia.weixun.common.BaseActivity;

/**
 * @描述：修改支付密码
 */

public class ModifyPaymentPwdActivity extends BaseActivity {

    private String title = "";

    @Override
    public int initLayoutId() {
        return R.layout.act_modifypaymentpwd;
    }

    @Override
    public void initView() {
        title = getIntent().getStringExtra("title");
        initHeaderBack(R.string.label_title, 0);
        // Callers must pass the extra, because switching on a null String throws
        // NullPointerException. Any other value keeps label_title.
        switch (title) {
            case "forget":
                setTitle("忘记支付密码");
                break;
            case "modify":
                setTitle("修改支付密码");
                break;
        }
    }

    @Override
    public void initData() {

    }

    @Override
    public void requestData() {

    }

    @Override
    public void updateUI() {

    }

    @Override
    public void onViewClick(View v) {

    }
}
