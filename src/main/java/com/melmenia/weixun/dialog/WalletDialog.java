/*
 * Bottom wallet menu that leads to the transaction record screen or the payment settings screen,
 * or just closes. Each navigation button dismisses the dialog first and then starts its activity
 * from getContext().
 */
package com.melmenia.weixun.dialog;

import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;

import com.melmenia.aextreme.afinal.common.BaseDialog;
import com.melmenia.weixun.R;
import com.melmenia.weixun.ui.min.PaymentManagementActivity;
import com.melmenia.weixun.ui.min.TransactionActivity;

public class WalletDialog extends BaseDialog{

    public WalletDialog(Context context) {
        super(context);
    }

    @Override
    protected int initLayoutId() {
        return R.layout.dialog_wallet;
    }

    @Override
    protected void initWindow() {
        windowDeploy(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT,Gravity.BOTTOM);
    }

    @Override
    protected void initView() {
        setOnClickListener(R.id.dialog_transaction);//交易记录

        setOnClickListener(R.id.dialog_cancel);     //取消

        setOnClickListener(R.id.dialog_pay);        //支付设置

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onViewClick(View v) {
        switch (v.getId()){
            case R.id.dialog_transaction:   //交易记录
                // Dismissed before the activity is started, which is the reverse of the order
                // CashAPrizeDialog uses.
                dismiss();
                Intent intent = new Intent();
                intent.setClass(getContext(),TransactionActivity.class);
                getContext().startActivity(intent);
                break;
            case R.id.dialog_pay:           //支付设置
                dismiss();
                // A separate Intent per case, with no extras; the target screen is chosen only by
                // class.
                Intent intent1 = new Intent();
                intent1.setClass(getContext(),PaymentManagementActivity.class);
                getContext().startActivity(intent1);
                break;
            case R.id.dialog_cancel:    //取消
                dismiss();
                break;
            default:    break;
        }
    }
}
