/*
 * Response whose data is a list of CrashAmountBean items.
 */
package com.sysarel.yxz.response;

import com.sysarel.yxz.bean.CrashAmountBean;

import java.util.List;

public class GetCrashAmountResponse extends BaseResponse{
    public List<CrashAmountBean> data;
}
