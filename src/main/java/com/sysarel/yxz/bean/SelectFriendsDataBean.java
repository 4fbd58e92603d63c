/*
 * Holds a member's level, amounts, small and large hash values, phone and head image as Strings.
 * It is Serializable, and it also has customerPhone and teamHash fields that the sample above does
 * not show.
 */
package com.sysarel.yxz.bean;

import java.io.Serializable;

public class SelectFriendsDataBean implements Serializable {
    /**
     * levelName : LV1
     * teamAmount : 200.00000000
     * selfAmount : 100.00000000
     * smallHash : 1000
     * largeHash : 500
     * customerHead : 我们自己维护
     */

    public String levelName;
    public String teamAmount;
    public String selfAmount;
    public String smallHash;
    public String largeHash;
    public String customerPhone;
    public String customerHead;
    public String teamHash;
}
