/*
 * Holds update details with a content text, url and version; isConstraint starts at 1 when not
 * set, and createTime is a long.
 */
package com.sysarel.yxz.bean;

import java.io.Serializable;

public class VersionInfo implements Serializable{


    //是否需要强制更新  1是  2否
    public int isConstraint=1;
    public String content;
    public String url;
    public String version;
    public long createTime;
}
