/*
 * Wallet hub. The recharge row opens WalletRechargeActivity, and the red-packet row shows a new
 * RedDialog on each tap. The header's more icon shows a WalletDialog that is created once in
 * initData and reused.
 */
package com.melmenia.weixun.ui.min;

import android.view.View;

import com.melmenia.weixun.R;
import com.melmenia.weixun.common.BaseActivity;
import com.melmenia.weixun.dialog.RedDialog;
import com.melmenia.weixun.dialog.WalletDialog;

public class WalletActivity extends BaseActivity {

    private WalletDialog dialog;

    @Override
    public int initLayoutId() {
        return R.layout.act_wallet;
    }

    @Override
    public void initView() {
        initHeaderBack(R.string.wallet_title, R.drawable.icon_more);
        setOnClickListener(R.id.wallet_recharge);
        setOnClickListener(R.id.wallet_withdrawals);
        setOnClickListener(R.id.wallet_red);
    }

    @Override
    public void initData() {
        dialog=new WalletDialog(this);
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
            case R.id.wallet_recharge:
                startAct(WalletRechargeActivity.class);
                break;
            case R.id.wallet_red:
                // A fresh dialog is built on every tap instead of being kept in a field like the
                // header dialog.
                RedDialog redDialog=new RedDialog(context);
                redDialog.show();
                break;
        }

    }

    @Override
    public void onRightClick() {
        super.onRightClick();
        // The dialog is created in initData, so this relies on initData having run before the
        // header is clicked.
        dialog.show();
    }
}
