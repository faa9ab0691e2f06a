/*
 * Runs one screen in three modes chosen from the "title" intent extra: registration,
 * forgotten-password reset, or changing the password of the cached user. The mode sets codeUrl,
 * the SMS endpoint that getCode posts to, and registerStatic, which routes the submit button to
 * submit or findPassWord. getCode is meant to run before either submit path: its cookie callback
 * stores the server cookie in aCache, and both submit paths send that value back as the Cookie
 * header. On success either path returns result code 10 with the phone and password as extras and
 * finishes.
 */
package com.melmenia.weixun.ui;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melmenia.aextreme.afinal.utils.ACache;
import com.melmenia.aextreme.afinal.utils.Debug;
import com.melmenia.aextreme.afinal.utils.DeviceUtils;
import com.melmenia.aextreme.afinal.utils.MyToast;
import com.melmenia.aextreme.afinal.utils.MyUtil;
import com.melmenia.aextreme.afinal.view.TimerButton;
import com.melmenia.weixun.R;
import com.melmenia.weixun.common.BaseActivity;
import com.melmenia.weixun.dialog.LoadingDialog;
import com.melmenia.weixun.httprequst.ApiCallback;
import com.melmenia.weixun.httprequst.ApiCodeBack;
import com.melmenia.weixun.httprequst.ApiHttp;

public class RegisterActivity extends BaseActivity {

    EditText phone, pwd, ed_Code;//电话号码，密码，验证码
    Button subMit;//提交注册
    TimerButton timerButton;//获取验证码
    String phoneNumber, passWord, vcode, codeUrl, extenSion;//用户电话号码，密码,验证码,验证码url,推广码
    /**
     * registerStatic sends the submit button to submit when true and to findPassWord when false.
     * codeStatic is cleared while a code request is pending and set back to true by every getCode
     * callback, so a second tap in the meantime only shows a toast.
     */
    boolean registerStatic = true, codeStatic = true;//true为注册，false 为修改 ；防止重复获取验证码
    ACache aCache;
    TextView tv_pwd;
    EditText extension;//推广
    private LoadingDialog loading;
    LinearLayout linear_ExtensionCode;

    @Override
    public int initLayoutId() {
        return R.layout.act_register;
    }

    @Override
    public void initView() {
        initHeaderBack(R.string.register_title, 0);
        loading = new LoadingDialog(this);
        phone = getView(R.id.register_Phone);
        pwd = getView(R.id.register_PassWord);
        subMit = getViewAndClick(R.id.register_SubMit);
        timerButton = getViewAndClick(R.id.register_timerButton);
        ed_Code = getView(R.id.register_Code);
        tv_pwd = getView(R.id.my_passWord);
        extension = getView(R.id.register_Extension);
        linear_ExtensionCode = getView(R.id.linear_ExtensionCode);
        // A missing extra, or any value other than "register" or "forget", falls to the
        // change-password branch. Each branch checks getStringExtra for null first, so equals is
        // never called on null.
        if (getIntent().getStringExtra("title") != null && getIntent().getStringExtra("title").equals("register")) {//注册处理
            codeUrl = "Sms/userRegSms";
            registerStatic = true;
        } else if (getIntent().getStringExtra("title") != null && getIntent().getStringExtra("title").equals("forget")) {//忘记密码
            setTitle("找回密码");
            subMit.setText("找回密码");
            registerStatic = false;
            linear_ExtensionCode.setVisibility(View.GONE);
            tv_pwd.setText("输入新密码");
            codeUrl = "Sms/userUpdatePasswdSms";
        } else {//修改密码
            setTitle("修改密码");
            registerStatic = false;
            linear_ExtensionCode.setVisibility(View.GONE);
            tv_pwd.setText("输入新密码");
            codeUrl = "Sms/userUpdatePasswdSms";
            // Change-password mode fills the phone field with the cached "user_name", so the
            // account is already entered.
            phone.setText(ACache.get(getApp()).getAsString("user_name"));
            subMit.setText("修改密码");
        }
        // aCache is read only in click handlers and request callbacks, which run after initView,
        // so assigning it last still comes before every use.
        aCache = ACache.get(this);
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
        switch (v.getId()) {
            case R.id.register_timerButton://获取验证码
                phoneNumber = phone.getText().toString();
                if (phoneNumber.equals("")) {
                    MyToast.show(RegisterActivity.this, "请输入电话号码！");
                } else if (!MyUtil.isPhone(phoneNumber)) {
                    MyToast.show(RegisterActivity.this, "请输入正确电话号码！");
                } else if (codeStatic == true) {
                    getCode();
                    codeStatic = false;
                } else {
                    MyToast.show(RegisterActivity.this, "正在执行。。。");
                }
                break;
            case R.id.register_SubMit://提交注册
                if (registerStatic) {
                    submit();
                } else {
                    findPassWord();
                }
                break;
        }
    }

    /**
     * 提交
     */
    public void submit() {
        phoneNumber = phone.getText().toString();
        passWord = pwd.getText().toString();
        vcode = ed_Code.getText().toString();
        extenSion = extension.getText().toString();
        // Checks run in order and stop at the first failure, each showing one toast. For example,
        // a valid phone with a five-character password stops at the length check, and the code
        // field is never inspected.
        if (phoneNumber.equals("")) {
            MyToast.show(RegisterActivity.this, "请输入电话号码！");
        } else if (!MyUtil.isPhone(phoneNumber)) {
            MyToast.show(RegisterActivity.this, "请输入正确电话号码！");
        } else if (passWord.equals("")) {
            MyToast.show(RegisterActivity.this, "请输入密码号码！");
        } else if (passWord.length() < 6) {
            MyToast.show(RegisterActivity.this, "请输入密码位数大于或等于六位！");
        } else if (vcode.length() == 0) {
            MyToast.show(RegisterActivity.this, "请输入验证码！");
        } else if (codeUrl.equals("Sms/userUpdatePasswdSms") && passWord.equals(ACache.get(getApp()).getAsString("pwd"))) {
            MyToast.show(RegisterActivity.this, "新旧密码不能相同!");
        } else {
            // Both callbacks below dismiss the loading dialog, so the dialog is hidden again
            // whether the request succeeds or fails.
            loading.show("提交中...");
            //手机品牌型号
            String model = DeviceUtils.getModel();
            //获得手机version
            String release = DeviceUtils.getRelease();
            //      获取设备唯一标识
            String androidId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
            ApiHttp apiHttp = new ApiHttp(this);
            apiHttp.putParameters("username", phoneNumber);
            apiHttp.putParameters("passwd", passWord);
            // The device fields go out under the parameter names as written: user_model carries
            // ANDROID_ID, user_device_version carries the model, and user_identify is sent empty.
            apiHttp.putParameters("user_model", androidId);
            apiHttp.putParameters("user_version", release);
            apiHttp.putParameters("user_identify", "");
            apiHttp.putParameters("user_device_version", model);
            apiHttp.putParameters("vcode", vcode);//    验证码
            // Reuses the cookie that getCode's onApiCookie stored under "cookie", so the code
            // request and this submit go out with the same cookie.
            apiHttp.putHeaders("Cookie", aCache.getAsString("cookie"));//cookie
            apiHttp.putParameters("recommend", extenSion);
            apiHttp.postByData("user/userReg", new ApiCallback() {
                @Override
                public void onApiSuccess(Object resultData) {
                    loading.dismiss();
                    MyToast.show(context, "恭喜您！注册成功！");
                    Intent intent = new Intent();
                    intent.putExtra("phone", String.valueOf(phoneNumber));
                    intent.putExtra("pwd", String.valueOf(passWord));
                    // Hands the entered phone and password back to the starting activity under
                    // result code 10.
                    setResult(10, intent);
                    finish();
                }

                @Override
                public void onApiError(String errors) {
                    loading.dismiss();
                    MyToast.show(context, errors);
                }
            });
        }
    }

    /**
     * Posts only the phone number to codeUrl, so one method serves registration and both password
     * modes. Every callback sets codeStatic back to true, which re-enables the tap whether the
     * request succeeds, fails or only reports a cookie. The timerButton countdown starts only on
     * success.
     */
    public void getCode() {
        ApiHttp apiHttp = new ApiHttp(this);
        apiHttp.putParameters("username", phoneNumber);
        apiHttp.postByCode(codeUrl, new ApiCodeBack() {
            @Override
            public void onApiSuccess(Object resultData) {
                MyToast.show(context, "成功发送验证码！");
                timerButton.start();
                codeStatic = true;
            }

            @Override
            public void onApiCookie(String cookie) {
                aCache.put("cookie", cookie);
                codeStatic = true;
            }

            @Override
            public void onApiError(String errors) {
                MyToast.show(context, errors);
                codeStatic = true;
            }
        });
    }

    /**
     * Serves both the forget and change-password modes. It sends only the username, the new
     * password and the SMS code with the cached cookie, with no device fields and no recommend
     * code.
     */
    public void findPassWord() {
        phoneNumber = phone.getText().toString();
        passWord = pwd.getText().toString();
        vcode = ed_Code.getText().toString();
        //检查电话号码，验证码，密码
        if (phoneNumber.equals("")) {
            MyToast.show(RegisterActivity.this, "请输入电话号码！");
        } else if (!MyUtil.isPhone(phoneNumber)) {
            MyToast.show(RegisterActivity.this, "请输入正确电话号码！");
        } else if (vcode.equals("")) {
            MyToast.show(RegisterActivity.this, "请输入验证码！");
        } else if (passWord.equals("")) {
            MyToast.show(RegisterActivity.this, "请输入密码！");
        } else if (passWord.length() < 6) {
            MyToast.show(RegisterActivity.this, "请输入密码位数大于或等于六位！");
        } else if (vcode.length() == 0) {
            MyToast.show(RegisterActivity.this, "请输入验证码！");
        } else if (aCache.getAsString("pwd") != null && aCache.getAsString("pwd").equals(passWord)) {
            MyToast.show(RegisterActivity.this, "两次密码输入一直，请从新输入密码！");
        } else {
            //否则提交
            loading.show("提交中...");
            ApiHttp apiHttp = new ApiHttp(this);
            apiHttp.putParameters("username", phoneNumber);
            apiHttp.putParameters("passwd", passWord);
            apiHttp.putParameters("vcode", vcode);//    验证码
            apiHttp.putHeaders("Cookie", aCache.getAsString("cookie"));//cookie
            apiHttp.postByData("user/updatePasswd", new ApiCallback() {
                @Override
                public void onApiSuccess(Object resultData) {
                    loading.dismiss();
                    // Unlike submit, success here shows no toast. The raw result is only written
                    // to the debug log before result code 10 is returned.
                    Debug.e(resultData.toString());
                    Intent intent = new Intent();
                    intent.putExtra("phone", String.valueOf(phoneNumber));
                    intent.putExtra("pwd", String.valueOf(passWord));
                    setResult(10, intent);
                    finish();
                }

                @Override
                public void onApiError(String errors) {
                    loading.dismiss();
                    MyToast.show(context, errors);
                }
            });
        }
    }
}
