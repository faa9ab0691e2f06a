/*
 * Lets the user pick a gender and saves it to the server. A tap puts the display label in a result
 * Intent, sets the code "1" or "2", and posts it with the cached user_id to User/updateUserInfo.
 * On success the returned user record is parsed with Gson and its fields are copied back into
 * ACache. The activity then finishes with result code 3 carrying the label. On error only a toast
 * is shown and the screen stays open.
 */
package com.melmenia.weixun.ui.min;

import android.content.Intent;
import android.view.View;

import com.google.gson.Gson;
import com.melmenia.aextreme.afinal.utils.ACache;
import com.melmenia.aextreme.afinal.utils.MyToast;
import com.melmenia.weixun.R;
import com.melmenia.weixun.common.BaseActivity;
import com.melmenia.weixun.dialog.LoadingDialog;
import com.melmenia.weixun.httprequst.ApiCallback;
import com.melmenia.weixun.httprequst.ApiHttp;
import com.melmenia.weixun.ui.bean.User;

public class SexActivity extends BaseActivity {
    /**
     * Built once and reused as the result data; each tap overwrites the "sex" extra, so only the
     * last choice is returned.
     */
    Intent intent=new Intent();
    /**
     * Gender code sent to the server: "1" for the male option, "2" for the female option. It is
     * set just before upDataSex reads it.
     */
    String sex;
    LoadingDialog loadingDialog;
    @Override
    public int initLayoutId() {
        return R.layout.act_sex;
    }

    @Override
    public void initView() {
        setOnClickListener(R.id.sex_man);
        setOnClickListener(R.id.sex_female);
    }

    @Override
    public void initData() {
        initHeaderBack(R.string.setting_exit,0);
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
            case R.id.sex_man:
                intent.putExtra("sex","男");
                sex="1";
                upDataSex();
                break;
            case R.id.sex_female:
                intent.putExtra("sex","女");
                sex="2";
                upDataSex();
                break;
        }
    }

    public void upDataSex(){
        loadingDialog.show("正在提交!");
        ApiHttp apiHttp=new ApiHttp(this);
        apiHttp.putParameters("user_id", ACache.get(this).getAsString("user_id"));
        apiHttp.putParameters("user_gender", sex);
        apiHttp.postByData("User/updateUserInfo", new ApiCallback() {
            @Override
            public void onApiSuccess(Object resultData) {
                loadingDialog.dismiss();
                Gson gson=new Gson();
                // The string form of resultData is parsed as a User, and every cached value below
                // is read from its nested user info.
                User user=gson.fromJson(resultData.toString(),User.class);
                ACache.get(context).put("user_id",""+user.getReturnData().getUser_info().getUser_id());
                ACache.get(context).put("user_name",user.getReturnData().getUser_info().getUser_name());

                // The avatar is written only when the server returns one, so an existing cached
                // user_heading survives a response that lacks it.
                if (user.getReturnData().getUser_info().getUser_heading()!=null){
                    ACache.get(context).put("user_heading",user.getReturnData().getUser_info().getUser_heading());
                }
                ACache.get(context).put("user_nickname",user.getReturnData().getUser_info().getUser_nickname());
                ACache.get(context).put("user_gender",user.getReturnData().getUser_info().getUser_gender());
                MyToast.show(SexActivity.this ,"恭喜您！性别更新成功！");
                // Result code 3 with this intent lets the caller read the chosen label from the
                // "sex" extra.
                setResult(3,intent);
                finish();
            }

            @Override
            public void onApiError(String errors) {
                loadingDialog.dismiss();
                MyToast.show(SexActivity.this ,errors);
            }
        });

    }
}
