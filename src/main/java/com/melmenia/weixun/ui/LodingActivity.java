/*
 * Splash screen that chooses between the home screen and the login screen. If the chat helper
 * reports a logged-in session, it reads the login reply that LoginActivity saved in userData.txt,
 * copies the user fields into ACache, loads local chat groups and conversations, and opens
 * MainActivity. Otherwise a background thread waits 3 seconds and then messages the handler, which
 * opens LoginActivity.
 */
package com.melmenia.weixun.ui;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.google.gson.Gson;
import com.hyphenate.chat.EMClient;
import com.melmenia.aextreme.afinal.utils.ACache;
import com.melmenia.aextreme.afinal.utils.FileUtils;
import com.melmenia.weixun.R;
import com.melmenia.weixun.common.BaseActivity;
import com.melmenia.weixun.ui.bean.User;
import com.melmenia.weixun.ui.chat.DemoHelper;

import java.io.File;

public class LodingActivity extends BaseActivity {
    private User user;
    private File file;
    /**
     * Created without a Looper argument, this handler binds to the thread that builds the
     * activity, the main thread, so handleMessage can start activities.
     */
    Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // If the activity was finished during the 3-second wait, no login screen is launched.
            if (isFinishing()) {
                return;
            }
          startActivity(new Intent(LodingActivity.this,LoginActivity.class));
          finish();
        }
    };

    @Override

    public int initLayoutId() {
        return R.layout.act_loding;
    }

    @Override
    public void initView() {
        hideHeader();
    }

    @Override
    public void initData() {
        requestData();
    }

    @Override
    public void requestData() {
        // This is the same file that LoginActivity writes with the raw reply after a successful
        // server login.
        file = new File(getFilesDir(), "userData.txt");
         if(DemoHelper.getInstance().isLoggedIn()) {
             String resultData = "";
         if (file.exists()) {
        resultData = FileUtils.readString(file.getPath(), "utf-8");
        }
        Gson gson = new Gson();
        user = gson.fromJson(resultData.toString(), User.class);
        // The lifetime 60*60*24*100 is 8,640,000 seconds, which is 100 days. Unlike LoginActivity,
        // this path does not rewrite "pwd" or "user_tluserid", so their earlier cached values
        // remain.
        ACache.get(context).put("user_id", "" + user.getReturnData().getUser_info().getUser_id(), 60 * 60 * 24 * 100);
        ACache.get(context).put("user_name", user.getReturnData().getUser_info().getUser_name(), 60 * 60 * 24 * 100);
        // Fields that may be null are written only when present, so an earlier cached value stays.
        // Account and background instead fall back to "" without a lifetime.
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
        ACache.get(context).put("user_gender", "" + user.getReturnData().getUser_info().getUser_gender(), 60 * 60 * 24 * 100);
        ACache.get(context).put("profit_loss", "" + user.getReturnData().getUser_info().getProfit_loss(), 60 * 60 * 24 * 100);
        ACache.get(context).put("code", "" + user.getReturnData().getCode(), 60 * 60 * 24 * 100);
        // The chat SDK session is reused without a new login call, so local groups and
        // conversations are loaded here, as LoginActivity does after its login.
        EMClient.getInstance().groupManager().loadAllGroups();
        EMClient.getInstance().chatManager().loadAllConversations();
         startActivity(new Intent(this,MainActivity.class));
         // Finishing keeps Back from returning to the splash screen.
         finish();
         }else {
             // The sleep runs off the main thread so the splash stays responsive. An interrupt
             // only ends the wait early.
             new Thread(new Runnable() {
                 @Override
                 public void run() {
                     try {
                         Thread.sleep(3000);
                     } catch (InterruptedException e) {
                         e.printStackTrace();
                     }
                     // An empty pooled message is enough, because handleMessage ignores the
                     // message's content.
                     Message message = handler.obtainMessage();
                     handler.sendMessage(message);
                 }
             }).start();
        }
    }
    @Override
    public void updateUI() {

    }

    @Override
    public void onViewClick(View view) {

    }
}
