/*
 * Shows the user's coin balance above a paged bill list. Pull-down resets to page 0 and clears the
 * list, and pull-up asks for the next page. requestData posts user_id and page_num to
 * user/userbill with this activity as the callback. onApiSuccess sets the balance, appends the
 * page's entries to datas, and then creates or refreshes the adapter.
 */
package com.melmenia.weixun.ui.min;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.melmenia.aextreme.afinal.pulltorefresh.PullToRefreshBase;
import com.melmenia.aextreme.afinal.pulltorefresh.PullToRefreshListView;
import com.melmenia.aextreme.afinal.utils.ACache;
import com.melmenia.aextreme.afinal.utils.MyToast;
import com.melmenia.weixun.R;
import com.melmenia.weixun.common.BaseActivity;
import com.melmenia.weixun.httprequst.ApiCallback;
import com.melmenia.weixun.httprequst.ApiHttp;
import com.melmenia.weixun.ui.adapter.MyGoldAdapter;
import com.melmenia.weixun.ui.bean.MyGoldBean;

import java.util.ArrayList;
import java.util.List;

/**
 * @描述：我的金币
 */

public class MyGoldActivity extends BaseActivity implements ApiCallback {

    private LinearLayout myLinear;
    private PullToRefreshListView pullToRefreshListView;
    private View header;
    private TextView money;
    /**
     * Zero-based page number sent as page_num. After a pull-down and two pull-ups it is 2.
     */
    int indext = 0;
    /**
     * One shared list that every page is appended to. The adapter is given this same list.
     */
    List<MyGoldBean.ReturnDataBean.DataBean> datas = new ArrayList<>();
    MyGoldAdapter adapter = null;

    @Override
    public int initLayoutId() {
        return R.layout.act_mygold;
    }

    @Override
    public void initView() {
        initHeaderBack(R.string.mygold_title, 0);
        myLinear = getView(R.id.mygold_linear);
        // The balance header is inflated without a parent and given the screen width as its
        // minimum width, so it spans the list row.
        header = LayoutInflater.from(this).inflate(R.layout.view_glod, null);
        int width = getWindowManager().getDefaultDisplay().getWidth();
        header.setMinimumWidth(width);
        pullToRefreshListView = getView(R.id.mygold_pullListview);
        pullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        pullToRefreshListView.getRefreshListView().addHeaderView(header);
        money = getView(header, R.id.gload_Money);
        pullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The page is reset and the list cleared before the request, so the reply replaces
                // the old rows instead of adding to them.
                indext = 0;
                datas.clear();
                requestData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                indext++;
                requestData();
            }
        });
        // The first load starts from initView, because initData is empty here.
        requestData();
    }

    @Override
    public void initData() {
    }

    @Override
    public void requestData() {
        ApiHttp apiHttp = new ApiHttp(this);
        apiHttp.putParameters("user_id", ACache.get(this).getAsString("user_id"));
        apiHttp.putParameters("page_num", "" + indext);
        apiHttp.postByData("user/userbill", this);
    }

    @Override
    public void updateUI() {

    }

    @Override
    public void onViewClick(View v) {

    }

    @Override
    public void onApiSuccess(Object resultData) {
        // Stops the refresh indicator before parsing, and the error path also stops it.
        pullToRefreshListView.onRefreshComplete();

        Gson gson = new Gson();
        MyGoldBean ben = gson.fromJson(resultData.toString(), MyGoldBean.class);

        money.setText(ben.getReturnData().getMoney());
        // Appends, so rows from each page build up in order.
        for (int i = 0; i < ben.getReturnData().getData().size(); i++) {
            datas.add(ben.getReturnData().getData().get(i));
        }

        // The adapter is created on the first success only. Later replies pass the same list to
        // refresh.
        if (adapter == null) {
            adapter = new MyGoldAdapter(this, datas);
            pullToRefreshListView.setAdapter(adapter);
        } else {
            adapter.refresh(datas);
        }

    }

    @Override
    public void onApiError(String errors) {
        // Existing rows stay on an error, and only the message is shown.
        MyToast.show(this, errors);
        pullToRefreshListView.onRefreshComplete();
        if (indext > 0) {
            indext--;
        }
    }


}
