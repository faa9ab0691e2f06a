/*
 * Payment-management menu with two rows, modify and forget payment password, and both open
 * ModifyPaymentPwdActivity. The rows differ only in the "title" extra, modify or forget, which the
 * target screen receives.
 */
package com.melmenia.weixun.ui.min;

import android.content.Intent;
import android.view.View;

import com.melmenia.weixun.R;
import com.melmenia.weixun.common.BaseActivity;

/**
 * 文件描述：支付管理 类的作用描述
 */
public class PaymentManagementActivity extends BaseActivity {
    @Override
    public int initLayoutId() {
        return R.layout.act_paymentmanagement;
    }

    @Override
    public void initView() {
        initHeaderBack(R.string.paymentmanagement_title,0);
        setOnClickListener(R.id.modify_Payment_pwd);
        setOnClickListener(R.id.forget_Payment_pwd);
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
        // One Intent serves both cases. A click on any other view id falls through the switch and
        // starts nothing.
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.modify_Payment_pwd:
                intent.putExtra("title","modify");
                startAct(intent,ModifyPaymentPwdActivity.class);
                break;
            case R.id.forget_Payment_pwd:
                intent.putExtra("title","forget");
                startAct(intent,ModifyPaymentPwdActivity.class);
                break;
        }
    }
}
