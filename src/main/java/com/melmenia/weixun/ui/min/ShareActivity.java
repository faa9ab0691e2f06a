/*
 * Shows the invitation code stored in ACache under "code" in a single TextView, with no network
 * request and no clickable views.
 */
package com.melmenia.weixun.ui.min;

import android.view.View;
import android.widget.TextView;

import com.melmenia.aextreme.afinal.utils.ACache;
import com.melmenia.weixun.R;
import com.melmenia.weixun.common.BaseActivity;

public class ShareActivity extends BaseActivity{

    private TextView code;

    @Override
    public int initLayoutId() {
        return R.layout.act_share;
    }

    @Override
    public void initView() {
        initHeaderBack(R.string.share_title,0);
        code=getView(R.id.sher_InvitationCode);
    }

    @Override
    public void initData() {
        // Depends on initView having already looked up the code TextView; the cached value is
        // shown as-is.
        code.setText(ACache.get(this).getAsString("code"));
    }

    @Override
    public void requestData() {

    }

    @Override
    public void updateUI() {

    }

    @Override
    public void onViewClick(View v) {

    }

}
