/*
 * Response whose data is a single SignRecordDataBean.
 */
package com.sysarel.yxz.response;

import com.sysarel.yxz.bean.SignRecordDataBean;

public class SignRecordDataResponse extends BaseResponse {
    public SignRecordDataBean data;
}
