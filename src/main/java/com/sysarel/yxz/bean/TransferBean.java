/*
 * Holds one transfer record: direction, coin, the from and to phones and names, amount and time,
 * all as Strings.
 */
package com.sysarel.yxz.bean;

public class TransferBean {

    public String directType;
    public String coinName;
    public String fromPhone;
    public String fromName;
    public String toPhone;
    public String toName;
    public String amount;
    public String createTime;

}
