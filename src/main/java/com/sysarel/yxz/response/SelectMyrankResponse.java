/*
 * Response whose data is a single MyrankBean.
 */
package com.sysarel.yxz.response;

import com.sysarel.yxz.bean.MyrankBean;

public class SelectMyrankResponse extends BaseResponse {
    public MyrankBean data;
}
