/*
 * Settings menu where each row opens its own screen, except the exit row. The exit row shows a
 * loading dialog and logs the chat account out through DemoHelper. On a successful logout the
 * login screen is started, the ACache store is cleared and this activity finishes. On failure the
 * dialog is dismissed and the error message is shown. The loading dialog is built in initData, and
 * the exit path needs it before any click.
 */
package com.melmenia.weixun.ui.min;

import android.view.View;

import com.hyphenate.EMCallBack;
import com.melmenia.aextreme.afinal.utils.ACache;
import com.melmenia.aextreme.afinal.utils.MyToast;
import com.melmenia.weixun.R;
import com.melmenia.weixun.common.BaseActivity;
import com.melmenia.weixun.dialog.LoadingDialog;
import com.melmenia.weixun.ui.LoginActivity;
import com.melmenia.weixun.ui.chat.DemoHelper;

public class SettingActivity extends BaseActivity {

    /**
     * Shared by onViewClick and both logout callbacks, and it stays open until one of the
     * callbacks dismisses it.
     */
    LoadingDialog loadingDialog;
    @Override
    public int initLayoutId() {
        return R.layout.act_setting;
    }

    @Override
    public void initView() {
        initHeaderBack(R.string.setting_title,0);
        setOnClickListener(R.id.setting_account);
        setOnClickListener(R.id.setting_privacy);
        setOnClickListener(R.id.setting_currency);
        setOnClickListener(R.id.setting_hlep);
        setOnClickListener(R.id.setting_about);
        setOnClickListener(R.id.setting_exit);
    }

    @Override
    public void initData() {
        loadingDialog = new LoadingDialog(this);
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
            case R.id.setting_account:
                startAct(AccountActivity.class);
                break;
            case R.id.setting_privacy:
                startAct(PrivacyActivity.class);
                break;
            case R.id.setting_currency:
                startAct(CurrencyActivity.class);
                break;
            case R.id.setting_hlep:
                startAct(HlepActivity.class);
                break;
            case R.id.setting_about:
                startAct(AboutActivity.class);
                break;
            case R.id.setting_exit:
                // Shown before the call so it covers the whole asynchronous logout until a
                // callback fires.
                loadingDialog.show("正在退出!");
                settingExit();
                break;
        }

    }

    public void settingExit(){
        DemoHelper.getInstance().logout(false,new EMCallBack() {
            @Override
            public void onSuccess() {
                // Callback work is posted with runOnUiThread, so the activity start, cache clear,
                // dialog and finish all run on the main thread, whatever thread reports the
                // result.
                runOnUiThread(new Runnable() {
                    public void run() {
                        startActClear(LoginActivity.class);
                        // Removes every ACache entry for this context, including values such as
                        // user_id that other screens in this package read.
                        ACache.get(context).clear();
                        loadingDialog.dismiss();
                        finish();
                    }
                });
            }

            @Override
            public void onProgress(int progress, String status) {

            }

            @Override
            public void onError(int code, String message) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        loadingDialog.dismiss();
                        // The server message is appended directly to the failure text, so a null
                        // message appears as the word null.
                        MyToast.show(SettingActivity.this, "退出失败"+message);
                    }
                });
            }
        });
    }
}
