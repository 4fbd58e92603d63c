/*
 * Response whose data holds two lists of EntrustInfo, named up and down.
 */
package com.sysarel.yxz.response;

import com.sysarel.yxz.bean.EntrustInfo;

import java.util.List;

public class EntrustInfoResponse extends BaseResponse {
    public ContentData data;
    public class ContentData{
        public List<EntrustInfo> up;
        public List<EntrustInfo> down;
    }
}
