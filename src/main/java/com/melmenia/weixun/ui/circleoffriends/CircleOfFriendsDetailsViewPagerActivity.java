/*
 * Full-screen pager for a post's images, opened from the details screen with the image paths in
 * the list extra and the tapped index in currentitem. initData reads the list and builds one
 * indicator entry per image. setBanner then hands the paths to a ConvenientBanner, whose
 * LocalImageHolderView loads each path with Glide into a zoomable PhotoView, and jumps to the
 * requested page.
 */
package com.melmenia.weixun.ui.circleoffriends;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.bm.library.PhotoView;
import com.bumptech.glide.Glide;
import com.melmenia.weixun.R;
import com.melmenia.weixun.common.BaseActivity;
import com.melmenia.weixun.common.ComantUtils;

import java.util.ArrayList;
import java.util.List;

public class CircleOfFriendsDetailsViewPagerActivity extends BaseActivity {


    private ConvenientBanner mConvenientBanner;

    private List<String> mLocalImages = new ArrayList<>();
    private int indext = 0;
    private List<Integer> mBanner = new ArrayList<>();
    WindowManager wm;


    @Override
    public int initLayoutId() {
        return  R.layout.act_circleoffriendsdetailsviewpager;
    }

    @Override
    public void initView() {
        hideHeader();
        mConvenientBanner = getView(R.id.convenientBanner);
        mConvenientBanner.setFocusable(true);
        mConvenientBanner.setFocusableInTouchMode(true);
    }

    @Override
    public void initData() {
        // The list extra must be present; without it getStringArrayListExtra returns null and the
        // size() call throws.
        mLocalImages = getIntent().getStringArrayListExtra("list");
        for (int i = 0; i < mLocalImages.size(); i++) {
            mBanner.add(R.drawable.shape_banner_indicator);
        }
        setBanner();

    }

    private void setBanner() {
        wm = (WindowManager)
                getSystemService(Context.WINDOW_SERVICE);
        mConvenientBanner.setPages(
                new CBViewHolderCreator<LocalImageHolderView>() {
                    @Override
                    public LocalImageHolderView createHolder() {
                        return new LocalImageHolderView();
                    }
                }, mLocalImages)


                .setPageIndicator(new int[]{R.drawable.dot_unselected, R.drawable.dot_selected})

                        //设置指示器的方向
                .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL).stopTurning();

        // Defaults to the first page when no index is passed, and the index is set only after
        // setPages has loaded the list it refers to.
        indext = getIntent().getIntExtra("currentitem", 0);
        mConvenientBanner.setcurrentitem(indext);
    }

    public class LocalImageHolderView implements Holder<String> {
        private PhotoView imageView;

        @Override
        public View createView(Context context) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_circleoffriendsdetailsviewpager, null);
            imageView = getView(view, R.id.viewpager_hader);
            return view;
        }

        @Override
        public void UpdateUI(Context context, int position, String data) {
            Glide.with(CircleOfFriendsDetailsViewPagerActivity.this).load(ComantUtils.apiImageUrl + data).into(imageView);
            imageView.enable();//调用启用图片缩放功能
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

    }
}
