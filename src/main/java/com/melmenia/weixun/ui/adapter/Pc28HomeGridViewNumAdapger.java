/*
 * Fills the number-picking grid. Each cell shows a number title and the money staked on it, except
 * that positions 28 and 29 are used for the confirm button and a hidden slot. The title passed to
 * the constructor chooses the cell background: exactly "pc28" selects the pc28 drawable and any
 * other value the canada28 one. Cells are recycled through the holder in the view tag.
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

public class Pc28HomeGridViewNumAdapger extends MyBaseAdapter<Pc28HomeGridViewBean> {
    String title;

    public Pc28HomeGridViewNumAdapger(Context context, List<Pc28HomeGridViewBean> datas, String titles) {
        super(context, datas);
        this.title = titles;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflate(R.layout.item_pc28homegridviewnum);
            holder = new ViewHolder(convertView);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        Pc28HomeGridViewBean bean = getItem(position);

        // Cell 28 is the confirm button, cell 29 is hidden, 1-9 get a leading zero; a recycled cell
        // is shown again first.
        holder.textView.setVisibility(View.VISIBLE);
        switch (position){

            case 28:
                // Position 28 shows the confirm label whatever the bean's title is, but it still
                // takes its selected state and money from the bean.
                holder.textView.setText("确定");
                break;
            case 29:
                holder.textView.setVisibility(View.GONE);
                break;
            default:
                // Only positions 1 to 9 get the leading zero, so position 5 with title "5" shows
                // "05". Position 0 and positions from 10 up show the title unchanged.
                if (position < 10 && position >0){
                    holder.textView.setText("0"+bean.getTitle());
                }else {
                    holder.textView.setText(bean.getTitle());
                }
                break;

        }
        holder.textView.setSelected(bean.isOnClickStatic());
        if (bean.getMoney().equals("0")){
            holder.money.setText("  ");
        }else {
            holder.money.setText(bean.getMoney());
        }

        // equals is called on title, so the constructor must receive a non-null value.
        if (title.equals("pc28")){
            holder.textView.setBackground(getContext().getResources().getDrawable(R.drawable.cdtv_pc28home_backnum));
        }else {
            holder.textView.setBackground(getContext().getResources().getDrawable(R.drawable.cdtv_canada28home_backnum));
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
