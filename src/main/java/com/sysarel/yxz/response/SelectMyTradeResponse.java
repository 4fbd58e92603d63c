/*
 * Response whose data is a list of MyTradBean items.
 */
package com.sysarel.yxz.response;

import com.sysarel.yxz.bean.MyTradBean;

import java.util.List;

public class SelectMyTradeResponse extends BaseResponse {
    public List<MyTradBean> data;
}
