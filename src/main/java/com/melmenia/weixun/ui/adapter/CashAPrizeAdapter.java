/*
 * Shows a list of CashAPrizeBean coupons with one image per row, reusing rows through a ViewHodler
 * kept in the view's tag.
 */
package com.melmenia.weixun.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.melmenia.aextreme.afinal.adapter.MyBaseAdapter;
import com.melmenia.weixun.R;
import com.melmenia.weixun.ui.bean.CashAPrizeBean;

import java.util.List;

public class CashAPrizeAdapter extends MyBaseAdapter<CashAPrizeBean> {
    public CashAPrizeAdapter(Context context, List<CashAPrizeBean> datas) {
        super(context, datas);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHodler hodler = null;
        if (convertView == null) {
            convertView = inflate(R.layout.item_cashaprize);
            hodler = new ViewHodler(convertView);
        } else {
            hodler = (ViewHodler) convertView.getTag();
        }
        CashAPrizeBean item = getItem(position);
        // getCouponStatic is passed as a drawable resource id, so the bean must hold an R.drawable
        // value.
        hodler.Coupon.setImageResource(item.getCouponStatic());
        return convertView;
    }

    class ViewHodler {
        ImageView Coupon;//图片显示
        TextView money;

        public ViewHodler(View view) {
            Coupon = getView(view, R.id.cashaprize_Coupon);
            view.setTag(this);
        }
    }
}
