/*
 * Lists the bet entries of one record. The starting Intent supplies them under the extra key
 * datas, and initData hands them to a RecordDetailsAdpater bound to the ListView found in
 * initView. The header text and the colours are fixed to the pc28 resources.
 */
package com.melmenia.weixun.ui.game;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.melmenia.weixun.R;
import com.melmenia.weixun.common.BaseActivity;
import com.melmenia.weixun.ui.adapter.RecordDetailsAdpater;
import com.melmenia.weixun.ui.bean.Pc28RecordBean;

import java.util.List;

public class Pc28RecordDetailsActivity extends BaseActivity {
    private ListView  listView;
    private String title;
    private LinearLayout linearLayout;
    @Override
    public int initLayoutId() {
        return R.layout.act_pc28recorddetails;
    }

    @Override
    public void initView() {
        // The title extra is kept in a field; the header itself always shows the pc28 title
        // resource.
        title = getIntent().getStringExtra("title");
        initHeaderBack(R.string.pc28_title,0);
        setTitleBackground(R.color.singapore28_back1);
        linearLayout = getView(R.id.recordDetails_Linear);
        linearLayout.setBackgroundColor(getResources().getColor(R.color.singapore28_back2));
        listView = getView(R.id.recordDetails_ListView);

    }

    @Override
    public void initData() {
        // Unchecked cast: whoever starts this screen must put a serializable List of BetinfoBean
        // under the key datas.
        List<Pc28RecordBean.ReturnDataBean.PeriodsBean.BetinfoBean> datasDetails = (List<Pc28RecordBean.ReturnDataBean.PeriodsBean.BetinfoBean>) getIntent().getSerializableExtra("datas");
        listView.setAdapter(new RecordDetailsAdpater(this,datasDetails));
    }

    @Override
    public void requestData() {

    }

    @Override
    public void updateUI() {

    }

    @Override
    public void onViewClick(View view) {

    }
}
