/*
 * Response whose data is a list of MyrankBean items.
 */
package com.sysarel.yxz.response;

import com.sysarel.yxz.bean.MyrankBean;

import java.util.List;

public class GetPlanListResponse extends BaseResponse {
    public List<MyrankBean> data;
}
