/*
 * Shows a paged record list for one of three 28-style games, chosen by the "title" argument, with
 * a summary header above the rows. initView builds the pull-to-refresh list, attaches the header
 * and maps the title to game_type_id. initData then calls requestData, which posts user_id,
 * game_type_id and page_num, and this fragment itself receives the reply as the ApiCallback. Each
 * reply is appended to datas (page 0 replaces it), which the adapter shares, and refreshes the
 * three header figures.
 * Tapping a row opens a details screen with that period's bet info.
 */
package com.melmenia.weixun.ui.game.pc28fragemtn;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.melmenia.aextreme.afinal.pulltorefresh.PullToRefreshBase;
import com.melmenia.aextreme.afinal.pulltorefresh.PullToRefreshListView;
import com.melmenia.aextreme.afinal.utils.ACache;
import com.melmenia.aextreme.afinal.utils.MyToast;
import com.melmenia.weixun.R;
import com.melmenia.weixun.common.BaseFragment;
import com.melmenia.weixun.httprequst.ApiCallback;
import com.melmenia.weixun.httprequst.ApiHttp;
import com.melmenia.weixun.ui.adapter.Pc28RecordAdapter;
import com.melmenia.weixun.ui.bean.Pc28RecordBean;
import com.melmenia.weixun.ui.game.Pc28RecordDetailsActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

//游戏公告的记录  有pc28 加拿大28 新加坡28
public class Pc28RecordFragment extends BaseFragment implements AdapterView.OnItemClickListener,ApiCallback {

    private String title;
    /**
     * Zero-based page number sent as page_num; pull-down resets it to 0 and pull-up adds one,
     * which a failed reply takes back.
     */
    private int indext=0;
    private String game_type_id;
    /**
     * Shared with Pc28RecordAdapter, so appending here and then calling notifyDataSetChanged is
     * how new pages reach the list.
     */
    List<Pc28RecordBean.ReturnDataBean.PeriodsBean> datas=new ArrayList<>();
    private View headerView;
    private Pc28RecordAdapter adapter;
    private PullToRefreshListView pullToRefreshListView;
    private TextView partakeNum,profitloss,probability;
    private LinearLayout linearLayout;
    @Override
    public int initLayoutId() {
        return R.layout.fgt_pc28record;
    }

    @Override
    public void initView() {
        hideHeader();
        title=getArguments().getString("title");
        pullToRefreshListView = getView(R.id.record_PullToRefreshListView);
        linearLayout =getView(R.id.pc28record_linear);
        // Inflated without a parent so it can be added as a list header, or moved into
        // linearLayout when the first load fails.
        headerView= LayoutInflater.from(context).inflate(R.layout.view_record,null);
        int  width = getResources().getDisplayMetrics().widthPixels;
        partakeNum=getView(headerView,R.id.record_PartakeNum);
        profitloss=getView(headerView,R.id.record_Profitloss);
        probability=getView(headerView,R.id.record_Probability);
        // Stretches the header to the full screen width in pixels.
        headerView.setMinimumWidth(width);
        pullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        pullToRefreshListView.getRefreshListView().addHeaderView(headerView);
        pullToRefreshListView.setOnItemClickListener(this);
        pullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase refreshView) {
                // The rows stay until the reply; onApiSuccess then replaces them with page 0.
                indext=0;
                requestData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase refreshView) {
                indext+=1;
                requestData();
            }
        });
        // Any title other than these three leaves game_type_id null.
        switch (title) {
            case "pc28":
                game_type_id="32";
                break;
            case "canada28":
                game_type_id="33";
                break;
            case "singapore28":
                game_type_id="34";
                break;
        }
    }

    @Override
    public void initData() {
        showLoading();
        requestData();

    }

    @Override
    public void requestData() {

        ApiHttp apiHttp = new ApiHttp(context);
        apiHttp.putParameters("user_id", ACache.get(context).getAsString("user_id"));
        apiHttp.putParameters("game_type_id", game_type_id);
        apiHttp.putParameters("page_num", indext + "");
        apiHttp.postByData("lottery/getrecord", this);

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

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The code treats positions 0 and 1 as non-data rows, so a data row sits two places past
        // its index: position 2 reads datas.get(0), and position 5 reads datas.get(3).
        if (position > 1) {
            List<Pc28RecordBean.ReturnDataBean.PeriodsBean.BetinfoBean> datasDetails = datas.get(position - 2).getBetinfo();
            if (datasDetails.size() > 0) {
                //跳到详情界面
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                // The bet list is passed as Serializable under "datas" for the details screen to
                // read.
                bundle.putSerializable("datas", (Serializable) datasDetails);
                intent.putExtras(bundle);
                startAct(intent,Pc28RecordDetailsActivity.class );
            } else {
                MyToast.show(context, "暂无详情!");
            }
        }
    }

    @Override
    public void onApiSuccess(Object resultData) {
        showCView();
        // Ends the refresh spinner for both pull directions before parsing.
        pullToRefreshListView.onRefreshComplete();
        Gson gson = new Gson();
        Pc28RecordBean bean = gson.fromJson(resultData.toString(), Pc28RecordBean.class);
        // Page 0 replaces the rows and each later page is appended, so after pages 0 and 1 datas
        // holds both in order; an empty page adds nothing but still updates the header.
        if (indext == 0) {
            datas.clear();
        }
        if (bean.getReturnData().getPeriods().size() > 0) {
            for (int i = 0; i < bean.getReturnData().getPeriods().size(); i++) {
                datas.add(bean.getReturnData().getPeriods().get(i));
            }
        }
        // The adapter is built once, on the first reply; later replies only notify it because it
        // already holds datas.
        if (adapter == null) {
            adapter = new Pc28RecordAdapter(context, datas);
            pullToRefreshListView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
        // These figures are replaced on every reply, so they show whatever the latest reply
        // carried.
        partakeNum.setText(bean.getReturnData().getProbability().getPartake_num() + "");
        profitloss.setText(bean.getReturnData().getProbability().getProfitloss() + "");
        probability.setText(bean.getReturnData().getProbability().getProbability() + "");
    }

    @Override
    public void onApiError(String errors) {
        showCView();
        // Once a reply has filled the list, only the spinner is stopped, the list stays as it was
        // and a failed next page is asked for again at the next pull-up.
        if (adapter != null) {
            pullToRefreshListView.onRefreshComplete();
            if (indext > 0) {
                indext--;
            }
        } else {
            // Before any reply, the summary header is shown on its own in linearLayout and the
            // empty list is hidden.
            linearLayout.addView(headerView);
            pullToRefreshListView.setVisibility(View.GONE);
        }
    }
}
