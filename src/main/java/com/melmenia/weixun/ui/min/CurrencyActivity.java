/*
 * 通用 (general settings, opened from SettingActivity): one row, 新消息通知, which opens
 * MessagePushActivity.
 */
package com.melmenia.weixun.ui.min;

import android.view.View;

import com.melmenia.weixun.R;
import com.melmenia.weixun.common.BaseActivity;

public class CurrencyActivity extends BaseActivity {

    @Override
    public int initLayoutId() {
        return R.layout.act_currency;
    }

    @Override
    public void initView() {
        initHeaderBack(R.string.currency_title, 0);
        setOnClickListener(R.id.currency_messagePush);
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
        switch (v.getId()) {
            case R.id.currency_messagePush:
                startAct(MessagePushActivity.class);
                break;
        }
    }
}
