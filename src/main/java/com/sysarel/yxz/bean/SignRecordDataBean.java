/*
 * Groups a list of SignDateBean entries with a total amount and a day count; both classes are
 * Serializable.
 */
package com.sysarel.yxz.bean;

import java.io.Serializable;
import java.util.List;

public class SignRecordDataBean implements Serializable {

    public List<SignDateBean> miningList;
    public String amount;
    public String days;
}
