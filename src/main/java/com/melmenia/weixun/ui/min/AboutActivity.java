/*
 * 关于 (about, opened from SettingActivity): the app's icon, name and version.
 */
package com.melmenia.weixun.ui.min;

import android.content.pm.PackageManager;
import android.view.View;
import android.widget.TextView;

import com.melmenia.weixun.R;
import com.melmenia.weixun.common.BaseActivity;

public class AboutActivity extends BaseActivity {

    private TextView version;

    @Override
    public int initLayoutId() {
        return R.layout.act_about;
    }

    @Override
    public void initView() {
        initHeaderBack(R.string.about_title, 0);
        version = getView(R.id.about_version);
    }

    @Override
    public void initData() {
        try {
            // Reads this app's own version name from the package manager and puts it into the
            // about_version format string.
            String name = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            version.setText(getString(R.string.about_version, name));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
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
}
