// Stand-in for the NetEase NIM SDK (com.netease.nimlib.sdk), which no registry serves.
package com.netease.nimlib.sdk.friend.model;

import com.netease.nimlib.sdk.friend.constant.VerifyType;

/**
 * 添加好友的请求：对方账号、添加方式和附言
 */
public class AddFriendData {
    private final String account;
    private final VerifyType verifyType;
    /**
     * The message is stored, but this stub offers no getter for it, unlike the NIM SDK's getMsg.
     */
    private final String msg;

    public AddFriendData(String account, VerifyType verifyType, String msg) {
        this.account = account;
        this.verifyType = verifyType;
        this.msg = msg;
    }

    public String getAccount() {
        return account;
    }

    public VerifyType getVerifyType() {
        return verifyType;
    }
}
