/*
 * Takes a recharge amount typed as digits and turns it into a signed payment request for the
 * APPayAssistEx SDK. A TextWatcher keeps the field in fixed two-decimal form. payment converts
 * that text to an integer amount in cents, builds an order number from the current time, and signs
 * a query string of the order fields with MD5. It then packs the same fields plus the signature
 * into JSON for the SDK. The SDK reports back through onActivityResult, where the result JSON
 * decides which toast appears. The payer id used in ext1 is copied from ACache into shared
 * preferences in initData and read back by both packers.
 */
package com.melmenia.weixun.ui.min;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.evvinia.appayassistex.APPayAssistEx;
import com.melmenia.aextreme.afinal.utils.ACache;
import com.melmenia.aextreme.afinal.utils.Debug;
import com.melmenia.aextreme.afinal.utils.MyToast;
import com.melmenia.weixun.R;
import com.melmenia.weixun.common.BaseActivity;
import com.melmenia.weixun.ui.min.pay.encrypt.groups.Md5Encrypt;
import com.melmenia.weixun.ui.min.pay.utils.ByteUtil;
import com.melmenia.weixun.ui.min.pay.utils.SharedPreferencesUtil;
import com.melmenia.weixun.ui.min.pay.utils.TimeUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class WalletRechargeActivity extends BaseActivity {


    /**
     * Filled with "00" by payment just before it is passed to startPay.
     */
    private String mode = "";

    private String inputCharset = "1";
    private String url = "http://pay.example/index.php/api/Pay/payResult";
    private String registerUrl = "";
    private String version = "v1.0";
            private String language = "1";
            private String signType = "1";
            private String mch = "YOUR_MERCHANT_ID";
    private String orderNo = "";
    /**
     * Order amount in cents as a decimal string, e.g. "12.34" becomes "1234".
     */
    private String amount = "";
    private String orderCurrency = "0";
    private String orderDatetime = "";
    private String productName = "";
    private String ext1 = "";
    private String paytype = "33";
    private String signMsg = "";
    private String cardNo = "";

    private String key = "YOUR_API_KEY";// 通联的接口密钥

    private EditText amount_tv;

    private Context context;
    @Override
    public int initLayoutId() {
        return R.layout.act_walletrecharge;
    }

    @Override
    public void initView() {
        initHeaderBack(R.string.walletrecharge_title,0);
        setOnClickListener(R.id.pay);

        amount_tv=(EditText)getView(R.id.money);
        // Works like a cash register: digits shift in from the right with two fixed decimals.
        // Typing 1 then 2 shows 0.01 then 0.12, and clearing the field leaves 0.00.
        amount_tv.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                int index;
                if (!isChanged) {
                    String str = s.toString();
                    // 置为true，避免下面的setText再次触发本方法
                    isChanged = true;
                    String cuttedStr = str;
                    // 去掉最后一个小数点
                    for (index = str.length() - 1; index >= 0; index--) {
                        char c = str.charAt(index);
                        if ('.' == c) {
                            cuttedStr = str.substring(0, index)
                                    + str.substring(index + 1);
                            break;
                        }
                    }
                    final int NUM = cuttedStr.length();
                    // 从前找到第一个不是0的数 如：000103
                    int zeroIndex = -1;
                    // Scans at most NUM-2 leading characters so at least three digits survive. For
                    // "0012" (NUM 4) the scan reaches index 1, the last allowed slot, which gives
                    // "012".
                    for (index = 0; index < NUM - 2; index++) {
                        if ('0' != cuttedStr.charAt(index)) {
                            zeroIndex = index;
                            break;
                        } else {
                            if (index == NUM - 3) {
                                zeroIndex = index;
                            }
                        }
                    }
                    if (zeroIndex != -1) {
                        cuttedStr = cuttedStr.substring(zeroIndex);
                    }
                    // 不足三位时在前面补零
                    while (cuttedStr.length() < 3) {
                        cuttedStr = "0" + cuttedStr;
                    }
                    // Puts the point before the last two digits, so "012" becomes "0.12" and
                    // "1234" becomes "12.34".
                    cuttedStr = cuttedStr.substring(0, cuttedStr.length() - 2)
                            + "." + cuttedStr.substring(cuttedStr.length() - 2);
                    // setText triggers this watcher again, but isChanged is still true then, so
                    // the nested call changes nothing.
                    amount_tv.setText(cuttedStr);
                    // Moves the cursor to the end so the next digit is appended on the right.
                    amount_tv.setSelection(amount_tv.getText().toString()
                            .length());
                    isChanged = false;
                }
            }
        });
    }

    @Override
    public void initData() {
        // Copies the cached user_tluserid into shared preferences under userId, where packageMsg
        // and packageSrc read it for ext1.
        SharedPreferencesUtil.setStringParam(WalletRechargeActivity.this, "userId", ACache.get(this).getAsString("user_tluserid"));
    }

    @Override
    public void requestData() {

    }

    @Override
    public void updateUI() {

    }

    @Override
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.pay:
                payment();
                break;
        }

    }

    private boolean isChanged = false;// 控制afterTextChanged方法中的产生死循环

    public void payment() {
        String num = amount_tv.getText().toString();
        // The watcher keeps the text in 0.00 form, so a cleared or all-zero field reads exactly
        // "0.00" and is rejected here.
        if ((num).equals("0.00")) {
            MyToast.show(WalletRechargeActivity.this,"输入金额不能等于零！");
        } else {
            mode = "00";
            registerUrl = "https://cashier.evvinia.com/usercenter/merchant/UserInfo/reg.do";
            orderDatetime = TimeUtil.NowFormat("yyyyMMddHHmmss");
            // The order number is the 14-digit timestamp followed by a random value from 0 to 9998
            // with no zero padding, so its length varies.
            orderNo = orderDatetime + String.valueOf((int) (Math.random() * 9999));
            // Math.round absorbs floating-point error: 0.29 * 100 is 28.999999999999996 as a
            // double, and rounding restores 29.
            amount = Math.round(Double.valueOf(num) * 100) +"";// 获取页面返回的金额,分为单位
            productName = "语讯充值";
            // packageMsg must run before packageSrc because the JSON carries signMsg. The
            // signature is the uppercase hex MD5 of the query string with "&key=" and the key
            // appended.
            signMsg = packageMsg();
            signMsg = ByteUtil.bytes2hex(new Md5Encrypt().encrypt(
                    (signMsg + "&key=" + key).getBytes())).toUpperCase();

            final String payData = packageSrc();
            APPayAssistEx.startPay(WalletRechargeActivity.this, payData,  mode);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        // Only results with request code 1356 are handled here; every result still reaches the
        // superclass afterwards.
        if (1356 == requestCode) {

            if (data != null) {
                String payRes = null;
                JSONObject resultJson;

                try {

                    // The SDK returns a JSON string in the "result" extra, and success means its
                    // evvinia_auth_res field equals "1".
                    resultJson = new JSONObject(data.getExtras().getString(
                            "result"));

                    Log.e("aa", "resultJson----" + data.getExtras().getString("result"));

                    payRes = resultJson.getString("evvinia_auth_res");
                } catch (JSONException e) {
                    // A parse failure leaves payRes null, which leads to the failure toast below.
                    e.printStackTrace();
                }
                if ((payRes != null) && payRes.equals("1")) {
                    Log.e("aa", "支付成功！");
                    Toast.makeText(WalletRechargeActivity.this, "支付成功", Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(WalletRechargeActivity.this, "支付失败", Toast.LENGTH_LONG).show();
                }
            } else {
                Log.e("aa", "支付失败！");
                Toast.makeText(WalletRechargeActivity.this, "支付失败", Toast.LENGTH_LONG).show();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    // 主动签名字段

    private String packageMsg() {

        // The signature covers this exact string, so its field order and values define what
        // signMsg attests; packageSrc sends the same values.
        StringBuilder sb = new StringBuilder();
        sb.append("inputCharset=" + inputCharset);
        sb.append("&receiveUrl=" + url);
        sb.append("&version=" + version);
        sb.append("&signType=" + signType);
        sb.append("&merchantId=" + mch);
        sb.append("&orderNo=" + orderNo);
        sb.append("&orderAmount=" + amount);
        sb.append("&orderCurrency=" + orderCurrency);
        sb.append("&orderDatetime=" + orderDatetime);
        sb.append("&productName=" + productName);
        // ext1 wraps the payer id in USER tags, and packageSrc builds identical text from the same
        // shared-preferences value.
        sb.append("&ext1=<USER>" + SharedPreferencesUtil.getStringParam(WalletRechargeActivity.this, "userId") + "</USER>");
        sb.append("&payType=" + paytype);
        Debug.e("packageMsg----" + sb.toString());
        return sb.toString();
    }

    private String packageSrc() {
        // Carries the same twelve fields as packageMsg in the same order, with signMsg added last;
        // this string is what startPay receives.
        StringBuilder sb = new StringBuilder();
        sb.append("{\"inputCharset\":" + "\"" + inputCharset + "\",");
        sb.append("\"receiveUrl\":" + "\"" + url + "\",");
        sb.append("\"version\":" + "\"" + version + "\",");
        sb.append("\"signType\":" + "\"" + signType + "\",");
        sb.append("\"merchantId\":" + "\"" + mch + "\",");
        sb.append("\"orderNo\":" + "\"" + orderNo + "\",");
        sb.append("\"orderAmount\":" + "\"" + amount + "\",");
        sb.append("\"orderCurrency\":" + "\"" + orderCurrency + "\",");
        sb.append("\"orderDatetime\":" + "\"" + orderDatetime + "\",");
        sb.append("\"productName\":" + "\"" + productName + "\",");
        sb.append("\"ext1\":" + "\"<USER>" + SharedPreferencesUtil.getStringParam(WalletRechargeActivity.this, "userId") + "</USER>\",");
        sb.append("\"payType\":" + "\"" + paytype + "\",");
        sb.append("\"signMsg\":" + "\"" + signMsg + "\"}");
        Debug.e("packageSrc----" + sb.toString());
        return sb.toString();
    }

}
