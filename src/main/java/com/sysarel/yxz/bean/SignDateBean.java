/*
 * Holds one daily mining entry's time, amount and update and creation times; it is Serializable.
 */
package com.sysarel.yxz.bean;

import java.io.Serializable;

public class SignDateBean implements Serializable {

    public String id;
    public String miningTime;
    public String miningAmount;
    public String updateTime;
    public String createTime;


}
