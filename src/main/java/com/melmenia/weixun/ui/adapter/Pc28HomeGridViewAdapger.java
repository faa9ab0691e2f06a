/*
 * Fills a grid of selectable bet options, one cell per Pc28HomeGridViewBean, showing the option
 * title and the money staked on it. A cell's selected state mirrors the bean's isOnClickStatic
 * flag, so changing a choice means changing the bean and refreshing the adapter. Cells are
 * recycled through the holder in the view tag.
 */
package com.melmenia.weixun.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melmenia.aextreme.afinal.adapter.MyBaseAdapter;
import com.melmenia.weixun.R;
import com.melmenia.weixun.ui.bean.Pc28HomeGridViewBean;

import java.util.List;

public class Pc28HomeGridViewAdapger extends MyBaseAdapter<Pc28HomeGridViewBean> {
    /**
     * The holder is a field rather than a local, so after each call it points at the cell bound
     * most recently.
     */
    ViewHolder holder = null;
    String title;

    public Pc28HomeGridViewAdapger(Context context, List<Pc28HomeGridViewBean> datas, String titles) {
        super(context, datas);
        this.title = titles;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            convertView = inflate(R.layout.item_pc28homegridview);
            holder = new ViewHolder(convertView);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        Pc28HomeGridViewBean bean = getItem(position);
        holder.textView.setText(bean.getTitle());
        holder.textView.setSelected(bean.isOnClickStatic());
        // A money value of exactly "0" is replaced by blank spaces, so only cells with a stake
        // show an amount. The test is a string comparison, so "0.00" still shows, and equals is
        // called on getMoney(), which must not be null.
        if (bean.getMoney().equals("0")){
            holder.money.setText("  ");
        }else {
            holder.money.setText(bean.getMoney());
        }

        return convertView;
    }

    class ViewHolder {
        TextView textView;
        TextView money;

        public ViewHolder(View view) {
            textView = getView(view, R.id.item_gridView_title);
            money = getView(view, R.id.pc28_home_money);
            view.setTag(this);
        }

    }


}
