/*
 * Response whose data is one page of CollectBean records, with hasNextPage, pageSize and total as
 * strings and no current field.
 */
package com.sysarel.yxz.response;

import com.sysarel.yxz.bean.CollectBean;

import java.util.List;

public class SelectCollectResponse extends BaseResponse {
    public Data data;
    public class Data{
        public String hasNextPage;
        public List<CollectBean> records;
        public String pageSize;
        public String total;
    }

}
