/*
 * Shows a single toggle for one contact. Its initial state comes from the "stats" extra, where "0"
 * means unselected and anything else selected, and the contact comes from the "userId" extra.
 * Tapping the toggle posts the cached user name and that contact to "chat/Disabled". Leaving by a
 * key press or the header back returns result code 10 with "stats" set to "1" or "0", mirroring
 * the toggle.
 */
package com.melmenia.weixun.ui.directorie;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;

import com.melmenia.aextreme.afinal.utils.ACache;
import com.melmenia.aextreme.afinal.utils.MyToast;
import com.melmenia.weixun.R;
import com.melmenia.weixun.common.BaseActivity;
import com.melmenia.weixun.dialog.LoadingDialog;
import com.melmenia.weixun.httprequst.ApiCallback;
import com.melmenia.weixun.httprequst.ApiHttp;

/**
 * 资料设置
 */

public class DataSetingActivity extends BaseActivity {

    private CheckBox checkBox;
    private LoadingDialog loading;
    private ApiHttp apiHttp;
    private String userId;

    @Override
    public int initLayoutId() {
        return R.layout.act_dataseting;
    }

    @Override
    public void initView() {
        initHeaderBack(R.string.data_Seting_Title,0);
        checkBox = getViewAndClick(R.id.cb_data);
    }

    @Override
    public void initData() {
        String stats = getIntent().getStringExtra("stats");
        userId = getIntent().getStringExtra("userId");
        // The toggle's state is kept in the view's selected flag, not its checked flag, throughout
        // this screen.
        if (stats.equals("0")){
            checkBox.setSelected(false);
        }else {
            checkBox.setSelected(true);
        }
        apiHttp = new ApiHttp(this);
        loading = new LoadingDialog(this);
    }

    @Override
    public void requestData() {

    }

    @Override
    public void updateUI() {

    }

    @Override
    public void onViewClick(View v) {
        switch (v.getId()){
            case R.id.cb_data:
                loading.show("设置中...");
                apiHttp.putParameters("user_phone", ACache.get(context).getAsString("user_name"));
                apiHttp.putParameters("friend_phone", userId);
                apiHttp.postByData("chat/Disabled", new ApiCallback() {
                    @Override
                    public void onApiSuccess(Object resultData) {
                        loading.dismiss();
                        // The state flips only after the server succeeds, so a failed request
                        // leaves the shown state unchanged.
                        if (checkBox.isSelected()){
                            checkBox.setSelected(false);
                        }else {
                            checkBox.setSelected(true);
                        }
                    }

                    @Override
                    public void onApiError(String errors) {
                        MyToast.show(DataSetingActivity.this, errors);
                        loading.dismiss();
                    }
                });
                break;
        }
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {


        // Every key-down event, whatever its keyCode, returns the current state and closes the
        // screen.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            Intent intent = new Intent();
            if (checkBox.isSelected()){
                intent.putExtra("stats","1");
            }else {
                intent.putExtra("stats","0");
            }
            setResult(10, intent);
            finish();
            return true;
        } else {

            return super.onKeyDown(keyCode, event);

        }

    }

    @Override
    public void onLeftClick() {
        // Builds the same result as onKeyDown before the base class handles the header back.
        Intent intent = new Intent();
        if (checkBox.isSelected()){
            intent.putExtra("stats","1");
        }else {
            intent.putExtra("stats","0");
        }
        setResult(10, intent);
        super.onLeftClick();
    }
}
