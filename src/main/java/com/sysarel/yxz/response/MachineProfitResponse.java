/*
 * Response whose data is a list of groups, each with an amount, a createTime and MachineProfitBean
 * records.
 */
package com.sysarel.yxz.response;

import com.sysarel.yxz.bean.MachineProfitBean;

import java.util.List;

public class MachineProfitResponse extends BaseResponse {
    public List<Data> data;
    public class Data{
        public String amount;
        public String createTime;
        public List<MachineProfitBean> records;
    }
}
