package com.sysarel.yxz.response;

import com.netease.nim.uikit.common.manager.CustomerUserBean;

/**
 * Payload is the CustomerUserBean that requestUserInfo saves to preferences.
 */
public class UserResponse extends BaseResponse {
    public CustomerUserBean data;
}
