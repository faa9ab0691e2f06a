/*
 * Binds each received red-packet record to a row of item_receivered, showing a type label, the
 * amount followed by "元", a date from TimeUtils.getDateMoth and the ratio followed by "个". Rows
 * are reused through a ViewHolder stored as the view's tag, so widget lookups happen once per
 * inflated view.
 */
package com.melmenia.weixun.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melmenia.aextreme.afinal.adapter.MyBaseAdapter;
import com.melmenia.aextreme.afinal.utils.TimeUtils;
import com.melmenia.weixun.R;
import com.melmenia.weixun.ui.bean.ReceiveRedBean;

import java.util.List;

public class ReceiveRedAdapter extends MyBaseAdapter<ReceiveRedBean.ReturnDataBean.InfoBean> {
    /**
     * Kept as a field rather than a local, so a packets type outside 1–3 leaves the label chosen
     * for the previously bound row.
     */
    private String packetsType="";

    public ReceiveRedAdapter(Context context, List<ReceiveRedBean.ReturnDataBean.InfoBean> datas) {
        super(context, datas);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null)
        {
            convertView = inflate(R.layout.item_receivered);
            viewHolder = new ViewHolder(convertView);
        }else
        {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        ReceiveRedBean.ReturnDataBean.InfoBean item = getItem(position);
        // Maps the numeric packets type to its label, for example 2 gives "拼手气红包".
        switch (item.getPackets_type()) {
            case 1:
                packetsType = "普通红包";
                break;
            case 2:
                packetsType = "拼手气红包";
                break;
            case 3:
                packetsType = "个人红包";
                break;
        }
        viewHolder.title.setText(packetsType);
        viewHolder.money.setText(item.getPackets_money()+"元");
        viewHolder.date.setText(TimeUtils.getDateMoth(item.getAddtime(),"-"));
        viewHolder.num.setText(item.getRatio()+"个");
        return convertView;
    }

    class ViewHolder {
        TextView title;
        TextView date;
        TextView money;
        TextView num;

        public ViewHolder(View view) {
            title = getView(view, R.id.item_receivered_title);
            date = getView(view, R.id.item_receivered_date);
            money = getView(view, R.id.item_receivered_money);
            num = getView(view, R.id.item_receivered_num);
            // Tagging the row with this holder lets getView recover it when the same view comes
            // back as convertView.
            view.setTag(this);
        }
    }
}
