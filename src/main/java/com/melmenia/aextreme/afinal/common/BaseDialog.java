/*
 * Dialog base of the afinal library: a dialog with no title and a transparent window, built in
 * onCreate from initLayoutId(), then initWindow(), initView() and initData().
 */
package com.melmenia.aextreme.afinal.common;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public abstract class BaseDialog extends Dialog {

    /**
     * Shared by every view registered through setOnClickListener(id), routing their clicks to
     * onViewClick.
     */
    private final View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            onViewClick(v);
        }
    };

    public BaseDialog(Context context) {
        super(context);
    }

    protected abstract int initLayoutId();

    protected abstract void initWindow();

    protected abstract void initView();

    protected abstract void initData();

    protected abstract void onViewClick(View v);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView; Android rejects window features requested after the
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The transparent window lets the layout's own background and shape show instead of the
        // default dialog frame.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setContentView(initLayoutId());
        // initWindow runs after setContentView, so a subclass can size the window there through
        // windowDeploy.
        initWindow();
        initView();
        initData();
    }

    /** Negative values are LayoutParams constants: -1 fills, -2 wraps. */
    protected void windowDeploy(float width, float height, int gravity) {
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // Casting truncates, e.g. 300.7f becomes 300 pixels.
        params.width = (int) width;
        params.height = (int) height;
        params.gravity = gravity;
        window.setAttributes(params);
    }

    protected View getView(int id) {
        return findViewById(id);
    }

    protected void setOnClickListener(int id) {
        // An id absent from the layout throws NullPointerException.
        findViewById(id).setOnClickListener(clickListener);
    }
}
