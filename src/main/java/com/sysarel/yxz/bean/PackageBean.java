/*
 * Holds one package's member count, cost and status as Strings.
 */
package com.sysarel.yxz.bean;

public class PackageBean {

    public String  id;
    public String  members;
    public String  cost;
    public String  status;

}
