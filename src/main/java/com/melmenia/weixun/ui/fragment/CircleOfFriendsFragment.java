/*
 * Drives the moments feed, a pull-to-refresh list filled page by page from chat/circleLists. It
 * also handles like, comment, delete, profile and cover actions, which SocialMainAdapter raises
 * through the FabulousEvaluate callbacks. datas is the one list shared by the adapter and every
 * callback, and actions address rows in it by position. Rows therefore must not shift between the
 * adapter reporting a position and the response arriving. Comments take two steps: evaluate stores
 * the target row and opens the input bar, and the send button later posts using those stored
 * fields.
 */
package com.melmenia.weixun.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.google.gson.Gson;
import com.hyphenate.easeui.domain.EaseUser;
import com.melmenia.aextreme.afinal.pulltorefresh.PullToRefreshBase;
import com.melmenia.aextreme.afinal.pulltorefresh.PullToRefreshListView;
import com.melmenia.aextreme.afinal.utils.ACache;
import com.melmenia.aextreme.afinal.utils.KeyboardUtils;
import com.melmenia.aextreme.afinal.utils.MyToast;
import com.melmenia.weixun.R;
import com.melmenia.weixun.common.BaseFragment;
import com.melmenia.weixun.dialog.LoadingDialog;
import com.melmenia.weixun.httprequst.ApiCallback;
import com.melmenia.weixun.httprequst.ApiHttp;
import com.melmenia.weixun.ui.adapter.SocialMainAdapter;
import com.melmenia.weixun.ui.bean.CircleOfFriendsBean;
import com.melmenia.weixun.ui.bean.LaudInfoBean;
import com.melmenia.weixun.ui.bean.UpDataBean;
import com.melmenia.weixun.ui.chat.DemoHelper;
import com.melmenia.weixun.ui.circleoffriends.CircleOfFriendsDetailsActivity;
import com.melmenia.weixun.ui.circleoffriends.MomentsPublishActivity;
import com.melmenia.weixun.ui.circleoffriends.MultipleChoiceActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 朋友圈
 */
public class CircleOfFriendsFragment extends BaseFragment implements SocialMainAdapter.FabulousEvaluate {
    /**
     * Page number sent as page_num. Pull-down resets it to 1 and pull-up increments it.
     */
    private int indext = 1;
    private SocialMainAdapter adapter;
    private Gson gson;
    private ApiHttp apiHttp;
    private List<CircleOfFriendsBean.ReturnDataBean> datas;
    private PullToRefreshListView pullToRefreshListView;
    private EditText discuss_content;
    private RelativeLayout relativeLayout;
    /**
     * Kept as a field so the background callback can read the same uploaded URL after the request
     * returns.
     */
    UpDataBean bean;
    /**
     * Target of the pending comment, written by evaluate and read by sendRelative once the user
     * taps send.
     */
    int evaluatePosition;
    String evaluateDiscuss_from;
    String evaluateDiary_id;
    LoadingDialog loadingDialog;
    // 缓存好友username集合
    List<String> userNamesLsit;

    @Override
    public int initLayoutId() {
        return R.layout.act_circleoffridends;
    }

    @Override
    public void initView() {

        initHeaderBack(R.string.login_title, R.drawable.icon_camera_moments);
        setTitle("朋友圈");

        hideHeaderLeft();

        loadingDialog = new LoadingDialog(getContext());
        relativeLayout = getView(R.id.re_edittext);
        pullToRefreshListView = getView(R.id.pull_refresh_list);
        // BOTH turns on pull-down and pull-up refresh, which map to the two OnRefreshListener2
        // methods below.
        pullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        discuss_content = getView(R.id.et_comment);
        setOnClickListener(R.id.btn_send);
        pullToRefreshListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

                // Any change of scroll state closes the comment bar, discards the draft text and
                // calls adapter.setDismis.
                relativeLayout.setVisibility(View.GONE);
                discuss_content.setText("");
                adapter.setDismis();
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
        pullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // datas is emptied before the request so that page 1 replaces the feed instead of
                // being appended to it.
                datas.clear();
                indext = 1;
                requestData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Asks for the next page. Its rows are appended after the ones already in datas.
                indext++;
                requestData();
            }
        });
    }

    @Override
    public void initData() {
        // The lists and helpers are created before the first requestData, since requestData and
        // its callbacks read them.
        userNamesLsit = new ArrayList<>();
        datas = new ArrayList<>();
        gson = new Gson();
        apiHttp = new ApiHttp(context);


        requestData();
    }

    @Override
    public void requestData() {
        // Refreshes the cached userList from the contact list first, because the phones parameter
        // below is built from that cache.
        setFrindData();
        List<String> userdatas = new ArrayList<String>();
        userdatas.add(DemoHelper.getInstance().getCurrentUsernName());
        String currentUserJson = gson.toJson(userdatas);
        // Splices the current user into the cached JSON array. For a cache of ["a","b"] and
        // current user c, stripping brackets from ["c"] leaves "c", and replacing ] yields
        // ["a","b","c"]; an empty cache [] gives ["c"].
        currentUserJson = currentUserJson.replace("[", "");
        currentUserJson = currentUserJson.replace("]", "");
        String userNames = ACache.get(context).getAsString("userList");
        userNames = userNames.replace("]", (userNamesLsit.isEmpty() ? "" : ",") + currentUserJson + "]");
        apiHttp.putParameters("phones", userNames);
        apiHttp.putParameters("user_phone", ACache.get(context).getAsString("user_name"));
        apiHttp.putParameters("page_num", String.valueOf(indext));
        apiHttp.postByData("chat/circleLists", new ApiCallback() {
            @Override
            public void onApiSuccess(Object resultData) {
                showCView();
                pullToRefreshListView.onRefreshComplete();
                CircleOfFriendsBean bean = gson.fromJson(resultData.toString(), CircleOfFriendsBean.class);
                // Each row of the returned page is appended to datas in server order, in place of
                // the last page's extra row that makes up for the header.
                if (!datas.isEmpty()) {
                    datas.remove(datas.size() - 1);
                }
                for (int i = 0; i < bean.getReturnData().size(); i++) {
                    datas.add(bean.getReturnData().get(i));
                }
                datas.add(new CircleOfFriendsBean.ReturnDataBean());
                // The adapter is created on the first response and refreshed with the same shared
                // list afterwards.
                if (adapter == null) {
                    adapter = new SocialMainAdapter(context, datas, CircleOfFriendsFragment.this);
                    pullToRefreshListView.setAdapter(adapter);
                } else {
                    adapter.refresh(datas);
                }
            }

            @Override
            public void onApiError(String errors) {
                showCView();
                pullToRefreshListView.onRefreshComplete();
                // A failed pull-up asks for the same page again next time.
                if (indext > 1) {
                    indext--;
                }
                // On error with nothing loaded, one empty ReturnDataBean becomes the only row, so
                // the list shows that row instead of nothing.
                if (datas.size() == 0) {
                    CircleOfFriendsBean.ReturnDataBean bean = new CircleOfFriendsBean.ReturnDataBean();
                    datas.add(bean);
                    adapter = new SocialMainAdapter(context, datas, CircleOfFriendsFragment.this);
                    pullToRefreshListView.setAdapter(adapter);
                }
            }
        });
    }

    @Override
    public void updateUI() {

    }

    @Override
    public void onRightClick() {
        super.onRightClick();
        Intent intent = new Intent();
        intent.setClass(getContext(), MomentsPublishActivity.class);
        // Request code 1 is matched in onActivityResult to reload the feed after publishing.
        startActivityForResult(intent, 1);
    }

    @Override
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.btn_send:
                sendRelative();
                break;
        }

    }

    @Override
    public void sendMsg(int flag, Object obj) {

    }

    @Override
    public void fabulous(String diary_id, int position, boolean fabulous) {
        String phone = ACache.get(getContext()).getAsString("user_name");
        apiHttp.putParameters("user_phone", phone);
        apiHttp.putParameters("diary_id", diary_id);
        // fabulous true means the post is currently liked, so this call removes the like through
        // delLaud. Otherwise it adds one through addLaud.
        if (fabulous) {
            apiHttp.postByData("chat/delLaud", new ApiCallback() {
                @Override
                public void onApiSuccess(Object resultData) {
                    // After an unlike, entries whose laud_user_phone equals the cached user_name
                    // are removed from the row's like list locally instead of being refetched.
                    for (int i = 0; i < datas.get(position).getLaud_info().size(); i++) {
                        if (datas.get(position).getLaud_info().get(i).getLaud_user_phone().equals( ACache.get(getContext()).getAsString("user_name"))){
                            datas.get(position).getLaud_info().remove(i);
                        }
                    }
                    adapter.refresh(datas);
                    loadingDialog.dismiss();
                }

                @Override
                public void onApiError(String errors) {
                    loadingDialog.dismiss();
                }
            });
        } else {

            apiHttp.postByData("chat/addLaud", new ApiCallback() {
                @Override
                public void onApiSuccess(Object resultData) {
                    // After a like, the response carries the post's full like list. The row's list
                    // is cleared and rebuilt by copying every field into the feed's own nested
                    // bean types.
                    LaudInfoBean bean = gson.fromJson(resultData.toString(), LaudInfoBean.class);
                    List<LaudInfoBean.ReturnDataBean> laudinfo = bean.getReturnData();
                    datas.get(position).getLaud_info().clear();
                    for (int i = 0; i < laudinfo.size(); i++) {
                        CircleOfFriendsBean.ReturnDataBean.LaudInfoBean laudInfoben = new CircleOfFriendsBean.ReturnDataBean.LaudInfoBean();
                        laudInfoben.setLaud_id(laudinfo.get(i).getLaud_id());
                        laudInfoben.setLaud_user_phone(laudinfo.get(i).getLaud_user_phone());
                        laudInfoben.setDiary_id(laudinfo.get(i).getDiary_id());
                        laudInfoben.setAddtime(laudinfo.get(i).getAddtime());
                        CircleOfFriendsBean.ReturnDataBean.LaudInfoBean.UserInfoBean userinfo = new CircleOfFriendsBean.ReturnDataBean.LaudInfoBean.UserInfoBean();
                        userinfo.setUser_id(laudinfo.get(i).getUser_info().getUser_id());
                        userinfo.setUser_name(laudinfo.get(i).getUser_info().getUser_name());
                        userinfo.setUser_nickname(laudinfo.get(i).getUser_info().getUser_nickname());
                        userinfo.setUser_heading(laudinfo.get(i).getUser_info().getUser_heading());
                        laudInfoben.setUser_info(userinfo);
                        datas.get(position).getLaud_info().add(laudInfoben);
                    }
                    adapter.refresh(datas);
                    loadingDialog.dismiss();
                }

                @Override
                public void onApiError(String errors) {
                    loadingDialog.dismiss();
                }
            });

        }
    }

    @Override
    public void evaluate(String discuss_from, String diary_id, int position) {
        // Only records the target and opens the keyboard. Nothing is sent until btn_send calls
        // sendRelative.
        evaluatePosition = position;
        evaluateDiary_id = diary_id;
        evaluateDiscuss_from = discuss_from;
        relativeLayout.setVisibility(View.VISIBLE);
        KeyboardUtils.showSoftInput(getContext(), discuss_content);
    }

    @Override
    public void deleteDynamic(String phone, String diary_id, final int position) {
        loadingDialog.show("删除中...");
        apiHttp.putParameters("user_phone", phone);
        apiHttp.putParameters("diary_id", diary_id);
        apiHttp.postByData("chat/delCircle", new ApiCallback() {
            @Override
            public void onApiSuccess(Object resultData) {
                loadingDialog.dismiss();
                // Removes the row locally using the position captured at click time. The feed is
                // not reloaded.
                datas.remove(datas.get(position));
                adapter.refresh(datas);
            }

            @Override
            public void onApiError(String errors) {
                MyToast.show(getContext(), "删除失败！");
                loadingDialog.dismiss();
            }
        });
    }

    @Override
    public void onClickName(String nickName, String phone, String user_heading) {
        Intent intent = new Intent();
        // The details screen receives the tapped user's nickname, phone and avatar as extras.
        intent.putExtra("nickName", nickName);
        intent.putExtra("phone", phone);
        intent.putExtra("user_heading",user_heading);
        startAct(intent, CircleOfFriendsDetailsActivity.class);
    }

    @Override
    public void onCover() {
        Intent intent = new Intent();
        intent.putExtra("num", 1);
        intent.setClass(context, MultipleChoiceActivity.class);
        // Request code 20 is matched in onActivityResult to upload the chosen cover image.
        startActivityForResult(intent, 20);
    }

    public void sendRelative() {

        final String content = discuss_content.getText().toString();
        // Empty input only shows a toast, and no request is made.
        if (TextUtils.isEmpty(content)) {
            MyToast.show(getContext(), "请输入评论内容!");
        } else {
            loadingDialog.show("提交评论中...");
            apiHttp.putParameters("discuss_from", ACache.get(getApp()).getAsString("user_name"));
            apiHttp.putParameters("discuss_content", content);
            apiHttp.putParameters("diary_id", evaluateDiary_id);
            apiHttp.postByData("chat/addDiscuss", new ApiCallback() {
                @Override
                public void onApiSuccess(Object resultData) {
                    // On success the comment is appended to the target row locally, with only its
                    // content and the cached user_nickname filled in, rather than reloading the
                    // feed.
                    CircleOfFriendsBean.ReturnDataBean.DiscussInfoBean bean = new CircleOfFriendsBean.ReturnDataBean.DiscussInfoBean();
                    bean.setDiscuss_content(content);
                    CircleOfFriendsBean.ReturnDataBean.DiscussInfoBean.UserFromInfoBean fromInfo = new CircleOfFriendsBean.ReturnDataBean.DiscussInfoBean.UserFromInfoBean();
                    fromInfo.setUser_nickname(ACache.get(getContext()).getAsString("user_nickname"));
                    bean.setUser_from_info(fromInfo);
                    datas.get(evaluatePosition).getDiscuss_info().add(bean);
                    adapter.refresh(datas);
                    loadingDialog.dismiss();
                    relativeLayout.setVisibility(View.GONE);
                    discuss_content.setText("");
                }

                @Override
                public void onApiError(String errors) {
                    // On failure the bar is still closed and the draft discarded, so the text has
                    // to be typed again.
                    loadingDialog.dismiss();
                    relativeLayout.setVisibility(View.GONE);
                    MyToast.show(getContext(), "发送评论失败！");
                    discuss_content.setText("");
                }
            });
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 1 from the publish screen triggers a full reload with the loading view
        // shown.
        if (requestCode == 1 && resultCode == 1) {
            showLoading();
            datas.clear();
            indext = 1;
            requestData();
        } else if (requestCode == 20 && resultCode == Activity.RESULT_OK) {

            bean = (UpDataBean) data.getSerializableExtra("data");

            apiHttp.putParameters("background", bean.getReturnData().get(0));
            apiHttp.putParameters("user_phone", ACache.get(context).getAsString("user_name"));
            apiHttp.postByData("user/background", new ApiCallback() {
                @Override
                public void onApiSuccess(Object resultData) {
                    // ACache's save time is in seconds, so 8640000 keeps the background cached for
                    // 100 days. The adapter then redraws with it.
                    ACache.get(context).put("background", bean.getReturnData().get(0),
                            8640000);
                    adapter.notifyDataSetChanged();

                }

                @Override
                public void onApiError(String errors) {
                    MyToast.show(context, "设置失败！");

                }
            });
        }
    }
    // 缓存好友列表联系人

    public void setFrindData() {

        // Cleared before refilling so that repeated calls do not pile up duplicate usernames.
        if (userNamesLsit.size() > 0) {
            userNamesLsit.clear();
        }
        // 获取好友列表
        for (EaseUser user : DemoHelper.getInstance().getContactList().values()) {
            // 保存好友列表的userName
            userNamesLsit.add(user.getUsername());
        }

        // 缓存朋友列表
        Gson gson = new Gson();
        // Saved as a JSON array string under userList, which requestData reads back right after
        // this call.
        ACache.get(context).put("userList", gson.toJson(userNamesLsit));

    }

}
