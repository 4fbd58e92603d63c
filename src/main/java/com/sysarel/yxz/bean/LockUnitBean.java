/*
 * Holds lock totals as Strings plus a list of LockHarvestBean items, which are themselves
 * Serializable like this class.
 */
package com.sysarel.yxz.bean;

import java.io.Serializable;
import java.util.List;

public class LockUnitBean implements Serializable {

    public String totalAmount;//锁仓量 ()
    public String sumAmount;//USD
    public String acquireAmount;//XRP 可提现的
    public String remainXrp;            //剩余数量(元)
    public List<LockHarvestBean> lockItems;// 收获
}
