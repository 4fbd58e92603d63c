/*
 * Response whose data is a single GetInfoByNumberBean.
 */
package com.sysarel.yxz.response;

import com.sysarel.yxz.bean.GetInfoByNumberBean;

public class GetInfoByNumberResponse extends BaseResponse {
    public GetInfoByNumberBean data;
}
