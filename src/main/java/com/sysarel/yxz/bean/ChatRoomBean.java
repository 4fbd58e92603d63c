/*
 * Holds one chat room's id, key, name, room id, owner, cover and time as Strings.
 */
package com.sysarel.yxz.bean;

public class ChatRoomBean {

    public String id;
    public String secretKey;
    public String name;
    public String roomid;
    public String customerId;
    public String coverImg;
    public String createTime;



}
