/*
 * Binds the message list, one row per conversation: the partner's avatar, nickname, the last
 * message and its time. An empty avatar path shows the default avatar.
 */
package com.melmenia.weixun.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.melmenia.aextreme.afinal.adapter.MyBaseAdapter;
import com.melmenia.weixun.R;
import com.melmenia.weixun.common.ComantUtils;
import com.melmenia.weixun.ui.bean.ChatBean;

import java.util.List;

public class ChatAdapter extends MyBaseAdapter<ChatBean> {

    public ChatAdapter(Context context, List<ChatBean> datas) {
        super(context, datas);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // ListView recycles rows, so a row is inflated only when none is offered for reuse. The
        // ViewHolder in the row's tag saves repeating the view lookups.
        if (convertView == null) {
            convertView = inflate(R.layout.item_chat);
            holder = new ViewHolder(convertView);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ChatBean bean = getItem(position);
        // TextUtils.isEmpty treats null and "" alike, so either shows the default avatar.
        if (TextUtils.isEmpty(bean.getAvatar())) {
            // A recycled row may still hold a pending load for another avatar.
            Glide.clear(holder.avatar);
            holder.avatar.setImageResource(R.drawable.em_default_avatar);
        } else {
            Glide.with(getContext()).load(ComantUtils.apiImageUrl + bean.getAvatar())
                    .placeholder(R.drawable.em_default_avatar).into(holder.avatar);
        }
        // Every field is set on each call, because a recycled row still shows the previous
        // conversation's text.
        holder.name.setText(bean.getNickName());
        holder.message.setText(bean.getMessage());
        holder.time.setText(bean.getTime());
        return convertView;
    }

    class ViewHolder {
        ImageView avatar;
        TextView name;
        TextView message;
        TextView time;

        public ViewHolder(View view) {
            avatar = getView(view, R.id.item_chat_avatar);
            name = getView(view, R.id.item_chat_name);
            message = getView(view, R.id.item_chat_message);
            time = getView(view, R.id.item_chat_time);
            // getView reads this holder back from the tag when the row returns as convertView.
            view.setTag(this);
        }
    }
}
