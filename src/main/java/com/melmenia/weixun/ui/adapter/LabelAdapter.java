/*
 * Shows a list of labels, each a named group of users, with a fixed entry row at position 0. Every
 * label row is built fresh on each call, without reusing convertView, by wrapping a content layout
 * and a delete layout in a SwipeItemLayout. Tapping a row's delete view passes that row's list
 * position to the OnClickDelete callback supplied by the caller, and the caller decides what
 * deleting does.
 */
package com.melmenia.weixun.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melmenia.aextreme.afinal.adapter.MyBaseAdapter;
import com.melmenia.weixun.R;
import com.melmenia.weixun.ui.bean.LabelBean;
import com.melmenia.weixun.view.SwipeItemLayout;

import java.util.List;

public class LabelAdapter extends MyBaseAdapter<LabelBean.ReturnDataBean> {
    private OnClickDelete clickDelete;

    public LabelAdapter(Context context, List<LabelBean.ReturnDataBean> datas, OnClickDelete onClickDelete) {
        super(context, datas);
        this.clickDelete = onClickDelete;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        View v = null;
        // Row 0 is the "add label" entry; the others are swipeable label rows
        if (position == 0) {
            v = inflate(R.layout.item_lableadd);
            // The early return means the entry row needs no holder and no data item.
            return v;
        } else {
            View contentView = inflate(R.layout.item_lable);
            View deleteView = inflate(R.layout.item_labeldelete);
            TextView deleteButton = getView(deleteView, R.id.item_delete);
            deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // This is the list position, not the data index: the label shown here sits at
                    // position - 1 in the data list.
                    clickDelete.onDelete(position);
                }
            });

            v = new SwipeItemLayout(contentView, deleteView, null, null);
        }

        holder = new ViewHolder(v);
        // Data is offset by one because row 0 holds no label, so list position 1 shows data item
        // 0.
        LabelBean.ReturnDataBean returnDataBean = getItem(position - 1);
        // The member count goes in brackets after the name, so a label with three members reads
        // "name (3)".
        holder.title.setText(returnDataBean.getLabel_name() + " (" + returnDataBean.getLabel_content().size() + ")");
        String memberNames = "";

        // Joins the members' nicknames with commas and no trailing comma, so members A, B and C
        // give "A,B,C"; an empty member list leaves the text empty.
        for (int i = 0; i < returnDataBean.getLabel_content().size(); i++) {
            if (i == returnDataBean.getLabel_content().size() - 1) {
                memberNames += returnDataBean.getLabel_content().get(i).getUser_nickname();
            } else
                memberNames += returnDataBean.getLabel_content().get(i).getUser_nickname() + ",";
        }
        holder.context.setText(memberNames);
        return v;
    }

    class ViewHolder {
        TextView title, context;

        public ViewHolder(View view) {
            title = getView(view, R.id.lable_Title);
            context = getView(view, R.id.lable_Context);
            view.setTag(this);
        }

    }


    public interface OnClickDelete {
        void onDelete(int postion);
    }
}
