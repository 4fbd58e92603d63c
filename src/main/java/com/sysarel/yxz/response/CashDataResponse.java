/*
 * Response whose data is a single CashDataBean.
 */
package com.sysarel.yxz.response;

import com.sysarel.yxz.bean.CashDataBean;

public class CashDataResponse extends BaseResponse {
    public CashDataBean data;
}
