/*
 * Shows one user's profile and lets the viewer chat, add the user as a contact, edit a remark
 * name, manage tags, or open the user's circle page and settings. initData collects the local
 * contacts and then posts chat/getinfo. That response fills the views, chains requestData for
 * chat/tagByphone, and decides whether the user is a friend. Both requests share apiHttp and read
 * the item field set by the first response, so requestData cannot run before it. Child screens
 * report back through onActivityResult using matching request and result codes 1, 5 and 10.
 */
package com.melmenia.weixun.ui.directorie;

import android.app.ProgressDialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.hyphenate.EMValueCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.easeui.widget.EaseAlertDialog;
import com.melmenia.aextreme.afinal.utils.ACache;
import com.melmenia.aextreme.afinal.utils.MyToast;
import com.melmenia.weixun.R;
import com.melmenia.weixun.common.BaseActivity;
import com.melmenia.weixun.common.ComantUtils;
import com.melmenia.weixun.dialog.AddContactDialog;
import com.melmenia.weixun.dialog.LoadingDialog;
import com.melmenia.weixun.httprequst.ApiCallback;
import com.melmenia.weixun.httprequst.ApiHttp;
import com.melmenia.weixun.ui.bean.LableAddBean;
import com.melmenia.weixun.ui.bean.UserDataBean;
import com.melmenia.weixun.ui.chat.DemoHelper;
import com.melmenia.weixun.ui.chat.ui.ChatActivity;
import com.melmenia.weixun.ui.circleoffriends.CircleOfFriendsDetailsActivity;
import com.melmenia.weixun.ui.circleoffriends.CircleOfFriendsDetailsViewPagerActivity;
import com.makeramen.roundedimageview.RoundedImageView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Also serves as the AddContactDialog callback; onRequest gets the dialog's text and sends the
 * contact request.
 */
public class UserDetailsActivity extends BaseActivity implements AddContactDialog.OnBack {
	private List<EaseUser> alluserList;
	ApiHttp apiHttp;
	String title;
	/**
	 * Set only once chat/getinfo succeeds; while false, the circle and tag clicks are refused with
	 * a toast.
	 */
	private boolean userStatic=false;//  是否为好友
	private AddContactDialog dialog = null;
	private Button userDetails_Message;// 发起即时通讯按钮
	private RoundedImageView header;// 头像
    private LoadingDialog loading;
    private TextView tvLable;
	private TextView nickName;// 用户昵称
	private TextView account;// 用戶名
	private TextView sex;// 性别
	private TextView addr;// 地址
	private TextView remarks;// 备注
	/**
	 * This user's tags from chat/tagByphone, each reset to unselected before being handed to the
	 * tag screen.
	 */
	private List<LableAddBean.ReturnDataBean.LabelBean> labelAdd;
	/**
	 * Last tag response, which also holds the status used by the settings screen; the header's
	 * right button does nothing until this is non-null.
	 */
	LableAddBean bean;

	/**
	 * First entry of the chat/getinfo result; null until that request succeeds, and the click
	 * handlers that read it do nothing until then.
	 */
	UserDataBean.ReturnDataBean item;
	private String userId;

	@Override
	public int initLayoutId() {
		return R.layout.act_userdetails;
	}

	@Override
	public void initView() {

		initHeaderBack(R.string.userDetails_title, R.drawable.icon_more);
		loading=new LoadingDialog(this);
		userDetails_Message = getViewAndClick(R.id.userDetails_Message);//通信按钮
		header = getViewAndClick(R.id.userdetails_header);//头像
		nickName = getView(R.id.userdetails_nickName);// 别名
		account = getView(R.id.userdetails_account);//账号
		setOnClickListener(R.id.user_CircleOfFriends);//  朋友圈
		setOnClickListener(R.id.userDetails_lable);  //  设置lable
		setOnClickListener(R.id.user_Remarks);  //  设置备注
		setOnClickListener(R.id.user_lableAdd);  //标签添加

	   tvLable = getView(R.id.user_Tvlable);//lable;

		remarks = getView(R.id.userdetails_remarks);//备注

	}

	@Override
	public void initData() {

		dialog = new AddContactDialog(this, this);
		labelAdd = new ArrayList<>();
		// title names the screen that opened this one and selects the message-button behaviour;
		// userId is the account being looked up.
		title = getIntent().getStringExtra("title");
		userId = getIntent().getStringExtra("userId");
		account.setText("账号："+userId);
			//判断是否含有该号码，没有的发起论谈时候需要添加
		alluserList = new ArrayList<>();
		// Skips the contact list's built-in entries (new friends, groups, chat room, robots) so
		// only real users are compared with the looked-up account.
		for (EaseUser user : DemoHelper.getInstance().getContactList().values()) {
			if (!user.getUsername().equals("item_new_friends")
					& !user.getUsername().equals("item_groups")
					& !user.getUsername().equals("item_chatroom")
					& !user.getUsername().equals("item_robots"))
				alluserList.add(user);

		}
		showLoading();
		apiHttp = new ApiHttp(this);
		// The phone parameter is sent as a bracketed list, e.g. userId abc is sent as "[abc]".
		apiHttp.putParameters("phone", "[" + userId + "]");
		apiHttp.putParameters("user_phone", ACache.get(this).getAsString("user_name"));
		apiHttp.postByData("chat/getinfo", new ApiCallback() {
			@Override
			public void onApiSuccess(Object resultData) {
				Gson gson = new Gson();
				UserDataBean userBean = gson.fromJson(resultData.toString(), UserDataBean.class);
				// Only the first returned user is used, so the result must hold at least one
				// entry.
				item = userBean.getReturnData().get(0);
				// Refreshes this user's cached profile in the local contact store; the views here
				// are not touched by it.
				asyncFetchUserInfo(userId);
				Glide.with(getApp()).load(ComantUtils.apiImageUrl + item.getUser_heading()).into(header);
				// With a remark name, the main name shows the remark and a second line shows the
				// nickname; otherwise the nickname alone is shown and that line is hidden.
				if (!TextUtils.isEmpty(item.getRemark_name())) {
					remarks.setVisibility(View.VISIBLE);
					nickName.setText(item.getRemark_name());
					remarks.setText("昵称：" + item.getUser_nickname());
				} else {
					nickName.setText(item.getUser_nickname());
					remarks.setVisibility(View.GONE);
				}
				account.setText("帐号：" + item.getUser_name());
				/**
				 *requestData and  request with server data what you need 
				 */
				requestData();
				// The first matching contact returns from the callback, so the not-a-friend lines
				// below run only when no contact shares the user name.
				for (int i = 0; i < alluserList.size(); i++) {
					if (item.getUser_name().equals(alluserList.get(i).getUsername())) {
						userStatic = true;
						userDetails_Message.setText("发送消息");
						return;
					}
				}
				userStatic = false;
				userDetails_Message.setText("添加到通讯录");



			}

			@Override
			public void onApiError(String errors) {
				MyToast.show(context, errors);
                showCView();
			}
		});


	}

	@Override
	public void requestData() {
		// Reuses apiHttp from the profile call; phone is put again, this time as the plain user
		// name without brackets.
		apiHttp.putParameters("user_id", ACache.get(this).getAsString("user_id"));
		apiHttp.putParameters("phone", item.getUser_name());
		apiHttp.postByData("chat/tagByphone", new ApiCallback() {
			@Override
			public void onApiSuccess(Object resultData) {
                // The loading shown in initData ends here on success or error, so the content view
                // appears only after both requests finish.
                loading.dismiss();
                showCView();
				labelAdd.clear();
				Gson gson = new Gson();
				bean = gson.fromJson(resultData.toString(), LableAddBean.class);
				// Joins tag names with commas and no trailing comma, e.g. tags A, B, C give
				// "A,B,C"; with no tags the label is set empty.
				String lable="";
				for (int i = 0; i < bean.getReturnData().getLabel().size(); i++) {
					bean.getReturnData().getLabel().get(i).setLable_static(false);;
					labelAdd.add(bean.getReturnData().getLabel().get(i));
					if(i==bean.getReturnData().getLabel().size()-1){
						lable += bean.getReturnData().getLabel().get(i).getLabel_name();
					}else{
						lable += bean.getReturnData().getLabel().get(i).getLabel_name()+",";
					}
				}
				tvLable.setText(lable);
			}

			@Override
			public void onApiError(String errors) {
                loading.dismiss();
                showCView();
				// On error the tag list is emptied, so the tag screen then opens with nothing
				// preselected.
				labelAdd.clear();

			}
		});
	}

	@Override
	public void updateUI() {
	}

	@Override
	public void onViewClick(View v) {
		Intent intent = new Intent();
		switch (v.getId()) {
			case R.id.user_CircleOfFriends://我的圈子模块
				if (!userStatic) {
					MyToast.show(this, "请添加为好友后再试！");
					return;
				}
				intent.putExtra("nickName", item.getUser_nickname());
				intent.putExtra("phone", item.getUser_name());
				intent.putExtra("user_heading", item.getUser_heading());
				startAct(intent,CircleOfFriendsDetailsActivity.class);
				break;
			case R.id.user_Remarks:  //  设置别名
				// Both this row and the avatar need the profile, which a failed request leaves unset.
				if (item == null) {
					return;
				}
				intent.putExtra("remarksName", nickName.getText().toString());
				intent.putExtra("remarksNickName", item.getUser_nickname());
				intent.putExtra("userId", userId);
				intent.setClass(context, RemarksActivity.class);
				startActivityForResult(intent, 5);
				break;
			case R.id.user_lableAdd:   //添加标签
			case R.id.userDetails_lable:
				if (!userStatic) {
					MyToast.show(this, "请添加为好友后再试！");
					return;
				}
				intent.putExtra("fird_userName", item.getUser_name());
                intent.putExtra("addList", (Serializable) labelAdd);
                intent.putExtra("phone", item.getUser_name());
				intent.setClass(this, LableAddTableActivity.class);
				// Request code 1; a result code of 1 reloads the tags.
				startActivityForResult(intent, 1);
				break;
			case R.id.userdetails_header:
				if (item == null) {
					return;
				}
				ArrayList<String> images=new ArrayList<>();
				images.add(item.getUser_heading());
				// The single header image path is wrapped in a one-item list for the image viewer.
				intent.putStringArrayListExtra("list", images);
				intent.setClass(context, CircleOfFriendsDetailsViewPagerActivity.class);
				context.startActivity(intent);
				break;
			case R.id.userDetails_Message:
				// From "newPager" the chat always opens, from "chatFragmetn" this screen just
				// closes, and from "Conversation" a non-friend gets the add dialog while a friend
				// gets the chat; any other title does nothing.
				switch (title) {
					case "newPager":  //判断从哪个界面来，再处理确定的逻辑

						if (userId.equals(EMClient.getInstance().getCurrentUser())) {
							Toast.makeText(getApp(), R.string.Cant_chat_with_yourself, Toast.LENGTH_SHORT).show();
							return;
						}
						// Resets the shared static index before entering chat, and finish removes
						// this screen so back does not return to it.
						ComantUtils.ACTION_CONTACT_INDEXT = 0;
						intent.putExtra("userId", userId);
						intent.putExtra("title", "UserDetails");
						startAct(intent,ChatActivity.class);
						finish();
						break;
					case "chatFragmetn":
						finish();
						break;
					case "Conversation": //非好友先添加到通讯录，好友才能打开聊天
						// The button text set after chat/getinfo decides: "添加到通讯录" means the user
						// is not a contact yet.
						if (userDetails_Message.getText().toString().equals("添加到通讯录")) {
							dialog.show();
							return;
						}
						if (userStatic) {
							if (userId.equals(EMClient.getInstance().getCurrentUser())) {
								Toast.makeText(getApp(), R.string.Cant_chat_with_yourself, Toast.LENGTH_SHORT).show();
							} else {
								ComantUtils.ACTION_CONTACT_INDEXT = 0;
								intent.putExtra("userId", userId);
								intent.putExtra("title", "UserDetails");
								startAct(intent,ChatActivity.class);
								finish();
							}
						}
						break;
				}

				break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Each branch needs both codes equal, so a child returning any other result code changes
		// nothing.
		if (requestCode == 1 && resultCode == 1) {
			// 适用于请求成功以后的刷新
            loading.show("数据刷新中...");
            requestData();
		}else if(requestCode == 5 && resultCode == 5){
			// Shows the new remark at once without reloading from the server, then refreshes the
			// cached profile.
			String remarkName = data.getStringExtra("name");
			remarks.setVisibility(View.VISIBLE);
			nickName.setText(remarkName);
			remarks.setText("昵称：" + item.getUser_nickname());
			asyncFetchUserInfo(userId);
		}else if(requestCode == 10 && resultCode == 10){
			String stats = data.getStringExtra("stats");
			// Stores the changed status in bean so the next opening of the settings screen starts
			// from it.
			bean.getReturnData().setStatus(stats);
		}
	}

	public void asyncFetchUserInfo(String username) {

		// On success a non-null user is saved to the contact store; errors are ignored.
		DemoHelper.getInstance().getUserProfileManager().asyncGetUserInfo(username, new EMValueCallBack<EaseUser>() {

			@Override
			public void onSuccess(EaseUser user) {
				if (user != null) {
					DemoHelper.getInstance().saveContact(user);
					if (isFinishing()) {
					}
				}
			}

			@Override
			public void onError(int error, String errorMsg) {

			}
		});

	}


	@Override
	public void onRequest(String quest) {
		// The dialog opens only when the button reads as add-to-contacts, which is set after
		// chat/getinfo, so item is filled by then.
		addContact(item.getUser_name(), quest);


	}

	ProgressDialog progressDialog;

	public void addContact(final String name, final String reason) {
		// One's own account and existing contacts are rejected with an alert before any request; a
		// contact also on the block list gets a different message.
		if (EMClient.getInstance().getCurrentUser().equals(name)) {
			new EaseAlertDialog(this, R.string.not_add_myself).show();
			return;
		}

		if (DemoHelper.getInstance().getContactList().containsKey(name)) {
			//let the user know the contact already in your contact list
			if (EMClient.getInstance().contactManager().getBlackListUsernames().contains(name)) {
				new EaseAlertDialog(this, R.string.user_already_in_contactlist).show();
				return;
			}
			new EaseAlertDialog(this, R.string.This_user_is_already_your_friend).show();
			return;
		}

		// Progress cannot be dismissed by touching outside; it is closed on either outcome below.
		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage(getResources().getString(R.string.Is_sending_a_request));
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.show();

		// The request runs on a separate thread, and both outcomes post back to the UI thread to
		// close the progress and toast; the failure toast appends the exception message.
		new Thread(new Runnable() {
			public void run() {
				try {
					EMClient.getInstance().contactManager().addContact(name, reason);
					runOnUiThread(new Runnable() {
						public void run() {
							progressDialog.dismiss();
							Toast.makeText(getApplicationContext(), getResources().getString(R.string.send_successful), Toast.LENGTH_LONG).show();
						}
					});
				} catch (final Exception e) {
					runOnUiThread(new Runnable() {
						public void run() {
							progressDialog.dismiss();
							Toast.makeText(getApplicationContext(), getResources().getString(R.string.Request_add_buddy_failure) + e.getMessage(), Toast.LENGTH_LONG).show();
						}
					});
				}
			}
		}).start();
	}

	@Override
	public void onRightClick() {
		super.onRightClick();
		// Settings open only after the tag response has filled bean; request code 10 brings back
		// the changed status.
		if(bean!=null) {
			Intent intent = new Intent();
			intent.putExtra("stats", bean.getReturnData().getStatus());
			intent.putExtra("userId", userId);
			intent.setClass(this, DataSetingActivity.class);
			startActivityForResult(intent, 10);
		}
	}
}
