/*
 * Shows one moments post, fetched by the diary id from the launching intent: the author's avatar
 * and name, the text, the images, the time, the likers and the comments. It lets the current user
 * like or unlike the post, comment on it, or delete it when it is theirs. initData creates the
 * shared ApiHttp and calls requestData, whose success callback rebuilds every part of the screen
 * from the parsed FriendsDetailsListBean. Each action posts to its own endpoint and, on success,
 * clears the appended like and comment rows and calls requestData again, so the view always
 * reflects the latest server response. The current user is identified by the user_name string
 * cached in ACache.
 */
package com.melmenia.weixun.ui.circleoffriends;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.melmenia.aextreme.afinal.utils.ACache;
import com.melmenia.aextreme.afinal.utils.Debug;
import com.melmenia.aextreme.afinal.utils.KeyboardUtils;
import com.melmenia.aextreme.afinal.utils.MyToast;
import com.melmenia.aextreme.afinal.utils.TimeUtils;
import com.melmenia.weixun.R;
import com.melmenia.weixun.common.BaseActivity;
import com.melmenia.weixun.common.ComantUtils;
import com.melmenia.weixun.dialog.LoadingDialog;
import com.melmenia.weixun.httprequst.ApiCallback;
import com.melmenia.weixun.httprequst.ApiHttp;
import com.melmenia.weixun.ui.adapter.socialGridviewAdapter;
import com.melmenia.weixun.ui.bean.FriendsDetailsListBean;

import java.util.ArrayList;
import java.util.List;

public class CircleOfFriendsDetailsListActivity extends BaseActivity {
    private TextView nickName;
    private TextView tv_content;
    private ImageView sdv_image;
    private ImageView iv_pop ;
    private GridView myGridView;
    private LinearLayout ll_goodmembers;
    private LinearLayout social_commentmembers;
    private TextView social_delete;
    private EditText discuss_content;
    private LoadingDialog loadingDialog;
    private CheckBox checkBox;
    private TextView tv_time;
    /**
     * Built in requestData only when the post has two or more images, and replaced on every
     * refresh that takes that path.
     */
    socialGridviewAdapter adapter;
    private String user_heading;
    /**
     * Last parsed response.
     */
    FriendsDetailsListBean bean;
    private LinearLayout ll_one;
    private ImageView image1;
    FriendsDetailsListBean.ReturnDataBean item;
    private ImageView soc_hader;
    /**
     * Holds the liker row most recently inflated and appended to ll_goodmembers.
     */
    View likersRow;
    ApiHttp apiHttp;
    @Override
    public int initLayoutId() {
        return R.layout.act_circleoffriendsdetailslist;
    }

    @Override
    public void initView() {
        initHeaderBack(R.string.verify_fail, 0);
        setTitle("详情");
        sdv_image = getView(R.id.sdv_image);
        nickName = getView(R.id.tv_nick);
        tv_content = getView(R.id.tv_content);
        iv_pop = getViewAndClick(R.id.iv_pop);
        checkBox = getViewAndClick(R.id.social_fabulous);
        ll_one = getView(R.id.liner_one);
        ll_goodmembers = getView(R.id.ll_goodmembers);
        soc_hader = getView(R.id.soc_hader);
        // image1 and soc_hader are bound to the same view id, so the sizing here and the
        // single-image layout in requestData act on one ImageView.
        image1 = getView(R.id.soc_hader);
        myGridView = getView(R.id.item_gridivew);
        social_commentmembers = getView(R.id.social_commentmembers);
        social_delete = getViewAndClick(R.id.social_delete);
        discuss_content = getView(R.id.et_comment);
        setOnClickListener(R.id.btn_send);
        loadingDialog = new LoadingDialog(this);
        WindowManager wm = (WindowManager)
                getSystemService(Context.WINDOW_SERVICE);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) soc_hader.getLayoutParams();
        // Size comes from the screen width, and the integer division runs before the multiply: on
        // a 1080 px wide screen the width is 1080/4*2 = 540 and the height is 1080/5*2 = 432.
        layoutParams.width = wm.getDefaultDisplay().getWidth() / 4 * 2;
        layoutParams.height = wm.getDefaultDisplay().getWidth() / 5 * 2;
        tv_time = getView(R.id.tv_time);
        soc_hader.setLayoutParams(layoutParams);
        // The keyboard starts hidden and is only opened when iv_pop is tapped.
        KeyboardUtils.hideSoftInput(this,discuss_content);
    }
    @Override
    public void initData() {
        // One ApiHttp instance is shared by every request in this activity, and it must exist
        // before the first fetch.
        apiHttp = new ApiHttp(this);
        requestData();
    }

    String diary;
    @Override
    public void requestData() {
        // The diary id is read again from the launching intent on every refresh, and the same
        // field is later sent by the comment and delete requests.
        diary = getIntent().getStringExtra("diary");
        apiHttp.putParameters("diary_id", diary);
        apiHttp.putParameters("user_phone", ACache.get(this).getAsString("user_name"));
        apiHttp.postByData("chat/circleById", new ApiCallback() {
            @Override
            public void onApiSuccess(Object resultData) {
                // Dismisses the dialog shown by whichever action triggered this refresh; the first
                // load shows none.
                loadingDialog.dismiss();
                Gson gson = new Gson();
                bean = gson.fromJson(resultData.toString(), FriendsDetailsListBean.class);
                item = bean.getReturnData();

                // Zero images hides the whole image block, exactly one uses the large single
                // ImageView, and two or more use the grid.
                if (item.getUrl_info().size() == 0) {
                    ll_one.setVisibility(View.GONE);
                } else {
                    ll_one.setVisibility(View.VISIBLE);
                    if (item.getUrl_info().size() == 1) {
                        myGridView.setVisibility(View.GONE);
                        image1.setVisibility(View.VISIBLE);
                        WindowManager wm = (WindowManager)
                                getSystemService(Context.WINDOW_SERVICE);
                        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) image1.getLayoutParams();
                        layoutParams.width = wm.getDefaultDisplay().getWidth() / 4 * 2;
                        // The single-image height uses a third instead of a fifth, so on a 1080 px
                        // screen the view becomes 540 by 720, overriding the size set in initView.
                        layoutParams.height = wm.getDefaultDisplay().getWidth() / 3 * 2;
                        layoutParams.setMargins(0, 10, 0, 0);
                        Glide.with(context).load(ComantUtils.apiImageUrl + item.getUrl_info().get(0)).placeholder(getResources().getDrawable(R.drawable.fx_default_image)).into(image1);
                        image1.setLayoutParams(layoutParams);
                        image1.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                List<String> data = new ArrayList<>();
                                // Copies every image path so the viewer can page through all of
                                // them; tapping the single image opens the viewer at index 0.
                                for (int i = 0; i < item.getUrl_info().size(); i++) {
                                    data.add(item.getUrl_info().get(i));
                                }


                                Intent intent = new Intent();
                                intent.putStringArrayListExtra("list", (ArrayList<String>) data);
                                intent.putExtra("currentitem", 0);
                                intent.setClass(context, CircleOfFriendsDetailsViewPagerActivity.class);
                                startActivity(intent);
                            }
                        });
                    } else {
                        image1.setVisibility(View.GONE);
                        myGridView.setVisibility(View.VISIBLE);
                        adapter = new socialGridviewAdapter(context, item.getUrl_info());
                        myGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                List<String> data = new ArrayList<>();
                                for (int i = 0; i < item.getUrl_info().size(); i++) {
                                    data.add(item.getUrl_info().get(i));
                                }
                                Intent intent = new Intent();
                                intent.putStringArrayListExtra("list", (ArrayList<String>) data);
                                // The tapped grid cell's position becomes the viewer's starting
                                // page, matching the order of the copied paths.
                                intent.putExtra("currentitem", position);
                                intent.setClass(context, CircleOfFriendsDetailsViewPagerActivity.class);
                                startActivity(intent);
                            }
                        });
                        myGridView.setAdapter(adapter);
                    }
                }
                Glide.with(CircleOfFriendsDetailsListActivity.this).load(ComantUtils.apiImageUrl + bean.getReturnData().getUser_info().getUser_heading())
                        .into(sdv_image);
                // A remark name takes precedence over the author's own nickname when it is
                // non-empty; likers and commenters below follow the same rule.
                if (TextUtils.isEmpty(bean.getReturnData().getUser_info().getRemark_name())) {

                    nickName.setText(bean.getReturnData().getUser_info().getUser_nickname());
                } else {
                    nickName.setText(bean.getReturnData().getUser_info().getRemark_name());
                }

                tv_content.setText(bean.getReturnData().getMsg_txt());
                if (bean.getReturnData().getUrl_info().size()>0) {
                    // Loads the first image into soc_hader, which is the same view as image1, so
                    // with one image it is loaded twice into that view.
                    Glide.with(CircleOfFriendsDetailsListActivity.this).load(ComantUtils.apiImageUrl + bean.getReturnData().getUrl_info().get(0)).into(soc_hader);
                }
                // Builds the liker line: every name except the last is followed by a separator, so
                // likers A, B and C give A，B，C.
                if (bean.getReturnData().getLaud().size() > 0) {
                    String zan = "";
                    for (int i = 0; i < bean.getReturnData().getLaud().size(); i++) {
                        Debug.e(ACache.get(CircleOfFriendsDetailsListActivity.this).getAsString("user_name")+"------"+bean.getReturnData().getLaud().get(i).getUser_info().getUser_name());
                        // The check box's selected flag, not its checked state, records whether
                        // the current user is among the likers; it is only set true here and is
                        // cleared by the unlike success handler.
                        if (bean.getReturnData().getLaud().get(i).getUser_info().getUser_name().equals(ACache.get(CircleOfFriendsDetailsListActivity.this).getAsString("user_name"))){
                            checkBox.setSelected(true);
                        }
                        if (i == bean.getReturnData().getLaud().size() - 1) {
                            if (TextUtils.isEmpty(bean.getReturnData().getLaud().get(i).getUser_info().getRemark_name())) {
                                zan += bean.getReturnData().getLaud().get(i).getUser_info().getUser_nickname();
                            } else {
                                zan += bean.getReturnData().getLaud().get(i).getUser_info().getRemark_name();
                            }
                        } else {
                            if(TextUtils.isEmpty(bean.getReturnData().getLaud().get(i).getUser_info().getRemark_name())){
                                zan += bean.getReturnData().getLaud().get(i).getUser_info().getUser_nickname() + "，";
                            }else {
                                zan += bean.getReturnData().getLaud().get(i).getUser_info().getRemark_name() + "，";
                            }
                        }

                    }
                    ll_goodmembers.setVisibility(View.VISIBLE);

                    // A new row is appended on each refresh, which is why every action removes all
                    // children of ll_goodmembers before calling requestData again.
                    likersRow = LayoutInflater.from(CircleOfFriendsDetailsListActivity.this).inflate(R.layout.view_social, null);

                    TextView textView = getView(likersRow, R.id.tv_goodmembers);

                    textView.setText(zan);

                    ll_goodmembers.addView(likersRow);
                } else {
                    ll_goodmembers.setVisibility(View.GONE);
                }

                // Delete is offered only when the post's user_phone equals the cached user name.
                if (bean.getReturnData().getUser_phone().equals(ACache.get(CircleOfFriendsDetailsListActivity.this).getAsString("user_name"))) {
                    social_delete.setVisibility(View.VISIBLE);
                } else {
                    social_delete.setVisibility(View.GONE);
                }
                if (bean.getReturnData().getDiscuss().size() > 0) {
                    social_commentmembers.setVisibility(View.VISIBLE);
                    for (int i = 0; i < bean.getReturnData().getDiscuss().size(); i++) {
                        // One row is inflated and appended per comment; inside this loop the local
                        // nickName shadows the field.
                        View  discussInfo = LayoutInflater.from(CircleOfFriendsDetailsListActivity.this).inflate(R.layout.view_social_comment, null);
                        TextView nickName = getView(discussInfo, R.id.comment_NickName);
                        TextView message = getView(discussInfo, R.id.comment_Message);
                        if (TextUtils.isEmpty(bean.getReturnData().getDiscuss().get(i).getUser_from_info().getRemark_name())) {
                            nickName.setText(bean.getReturnData().getDiscuss().get(i).getUser_from_info().getUser_nickname() + "：");
                        }else
                        {
                            nickName.setText(bean.getReturnData().getDiscuss().get(i).getUser_from_info().getRemark_name() + "：");
                        }
                        message.setText(bean.getReturnData().getDiscuss().get(i).getDiscuss_content());

                        social_commentmembers.addView(discussInfo);
                    }
                } else {
                    social_commentmembers.setVisibility(View.GONE);
                }
                // addtime is parsed as a long and formatted with date unit suffixes; a non-numeric
                // value makes Long.valueOf throw NumberFormatException.
                tv_time.setText(TimeUtils.getDateTime(Long.valueOf(bean.getReturnData().getAddtime()), "年", "月", "日", "时"));
            }

            @Override
            public void onApiError(String errors) {
                loadingDialog.dismiss();
                MyToast.show(CircleOfFriendsDetailsListActivity.this, errors);
            }
        });

    }

    @Override
    public void updateUI() {

    }
    @Override
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.btn_send:
                sendRelative();
                break;
            case R.id.social_delete:
                delete();
                break;
            case R.id.iv_pop:
                KeyboardUtils.showSoftInput(this,discuss_content);
                break;
            case R.id.social_fabulous:
                // Both like endpoints take the same user and diary parameters; the selected flag
                // set by requestData decides which endpoint is called.
                String phone = ACache.get(this).getAsString("user_name");
                apiHttp.putParameters("user_phone", phone);
                apiHttp.putParameters("diary_id", diary);
                Debug.e("-----------"+checkBox.isSelected());
                if (checkBox.isSelected()) {
                    loadingDialog.show("取消点赞中...");
                    apiHttp.postByData("chat/delLaud", new ApiCallback() {
                        @Override
                        public void onApiSuccess(Object resultData) {
                            // Removes the appended rows so the refresh doesn't duplicate them, and
                            // clears the selected flag first because requestData can only set it
                            // back to true.
                            social_commentmembers.removeAllViews();
                            ll_goodmembers.removeAllViews();
                            checkBox.setSelected(false);
                            requestData();
                        }

                        @Override
                        public void onApiError(String errors) {
                            loadingDialog.dismiss();
                        }
                    });
                } else {
                    loadingDialog.show("点赞中...");
                    apiHttp.postByData("chat/addLaud", new ApiCallback() {
                        @Override
                        public void onApiSuccess(Object resultData) {
                            social_commentmembers.removeAllViews();
                            ll_goodmembers.removeAllViews();
                            // The refresh finds the current user among the likers and marks the
                            // box selected again.
                            requestData();
                        }

                        @Override
                        public void onApiError(String errors) {
                            loadingDialog.dismiss();
                        }
                    });

                }
                break;
        }

    }


    /**
     * 发送评论
     */
    public void sendRelative() {
        String content = discuss_content.getText().toString();
        // Empty input only shows a toast, and no request is sent.
        if (TextUtils.isEmpty(content)) {
            MyToast.show(this, "请输入评论内容!");
        } else {
            loadingDialog.show("提交评论中...");
            // discuss_from is the viewer, and diary_id takes the value read from the intent.
            apiHttp.putParameters("discuss_from", ACache.get(this).getAsString("user_name"));
            apiHttp.putParameters("discuss_content", content);
            apiHttp.putParameters("diary_id",diary);
            apiHttp.postByData("chat/addDiscuss", new ApiCallback() {
                @Override
                public void onApiSuccess(Object resultData) {
                    social_commentmembers.removeAllViews();
                    ll_goodmembers.removeAllViews();
                    // The input is cleared before the refresh so the next comment starts empty;
                    // the error path below clears it too.
                    discuss_content.setText("");
                    requestData();
                }
                @Override
                public void onApiError(String errors) {
                    loadingDialog.dismiss();
                    MyToast.show(CircleOfFriendsDetailsListActivity.this, "发送评论失败！");
                    discuss_content.setText("");
                }
            });
        }

    }

    /**
     * 删除朋友圈
     */
    public void delete() {
        loadingDialog.show("删除中...");
        String phone = ACache.get(this).getAsString("user_name");
        apiHttp.putParameters("user_phone", phone);
        apiHttp.putParameters("diary_id", diary);
        apiHttp.postByData("chat/delCircle", new ApiCallback() {
            @Override
            public void onApiSuccess(Object resultData) {
                loadingDialog.dismiss();
                Intent intent = new Intent();
                intent.putExtra("diary_id", diary);
                // Returns result code 1 with the deleted diary_id so the launching screen can tell
                // which post was removed, then closes this screen.
                setResult(1, intent);
                finish();
            }

            @Override
            public void onApiError(String errors) {
                MyToast.show(CircleOfFriendsDetailsListActivity.this, "删除失败！");
                loadingDialog.dismiss();
            }
        });
    }
}
