/*
 * Shows one statistics row per ReturnDataBean: a time label, the values of game_32, game_33 and
 * game_34, and sum_money, with rows recycled through a tagged ViewHolder.
 */
package com.melmenia.weixun.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melmenia.aextreme.afinal.adapter.MyBaseAdapter;
import com.melmenia.weixun.R;
import com.melmenia.weixun.ui.bean.Pc28StatisticsBean;

import java.util.List;

public class pc28StatisticsAdapter extends MyBaseAdapter<Pc28StatisticsBean.ReturnDataBean> {
    public pc28StatisticsAdapter(Context context, List<Pc28StatisticsBean.ReturnDataBean> datas) {
        super(context, datas);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder=null;
        // A recycled row gives back its holder from the tag; a new row is inflated and tags itself
        // in the ViewHolder constructor.
        if (convertView==null){
            convertView= inflate(R.layout.item_pc28statics);
            holder=new ViewHolder(convertView);
        }else {
            holder= (ViewHolder) convertView.getTag();
        }
        Pc28StatisticsBean.ReturnDataBean item=getItem(position);
        // An empty time leaves the label blank.
        if (!TextUtils.isEmpty(item.getTime())){
            holder.time.setText(item.getTime());
        }else {
            holder.time.setText("");
        }
        // Concatenating with an empty string turns each value into text, whatever its numeric
        // type.
        holder.pc28.setText(""+item.getGame_32());
        holder.canada28.setText(""+item.getGame_33());
        holder.singjiapo28.setText(""+item.getGame_34());
        holder.all.setText(""+item.getSum_money());
        // Even positions (0, 2, 4 and so on) get the tv_back1 background; odd positions get the
        // row's white back, so a recycled row loses the stripe.
        if (position%2==0)//偶数行 有点背景
        {
            holder.linearLayout.setBackgroundColor(getContext().getResources().getColor(R.color.tv_back1));
        }else {
            holder.linearLayout.setBackgroundColor(getContext().getResources().getColor(R.color.white));
        }
        return convertView;
    }
     class ViewHolder{
         TextView time;
         TextView pc28;
         TextView canada28;
         TextView singjiapo28;
         TextView all;
         LinearLayout linearLayout;

        public ViewHolder(View view) {
            time=getView(view,R.id.statics_Time);
            pc28=getView(view,R.id.statics_pc28);
            linearLayout=getView(view,R.id.statics_linearLayout);
            canada28=getView(view,R.id.statics_cannada_28);
            singjiapo28=getView(view,R.id.statics_singjiapo_28);
            all=getView(view,R.id.statics_all);
            view.setTag(this);
        }
    }
}
