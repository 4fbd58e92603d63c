/*
 * Response whose data is a list of OrderBean items.
 */
package com.sysarel.yxz.response;

import com.sysarel.yxz.bean.OrderBean;

import java.util.List;

public class OrderListResponse extends BaseResponse {
    public List<OrderBean> data;
}
