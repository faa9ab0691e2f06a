/*
 * Builds the game lobby. initView binds the ranking list, the marquee and five entry buttons, and
 * onViewClick maps each button id to its game or customer-service activity. initData shows the
 * loading view and fires two independent posts on one ApiHttp. advert/notice supplies announcement
 * texts that are joined into the scrolling marquee. user/ranking supplies users that fill the list
 * through GameAdapter. Only the ranking callbacks call showCView, so that request alone decides
 * when the loading view ends.
 */
package com.melmenia.weixun.ui.fragment;

import android.view.View;
import android.widget.ScrollView;

import com.google.gson.Gson;
import com.melmenia.aextreme.afinal.utils.MyToast;
import com.melmenia.aextreme.afinal.view.CustomMarqueeTextView;
import com.melmenia.weixun.R;
import com.melmenia.weixun.common.BaseFragment;
import com.melmenia.weixun.httprequst.ApiCallback;
import com.melmenia.weixun.httprequst.ApiHttp;
import com.melmenia.weixun.ui.adapter.GameAdapter;
import com.melmenia.weixun.ui.bean.GameBean;
import com.melmenia.weixun.ui.bean.GameHappyBean;
import com.melmenia.weixun.ui.game.Canada28Activity;
import com.melmenia.weixun.ui.game.CustomerActivity;
import com.melmenia.weixun.ui.game.PC28Activity;
import com.melmenia.weixun.ui.game.Singapore28Activity;
import com.melmenia.weixun.ui.game.TurntableActivity;
import com.melmenia.weixun.view.MyListview;

public class GameFragment extends BaseFragment {
    private MyListview myListview;
    private ScrollView scrollView;
    private CustomMarqueeTextView lamp;
    /**
     * Accumulates the marquee text. It starts empty and is only ever appended to, so every notice
     * response adds onto earlier text.
     */
    String marqueeText = "";

    @Override
    public int initLayoutId() {
        return R.layout.fgt_game;
    }

    @Override
    public void initView() {
        initHeaderBackLefit(R.string.game_title, 0);

        myListview = getView(R.id.game_myListView);
        scrollView = getView(R.id.game_scrollview);

        setOnClickListener(R.id.game_customer);
        setOnClickListener(R.id.game_turntable);
        setOnClickListener(R.id.game_pc28);
        setOnClickListener(R.id.canada28);
        setOnClickListener(R.id.game_singapore28);
        lamp = getView(R.id.textView2);
    }

    @Override
    public void initData() {
        showLoading();
        ApiHttp apiHttp = new ApiHttp(context);
        apiHttp.postByData("advert/notice", new ApiCallback() {
            @Override
            public void onApiSuccess(Object resultData) {
                Gson gson = new Gson();
                GameHappyBean bean = gson.fromJson(resultData.toString(), GameHappyBean.class);
                for (int i = 0; i < bean.getReturnData().getNotices().size(); i++) {
                    // Each notice is prefixed with four spaces, so notices A and B become "    A
                    // B" on one marquee line.
                    marqueeText += "    " + bean.getReturnData().getNotices().get(i).getAnnouncement_text();
                }
                lamp.setText(marqueeText);
            }

            @Override
            public void onApiError(String errors) {
                // A notice error only shows a toast. The loading view is left to the ranking
                // callbacks.
                MyToast.show(context, errors);

            }
        });

        apiHttp.postByData("user/ranking", new ApiCallback() {
            @Override
            public void onApiSuccess(Object resultData) {
                showCView();
                Gson gson = new Gson();
                GameBean gameBean = gson.fromJson(resultData.toString(), GameBean.class);
                // A new adapter is built from returnData.users on every ranking response.
                GameAdapter adapter = new GameAdapter(context, gameBean.getReturnData().getUsers());
                myListview.setAdapter(adapter);
            }

            @Override
            public void onApiError(String errors) {
                showCView();
                MyToast.show(context, errors);
            }
        });

    }

    @Override
    public void requestData() {

    }

    @Override
    public void updateUI() {

    }

    @Override
    public void onViewClick(View v) {
        // Ids without a case here are ignored. Only the five ids registered in initView lead
        // anywhere.
        switch (v.getId()) {
            case R.id.game_turntable:
                startAct(TurntableActivity.class);
                break;
            case R.id.game_customer:
                startAct(CustomerActivity.class);
                break;
            case R.id.game_pc28:
                startAct(PC28Activity.class);
                break;
            case R.id.canada28:
                startAct(Canada28Activity.class);
                break;
            case R.id.game_singapore28:
                startAct(Singapore28Activity.class);
                break;
        }
    }

    @Override
    public void sendMsg(int flag, Object obj) {

    }
}
