/*
 * Response whose data is a CustomerUserBean; requestUserInfo stores it on success.
 */
package com.sysarel.yxz.response;

import com.sysarel.yxz.bean.CustomerUserBean;

public class UserResponse extends BaseResponse {
    public CustomerUserBean data;
}
