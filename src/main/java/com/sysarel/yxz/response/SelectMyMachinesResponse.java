/*
 * Response whose data is a list of MyMachineBean items.
 */
package com.sysarel.yxz.response;

import com.sysarel.yxz.bean.MyMachineBean;

import java.util.List;

public class SelectMyMachinesResponse extends BaseResponse {
    public List<MyMachineBean> data;
}
