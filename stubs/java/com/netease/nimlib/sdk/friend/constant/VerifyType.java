// Stand-in for the NetEase NIM SDK (com.netease.nimlib.sdk), which no registry serves.
package com.netease.nimlib.sdk.friend.constant;

/**
 * 添加好友的方式：直接添加，或发送好友请求等对方验证
 */
public enum VerifyType {
    DIRECT_ADD,
    VERIFY_REQUEST
}
