/*
 * Offers two red-packet options and a header link. Both options open OrdinaryActivity and differ
 * only in an optional "title" extra. The header's right-hand text opens ReceiveRedActivity.
 */
package com.melmenia.weixun.ui.min;

import android.content.Intent;
import android.view.View;

import com.melmenia.weixun.R;
import com.melmenia.weixun.common.BaseActivity;

public class RedActivity extends BaseActivity {

    @Override
    public int initLayoutId() {
        return R.layout.act_red;
    }

    @Override
    public void initView() {
        // The header gets a back control, a title and a right-hand text, and clicks on that text
        // arrive in onRightClick below.
        initHeaderBackTxt(R.string.red_title, R.string.red_right_title);
        setHeaderRightTxtColor(R.color.white);
        setOnClickListener(R.id.red_ordinary);
        setOnClickListener(R.id.red_luck);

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
    public void onViewClick(View v) {
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.red_ordinary:
                startAct(OrdinaryActivity.class);
                break;
            case R.id.red_luck:
                // Only the lucky-draw option sets a title extra. The ordinary option opens the
                // same screen with no extras, so a missing title is what marks the ordinary case.
                intent.putExtra("title", "拼手气红包");
                startAct(intent, OrdinaryActivity.class);
                break;
        }
    }

    @Override
    public void onRightClick() {
        super.onRightClick();
        Intent intent=new Intent();
        intent.putExtra("title","min");
        // ReceiveRedActivity is always opened with the fixed title value "min".
        startAct(intent,ReceiveRedActivity.class);
    }
}
