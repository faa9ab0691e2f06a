/*
 * Fragment base of the afinal library, the twin of BaseActivity: it builds the header, the
 * fragment's own layout from initLayoutId() and a loading view, then calls initView() and
 * initData(). The header's side items start hidden.
 */
package com.melmenia.aextreme.afinal.common;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

public abstract class BaseFragment extends Fragment {

    protected Context context;
    private BaseHeader base;
    /**
     * On by default, so each fragment makes its activity's status bar translucent unless
     * setTranslucentStatus(false) is called before its view is created.
     */
    private boolean translucentStatus = true;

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

    /**
     * Left to subclasses; nothing in this class calls it.
     */
    public abstract void sendMsg(int flag, Object obj);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The activity serves as the context, so the header and layout use its theme; the fragment
        // is attached while onCreateView runs.
        context = getActivity();
        if (translucentStatus) {
            // The flag is set on the whole activity window and never cleared here, so it stays for
            // the activity and any later fragments.
            getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        // A new header is built on each onCreateView, so after the view is recreated, titles,
        // colours and header items set earlier must be set again, normally in initView.
        base = new BaseHeader(context, initLayoutId(), new View.OnClickListener() {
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
        // Both run before the root is returned and attached; getView(id) still works because it
        // searches base.root.
        initView();
        initData();
        return base.root;
    }

    public void setTranslucentStatus(boolean on) {
        translucentStatus = on;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int id) {
        // Searches base.root, because Fragment.getView() is still null while onCreateView runs.
        return (T) base.root.findViewById(id);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(View parent, int id) {
        return (T) parent.findViewById(id);
    }

    public <T extends View> T getViewAndClick(int id) {
        T view = getView(id);
        view.setOnClickListener(clickListener);
        return view;
    }

    public void setOnClickListener(int id) {
        // An id absent from the layout throws NullPointerException.
        getView(id).setOnClickListener(clickListener);
    }

    public void showLoading() {
        base.showLoading();
    }

    public void showCView() {
        base.showCView();
    }

    public void hideHeader() {
        base.header.setVisibility(View.GONE);
    }

    public void hideHeaderLeft() {
        // The left item starts hidden; this hides it again after setHeaderLeft has shown it.
        base.left.setVisibility(View.GONE);
    }

    public void setTitle(String title) {
        base.title.setText(title);
    }

    public void setTitle(int titleRes) {
        base.title.setText(titleRes);
    }

    public void setTitleColor(int colorRes) {
        // colorRes is a colour resource id; the right text item gets the same colour.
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

    public void onLeftClick() {
        // Finishes the whole host activity, not only this fragment.
        getActivity().finish();
    }

    public void onRightClick() {
    }

    public void startAct(Class<?> cls) {
        // Uses the activity as context, so it works only while the fragment is attached.
        startActivity(new Intent(context, cls));
    }

    public void startAct(Intent intent, Class<?> cls) {
        intent.setClass(context, cls);
        startActivity(intent);
    }

    public BaseApplication getApp() {
        return (BaseApplication) getActivity().getApplication();
    }
}
