// Stand-in for the NetEase NIM SDK (com.netease.nimlib.sdk), which no registry serves.
// The IM user-info server is not rebuilt. It knows the profile that the app's own server gave the
// signed-in user: the app saves it as Gson JSON under "sp_userinfo" in the default SPUtils store,
// and its customerNumber (in any case) is the IM account.
package com.netease.nimlib.sdk.uinfo;

import android.text.TextUtils;

import com.blankj.utilcode.util.SPUtils;
import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.ResultFuture;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class UserService {
    private static final String SAVED_PROFILE_KEY = "sp_userinfo";

    /**
     * 本地的用户资料；不认识的账号返回 null
     */
    public NimUserInfo getUserInfo(String account) {
        if (TextUtils.isEmpty(account)) {
            return null;
        }
        try {
            JSONObject profile = new JSONObject(SPUtils.getInstance().getString(SAVED_PROFILE_KEY, ""));
            if (account.equalsIgnoreCase(profile.optString("customerNumber"))) {
                return new NimUserInfo(account, profile.optString("nickName"), profile.optString("customerHead"));
            }
        } catch (JSONException e) {
            // nothing saved yet
        }
        return null;
    }

    /**
     * 从服务器获取用户资料；结果只含认识的账号，在主线程回调
     */
    public InvocationFuture<List<NimUserInfo>> fetchUserInfo(List<String> accounts) {
        List<NimUserInfo> found = new ArrayList<>();
        for (String account : accounts) {
            NimUserInfo info = getUserInfo(account);
            if (info != null) {
                found.add(info);
            }
        }
        return ResultFuture.success(found);
    }
}
