/*
 * Offline exchange list with the coin balance in a list header, paged like the gold screen:
 * pull-down resets to page 0 and clears, and pull-up asks for the next page. initData creates
 * datas before the first request, because both the refresh listener and the callback use it. A
 * failed first load hides the list and puts the header into myRelative instead.
 */
package com.melmenia.weixun.ui.min;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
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
import com.melmenia.weixun.ui.adapter.OfflineAdapter;
import com.melmenia.weixun.ui.bean.OfflineDataBean;

import java.util.ArrayList;
import java.util.List;

/**
 * @描述：线下兑换 界面
 */

public class OfflineActivity extends BaseActivity {
    private PullToRefreshListView pullListView;
    private OfflineAdapter adapter = null;
    /**
     * Null until initData, so a pull before initData has run would fail on clear().
     */
    private List<OfflineDataBean.ReturnDataBean.OfflineBean> datas;
    private View offlineHeader;
    private RelativeLayout myRelative;
    private TextView money;
    /**
     * Zero-based page number sent as page_num.
     */
    private int indext = 0;

    @Override
    public int initLayoutId() {
        return R.layout.act_offline;
    }

    @Override
    public void initView() {
        initHeaderBack(R.string.offline_title, 0);
        pullListView = getView(R.id.offline_pullListView);
        pullListView.setMode(PullToRefreshBase.Mode.BOTH);
        offlineHeader = LayoutInflater.from(this).inflate(R.layout.view_offline, null);
        int width = getWindowManager().getDefaultDisplay().getWidth();
        offlineHeader.setMinimumWidth(width);
        myRelative = getView(R.id.offline_Relayout);
        pullListView.getRefreshListView().addHeaderView(offlineHeader);
        money = getView(offlineHeader, R.id.offline_money);
        pullListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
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
        // Adds a one-pixel footer line in the dialog_line colour across the screen width under the
        // last row.
        ImageView image = new ImageView(this);
        image.setMaxHeight(1);
        image.setLayoutParams(new AbsListView.LayoutParams(width, 1));
        image.setBackgroundColor(getResources().getColor(R.color.dialog_line));
        pullListView.getRefreshListView().addFooterView(image);
    }

    @Override
    public void initData() {
        // Must exist before requestData, because the success callback appends to it.
        datas = new ArrayList<>();
        requestData();
    }

    @Override
    public void requestData() {
        ApiHttp apiHttp = new ApiHttp(this);
        apiHttp.putParameters("user_id", ACache.get(this).getAsString("user_id"));
        apiHttp.putParameters("page_num", String.valueOf(indext));
        apiHttp.postByData("user/offline", new ApiCallback() {
            @Override
            public void onApiSuccess(Object resultData) {
                pullListView.onRefreshComplete();
                Gson gson = new Gson();
                OfflineDataBean bena = gson.fromJson(resultData.toString(), OfflineDataBean.class);
                // Appends this page's entries, so pages build up until a pull-down clears them.
                for (int i = 0; i < bena.getReturnData().getOffline().size(); i++) {
                    datas.add(bena.getReturnData().getOffline().get(i));
                }
                // The adapter is created on the first success and refreshed with the same list
                // afterward.
                if (adapter == null) {
                    adapter = new OfflineAdapter(context, datas);
                    pullListView.setAdapter(adapter);
                } else {
                    adapter.refresh(datas);
                }
                // Balance text is the fixed label followed by the returned money value.
                money.setText("金币：" + String.valueOf(bena.getReturnData().getMoney()));
            }

            @Override
            public void onApiError(String errors) {
                MyToast.show(context, errors);
                if (indext > 0) {
                    indext--;
                }
                // If rows are already loaded or the list already holds the header, the list stays
                // and only the indicator stops. Otherwise the list is hidden and the header view is
                // added to myRelative instead.
                if (datas.size() > 0 || offlineHeader.getParent() != null) {
                    pullListView.onRefreshComplete();
                } else {
                    pullListView.setVisibility(View.GONE);
                    myRelative.addView(offlineHeader);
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
}
