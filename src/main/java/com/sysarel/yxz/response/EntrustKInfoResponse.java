/*
 * Response whose data holds two lists: date strings and float values.
 */
package com.sysarel.yxz.response;

import java.util.List;

public class EntrustKInfoResponse extends BaseResponse {
    public ContentData data;
    public class ContentData{
        public List<String> date;
        public List<Float> value;
    }
}
