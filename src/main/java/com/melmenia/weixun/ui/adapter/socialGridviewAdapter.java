/*
 * Feeds a post's image path list to the grid of a multi-image feed row. Each cell loads the server
 * image prefix plus its path into one ImageView, and rows are recycled through a tagged
 * ViewHolder.
 */
package com.melmenia.weixun.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.melmenia.aextreme.afinal.adapter.MyBaseAdapter;
import com.melmenia.weixun.R;
import com.melmenia.weixun.common.ComantUtils;

import java.util.List;

public class socialGridviewAdapter extends MyBaseAdapter<String> {
    public socialGridviewAdapter(Context context, List<String> datas) {
        super(context, datas);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder=null;
        if (convertView==null){
            convertView= inflate(R.layout.item_socialgridview);
            viewHolder=new ViewHolder(convertView);
        }
        else {
            viewHolder= (ViewHolder) convertView.getTag();
        }
        WindowManager wm = (WindowManager)getContext(). getSystemService(getContext().WINDOW_SERVICE);
        LinearLayout.LayoutParams layoutParams= (LinearLayout.LayoutParams) viewHolder.imageHader.getLayoutParams();
        // Sets the cell height to a quarter of the screen width on the view's existing layout
        // params, for example 270 px on a 1080 px screen.
        layoutParams.height=wm.getDefaultDisplay().getWidth()/4;
        // Each item is a relative image path; the fx_default_image placeholder shows until Glide
        // finishes loading.
        String url=getItem(position);
        Glide.with(getContext()).load(ComantUtils.apiImageUrl+url)
                .placeholder(getContext().getResources().getDrawable(R.drawable.fx_default_image)).into(viewHolder.imageHader);

        return convertView;
    }
    class ViewHolder{
        private ImageView imageHader;

        public ViewHolder(View view) {
            // Stores the holder as the view's tag so getView can fetch it again when the row is
            // recycled.
            imageHader=getView(view,R.id.item_socialgridivew_hader);
            view.setTag(this);
        }
    }


}
