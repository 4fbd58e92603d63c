/*
 * Holds one notice's id, title, type, content, status and time as Strings.
 */
package com.sysarel.yxz.bean;

public class NoticeBean {

    public String noticeId;
    public String noticeTitle;
    public String noticeType;
    public String noticeContent;
    public String status;
    public String createTime;


}
