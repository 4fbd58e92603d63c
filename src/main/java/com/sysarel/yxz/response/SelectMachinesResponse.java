/*
 * Response whose data is a list of MachineBean items.
 */
package com.sysarel.yxz.response;

import com.sysarel.yxz.bean.MachineBean;

import java.util.List;

public class SelectMachinesResponse extends BaseResponse {
    public List<MachineBean> data;
}
