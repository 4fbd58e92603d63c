/*
 * Response whose data is a single MarketBean.
 */
package com.sysarel.yxz.response;

import com.sysarel.yxz.bean.MarketBean;

public class SelectMarketResponse extends BaseResponse {
    public MarketBean data;
}
