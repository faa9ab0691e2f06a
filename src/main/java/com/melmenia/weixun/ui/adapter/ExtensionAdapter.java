/*
 * Lists referral rewards. Each row shows the gold change time formatted by TimeUtils with "." as
 * separator, a fixed type label, the balance change and its remark. Rows are recycled through a
 * ViewHolder stored in the view's tag.
 */
package com.melmenia.weixun.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melmenia.aextreme.afinal.adapter.MyBaseAdapter;
import com.melmenia.aextreme.afinal.utils.TimeUtils;
import com.melmenia.weixun.R;
import com.melmenia.weixun.ui.bean.ExtensionBean;

import java.util.List;

public class ExtensionAdapter extends MyBaseAdapter<ExtensionBean.ReturnDataBean.BenefitBean> {
    public ExtensionAdapter(Context context, List<ExtensionBean.ReturnDataBean.BenefitBean> datas) {
        super(context, datas);
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = inflate(R.layout.item_extension);
            holder = new ViewHolder(convertView);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ExtensionBean.ReturnDataBean.BenefitBean item = getItem(position);
        holder.date.setText(TimeUtils.getDateDay(item.getGold_change_time(),".","."));
        // The type label is fixed text, so every row is presented as a referral gift no matter
        // what the record holds.
        holder.type.setText("推荐赠送");
        holder.num.setText(item.getGold_change_balance());
        holder.remarks.setText(item.getGold_change_remarks());
        return convertView;
    }

    class ViewHolder {
        TextView date;//日期
        TextView type;//类型
        TextView num;//数量
        TextView remarks;//备注

        public ViewHolder(View view) {
            date = getView(view, R.id.extension_date);
            type = getView(view, R.id.extension_type);
            num = getView(view, R.id.extension_num);
            remarks = getView(view, R.id.extension_remarks);
            view.setTag(this);
        }
    }
}
