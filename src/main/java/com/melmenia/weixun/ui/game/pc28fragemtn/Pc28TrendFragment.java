/*
 * The trend tab of the 28 games: the recent draws of the game named by the "title" argument, from
 * the history that lottery/lottery_periods gives (history_lottery_record, newest first). Each row
 * shows a draw's sum and marks it under 大 or 小 (14 and above is 大) and 单 or 双. Periods not
 * drawn yet (empty sum) are left out. The list is loaded again each time the tab is shown.
 */
package com.melmenia.weixun.ui.game.pc28fragemtn;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.melmenia.aextreme.afinal.adapter.MyBaseAdapter;
import com.melmenia.aextreme.afinal.utils.ACache;
import com.melmenia.weixun.R;
import com.melmenia.weixun.common.BaseFragment;
import com.melmenia.weixun.httprequst.ApiCallback;
import com.melmenia.weixun.httprequst.ApiHttp;
import com.melmenia.weixun.ui.bean.HomeTimeBean;

import java.util.ArrayList;
import java.util.List;

//游戏的走势  有pc28 加拿大28 新加坡28
public class Pc28TrendFragment extends BaseFragment {

    /**
     * Backend game id for the "title" argument, sent with every request.
     */
    private String game_type_id;
    private TextView empty;
    private TrendAdapter adapter;
    /**
     * Sums of the drawn periods, newest first.
     */
    private List<Integer> sums = new ArrayList<>();
    /**
     * Made in initData; until then a shown tab has nothing to reload.
     */
    private ApiHttp apiHttp;

    @Override
    public int initLayoutId() {
        return R.layout.fgt_pc28trend;
    }

    @Override
    public void initView() {
        hideHeader();
        // Maps the title to the game id, e.g. "canada28" gives "33"; for any other title the field
        // stays null.
        switch (getArguments().getString("title")) {
            case "pc28":
                game_type_id = "32";
                break;
            case "canada28":
                game_type_id = "33";
                break;
            case "singapore28":
                game_type_id = "34";
                break;
        }
        empty = getView(R.id.pc28trend_empty);
        ListView listView = getView(R.id.pc28trend_listView);
        // The adapter is given the same sums list that requestData clears and refills, so a
        // refresh shows the new rows.
        adapter = new TrendAdapter(context, sums);
        listView.setAdapter(adapter);
    }

    @Override
    public void initData() {
        // apiHttp must exist before requestData runs, since requestData posts through it; the
        // loading view appears only on this first load.
        apiHttp = new ApiHttp(context);
        showLoading();
        requestData();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // setUserVisibleHint can be called before initData has run; the null check skips those
        // calls, and later visible calls reload the list.
        if (isVisibleToUser && apiHttp != null) {
            requestData();
        }
    }

    @Override
    public void requestData() {
        // Parameters are put again on each call; user_id comes from ACache and is null when the
        // key is missing or has expired.
        apiHttp.putParameters("game_type_id", game_type_id);
        apiHttp.putParameters("user_id", ACache.get(context).getAsString("user_id"));
        apiHttp.postByData("lottery/lottery_periods", new ApiCallback() {
            @Override
            public void onApiSuccess(Object resultData) {
                showCView();
                HomeTimeBean bean = new Gson().fromJson(resultData.toString(), HomeTimeBean.class);
                // Clearing first makes a reload replace the rows instead of appending to them.
                sums.clear();
                for (HomeTimeBean.ReturnDataBean.HistoryLotteryRecordBean record : bean.getReturnData().getHistory_lottery_record()) {
                    // A period with an empty sum has not been drawn yet and gets no row; the
                    // others are parsed as whole numbers.
                    if (!TextUtils.isEmpty(record.getLottery_num())) {
                        sums.add(Integer.valueOf(record.getLottery_num()));
                    }
                }
                adapter.refresh(sums);
                // The empty view shows only when the answer held no drawn period.
                empty.setVisibility(sums.size() == 0 ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onApiError(String errors) {
                // The rows already shown stay.
                showCView();
                // On failure the empty view shows only if no earlier load left rows behind.
                empty.setVisibility(sums.size() == 0 ? View.VISIBLE : View.GONE);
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

    class TrendAdapter extends MyBaseAdapter<Integer> {

        public TrendAdapter(Context context, List<Integer> datas) {
            super(context, datas);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                convertView = inflate(R.layout.item_pc28trend);
                holder = new ViewHolder(convertView);
            } else {
                // A recycled row carries its holder in the tag the ViewHolder constructor set.
                holder = (ViewHolder) convertView.getTag();
            }
            int sum = getItem(position);
            // 14 is the first 大 sum, so 13 shows 小 and 14 shows 大; sum % 2 gives 27 as 单 and 0 as
            // 双.
            boolean big = sum >= 14;
            boolean odd = sum % 2 == 1;
            holder.sum.setText("" + sum);
            // Each pair of columns gets text in exactly one cell and an empty string in the other,
            // which also clears text left by a recycled row.
            holder.big.setText(big ? getString(R.string.pc28trend_big) : "");
            holder.small.setText(big ? "" : getString(R.string.pc28trend_small));
            holder.odd.setText(odd ? getString(R.string.pc28trend_odd) : "");
            holder.even.setText(odd ? "" : getString(R.string.pc28trend_even));
            // Rows are striped: even positions take tv_back1 and odd ones white, so position 0 is
            // tinted.
            convertView.setBackgroundColor(position % 2 == 0
                    ? getResources().getColor(R.color.tv_back1) : Color.WHITE);
            return convertView;
        }

        class ViewHolder {
            TextView sum, big, small, odd, even;

            public ViewHolder(View view) {
                sum = getView(view, R.id.item_trend_sum);
                big = getView(view, R.id.item_trend_big);
                small = getView(view, R.id.item_trend_small);
                odd = getView(view, R.id.item_trend_odd);
                even = getView(view, R.id.item_trend_even);
                // Storing the holder in the tag lets getView skip the lookups when the row is
                // reused.
                view.setTag(this);
            }
        }
    }
}
