/*
 * Response whose data is a list of LockStageBean items.
 */
package com.sysarel.yxz.response;

import com.sysarel.yxz.bean.LockStageBean;

import java.util.List;

public class LockListResponse extends BaseResponse {
    public List<LockStageBean> data;
}
