/*
 * Lists gold balance changes, one row per record, showing the change time, the change type, the
 * signed amount, an income or expense note and the balance after the change. getView recycles rows
 * through the holder stored in the view tag and turns the numeric change type into a text label
 * before binding.
 */
package com.melmenia.weixun.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melmenia.aextreme.afinal.adapter.MyBaseAdapter;
import com.melmenia.weixun.R;
import com.melmenia.weixun.ui.bean.MyGoldBean;

import java.util.List;

public class MyGoldAdapter extends MyBaseAdapter<MyGoldBean.ReturnDataBean.DataBean> {
    /**
     * Set by the switch in getView just before it is shown. As a field it is shared by every row
     * this adapter binds.
     */
    String type;

    public MyGoldAdapter(Context context, List<MyGoldBean.ReturnDataBean.DataBean> datas) {
        super(context, datas);

    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflate(R.layout.item_mygold);
            holder = new ViewHolder(convertView);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        MyGoldBean.ReturnDataBean.DataBean item = getItem(position);
        holder.date.setText(item.getGold_change_time());

        // Codes 1 to 7 map to red packet, recharge, bet, bet prize redemption, promotion earnings,
        // exchange and wheel prize.
        switch (item.getGold_change_type()) {
            case 1:
                type = "红包";
                break;
            case 2:
                type = "充值";
                break;
            case 3:
                type = "投注";
                break;
            case 4:
                type = "投注兑奖";
                break;
            case 5:
                type = "推广收益";
                break;
            case 6:
                type = "兑换";
                break;
            case 7:
                type = "转盘兑奖";
                break;
        }

        holder.type.setText(type);
        // The empty-string prefix makes setText take text instead of treating the number as a
        // resource id.
        holder.num.setText(""+item.getProfit_loss());
        // Only a strictly positive amount counts as income, and zero takes the expense branch. The
        // number keeps its sign, so -50 reads as expense: -50.
        if (item.getProfit_loss() > 0) {
            holder.remarks.setText("收入：" + item.getProfit_loss());
        } else {
            holder.remarks.setText("支出：" + item.getProfit_loss());
        }

        holder.balance.setText("" + item.getGold_change_after_balance());

        return convertView;
    }

    class ViewHolder {
        private TextView date, type, num, remarks, balance;

        public ViewHolder(View view) {
            date = getView(view, R.id.item_date);
            type = getView(view, R.id.item_type);
            num = getView(view, R.id.item_pagernum);
            remarks = getView(view, R.id.item_remarks);
            balance = getView(view, R.id.item_balance);

            view.setTag(this);
        }

    }
}
