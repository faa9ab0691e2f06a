/*
 * Shows the draw history, one row per period, with the period number, the user's stake on it and
 * five result cells. For a period that has been drawn, the drawn numbers are parsed and summed,
 * and the sum alone decides the parity, size, combined and extreme labels. A period not yet drawn
 * fills the cells with a waiting message instead. Every bind ends by reapplying all five result
 * backgrounds, and rows are recycled through the holder in the view tag.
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
import com.melmenia.weixun.common.MyTools;
import com.melmenia.weixun.ui.bean.Pc28RecordBean;

import java.util.List;

public class Pc28RecordAdapter extends MyBaseAdapter<Pc28RecordBean.ReturnDataBean.PeriodsBean> {
    /**
     * Kept for the colour and drawable lookups in getView.
     */
    Context context;

    public Pc28RecordAdapter(Context context, List<Pc28RecordBean.ReturnDataBean.PeriodsBean> datas) {
        super(context, datas);
        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflate(R.layout.item_record);
            holder = new ViewHolder(convertView);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Even positions (0, 2, 4 and so on) get the tv_back1 striping colour. Odd positions get
        // the row's white back, so a recycled row loses the stripe.
        if (position % 2 == 0) {
            holder.linearLayout.setBackgroundColor(context.getResources().getColor(R.color.tv_back1));
        } else {
            holder.linearLayout.setBackgroundColor(context.getResources().getColor(R.color.white));
        }
        // Running sum of the drawn numbers. It is declared inside the call, so each row starts
        // from zero.
        int sum = 0;
        Pc28RecordBean.ReturnDataBean.PeriodsBean period = getItem(position);
        // is_lottery 0 means the period is not drawn yet. The first cell shows "?" and the other
        // four cells spell out a drawing-in-progress message, one character each.
        if (period.getIs_lottery() == 0) {
            holder.result1.setText("?");
            holder.result2.setText("正");
            holder.result3.setText("在");
            holder.result4.setText("开");
            holder.result5.setText("奖");
        } else {
            // Summing needs a non-empty result list whose first entry is not empty; otherwise the
            // five cells stay blank.
            holder.result1.setText("");
            holder.result2.setText("");
            holder.result3.setText("");
            holder.result4.setText("");
            holder.result5.setText("");
            if (period.getLottery_result().size() > 0) {
                if (!TextUtils.isEmpty(period.getLottery_result().get(0))) {
                    // Sum of the drawn numbers decides parity, size and extremes
                    for (int j = 0; j < period.getLottery_result().size(); j++) {

                        // Only the first entry is checked for emptiness, and Integer.valueOf
                        // throws for anything that is not a whole number, so every entry must be a
                        // numeric string.
                        sum = sum + Integer.valueOf(period.getLottery_result().get(j));
                    }
                    holder.result1.setText(String.valueOf(sum));
                    // Example: results 3, 5 and 7 sum to 15, which is odd and above 13, giving 单,
                    // 大 and 大单. Because 15 lies between 6 and 22, the fifth cell shows "?".
                    if (sum % 2 == 0) {
                        holder.result2.setText("双");
                        // 13 is the split point: sums from 0 to 13 count as small and 14 or more
                        // as big. The combined label joins size and parity, so a sum of 12 gives 小
                        // and 小双.
                        if (sum <= 13) {
                            holder.result3.setText("小");
                            holder.result4.setText("小双");

                        } else {
                            holder.result3.setText("大");
                            holder.result4.setText("大双");

                        }
                    } else {
                        holder.result2.setText("单");
                        if (sum <= 13) {
                            holder.result3.setText("小");
                            holder.result4.setText("小单");
                        } else {
                            holder.result3.setText("大");
                            holder.result4.setText("大单");
                        }
                    }
                    // Extremes are checked separately from size. Sums of 5 or less give 极小, sums
                    // of 23 or more give 极大, and anything in between shows "?".
                    if (sum <= 5) {
                        holder.result5.setText("极小");
                    } else if (sum >= 23) {
                        holder.result5.setText("极大");
                    } else {
                        holder.result5.setText("?");
                    }
                }
            }

        }
        holder.series.setText(period.getLottery_periods());
        // A money value equal to the string "false" is shown as 0, and any other value is shown as
        // given. equals is called on getMoney(), so it must not be null.
        if (period.getMoney().equals("false")){
            holder.bettingNumber.setText("0");
        }else {
            holder.bettingNumber.setText(period.getMoney());
        }
        // Backgrounds are reapplied on every bind: the sum cell gets the red style and the four
        // label cells get the red0 style.
        holder.result1.setBackgroundDrawable(MyTools.getDrawable(context, R.drawable.bt_game_pc28_tvbackred));
        holder.result2.setBackgroundDrawable(MyTools.getDrawable(context, R.drawable.bt_game_pc28_tvbackred0));
        holder.result3.setBackgroundDrawable(MyTools.getDrawable(context, R.drawable.bt_game_pc28_tvbackred0));
        holder.result4.setBackgroundDrawable(MyTools.getDrawable(context, R.drawable.bt_game_pc28_tvbackred0));
        holder.result5.setBackgroundDrawable(MyTools.getDrawable(context, R.drawable.bt_game_pc28_tvbackred0));
        return convertView;
    }

    class ViewHolder {
        TextView series;
        TextView bettingNumber;
        TextView win;
        TextView result1;
        TextView result2;
        TextView result3;
        TextView result4;
        TextView result5;
        LinearLayout linearLayout;

        public ViewHolder(View view) {
            series = getView(view, R.id.item_Record_Series);
            bettingNumber = getView(view, R.id.item_record_bettingNumber);
            win = getView(view, R.id.item_Record_Win);
            result1 = getView(view, R.id.item_Record_Result1);
            result2 = getView(view, R.id.item_Record_Result2);
            result3 = getView(view, R.id.item_Record_Result3);
            result4 = getView(view, R.id.item_Record_Result4);
            result5 = getView(view, R.id.item_Record_Result5);
            linearLayout = getView(view, R.id.item_Record_Linear);
            view.setTag(this);
        }

    }
}
