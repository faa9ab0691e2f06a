/*
 * Login screen. Submit first makes sure storage-write permission is granted, asking through Nammu
 * if needed. It then validates the phone number and password and posts them, with device details,
 * to user/userLogin through ApiHttp. On success the raw reply is saved to userData.txt, which
 * LodingActivity reads at the next start, and the user fields and password are cached in ACache.
 * The app then logs into the chat SDK with the cached name and password, loads groups and
 * conversations, and opens MainActivity. The forgot-password and register buttons open
 * RegisterActivity, whose result can prefill both fields.
 */
package com.melmenia.weixun.ui;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.google.gson.Gson;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.easeui.utils.EaseCommonUtils;
import com.hyphenate.exceptions.HyphenateException;
import com.melmenia.aextreme.afinal.nammu.Nammu;
import com.melmenia.aextreme.afinal.nammu.PermissionCallback;
import com.melmenia.aextreme.afinal.utils.ACache;
import com.melmenia.aextreme.afinal.utils.Debug;
import com.melmenia.aextreme.afinal.utils.DeviceUtils;
import com.melmenia.aextreme.afinal.utils.FileUtils;
import com.melmenia.aextreme.afinal.utils.MyToast;
import com.melmenia.aextreme.afinal.utils.MyUtil;
import com.melmenia.weixun.R;
import com.melmenia.weixun.common.BaseActivity;
import com.melmenia.weixun.common.MyApplication;
import com.melmenia.weixun.dialog.LoadingDialog;
import com.melmenia.weixun.httprequst.ApiCallback;
import com.melmenia.weixun.httprequst.ApiHttp;
import com.melmenia.weixun.ui.bean.User;
import com.melmenia.weixun.ui.chat.DemoHelper;
import com.melmenia.weixun.ui.chat.db.DemoDBManager;

import java.io.File;
import java.io.IOException;
import java.util.List;

public class LoginActivity extends BaseActivity {
    EditText phoneNumber, Password;
    /**
     * passwrod keeps the last submitted password so the success callback can cache it as "pwd".
     * submitLogin uses a local phone variable instead of this field.
     */
    String phone, passwrod;
    User user;
    private LoadingDialog dialog;
    private File file;
    /**
     * Set just before the chat SDK login. The error toast in its callback is shown only while this
     * is true.
     */
    private boolean progressShow;
    //联系人列表
    List<String> usernames;
    @Override
    public int initLayoutId() {
        return R.layout.act_login;
    }

    @Override
    public void initView() {
        setTitleback(R.string.login_title);
        setOnClickListener(R.id.login_submit);
        setOnClickListener(R.id.login_password);
        setOnClickListener(R.id.login_register);
        phoneNumber = getView(R.id.login_PhoneNumber);
        Password = getView(R.id.login_Password);
    }

    @Override
    public void initData() {
        // This is the same file LodingActivity reads at startup to restore the session.
        file=new File(getFilesDir(),"userData.txt");
        dialog = new LoadingDialog(this);
    }

    @Override
    public void requestData() {

    }

    @Override
    public void updateUI() {

    }

    @Override
    public void onViewClick(View view) {
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.login_submit:
                // Login proceeds only once the write permission is granted. If it is refused, the
                // callback does nothing and no request is sent.
                int permissionCheck = ContextCompat.checkSelfPermission(this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE);
                if (permissionCheck == PackageManager.PERMISSION_GRANTED) {
                  submitLogin();
                } else {
                    Nammu.askForPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE, new PermissionCallback() {
                        @Override
                        public void permissionGranted() {
                            submitLogin();
                        }

                        @Override
                        public void permissionRefused() {

                        }
                    });
                }
                break;
            case R.id.login_password:
                intent.setClass(this, RegisterActivity.class);
                intent.putExtra("title", "forget");
                // Both RegisterActivity paths use request code 3. onActivityResult fills in the
                // fields when the result code is 10.
                startActivityForResult(intent, 3);
                break;
            case R.id.login_register:
                intent.setClass(this, RegisterActivity.class);
                intent.putExtra("title", "register");
                startActivityForResult(intent, 3);
                break;
        }
    }

    public void submitLogin() {
        // The checks run in order: empty phone, phone format, then empty password. Each failure
        // shows a toast and returns before the dialog appears or any request is made.
        String phone = phoneNumber.getText().toString();
        passwrod = Password.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            MyToast.show(this, "手机号不能为空！");
            return;
        }else if(!MyUtil.isPhone(phone)){
            MyToast.show(this, "请输入正确手机号！");
            return;
        }
        if (TextUtils.isEmpty(passwrod)) {
            MyToast.show(this, "密码不能为空！");
            return;
        }
        // The dialog is dismissed on an API error, on missing network in loginHX, or when the chat
        // login succeeds or fails.
        dialog.show("正在登录...");
        String model = DeviceUtils.getModel();
        String release = DeviceUtils.getRelease();
        // The ANDROID_ID goes out as user_model, the OS release as user_version, the device model
        // as user_device_version, and user_identify is empty.
        String android_id = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        ApiHttp apiHttp = new ApiHttp(this);
        apiHttp.putParameters("username", phone);
        apiHttp.putParameters("passwd", passwrod);
        apiHttp.putParameters("user_model", android_id);
        apiHttp.putParameters("user_version", release);
        apiHttp.putParameters("user_identify", "");
        apiHttp.putParameters("user_device_version", model);
        apiHttp.postByData("user/userLogin",
                new ApiCallback() {
                    @Override
                    public void onApiSuccess(Object o) {
                        // If the file cannot be created, the exception is only printed. The exists
                        // check then skips the write, but the caching below still runs.
                        if(!file.exists()){
                            file.getParentFile().mkdirs();
                            try {
                                file.createNewFile();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                        if(file.exists()){
                            // Stores the whole raw reply. postByData calls onApiSuccess only for a
                            // status of 1.
                            FileUtils.writeString(file.getPath(),o.toString(),"utf-8");
                        }
                        Gson gson = new Gson();
                        user = gson.fromJson(o.toString(), User.class);
                        ACache.get(context).put("user_id", "" + user.getReturnData().getUser_info().getUser_id(), 60 * 60 * 24 * 100);
                        ACache.get(context).put("user_name", user.getReturnData().getUser_info().getUser_name(), 60 * 60 * 24 * 100);
                        if (user.getReturnData().getUser_info().getUser_heading() != null) {
                            ACache.get(context).put("user_heading", user.getReturnData().getUser_info().getUser_heading(), 60 * 60 * 24 * 100);
                        }
                        if (user.getReturnData().getUser_info().getUser_nickname() != null) {
                            ACache.get(context).put("user_nickname", user.getReturnData().getUser_info().getUser_nickname(), 60 * 60 * 24 * 100);
                        }
                        if (user.getReturnData().getUser_info().getUser_gold_num() != null) {
                            ACache.get(context).put("user_gold_num", user.getReturnData().getUser_info().getUser_gold_num(), 60 * 60 * 24 * 100);
                        }
                        if (user.getReturnData().getUser_info().getUser_account() != null) {
                            ACache.get(context).put("user_account", user.getReturnData().getUser_info().getUser_account(), 60 * 60 * 24 * 100);
                        }else{
                            ACache.get(context).put("user_account","");
                        }
                        if (user.getReturnData().getUser_info().getBackground() != null) {
                            ACache.get(context).put("background", user.getReturnData().getUser_info().getBackground(), 60 * 60 * 24 * 100);
                        }else{
                            ACache.get(context).put("background","");
                        }
                        // user_tluserid is stored without a lifetime. It is written only here, not
                        // in LodingActivity.
                        ACache.get(context).put("user_tluserid", user.getReturnData().getUser_info().getUser_tluserid());
                        // Cached so that loginHX can read it back as the chat SDK password.
                        ACache.get(context).put("pwd", passwrod, 60 * 60 * 24 * 100);
                        ACache.get(context).put("user_gender", "" + user.getReturnData().getUser_info().getUser_gender(), 60 * 60 * 24 * 100);
                        ACache.get(context).put("profit_loss", "" + user.getReturnData().getUser_info().getProfit_loss(), 60 * 60 * 24 * 100);
                        ACache.get(context).put("code", "" + user.getReturnData().getCode(), 60 * 60 * 24 * 100);
                        // loginHX reads user_name and pwd back from ACache, so the cache writes
                        // above must come first.
                        loginHX();
                    }

                    @Override
                    public void onApiError(String error) {
                        // error is the server's message for status 0, the raw reply for other
                        // non-1 statuses, or ApiHttp's fixed network text.
                        dialog.dismiss();
                        MyToast.show(context, error);
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 10 from the RegisterActivity launched with code 3 carries "phone" and "pwd"
        // extras, which are written into the two inputs.
        if (requestCode == 3 && resultCode == 10) {
            String phone = data.getStringExtra("phone");
            String pwd = data.getStringExtra("pwd");
            phoneNumber.setText(phone);
            Password.setText(pwd);
        }
    }


    //环信登录
    public void loginHX() {
        // Without a connection, the chat login is skipped and the dialog that submitLogin opened
        // is closed.
        if (!EaseCommonUtils.isNetWorkConnected(this)) {
            Toast.makeText(this, R.string.network_isnot_available, Toast.LENGTH_SHORT).show();
            dialog.dismiss();
            return;
        }

        progressShow = true;
        final String user_name = ACache.get(context).getAsString("user_name");
        final String pwd = ACache.get(context).getAsString("pwd");

        // After logout，the DemoDB may still be accessed due to async callback, so the DemoDB will be re-opened again.
        // close it before login to make sure DemoDB not overlap
        DemoDBManager.getInstance().closeDB();

        // reset current user name before login
        DemoHelper.getInstance().setCurrentUserName(user_name);

        // call login method
        EMClient.getInstance().login(user_name, pwd, new EMCallBack() {

            @Override
            public void onSuccess() {
                // ** manually load all local groups and conversation
                EMClient.getInstance().groupManager().loadAllGroups();
                EMClient.getInstance().chatManager().loadAllConversations();
                // update current user's display name for APNs
                boolean updatenick = EMClient.getInstance().updateCurrentUserNick(
                        MyApplication.currentUserNick.trim());
                if (!updatenick) {
                    Log.e("LoginActivity", "update current user nick fail");
                }
                dialog.dismiss();
                // get user's info (this should be get from App's server or 3rd party service)
                DemoHelper.getInstance().getUserProfileManager().asyncGetCurrentUserInfo();
                //获取联系人列表
                try {
                    // The contact list is kept in usernames. If fetching it throws, the exception
                    // is printed and the login still goes on to MainActivity.
                    usernames = EMClient.getInstance().contactManager().getAllContactsFromServer();
                } catch (HyphenateException e) {
                    e.printStackTrace();
                }
                startAct(MainActivity.class);
                // Finishing keeps Back from returning to the login screen.
                finish();
            }

            @Override
            public void onProgress(int progress, String status) {
                // Progress updates are only logged.
                Debug.e("login: onProgress");
            }

            @Override
            public void onError(final int code, final String message) {
                if (progressShow) {
                    // The dialog and toast are handled through runOnUiThread. The SDK's message is
                    // appended to the login-failed text.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dialog.dismiss();
                            Toast.makeText(getApplicationContext(), getString(R.string.Login_failed) + message,
                                    Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }
        });
    }
}
