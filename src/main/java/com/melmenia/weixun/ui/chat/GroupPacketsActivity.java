/*
 * Lets the user compose a group red packet and hands the result back to the activity that opened
 * this screen. Edits to the amount field and to the count field both run sumMoney, which parses
 * the amount into the shared money field, shows the total and swaps the send button's background.
 * Clicking the mode label flips onClickStatic between a random-share mode and a
 * fixed-amount-per-person mode, relabels the form and recomputes. A send click returns the message
 * and money through setResult and finish, or shows a toast when money is zero.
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
import android.widget.ImageView;
import android.widget.TextView;

import com.melmenia.aextreme.afinal.utils.MyToast;
import com.melmenia.weixun.R;
import com.melmenia.weixun.common.BaseActivity;

public class GroupPacketsActivity extends BaseActivity implements TextWatcher{

    EditText redMoney;
    TextView sum,onClick,modeHint,tv_Number,tv_money;
    ImageView pin;
    EditText message,num;
    Button sendRed;//红包发送
    /**
     * False means random-share mode, where the amount is the total and the pin icon is shown. True
     * means fixed mode, where sumMoney multiplies the amount by the count.
     */
    boolean onClickStatic = false;

    @Override
    public int initLayoutId() {
        return R.layout.act_grouppackets;
    }

    @Override
    public void initView() {
        redMoney = getView(R.id.ed_element);
        sum = getView(R.id.grouppacketsSum);
        onClick = getViewAndClick(R.id.packets_tvOnclick);
        modeHint = getView(R.id.packets_context);
        tv_Number = getView(R.id.grouppackets_Number);
        pin = getView(R.id.grouppackets_fight);
        sendRed = getViewAndClick(R.id.packets_redSend);
        message = getView(R.id.ed_grouppackets_message);
        // The activity is itself the watcher, so every amount edit ends in sumMoney.
        redMoney.addTextChangedListener(this);
        tv_money = getView(R.id.tv_packets_money);
        num = getView(R.id.ed_num);
        // The count only matters in fixed mode, but it is watched in both modes so the total stays
        // current whichever mode is active when the count changes.
        num.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                sumMoney();
            }
        });
    }

    @Override
    public void initData() {
        initHeaderBack(R.string.individualRedPackets_Title,0);
        setTitleBackground(R.color.indiv_red);
        // The group size comes from the launching intent's "sum" extra. If that extra is absent,
        // getStringExtra yields null and string concatenation prints it as "null".
        sum.setText("本群共"+getIntent().getStringExtra("sum")+"人");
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
            case R.id.packets_tvOnclick:
                // If the screen is in fixed mode, switch it back to random-share mode. Otherwise
                // switch it to fixed mode.
                if (onClickStatic){
                    pin.setVisibility(View.VISIBLE);
                    tv_Number.setText("总金额");
                    modeHint.setText("每人投抽到的金额随机，");
                    onClick.setText("改为普通红包");
                    onClickStatic = false;
                }else {
                    pin.setVisibility(View.GONE);
                    tv_Number.setText("单个金额");
                    modeHint.setText("群里每人收到固定金额，");
                    onClick.setText("改为拼手气红包");
                    onClickStatic = true;
                }
                // Recomputing is required because the mode decides whether money is the plain
                // amount or the amount times the count.
                sumMoney();
                break;

            case R.id.packets_redSend:
                String msg = message.getText().toString();
                if (msg.length()>0){

                }
                // money is whatever the last sumMoney left. In fixed mode it is already the
                // product: amount 5 and count 3 give 15, while an empty count gives 0 and lands in
                // the toast branch.
                if (money == 0){
                    MyToast.show(this,"请输入红包金额！");
                }else {
                    Intent intent = new Intent();
                    // The caller reads the result under the keys "leaveAMessage" and "money".
                    // money travels as an int extra.
                    intent.putExtra("leaveAMessage",msg);
                    intent.putExtra("money",money);
                    setResult(Activity.RESULT_OK,intent);
                    finish();
                }

                break;

            case R.id.individualRedPackets_button://发送红包
                msg = message.getText().toString();
                if (msg.length()<=0){
                    // An empty message is replaced by the default greeting before it is returned.
                    msg = "恭喜发财,大吉大利！";
                }
                if (money == 0){
                    MyToast.show(this,"请输入红包金额！");
                }else {
                    Intent intent = new Intent();
                    intent.putExtra("leaveAMessage",msg);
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
     * Shared between sumMoney, which writes it, and onViewClick, which reads it. It starts at 0,
     * so a send before any edit shows the toast.
     */
    int money = 0;
    @Override
    public void afterTextChanged(Editable s) {
        sumMoney();
    }

    /**
     * 计算总金额
     */
    public void sumMoney(){
        if (redMoney.getText().toString().length() > 0){
            // Text that is no int, such as "1.5" or more digits than an int holds, counts as 0.
            try {
                money = Integer.valueOf(redMoney.getText().toString());
            } catch (NumberFormatException e) {
                money = 0;
            }
        }else {
            money = 0;
            // An empty field resets the label here; a zero amount resets it in the branch below,
            // and a positive amount has its label written there.
            tv_money.setText("￥0.00");
        }

        if (money > 0){
            Drawable drawable = getResources().getDrawable(R.drawable.bt_red_money);//设置选中
            sendRed.setBackground(drawable);
            if (onClickStatic){
                String count = num.getText().toString();
                // Example in fixed mode: amount 5 and count 3 give money 15, shown as "￥15.00". An
                // empty count, or one with more digits than an int holds, multiplies by 0.
                try {
                    money = money * (count.length() > 0 ? Integer.valueOf(count) : 0);
                } catch (NumberFormatException e) {
                    money = 0;
                }
                // The ".00" suffix is appended because money only ever holds whole units.
                tv_money.setText("￥"+money+".00");
            }else {
                tv_money.setText("￥"+money+".00");
            }
        }else {
            // Zero or negative amounts get the unselected background.
            Drawable drawable = getResources().getDrawable(R.drawable.bt_red_money1);//设置未选中
            sendRed.setBackground(drawable);
            tv_money.setText("￥0.00");
        }
    }

}
