/*
 * Lets the user choose tags for one contact: the tags already attached arrive through the
 * launching intent, and the full tag list is fetched from the server. Both sets are drawn as
 * clickable chips in two flow layouts. The selected flag on each datasAll entry and the labelAdd
 * list are kept in step by label name, and every click rebuilds both layouts from those lists.
 * Saving from the header button first creates any typed new tag on the server. It then sends the
 * ids of all chosen tags with the contact's phone in one edit request and closes with result code
 * 1 on success.
 */
package com.melmenia.weixun.ui.directorie;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.melmenia.aextreme.afinal.utils.ACache;
import com.melmenia.aextreme.afinal.utils.Debug;
import com.melmenia.aextreme.afinal.utils.MyToast;
import com.melmenia.weixun.R;
import com.melmenia.weixun.common.BaseActivity;
import com.melmenia.weixun.dialog.LoadingDialog;
import com.melmenia.weixun.httprequst.ApiCallback;
import com.melmenia.weixun.httprequst.ApiHttp;
import com.melmenia.weixun.ui.bean.LableAddBean;
import com.melmenia.weixun.ui.bean.LableAddTableBean;
import com.melmenia.weixun.view.MyLinearLayout;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 标签添加界面
 */
public class LableAddTableActivity extends BaseActivity implements ApiCallback {

    MyLinearLayout linerAdd, linerAll;//已添加标签和全部标签的布局

    private LoadingDialog loading;
    private ApiHttp apiHttp;
    LableAddTableBean bean;
    /**
     * Starts as the caller's list; chips are removed from and appended to it as the user toggles
     * tags, and its label ids are what gets submitted.
     */
    private List<LableAddBean.ReturnDataBean.LabelBean> labelAdd;//添加过的标签
    List<LableAddTableBean.ReturnDataBean> datasAll;//全部标签
    private String phone;
    private String user_id;
    /**
     * Tags at launch; onRightClick compares them with labelAdd to decide whether the selection
     * changed.
     */
    private List<LableAddBean.ReturnDataBean.LabelBean> initLabels;
    private EditText edit;
    String labelStr;

    @Override
    public int initLayoutId() {
        return R.layout.act_lableaddtable;
    }

    @Override
    public void initView() {
        initHeaderBack(R.string.lableaddtable_title, R.mipmap.icon_preservation);
        linerAdd = getView(R.id.lableaddtabel_add);
        linerAll = getView(R.id.lableaddtabel_all);
    }

    @Override
    public void initData() {
        loading = new LoadingDialog(this);
        labelAdd = new ArrayList<>();
        datasAll = new ArrayList<>();
        // Replaces the empty list made above with the caller's list; the caller must pass addList,
        // because its size is read right after.
        labelAdd = (List<LableAddBean.ReturnDataBean.LabelBean>) getIntent().getSerializableExtra("addList");
        phone = getIntent().getStringExtra("phone");
        user_id = ACache.get(this).getAsString("user_id");
        initLabels = new ArrayList<>(labelAdd);
        // Draws the already-added chips at once, before the full list has loaded.
        setViewAdd();
        apiHttp = new ApiHttp(this);
        apiHttp.putParameters("user_id", user_id);
        // The reply comes back to this activity's own onApiSuccess, which fills datasAll.
        apiHttp.postByData("chat/tagByid", this);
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
    public void onApiSuccess(Object resultData) {
        // Marks each server tag whose name equals an already-added tag's name as selected. For
        // example, if labelAdd holds A and the server returns A and B, only A is drawn selected.
        Gson gson = new Gson();
        //全部标签集合
        bean = gson.fromJson(resultData.toString(), LableAddTableBean.class);
        //遍历所有的客户端标签
        for (int i = 0; i < bean.getReturnData().size(); i++) {
            //拿到所有的客户端标签
            LableAddTableBean.ReturnDataBean addbean = bean.getReturnData().get(i);
            //已添加过的标签标记为选中
            for (int j = 0; j < labelAdd.size(); j++) {
                if (labelAdd.get(j).getLabel_name().equals(addbean.getLabel_name())) {
                    addbean.setLabel_static(true);
                }
            }
            datasAll.add(addbean);
        }
        setViewAll();
    }

    @Override
    public void onApiError(String errors) {

    }

    //添加所有标签到界面
    public void setViewAll() {
        // Clears and re-inflates one chip per entry, so every toggle redraws the whole list; each
        // chip's tag holds its index into datasAll.
        linerAll.removeAllViews();
        for (int i = 0; i < datasAll.size(); i++) {
            View view = LayoutInflater.from(this).inflate(R.layout.view_lableall, null);
            TextView lable = getView(view, R.id.lable_all);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) lable.getLayoutParams();
            params.setMargins(10, 10, 10, 10);
            lable.setLayoutParams(params);
            if (datasAll.get(i).isLabel_static()) {
                lable.setSelected(true);
            } else {
                lable.setSelected(false);
            }
            lable.setText(datasAll.get(i).getLabel_name());
            lable.setTag(i);
            lable.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int indext = Integer.valueOf(String.valueOf(v.getTag()));
                    // A selected tag is deselected and entries with the same name are dropped from
                    // labelAdd. An unselected one is selected and copied into a new LabelBean
                    // appended to labelAdd, with an empty fourth field and its own flag false.
                    if (datasAll.get(indext).isLabel_static()) {
                        datasAll.get(indext).setLabel_static(false);
                        for (int i = labelAdd.size() - 1; i >= 0; i--) {
                            if (labelAdd.get(i).getLabel_name().equals(datasAll.get(indext).getLabel_name())) {
                                labelAdd.remove(i);
                            }
                        }
                    } else {
                        datasAll.get(indext).setLabel_static(true);
                        LableAddTableBean.ReturnDataBean beans = datasAll.get(indext);
                        LableAddBean.ReturnDataBean.LabelBean labelBean = new LableAddBean.ReturnDataBean.LabelBean(beans.getLabel_id(),
                                beans.getLabel_name(), beans.getLabel_user_id(), "", beans.getAddtime(), false);
                        labelAdd.add(labelBean);
                    }
                    // Both layouts are redrawn because a click changes both lists.
                    setViewAll();
                    setViewAdd();
                }
            });
            linerAll.addView(view);
        }
    }

    //添加已经添加的标签
    public void setViewAdd() {
        // Rebuilds the added-tag row; a fresh input for a new tag name is always appended last and
        // stored in edit, which onRightClick reads.
        linerAdd.removeAllViews();
        for (int i = 0; i < labelAdd.size(); i++) {
            View view = LayoutInflater.from(getApp()).inflate(R.layout.view_lableadd, null);
            TextView lable = getView(view, R.id.lable_add);
            if (labelAdd.get(i).isLable_static()) {
                lable.setSelected(true);
            } else {
                lable.setSelected(false);
            }
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) lable.getLayoutParams();
            params.setMargins(5, 5, 5, 5);
            lable.setLayoutParams(params);
            lable.setText(labelAdd.get(i).getLabel_name());
            lable.setTag(i);
            lable.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int indext = Integer.valueOf(String.valueOf(v.getTag()));
                    String Label_name = labelAdd.get(indext).getLabel_name();
                    // Removal takes two clicks: the first only marks the chip selected; a click on
                    // an already-selected chip deselects the same-named entry in datasAll and
                    // removes the chip from labelAdd.
                    if (labelAdd.get(indext).isLable_static()) {
                        for (int i = 0; i < datasAll.size(); i++) {
                            if (datasAll.get(i).getLabel_name().equals(Label_name)) {
                                datasAll.get(i).setLabel_static(false);
                            }
                        }
                        labelAdd.remove(labelAdd.get(indext));
                    } else {
                        labelAdd.get(indext).setLable_static(true);
                    }
                    setViewAdd();
                    setViewAll();
                }
            });
            linerAdd.addView(view);
        }
        View eidtext = LayoutInflater.from(getApp()).inflate(R.layout.view_lableaddeidtext, null);
        edit = getView(eidtext, R.id.lable_edit_add);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) edit.getLayoutParams();
        params.setMargins(5, 5, 5, 5);
        edit.setLayoutParams(params);
        linerAdd.addView(eidtext);
    }

    /*
    1.添加新的标签
    2.添加新的标签到用户界面
     */
    @Override
    public void onRightClick() {
        super.onRightClick();
        labelStr = edit.getText().toString();
        //判断用户有无新增加的标签的文本框内容 有的话进行新增标签
        if (initLabels.equals(labelAdd) && labelStr.length() == 0) {
            MyToast.show(this, "标签未做任务改变");
        } else if (labelStr.length() > 0) {
            loading.show("标签提交中...");
            // The new tag's content is the contact's phone wrapped in square brackets.
            apiHttp.putParameters("label_content", "[" + phone + "]");
            apiHttp.putParameters("label_name", labelStr);
            apiHttp.putParameters("user_id", user_id);
            apiHttp.postByData("chat/addTag", new ApiCallback() {
                @Override
                public void onApiSuccess(Object resultData) {
                    // The reply's returnData field is the new tag's id and is stored in the field
                    // id.
                    try {
                        JSONObject object = new JSONObject(resultData.toString());
                        id = object.getString("returnData");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    //判断新增标签服务器执行是否成功
                    if (!id.equals("")) {
                        int labelId = Integer.valueOf(id);
                        List<LableAddTableBean.ReturnDataBean.LabelContentBean> contben = new ArrayList<>();
                        // Adding the new tag to labelAdd puts its id into the list that
                        // submitLable sends.
                        labelAdd.add(new LableAddBean.ReturnDataBean.LabelBean(Integer.valueOf(id), labelStr, 0, "", 0, false));
                        datasAll.add(new LableAddTableBean.ReturnDataBean(labelId, labelStr, 0, true, 0, contben));
                        submitLable();
                    } else {
                        loading.dismiss();
                        MyToast.show(LableAddTableActivity.this.context, "添加新标签失败！");
                    }
                }

                @Override
                public void onApiError(String errors) {
                    MyToast.show(LableAddTableActivity.this.context, errors);
                    loading.dismiss();
                }
            });
        } else {
            loading.show("标签提交中...");
            submitLable();
        }
    }

    /**
     * 提交标签
     */
    public void submitLable() {
        // Turns the label ids into strings and serializes them with Gson, so ids 3 and 7 become
        // ["3","7"], sent as all_tag_id.
        List<String> allTList = new ArrayList<>();
        for (int i = 0; i < labelAdd.size(); i++) {
            allTList.add(String.valueOf(labelAdd.get(i).getLabel_id()));
        }
        Gson gson = new Gson();
        String all_tag_id = gson.toJson(allTList);
        Debug.e("all_tag_id----" + all_tag_id);
        apiHttp.putParameters("all_tag_id", all_tag_id);
        apiHttp.putParameters("user_id", user_id);
        apiHttp.putParameters("phone", phone);
        apiHttp.postByData("chat/editMember", new ApiCallback() {
            @Override
            public void onApiSuccess(Object resultData) {
                loading.dismiss();
                // Hands result code 1 to the launching activity before closing.
                setResult(1);
                finish();
            }

            @Override
            public void onApiError(String errors) {
                loading.dismiss();
                MyToast.show(LableAddTableActivity.this.context, errors);
            }
        });
    }

    /**
     * Id returned by chat/addTag; it starts empty so the success check can tell whether parsing
     * set it.
     */
    String id = "";
}
