/*
 * Holds one team member's amounts, sales, profit, head image, phone, name, level and auth flag;
 * every field is a String, so numbers must be parsed by the caller.
 */
package com.sysarel.yxz.bean;

public class FriendsBean {
    public String id;
    public String selfAmount;
    public String teamAmount;
    public String teamSale;
    public String customerHead;
    public String customerPhone;
    public String machineProfit;
    public String createTime;
    public String trueName;
    public String levelName;

    public String flagAuth;

}
