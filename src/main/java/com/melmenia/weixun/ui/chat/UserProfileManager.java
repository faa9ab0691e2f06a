/*
 * Fetches users' profiles from the backend's chat/getinfo (several phones in one request) and
 * turns each into an EaseUser: nick = the viewer's remark name, else the nickname; avatar = the
 * full URL of user_heading, or null when there is none.
 */
package com.melmenia.weixun.ui.chat;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.hyphenate.EMValueCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.easeui.domain.EaseUser;
import com.melmenia.weixun.common.ComantUtils;
import com.melmenia.weixun.httprequst.ApiCallback;
import com.melmenia.weixun.httprequst.ApiHttp;
import com.melmenia.weixun.ui.bean.UserDataBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Every profile request ends in asyncFetchContactsInfo; asyncGetUserInfo narrows it to one user
 * and asyncGetCurrentUserInfo to the signed-in user.
 */
public class UserProfileManager {

    private final Context context;

    /**
     * Package-private: DemoHelper.init builds the instance that the rest of the app reaches
     * through DemoHelper.getUserProfileManager().
     */
    UserProfileManager(Context context) {
        this.context = context;
    }

    /** Refreshes the signed-in user's own profile in the local store and the chat nick. */
    public void asyncGetCurrentUserInfo() {
        // The name comes from DemoHelper: the chat SDK's signed-in user, else the name set before
        // login, else "".
        asyncGetUserInfo(DemoHelper.getInstance().getCurrentUsernName(), new EMValueCallBack<EaseUser>() {
            @Override
            public void onSuccess(EaseUser user) {
                DemoHelper.getInstance().saveContact(user);
                // Besides the local store, the chat SDK gets the new nick, so its own copy matches
                // the profile.
                EMClient.getInstance().updateCurrentUserNick(user.getNick());
            }

            @Override
            public void onError(int error, String errorMsg) {
            }
        });
    }

    public void asyncGetUserInfo(final String username, final EMValueCallBack<EaseUser> callback) {
        // Sends a one-name request, so the phone parameter becomes "[name]".
        asyncFetchContactsInfo(Collections.singletonList(username), new EMValueCallBack<List<EaseUser>>() {
            @Override
            public void onSuccess(List<EaseUser> users) {
                for (EaseUser user : users) {
                    // Only the entry for the asked username counts; an empty answer, or one
                    // without that user, ends in onError(-1, ...).
                    if (user.getUsername().equals(username)) {
                        callback.onSuccess(user);
                        return;
                    }
                }
                callback.onError(-1, "用户不存在！");
            }

            @Override
            public void onError(int error, String errorMsg) {
                callback.onError(error, errorMsg);
            }
        });
    }

    /** The profiles of the users that exist, in one chat/getinfo request. */
    public void asyncFetchContactsInfo(List<String> usernames, final EMValueCallBack<List<EaseUser>> callback) {
        ApiHttp apiHttp = new ApiHttp(context);
        // The names are joined without quotes, e.g. ["138", "139"] becomes "[138,139]".
        apiHttp.putParameters("phone", "[" + TextUtils.join(",", usernames) + "]");
        // Sends the viewer's name along with the phones, next to the per-viewer remark_name that
        // toEaseUser prefers as nick.
        apiHttp.putParameters("user_phone", DemoHelper.getInstance().getCurrentUsernName());
        apiHttp.postByData("chat/getinfo", new ApiCallback() {
            @Override
            public void onApiSuccess(Object resultData) {
                UserDataBean bean = new Gson().fromJson(resultData.toString(), UserDataBean.class);
                List<EaseUser> users = new ArrayList<>();
                // A reply without returnData still reaches onSuccess, with an empty list rather
                // than an error.
                if (bean.getReturnData() != null) {
                    for (UserDataBean.ReturnDataBean item : bean.getReturnData()) {
                        users.add(toEaseUser(item));
                    }
                }
                callback.onSuccess(users);
            }

            @Override
            public void onApiError(String error) {
                // Every HTTP or API failure is reported with code -1 and the backend's text.
                callback.onError(-1, error);
            }
        });
    }

    private static EaseUser toEaseUser(UserDataBean.ReturnDataBean item) {
        EaseUser user = new EaseUser(item.getUser_name());
        // A non-empty remark name wins; otherwise the nickname is used, even if it is empty.
        user.setNick(!TextUtils.isEmpty(item.getRemark_name()) ? item.getRemark_name() : item.getUser_nickname());
        if (!TextUtils.isEmpty(item.getUser_heading())) {
            // user_heading is relative, so it gets the API image prefix. With no heading the
            // avatar stays unset.
            user.setAvatar(ComantUtils.apiImageUrl + item.getUser_heading());
        }
        return user;
    }
}
