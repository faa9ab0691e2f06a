/*
 * Asks the server to redeem the amount passed in the "money" extra for the cached user. It then
 * shows the returned code text and the server message. The request runs once from initData behind
 * a loading view, and both callbacks dismiss that view.
 */
package com.melmenia.weixun.ui.min;

import android.view.View;
import android.widget.TextView;

import com.melmenia.aextreme.afinal.utils.ACache;
import com.melmenia.aextreme.afinal.utils.MyToast;
import com.melmenia.weixun.R;
import com.melmenia.weixun.common.BaseActivity;
import com.melmenia.weixun.httprequst.ApiCallback;
import com.melmenia.weixun.httprequst.ApiHttp;

import org.json.JSONException;
import org.json.JSONObject;

//兑换成功的界面
public class CashAPrizeChildActivity extends BaseActivity {
    TextView tv;
    String mesage, returnData;

    @Override
    public int initLayoutId() {
        return R.layout.act_cashaprizechild;
    }

    @Override
    public void initView() {
        initHeaderBack(R.string.cashaprize_title, 0);
        tv = getView(R.id.tv_cashprize_ma);
    }

    @Override
    public void initData() {
        showLoading();
        ApiHttp apiHttp = new ApiHttp(this);
        apiHttp.putParameters("user_id", ACache.get(context).getAsString("user_id"));
        // A missing extra sends "0".
        apiHttp.putParameters("money", String.valueOf(getIntent().getIntExtra("money", 0)));
        apiHttp.postByData("user/redeemcode", new ApiCallback() {
            @Override
            public void onApiSuccess(Object resultData) {
                showCView();
                try {
                    JSONObject jsonObject = new JSONObject(resultData.toString());
                    // If parsing fails partway, the fields keep their earlier values, which are
                    // null on the first load.
                    mesage = jsonObject.getString("message");
                    returnData = jsonObject.getString("returnData");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // returnData is read as a string and shown in the text view as it is.
                tv.setText(returnData);
                MyToast.show(context, mesage);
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

    }

    @Override
    public void updateUI() {

    }

    @Override
    public void onViewClick(View v) {

    }
}
