// Stand-in for the NetEase NIM SDK (com.netease.nimlib.sdk), which no registry serves.
package com.netease.nimlib.sdk.auth;

/**
 * 云信登录的账号和 token
 */
public class LoginInfo {
    private final String account;
    private final String token;

    public LoginInfo(String account, String token) {
        this.account = account;
        this.token = token;
    }

    public String getAccount() {
        return account;
    }

    public String getToken() {
        return token;
    }
}
