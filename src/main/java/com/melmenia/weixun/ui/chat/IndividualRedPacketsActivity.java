/*
 * Lets the user enter an amount and message for a single red packet and returns them to the
 * activity that opened this screen. Each edit of the amount field runs afterTextChanged, which
 * parses the text into the money field. It shows the highlighted send background only for amounts
 * from 1 to 200. A send click returns the message, or a default greeting when it is empty,
 * together with money through setResult and finish. An amount outside 1 to 200 shows a toast
 * instead.
 */
package com.melmenia.weixun.ui.chat;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.melmenia.aextreme.afinal.utils.MyToast;
import com.melmenia.weixun.R;
import com.melmenia.weixun.common.BaseActivity;

public class IndividualRedPacketsActivity extends BaseActivity implements TextWatcher{

    EditText redMoney;
    EditText message;
    Button sendRed;//红包发送

    @Override
    public int initLayoutId() {
        return R.layout.act_individualredpackets;
    }

    @Override
    public void initView() {
        // The send button is the only view wired to onViewClick here.
        sendRed = getViewAndClick(R.id.individualRedPackets_button);
        redMoney = getView(R.id.individualRedPackets_red);
        redMoney.addTextChangedListener(this);
        message = getView(R.id.ed_leaving_a_message);

    }

    @Override
    public void initData() {
        initHeaderBack(R.string.individualRedPackets_Title,0);
        setTitleBackground(R.color.indiv_red);
    }

    @Override
    public void requestData() {

    }

    @Override
    public void updateUI() {

    }

    @Override
    public void onViewClick(View v) {
        switch (v.getId()){
            case R.id.individualRedPackets_button://发送红包
                // An empty message falls back to the default greeting.
                String msg = message.getText().toString();
                if (msg.length()<=0){
                    msg = "恭喜发财,大吉大利！";
                }
                // Only amounts from 1 to 200, the ones the send button shows as selected, are
                // returned.
                if (money == 0 || money > 200){
                    MyToast.show(this,"请输入红包金额！");
                }else {
                    Intent intent = new Intent();
                    intent.putExtra("leaveAMessage",msg);
                    // The caller reads the extras "leaveAMessage" and "money". money is stored as
                    // an int.
                    intent.putExtra("money",money);
                    setResult(Activity.RESULT_OK,intent);
                    finish();
                }

                break;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }
    /**
     * Written by afterTextChanged and read by onViewClick. Its initial 0 makes a send before any
     * edit show the toast.
     */
    int money = 0;
    @Override
    public void afterTextChanged(Editable s) {
        if (redMoney.getText().toString().length() > 0){
            // Text that is no int, such as "1.5" or more digits than an int holds, counts as 0.
            try {
                money = Integer.valueOf(redMoney.getText().toString());
            } catch (NumberFormatException e) {
                money = 0;
            }
        }else {
            money = 0;
        }

        // The bounds are inclusive: 1 and 200 get the selected background, while 0 and 201 get the
        // unselected one.
        if ((money > 0) && (money <= 200)){
            Drawable drawable = getResources().getDrawable(R.drawable.bt_red_money);//设置选中
            sendRed.setBackground(drawable);
        }else {
            Drawable drawable = getResources().getDrawable(R.drawable.bt_red_money1);//设置未选中
            sendRed.setBackground(drawable);
        }
    }

}
