/*
 * Lists red packets the user sent or received, chosen by the "title" extra. The value one means
 * sent and uses user/redpacket, and anything else means received and uses user/packetreceive. A
 * summary header view sits above the pull-to-refresh list. Each reply is parsed with Gson and
 * appended to the list for the current mode; that mode's adapter is created on the first reply and
 * refreshed afterwards. The page number lives in indext: pulling down resets it and empties the
 * lists, and pulling up advances it.
 */
package com.melmenia.weixun.ui.min;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.melmenia.aextreme.afinal.pulltorefresh.PullToRefreshBase;
import com.melmenia.aextreme.afinal.pulltorefresh.PullToRefreshListView;
import com.melmenia.aextreme.afinal.utils.ACache;
import com.melmenia.aextreme.afinal.utils.MyToast;
import com.melmenia.aextreme.afinal.view.CircleImageView;
import com.melmenia.weixun.R;
import com.melmenia.weixun.common.BaseActivity;
import com.melmenia.weixun.common.ComantUtils;
import com.melmenia.weixun.httprequst.ApiCallback;
import com.melmenia.weixun.httprequst.ApiHttp;
import com.melmenia.weixun.ui.adapter.ReceiveRedAdapter;
import com.melmenia.weixun.ui.adapter.ReceiveRedMainAdapter;
import com.melmenia.weixun.ui.bean.ReceiveDatasRedBean;
import com.melmenia.weixun.ui.bean.ReceiveRedBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 文件描述：收到的 红包 类的作用描述
 */
public class ReceiveRedActivity extends BaseActivity {
    private PullToRefreshListView pullToRefreshListView; //红包列表
    private View redHeader;//添加的headerView
    private TextView issueNum;// 发出的红包总数
    private TextView money;//红包总金额
    private TextView receivedNum;//领到的总数
    private TextView luckNum;//手气最佳个数
    LinearLayout linearLayout;
    RelativeLayout red;
    CircleImageView iamgeHader;
    private TextView num;//红包个数
    private TextView nickName;//用户名
    private ReceiveRedAdapter adapter = null;
    private ReceiveRedMainAdapter adapterMain = null;
    /**
     * Zero-based page number sent as page_num. It goes up by one on each pull-up and returns to 0
     * on pull-down.
     */
    private int indext = 0;
    /**
     * Rows for the sent mode (ReceiveRedBean), and receivedDatas those for the received mode. Only
     * the current mode's list is filled, but pull-down clears both, so initData must create both.
     */
    List<ReceiveRedBean.ReturnDataBean.InfoBean> sentDatas;
    List<ReceiveDatasRedBean.ReturnDataBean.InfoBean> receivedDatas;
    String title = "";
    private ApiHttp apiHttp;

    @Override
    public int initLayoutId() {
        return R.layout.act_receivered;
    }

    @Override
    public void initView() {
        initHeaderBack(R.string.receivered_title, 0);
        // The extra must be present, because equals is called on title here and again in initData
        // and requestData.
        title = getIntent().getStringExtra("title");
        if (title.equals("one")) {
            setTitle("发出的红包");
        } else {
            setTitle("收到的红包");
        }
        pullToRefreshListView = getView(R.id.receivered_Listview);
        // BOTH turns on pull-down to reload and pull-up to load the next page.
        pullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        pullToRefreshListView
                .setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

                    @Override
                    public void onPullDownToRefresh(
                            PullToRefreshBase<ListView> refreshView) {
                        indext = 0;
                        // Both lists are emptied before the request, so the next reply replaces
                        // the rows instead of extending them.
                        sentDatas.clear();
                        receivedDatas.clear();
                        requestData();
                    }

                    @Override
                    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                        indext++;
                        requestData();
                    }
                });
        linearLayout = getView(R.id.receivered_linear);
        redHeader = View.inflate(this, R.layout.view_receivered, null);
        // The display width is the header's minimum width, so the header, inflated with no parent,
        // spans at least the screen.
        int width = getWindowManager().getDefaultDisplay().getWidth();

        redHeader.setMinimumWidth(width);
        red = getView(redHeader, R.id.receivered_red);
        iamgeHader = getView(redHeader, R.id.receivered_Header);
        nickName = getView(redHeader, R.id.receivered_NickName);
        money = getView(redHeader, R.id.receivered_Money);
        receivedNum = getView(redHeader, R.id.received_Num);
        luckNum = getView(redHeader, R.id.luck_Num);
        issueNum = getView(redHeader, R.id.receivered_num);
    }

    @Override
    public void initData() {
        sentDatas = new ArrayList<>();
        receivedDatas = new ArrayList<>();
        // Sent mode shows the total-sent label and hides the block of received totals, and
        // received mode does the reverse. Both branches add the same header view.
        if (title.equals("one")) {
            issueNum.setVisibility(View.VISIBLE);
            red.setVisibility(View.GONE);
            pullToRefreshListView.getRefreshListView().addHeaderView(redHeader);
        } else {
            issueNum.setVisibility(View.GONE);
            red.setVisibility(View.VISIBLE);
            pullToRefreshListView.getRefreshListView().addHeaderView(redHeader);
        }
        nickName.setText(ACache.get(context).getAsString("user_name"));

        Glide.with(this).load(ComantUtils.apiImageUrl + ACache.get(this).getAsString("user_heading")).into(iamgeHader);
        apiHttp = new ApiHttp(this);
        showLoading();
        requestData();
    }

    @Override
    public void requestData() {
        // Parameters go onto the single ApiHttp built in initData, so requestData must not run
        // before initData.
        apiHttp.putParameters("user_id", ACache.get(this).getAsString("user_id"));
        apiHttp.putParameters("page_num", String.valueOf(indext));
        if (title.equals("one")) {
            apiHttp.postByData("user/redpacket", new ApiCallback() {
                @Override
                public void onApiSuccess(Object resultData) {

                    showCView();
                    // Stops the pull indicator, whichever gesture started the request.
                    pullToRefreshListView.onRefreshComplete();
                    Gson gson = new Gson();
                    ReceiveRedBean bean = gson.fromJson(resultData.toString(), ReceiveRedBean.class);
                    // Rows are appended, so after pull-ups the list holds every page loaded so
                    // far. The header totals are replaced with this reply's figures.
                    for (int i = 0; i < bean.getReturnData().getInfo().size(); i++) {
                        sentDatas.add(bean.getReturnData().getInfo().get(i));
                    }
                    // The adapter is made once, on the first successful reply. Later pages hand
                    // the same growing list to refresh.
                    if (adapter == null) {
                        adapter = new ReceiveRedAdapter(context, sentDatas);
                        pullToRefreshListView.setAdapter(adapter);
                    } else {
                        adapter.refresh(sentDatas);
                    }
                    // Sent mode fills the total count and the money. Received mode, below, fills
                    // the money, the received count and the best-luck count.
                    issueNum.setText("发出红包总数" + String.valueOf(bean.getReturnData().getPackets_num()) + "个");
                    money.setText(String.valueOf(bean.getReturnData().getPackets_money()) + "元");

                }

                @Override
                public void onApiError(String errors) {
                    showCView();
                    if (indext > 0) {
                        indext--;
                    }
                    // With rows or the header already shown in the list, a failed page only stops
                    // the pull indicator and keeps the list. Otherwise the error is shown, the
                    // header is placed into linearLayout, and the list is hidden.
                    if (sentDatas.size() > 0 || redHeader.getParent() != null) {
                        pullToRefreshListView.onRefreshComplete();
                    } else {
                        MyToast.show(context, errors);
                        linearLayout.addView(redHeader);
                        pullToRefreshListView.setVisibility(View.GONE);
                    }
                }
            });
        } else {
            apiHttp.postByData("user/packetreceive", new ApiCallback() {
                @Override
                public void onApiSuccess(Object resultData) {
                    showCView();
                    pullToRefreshListView.onRefreshComplete();
                    Gson gson = new Gson();
                    ReceiveDatasRedBean bean = gson.fromJson(resultData.toString(), ReceiveDatasRedBean.class);
                    for (int i = 0; i < bean.getReturnData().getInfo().size(); i++) {
                        receivedDatas.add(bean.getReturnData().getInfo().get(i));
                    }
                    if (adapterMain == null) {
                        adapterMain = new ReceiveRedMainAdapter(context, receivedDatas);
                        pullToRefreshListView.setAdapter(adapterMain);
                    } else {
                        adapterMain.refresh(receivedDatas);
                    }
                    money.setText(String.valueOf(bean.getReturnData().getPackets_money()) + "元");
                    receivedNum.setText(String.valueOf(bean.getReturnData().getPackets_num()));
                    luckNum.setText(String.valueOf(bean.getReturnData().getPackets_lucky()));
                }

                @Override
                public void onApiError(String errors) {
                    showCView();
                    if (indext > 0) {
                        indext--;
                    }
                    // Same rule as the sent mode, but keyed on receivedDatas: existing rows or the
                    // header in the list keep the list, and neither switches to the header-only
                    // view.
                    if (receivedDatas.size() > 0 || redHeader.getParent() != null) {
                        pullToRefreshListView.onRefreshComplete();
                    } else {
                        MyToast.show(context, errors);
                        linearLayout.addView(redHeader);
                        pullToRefreshListView.setVisibility(View.GONE);
                    }
                }
            });
        }
    }

    @Override
    public void updateUI() {

    }

    @Override
    public void onViewClick(View v) {

    }
}
