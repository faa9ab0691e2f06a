/*
 * Bottom sheet for red packets that opens ReceiveRedActivity with a "title" extra of "one" or
 * "two", depending on which button was tapped. It closes on any key press.
 */
package com.melmenia.weixun.dialog;

import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;

import com.melmenia.aextreme.afinal.common.BaseDialog;
import com.melmenia.weixun.R;
import com.melmenia.weixun.ui.min.ReceiveRedActivity;

public class RedDialog extends BaseDialog {


    public RedDialog(Context context) {
        super(context);
    }

    @Override
    protected int initLayoutId() {
        return R.layout.dialog_red;
    }

    @Override
    protected void initWindow() {
        windowDeploy(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
    }

    @Override
    protected void initView() {
        setOnClickListener(R.id.cashaprize_cancel);
        setOnClickListener(R.id.cashaprize_enter);
        setOnClickListener(R.id.red_cancel);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onViewClick(View v) {
        // One Intent is built up front and shared by both launch cases; the red_cancel case leaves
        // it unused.
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.red_cancel:
                dismiss();
                break;
            case R.id.cashaprize_cancel:    //发红包
                // This extra value is the only difference between the two launch buttons: "one"
                // here and "two" below.
                intent.putExtra("title", "one");
                intent.setClass(getContext(), ReceiveRedActivity.class);
                getContext().startActivity(intent);
                dismiss();
                break;
            case R.id.cashaprize_enter:     //拆现金
                intent.putExtra("title", "two");
                intent.setClass(getContext(), ReceiveRedActivity.class);
                getContext().startActivity(intent);
                dismiss();
                break;
            default:
                break;
        }
    }

    /**
     * 按键时关闭对话框
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Any key, not just back, closes the dialog. The default key handling still runs, and its
        // result is returned.
        dismiss();
        return super.onKeyDown(keyCode, event);
    }
}
