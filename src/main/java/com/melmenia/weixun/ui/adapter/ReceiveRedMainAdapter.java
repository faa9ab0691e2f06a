/*
 * Binds received red-packet detail entries to rows of item_receiveredmain, filling in the user
 * nickname, the date from TimeUtils.getDateMoth and the amount followed by "元". The pin image is
 * shown only for receive packets type 2 and hidden for 1 and 3, while other values leave it as the
 * recycled row had it. A ViewHolder saved as the view's tag carries the looked-up widgets between
 * reuses of a row.
 */
package com.melmenia.weixun.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.melmenia.aextreme.afinal.adapter.MyBaseAdapter;
import com.melmenia.aextreme.afinal.utils.TimeUtils;
import com.melmenia.weixun.R;
import com.melmenia.weixun.ui.bean.ReceiveDatasRedBean;

import java.util.List;

public class ReceiveRedMainAdapter extends MyBaseAdapter<ReceiveDatasRedBean.ReturnDataBean.InfoBean> {
    String packetsType = "";
    public ReceiveRedMainAdapter(Context context, List<ReceiveDatasRedBean.ReturnDataBean.InfoBean> datas) {
        super(context, datas);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means there is no row to recycle, so the layout is inflated and its
        // holder built; otherwise the holder attached earlier is taken from the tag.
        if (convertView == null) {
            convertView = inflate(R.layout.item_receiveredmain);
            holder = new ViewHolder(convertView);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ReceiveDatasRedBean.ReturnDataBean.InfoBean item = getItem(position);
        switch (item.getReceive_packets_type()) {
            case 1:
                packetsType = "普通红包";
                // Visibility is set in every matched case because a recycled row may still show
                // the pin from an earlier type-2 item.
                holder.pin.setVisibility(View.GONE);
                break;
            case 2:
                packetsType = "拼手气红包";
                holder.pin.setVisibility(View.VISIBLE);
                break;
            case 3:
                packetsType = "个人红包";
                holder.pin.setVisibility(View.GONE);
                break;
        }
        holder.name.setText(item.getUser_nickname());
        holder.date.setText(TimeUtils.getDateMoth(item.getTime(),"-"));
        holder.money.setText(item.getReceive_packets_money()+"元");

        return convertView;
    }

    class ViewHolder {
        TextView name;
        TextView date;
        TextView money;
        ImageView pin;

        public ViewHolder(View view) {
            name = getView(view, R.id.item_redName);
            pin = getView(view, R.id.item_receivered);
            date = getView(view, R.id.item_receivered_date);
            money = getView(view, R.id.item_receivered_money);
            view.setTag(this);
        }
    }
}
