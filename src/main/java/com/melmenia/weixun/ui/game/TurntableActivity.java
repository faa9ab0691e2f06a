/*
 * Shows web content in a WebView with JavaScript and zoom turned on, under a header whose right
 * icon is the refresh image.
 */
package com.melmenia.weixun.ui.game;

import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.melmenia.weixun.R;
import com.melmenia.weixun.common.BaseActivity;
import com.melmenia.weixun.common.ComantUtils;

public class TurntableActivity extends BaseActivity {
    private WebView myWebView;
    @Override
    public int initLayoutId() {
        return R.layout.act_turntable;
    }

    @Override
    public void initView() {
        initHeaderBack(R.string.turntable_title,R.mipmap.icon_refresh);
        myWebView = getView(R.id.turntable_MyWebView);
        WebSettings webSettings = myWebView.getSettings();
        webSettings.setJavaScriptEnabled(true); //支持js
        webSettings.setSupportZoom(true); //支持缩放
        myWebView.loadUrl(ComantUtils.apiHttpUrl + "game/turntable");
    }

    @Override
    public void initData() {

    }

    @Override
    public void requestData() {

    }

    @Override
    public void updateUI() {

    }

    @Override
    public void onViewClick(View view) {

    }
    /**
     * The right header button reloads whatever page the WebView currently holds, after the base
     * handling in super has run.
     */
    @Override
    public void onRightClick() {
        super.onRightClick();
        myWebView.reload();
    }
}
