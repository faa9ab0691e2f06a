/*
 * Lists the user's labels, loaded from "chat/tagByid" into datas with one empty ReturnDataBean
 * appended at the end. Row 0 opens LabelAddActivity in create mode. Row n maps to datas index n-1
 * and opens LabelAddActivity with that label's id, name and member user names. When
 * LabelAddActivity returns result code 1 the list is reloaded. onDelete removes a label through
 * "chat/delTag" and then drops it locally.
 */
package com.melmenia.weixun.ui.directorie;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.google.gson.Gson;
import com.melmenia.aextreme.afinal.utils.ACache;
import com.melmenia.aextreme.afinal.utils.MyToast;
import com.melmenia.weixun.R;
import com.melmenia.weixun.common.BaseActivity;
import com.melmenia.weixun.dialog.LoadingDialog;
import com.melmenia.weixun.httprequst.ApiCallback;
import com.melmenia.weixun.httprequst.ApiHttp;
import com.melmenia.weixun.ui.adapter.LabelAdapter;
import com.melmenia.weixun.ui.bean.LabelBean;
import com.melmenia.weixun.view.SwipeListView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 标签
 */

public class LabelActivity extends BaseActivity implements ApiCallback, AdapterView.OnItemClickListener, LabelAdapter.OnClickDelete {

    /**
     * Server labels followed by one trailing empty bean; list row positions are one higher than
     * their index here.
     */
    List<LabelBean.ReturnDataBean> datas;
    private SwipeListView myListView;
    private ApiHttp apiHttp;
    private String user_id;
    private LoadingDialog loadingDialog;
    /**
     * Reused buffer of member user names, rebuilt on each row click before it is passed to the
     * editor.
     */
    private List<String> list;

    @Override
    public int initLayoutId() {
        return R.layout.act_label;
    }

    @Override
    public void initView() {
        initHeaderBack(R.string.label_title, 0);
        myListView = getView(R.id.lable_MyListView);
        myListView.setOnItemClickListener(this);
        loadingDialog = new LoadingDialog(this);
    }

    @Override
    public void initData() {
        list = new ArrayList<>();
        datas = new ArrayList<LabelBean.ReturnDataBean>();
        user_id = ACache.get(this).getAsString("user_id");
        apiHttp = new ApiHttp(this);
        showLoading();
        requestData();

    }

    @Override
    public void requestData() {

        apiHttp.putParameters("user_id", user_id);
        apiHttp.postByData("chat/tagByid", this);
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
        startAct(SelectContactsActivity.class);
    }

    LabelAdapter adapter = null;

    @Override
    public void onApiSuccess(Object resultData) {
        showCView();
        loadingDialog.dismiss();
        Gson gson = new Gson();
        LabelBean bean = gson.fromJson(resultData.toString(), LabelBean.class);
        LabelBean.ReturnDataBean returnDataBean = new LabelBean.ReturnDataBean();

        // Cleared only once the new rows have arrived, so that a reload does not duplicate entries
        // and a failed one keeps the rows the adapter shows; the trailing empty bean is added again.
        datas.clear();
        for (int i = 0; i < bean.getReturnData().size(); i++) {
            datas.add(bean.getReturnData().get(i));
        }
        // For example, 3 labels from the server give a datas size of 4.
        datas.add(returnDataBean);
        // The adapter is built once, and later reloads pass the refilled list through refresh.
        if (adapter == null) {
            adapter = new LabelAdapter(this, datas, this);
            myListView.setAdapter(adapter);
        } else {
            adapter.refresh(datas);
        }
    }

    @Override
    public void onApiError(String errors) {
        showCView();
        loadingDialog.dismiss();
        // Only a failed first load builds the adapter, holding just the empty bean so the list can
        // still show; later failures keep the existing rows.
        if (adapter == null) {
            LabelBean.ReturnDataBean dataBean = new LabelBean.ReturnDataBean();
            datas.add(dataBean);
            adapter = new LabelAdapter(this, datas, this);
            myListView.setAdapter(adapter);

        }
    }

    int positionIndext;

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        positionIndext = position;
        Intent intent = new Intent();
        // Position 2, for example, reads datas.get(1).
        switch (position) {
            case 0:
                intent.setClass(this, LabelAddActivity.class);
                startActivityForResult(intent, 1);
                break;
            default:
                list.clear();
                for (int i = 0; i < datas.get(position - 1).getLabel_content().size(); i++) {
                    list.add(datas.get(position - 1).getLabel_content().get(i).getUser_name());
                }
                intent.putExtra("tag_id", String.valueOf(datas.get(position - 1).getLabel_id()));
                intent.putExtra("label_name", datas.get(position - 1).getLabel_name());
                // Its presence in the intent is what puts LabelAddActivity into edit mode; that
                // activity reads it back with getStringArrayListExtra.
                intent.putExtra("list", (Serializable) list);
                intent.setClass(this, LabelAddActivity.class);
                startActivityForResult(intent, 1);
                break;


        }


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 1 is what LabelAddActivity sets after a successful add or edit.
        if (requestCode == 1 && resultCode == 1) {
            loadingDialog.show("数据刷新中...");
            requestData();
        }
    }

    @Override
    public void onDelete(final int indext) {
        loadingDialog.show("删除中...");
        // indext is a row position, so one is subtracted. The local entry is removed only after
        // the server confirms.
        apiHttp.putParameters("tag_id", String.valueOf(datas.get(indext - 1).getLabel_id()));
        apiHttp.postByData("chat/delTag", new ApiCallback() {
            @Override
            public void onApiSuccess(Object resultData) {
                loadingDialog.dismiss();
                datas.remove(indext - 1);
                adapter.refresh(datas);

            }

            @Override
            public void onApiError(String errors) {
                loadingDialog.dismiss();
                MyToast.show(LabelActivity.this, "删除失败！");
            }
        });
    }
}
