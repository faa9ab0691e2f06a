/*
 * Shows a fixed grid of eleven coupon images and, on a tap, opens CashAPrizeDialog with the amount
 * for that cell. initData fills the grid locally from the image array without any request. A
 * switch in onItemClick turns the tapped position into an amount, following the same order as the
 * images.
 */
package com.melmenia.weixun.ui.min;

import android.view.View;
import android.widget.AdapterView;

import com.melmenia.aextreme.afinal.pulltorefresh.PullToRefreshBase;
import com.melmenia.aextreme.afinal.pulltorefresh.PullToRefreshGridView;
import com.melmenia.weixun.R;
import com.melmenia.weixun.common.BaseActivity;
import com.melmenia.weixun.dialog.CashAPrizeDialog;
import com.melmenia.weixun.ui.adapter.CashAPrizeAdapter;
import com.melmenia.weixun.ui.bean.CashAPrizeBean;

import java.util.ArrayList;
import java.util.List;

//充值与兑换
public class CashAPrizeActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    PullToRefreshGridView gridView;
    /**
     * Order matters: index i here must match case i in onItemClick, so adding or reordering an
     * image needs the same change there.
     */
    private int iamge[] = {
            R.mipmap.icon_coupon100,
            R.mipmap.icon_coupon200,
            R.mipmap.icon_coupon300,
            R.mipmap.icon_coupon500,
            R.mipmap.icon_coupon1000,
            R.mipmap.icon_coupon2000,
            R.mipmap.icon_coupon3000,
            R.mipmap.icon_coupon5000,
            R.mipmap.icon_coupon10000,
            R.mipmap.icon_coupon30000,
            R.mipmap.icon_coupon50000,
    };
    CashAPrizeDialog dialog;

    @Override
    public int initLayoutId() {
        return R.layout.act_cashaprize;
    }

    @Override
    public void initView() {
        initHeaderBack(R.string.cashaprize_title, 0);
        gridView = getView(R.id.cashaprize_pullGridview);
        // Pull-to-refresh is turned off because the grid content is fixed.
        gridView.setMode(PullToRefreshBase.Mode.DISABLED);
        gridView.setOnItemClickListener(this);

    }

    @Override
    public void initData() {
        List<CashAPrizeBean> datas = new ArrayList<>();

        for (int i = 0; i < iamge.length; i++) {
            // Each bean gets its image and an empty text.
            CashAPrizeBean bean = new CashAPrizeBean(iamge[i], "");
            datas.add(bean);
        }
        CashAPrizeAdapter aPrizeAdapter = new CashAPrizeAdapter(this, datas);
        gridView.setAdapter(aPrizeAdapter);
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
        int money = 0;
        // Position 3 is the fourth image and gives 500; a position outside 0 to 10 leaves money at
        // 0.
        switch (position) {
            case 0:
                money = 100;
                break;
            case 1:
                money = 200;
                break;
            case 2:
                money = 300;
                break;
            case 3:
                money = 500;
                break;
            case 4:
                money = 1000;
                break;
            case 5:
                money = 2000;
                break;
            case 6:
                money = 3000;
                break;
            case 7:
                money = 5000;
                break;
            case 8:
                money = 10000;
                break;
            case 9:
                money = 30000;
                break;
            case 10:
                money = 50000;
                break;
        }
        // A new dialog is made on every tap, and the field keeps only the latest one.
        dialog = new CashAPrizeDialog(CashAPrizeActivity.this, money);
        dialog.show();
    }

}
