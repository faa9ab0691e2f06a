/*
 * Centred confirmation dialog for cashing out an integer amount. It shows the amount in two text
 * views. On confirm, it opens CashAPrizeChildActivity with the amount as the int extra "money" and
 * then dismisses itself.
 */
package com.melmenia.weixun.dialog;

import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.TextView;

import com.melmenia.aextreme.afinal.common.BaseDialog;
import com.melmenia.weixun.R;
import com.melmenia.weixun.ui.min.CashAPrizeChildActivity;

public class CashAPrizeDialog extends BaseDialog {

    private int money;
    private TextView faceValueText, goldNeededText;
    /**
     * The construction Context is kept because the activity is started on it rather than on
     * getContext().
     */
    private Context context;

    public CashAPrizeDialog(Context context, int money) {
        super(context);
        this.money = money;
        this.context = context;
    }

    @Override
    protected int initLayoutId() {
        return R.layout.dialog_cashaprize;
    }

    @Override
    protected void initWindow() {
        windowDeploy(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER);
    }

    @Override
    protected void initView() {
        setOnClickListener(R.id.cashaprize_cancel);
        setOnClickListener(R.id.cashaprize_enter);
        faceValueText = (TextView) getView(R.id.tv_cashprize_money);
        goldNeededText = (TextView) getView(R.id.tv_cashprize_money1);
    }

    @Override
    protected void initData() {
        // String.valueOf prints the plain integer, for example 50 shows as "50", with no currency
        // sign or decimals; both labels show the same value.
        faceValueText.setText(String.valueOf(money));
        goldNeededText.setText(String.valueOf(money));
    }

    @Override
    protected void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.cashaprize_cancel://取消
                dismiss();
                break;
            case R.id.cashaprize_enter://确定
                Intent intent = new Intent();
                // Stored as an int extra, so the receiving activity has to read it with
                // getIntExtra("money", ...).
                intent.putExtra("money", money);
                intent.setClass(context, CashAPrizeChildActivity.class);
                context.startActivity(intent);
                dismiss();
                break;
            default:
                break;
        }
    }
}
