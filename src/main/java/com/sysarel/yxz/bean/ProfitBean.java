/*
 * Holds one profit record; its amounts and the profitStatus code are Strings, so callers compare
 * codes as text.
 */
package com.sysarel.yxz.bean;

public class ProfitBean {

    public String  id;
    public String  moneyType;
    public String  customerId;
    public String  profitStatus;//状态 0解冻  1收益  2扣除
    public String  amount;
    public String  profitAmount;
    public String  createTime;
    public String  profitRemark;

}
