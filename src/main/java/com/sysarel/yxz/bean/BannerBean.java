/*
 * Holds one banner entry: title, image, type, sort order, creation time and delete flag, all as
 * Strings.
 */
package com.sysarel.yxz.bean;

public class BannerBean {

    public String id;
    public String bannerTitle;
    public String bannerImg;
    public String bannerType;
    public String bannerSort;
    public String createTime;
    public String delFlag;


}
