/*
 * Edits the nickname and saves it through User/updateUserInfo on the header's right button. A
 * successful reply refreshes the cached profile and hands the typed name back to the caller with
 * result code 1.
 */
package com.melmenia.weixun.ui.min;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.google.gson.Gson;
import com.melmenia.aextreme.afinal.utils.ACache;
import com.melmenia.aextreme.afinal.utils.MyToast;
import com.melmenia.weixun.R;
import com.melmenia.weixun.common.BaseActivity;
import com.melmenia.weixun.dialog.LoadingDialog;
import com.melmenia.weixun.httprequst.ApiCallback;
import com.melmenia.weixun.httprequst.ApiHttp;
import com.melmenia.weixun.ui.bean.User;

/**
 * @描述：昵称设置界面
 */

public class NickNameActivity extends BaseActivity {


    private EditText name;
    /**
     * Created in initData and shown in onRightClick while the request runs.
     */
    private LoadingDialog loadingDialog;

    @Override
    public int initLayoutId() {
        return R.layout.act_nickname;
    }

    @Override
    public void initView() {
        initHeaderBack(R.string.nickname_title, R.mipmap.icon_preservation);
        name = getView(R.id.nickname_name);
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

    }

    @Override
    public void onRightClick() {
        super.onRightClick();
        String nickName = name.getText().toString();
        // TextUtils.isEmpty rejects only null or zero-length text, so a name made only of spaces
        // is still sent.
        if (TextUtils.isEmpty(nickName)) {
            MyToast.show(this, getResources().getString(R.string.nickname_hintext));
        } else {
            loadingDialog.show("正在提交！");
            ApiHttp apiHttp = new ApiHttp(this);
            apiHttp.putParameters("user_id", ACache.get(this).getAsString("user_id"));
            apiHttp.putParameters("user_nickname", nickName);
            apiHttp.postByData("User/updateUserInfo", new ApiCallback() {
                @Override
                public void onApiSuccess(Object resultData) {
                    loadingDialog.dismiss();
                    Gson gson = new Gson();
                    User user = gson.fromJson(resultData.toString(), User.class);

                    // Same cache refresh as the avatar screen, except that the nickname is written
                    // even when the reply has none.
                    ACache.get(context).put("user_id", "" + user.getReturnData().getUser_info().getUser_id());
                    ACache.get(context).put("user_name", user.getReturnData().getUser_info().getUser_name());
                    if (user.getReturnData().getUser_info().getUser_heading() != null) {
                        ACache.get(context).put("user_heading", user.getReturnData().getUser_info().getUser_heading());
                    }
                    ACache.get(context).put("user_nickname", user.getReturnData().getUser_info().getUser_nickname());
                    ACache.get(context).put("user_gender", user.getReturnData().getUser_info().getUser_gender());
                    MyToast.show(NickNameActivity.this, "恭喜您！昵称更新成功！");
                    // The returned extra holds the text still in the field, not the server's
                    // value. The caller reads it under "name" for result code 1.
                    Intent intent = new Intent();
                    intent.putExtra("name", name.getText().toString());
                    setResult(1, intent);
                    finish();
                }

                @Override
                public void onApiError(String errors) {
                    // On failure the screen stays open with the server message, so the user can
                    // edit and retry.
                    loadingDialog.dismiss();
                    MyToast.show(NickNameActivity.this, errors);

                }
            });
        }

    }


}
