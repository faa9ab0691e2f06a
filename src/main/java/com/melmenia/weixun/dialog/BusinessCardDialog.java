/*
 * Confirms sending a personal business card into a chat. It shows the card's nick, the recipient's
 * name and avatar, and a message field, and on send it passes the typed message to OnClickSend.
 * When type is "1", the recipient is found by matching toChatUsername against the DemoHelper
 * contact list with its placeholder entries removed; otherwise the raw username is shown.
 */
package com.melmenia.weixun.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.easemob.redpacketui.utils.UserBean;
import com.hyphenate.easeui.domain.EaseUser;
import com.melmenia.aextreme.afinal.common.BaseDialog;
import com.melmenia.weixun.R;
import com.melmenia.weixun.ui.chat.DemoHelper;

import java.util.ArrayList;
import java.util.List;

public class BusinessCardDialog extends BaseDialog {

    /**
     * messageText is the field for the message sent with the card.
     */
    TextView frindCard, messageText;

    ImageView haderImage;
    TextView nickName;

    OnClickSend onClickSend;

    /**
     * bean is the card being shared; recipient is the matched recipient contact and stays null
     * until initData finds a match.
     */
    UserBean bean;
    String toChatUsername;
    EaseUser recipient;
    String type;

    public BusinessCardDialog(Context context, UserBean bean, String toChatUsername, OnClickSend onClickSend, String type) {
        super(context);

        this.type = type;
        this.onClickSend = onClickSend;
        this.bean = bean;
        this.toChatUsername = toChatUsername;
    }

    @Override
    protected int initLayoutId() {
        return R.layout.dialog_businesscard;
    }

    @Override
    protected void initWindow() {
        windowDeploy(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER);
    }

    @Override
    protected void initView() {
        setOnClickListener(R.id.businesscard_cancle);
        setOnClickListener(R.id.businesscard_send);

        haderImage = (ImageView) getView(R.id.business_card_hader);

        nickName = (TextView) getView(R.id.business_userName);

        frindCard = (TextView) getView(R.id.frind_card);

        messageText = (TextView) getView(R.id.nickname_context);
    }

    @Override
    protected void initData() {
        frindCard.setText("[个人名片]" + bean.getNick());

        List<EaseUser> alluserList = new ArrayList<>();
        // Skips the four fixed entries "item_new_friends", "item_groups", "item_chatroom" and
        // "item_robots", so only real contacts are searched.
        for (EaseUser user : DemoHelper.getInstance().getContactList().values()) {
            if (!user.getUsername().equals("item_new_friends")
                    && !user.getUsername().equals("item_groups")
                    && !user.getUsername().equals("item_chatroom")
                    && !user.getUsername().equals("item_robots")) {
                alluserList.add(user);
            }
        }

        // type must not be null. With no matching contact, the name and avatar views keep whatever
        // the layout gave them.
        if (type.equals("1")) {
            for (int i = 0; i < alluserList.size(); i++) {
                // The loop does not stop at a match, so if several contacts share the username,
                // the last one wins.
                if (toChatUsername.equals(alluserList.get(i).getUsername())) {
                    recipient = alluserList.get(i);
                    nickName.setText(recipient.getNick());
                    Glide.with(getContext()).load(recipient.getAvatar()).into(haderImage);
                }
            }
        } else {
            nickName.setText(toChatUsername);
        }
    }

    @Override
    protected void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.businesscard_cancle://取消
                dismiss();
                break;
            case R.id.businesscard_send://发送名片

                String message = messageText.getText().toString();
                // Sending does not dismiss the dialog; it stays open unless the callback closes
                // it.
                onClickSend.onSend(message);
                break;
            default:
                break;
        }
    }

    public interface OnClickSend {
        public void onSend(String message);
    }
}
