/*
 * Shows the user's QR card: the avatar and nickname from the ACache store, and a QR image
 * generated on the device. The code encodes the cached user_name value at 600 by 600 pixels, with
 * the launcher icon passed as the logo bitmap. Everything is filled once in initData, and
 * requestData and click handling do nothing.
 */
package com.melmenia.weixun.ui.min;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.melmenia.aextreme.afinal.libzxing.encoding.EncodingUtils;
import com.melmenia.aextreme.afinal.utils.ACache;
import com.melmenia.weixun.R;
import com.melmenia.weixun.common.BaseActivity;
import com.melmenia.weixun.common.ComantUtils;
import com.makeramen.roundedimageview.RoundedImageView;

/**
 * 文件描述：二维码 类的作用描述
 */
public class QRCodeActivity extends BaseActivity {

    private RoundedImageView qrcodeHader; //头像
    private TextView nickName;        // 用户昵称
    private ImageView iconQrecode;     // 显示的二维码图片
    String userName;
    String nickname;

    @Override
    public int initLayoutId() {
        return R.layout.act_qrcode;
    }

    @Override
    public void initView() {
        initHeaderBack(R.string.qrcode_title, 0);
        qrcodeHader = getView(R.id.qrcode_header);
        nickName = getView(R.id.qrcode_NickName);
        iconQrecode = getView(R.id.iv_qrCode);
    }

    @Override
    public void initData() {

        // 头像
        if (ACache.get(context).getAsString("user_heading") != null) {

            // The cached avatar is a path relative to ComantUtils.apiImageUrl, joined the same way
            // as on the profile screen. Loading is skipped when no avatar is cached.
            String url = ComantUtils.apiImageUrl + ACache.get(context).getAsString("user_heading");
            //再使用Glide框架进行加载

            Glide.with(this)
                    .load(url)
                    .into(qrcodeHader);
        }
        // 昵称
        if (ACache.get(context).getAsString("user_nickname") != null) {
            nickname = ACache.get(context).getAsString("user_nickname");
            nickName.setText(nickname);
        }
        // 二维码内容：用户名
        userName = ACache.get(context).getAsString("user_name");
        Bitmap bit = EncodingUtils.createQRCode(userName, 600, 600,BitmapFactory.decodeResource(getResources(),R.drawable.ic_launcher));
        iconQrecode.setImageBitmap(bit);//显示二维码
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
}
