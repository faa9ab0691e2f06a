/*
 * Edits the remark name shown for a contact. The current remark, the nickname and the contact id
 * come from the launching intent, and the header's right button sends the entered text to the
 * server. On success the new name is returned with result code 5 and the screen closes.
 */
package com.melmenia.weixun.ui.directorie;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.melmenia.aextreme.afinal.utils.ACache;
import com.melmenia.aextreme.afinal.utils.MyToast;
import com.melmenia.weixun.R;
import com.melmenia.weixun.common.BaseActivity;
import com.melmenia.weixun.dialog.LoadingDialog;
import com.melmenia.weixun.httprequst.ApiCallback;
import com.melmenia.weixun.httprequst.ApiHttp;

/**
 * 备注
 */
public class RemarksActivity extends BaseActivity {

    private EditText remarks_name;
    private LoadingDialog loading;
    private String remark;
    private String remarksName;
    private String remarksNickName;
    private String userId;

    @Override
    public int initLayoutId() {
        return R.layout.act_remarks;
    }

    @Override
    public void initView() {
        initHeaderBack(R.string.remarks_title, R.mipmap.icon_preservation);

        remarks_name = getView(R.id.remarks_name);
        // A remark name that was set earlier prefills the field; otherwise the field starts empty.
        remarksName = getIntent().getStringExtra("remarksName");
        remarksNickName = getIntent().getStringExtra("remarksNickName");
        userId = getIntent().getStringExtra("userId");
        //判断是否有编辑过备注名
        if (!TextUtils.isEmpty(remarksName)) {
            remarks_name.setText(remarksName);
        }
        remarks_name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                //昵称为空时不回填，否则会反复触发
                if (remarks_name.getText().toString().equals("") && !TextUtils.isEmpty(remarksNickName)) {
                    remarks_name.setText(remarksNickName);
                }
            }
        });
    }

    @Override
    public void initData() {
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

    }

    @Override
    public void onRightClick() {
        super.onRightClick();
        remark = remarks_name.getText().toString();
        // Empty text is refused with a toast, and no request is sent.
        if (remark.equals("")) {
            MyToast.show(this, "请输入备注内容!");
        } else {
            loading.show("正在设置备注...");
            ApiHttp apiHttp = new ApiHttp(this);
            // The logged-in user's phone comes from the cache key user_name; the contact's userId
            // goes out as remark_user_phone.
            apiHttp.putParameters("user_phone", ACache.get(this).getAsString("user_name"));
            apiHttp.putParameters("remark_user_phone", userId);
            apiHttp.putParameters("remark_name", remark);
            apiHttp.postByData("user/Remark", new ApiCallback() {
                @Override
                public void onApiSuccess(Object resultData) {
                    // The remark text goes back to the caller under the extra name, with result
                    // code 5.
                    Intent intent = new Intent();
                    intent.putExtra("name", remark);
                    setResult(5, intent);
                    finish();
                    loading.dismiss();
                }

                @Override
                public void onApiError(String errors) {
                    MyToast.show(RemarksActivity.this, errors);
                    loading.dismiss();
                }
            });
        }
    }
}
