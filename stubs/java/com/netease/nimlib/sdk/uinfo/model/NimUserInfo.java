// Stand-in for the NetEase NIM SDK (com.netease.nimlib.sdk), which no registry serves.
package com.netease.nimlib.sdk.uinfo.model;

/**
 * 云信用户资料
 */
public class NimUserInfo {
    private final String account;
    private final String name;
    private final String avatar;

    public NimUserInfo(String account, String name, String avatar) {
        this.account = account;
        this.name = name;
        this.avatar = avatar;
    }

    public String getAccount() {
        return account;
    }

    public String getName() {
        return name;
    }

    public String getAvatar() {
        return avatar;
    }

    /**
     * The app's saved profile has no signature, so none is known.
     */
    public String getSignature() {
        return null;
    }
}
