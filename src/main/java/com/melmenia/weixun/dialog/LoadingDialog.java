/*
 * A dialog that wraps its content, sits in the centre and shows one message. show(String) stores
 * the message in a field so initData can put it into the text view. Once the view has been found,
 * it is also updated directly.
 */
package com.melmenia.weixun.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.TextView;

import com.melmenia.aextreme.afinal.common.BaseDialog;
import com.melmenia.weixun.R;

/** Modal spinner with a message, shown while a request runs. */
public class LoadingDialog extends BaseDialog {
    private TextView messageView;
    private String message;

    public LoadingDialog(Context context) {
        super(context);
    }

    @Override
    protected int initLayoutId() {
        return R.layout.dialog_loading;
    }

    @Override
    protected void initWindow() {
        windowDeploy(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER);
    }

    @Override
    protected void initView() {
        messageView = (TextView) getView(R.id.loading_message);
    }

    @Override
    protected void initData() {
        messageView.setText(message);
    }

    @Override
    protected void onViewClick(View v) {
    }

    /** Shows the dialog with this message. */
    public void show(String message) {
        this.message = message;
        // messageView is null until initView has looked it up; until then the stored field alone
        // carries the message to initData.
        if (messageView != null) {
            messageView.setText(message);
        }
        show();
    }
}
