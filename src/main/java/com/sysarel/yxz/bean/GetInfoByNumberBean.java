/*
 * Holds a phone, real name and number looked up for a customer; it is Serializable.
 */
package com.sysarel.yxz.bean;

import java.io.Serializable;

public class GetInfoByNumberBean implements Serializable {
    public String customerPhone;//手机号
    public String trueName;//真实姓名
    public String customerNumber;//推荐人编号
}
