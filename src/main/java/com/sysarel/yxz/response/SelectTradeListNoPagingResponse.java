/*
 * Response whose data is the whole TradBean list in one go, without paging.
 */
package com.sysarel.yxz.response;

import com.sysarel.yxz.bean.TradBean;

import java.util.List;

public class SelectTradeListNoPagingResponse extends BaseResponse {
    public List<TradBean> data;
}
