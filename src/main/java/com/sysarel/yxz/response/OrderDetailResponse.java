/*
 * Response whose data is a single OrderBean.
 */
package com.sysarel.yxz.response;

import com.sysarel.yxz.bean.OrderBean;

public class OrderDetailResponse extends BaseResponse {
    public OrderBean data;
}
