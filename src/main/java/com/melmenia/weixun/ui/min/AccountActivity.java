/*
 * Shows the user name cached under "user_name" and opens the registration screen when the
 * modify-account control is tapped.
 */
package com.melmenia.weixun.ui.min;

import android.view.View;
import android.widget.TextView;

import com.melmenia.aextreme.afinal.utils.ACache;
import com.melmenia.weixun.R;
import com.melmenia.weixun.common.BaseActivity;
import com.melmenia.weixun.ui.RegisterActivity;

//我的账户
public class AccountActivity extends BaseActivity {
    private TextView acoount;

    @Override
    public int initLayoutId() {
        return R.layout.act_account;
    }

    @Override
    public void initView() {
        initHeaderBack(R.string.account_title, 0);
        acoount = getView(R.id.min_account);
        setOnClickListener(R.id.modifyAccount);
    }

    @Override
    public void initData() {
        String userName = ACache.get(getApp()).getAsString("user_name");
        acoount.setText(userName);
    }

    @Override
    public void requestData() {

    }

    @Override
    public void updateUI() {

    }

    @Override
    public void onViewClick(View v) {
        // Only modifyAccount is registered for clicks, so any click that reaches here opens
        // RegisterActivity.
        startAct(RegisterActivity.class);
    }
}
