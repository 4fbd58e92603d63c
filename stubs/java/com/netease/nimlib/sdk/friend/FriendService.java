// Stand-in for the NetEase NIM SDK (com.netease.nimlib.sdk), which no registry serves.
// The IM friend server is not rebuilt: a request to any account is accepted.
package com.netease.nimlib.sdk.friend;

import android.text.TextUtils;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.ResultFuture;
import com.netease.nimlib.sdk.friend.model.AddFriendData;

public class FriendService {
    /** 参数错误 */
    private static final int CODE_PARAMETER_ERROR = 414;

    /**
     * 添加好友或发送好友请求；结果在主线程回调
     */
    public InvocationFuture<Void> addFriend(AddFriendData data) {
        if (data == null || TextUtils.isEmpty(data.getAccount()) || data.getVerifyType() == null) {
            return ResultFuture.failure(CODE_PARAMETER_ERROR);
        }
        return ResultFuture.success(null);
    }
}
