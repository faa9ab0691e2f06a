/*
 * 帮助 (help, opened from SettingActivity): the app's help text.
 */
package com.melmenia.weixun.ui.min;

import android.view.View;

import com.melmenia.weixun.R;
import com.melmenia.weixun.common.BaseActivity;

public class HlepActivity extends BaseActivity {

    @Override
    public int initLayoutId() {
        return R.layout.act_hlep;
    }

    @Override
    public void initView() {
        initHeaderBack(R.string.hlep_title, 0);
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
