/*
 * Shows a paged statistics list for the 28-style games under a static header. initView builds the
 * pull-to-refresh list and its header, and initData creates a single ApiHttp and starts the first
 * request. requestData posts only page_num to "lottery/census" with an anonymous callback that
 * appends each page to datas. Pull-down reloads page 0, which replaces the rows, and pull-up asks
 * for the next page; the title argument is read but not sent with the request.
 */
package com.melmenia.weixun.ui.game.pc28fragemtn;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.google.gson.Gson;
import com.melmenia.aextreme.afinal.pulltorefresh.PullToRefreshBase;
import com.melmenia.aextreme.afinal.pulltorefresh.PullToRefreshListView;
import com.melmenia.weixun.R;
import com.melmenia.weixun.common.BaseFragment;
import com.melmenia.weixun.httprequst.ApiCallback;
import com.melmenia.weixun.httprequst.ApiHttp;
import com.melmenia.weixun.ui.adapter.pc28StatisticsAdapter;
import com.melmenia.weixun.ui.bean.Pc28StatisticsBean;

import java.util.ArrayList;
import java.util.List;

//游戏公告的统计  有pc28 加拿大28 新加坡28
public class Pc28StatisticsFragment extends BaseFragment {
    /**
     * Zero-based page number; pull-down resets it and pull-up increases it.
     */
    int indext=0;
    pc28StatisticsAdapter adapter=null;
    String title;
    /**
     * Created once in initData and reused for every page, so requestData must not run before
     * initData.
     */
    ApiHttp apiHttp;
    List<Pc28StatisticsBean.ReturnDataBean> datas=new ArrayList<>();
    private PullToRefreshListView pullToRefreshListView;
    private LinearLayout myLinear;
    View headerView;
    @Override
    public int initLayoutId() {
        return R.layout.fgt_pc28statistics;
    }

    @Override
    public void initView() {
        hideHeader();
        title=getArguments().getString("title");
        pullToRefreshListView =getView(R.id.statistics_PullToRefreshListView);
        myLinear =getView(R.id.statics_linear);
        headerView= LayoutInflater.from(context).inflate(R.layout.view_pc28statistics,null);
        headerView.setMinimumWidth(headerView.getWidth());
        pullToRefreshListView.getRefreshListView().addHeaderView(headerView);
        pullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        pullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The rows stay until the reply, whose page 0 replaces them.
                indext=0;
                requestData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                indext++;
                requestData();
            }
        });
    }

    @Override
    public void initData() {
        apiHttp=new ApiHttp(context);
        showLoading();
        requestData();
    }

    @Override
    public void requestData() {
        // Only the page number is set here; the same instance carries it into each post.
        apiHttp.putParameters("page_num",""+indext);
        apiHttp.postByData("lottery/census", new ApiCallback() {
            @Override
            public void onApiSuccess(Object resultData) {
                pullToRefreshListView.onRefreshComplete();
                showCView();
                Gson gson=new Gson();
                Pc28StatisticsBean bean=gson.fromJson(resultData.toString(),Pc28StatisticsBean.class);
                // Page 0 replaces the rows and every entry of a later page is appended, so pages
                // stack up in datas in the order they arrive.
                if(indext==0){
                    datas.clear();
                }
                for (int i=0;i<bean.getReturnData().size();i++){
                    datas.add(bean.getReturnData().get(i));
                }
                // The adapter is created on the first reply and shares datas, so later replies
                // only need to notify it.
                if(adapter==null){
                    adapter=new pc28StatisticsAdapter(context,datas);
                    pullToRefreshListView.setAdapter(adapter);
                }else{
                    adapter.notifyDataSetChanged();
                }

            }

            @Override
            public void onApiError(String errors) {
                showCView();
                // Once a reply has filled the list, stop the spinner, keep the rows and ask for a
                // failed next page again at the next pull-up; before any reply, show the header
                // alone in myLinear and hide the list.
                if(adapter!=null){
                    pullToRefreshListView.onRefreshComplete();
                    if(indext>0){
                        indext--;
                    }
                }else{
                    myLinear.addView(headerView);
                    pullToRefreshListView.setVisibility(View.GONE);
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
    public void sendMsg(int flag, Object obj) {

    }
}
