/*
 * Lets the user pick a new avatar from the camera or the gallery, shrinks it, previews it and
 * uploads it when the header's right button is pressed. A click checks the needed permission
 * (asking through Nammu if it is missing) and then opens EasyImage. The picked file comes back
 * through onActivityResult and goes to compressWithLs, whose success callback stores the
 * compressed file in filePath and shows it. onRightClick uploads only that stored file. On a
 * successful reply it copies the returned user fields into ACache and closes the screen.
 */
package com.melmenia.weixun.ui.min;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.melmenia.aextreme.afinal.nammu.Nammu;
import com.melmenia.aextreme.afinal.nammu.PermissionCallback;
import com.melmenia.aextreme.afinal.photo.image.DefaultCallback;
import com.melmenia.aextreme.afinal.photo.image.EasyImage;
import com.melmenia.aextreme.afinal.utils.ACache;
import com.melmenia.aextreme.afinal.utils.Debug;
import com.melmenia.aextreme.afinal.utils.MyToast;
import com.melmenia.weixun.R;
import com.melmenia.weixun.common.BaseActivity;
import com.melmenia.weixun.common.ComantUtils;
import com.melmenia.weixun.dialog.LoadingDialog;
import com.melmenia.weixun.httprequst.ApiCallbackFiles;
import com.melmenia.weixun.httprequst.ApiHttp;
import com.melmenia.weixun.ui.bean.User;

import java.io.File;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * @描述：头像上传界面
 */

public class HeadPortraitActivity extends BaseActivity {

    /**
     * Shows the cached avatar from initData and later the freshly compressed preview.
     */
    private ImageView header;
    private LoadingDialog loadingDialog;
    /**
     * Stays null until a Luban compression succeeds. onRightClick refuses to upload while it is
     * null, so a picked but uncompressed image is never sent.
     */
    private File filePath = null;
    View mLayout;

    /**
     * 初始化布局界面
     *
     * @return
     */
    @Override
    public int initLayoutId() {
        return R.layout.act_headportrait;
    }

    /**
     * 初始化UI元素
     */
    @Override
    public void initView() {
        initHeaderBack(R.string.headportrait_title, R.drawable.icon_sava);
        setOnClickListener(R.id.head_Photograph);
        setOnClickListener(R.id.head_Photo);
        header = getView(R.id.headportrait_Header);
        mLayout = getView(R.id.main_layout);
    }

    /**
     * 初始化布局数据
     */
    @Override
    public void initData() {
        // Must be configured before openCamera or openGallery runs. Pictures land in the app's
        // external files folder, and existing pictures are also copied to a public location.
        EasyImage.configuration(this)
                .setImagesFolderName("SmartTownImages")
                .saveInAppExternalFilesDir()
                .setCopyExistingPicturesToPublicLocation(true);
        // Loads the current avatar only when one is cached. The URL is the cached relative path
        // appended to ComantUtils.apiImageUrl: a cached "a.jpg" gives apiImageUrl followed by
        // "a.jpg".
        if (ACache.get(context).getAsString("user_heading")!=null){
            String url = ComantUtils.apiImageUrl + ACache.get(context).getAsString("user_heading");
            Glide.with(this).load(url).into(header);
        }
        // The dialog is created here and shown in onRightClick, so initData has to run before the
        // save button can be used.
        loadingDialog = new LoadingDialog(this);
    }

    /**
     * 请求网络数据
     */
    @Override
    public void requestData() {

    }

    /**
     * 更新UI
     */
    @Override
    public void updateUI() {

    }

    /**
     * 界面点击事件统一接口
     *
     * @param v
     */
    @Override
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.head_Photograph:
                // If the camera permission is already granted, the camera opens directly.
                // Otherwise Nammu asks for it and the camera opens from the granted callback, and
                // a refusal leaves the screen as it was.
                int cameraPermission = ContextCompat.checkSelfPermission(this,
                        Manifest.permission.CAMERA);
                if (cameraPermission == PackageManager.PERMISSION_GRANTED) {
                    EasyImage.openCamera(this, 1);
                } else {
                    Nammu.askForPermission(this, android.Manifest.permission.CAMERA, new PermissionCallback() {
                        @Override
                        public void permissionGranted() {
                            EasyImage.openCamera(HeadPortraitActivity.this, 1);
                        }

                        @Override
                        public void permissionRefused() {
                        }
                    });
                }
                break;
            case R.id.head_Photo:
                // The gallery path uses the same check-then-ask pattern, keyed on the external
                // storage write permission.
                int storagePermission = ContextCompat.checkSelfPermission(this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE);
                if (storagePermission == PackageManager.PERMISSION_GRANTED) {
                    EasyImage.openGallery(this, 0);
                } else {
                    Nammu.askForPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE, new PermissionCallback() {
                        @Override
                        public void permissionGranted() {
                            EasyImage.openGallery(HeadPortraitActivity.this, 0);
                        }

                        @Override
                        public void permissionRefused() {
                        }
                    });
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // EasyImage decides whether this result belongs to one of its pickers and hands back the
        // chosen file. A picker error leaves the preview and filePath unchanged.
        EasyImage.handleActivityResult(requestCode, resultCode, data, this, new DefaultCallback() {
            @Override
            public void onImagePickerError(Exception e, EasyImage.ImageSource source, int type) {

            }

            @Override
            public void onImagePicked(File imageFile, EasyImage.ImageSource source, int type) {
                compressWithLs(imageFile);
            }
        });
    }

    /**
     * Luban compresses asynchronously at gear 3 and reports through the listener. Only onSuccess
     * changes state, so a failed compression keeps any earlier preview and filePath.
     */
    private void compressWithLs(File imageFile) {
        Luban.get(this)
                .load(imageFile)
                .putGear(3)
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(File file) {
                        filePath = file;
                        // Decodes the whole compressed file into a bitmap just for the preview.
                        Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
                        header.setImageBitmap(bitmap);
                    }

                    @Override
                    public void onError(Throwable e) {
                    }
                }).launch();
    }

    @Override
    public void onRightClick() {
        super.onRightClick();
        if (filePath == null) {
            MyToast.show(this, "请选择一张图片!");
        } else {
            loadingDialog.show("更新中。。。");
            ApiHttp apiHttp = new ApiHttp(context);
            // Sends the file under the "user_heading" field, with the cached user_id, as a
            // multipart post to User/updateUserInfo.
            apiHttp.putFile("user_heading", filePath);
            apiHttp.putParameters("user_id", ACache.get(this).getAsString("user_id"));
            apiHttp.postBitmap("User/updateUserInfo", new ApiCallbackFiles() {
                @Override
                public void onApiSuccess(Object resultData) {
                    Debug.e("-----------上传图片成功");
                    loadingDialog.dismiss();
                    Gson gson = new Gson();
                    // Parses the reply into User and refreshes the cached profile so other screens
                    // read the new values. Heading and nickname are overwritten only when the
                    // reply has them, so a missing field keeps the old cached value. The "" prefix
                    // turns the id into a String.
                    User user = gson.fromJson(resultData.toString(), User.class);

                    ACache.get(context).put("user_id", "" + user.getReturnData().getUser_info().getUser_id());
                    ACache.get(context).put("user_name", user.getReturnData().getUser_info().getUser_name());
                    if (user.getReturnData().getUser_info().getUser_heading() != null) {
                        ACache.get(context).put("user_heading", user.getReturnData().getUser_info().getUser_heading());
                    }
                    if (user.getReturnData().getUser_info().getUser_nickname() != null) {
                        ACache.get(context).put("user_nickname", user.getReturnData().getUser_info().getUser_nickname());
                    }
                    ACache.get(context).put("user_gender", user.getReturnData().getUser_info().getUser_gender());
                    MyToast.show(HeadPortraitActivity.this, "恭喜您！更新头像成功！");
                    // The screen closes only after success. The error path dismisses the dialog
                    // and shows the server message, so the user can retry.
                    finish();
                }

                @Override
                public void onApiError(String errors) {
                    loadingDialog.dismiss();
                    MyToast.show(HeadPortraitActivity.this, errors);
                }
            });
        }
    }


}
