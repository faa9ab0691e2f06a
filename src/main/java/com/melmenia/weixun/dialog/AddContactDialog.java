/*
 * Centred dialog that collects the text of a contact request and hands it to the caller's OnBack
 * callback; cancel just closes it.
 */
package com.melmenia.weixun.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.EditText;

import com.melmenia.aextreme.afinal.common.BaseDialog;
import com.melmenia.aextreme.afinal.utils.MyToast;
import com.melmenia.weixun.R;

public class AddContactDialog extends BaseDialog {

    OnBack onBack;
    /**
     * The request text field, bound in initView.
     */
    EditText requestText;

    public AddContactDialog(Context context, OnBack onBack) {
        super(context);

        this.onBack = onBack;
    }

    @Override
    protected int initLayoutId() {
        return R.layout.dialog_addcontact;
    }

    @Override
    protected void initWindow() {
        windowDeploy(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER);
    }

    @Override
    protected void initView() {
        setOnClickListener(R.id.addcontact_cancel);
        setOnClickListener(R.id.addcontact_center);
        requestText = (EditText) getView(R.id.addcontact_Context);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.addcontact_cancel://取消
                dismiss();
                break;
            case R.id.addcontact_center://确定
                String request = requestText.getText().toString();

                // An empty message shows a toast and keeps the dialog open. Text made only of
                // spaces still passes, because the length is checked without trimming.
                if (request.length() == 0) {
                    MyToast.show(getContext(), "请输入请求内容");
                } else {
                    onBack.onRequest(request);
                    // Cleared before dismissing, so the same instance shows an empty field if it
                    // is shown again.
                    requestText.setText("");
                    dismiss();
                }
                break;
            default:
                break;
        }
    }


    /**
     * Implemented by the caller to receive the non-empty request text.
     */
    public interface OnBack {
        public void onRequest(String request);
    }

}
