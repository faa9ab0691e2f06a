/*
 * Lists the contacts from DemoHelper (sorted like the contact picker); tapping one closes the
 * screen. Nothing reads a result from it.
 */
package com.melmenia.weixun.ui.directorie;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.hyphenate.easeui.adapter.EaseContactAdapter;
import com.melmenia.weixun.R;
import com.melmenia.weixun.common.BaseActivity;
import com.melmenia.weixun.ui.chat.ui.GroupPickContactsActivity;

/**
 * Implements the row click listener itself, so initView can hand this activity to the list as its
 * listener.
 */
public class SelectContactsActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    private ListView listView;

    @Override
    public int initLayoutId() {
        return R.layout.act_selectcontacts;
    }

    @Override
    public void initView() {
        initHeaderBack(R.string.selectcontacts_title, 0);
        listView = getView(R.id.selectcontacts_list);
        // While the adapter holds no rows, the ListView shows the selectcontacts_empty view in
        // place of the list.
        listView.setEmptyView(getView(R.id.selectcontacts_empty));
        listView.setOnItemClickListener(this);
    }

    @Override
    public void initData() {
        // The adapter is set here, after initView has found the list, and rows keep the order
        // sortedContacts returns.
        listView.setAdapter(new EaseContactAdapter(this, R.layout.em_row_contact,
                GroupPickContactsActivity.sortedContacts()));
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
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Any row closes the screen; position and id are not read and no result is set.
        finish();
    }
}
