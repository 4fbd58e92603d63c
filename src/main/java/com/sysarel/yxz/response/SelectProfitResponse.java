/*
 * Response whose data is one page of ProfitBean records, with current, hasNextPage, pageSize and
 * total all kept as strings.
 */
package com.sysarel.yxz.response;

import com.sysarel.yxz.bean.ProfitBean;

import java.util.List;

public class SelectProfitResponse extends BaseResponse {
    public Data data;
    public class Data{
        public String current;
        public String hasNextPage;
        public String pageSize;
        public List<ProfitBean> records;
        public String total;
    }
}
