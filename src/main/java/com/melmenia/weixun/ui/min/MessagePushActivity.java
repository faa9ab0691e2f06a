/*
 * Keeps four notification toggles, each stored in ACache as "1" or "0" under the keys show, start,
 * night and shutdown. The toggle state lives in each CheckBox's selected flag rather than its
 * checked flag. Every click writes to the cache at once, and the right button only confirms and
 * closes. Start and shutdown exclude each other, and turning shutdown on also clears night.
 */
package com.melmenia.weixun.ui.min;

import android.view.View;
import android.widget.CheckBox;

import com.melmenia.aextreme.afinal.utils.ACache;
import com.melmenia.aextreme.afinal.utils.MyToast;
import com.melmenia.weixun.R;
import com.melmenia.weixun.common.BaseActivity;

/**
 * @描述：消息主界面
 */

public class MessagePushActivity extends BaseActivity {
    // 接收消息 消息开关
    CheckBox showMessage, stat, night, shutDown;
    /**
     * Taken in initView and read again in initData, so initView must run first.
     */
    private ACache aCache;

    public int initLayoutId() {
        return R.layout.act_messagepush;
    }

    /**
     * 初始化UI元素
     */
    @Override
    public void initView() {
        initHeaderBackTxt(R.string.act_messagepush_title, R.string.act_messagepush_righttitle);
        // The switch in onViewClick matches these ids, so these four boxes send their clicks
        // there.
        showMessage = getViewAndClick(R.id.showMessage);
        stat = getViewAndClick(R.id.start);
        night = getViewAndClick(R.id.night);
        shutDown = getViewAndClick(R.id.shutdown);
        aCache = ACache.get(this);
    }

    /**
     * 初始化布局数据
     */
    @Override
    public void initData() {
        // Only a stored "1" selects the box. A missing key and "0" both leave it cleared.
        if (aCache.getAsString("show") != null && aCache.getAsString("show").equals("1")) {
            showMessage.setSelected(true);
        } else if (aCache.getAsString("show") != null && aCache.getAsString("show").equals("0")) {
            showMessage.setSelected(false);
        } else {
            showMessage.setSelected(false);
        }
        // Night is restored from the cache only when start is "1". With start "0" night keeps
        // whatever selected state it already had, and with no start key night is cleared.
        if (aCache.getAsString("start") != null && aCache.getAsString("start").equals("1")) {
            stat.setSelected(true);
            shutDown.setSelected(false);
            if (aCache.getAsString("night") != null && aCache.getAsString("night").equals("1")) {
                night.setSelected(true);
            } else if (aCache.getAsString("night") != null && aCache.getAsString("night").equals("0")) {
                night.setSelected(false);
            } else {
                night.setSelected(false);
            }
        } else if (aCache.getAsString("start") != null && aCache.getAsString("start").equals("0")) {
            stat.setSelected(false);
        } else {
            stat.setSelected(false);
            night.setSelected(false);
        }
        // Shutdown is applied last so it overrides the others. For example, cached start "1",
        // night "1" and shutdown "1" end with only shutdown selected.
        if (aCache.getAsString("shutdown") != null && aCache.getAsString("shutdown").equals("1")) {
            shutDown.setSelected(true);
            stat.setSelected(false);
            night.setSelected(false);
        } else if (aCache.getAsString("shutdown") != null && aCache.getAsString("shutdown").equals("0")) {
            shutDown.setSelected(false);
        } else {
            shutDown.setSelected(false);
        }
    }

    /**
     * 请求网络数据
     */
    @Override
    public void requestData() {

    }

    /**
     * 更新UI
     */
    @Override
    public void updateUI() {

    }

    /**
     * 界面点击事件统一接口
     *
     * @param v
     */
    @Override
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.start:// 新消息提醒开关
                // Turning start off writes only start. Turning it on also writes shutdown "0" and
                // deselects shutdown to keep the two exclusive.
                if (stat.isSelected()) {
                    stat.setSelected(false);
                    aCache.put("start", "0");
                } else {
                    aCache.put("start", "1");
                    aCache.put("shutdown", "0");
                    stat.setSelected(true);
                    shutDown.setSelected(false);
                }
                break;
            case R.id.showMessage:// 推送开关
                if (showMessage.isSelected()) {
                    showMessage.setSelected(false);
                    aCache.put("show", "0");
                } else {
                    showMessage.setSelected(true);
                    aCache.put("show", "1");
                }
                break;
            case R.id.night:// 夜间模式开关
                // Night toggles freely here, but initData brings it back only while start is "1".
                if (night.isSelected()) {
                    aCache.put("night", "0");
                    night.setSelected(false);
                } else {
                    night.setSelected(true);
                    aCache.put("night", "1");
                }
                break;
            case R.id.shutdown:// 屏蔽提醒开关
                if (shutDown.isSelected()) {
                    aCache.put("shutdown", "0");
                    shutDown.setSelected(false);
                } else {
                    // Enabling shutdown writes "0" for start and night and clears both boxes.
                    aCache.put("shutdown", "1");
                    shutDown.setSelected(true);
                    aCache.put("start", "0");
                    stat.setSelected(false);
                    aCache.put("night", "0");
                    night.setSelected(false);
                }
                break;
        }
    }

    @Override
    public void onRightClick() {
        super.onRightClick();
        // Every choice was already saved on click, so this only confirms and closes.
        MyToast.show(this, "保存成功！");
        finish();
    }

}
