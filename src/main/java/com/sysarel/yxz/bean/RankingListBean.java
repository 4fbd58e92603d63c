/*
 * Holds one ranking row's image, name, rank and xrp value as Strings.
 */
package com.sysarel.yxz.bean;

public class RankingListBean {
    public String id;
    public String img;
    public String name;
    public String rank;
    public String xrp;
}
