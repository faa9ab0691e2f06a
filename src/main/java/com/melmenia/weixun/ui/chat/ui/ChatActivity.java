/*
 * One-to-one chat with the user in the extra "userId" (extra "title" names the opening screen),
 * through the Hyphenate chat SDK. Messages are listed with ChatInterfaceAdapter; the bar below sends
 * text, a red packet (IndividualRedPacketsActivity's amount and message, paid through
 * chat/sendPacket) and the user's own card (BusinessCardDialog). The partner's name in the header
 * opens their profile (UserDetailsActivity, title "Conversation"). The receiver of a red packet
 * opens it by tapping it (chat/openPacket credits the money). Packets and cards are text messages
 * marked by the attributes below.
 */
package com.melmenia.weixun.ui.chat.ui;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import com.easemob.redpacketui.utils.UserBean;
import com.hyphenate.EMValueCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.domain.EaseUser;
import com.melmenia.aextreme.afinal.utils.ACache;
import com.melmenia.aextreme.afinal.utils.MyToast;
import com.melmenia.weixun.R;
import com.melmenia.weixun.common.BaseActivity;
import com.melmenia.weixun.dialog.BusinessCardDialog;
import com.melmenia.weixun.dialog.LoadingDialog;
import com.melmenia.weixun.httprequst.ApiCallback;
import com.melmenia.weixun.httprequst.ApiHttp;
import com.melmenia.weixun.ui.adapter.ChatInterfaceAdapter;
import com.melmenia.weixun.ui.chat.DemoHelper;
import com.melmenia.weixun.ui.chat.IndividualRedPacketsActivity;
import com.melmenia.weixun.ui.directorie.UserDetailsActivity;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * messages is the SDK conversation's list, shared with the adapter. send() appends to it and
 * updateUI() redraws and scrolls to the last row, so list positions stay equal to row positions.
 */
public class ChatActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    /** Message attributes: the kind ("packet" or "card") and the details of each kind. */
    public static final String ATTR_TYPE = "msg_type";
    /**
     * Receivers tell packets and cards apart from plain text only by this attribute; the body text
     * is only for display.
     */
    public static final String TYPE_PACKET = "packet";
    public static final String TYPE_CARD = "card";
    /**
     * Holds the backend's packet_id as a String, which onItemClick sends back to chat/openPacket.
     */
    public static final String ATTR_PACKET_ID = "packet_id";
    /**
     * The int amount from IndividualRedPacketsActivity, stored as a String.
     */
    public static final String ATTR_PACKET_MONEY = "packet_money";
    /** "1" once the receiver has opened the packet. */
    public static final String ATTR_PACKET_OPENED = "packet_opened";
    /**
     * The card carries the sender's own username and nick, not the partner's.
     */
    public static final String ATTR_CARD_USER = "card_user";
    public static final String ATTR_CARD_NICK = "card_nick";

    /**
     * onActivityResult acts only on this code, together with RESULT_OK and non-null data.
     */
    private static final int REQUEST_PACKET = 1;

    private ListView listView;
    private EditText input;
    private ChatInterfaceAdapter adapter;
    private List<EMMessage> messages;
    private String toChatUsername;
    /**
     * One ApiHttp is shared by sendPacket and onItemClick; each fills its parameters just before
     * posting.
     */
    private ApiHttp apiHttp;
    private LoadingDialog loadingDialog;
    private BusinessCardDialog cardDialog;

    @Override
    public int initLayoutId() {
        return R.layout.act_chat;
    }

    @Override
    public void initView() {
        initHeaderBack(R.string.chat_activity_title, 0);
        listView = getView(R.id.chat_listView);
        input = getView(R.id.chat_input);
        setOnClickListener(R.id.chat_send);
        setOnClickListener(R.id.chat_redPacket);
        setOnClickListener(R.id.chat_card);
        listView.setOnItemClickListener(this);
        // The partner's name in the header opens their profile, where a stranger can be added.
        setTitleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("userId", toChatUsername);
                intent.putExtra("title", "Conversation");
                startAct(intent, UserDetailsActivity.class);
            }
        });
    }

    @Override
    public void initData() {
        toChatUsername = getIntent().getStringExtra("userId");
        // Opening a chat with oneself shows a toast and closes the screen; the return skips the
        // rest of the setup.
        if (toChatUsername.equals(EMClient.getInstance().getCurrentUser())) {
            Toast.makeText(getApp(), R.string.Cant_chat_with_yourself, Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        // The stored nick at once, then the backend's current one.
        EaseUser user = DemoHelper.getInstance().getContactList().get(toChatUsername);
        // getContactList holds only the server's contacts, so a stranger, or a contact with no
        // stored profile yet, is titled by username until the answer below arrives.
        setTitle(user != null ? user.getNick() : toChatUsername);
        DemoHelper.getInstance().getUserProfileManager().asyncGetUserInfo(toChatUsername, new EMValueCallBack<EaseUser>() {
            @Override
            public void onSuccess(EaseUser value) {
                // Stores the fresh profile, so the next opening can show it at once for a contact.
                DemoHelper.getInstance().saveContact(value);
                setTitle(value.getNick());
            }

            @Override
            public void onError(int error, String errorMsg) {
            }
        });
        apiHttp = new ApiHttp(this);
        loadingDialog = new LoadingDialog(this);
        // The SDK's list is used as is, not copied, so messages sent here and the adapter share
        // it.
        messages = EMClient.getInstance().chatManager().getConversation(toChatUsername).getAllMessages();
        adapter = new ChatInterfaceAdapter(this, messages);
        listView.setAdapter(adapter);
        listView.setSelection(messages.size() - 1);
    }

    @Override
    public void requestData() {

    }

    @Override
    public void updateUI() {
        adapter.refresh(messages);
        listView.setSelection(messages.size() - 1);
    }

    @Override
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.chat_send:
                String text = input.getText().toString();
                // Blank or whitespace-only text is not sent and the field is left as typed;
                // otherwise the untrimmed text is sent.
                if (text.trim().length() == 0) {
                    return;
                }
                input.setText("");
                send(EMMessage.createTxtSendMessage(text, toChatUsername));
                break;
            case R.id.chat_redPacket:
                startActivityForResult(IndividualRedPacketsActivity.class, REQUEST_PACKET);
                break;
            case R.id.chat_card:
                showCard();
                break;
        }
    }

    /**
     * The order matters: the SDK sends first, then the message joins the shared list so its row
     * appears, then the list redraws and scrolls to it.
     */
    private void send(EMMessage message) {
        EMClient.getInstance().chatManager().sendMessage(message);
        messages.add(message);
        updateUI();
    }

    /** Shows the user's own card, to be sent to this chat's partner. */
    private void showCard() {
        String me = EMClient.getInstance().getCurrentUser();
        // The cached nickname is used when present; otherwise the card shows the username.
        String nick = ACache.get(this).getAsString("user_nickname");
        final UserBean bean = new UserBean();
        bean.setUserId(me);
        bean.setNick(TextUtils.isEmpty(nick) ? me : nick);
        // "1": the partner is a contact, shown with their nick and avatar.
        String type = DemoHelper.getInstance().getContactList().containsKey(toChatUsername) ? "1" : "0";
        // The type tells the dialog whether the partner is a contact.
        cardDialog = new BusinessCardDialog(this, bean, toChatUsername, new BusinessCardDialog.OnClickSend() {
            @Override
            public void onSend(String message) {
                cardDialog.dismiss();
                // The body text is what plain clients show; the attributes below are what mark it
                // as a card.
                EMMessage card = EMMessage.createTxtSendMessage("[个人名片]" + bean.getNick(), toChatUsername);
                card.setAttribute(ATTR_TYPE, TYPE_CARD);
                card.setAttribute(ATTR_CARD_USER, bean.getUserId());
                card.setAttribute(ATTR_CARD_NICK, bean.getNick());
                // The card goes first and the optional note second, so they appear in that order.
                send(card);
                // The note typed on the card follows as a text message.
                if (message.trim().length() > 0) {
                    send(EMMessage.createTxtSendMessage(message, toChatUsername));
                }
            }
        }, type);
        cardDialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_PACKET && resultCode == Activity.RESULT_OK && data != null) {
            // A missing "money" extra gives 0, and a missing message gives null.
            sendPacket(data.getIntExtra("money", 0), data.getStringExtra("leaveAMessage"));
        }
    }

    /** Pays the packet through the backend, then sends it as a message. */
    private void sendPacket(final int money, final String message) {
        // The loading dialog stays up until one of the two callbacks dismisses it.
        loadingDialog.show("正在发送红包...");
        // The payer is named by the cached user_id and user_name, and the receiver by this chat's
        // username as phone.
        apiHttp.putParameters("user_id", ACache.get(this).getAsString("user_id"));
        apiHttp.putParameters("user_phone", ACache.get(this).getAsString("user_name"));
        apiHttp.putParameters("phone", toChatUsername);
        apiHttp.putParameters("money", String.valueOf(money));
        apiHttp.putParameters("message", message);
        apiHttp.postByData("chat/sendPacket", new ApiCallback() {
            @Override
            public void onApiSuccess(Object resultData) {
                loadingDialog.dismiss();
                try {
                    // Without returnData.packet_id the JSONException is caught below and no packet
                    // message is sent.
                    int packetId = new JSONObject(resultData.toString()).getJSONObject("returnData").getInt("packet_id");
                    // The body is "[红包]" followed by the typed message; the packet details travel
                    // only in the attributes.
                    EMMessage packet = EMMessage.createTxtSendMessage("[红包]" + message, toChatUsername);
                    packet.setAttribute(ATTR_TYPE, TYPE_PACKET);
                    packet.setAttribute(ATTR_PACKET_ID, String.valueOf(packetId));
                    packet.setAttribute(ATTR_PACKET_MONEY, String.valueOf(money));
                    send(packet);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onApiError(String error) {
                loadingDialog.dismiss();
                MyToast.show(ChatActivity.this, error);
            }
        });
    }

    /** A tap on a red packet sent to the user opens it. */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions index messages directly, because the adapter was built over the same list.
        final EMMessage message = messages.get(position);
        // Only packet messages addressed to the signed-in user react. The sender's own packets and
        // every other row do nothing.
        if (!TYPE_PACKET.equals(message.getStringAttribute(ATTR_TYPE, ""))
                || !message.getTo().equals(EMClient.getInstance().getCurrentUser())) {
            return;
        }
        // The opened flag lives on the local message, set below after a successful open, so a
        // second tap shows a toast without calling the backend.
        if ("1".equals(message.getStringAttribute(ATTR_PACKET_OPENED, ""))) {
            MyToast.show(this, "红包已领取！");
            return;
        }
        loadingDialog.show("正在领取红包...");
        apiHttp.putParameters("user_id", ACache.get(this).getAsString("user_id"));
        apiHttp.putParameters("user_phone", ACache.get(this).getAsString("user_name"));
        // A packet without the id attribute sends "" as packet_id.
        apiHttp.putParameters("packet_id", message.getStringAttribute(ATTR_PACKET_ID, ""));
        apiHttp.postByData("chat/openPacket", new ApiCallback() {
            @Override
            public void onApiSuccess(Object resultData) {
                loadingDialog.dismiss();
                try {
                    String money = new JSONObject(resultData.toString()).getJSONObject("returnData").getString("money");
                    message.setAttribute(ATTR_PACKET_OPENED, "1");
                    // updateMessage stores the flag in the SDK's copy as well, so it survives
                    // leaving the screen.
                    EMClient.getInstance().chatManager().updateMessage(message);
                    MyToast.show(ChatActivity.this, "领取红包成功，获得" + money + "金币！");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onApiError(String error) {
                loadingDialog.dismiss();
                MyToast.show(ChatActivity.this, error);
            }
        });
    }
}
