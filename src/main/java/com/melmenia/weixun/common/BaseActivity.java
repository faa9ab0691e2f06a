/*
 * Adapts the shared base activity for this app, as BaseFragment does for fragments: header
 * helpers with white title text on the title_back background.
 */
package com.melmenia.weixun.common;

import com.melmenia.weixun.R;

public abstract class BaseActivity extends com.melmenia.aextreme.afinal.common.BaseActivity {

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
     * 设置头部--返回
     */
    protected void initHeaderBackTxt(int title, int right) {
        setHeaderLeft(R.mipmap.icon_back);
        setHeaderRightTxt(right);
        setTitle(title);
        setTitleColor(R.color.white);
        setTitleBackground(R.color.title_back);
    }

    /**
     * 设置头部
     */
    protected void setTitleback(int title) {
        setTitle(title);
        setTitleColor(R.color.white);
        setTitleBackground(R.color.title_back);
    }
}
