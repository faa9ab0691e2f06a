/*
 * Creates or edits a label: a name field plus a member list built by matching user names against
 * the chat contact list. Edit mode is marked by a "list" string-array extra, sent by
 * LabelActivity, which also supplies tag_id and label_name. Tapping the member row opens
 * GroupPickContactsActivity, and its "list" result replaces the names and rebuilds the members.
 * The header's right button posts to "chat/editTag" or "chat/addTag" with the names as JSON. Both
 * paths set result 1 and finish on success.
 */
package com.melmenia.weixun.ui.directorie;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.hyphenate.easeui.adapter.EaseContactAdapter;
import com.hyphenate.easeui.domain.EaseUser;
import com.melmenia.aextreme.afinal.utils.ACache;
import com.melmenia.aextreme.afinal.utils.MyToast;
import com.melmenia.weixun.R;
import com.melmenia.weixun.common.BaseActivity;
import com.melmenia.weixun.dialog.LoadingDialog;
import com.melmenia.weixun.httprequst.ApiCallback;
import com.melmenia.weixun.httprequst.ApiHttp;
import com.melmenia.weixun.ui.chat.DemoHelper;
import com.melmenia.weixun.ui.chat.ui.GroupPickContactsActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * 添加新标签
 */

public class LabelAddActivity extends BaseActivity {

    private TextView lable;
    private EditText editText;
    ListView listView;
    private PickContactAdapter contactAdapter;
    /**
     * EaseUser entries matched from the contact list; cleared before each rebuild from a pick
     * result.
     */
    private List<EaseUser> alluserList;
    /**
     * Member user names. In create mode this is null until a pick result arrives.
     */
    private List<String> list;
    private LoadingDialog loadingDialog;
    private ApiHttp apiHttp;
    private String userId;
    private String tag_id,label_name;

    @Override
    public int initLayoutId() {
        return R.layout.act_labeladd;
    }

    @Override
    public void initView() {
        initHeaderBackTxt(R.string.label_title, R.string.label_title_right);
        lable = getView(R.id.add_lable);
        setOnClickListener(R.id.linear_member);
        listView = findViewById(R.id.list);
        editText = getView(R.id.et_lableAdd);
    }

    @Override
    public void initData() {
        userId = ACache.get(this).getAsString("user_id");
        loadingDialog = new LoadingDialog(this);
        apiHttp = new ApiHttp(this);
        list = new ArrayList<>();
        alluserList = new ArrayList<>();
        // Replaces the empty list with the extra, which is null when no "list" extra was sent.
        list = getIntent().getStringArrayListExtra("list");
        //从标签界面传过来的标签数据
        if (getIntent().getStringArrayListExtra("list") != null) {
            tag_id = getIntent().getStringExtra("tag_id");
            label_name = getIntent().getStringExtra("label_name");
            editText.setText(label_name);
            // requestData runs here only in edit mode, because it iterates list.
            requestData();
        }

    }

    @Override
    public void requestData() {
        Map<String, EaseUser> contactList = DemoHelper.getInstance().getContactList();
        // Skips the four special entries with non-short-circuit checks, then keeps a contact whose
        // username equals any name in list. A name repeated in list adds that user more than once.
        for (EaseUser user : contactList.values()) {

            // filter system and office user
            if (!user.getUsername().equals("item_new_friends") &
                    !user.getUsername().equals("item_groups") &
                    !user.getUsername().equals("item_chatroom") &
                    !user.getUsername().equals("item_robots"))
                for (int i = 0; i < list.size(); i++) {
                    if (user.getUsername().equals(list.get(i))) {
                        alluserList.add(user);
                    }
                }
        }
        // 排序
        Collections.sort(alluserList, new Comparator<EaseUser>() {

            @Override
            public int compare(EaseUser lhs, EaseUser rhs) {
                // Contacts with the same initial are ordered by nick. "#" sorts after every other
                // initial; for example, "B" comes before "#". Other initials compare as strings.
                if (lhs.getInitialLetter().equals(rhs.getInitialLetter())) {
                    return lhs.getNick().compareTo(rhs.getNick());
                } else {
                    if ("#".equals(lhs.getInitialLetter())) {
                        return 1;
                    } else if ("#".equals(rhs.getInitialLetter())) {
                        return -1;
                    }
                    return lhs.getInitialLetter().compareTo(rhs.getInitialLetter());
                }

            }
        });

        // A new adapter is built on each call, so the list and the header count always reflect the
        // current alluserList.
        contactAdapter = new PickContactAdapter(this, R.layout.em_row_contact_with_checkbox, alluserList);
        listView.setAdapter(contactAdapter);
        lable.setText("标签成员 (" + contactAdapter.getCount() + ")");
    }


    @Override
    public void updateUI() {

    }

    @Override
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.linear_member:
                Intent intent = new Intent();
                // Request code 1; the "AddLable" title is passed to the picker.
                intent.putExtra("title", "AddLable");
                intent.setClass(this, GroupPickContactsActivity.class);
                startActivityForResult(intent, 1);
                break;
            default:
                break;
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // alluserList is cleared first so that requestData does not append the new members onto
        // the old ones.
        if (requestCode == 1 && resultCode == 1) {
            alluserList.clear();
            list = data.getStringArrayListExtra("list");
            requestData();
        }
    }

    @Override
    public void onRightClick() {
        super.onRightClick();
        // Edit or create mode is decided from the original intent, not the current list, so an
        // edit does not require any members.
        if (getIntent().getStringArrayListExtra("list") != null){
            editLable();
        }else {
            // Creating a label requires at least one picked member.
            if (list != null && list.size() != 0){
                addLable();
            }else {
                MyToast.show(this,"请添加成员后再试！");
            }
        }

    }

    /**
     * 添加标签
     */
    public void addLable(){

        String labelName = editText.getText().toString();
        // Only an empty name is rejected; a name made only of spaces is sent as typed.
        if (labelName.length() == 0) {
            MyToast.show(this, "请输入标签名称！");
        } else {
            loadingDialog.show("添加标签中...");
            Gson gson = new Gson();
            // For example, two names give ["a","b"] as label_content.
            String lable_context = gson.toJson(list);
            apiHttp.putParameters("user_id", userId);
            apiHttp.putParameters("label_name", labelName);
            apiHttp.putParameters("label_content", lable_context);
            apiHttp.postByData("chat/addTag", new ApiCallback() {
                @Override
                public void onApiSuccess(Object resultData) {
                    loadingDialog.dismiss();
                    // Result 1 makes LabelActivity reload its list.
                    setResult(1);
                    finish();

                }

                @Override
                public void onApiError(String errors) {
                    loadingDialog.dismiss();
                    MyToast.show(LabelAddActivity.this, "添加新标签失败！");
                }
            });
        }
    }

    /**
     * 修改标签
     */
    public void editLable(){
        String labelName = editText.getText().toString();
        if (labelName.length() == 0) {
            MyToast.show(this, "请输入标签名称！");
        } else {
            Gson gson = new Gson();
            String label_content = gson.toJson(list);
            loadingDialog.show("修改标签中...");
            // The edit targets the label by the tag_id received from LabelActivity.
            apiHttp.putParameters("tag_id", tag_id);
            apiHttp.putParameters("label_name", labelName);
            apiHttp.putParameters("label_content", label_content);
            apiHttp.postByData("chat/editTag", new ApiCallback() {
                @Override
                public void onApiSuccess(Object resultData) {
                    loadingDialog.dismiss();
                    setResult(1);
                    finish();

                }

                @Override
                public void onApiError(String errors) {
                    loadingDialog.dismiss();
                    MyToast.show(LabelAddActivity.this, "修改标签失败！");
                }
            });
        }
    }
    /**
     * Reuses the EaseContactAdapter row but hides its checkbox and shifts the avatar.
     */
    private class PickContactAdapter extends EaseContactAdapter {

        public PickContactAdapter(Context context, int resource, List<EaseUser> users) {
            super(context, resource, users);
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            View view = super.getView(position, convertView, parent);

            final CheckBox checkBox = view.findViewById(R.id.checkbox);
            checkBox.setVisibility(View.GONE);
            ImageView avatar = view.findViewById(R.id.avatar);
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) avatar.getLayoutParams();
            // The cast above requires the avatar's parent to be a LinearLayout. The 20 given here
            // is in pixels, not dp.
            lp.setMargins(20, 0, 0, 0);
            avatar.setLayoutParams(lp);

            return view;
        }
    }
}
