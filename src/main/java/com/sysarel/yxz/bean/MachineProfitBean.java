/*
 * Holds one machine's name and mined amount, both as Strings.
 */
package com.sysarel.yxz.bean;

public class MachineProfitBean {
    public String id;
    public String machineName;
    public String miningAmount;
}
