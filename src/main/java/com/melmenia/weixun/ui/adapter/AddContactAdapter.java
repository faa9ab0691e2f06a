/*
 * Binds a list of people offered for adding as contacts. Each row shows an avatar, which Glide
 * loads from the API image base URL plus the user's avatar path, along with a display name and an
 * add button. Tapping the button reports the row position to the OnAddFriend listener supplied by
 * the owner, which looks up the item itself.
 */
package com.melmenia.weixun.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.melmenia.aextreme.afinal.adapter.MyBaseAdapter;
import com.melmenia.weixun.R;
import com.melmenia.weixun.common.ComantUtils;
import com.melmenia.weixun.ui.bean.AddContactBean;

import java.util.List;

public class AddContactAdapter extends MyBaseAdapter<AddContactBean.ReturnDataBean> {
    //监听
    OnAddFriend onAddFriend;

    public AddContactAdapter(Context context, List<AddContactBean.ReturnDataBean> datas, OnAddFriend onAddFriend) {
        super(context, datas);
        this.onAddFriend = onAddFriend;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Rows are recycled. A new view gets a ViewHolder that stores itself as the view's tag,
        // and a reused view returns that holder from getTag.
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = inflate(R.layout.item_addcontact);
            holder = new ViewHolder(convertView);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        AddContactBean.ReturnDataBean item = getItem(position);
        Glide.with(getContext()).load(ComantUtils.apiImageUrl + item.getUser_heading())
                .placeholder(R.drawable.em_default_avatar).into(holder.header);
        // Falls back to the account name only when the nickname is null; an empty nickname string
        // is still shown instead.
        if (item.getUser_nickname() != null) {
            holder.name.setText(item.getUser_nickname());
        } else {
            holder.name.setText(item.getUser_name());
        }
        // The listener is replaced on every bind, so a recycled button reports the current
        // position rather than the one it was first created for.
        holder.textButton.setOnClickListener(new View.OnClickListener() {//添加
            @Override
            public void onClick(View v) {
                onAddFriend.onClinck(position);
            }
        });
        return convertView;
    }

    class ViewHolder {
        ImageView header;//头像
        TextView name;//姓名
        Button textButton;//添加

        public ViewHolder(View view) {
            header = getView(view, R.id.avatar);
            name = getView(view, R.id.name);
            textButton = getView(view, R.id.indicator);
            view.setTag(this);
        }
    }

    public interface OnAddFriend {
        void onClinck(int position);
    }
}
