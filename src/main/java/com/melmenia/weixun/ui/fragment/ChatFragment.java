/*
 * Shows the message list screen. initView binds an empty-state label and a list. initData fills
 * the list through ChatAdapter with one fixed ChatBean entry and registers a listener on the
 * shared EMClient connection, which onDestroyView removes again. On disconnect the listener
 * switches to the UI thread and logs which of four cases applies: account removed, logged in on
 * another device, server unreachable while the network is up, or no network at all.
 */
package com.melmenia.weixun.ui.fragment;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.hyphenate.EMConnectionListener;
import com.hyphenate.EMError;
import com.hyphenate.chat.EMClient;
import com.hyphenate.util.NetUtils;
import com.melmenia.aextreme.afinal.utils.Debug;
import com.melmenia.weixun.R;
import com.melmenia.weixun.common.BaseFragment;
import com.melmenia.weixun.ui.adapter.ChatAdapter;
import com.melmenia.weixun.ui.bean.ChatBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息列表
 */
public class ChatFragment extends BaseFragment {
    private TextView noData;
    private ListView myListview;
    private final MyConnectionListener connectionListener = new MyConnectionListener();

    @Override
    public int initLayoutId() {
        return R.layout.fgt_chat;
    }

    @Override
    public void initView() {
        initHeaderBackLefit(R.string.chat_title, R.mipmap.icon_add);

        noData = getView(R.id.chat_noData);
        myListview = getView(R.id.chat_myListview);
    }

    @Override
    public void initData() {
        List<ChatBean> datas = new ArrayList<>();

        // The empty first argument and the Chinese literals make up a single placeholder row. No
        // request fills this list.
        ChatBean bean = new ChatBean("", "我的呢称叫你的名字", "我给你说吧！我中奖了！", "今天");

        datas.add(bean);
        ChatAdapter adapter = new ChatAdapter(context,datas);
        myListview.setAdapter(adapter);

        EMClient.getInstance().addConnectionListener(connectionListener);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EMClient.getInstance().removeConnectionListener(connectionListener);
    }

    @Override
    public void requestData() {

    }

    @Override
    public void updateUI() {

    }

    @Override
    public void onViewClick(View v) {

    }

    @Override
    public void sendMsg(int flag, Object obj) {

    }

    private class MyConnectionListener implements EMConnectionListener {
        @Override
        public void onConnected() {
        }

        @Override
        public void onDisconnected(final int error) {
            // The disconnect callback is not assumed to run on the main thread, so the branching
            // runs through runOnUiThread on the hosting activity.
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (error == EMError.USER_REMOVED) {
                        Debug.e("显示帐号已经被移除");
                    } else if (error == EMError.USER_LOGIN_ANOTHER_DEVICE) {
                        Debug.e("显示帐号在其他设备登录");
                    } else {
                        // Any other error code is split by the device's network state: with a
                        // network present, the server itself could not be reached.
                        if (NetUtils.hasNetwork(getActivity())) {
                            Debug.e("连接不到聊天服务器");
                        } else {
                            Debug.e("当前网络不可用，请检查网络设置");
                        }
                    }
                }
            });
        }
    }
}
