/*
 * Bottom-anchored chooser with camera, photo and cancel buttons that reports a camera or photo
 * choice through OnClickCamera.
 */
package com.melmenia.weixun.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;

import com.melmenia.aextreme.afinal.common.BaseDialog;
import com.melmenia.weixun.R;

public class IosCameraDialog extends BaseDialog {

    private OnClickCamera onClickCamera;

    public IosCameraDialog(Context context, OnClickCamera onClickCamera) {
        super(context);
        this.onClickCamera = onClickCamera;
    }

    @Override
    protected int initLayoutId() {
        return R.layout.dialog_camera;
    }

    @Override
    protected void initWindow() {
        windowDeploy(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
    }

    @Override
    protected void initView() {
        setOnClickListener(R.id.dialog_Camera);

        setOnClickListener(R.id.dialog_Photo);

        setOnClickListener(R.id.red_cancel);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.dialog_Camera:
                // The dialog is not dismissed here; the callback decides whether to close it.
                onClickCamera.camera();
                break;
            case R.id.dialog_Photo:
                onClickCamera.photo();
                break;
            case R.id.red_cancel:
                // Only this button closes the dialog from within onViewClick.
                dismiss();
                break;
            default:
                break;
        }
    }

    /**
     * Implemented by the caller to act on the chosen image source.
     */
    public interface OnClickCamera {
        public void camera();

        public void photo();
    }
}
