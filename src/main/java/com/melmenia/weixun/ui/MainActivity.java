/*
 * The main screen: a bottom bar of four tabs (微讯, 朋友圈, 游戏, 我) over the tab fragments, each
 * of which draws its own header. A tab's fragment is made the first time it is shown and then only
 * hidden and shown again. The current tab is kept in ComantUtils.ACTION_CONTACT_INDEXT and shown
 * again whenever this screen comes back (0, the messages, after a chat was opened elsewhere); a new
 * main screen starts on 0.
 */
package com.melmenia.weixun.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.melmenia.weixun.R;
import com.melmenia.weixun.common.BaseActivity;
import com.melmenia.weixun.common.ComantUtils;
import com.melmenia.weixun.ui.fragment.ChatFragment;
import com.melmenia.weixun.ui.fragment.CircleOfFriendsFragment;
import com.melmenia.weixun.ui.fragment.GameFragment;
import com.melmenia.weixun.ui.fragment.MinFragment;

public class MainActivity extends BaseActivity {

    private static final int[] TAB_IDS = {R.id.main_tab_chat, R.id.main_tab_circle, R.id.main_tab_game,
            R.id.main_tab_min};
    private TextView[] tabs = new TextView[TAB_IDS.length];

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            // a new main screen (after the login or the splash) opens on the chat tab
            ComantUtils.ACTION_CONTACT_INDEXT = 0;
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public int initLayoutId() {
        return R.layout.act_main;
    }

    @Override
    public void initView() {
        hideHeader();
        for (int i = 0; i < TAB_IDS.length; i++) {
            tabs[i] = getViewAndClick(TAB_IDS[i]);
        }
    }

    @Override
    public void initData() {

    }

    @Override
    public void requestData() {

    }

    @Override
    public void updateUI() {

    }

    @Override
    public void onViewClick(View v) {
        for (int i = 0; i < TAB_IDS.length; i++) {
            if (v.getId() == TAB_IDS[i]) {
                ComantUtils.ACTION_CONTACT_INDEXT = i;
                showTab(i);
            }
        }
    }

    @Override
    protected void onResumeFragments() {
        super.onResumeFragments();
        showTab(ComantUtils.ACTION_CONTACT_INDEXT);
    }

    /**
     * Shows the fragment of tab index, making it on first use, and hides the others. Fragments are
     * found by tag, so the ones the system restores are reused.
     */
    private void showTab(int index) {
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        for (int i = 0; i < TAB_IDS.length; i++) {
            Fragment fragment = manager.findFragmentByTag("tab" + i);
            if (i == index) {
                if (fragment == null) {
                    transaction.add(R.id.main_content, newTab(i), "tab" + i);
                } else {
                    transaction.show(fragment);
                }
            } else if (fragment != null) {
                transaction.hide(fragment);
            }
            tabs[i].setTextColor(i == index ? getResources().getColor(R.color.title_back) : 0xFF999999);
        }
        transaction.commit();
    }

    private Fragment newTab(int index) {
        switch (index) {
            case 1:
                return new CircleOfFriendsFragment();
            case 2:
                return new GameFragment();
            case 3:
                return new MinFragment();
            default:
                return new ChatFragment();
        }
    }
}
