/*
 * Response whose data is a single AccountBean.
 */
package com.sysarel.yxz.response;

import com.sysarel.yxz.bean.AccountBean;

public class SelectAccountResponse extends BaseResponse {
    public AccountBean data;
}
