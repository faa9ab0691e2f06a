/*
 * Fills a ranked list of users, one row per UsersBean, with a rank marker, nickname, gold count
 * and avatar. getView reuses a row the list hands back by reading the ViewHolder from the view
 * tag, which the holder's constructor sets when a fresh row is inflated. The rank marker depends
 * only on the row position and not on any bean field, so the order of the data list is the ranking
 * shown.
 */
package com.melmenia.weixun.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.melmenia.aextreme.afinal.adapter.MyBaseAdapter;
import com.melmenia.weixun.R;
import com.melmenia.weixun.common.ComantUtils;
import com.melmenia.weixun.ui.bean.GameBean;

import java.util.List;

public class GameAdapter extends MyBaseAdapter<GameBean.ReturnDataBean.UsersBean> {


    public GameAdapter(Context context, List<GameBean.ReturnDataBean.UsersBean> datas) {
        super(context, datas);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {


        ViewHolder holder;
        if (convertView == null) {
            convertView = inflate(R.layout.item_game);
            holder = new ViewHolder(convertView);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The top three ranks show a medal image, the rest show their number
        switch (position) {

            case 0:
                // Each branch sets the visibility of both rank views because a recycled row may
                // have last been bound by another branch; position 0, for example, hides the
                // number text and shows icon_top1.
                holder.ranking.setVisibility(View.GONE);
                holder.ivRanking.setVisibility(View.VISIBLE);
                holder.ivRanking.setImageResource(R.mipmap.icon_top1);
                break;
            case 1:
                holder.ranking.setVisibility(View.GONE);
                holder.ivRanking.setVisibility(View.VISIBLE);
                holder.ivRanking.setImageResource(R.mipmap.icon_top2);
                break;
            case 2:
                holder.ranking.setVisibility(View.GONE);
                holder.ivRanking.setVisibility(View.VISIBLE);
                holder.ivRanking.setImageResource(R.mipmap.icon_top3);
                break;
            default:
                holder.ivRanking.setVisibility(View.GONE);
                holder.ranking.setVisibility(View.VISIBLE);
                // Positions are zero-based, so the fourth row (position 3) shows "4". The
                // empty-string prefix makes setText take text instead of treating the int as a
                // resource id.
                holder.ranking.setText("" + (position + 1));
                break;

        }

        GameBean.ReturnDataBean.UsersBean user = getItem(position);

        holder.name.setText(user.getUser_nickname());
        holder.money.setText("金币：" + user.getUser_gold_num());
        // The avatar path from the bean is appended to ComantUtils.apiImageUrl, and Glide loads
        // the combined address into the header view.
        Glide.with(getContext()).load(ComantUtils.apiImageUrl + user.getUser_heading()).into(holder.header);
        return convertView;
    }

    class ViewHolder {
        ImageView header;
        TextView name;
        TextView money;
        TextView ranking;
        ImageView ivRanking;

        public ViewHolder(View view) {

            header = getView(view, R.id.item_game_header);
            name = getView(view, R.id.item_game_name);
            money = getView(view, R.id.item_game_money);
            ranking = getView(view, R.id.item_game_ranking);
            ivRanking = getView(view, R.id.item_game_ivranking);
            // Storing the holder as the tag lets later getView calls skip the findView lookups
            // when this row is recycled.
            view.setTag(this);
        }

    }
}
