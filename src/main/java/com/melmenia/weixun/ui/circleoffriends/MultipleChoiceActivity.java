/*
 * Picks up to "num" images from the device's images (MediaStore) in a grid with a check on each,
 * uploads the picked files to "chat/upload" as file0, file1, ... and answers RESULT_OK with
 * "data", the UpDataBean of the server's relative paths in the picked order, and "uploadImage",
 * the local paths in the same order. Leaving without uploading answers RESULT_CANCELED.
 */
package com.melmenia.weixun.ui.circleoffriends;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.provider.MediaStore;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.melmenia.aextreme.afinal.adapter.MyBaseAdapter;
import com.melmenia.aextreme.afinal.nammu.Nammu;
import com.melmenia.aextreme.afinal.nammu.PermissionCallback;
import com.melmenia.aextreme.afinal.utils.MyToast;
import com.melmenia.weixun.R;
import com.melmenia.weixun.common.BaseActivity;
import com.melmenia.weixun.dialog.LoadingDialog;
import com.melmenia.weixun.httprequst.ApiCallbackFiles;
import com.melmenia.weixun.httprequst.ApiHttp;
import com.melmenia.weixun.ui.bean.UpDataBean;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 多选图片并上传
 */
public class MultipleChoiceActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    private GridView gridView;
    private ImageAdapter adapter;
    private LoadingDialog loadingDialog;
    /**
     * Most images that may be picked, from the "num" extra.
     */
    private int num;
    /**
     * Every image path on the device, newest first.
     */
    private List<String> images = new ArrayList<>();
    /**
     * Picked paths in the order they were picked.
     */
    private ArrayList<String> picked = new ArrayList<>();

    @Override
    public int initLayoutId() {
        return R.layout.act_multiplechoice;
    }

    @Override
    public void initView() {
        initHeaderBackTxt(R.string.multiplechoice_title, R.string.multiplechoice_ok);
        gridView = getView(R.id.multiplechoice_grid);
        gridView.setEmptyView(getView(R.id.multiplechoice_empty));
        gridView.setOnItemClickListener(this);
    }

    @Override
    public void initData() {
        // Defaults to 1 when the extra is missing.
        num = getIntent().getIntExtra("num", 1);
        loadingDialog = new LoadingDialog(this);
        // The adapter wraps the same images list that requestData fills, before any image is
        // loaded.
        adapter = new ImageAdapter(this, images);
        gridView.setAdapter(adapter);
        String permission = Manifest.permission.READ_EXTERNAL_STORAGE;
        // With the permission already granted the images load at once. Otherwise Nammu asks, and a
        // refusal closes the screen without a result, which is RESULT_CANCELED.
        if (ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED) {
            requestData();
        } else {
            Nammu.askForPermission(this, permission, new PermissionCallback() {
                @Override
                public void permissionGranted() {
                    requestData();
                }

                @Override
                public void permissionRefused() {
                    MyToast.show(MultipleChoiceActivity.this, "没有读取图片的权限!");
                    finish();
                }
            });
        }
    }

    /**
     * Reads the paths of the device's images, newest first.
     */
    @Override
    public void requestData() {
        // Clearing first keeps a reload from listing each image twice.
        images.clear();
        // Asks only for the file path column, with no filter, newest first by DATE_ADDED.
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null,
                MediaStore.Images.Media.DATE_ADDED + " DESC");
        if (cursor != null) {
            while (cursor.moveToNext()) {
                String path = cursor.getString(0);
                // Skips rows with no path or whose file is gone, so the grid and the upload see
                // only existing files.
                if (path != null && new File(path).exists()) {
                    images.add(path);
                }
            }
            cursor.close();
        }
        // Redraws from the same list, now filled.
        adapter.refresh(images);
    }

    @Override
    public void updateUI() {

    }

    @Override
    public void onViewClick(View v) {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String path = images.get(position);
        // Unpicking is always allowed; the limit is checked only for new picks. With num 3 and
        // three picked, a fourth tap shows the toast and changes nothing.
        if (picked.contains(path)) {
            picked.remove(path);
        } else if (picked.size() >= num) {
            MyToast.show(this, "最多只能选择" + num + "张图片!");
            return;
        } else {
            picked.add(path);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * 完成: uploads the picked images and returns their server paths.
     */
    @Override
    public void onRightClick() {
        super.onRightClick();
        // Nothing picked: a toast, and the screen stays open.
        if (picked.size() == 0) {
            MyToast.show(this, "请选择图片!");
            return;
        }
        loadingDialog.show("上传中...");
        ApiHttp apiHttp = new ApiHttp(this);
        for (int i = 0; i < picked.size(); i++) {
            // Parts are named by pick order, e.g. two picks become file0 and file1, which keeps
            // the server's paths in the same order.
            apiHttp.putFile("file" + i, new File(picked.get(i)));
        }
        apiHttp.postBitmap("chat/upload", new ApiCallbackFiles() {
            @Override
            public void onApiSuccess(Object resultData) {
                loadingDialog.dismiss();
                // The parsed bean goes back as the "data" extra, which putExtra accepts only for a
                // Serializable or Parcelable type.
                UpDataBean bean = new Gson().fromJson(resultData.toString(), UpDataBean.class);
                Intent intent = new Intent();
                intent.putExtra("data", bean);
                // The local paths go back in the same order as the upload parts.
                intent.putExtra("uploadImage", picked);
                setResult(RESULT_OK, intent);
                finish();
            }

            @Override
            public void onApiError(String errors) {
                // The picks stay, so the user can try again.
                loadingDialog.dismiss();
                MyToast.show(MultipleChoiceActivity.this, "上传失败！");
            }
        });
    }

    class ImageAdapter extends MyBaseAdapter<String> {

        /**
         * Three square cells per row.
         */
        private int size;

        public ImageAdapter(Context context, List<String> datas) {
            super(context, datas);
            // One third of the screen width, e.g. 360 px on a 1080 px screen, used as the cell
            // height so cells stay square in a three-column grid.
            size = context.getResources().getDisplayMetrics().widthPixels / 3;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // New cells get the square height and a holder; recycled cells reuse the holder from
            // their tag.
            if (convertView == null) {
                convertView = inflate(R.layout.item_multiplechoice);
                convertView.setLayoutParams(new AbsListView.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, size));
                holder = new ViewHolder(convertView);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            String path = getItem(position);
            // Glide loads the local file, showing the placeholder until it is decoded.
            Glide.with(getContext()).load(new File(path)).placeholder(R.drawable.em_empty_photo)
                    .into(holder.image);
            // Cells are recycled, so the check is set again on every bind from picked.
            holder.check.setChecked(picked.contains(path));
            return convertView;
        }

        class ViewHolder {
            ImageView image;
            CheckBox check;

            public ViewHolder(View view) {
                image = getView(view, R.id.multiplechoice_image);
                check = getView(view, R.id.multiplechoice_check);
                // Stored on the view so getView can fetch it back when the cell is reused.
                view.setTag(this);
            }
        }
    }
}
