/*
 * Asks the user to pick male or female from a radio group and returns the choice as the string "男"
 * or "女" through SetBackSex. The choice is reported as soon as the checked button changes, with no
 * confirm step, so onViewClick has nothing to handle.
 */
package com.melmenia.weixun.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.RadioGroup;

import com.melmenia.aextreme.afinal.common.BaseDialog;
import com.melmenia.aextreme.afinal.utils.Debug;
import com.melmenia.weixun.R;

public class MinSexDialog extends BaseDialog {

    RadioGroup myRadiogroup;

    private SetBackSex sexback;

    public MinSexDialog(Context context, SetBackSex sexback) {
        super(context);
        this.sexback = sexback;
    }

    @Override
    protected int initLayoutId() {
        return R.layout.dialog_minsex;
    }

    @Override
    protected void initWindow() {
        windowDeploy(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER);
    }

    @Override
    protected void initView() {
        myRadiogroup = (RadioGroup) getView(R.id.minsex_sex);
        myRadiogroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The listener fires only on a change, so tapping the button that is already
                // checked reports nothing.
                switch (checkedId) {
                    case R.id.minsex_male:
                        Debug.e("男");
                        // dismiss is called before the callback, for both choices.
                        dismiss();
                        sexback.sexback("男");
                        break;
                    case R.id.minsex_woman:
                        Debug.e("女");
                        dismiss();
                        sexback.sexback("女");
                        break;
                }
            }
        });

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onViewClick(View v) {

    }

    public interface SetBackSex {
        public void sexback(String sex);
    }

}
