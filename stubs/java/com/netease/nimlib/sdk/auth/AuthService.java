// Stand-in for the NetEase NIM SDK (com.netease.nimlib.sdk), which no registry serves.
// The IM sign-in server is not rebuilt: any non-empty account and token sign in.
package com.netease.nimlib.sdk.auth;

import android.text.TextUtils;

import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.ResultFuture;

public class AuthService {
    /** 账号或 token 错误 */
    private static final int CODE_WRONG_ACCOUNT_OR_TOKEN = 302;

    /**
     * 登录；结果在主线程回调
     */
    public AbortableFuture<LoginInfo> login(LoginInfo info) {
        if (info == null || TextUtils.isEmpty(info.getAccount()) || TextUtils.isEmpty(info.getToken())) {
            return ResultFuture.failure(CODE_WRONG_ACCOUNT_OR_TOKEN);
        }
        return ResultFuture.success(info);
    }
}
