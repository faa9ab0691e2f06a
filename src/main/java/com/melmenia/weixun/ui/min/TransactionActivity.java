/*
 * 交易记录 (opened from WalletDialog): the user's gold changes from user/userbill, listed as
 * MyGoldActivity lists them (MyGoldAdapter). Pull-down reloads page 0, pull-up asks for the next
 * page.
 */
package com.melmenia.weixun.ui.min;

import android.view.View;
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

public class TransactionActivity extends BaseActivity implements ApiCallback {

    private PullToRefreshListView pullToRefreshListView;
    private TextView empty;
    /**
     * Zero-based page number sent as page_num.
     */
    int indext = 0;
    List<MyGoldBean.ReturnDataBean.DataBean> datas = new ArrayList<>();
    MyGoldAdapter adapter;

    @Override
    public int initLayoutId() {
        return R.layout.act_transaction;
    }

    @Override
    public void initView() {
        initHeaderBack(R.string.transaction_title, 0);
        empty = getView(R.id.transaction_empty);
        pullToRefreshListView = getView(R.id.transaction_pullListview);
        pullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        pullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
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
        adapter = new MyGoldAdapter(this, datas);
        pullToRefreshListView.setAdapter(adapter);
    }

    @Override
    public void initData() {
        showLoading();
        requestData();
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
        showCView();
        pullToRefreshListView.onRefreshComplete();
        MyGoldBean bean = new Gson().fromJson(resultData.toString(), MyGoldBean.class);
        datas.addAll(bean.getReturnData().getData());
        adapter.refresh(datas);
        empty.setVisibility(datas.size() == 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onApiError(String errors) {
        showCView();
        pullToRefreshListView.onRefreshComplete();
        MyToast.show(this, errors);
    }
}
