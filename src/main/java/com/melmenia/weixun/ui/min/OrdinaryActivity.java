/*
 * Screen for entering an ordinary red packet, with fields for count, amount and message, plus a
 * price label that mirrors the amount as it is typed. The activity registers itself as a
 * TextWatcher on the amount field only, so each edit there rewrites the label. No shown code reads
 * the count and message fields. When started with a "title" extra equal to 拼手气红包, it retitles
 * itself and shows an extra image.
 */
package com.melmenia.weixun.ui.min;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.melmenia.weixun.R;
import com.melmenia.weixun.common.BaseActivity;

/**
 * 文件描述：普通红包 类的作用描述
 */
public class OrdinaryActivity extends BaseActivity implements TextWatcher {
    private EditText num;//个数
    private EditText element;//元素
    private EditText message;//留言
    private TextView money;//价钱
    private ImageView imageView;

    @Override
    public int initLayoutId() {
        return R.layout.act_ordinary;
    }

    @Override
    public void initView() {
        initHeaderBack(R.string.ordinary_title,0);
        num= getView(R.id.ed_num);
        element= getView(R.id.ed_element);
        message= getView(R.id.ed_leaving_a_message);
        money= getView(R.id.tv_ordinary_money);
        imageView= getView(R.id.ordinay_fight);
        element.addTextChangedListener(this);
        // The null check comes first because getStringExtra returns null when the extra is absent.
        // Any other title keeps the layout's default title and the image's default visibility.
        if (getIntent().getStringExtra("title")!=null&&getIntent().getStringExtra("title").equals("拼手气红包")) {
            setTitle("拼手气红包");
            imageView.setVisibility(View.VISIBLE);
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

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The label is built from the field's whole text with ".00" appended. Example: typing 12
        // shows ￥12.00, and clearing the field shows ￥0.00.
        String strelement = element.getText().toString();
        if (TextUtils.isEmpty(strelement)) {
            money.setText("￥0.00");
        }else {
            money.setText("￥"+strelement+".00");
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
