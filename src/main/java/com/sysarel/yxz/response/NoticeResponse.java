/*
 * Response whose data is a list of NoticeBean items.
 */
package com.sysarel.yxz.response;

import com.sysarel.yxz.bean.NoticeBean;

import java.util.List;

public class NoticeResponse extends BaseResponse {
    public List<NoticeBean> data;
}
