/*
 * Holds one lock record's amount, status, remark, owner and time; it is Serializable and all
 * fields are Strings.
 */
package com.sysarel.yxz.bean;

import java.io.Serializable;

public class LockStageBean implements Serializable {

    public String amount;
    public String createTime;
    public String customerId;
    public String id;
    public String lockStatus;
    public String remark;


}
