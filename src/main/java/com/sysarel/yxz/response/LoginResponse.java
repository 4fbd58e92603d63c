/*
 * Response whose data is a single UserBean.
 */
package com.sysarel.yxz.response;

import com.sysarel.yxz.bean.UserBean;

public class LoginResponse extends BaseResponse {
    public UserBean data;
}
