/*
 * Picks contacts with check boxes, from DemoHelper's contact list sorted like LabelAddActivity's
 * members. The nicks are asked for again and the list follows them, since on the first opening
 * after login they arrive after it is shown. Nothing is checked at the start; a row tap toggles it.
 * The header's right button returns result code 1 with the checked usernames as the string-array
 * extra "list".
 */
package com.melmenia.weixun.ui.chat.ui;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ListView;

import com.hyphenate.EMValueCallBack;
import com.hyphenate.easeui.adapter.EaseContactAdapter;
import com.hyphenate.easeui.domain.EaseUser;
import com.melmenia.weixun.R;
import com.melmenia.weixun.common.BaseActivity;
import com.melmenia.weixun.ui.chat.Constant;
import com.melmenia.weixun.ui.chat.DemoHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * contacts is the list the adapter was built over; updateUI refills it in place instead of
 * replacing it. Picks are kept by username, so checks survive the list being re-sorted when nicks
 * change.
 */
public class GroupPickContactsActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    private ListView listView;
    private PickContactAdapter adapter;
    private List<EaseUser> contacts;
    /** Checked usernames, in the order they were checked. */
    private ArrayList<String> picked = new ArrayList<>();

    @Override
    public int initLayoutId() {
        return R.layout.act_grouppickcontacts;
    }

    @Override
    public void initView() {
        initHeaderBackTxt(R.string.grouppick_title, R.string.grouppick_done);
        listView = getView(R.id.grouppick_list);
        listView.setEmptyView(getView(R.id.grouppick_empty));
        listView.setOnItemClickListener(this);
    }

    @Override
    public void initData() {
        // First fill from stored profiles; contacts with none yet carry their username as nick.
        contacts = sortedContacts();
        adapter = new PickContactAdapter(this, contacts);
        listView.setAdapter(adapter);
        // Asks for fresh nicks at once, since the stored ones may be missing right after login.
        requestData();
    }

    /** The real contacts (no placeholder entries), by initial letter ("#" last), then by nick. */
    public static List<EaseUser> sortedContacts() {
        List<EaseUser> list = new ArrayList<>();
        for (EaseUser user : DemoHelper.getInstance().getContactList().values()) {
            String name = user.getUsername();
            // The four Constant names are dropped in case they appear in the map, so only real
            // users are listed.
            if (!name.equals(Constant.NEW_FRIENDS_USERNAME) && !name.equals(Constant.GROUP_USERNAME)
                    && !name.equals(Constant.CHAT_ROOM) && !name.equals(Constant.CHAT_ROBOT)) {
                list.add(user);
            }
        }
        Collections.sort(list, new Comparator<EaseUser>() {
            @Override
            public int compare(EaseUser lhs, EaseUser rhs) {
                // Same initial sorts by nick; "#" sorts after every letter; other initials sort
                // alphabetically. For initials B, #, A the order is A, B, #.
                if (lhs.getInitialLetter().equals(rhs.getInitialLetter())) {
                    return lhs.getNick().compareTo(rhs.getNick());
                }
                if ("#".equals(lhs.getInitialLetter())) {
                    return 1;
                } else if ("#".equals(rhs.getInitialLetter())) {
                    return -1;
                }
                return lhs.getInitialLetter().compareTo(rhs.getInitialLetter());
            }
        });
        return list;
    }

    @Override
    public void requestData() {
        // Asks for every listed contact, not only those never fetched, unlike
        // DemoHelper.getContactList.
        List<String> names = new ArrayList<>();
        for (EaseUser user : contacts) {
            names.add(user.getUsername());
        }
        DemoHelper.getInstance().getUserProfileManager().asyncFetchContactsInfo(names, new EMValueCallBack<List<EaseUser>>() {
            @Override
            public void onSuccess(List<EaseUser> users) {
                for (EaseUser user : users) {
                    // Saving first matters: updateUI re-reads the nicks through
                    // DemoHelper.getContactList, which comes from the same store.
                    DemoHelper.getInstance().saveContact(user);
                }
                // An error leaves the list as first shown, with stored nicks or usernames.
                updateUI();
            }

            @Override
            public void onError(int error, String errorMsg) {
            }
        });
    }

    @Override
    public void updateUI() {
        // Clearing and refilling keeps the adapter's reference to the same list object.
        contacts.clear();
        contacts.addAll(sortedContacts());
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onViewClick(View v) {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String username = contacts.get(position).getUsername();
        // remove returns false when the name was not picked, so one tap toggles. Tapping A, B,
        // then A leaves [B].
        if (!picked.remove(username)) {
            picked.add(username);
        }
        // Redraws the rows so getView re-reads each check from picked.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onRightClick() {
        super.onRightClick();
        Intent intent = new Intent();
        intent.putStringArrayListExtra("list", picked);
        // Uses result code 1 rather than RESULT_OK; the list may be empty when nothing was
        // checked.
        setResult(1, intent);
        finish();
    }

    private class PickContactAdapter extends EaseContactAdapter {

        PickContactAdapter(Context context, List<EaseUser> users) {
            // A row layout with a checkbox, filled by EaseContactAdapter with nick and avatar.
            super(context, R.layout.em_row_contact_with_checkbox, users);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = super.getView(position, convertView, parent);
            CheckBox checkBox = view.findViewById(R.id.checkbox);
            // Recycled rows keep an old check state, so it is set again on every bind from picked.
            checkBox.setChecked(picked.contains(getItem(position).getUsername()));
            return view;
        }
    }
}
