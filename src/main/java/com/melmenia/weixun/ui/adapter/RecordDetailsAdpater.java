/*
 * Fills rows of item_recorddetails with the bets of a Pc28 record: each bet's betting type becomes
 * both a label and an odds text, and its money, multiple and shares fill the remaining columns.
 * Types up to 27 are shown as their number, while 101–110 map to fixed labels. Even positions get
 * the tv_back1 background, odd ones white. Widgets are looked up once per inflated row and kept
 * in a ViewHolder tagged on the view.
 */
package com.melmenia.weixun.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melmenia.aextreme.afinal.adapter.MyBaseAdapter;
import com.melmenia.weixun.R;
import com.melmenia.weixun.ui.bean.Pc28RecordBean;

import java.util.List;

public class RecordDetailsAdpater extends MyBaseAdapter<Pc28RecordBean.ReturnDataBean.PeriodsBean.BetinfoBean> {
    /**
     * Held so getView can read color resources for the row background.
     */
    Context context;
    public RecordDetailsAdpater(Context context, List<Pc28RecordBean.ReturnDataBean.PeriodsBean.BetinfoBean> datas) {
        super(context, datas);
        this.context=context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        if (convertView==null)
        {
            convertView= inflate(R.layout.item_recorddetails);
            holder=new ViewHolder(convertView);
        }else
        {
            holder= (ViewHolder) convertView.getTag();
        }


        // Positions 0, 2, 4 and so on receive tv_back1; odd positions get the row's white back, so
        // a recycled row loses the stripe.
        if (position%2==0){
            holder.linearLayout.setBackgroundColor(context.getResources().getColor(R.color.tv_back1));
        }else {
            holder.linearLayout.setBackgroundColor(context.getResources().getColor(R.color.white));
        }

        Pc28RecordBean.ReturnDataBean.PeriodsBean.BetinfoBean item = getItem(position);

        int type = item.getBetting_type();
        // Odds follow the type: for example 14 or 105 shows "13", 103 shows "2" and 107 shows "4";
        // a type matching none of these ranges leaves the odds text untouched.
        if (type <= 27 || type==105 || type==110)
        {
            holder.odds.setText("13");
        }else if (type==101||type==102||type==103||type==104){
            holder.odds.setText("2");
        }else if (type==106||type==107||type==108||type==109){
            holder.odds.setText("4");
        }


        switch (item.getBetting_type()) {
            case 101:
                holder.number.setText("大");
                break;
            case 102:
                holder.number.setText("小");
                break;
            case 103:
                holder.number.setText("单");
                break;
            case 104:
                holder.number.setText("双");
                break;
            case 105:
                holder.number.setText("极大");
                break;
            case 106:
                holder.number.setText("大单");
                break;
            case 107:
                holder.number.setText("大双");
                break;
            case 108:
                holder.number.setText("小单");
                break;
            case 109:
                holder.number.setText("小双");
                break;
            case 110:
                holder.number.setText("极小");
                break;
            // Any type without a fixed label, such as 14, is shown as its number by concatenating
            // it with an empty string.
            default:
                holder.number.setText(item.getBetting_type()+"");
                break;
        }

        holder.bettingAmount.setText(item.getBetting_money());
        // Concatenating with "" turns the multiple into a String before it is set as text.
        holder.prize.setText(item.getBetting_multiple()+"");
        holder.statistics.setText(item.getBetting_shares());

        return convertView;
    }



    class ViewHolder {
        TextView number;
        TextView odds;
        TextView prize;
        TextView bettingAmount;
        TextView statistics;
        LinearLayout linearLayout;

        public ViewHolder(View view) {
            linearLayout = getView(view, R.id.recordDetails_Linear);
            number = getView(view, R.id.record_Details_number);
            odds = getView(view, R.id.record_Details_odds);
            prize = getView(view, R.id.record_Details_prize);
            bettingAmount = getView(view, R.id.record_Details_bettingAmount);
            statistics = getView(view, R.id.record_Details_statistics);
            view.setTag(this);
        }
    }
}
