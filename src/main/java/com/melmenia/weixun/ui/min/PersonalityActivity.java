/*
 * Editor for the personal signature, where the header's right-hand save icon returns the typed
 * text to the caller. An empty entry shows a prompt string and keeps the screen open. Otherwise
 * the text goes back in the extra title with result code 2, which PersonalInformationActivity maps
 * to its signature label.
 */
package com.melmenia.weixun.ui.min;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.melmenia.aextreme.afinal.utils.MyToast;
import com.melmenia.weixun.R;
import com.melmenia.weixun.common.BaseActivity;

/**
 * 文件描述：个性签名 类的作用描述
 */
public class PersonalityActivity extends BaseActivity {
    private EditText title;

    @Override
    public int initLayoutId() {
        return R.layout.act_personality;
    }

    @Override
    public void initView() {
        initHeaderBack(R.string.personality_title, R.mipmap.icon_preservation);
        title = getView(R.id.personality_title);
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

    }

    @Override
    public void onRightClick() {
        super.onRightClick();
        // Text made only of spaces is not empty to TextUtils.isEmpty and is returned unchanged.
        String signature = title.getText().toString();

        if (TextUtils.isEmpty(signature)) {
            MyToast.show(this, getResources().getString(R.string.personality_context));
        } else {
            Intent intent = new Intent();
            intent.putExtra("title", signature);
            setResult(2, intent);
            finish();
        }
    }
}
