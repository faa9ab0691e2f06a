/*
 * The help tab of the 28 games: the rules of the game named by the "title" argument ("pc28",
 * "canada28" or "singapore28"). The three games share their rules; only the name differs.
 */
package com.melmenia.weixun.ui.game.pc28fragemtn;

import android.view.View;
import android.widget.TextView;

import com.melmenia.weixun.R;
import com.melmenia.weixun.common.BaseFragment;

//游戏的帮助  有pc28 加拿大28 新加坡28
public class Pc28HelpFragment extends BaseFragment {

    private TextView title;

    @Override
    public int initLayoutId() {
        return R.layout.fgt_pc28help;
    }

    @Override
    public void initView() {
        hideHeader();
        title = getView(R.id.pc28help_title);
    }

    @Override
    public void initData() {
        int name;
        switch (getArguments().getString("title")) {
            case "canada28":
                name = R.string.canada28_title;
                break;
            case "singapore28":
                name = R.string.game_singapore28_title;
                break;
            default:
                name = R.string.pc28_title;
                break;
        }
        title.setText(getString(R.string.pc28help_title, getString(name)));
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
}
