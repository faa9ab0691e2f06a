/*
 * Activity base of the afinal library. It builds a header bar, the screen's own layout from
 * initLayoutId() and a loading view, then calls initView() and initData(); requestData() and
 * updateUI() are left to the screen. Clicks of views registered through setOnClickListener(id)
 * or getViewAndClick(id) go to onViewClick().
 */
package com.melmenia.aextreme.afinal.common;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.melmenia.aextreme.afinal.nammu.Nammu;

public abstract class BaseActivity extends FragmentActivity {

    protected Context context;
    private BaseHeader base;

    /**
     * A single listener instance is shared by all registered views, so onViewClick must tell them
     * apart by the view it receives.
     */
    private final View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            onViewClick(v);
        }
    };

    public abstract int initLayoutId();

    public abstract void initView();

    public abstract void initData();

    public abstract void requestData();

    public abstract void updateUI();

    public abstract void onViewClick(View v);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before the header is built, so subclasses can use it from initView onward.
        context = this;
        // initLayoutId() is read once here and inflated into the header's content area, so its
        // views exist before initView runs; the header's side items forward to onLeftClick and
        // onRightClick, which subclasses may override.
        base = new BaseHeader(this, initLayoutId(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onLeftClick();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRightClick();
            }
        });
        // The header's root becomes the content view; findViewById still finds the screen's views
        // because they are nested inside it.
        setContentView(base.root);
        // initView runs before initData, so data setup can rely on views looked up in initView.
        initView();
        initData();
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int id) {
        // The cast is unchecked: asking for the wrong type fails at the caller's assignment, and
        // an id absent from the layout yields null.
        return (T) findViewById(id);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(View parent, int id) {
        return (T) parent.findViewById(id);
    }

    public <T extends View> T getViewAndClick(int id) {
        T view = getView(id);
        // An id absent from the layout throws NullPointerException here.
        view.setOnClickListener(clickListener);
        return view;
    }

    public void setOnClickListener(int id) {
        findViewById(id).setOnClickListener(clickListener);
    }

    public void showLoading() {
        // Works only after onCreate, since base is built there.
        base.showLoading();
    }

    public void showCView() {
        base.showCView();
    }

    public void hideHeader() {
        base.header.setVisibility(View.GONE);
    }

    public void setTitle(String title) {
        base.title.setText(title);
    }

    public void setTitleClick(View.OnClickListener listener) {
        base.title.setOnClickListener(listener);
    }

    @Override
    public void setTitle(int titleRes) {
        base.title.setText(titleRes);
    }

    /** Takes a colour resource id, not a colour. */
    @Override
    public void setTitleColor(int colorRes) {
        // The right text item gets the same colour, so it matches the title.
        base.title.setTextColor(base.color(colorRes));
        base.rightTxt.setTextColor(base.color(colorRes));
    }

    public void setTitleBackground(int colorRes) {
        base.header.setBackgroundColor(base.color(colorRes));
    }

    public void setHeaderLeft(int drawableRes) {
        base.setHeaderLeft(drawableRes);
    }

    public void setHeaderRight(int drawableRes) {
        base.setHeaderRight(drawableRes);
    }

    public void setHeaderRightTxt(int stringRes) {
        base.setHeaderRightTxt(stringRes);
    }

    public void setHeaderRightTxtColor(int colorRes) {
        base.rightTxt.setTextColor(base.color(colorRes));
    }

    public void onLeftClick() {
        // Default for the header's left item: closes this screen.
        finish();
    }

    public void onRightClick() {
    }

    public void startAct(Class<?> cls) {
        startActivity(new Intent(this, cls));
    }

    public void startAct(Intent intent, Class<?> cls) {
        intent.setClass(this, cls);
        startActivity(intent);
    }

    public void startActClear(Class<?> cls) {
        Intent intent = new Intent(this, cls);
        // NEW_TASK with CLEAR_TASK empties the task and starts cls as its only activity, so back
        // does not return to earlier screens.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    public void startActivityForResult(Class<?> cls, int requestCode) {
        startActivityForResult(new Intent(this, cls), requestCode);
    }

    public BaseApplication getApp() {
        // The cast holds only when the manifest's application class extends BaseApplication,
        // otherwise ClassCastException.
        return (BaseApplication) getApplication();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Nammu matches the code against callbacks it registered and ignores codes it did not
        // issue, so this forwarding is safe for other requests.
        Nammu.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
