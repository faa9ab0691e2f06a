/*
 * Adapts the shared base fragment for this app. It turns off the translucent status bar before
 * each view is built. It also offers header helpers that all set white title text on the
 * title_back background, with or without the back icon and with an icon or text item on the right.
 */
package com.melmenia.weixun.common;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melmenia.weixun.R;

public abstract class BaseFragment extends com.melmenia.aextreme.afinal.common.BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        // Runs before super.onCreateView, so the setting is made before the base class builds the
        // view.
        setTranslucentStatus(false);
        return super.onCreateView(inflater, container, savedInstanceState);
    }


    /**
     * 设置头部--返回
     */
    protected void initHeaderBack(int title, int right) {
        setHeaderLeft(R.mipmap.icon_back);
        setHeaderRight(right);
        setTitle(title);
        setTitleColor(R.color.white);
        setTitleBackground(R.color.title_back);
    }
    /**
     * 设置头部--无返回键
     */
    protected void initHeaderBackLefit(int title, int right) {
        // Same as initHeaderBack except that setHeaderLeft is never called, so the left header
        // item is left as it is.
        setHeaderRight(right);
        setTitle(title);
        setTitleColor(R.color.white);
        setTitleBackground(R.color.title_back);
    }

    /**
     * 设置头部--返回
     */
    protected void initHeaderBackTxt(int title, int right) {
        setHeaderLeft(R.mipmap.icon_back);
        // Uses setHeaderRightTxt instead of setHeaderRight; otherwise identical to initHeaderBack.
        setHeaderRightTxt(right);
        setTitle(title);
        setTitleColor(R.color.white);
        setTitleBackground(R.color.title_back);
    }


    /**
     * 设置头部
     */
    protected void setTitleback(int title) {
        // Sets only the title and its colours; neither side item is touched.
        setTitle(title);
        setTitleColor(R.color.white);
        setTitleBackground(R.color.title_back);
    }
}
