/*
 * Lets the user write a text post, attach up to nine local images and publish both to the server.
 * The grid shows the paths in uploadImage plus a trailing add tile while fewer than nine are
 * chosen. Tapping the add tile starts MultipleChoiceActivity for a result: the strings in its
 * returned UpDataBean are appended to datas, and its local paths are appended to uploadImage. On
 * send, the text, the phone cached in initData and datas as a JSON array are posted to
 * "chat/addCircle". Success sets result code 1 and closes the screen. initData relies on gridview
 * having already been found in initView.
 */
package com.melmenia.weixun.ui.circleoffriends;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.melmenia.aextreme.afinal.nammu.Nammu;
import com.melmenia.aextreme.afinal.nammu.PermissionCallback;
import com.melmenia.aextreme.afinal.photo.image.EasyImage;
import com.melmenia.aextreme.afinal.utils.ACache;
import com.melmenia.aextreme.afinal.utils.MyToast;
import com.melmenia.weixun.R;
import com.melmenia.weixun.common.BaseActivity;
import com.melmenia.weixun.dialog.IosCameraDialog;
import com.melmenia.weixun.dialog.LoadingDialog;
import com.melmenia.weixun.httprequst.ApiCallback;
import com.melmenia.weixun.httprequst.ApiHttp;
import com.melmenia.weixun.ui.bean.UpDataBean;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 朋友圈发表内容及图片
 */

public class MomentsPublishActivity extends BaseActivity implements AdapterView.OnItemClickListener
        , IosCameraDialog.OnClickCamera {

    private GridView gridview;
    private IosCameraDialog cameraDialog;
    private ImageAdapter adapter;
    private EditText et_content;
    private ApiHttp apiHttp;
    private LoadingDialog loadingDialog;
    /**
     * Read from ACache under "user_name" and sent as the user_phone parameter.
     */
    private String userPhone;

    @Override
    public int initLayoutId() {
        return R.layout.act_publish_moments;
    }

    @Override
    public void initView() {
        hideHeader();
        gridview = getView(R.id.publish_gridview);
        et_content=getView(R.id.et_content);
        setOnClickListener(R.id.btn_send);
        setOnClickListener(R.id.iv_back);
    }

    @Override
    public void initData() {

        cameraDialog = new IosCameraDialog(this, this);
        userPhone = ACache.get(this).getAsString("user_name");
        gridview.setOnItemClickListener(MomentsPublishActivity.this);
        loadingDialog = new LoadingDialog(this);
        apiHttp = new ApiHttp(this);
        // The adapter holds the same list object as uploadImage, so any change to uploadImage
        // reaches the grid once notifyDataSetChanged is called.
        adapter = new ImageAdapter(MomentsPublishActivity.this, uploadImage);
        gridview.setAdapter(adapter);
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
            case R.id.btn_send:
                sendMessage();
                break;
            case R.id.iv_back:
                finish();
                break;
        }
    }

    /**
     * Local image paths shown in the grid; initialised at declaration so the list already exists
     * when initData hands it to the adapter.
     */
    private List<String> uploadImage = new ArrayList<>();
    /**
     * Strings returned by the picker, serialised to JSON and sent as img_url on publish.
     */
    List<String> datas = new ArrayList<>();


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The add tile sits at index uploadImage.size() and exists only below nine images. With 3
        // images, positions 0 to 2 are images and 3 is the add tile; the picker is told through
        // "num" how many of the nine are left. Any other position removes that image.
        if ((uploadImage.size() < 9) && (position == uploadImage.size())) {
            Intent intent = new Intent();
            intent.putExtra("num", 9 - uploadImage.size());
            intent.setClass(this, MultipleChoiceActivity.class);
            this.startActivityForResult(intent, REQUEST_IMAGE);
        } else {
            // Because the adapter shares this list, removal here also shrinks the grid's data
            // before the refresh.
            uploadImage.remove(position);
            datas.remove(position);
            adapter.notifyDataSetChanged();
        }
    }

    class ImageAdapter extends BaseAdapter {

        Context context;
        List<String> list;
        LayoutInflater inflater;


        public ImageAdapter(Context context, List<String> list) {
            this.context = context;
            this.list = list;
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            // Adds one cell for the add tile while below nine: 4 images give 5 cells, and 9 images
            // give 9 cells with no tile.
            int count = list.size();
            if (count < 9) {
                ++count;
            }

            return count;
        }

        @Override
        public String getItem(int position) {
            // Valid only for image positions; getView never calls it for the add-tile position,
            // which lies past the end of the list.
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new row view is inflated on every call, and convertView is not reused.
            View view = inflater.inflate(R.layout.item_gridview_image, null);
            ImageView sdv_image = view.findViewById(R.id.sdv_image);
            // Uses the same condition as getCount, so the extra cell is always the add icon.
            if ((position == list.size()) && (list.size() < 9)) {
                sdv_image.setImageDrawable(getResources().getDrawable(R.drawable.icon_tag_add));
            } else {
                File file = new File(getItem(position));
                // Glide decodes the file at the stored path and shows the placeholder until the
                // image is ready.
                Glide.with(context).load(file).placeholder(R.drawable.em_empty_photo).into(sdv_image);
            }
            return view;
        }
    }

    private static final int REQUEST_IMAGE = 2;

    @SuppressLint("SdCardPath")
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only picker results with RESULT_OK are handled. Both extras are appended to the existing
        // lists, so picking several times accumulates entries.
        if (requestCode == REQUEST_IMAGE && resultCode == RESULT_OK) {
            UpDataBean bean = (UpDataBean) data.getSerializableExtra("data");
            for (int i = 0; i < bean.getReturnData().size(); i++) {
                datas.add(bean.getReturnData().get(i));
            }
            List<String> up = (List<String>) data.getSerializableExtra("uploadImage");
            for (int i = 0; i < up.size(); i++) {
                uploadImage.add(up.get(i));
            }
            adapter.notifyDataSetChanged();

        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    @Override
    public void camera() {
        cameraDialog.dismiss();
        int permissionCheck = ContextCompat.checkSelfPermission(this,
                Manifest.permission.CAMERA);
        if (permissionCheck == PackageManager.PERMISSION_GRANTED) {
            EasyImage.openCamera(this, 1);
        } else {
            Nammu.askForPermission(this, Manifest.permission.CAMERA, new PermissionCallback() {
                @Override
                public void permissionGranted() {
                    EasyImage.openCamera(MomentsPublishActivity.this, 1);
                }

                @Override
                public void permissionRefused() {

                }
            });
        }
    }

    @Override
    public void photo() {

        cameraDialog.dismiss();
        int permissionCheck = ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);

        if (permissionCheck == PackageManager.PERMISSION_GRANTED) {
            EasyImage.openGallery(this, 0);
        } else {
            Nammu.askForPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    new PermissionCallback() {
                        @Override
                        public void permissionGranted() {
                            EasyImage.openGallery(MomentsPublishActivity.this, 0);
                        }

                        @Override
                        public void permissionRefused() {

                        }
                    });
        }
    }


    /**
     * 发表朋友圈内容及图片链接
     */
    public void sendMessage() {

        String content = et_content.getText().toString();
        // Rejects the post only when there is neither text nor an image string; either one alone
        // is enough.
        if (datas.size() == 0 && TextUtils.isEmpty(content)){
            MyToast.show(this,"请输入一段文字或选择几张图片!");
        }else {
            loadingDialog.show("发表中...");
            Gson gson = new Gson();
            // For example, two entries give ["a","b"], and an empty datas gives "[]".
            String imageUrl = gson.toJson(datas);
            apiHttp.putParameters("user_phone", userPhone);
            apiHttp.putParameters("img_url", imageUrl);
            apiHttp.putParameters("msg_txt", content);
            apiHttp.postByData("chat/addCircle", new ApiCallback() {
                @Override
                public void onApiSuccess(Object resultData) {
                    MyToast.show(MomentsPublishActivity.this, "发表成功！");
                    loadingDialog.dismiss();
                    // Result code 1 tells the caller that the post was published.
                    setResult(1);
                    finish();

                }

                @Override
                public void onApiError(String errors) {
                    // On failure the dialog closes but the screen stays open, so the user can send
                    // again.
                    MyToast.show(MomentsPublishActivity.this, "发表失败！");
                    loadingDialog.dismiss();

                }
            });
        }



    }

}
