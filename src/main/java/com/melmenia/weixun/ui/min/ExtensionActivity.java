/*
 * Shows the user's paged benefit list with a gold total in a header above it. initView builds the
 * pull-to-refresh list, its header and a thin footer line, and initData creates datas and loads
 * page 0. requestData posts user_id and page_num to "user/benefit". Each reply appends its entries
 * to datas, hands them to the adapter and rewrites the gold total. On a failure with nothing
 * loaded, before the list has taken the header, the header is shown alone and the list is hidden.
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
import com.melmenia.weixun.ui.adapter.ExtensionAdapter;
import com.melmenia.weixun.ui.bean.ExtensionBean;

import java.util.ArrayList;
import java.util.List;

//推广界面
public class ExtensionActivity extends BaseActivity {

    private PullToRefreshListView pullListView;
    /**
     * Zero-based page number sent as page_num; pull-down resets it and pull-up adds one.
     */
    private int indext = 0;
    private RelativeLayout myRelative;
    private View extensionHeader;
    /**
     * Created in initData rather than at declaration, so the refresh callbacks rely on initData
     * having run.
     */
    List<ExtensionBean.ReturnDataBean.BenefitBean> datas;
    private ExtensionAdapter adapter = null;
    private TextView money;

    @Override
    public int initLayoutId() {
        return R.layout.act_extension;
    }

    @Override
    public void initView() {
        initHeaderBack(R.string.extension_title, 0);
        pullListView = getView(R.id.extension_pullListView);
        extensionHeader = LayoutInflater.from(this).inflate(R.layout.view_extension, null);
        // Screen width in pixels, used both for the header's minimum width and for the footer
        // line.
        int width = getWindowManager().getDefaultDisplay().getWidth();
        money = getView(extensionHeader, R.id.extension_money);
        extensionHeader.setMinimumWidth(width);
        myRelative = getView(R.id.extension_Relayout);
        pullListView.setMode(PullToRefreshBase.Mode.BOTH);
        pullListView.getRefreshListView().addHeaderView(extensionHeader);
        pullListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                indext = 0;
                // Rows are cleared before the reload, so page 0 refills an empty list.
                datas.clear();
                requestData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                indext += 1;
                requestData();
            }
        });

        // A one-pixel-high ImageView in the dialog_line colour acts as a divider after the last
        // row.
        ImageView image = new ImageView(this);
        image.setMaxHeight(1);
        image.setLayoutParams(new AbsListView.LayoutParams(width, 1));
        image.setBackgroundColor(getResources().getColor(R.color.dialog_line));
        pullListView.getRefreshListView().addFooterView(image);
    }

    @Override
    public void initData() {

        datas = new ArrayList<>();
        requestData();
    }

    @Override
    public void requestData() {
        ApiHttp apiHttp = new ApiHttp(this);
        apiHttp.putParameters("user_id", ACache.get(this).getAsString("user_id"));
        apiHttp.putParameters("page_num", String.valueOf(indext));
        apiHttp.postByData("user/benefit", new ApiCallback() {
            @Override
            public void onApiSuccess(Object resultData) {
                pullListView.onRefreshComplete();
                Gson gson = new Gson();
                ExtensionBean bean = gson.fromJson(resultData.toString(), ExtensionBean.class);
                // Entries are appended, so pages pile up in datas in the order they arrive.
                for (int i = 0; i < bean.getReturnData().getBenefit().size(); i++) {
                    datas.add(bean.getReturnData().getBenefit().get(i));
                }
                if (adapter == null) {
                    adapter = new ExtensionAdapter(context, datas);
                    pullListView.setAdapter(adapter);
                } else {
                    // Later replies pass the same datas list to refresh instead of building a new
                    // adapter.
                    adapter.refresh(datas);
                }
                // The total is replaced by each reply's value and prefixed with the gold label.
                money.setText("金币：" + String.valueOf(bean.getReturnData().getMoney()));
            }

            @Override
            public void onApiError(String errors) {
                // The spinner is stopped in every case, and the error text is always toasted.
                pullListView.onRefreshComplete();
                if (indext > 0) {
                    indext--;
                }
                if (datas.size() == 0 && extensionHeader.getParent() == null) {
                    myRelative.addView(extensionHeader);
                    pullListView.setVisibility(View.GONE);
                }
                MyToast.show(context, errors);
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
