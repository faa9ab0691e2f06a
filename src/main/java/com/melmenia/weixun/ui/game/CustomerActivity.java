/*
 * 客服 (customer service, opened from GameFragment): how to reach the service, as plain text.
 */
package com.melmenia.weixun.ui.game;

import android.view.View;

import com.melmenia.weixun.R;
import com.melmenia.weixun.common.BaseActivity;

public class CustomerActivity extends BaseActivity {

    @Override
    public int initLayoutId() {
        return R.layout.act_customer;
    }

    @Override
    public void initView() {
        initHeaderBack(R.string.customer_title, 0);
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
