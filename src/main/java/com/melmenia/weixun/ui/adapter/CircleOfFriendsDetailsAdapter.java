/*
 * Builds a personal moments timeline. Position 0 is a header with the user's avatar and cover
 * image, and every later position is one post showing a date label, its text and the first
 * attached image. Avatar and cover taps go to the OnHaderBack listener, and setCover lets the
 * owner change the cover path used the next time the header is drawn. Each call inflates a fresh
 * view instead of reusing convertView. The row for position n reads list element n, so element 0
 * of the data only occupies the header's slot and is never shown as a post.
 */
package com.melmenia.weixun.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.melmenia.aextreme.afinal.adapter.MyBaseAdapter;
import com.melmenia.aextreme.afinal.utils.TimeUtils;
import com.melmenia.weixun.R;
import com.melmenia.weixun.common.ComantUtils;
import com.melmenia.weixun.ui.bean.CircleOfFriendsDetailsBean;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class CircleOfFriendsDetailsAdapter extends MyBaseAdapter<CircleOfFriendsDetailsBean.ReturnDataBean.DataBean> {
    private OnHaderBack onHaderBack;
    String upType = "";//标记上一个说说的时间
    String user_heading = "";//头像
    String cover = "";//封面
    boolean viewStatic = true;
    /**
     * cover and user_heading are relative paths that are appended to ComantUtils.apiImageUrl when
     * the header is drawn.
     */
    public CircleOfFriendsDetailsAdapter(Context context, List<CircleOfFriendsDetailsBean.ReturnDataBean.DataBean> datas,String cover,String user_heading, OnHaderBack onHaderBack) {
        super(context, datas);
        this.onHaderBack=onHaderBack;
        upType = "";
        this.user_heading=user_heading;
        this.cover=cover;
        viewStatic=true;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        View view = null;
        if (position == 0) {
            //第0项为头部布局
            view = inflate(R.layout.item_moments_header);
            ImageView hader= getView(view,R.id.iv_avatar);//头像
            ImageView imageCover= getView(view,R.id.imageHeader);//封面
            Glide.with(getContext()).load(ComantUtils.apiImageUrl+user_heading)//头像
                    .placeholder(R.drawable.em_empty_photo).into(hader);
            // An empty cover path skips loading, so the cover view keeps the layout's own image.
            // The avatar is always requested and shows the placeholder until it loads.
            if (!cover.equals(""))Glide.with(getContext()).load(ComantUtils.apiImageUrl+cover)
                    .placeholder(R.drawable.em_empty_photo).into(imageCover);
            hader.setOnClickListener(new View.OnClickListener() {//头像监听
                @Override
                public void onClick(View v) {
                    onHaderBack.onTitleHader();
                }
            });
            imageCover.setOnClickListener(new View.OnClickListener() {//封面监听
                @Override
                public void onClick(View v) {
                    onHaderBack.onCover();
                }
            });

        } else {
            view = inflate(R.layout.item_circleoffriendsdetails);
            // viewStatic is set to true in the constructor and never changed here, so every post
            // row builds a new ViewHolder for its freshly inflated view.
            if (viewStatic ==true) {
                holder = new ViewHolder(view);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            CircleOfFriendsDetailsBean.ReturnDataBean.DataBean item = getItem(position);
            // postDate is compared with today's date in yyyy-MM-dd form and split on "-". For a
            // value shaped yyyy-MM-dd, postDateParts[1] becomes the month text followed by 月, and
            // postDateParts[2] becomes the day.
            String postDate = TimeUtils.getDateDay(item.getAddtime(), "-", "-");
            String[] postDateParts = postDate.split("-");
            Date currentTime = new Date();
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
            String today = formatter.format(currentTime);
            // A post from today shows only 今天 in the day field and hides the month. Older posts
            // show the month and the day separately.
            if (postDate.equals(today)) {
                holder.data.setText("今天");
                // An addtime of zero or less hides the date labels altogether.
                if (String.valueOf(item.getAddtime()) != null && item.getAddtime() > 0){
                    holder.data.setVisibility(View.VISIBLE);
                }else {
                    holder.data.setVisibility(View.GONE);
                }
                holder.tiem.setVisibility(View.GONE);
                upType = postDate;
            } else {
                if (String.valueOf(item.getAddtime()) != null && item.getAddtime() > 0){
                holder.tiem.setVisibility(View.VISIBLE);
                holder.data.setVisibility(View.VISIBLE);
                holder.tiem.setText(postDateParts[1] + "月");
                holder.data.setText(postDateParts[2]);
                }else {
                    holder.tiem.setVisibility(View.GONE);
                    holder.data.setVisibility(View.GONE);
                }
                upType = postDate;
            }
            // A non-null but empty image list hides the image area. A null list keeps the area
            // visible but loads nothing into it. Otherwise only the first image is loaded.
            if (item.getMsg_url() != null && item.getMsg_url().size()==0) {
                holder.linearLayout.setVisibility(View.GONE);
                holder.image.setVisibility(View.GONE);
            } else {
                holder.linearLayout.setVisibility(View.VISIBLE);
                holder.image.setVisibility(View.VISIBLE);
                if (item.getMsg_url()!=null)Glide.with(getContext()).load(ComantUtils.apiImageUrl + item.getMsg_url().get(0)).placeholder(R.drawable.ease_chat_image_pressed).into(holder.image);
            }
            holder.context.setText(item.getMsg_txt());
        }

        return view;
    }


    class ViewHolder {
        TextView tiem;//月份
        TextView data;//日期
        TextView context;//内容
        ImageView image;//图片
        LinearLayout linearLayout;//图片布局

        public ViewHolder(View view) {
            data = getView(view, R.id.details_date);
            context = getView(view, R.id.details_context);
            image = getView(view, R.id.details_image);
            tiem = getView(view, R.id.details_datetime);
            linearLayout = getView(view, R.id.details_LinearImage);
            view.setTag(this);
        }
    }
    public void setCover(String cover){
        this.cover=cover;
    }
    public interface OnHaderBack {//接口回调
        void onTitleHader();//头像事件回调
        void onCover();//封面事件回调
    }
}
