/*
 * Response whose data is a list of WithdrawalRecordBean items.
 */
package com.sysarel.yxz.response;

import com.sysarel.yxz.bean.WithdrawalRecordBean;

import java.util.List;

public class WithdrawalRecordResponse extends BaseResponse {
    public List<WithdrawalRecordBean> data;
}
