/*
 * Holds one dictionary-style entry (value, type, code, remark, sort, status), all kept as Strings.
 */
package com.sysarel.yxz.bean;

public class CrashAmountBean {

    public String dictValue;
    public String dictType;
    public String dictCode;
    public String remark;
    public String dictSort;
    public String status;


}
