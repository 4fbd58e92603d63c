/*
 * Holds an address and its tag as two plain String fields, with no logic.
 */
package com.sysarel.yxz.bean;

public class AddressBean {

    public String address;
    public String tag;
}
