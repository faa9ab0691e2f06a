/*
 * Lists recent bets, one row per bet, showing the bettor's nickname, the bet type with its amount,
 * and the bet time. The bet type arrives as a string code. getView parses it to an int and maps
 * codes 101 to 110 to the big/small, odd/even, combined and extreme bet labels, and any other code
 * is shown as its number. Rows are recycled through the holder in the view tag.
 */
package com.melmenia.weixun.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melmenia.aextreme.afinal.adapter.MyBaseAdapter;
import com.melmenia.aextreme.afinal.utils.TimeUtils;
import com.melmenia.weixun.R;
import com.melmenia.weixun.ui.bean.Pc28HomeListViewBean;

import java.util.List;

public class Pc28HomeListViewAdapter extends MyBaseAdapter<Pc28HomeListViewBean.ReturnDataBean> {
    public Pc28HomeListViewAdapter(Context context, List<Pc28HomeListViewBean.ReturnDataBean> datas) {
        super(context, datas);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflate(R.layout.item_pc28homelistview);
            holder = new ViewHolder(convertView);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        Pc28HomeListViewBean.ReturnDataBean bean = getItem(position);

        // A null or empty nickname is replaced by spaces, so setText is always called and a
        // recycled row never keeps the previous bettor's name.
        if (!TextUtils.isEmpty(bean.getUser_nickname())) {
            holder.name.setText(bean.getUser_nickname());
        } else {
            holder.name.setText("     ");
        }

        // Map the betting type code to its label
        switch (Integer.valueOf(bean.getBetting_type())) {

            // Integer.valueOf throws NumberFormatException for a code that is not a whole number,
            // such as an empty string, so betting_type must always be numeric.
            case 101:
                // Every label is followed by a space and the amount, so code 101 with amount 100
                // reads "大 100".
                holder.max.setText("大" + " " + bean.getBetting_money());
                break;
            case 102:
                holder.max.setText("小" + " " + bean.getBetting_money());
                break;
            case 103:
                holder.max.setText("单" + " " + bean.getBetting_money());
                break;
            case 104:
                holder.max.setText("双" + " " + bean.getBetting_money());
                break;
            case 105:
                holder.max.setText("极大" + " " + bean.getBetting_money());
                break;
            case 106:
                holder.max.setText("大单" + " " + bean.getBetting_money());
                break;
            case 107:
                holder.max.setText("大双" + " " + bean.getBetting_money());
                break;
            case 108:
                holder.max.setText("小单" + " " + bean.getBetting_money());
                break;
            case 109:
                holder.max.setText("小双" + " " + bean.getBetting_money());
                break;
            case 110:
                holder.max.setText("极小" + " " + bean.getBetting_money());
                break;
            default:
                // Codes without a label show the parsed number, so code 111 with amount 50 reads
                // "111 50". Parsing also drops leading zeros, so "0111" shows as 111.
                holder.max.setText(Integer.valueOf(bean.getBetting_type()) + " " + bean.getBetting_money());
                break;

        }

        // betting_time and the separator strings are passed to TimeUtils.getDate, which builds the
        // displayed time text.
        holder.time.setText(TimeUtils.getDate(bean.getBetting_time(), "-", "-", "-", ":", ":"));


        return convertView;
    }

    class ViewHolder {
        TextView name;
        TextView max;
        TextView time;

        public ViewHolder(View view) {
            name = getView(view, R.id.item_ListView_Name);
            max = getView(view, R.id.item_ListView_Max);
            time = getView(view, R.id.item_ListView_Time);
            view.setTag(this);
        }

    }
}
