/*
 * Holds one withdrawal record. WithrdrawalRecordAdapter reads its createTime, cashStatus,
 * cashAmount and destination, and all its fields are Strings.
 */
package com.sysarel.yxz.bean;

public class WithdrawalRecordBean {

    public String id;
    public String customerId;
    public String destination;//提币地址
    public String cost;//手续费
    public String cashAmount;//提币数量

    public String createTime;
    public String type;
    public String coinType;
    public String cashStatus;//cashStatus状态 0:失败 1:成功 2:审核中
    public String remark;


}
