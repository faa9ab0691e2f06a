/*
 * Lists the users brought in by the current user's referrals, showing each one's nickname, the
 * time they were added and the promotion benefit earned from them. Rows are recycled through the
 * ViewHolder kept in the view tag, and every field is set on each bind so a reused row shows only
 * current data.
 */
package com.melmenia.weixun.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melmenia.aextreme.afinal.adapter.MyBaseAdapter;
import com.melmenia.weixun.R;
import com.melmenia.weixun.ui.bean.OfflineDataBean;

import java.util.List;

public class OfflineAdapter extends MyBaseAdapter<OfflineDataBean.ReturnDataBean.OfflineBean> {
    public OfflineAdapter(Context context, List<OfflineDataBean.ReturnDataBean.OfflineBean> datas) {
        super(context, datas);
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflate(R.layout.item_offline);
            holder = new ViewHolder(convertView);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        OfflineDataBean.ReturnDataBean.OfflineBean bean = getItem(position);


        holder.userName.setText(bean.getRecommended_nickname());
        // addtime becomes text by concatenation, so it is shown as its raw value with no date
        // formatting.
        holder.backTime.setText("" +bean.getAddtime());
        holder.money.setText(bean.getPromotion_benefit());


        return convertView;
    }

    class ViewHolder {
        TextView userName, backTime, money;

        public ViewHolder(View view) {
            userName = getView(view, R.id.offline_userName);
            backTime = getView(view, R.id.offline_backTime);
            money = getView(view, R.id.offline_money);
            // Tagging the view with the holder is what lets getView read it back from a recycled
            // row.
            view.setTag(this);
        }

    }
}
