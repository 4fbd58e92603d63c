/*
 * Response whose data is a single LockUnitBean.
 */
package com.sysarel.yxz.response;

import com.sysarel.yxz.bean.LockUnitBean;

public class LockDetailsResponse extends BaseResponse {
    public LockUnitBean data;
}
