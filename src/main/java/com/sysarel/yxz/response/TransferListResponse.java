/*
 * Response whose data is one page of TransferBean records, with current, hasNextPage, pageSize and
 * total all kept as strings.
 */
package com.sysarel.yxz.response;

import com.sysarel.yxz.bean.TransferBean;

import java.util.List;

public class TransferListResponse extends BaseResponse {
    public Data data;
    public class Data{
        public String current;
        public String hasNextPage;
        public String pageSize;
        public String total;
        public List<TransferBean> records;
    }
}
