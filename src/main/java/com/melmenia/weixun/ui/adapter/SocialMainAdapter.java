/*
 * Binds a moments-style feed to a list. List position 0 shows a header with the current user's
 * avatar and cover image, both read from ACache. Every later position shows one ReturnDataBean
 * with its text, images, likers, comments and buttons. Data indexes are list positions minus one,
 * and that shifted index is what the FabulousEvaluate callbacks receive. Taps on images open
 * CircleOfFriendsDetailsViewPagerActivity with the post's image list. Taps on names, avatars,
 * cover, delete, like and comment are passed to the FabulousEvaluate owner, and the like/comment
 * popup is kept in fields so setDismis can close it later from outside getView.
 */
package com.melmenia.weixun.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.melmenia.aextreme.afinal.adapter.MyBaseAdapter;
import com.melmenia.aextreme.afinal.utils.ACache;
import com.melmenia.aextreme.afinal.utils.TimeUtils;
import com.melmenia.weixun.R;
import com.melmenia.weixun.common.ComantUtils;
import com.melmenia.weixun.ui.bean.CircleOfFriendsBean;
import com.melmenia.weixun.ui.circleoffriends.CircleOfFriendsDetailsViewPagerActivity;
import com.melmenia.weixun.view.MySocialGridView;

import java.util.ArrayList;
import java.util.List;

public class SocialMainAdapter extends MyBaseAdapter<CircleOfFriendsBean.ReturnDataBean> {
    /**
     * Holds the grid adapter made for the most recently bound multi-image row; each such bind
     * replaces it.
     */
    socialGridviewAdapter adapter = null;
    /**
     * True from the moment setPopuWindow shows the popup until setDismis closes it; setDismis
     * checks it so it skips dismissing when no popup has been shown.
     */
    boolean windowStatic = false;
    /**
     * The popup built by the latest setPopuWindow call; an earlier popup is closed before this
     * field is replaced.
     */
    private PopupWindow window;
    /**
     * Receiver of every user action in the feed; it is set once in the constructor and used by all
     * click handlers.
     */
    public FabulousEvaluate fabulousEvaluate;
    /**
     * Like button of the popup shown last; its text, 赞 or 取消, decides which like flag a click
     * sends.
     */
    TextView social_fabulous;

    /**
     * Every click handler calls the callback without a null check, so it must be non-null.
     */
    public SocialMainAdapter(Context context, List<CircleOfFriendsBean.ReturnDataBean> datas, FabulousEvaluate fabulousEvaluate) {
        super(context, datas);
        this.fabulousEvaluate = fabulousEvaluate;
    }

    //重写 GetView
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Position 0 is reserved for the header, so feed items start at position 1 and are read
        // with getItem(position - 1).
        if (position == 0) {
            convertView = inflate(R.layout.item_moments_header);
            ImageView iv_avatar = convertView.findViewById(R.id.iv_avatar);
            // The avatar URL is the server image prefix followed by the cached user_heading path.
            Glide.with(getContext()).load(ComantUtils.apiImageUrl + ACache.get(getContext()).getAsString("user_heading"))
                    .placeholder(R.drawable.fx_default_useravatar)
                    .into(iv_avatar);
            iv_avatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes the current user's cached nickname, user_name and heading, in the
                    // same order that feed rows pass nickname, phone and heading.
                    fabulousEvaluate.onClickName(ACache.get(getContext()).getAsString("user_nickname")
                            , ACache.get(getContext()).getAsString("user_name"), ACache.get(getContext()).getAsString("user_heading"));
                }
            });
            ImageView iv_Cover = getView(convertView, R.id.imageHeader);
            // The cover is loaded only when a background path is cached; otherwise the layout's
            // own image stays.
            if (ACache.get(getContext()).getAsString("background") != null) {
                String imageUrl = ACache.get(getContext()).getAsString("background");
                Glide.with(getContext()).load(ComantUtils.apiImageUrl + imageUrl).placeholder(R.drawable.em_empty_photo).into(iv_Cover);
            }
            iv_Cover.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Changing the cover is left entirely to the callback owner.
                    fabulousEvaluate.onCover();
                }
            });
        } else {
            // Rows are always inflated fresh: praise and comment views are appended on every bind
            ViewHolder holder = null;
            convertView = inflate(R.layout.item_social_main);
            holder = new ViewHolder(convertView);
            final CircleOfFriendsBean.ReturnDataBean item = getItem(position - 1);
            // No images hides the whole image area; exactly one image uses the large single
            // ImageView; two or more use the grid.
            if (item.getUrl_info().size() == 0) {
                holder.ll_one.setVisibility(View.GONE);
            } else {
                holder.ll_one.setVisibility(View.VISIBLE);
                if (item.getUrl_info().size() == 1) {
                    holder.myGridView.setVisibility(View.GONE);
                    holder.image1.setVisibility(View.VISIBLE);
                    WindowManager wm = (WindowManager) getContext().getSystemService(getContext().WINDOW_SERVICE);
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.image1.getLayoutParams();
                    // Sizes use integer division on the screen width: at 1080 px wide, the width
                    // is 1080/4*2 = 540 and the height is 1080/3*2 = 720, so a single image is
                    // shown taller than it is wide.
                    layoutParams.width = wm.getDefaultDisplay().getWidth() / 4 * 2;
                    layoutParams.height = wm.getDefaultDisplay().getWidth() / 3 * 2;
                    layoutParams.setMargins(0, 10, 0, 0);
                    Glide.with(getContext()).load(ComantUtils.apiImageUrl + item.getUrl_info().get(0))
                            .placeholder(getContext().getResources().getDrawable(R.drawable.fx_default_image))
                            .into(holder.image1);
                    holder.image1.setLayoutParams(layoutParams);
                    holder.image1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Copies the URLs into a new ArrayList, which putStringArrayListExtra
                            // requires.
                            List<String> data = new ArrayList<String>();
                            for (int i = 0; i < item.getUrl_info().size(); i++) {
                                data.add(item.getUrl_info().get(i));
                            }
                            Intent intent = new Intent();
                            intent.putStringArrayListExtra("list", (ArrayList<String>) data);
                            // The single image always opens the pager at index 0.
                            intent.putExtra("currentitem", 0);
                            intent.setClass(getContext(), CircleOfFriendsDetailsViewPagerActivity.class);
                            getContext().startActivity(intent);
                        }
                    });
                } else {
                    holder.image1.setVisibility(View.GONE);
                    holder.myGridView.setVisibility(View.VISIBLE);
                    // A new grid adapter is made for this row's URL list on every bind.
                    adapter = new socialGridviewAdapter(getContext(), item.getUrl_info());
                    holder.myGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            List<String> data = new ArrayList<String>();
                            for (int i = 0; i < item.getUrl_info().size(); i++) {
                                data.add(item.getUrl_info().get(i));
                            }
                            Intent intent = new Intent();
                            intent.putStringArrayListExtra("list", (ArrayList<String>) data);
                            // Here position is the tapped grid cell, not the feed row, so the
                            // pager opens on the image that was tapped.
                            intent.putExtra("currentitem", position);
                            intent.setClass(getContext(), CircleOfFriendsDetailsViewPagerActivity.class);
                            getContext().startActivity(intent);
                        }
                    });
                    holder.myGridView.setAdapter(adapter);
                }
            }
            // Converts addtime to a long and formats it through TimeUtils with 年, 月, 日 and : as
            // separators.
            String date = TimeUtils.getDateTime(Long.valueOf(item.getAddtime()), "年", "月", "日", ":");
            holder.tv_time.setText(date);
            // A remark name, when present, takes precedence over the poster's own nickname.
            if (TextUtils.isEmpty(item.getRemark_name())) {
                holder.tv_nick.setText(item.getUser_nickname());
            } else {
                holder.tv_nick.setText(item.getRemark_name());
            }
            Glide.with(getContext()).load(ComantUtils.apiImageUrl + item.getUser_heading()).
                    placeholder(R.drawable.fx_default_useravatar).into(holder.iv_avatar);
            if (TextUtils.isEmpty(item.getMsg_txt())) {
                holder.tv_content.setText("");
            } else {
                holder.tv_content.setText(item.getMsg_txt());
            }
            // Builds one TextView per liker inside the like row; the row is hidden when there are
            // no likers.
            if (item.getLaud_info().size() > 0) {
                holder.linearLayout.setVisibility(View.VISIBLE);
                for (int i = 0; i < item.getLaud_info().size(); i++) {
                    TextView textView = new TextView(getContext());
                    textView.setTextColor(getContext().getResources().getColor(R.color.so_bg));
                    final CircleOfFriendsBean.ReturnDataBean.LaudInfoBean laudInfo = item.getLaud_info().get(i);
                    // Only the first liker's text carries the heart icon, so the icon appears
                    // once, at the start of the row.
                    if (i == 0) {
                        Drawable drawable = getContext().getResources().getDrawable(R.mipmap.icon_heart_blue);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        textView.setCompoundDrawables(drawable, null, null, null);
                        textView.setCompoundDrawablePadding(10);
                    }
                    // Every name but the last is the remark name if set, else the nickname, else
                    // the phone, followed by a comma. The last name is the phone plus a comma when
                    // the nickname is empty; otherwise it is the remark name or nickname, with no
                    // comma.
                    if (i == item.getLaud_info().size() - 1)//如果最后一个
                    {
                        if (TextUtils.isEmpty(laudInfo.getUser_info().getUser_nickname())) {
                            textView.setText(laudInfo.getLaud_user_phone() + ",");
                        } else {
                            if (TextUtils.isEmpty(laudInfo.getUser_info().getRemark_name())) {
                                textView.setText(laudInfo.getUser_info().getUser_nickname());
                            } else {
                                textView.setText(laudInfo.getUser_info().getRemark_name());
                            }
                        }
                    } else {
                        if (TextUtils.isEmpty(laudInfo.getUser_info().getUser_nickname())) {
                            if (TextUtils.isEmpty(laudInfo.getUser_info().getRemark_name())) {
                                textView.setText(laudInfo.getLaud_user_phone() + ",");
                            } else {
                                textView.setText(laudInfo.getUser_info().getRemark_name() + ",");
                            }
                        } else {
                            if (TextUtils.isEmpty(laudInfo.getUser_info().getRemark_name())) {
                                textView.setText(laudInfo.getUser_info().getUser_nickname() + ",");
                            } else {
                                textView.setText(laudInfo.getUser_info().getRemark_name() + ",");
                            }
                        }
                    }
                    // The tag stores the liker's index so the click handler can find the same
                    // entry again.
                    textView.setTag(i);
                    textView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The tag is turned back into an int through its string form; the
                            // liker's nickname, phone and heading are then read from item at that
                            // index.
                            int indext = Integer.valueOf(String.valueOf(v.getTag()));
                            fabulousEvaluate.onClickName(item.getLaud_info().get(indext).getUser_info().getUser_nickname(), item.getLaud_info().get(indext).getLaud_user_phone(), item.getLaud_info().get(indext).getUser_info().getUser_heading());
                        }
                    });
                    holder.linearLayout.addView(textView);
                }
            } else {
                holder.linearLayout.setVisibility(View.GONE);
            }
            // Each discussion entry gets its own inflated view_social_comment row; the view_pop
            // separator and the container are shown only when there is at least one comment.
            if (item.getDiscuss_info().size() > 0) {
                holder.view_pop.setVisibility(View.VISIBLE);
                holder.linear_commentmembers.setVisibility(View.VISIBLE);
                for (int i = 0; i < item.getDiscuss_info().size(); i++) {
                    View inflateview = inflate(R.layout.view_social_comment);
                    TextView messageNickName = getView(inflateview, R.id.comment_NickName);
                    TextView messageContent = getView(inflateview, R.id.comment_Message);
                    // The commenter label uses the remark name if it is set, else the nickname,
                    // and ends with a full-width colon placed before the comment text.
                    if (TextUtils.isEmpty(item.getDiscuss_info().get(i).getUser_from_info().getRemark_name())) {
                        messageNickName.setText(item.getDiscuss_info().get(i).getUser_from_info().getUser_nickname() + "：");
                    } else {
                        messageNickName.setText(item.getDiscuss_info().get(i).getUser_from_info().getRemark_name() + "：");
                    }
                    messageContent.setText(item.getDiscuss_info().get(i).getDiscuss_content());
                    holder.linear_commentmembers.addView(inflateview);
                    messageNickName.setTag(i);
                    messageNickName.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            int indext = Integer.valueOf(String.valueOf(v.getTag()));
                            // Sends discuss_from as the second argument, in the slot where liker
                            // and poster clicks send a phone number.
                            fabulousEvaluate.onClickName(item.getDiscuss_info().get(indext).getUser_from_info().getUser_nickname(), item.getDiscuss_info().get(indext).getDiscuss_from(), item.getDiscuss_info().get(indext).getUser_from_info().getUser_heading());
                        }
                    });
                }
            } else {
                holder.view_pop.setVisibility(View.GONE);
                holder.linear_commentmembers.setVisibility(View.GONE);
            }
            // The delete button appears only on posts whose user_phone equals the cached user_name
            // of the current user.
            if (item.getUser_phone().equals(ACache.get(getContext()).getAsString("user_name"))) {
                holder.tv_delete.setVisibility(View.VISIBLE);
                holder.tv_delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Passes deletion to the callback with the post owner, the diary id as
                        // text and the data index.
                        fabulousEvaluate.deleteDynamic(item.getUser_phone(), String.valueOf(item.getDiary_id()), position - 1);
                    }
                });
            } else {
                holder.tv_delete.setVisibility(View.GONE);
            }
            holder.iv_avatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    fabulousEvaluate.onClickName(item.getUser_nickname(), item.getUser_phone(), item.getUser_heading());
                }
            });
            holder.tv_nick.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    fabulousEvaluate.onClickName(item.getUser_nickname(), item.getUser_phone(), item.getUser_heading());
                }
            });
            // The comment icon opens the like/comment popup, anchored at the tapped icon.
            holder.social_comment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes the raw list position; setPopuWindow subtracts one before it calls
                    // back.
                    setPopuWindow(v, position, item);
                }
            });
        }
        return convertView;
    }

    //列表显示
    public class ViewHolder {
        TextView tv_nick;
        TextView tv_time;
        ImageView iv_avatar;
        TextView tv_content;
        ImageView iv_pop;
        LinearLayout linear_commentmembers;
        View view_pop;
        LinearLayout ll_one;
        ImageView social_comment;
        MySocialGridView myGridView;
        ImageView image1;
        LinearLayout linearLayout;
        TextView tv_delete;

        /**
         * Looks up every row view once by id and stores itself as the row's tag; the avatar,
         * single image and like row map to the ids sdv_image, soc_hader and ll_goodmembers.
         */
        public ViewHolder(View view) {
            tv_nick = getView(view, R.id.tv_nick);
            tv_time = getView(view, R.id.tv_time);
            iv_avatar = getView(view, R.id.sdv_image);
            tv_content = getView(view, R.id.tv_content);
            iv_pop = getView(view, R.id.iv_pop);
            linear_commentmembers = getView(view, R.id.social_commentmembers);
            view_pop = getView(view, R.id.view_pop);
            ll_one = getView(view, R.id.liner_one);
            social_comment = getView(view, R.id.social_comment);
            myGridView = getView(view, R.id.item_gridivew);
            image1 = getView(view, R.id.soc_hader);
            linearLayout = getView(view, R.id.ll_goodmembers);
            tv_delete = getView(view, R.id.social_delete);
            view.setTag(this);
        }
    }

    /**
     * Builds a new popup on each call, wires its like and comment buttons to the callback with
     * data index position - 1, then shows it. The like label is set after showing: 取消 when the
     * cached user_name appears among the item's likers, else 赞.
     */
    public void setPopuWindow(View v, final int position, final CircleOfFriendsBean.ReturnDataBean item) {
        // Closes a popup still open from an earlier tap, then marks this one as open so that
        // setDismis will close it.
        setDismis();
        windowStatic = true;
        View inflateView = LayoutInflater.from(getContext()).inflate(R.layout.popu_comment, null);
        social_fabulous = getView(inflateView, R.id.social_fabulous);
        social_fabulous.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both branches dismiss first and then report; the flag sent is true exactly when
                // the label reads 取消.
                if (social_fabulous.getText().toString().equals("取消")) {
                    window.dismiss();
                    fabulousEvaluate.fabulous(String.valueOf(item.getDiary_id()), position - 1, true);
                } else {
                    window.dismiss();
                    fabulousEvaluate.fabulous(String.valueOf(item.getDiary_id()), position - 1, false);
                }
            }
        });
        // This is the popup's own comment button, separate from the row's social_comment icon that
        // opened the popup.
        TextView social_comment = getView(inflateView, R.id.social_comment);
        social_comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                window.dismiss();
                fabulousEvaluate.evaluate(item.getUser_phone(), String.valueOf(item.getDiary_id()), position - 1);
            }
        });

        window = new PopupWindow(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setContentView(inflateView);
        int[] location = new int[2];
        v.getLocationOnScreen(location);
        window.setOutsideTouchable(true);
        window.setTouchable(true);
        WindowManager wm = (WindowManager) getContext().getSystemService(getContext().WINDOW_SERVICE);
        // The popup's left edge sits half a screen width to the left of the anchor's screen x, at
        // the same y: an icon at x 900 on a 1080 px screen gives x 360.
        int widht = wm.getDefaultDisplay().getWidth() / 2;
        window.showAtLocation(v, Gravity.NO_GRAVITY, location[0] - widht, location[1]);
        // Stops at the first liker whose phone matches the cached user_name; the label falls
        // through to 赞 only when none match.
        for (int i = 0; i < item.getLaud_info().size(); i++) {
            if (item.getLaud_info().get(i).getLaud_user_phone().equals(ACache.get(getContext()).getAsString("user_name"))) {
                social_fabulous.setText("取消");
                return;
            }
        }
        social_fabulous.setText("赞");
    }

    /**
     * Closes the popup only if setPopuWindow has opened one since the last call, then clears the
     * flag, so further calls do nothing until another popup is shown.
     */
    public void setDismis() {
        if (windowStatic) {
            window.dismiss();
            windowStatic = false;
        }
    }

    /**
     * Implemented by the screen that owns the feed; every position argument is the data index, one
     * less than the list position.
     */
    public interface FabulousEvaluate {
        /**
         * fabulous is true when the popup found the current user among the post's likers.
         */
        void fabulous(String dairid, int position, boolean fabulous);

        void evaluate(String userPhone, String dairid, int position);

        void deleteDynamic(String user_phone, String dairyid, int position);

        void onClickName(String user_nickname, String user_phone, String user_image);

        void onCover();
    }
}
