/*
 * Holds one conversion record from fromCoin to toCoin, with both amounts, the type and the time
 * kept as Strings.
 */
package com.sysarel.yxz.bean;

public class ConvertBean {

    public String id;
    public String customerId;
    public String fromCoin;
    public String toCoin;
    public String convertType;
    public String fromAmount;
    public String toAmount;
    public String createTime;
    public String delFlag;



}
