/*
 * Profile screen that shows the logged-in user's avatar, nickname, gender, signature, account and
 * 微讯号, and sends each row to its editing screen. Values come from the ACache store. Avatar,
 * nickname and 微讯号 are reloaded in onStart, so values saved by child screens appear on return,
 * while gender is read once in initData. The nickname, signature and gender editors are started
 * for a result with request code 0 and reply with result codes 1, 2 and 3, which onActivityResult
 * copies into the labels.
 */
package com.melmenia.weixun.ui.min;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.hyphenate.chat.EMClient;
import com.melmenia.aextreme.afinal.utils.ACache;
import com.melmenia.aextreme.afinal.utils.Debug;
import com.melmenia.aextreme.afinal.utils.MyToast;
import com.melmenia.weixun.R;
import com.melmenia.weixun.common.BaseActivity;
import com.melmenia.weixun.common.ComantUtils;
import com.makeramen.roundedimageview.RoundedImageView;

/**
 * 文件描述：个人信息 类的作用描述
 */
public class PersonalInformationActivity extends BaseActivity {

    private TextView nickName;// 昵称
    private TextView sex;//  性别
    private TextView signature;// 个性签名
    private TextView account;// 账号
    private TextView weixunId; //微讯号
    RoundedImageView header;//头像
    /**
     * True only when the cached user_account is empty, meaning no 微讯号 is bound yet. onViewClick
     * reads it to allow or refuse editing.
     */
    boolean weixunIdUnbound = false;


    @Override
    public int initLayoutId() {
        return R.layout.act_personalinformation;
    }

    @Override
    public void initView() {
        initHeaderBack(R.string.personalinformation_title, 0);
        setOnClickListener(R.id.personal_header);//头像
        setOnClickListener(R.id.personal_name);//昵称
        setOnClickListener(R.id.personal_accounts);//账号
        setOnClickListener(R.id.personal_QRCode);//二维码
        setOnClickListener(R.id.personal_sex);//性别
        setOnClickListener(R.id.personal_region);//地区
        setOnClickListener(R.id.personal_personality);//个性签名
        setOnClickListener(R.id.personal_weixunId);//微讯号

        nickName = getView(R.id.personal_nickName);
        sex = getView(R.id.personal_sexman);
        signature = getView(R.id.personal_conext);
        header = getView(R.id.min_header);
        account  = getView(R.id.main_account);
        weixunId  = getView(R.id.personal_tv_weixun);

        // 当前登录的环信账号
        String username = EMClient.getInstance().getCurrentUser();

        account.setText(username);
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Runs on every return to this screen, so a newly cached avatar is shown again. The cached
        // value is a path appended to ComantUtils.apiImageUrl.
        if (ACache.get(this).getAsString("user_heading") != null) {

            String url = ComantUtils.apiImageUrl + ACache.get(this).getAsString("user_heading");
            //再使用Glide框架进行加载

            Glide.with(this)
                    .load(url)
                    .into(header);
        }
        // 昵称
        if (ACache.get(this).getAsString("user_nickname") != null) {
            String nickname = ACache.get(this).getAsString("user_nickname");
            nickName.setText(nickname);
        }
        // TextUtils.isEmpty treats a missing entry and an empty entry alike as unbound. The flag
        // is set in both branches because onStart runs again on every return.
        if (TextUtils.isEmpty(ACache.get(this).getAsString("user_account"))){
            weixunIdUnbound = true;
        }else {
            weixunIdUnbound = false;
            weixunId.setText(ACache.get(this).getAsString("user_account"));
        }
    }

    @Override
    public void initData() {
        // 性别
        if (ACache.get(this).getAsString("user_gender") != null) {
            if (ACache.get(this).getAsString("user_gender").equals("0")) {
                sex.setText("");
            }else {
                String tvSex = ACache.get(this).getAsString("user_gender");
                if (tvSex.equals("1")) {
                    sex.setText("男");
                }else if (tvSex.equals("2")){
                    sex.setText("女");
                }else {
                    sex.setText("");
                }
            }
        }else {
            sex.setText("");
        }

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
            case R.id.personal_header:// 头像
                startAct(HeadPortraitActivity.class);
                break;
            case R.id.personal_name:// 昵称
                // Request code 0 is shared by all three editors, so replies are told apart by
                // result code, not by request code.
                startActivityForResult(NickNameActivity.class, 0);
                break;
            case R.id.personal_QRCode:// 二维码
                startAct(QRCodeActivity.class);
                break;
            case R.id.personal_weixunId:// 微讯号
               // Only an unbound 微讯号 may be set. Once it is bound, the toast refuses the edit.
               if(weixunIdUnbound){
                   startAct(WeixunIdActivity.class);
               }else {
                   MyToast.show(this,"微讯号已绑定，无法修改！");
               }break;
            case R.id.personal_sex:// 性别
                startActivityForResult(SexActivity.class, 0);
                break;
            case R.id.personal_personality:// 个性签名
                startActivityForResult(PersonalityActivity.class, 0);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 1 carries the nickname in extra name, 2 the signature in extra title (as
        // PersonalityActivity sends it), and 3 the gender text in extra sex. Any other code, such
        // as the platform's cancel code 0, changes nothing.
        if (requestCode == 0) {
            switch (resultCode) {
                case 1:
                    String name = data.getStringExtra("name");
                    Debug.e(name);
                    nickName.setText(name);
                    break;
                case 2:
                    signature.setText(data.getStringExtra("title"));
                    break;
                case 3:
                    sex.setText(data.getStringExtra("sex"));
                    break;
            }
        }
    }
}
