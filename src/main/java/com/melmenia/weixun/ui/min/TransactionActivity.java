/*
 * 交易记录 (opened from WalletDialog): the user's gold changes from user/userbill, as the gold bill
 * (MyGoldActivity) lists them, under its own title.
 */
package com.melmenia.weixun.ui.min;

import com.melmenia.weixun.R;

public class TransactionActivity extends MyGoldActivity {

    @Override
    public void initView() {
        super.initView();
        setTitle(R.string.transaction_title);
    }
}
