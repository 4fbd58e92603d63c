/*
 * Holds one collected item's chat name, content, type and owner; it is Serializable and every
 * field is a String.
 */
package com.sysarel.yxz.bean;

import java.io.Serializable;

public class CollectBean implements Serializable {
    public String id;
    public String customerId;
    public String createTime;
    public String chatName;
    public String content;
    public String type;
}
