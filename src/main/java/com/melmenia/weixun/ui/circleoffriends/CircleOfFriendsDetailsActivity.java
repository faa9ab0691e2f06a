/*
 * Shows one user's friend-circle posts in a pull-to-refresh list, paging through the
 * "chat/circleList" endpoint by phone number. Pulling down resets the page counter and clears the
 * list, and pulling up advances the counter. Each response appends to the shared datas list that
 * feeds a single adapter. Tapping a post opens its detail screen, and the post is removed from the
 * list if that screen returns result 1. The adapter calls back on cover and header taps. When the
 * viewed phone matches the cached "user_name", the cover can be replaced by picking an image,
 * uploading it and reloading the list.
 */
package com.melmenia.weixun.ui.circleoffriends;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.gson.Gson;
import com.melmenia.aextreme.afinal.pulltorefresh.PullToRefreshBase;
import com.melmenia.aextreme.afinal.pulltorefresh.PullToRefreshListView;
import com.melmenia.aextreme.afinal.utils.ACache;
import com.melmenia.aextreme.afinal.utils.MyToast;
import com.melmenia.weixun.R;
import com.melmenia.weixun.common.BaseActivity;
import com.melmenia.weixun.httprequst.ApiCallback;
import com.melmenia.weixun.httprequst.ApiHttp;
import com.melmenia.weixun.ui.adapter.CircleOfFriendsDetailsAdapter;
import com.melmenia.weixun.ui.bean.CircleOfFriendsDetailsBean;
import com.melmenia.weixun.ui.bean.UpDataBean;
import com.melmenia.weixun.ui.directorie.UserDetailsActivity;

import java.util.ArrayList;
import java.util.List;

public class CircleOfFriendsDetailsActivity extends BaseActivity implements AdapterView.OnItemClickListener,CircleOfFriendsDetailsAdapter.OnHaderBack {
    private PullToRefreshListView pullListview;
    private ApiHttp apiHttp;
    /**
     * Page number sent to the server; it starts at 1, a pull-down or a new cover resets it and
     * a failed pull-up steps it back.
     */
    private int indext=1;
    private String phone;
    /**
     * Entries shown by the adapter; after the first page, index 0 holds a duplicate of the first
     * post, so the posts proper start at index 1.
     */
    List<CircleOfFriendsDetailsBean.ReturnDataBean.DataBean> datas;
    CircleOfFriendsDetailsAdapter adapter = null;
    private String user_heading;
    /**
     * Index into datas of the post last opened, kept so onActivityResult can remove it.
     */
    int positionIndext;
    @Override
    public int initLayoutId() {
        return R.layout.act_circleoffriendsdetails;
    }

    @Override
    public void initView() {
        initHeaderBack(R.string.login_title,0);
        pullListview = getView(R.id.friends_pullListview);
        pullListview.setMode(PullToRefreshBase.Mode.BOTH);
        phone=getIntent().getStringExtra("phone");
        user_heading=getIntent().getStringExtra("user_heading");
        String nickName=getIntent().getStringExtra("nickName");
        // The owner's own circle is recognised by comparing the passed phone with the cached login
        // "user_name".
        if (phone.equals(ACache.get(this).getAsString("user_name"))){
            setTitle("我的相册");
        }else {
            setTitle(nickName);
        }
        pullListview.setOnRefreshListener(new PullToRefreshBase. OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The list is cleared before the request, so a failed refresh leaves it empty, and
                // onApiError then shows it with an empty adapter.
                datas.clear();
                indext=1;
                requestData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                indext++;
                requestData();
            }
        });
        pullListview.setOnItemClickListener(this);
    }

    @Override
    public void initData() {
        datas =new ArrayList<>();
        apiHttp=new ApiHttp(this);
        requestData();
    }

    @Override
    public void requestData() {
        apiHttp.putParameters("user_phone",phone);
        apiHttp.putParameters("page",indext+"");
        apiHttp.postByData("chat/circleList", new ApiCallback() {
            @Override
            public void onApiSuccess(Object resultData) {
                showCView();
                // Stops the refresh indicator for whichever pull started the request.
                pullListview.onRefreshComplete();
                Gson gson = new Gson();
                CircleOfFriendsDetailsBean bean = gson.fromJson(resultData.toString(), CircleOfFriendsDetailsBean.class);
                // Example: if page 1 returns posts A and B, datas becomes [A, A, B]; later pages
                // append without the duplicate.
                if (indext==1){
                    datas.add(bean.getReturnData().getData().get(0));
                }
                for (int i=0;i<bean.getReturnData().getData().size();i++){
                    datas.add(bean.getReturnData().getData().get(i));
                }
                String cover=bean.getReturnData().getBackground();
                // The adapter is built once over the shared datas list; later responses only
                // update its cover and refresh it.
                if (adapter==null){
                    adapter =new CircleOfFriendsDetailsAdapter(CircleOfFriendsDetailsActivity.this,datas,cover,user_heading,CircleOfFriendsDetailsActivity.this);
                    pullListview.setAdapter(adapter);
                }else {
                    adapter.setCover(cover);
                    adapter.refresh(datas);
                }
            }

            @Override
            public void onApiError(String errors) {
                showCView();
                pullListview.onRefreshComplete();
                // A failed pull-up asks for the same page again next time.
                if (indext>1){
                    indext--;
                }
                // If nothing is loaded yet, one empty row becomes the header (cover and avatar)
                // instead of a toast; otherwise the existing rows stay and the error is shown.
                if (datas.size()==0){
                    datas.add(new CircleOfFriendsDetailsBean.ReturnDataBean.DataBean());
                    adapter =new CircleOfFriendsDetailsAdapter(CircleOfFriendsDetailsActivity.this,datas,"",user_heading,CircleOfFriendsDetailsActivity.this);
                    pullListview.setAdapter(adapter);
                }else {
                    MyToast.show(CircleOfFriendsDetailsActivity.this,errors);
                }
            }
        });
    }

    @Override
    public void updateUI() {

    }

    @Override
    public void onViewClick(View v) {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions 0 and 1 are skipped, and position p maps to datas[p-1]; for example, tapping
        // position 2 opens datas[1], the first post after the duplicate.
        if (position>=2){
            positionIndext=position-1;
            Intent intent=new Intent();
            intent.putExtra("user_heading",user_heading);
            intent.putExtra("diary",String.valueOf(datas.get(positionIndext).getDiary_id()));
            intent.setClass(CircleOfFriendsDetailsActivity.this,CircleOfFriendsDetailsListActivity.class);
            startActivityForResult(intent,1);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode==1&&resultCode==1){
            // Result code 1 from the detail screen removes the post that was opened there.
            datas.remove(positionIndext);
            adapter.refresh(datas);
        }else if (requestCode==20&&resultCode==Activity.RESULT_OK){
            bean  = (UpDataBean) data.getSerializableExtra("data");
            apiHttp.putParameters("background",bean.getReturnData().get(0));
            apiHttp.putParameters("user_phone",ACache.get(context).getAsString("user_name"));
            apiHttp.postByData("user/background", new ApiCallback() {
                @Override
                public void onApiSuccess(Object resultData) {
                    // On success the background is cached locally with a save time of 8640000,
                    // then the list is cleared and requested again from the first page.
                    ACache.get(context).put("background",bean.getReturnData().get(0), 8640000);
                    if (datas.size()>0){
                        datas.clear();
                    }
                    indext=1;
                    requestData();

                }

                @Override
                public void onApiError(String errors) {
                    MyToast.show(context,"设置失败！");

                }
            });
        }
    }

    @Override
    public void onCover() {
        // Only the owner may change the cover; the picker is asked for one image and answers with
        // request code 20.
        if (ACache.get(this).getAsString("user_name").equals(phone)){
            Intent intent=new Intent();
            intent.putExtra("num",1);
            intent.setClass(context,MultipleChoiceActivity.class);
            startActivityForResult(intent,20);
        }
    }
    /**
     * Holds the upload result between onActivityResult and its asynchronous callback, which reads
     * it again.
     */
    UpDataBean bean;

    @Override
    public void onTitleHader() {
        // Tapping the header on one's own circle only shows a toast; otherwise the viewed phone is
        // passed as userId to the profile screen.
        if (ACache.get(this).getAsString("user_name").equals(phone)){
            MyToast.show(this,"不能跟自己聊天");
        }else {
            Intent intent=new Intent();
            intent.putExtra("userId",phone);
            intent.putExtra("title","newPager");
            intent.setClass(this,UserDetailsActivity.class);
            startActivity(intent);
        }
    }
}
