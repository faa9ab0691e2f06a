/*
 * Builds the "me" tab. initView routes clicks on each menu row to onViewClick and keeps references
 * to the avatar, nickname and account views. onViewClick maps each clicked id to the screen it
 * opens. onStart fills the avatar, nickname and account from the ACache user cache each time the
 * fragment starts. All user data here comes from the cache keys user_heading, user_nickname and
 * user_name; the header refresh and the friends-circle intent both read them.
 */
package com.melmenia.weixun.ui.fragment;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.melmenia.aextreme.afinal.utils.ACache;
import com.melmenia.aextreme.afinal.utils.MyToast;
import com.melmenia.weixun.R;
import com.melmenia.weixun.common.BaseFragment;
import com.melmenia.weixun.common.ComantUtils;
import com.melmenia.weixun.ui.circleoffriends.CircleOfFriendsDetailsActivity;
import com.melmenia.weixun.ui.min.CashAPrizeActivity;
import com.melmenia.weixun.ui.min.ExtensionActivity;
import com.melmenia.weixun.ui.min.MyGoldActivity;
import com.melmenia.weixun.ui.min.OfflineActivity;
import com.melmenia.weixun.ui.min.PersonalInformationActivity;
import com.melmenia.weixun.ui.min.SettingActivity;
import com.melmenia.weixun.ui.min.ShareActivity;
import com.makeramen.roundedimageview.RoundedImageView;

public class MinFragment extends BaseFragment {
    //昵称
    private TextView nickName;
    //头像
    private RoundedImageView minHeader;
    private TextView account;
    @Override
    public int initLayoutId() {
        return R.layout.fgt_min;
    }

    @Override
    public void initView() {
        setTitleback(R.string.min_title);
        setOnClickListener(R.id.min_Gold);
        setOnClickListener(R.id.min_Red);
        setOnClickListener(R.id.min_cashAPrize);
        setOnClickListener(R.id.min_share);
        setOnClickListener(R.id.min_extension);
        setOnClickListener(R.id.min_offline);
        setOnClickListener(R.id.min_setting);
        setOnClickListener(R.id.min_Friend);
        // The avatar is the only clickable view kept in a field, because onStart loads the image
        // into it; the other rows only need their clicks routed to onViewClick.
        minHeader = getViewAndClick(R.id.min_header);
        setOnClickListener(R.id.min_headerliner);
        nickName = getView(R.id.min_nickName);
        account = getView(R.id.min_account);
        setOnClickListener(R.id.min_MyContext);

    }

    @Override
    public void initData() {

    }

    @Override
    public void requestData() {

    }

    @Override
    public void updateUI() {

    }

    @Override
    public void onViewClick(View view) {
        switch (view.getId()){
            // The content area, the header row and the avatar all fall through to the same
            // personal information screen, so a tap anywhere on the header opens it.
            case R.id.min_MyContext:
            case R.id.min_headerliner:
            case R.id.min_header:
                startAct(PersonalInformationActivity.class);
                break;
            case R.id.min_Gold:
                startAct(MyGoldActivity.class);
                break;
            case R.id.min_Red:
                // This row opens no screen; it only shows a not-yet-open notice.
                MyToast.show(context,"暂未开放！");
                break;
            case R.id.min_cashAPrize:
                startAct(CashAPrizeActivity.class);
                break;
            case R.id.min_share:
                startAct(ShareActivity.class);
                break;
            case R.id.min_extension:
                startAct(ExtensionActivity.class);
                break;
            case R.id.min_offline:
                startAct(OfflineActivity.class);
                break;
            case R.id.min_setting:
                startAct(SettingActivity.class);
                break;
            case R.id.min_Friend:
                //朋友圈
                ACache acache = ACache.get(getContext());
                Intent intent = new Intent();
                // The cached user_name value is passed under the extra key phone, while nickname
                // and avatar path go under nickName and user_heading, so the receiving screen must
                // read these exact keys.
                intent.putExtra("nickName",acache.getAsString("user_nickname"));
                intent.putExtra("phone",acache.getAsString("user_name"));
                intent.putExtra("user_heading",ACache.get(context).getAsString("user_heading"));
                startAct(intent, CircleOfFriendsDetailsActivity.class);
                break;
        }
    }

    @Override
    public void sendMsg(int what, Object msg) {

    }

    @Override
    public void onStart() {
        // Runs on every start, not just the first, so values written to the cache while another
        // screen was in front show up when the user comes back.
        super.onStart();

        if(ACache.get(context).getAsString("user_heading")!=null) {
            // The cache holds only the image path, which is appended to ComantUtils.apiImageUrl;
            // for example, a stored path a.png becomes apiImageUrl followed by a.png. dontAnimate
            // turns off Glide's transition, and the placeholder shows until the image arrives.
            String imgUrl = ComantUtils.apiImageUrl + ACache.get(context).getAsString("user_heading");
            Glide.with(this).load(imgUrl).dontAnimate().placeholder(R.drawable.em_empty_photo).into(minHeader);
        }

        // With no cached nickname, the TextView keeps whatever text it already had.
        if(ACache.get(context).getAsString("user_nickname")!=null) {
            String nickNameText = ACache.get(context).getAsString("user_nickname");
            nickName.setText(nickNameText);
        }
        // TextUtils.isEmpty treats null and empty alike, so the label is shown on its own rather
        // than followed by the word null.
        if (TextUtils.isEmpty(ACache.get(context).getAsString("user_name"))){
            account.setText("账号：");
        }else {
            account.setText("账号：" +ACache.get(context).getAsString("user_name"));
        }
    }
}
