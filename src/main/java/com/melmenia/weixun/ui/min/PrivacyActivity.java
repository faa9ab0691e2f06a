/*
 * Privacy settings screen with two toggles, search-me and the account option, kept in step with
 * the server endpoint user/privacy. The same request both reads and writes: a field still at 5 is
 * sent as an empty string. The server's reply, parsed in onApiSuccess, always sets the selected
 * state of both toggles. On open, initData sends a read-only request, and each tap asks for the
 * opposite of the clicked toggle's current state.
 */
package com.melmenia.weixun.ui.min;

import android.view.View;
import android.widget.TextView;

import com.melmenia.aextreme.afinal.utils.ACache;
import com.melmenia.aextreme.afinal.utils.MyToast;
import com.melmenia.weixun.R;
import com.melmenia.weixun.common.BaseActivity;
import com.melmenia.weixun.dialog.LoadingDialog;
import com.melmenia.weixun.httprequst.ApiCallback;
import com.melmenia.weixun.httprequst.ApiHttp;

import org.json.JSONObject;

/**
 * 文件描述：隐私设置 类的作用描述
 */
public class PrivacyActivity extends BaseActivity implements ApiCallback {

    TextView friends;//好友
    TextView search;//搜索
    LoadingDialog loadingDialog;
    /**
     * Pending value for is_search_me: 5 until a tap sets it to 0 or 1. It is never set back to 5,
     * so later requests resend the last tapped values.
     */
    int is_search_me = 5;
    int user_is_account_for_me = 5;
    ApiHttp apiHttp;


    @Override
    public int initLayoutId() {
        return R.layout.act_privacy;
    }

    @Override
    public void initView() {
        initHeaderBack(R.string.setting_privacy, 0);
        friends = getViewAndClick(R.id.cb_Privacy_Friends);
        search = getViewAndClick(R.id.is_search_me);

    }

    @Override
    public void initData() {
        showLoading();
        requestData();
        loadingDialog = new LoadingDialog(this);
    }

    @Override
    public void requestData() {
        apiHttp = new ApiHttp(this);
        apiHttp.putParameters("user_id", ACache.get(this).getAsString("user_id"));
        // 5: 不做修改（只查询）; 0: 关闭; 1: 开启
        if (is_search_me != 5) {
            apiHttp.putParameters("is_search_me", String.valueOf(is_search_me));
        } else {
            apiHttp.putParameters("is_search_me", "");
        }
        if (user_is_account_for_me != 5) {
            apiHttp.putParameters("user_is_account_for_me", String.valueOf(user_is_account_for_me));
        } else {
            apiHttp.putParameters("user_is_account_for_me", "");
        }
        apiHttp.postByData("user/privacy", this);
    }

    @Override
    public void updateUI() {

    }

    @Override
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.cb_Privacy_Friends:
                loadingDialog.show("数据提交中!");
                // Selected means on, so a selected toggle requests 0 and an unselected one
                // requests 1. The toggle itself changes only when the reply arrives.
                if (friends.isSelected()) {
                    user_is_account_for_me = 0;
                } else {
                    user_is_account_for_me = 1;
                }
                requestData();
                break;
            case R.id.is_search_me:
                loadingDialog.show("数据提交中!");
                if (search.isSelected()) {
                    is_search_me = 0;
                } else {
                    is_search_me = 1;
                }
                requestData();
                break;
        }
    }

    @Override
    public void onApiSuccess(Object resultData) {
        showCView();
        loadingDialog.dismiss();
        // These locals shadow the fields, so the reply never overwrites the pending values. If
        // parsing fails, both stay 0 and both toggles show as off. Example: a returnData with
        // user_is_account_for_me 1 and is_search_me 0 selects friends and clears search.
        int user_is_account_for_me = 0;
        int is_search_me = 0;
        try {
            JSONObject jsonObject = new JSONObject(resultData.toString());
            // returnData is fetched as a string and parsed again, so it must be a JSON object or
            // the text of one.
            JSONObject returnData = new JSONObject(jsonObject.getString("returnData"));
            user_is_account_for_me = returnData.getInt("user_is_account_for_me");
            is_search_me = returnData.getInt("is_search_me");
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (user_is_account_for_me == 1) {
            friends.setSelected(true);
        } else {
            friends.setSelected(false);
        }
        if (is_search_me == 1) {
            search.setSelected(true);
        } else {
            search.setSelected(false);
        }
    }

    @Override
    public void onApiError(String errors) {
        loadingDialog.dismiss();
        showCView();
        MyToast.show(context, errors);
    }
}
