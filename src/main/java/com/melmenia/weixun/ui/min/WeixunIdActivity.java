/*
 * Edits the user's account id from the header's right button. An empty value is rejected with a
 * prompt. Otherwise the value is posted with the cached user_name to user/account. On success it
 * is cached as user_account and the screen closes; on error a failure toast appears and the screen
 * stays open for another try.
 */
package com.melmenia.weixun.ui.min;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.melmenia.aextreme.afinal.utils.ACache;
import com.melmenia.aextreme.afinal.utils.MyToast;
import com.melmenia.weixun.R;
import com.melmenia.weixun.common.BaseActivity;
import com.melmenia.weixun.dialog.LoadingDialog;
import com.melmenia.weixun.httprequst.ApiCallback;
import com.melmenia.weixun.httprequst.ApiHttp;

public class WeixunIdActivity extends BaseActivity {

    EditText account;
    /**
     * Created in initData and dismissed in both request callbacks.
     */
    LoadingDialog loadingDialog;

    @Override
    public int initLayoutId() {
        return R.layout.act_weixunid;
    }

    @Override
    public void initView() {
        initHeaderBack(R.string.seixunId_title,R.drawable.icon_centerbutton);
        account=getView(R.id.weixun_account);
    }

    @Override
    public void initData() {
        loadingDialog=new LoadingDialog(this);
    }

    @Override
    public void requestData() {

    }

    @Override
    public void updateUI() {

    }

    @Override
    public void onViewClick(View v) {}

    @Override
    public void onRightClick() {
        super.onRightClick();
        // Both values are final locals so the anonymous callback can read them, and accontId is
        // also the value cached on success.
        final String accontId=account.getText().toString();
        final String userName=ACache.get(this).getAsString("user_name");
        if (TextUtils.isEmpty(accontId)){
            MyToast.show(this,"请输入微讯帐号！");
        }else {
            loadingDialog.show("修改中...");
            ApiHttp apiHttp=new ApiHttp(this);
            apiHttp.putParameters("account",accontId);
            apiHttp.putParameters("user_name",userName);
            apiHttp.postByData("user/account", new ApiCallback() {
                @Override
                public void onApiSuccess(Object resultData) {
                    // Cached through the context from getApp() before finish is called, so the new
                    // account is stored even as this screen closes.
                    ACache.get(getApp()).put("user_account",accontId);
                    MyToast.show(WeixunIdActivity.this,"修改成功！");
                    loadingDialog.dismiss();
                    finish();
                }

                @Override
                public void onApiError(String errors) {
                    MyToast.show(WeixunIdActivity.this,"修改失败！");
                    loadingDialog.dismiss();
                }
            });

        }
    }
}
