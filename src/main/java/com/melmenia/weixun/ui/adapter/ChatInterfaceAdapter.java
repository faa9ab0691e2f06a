/*
 * Lists EMMessage objects from the Hyphenate chat SDK. Each row shows the recipient id and the
 * message body joined by "---" in one text view. Rows are recycled through a holder stored as the
 * view's tag.
 */
package com.melmenia.weixun.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.hyphenate.chat.EMMessage;
import com.melmenia.aextreme.afinal.adapter.MyBaseAdapter;
import com.melmenia.weixun.R;

import java.util.List;

public class ChatInterfaceAdapter extends MyBaseAdapter<EMMessage> {

    public ChatInterfaceAdapter(Context context, List<EMMessage> datas) {
        super(context, datas);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = inflate(R.layout.item_em_row_invite_msg);
            holder = new ViewHolder(convertView);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        EMMessage item = getItem(position);
        // The body is turned into text by string concatenation, so the row shows whatever the
        // body's toString returns.
        holder.textView.setText(item.getTo()+"---"+item.getBody());

        return convertView;
    }

    class ViewHolder {
        TextView textView;

        public ViewHolder(View view) {
            textView = getView(view, R.id.tv_message);
            view.setTag(this);
        }
    }
}
