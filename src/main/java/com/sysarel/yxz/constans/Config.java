package com.sysarel.yxz.constans;

/**
 * 配置常量
 */
public class Config {
    /**
     * 服务器地址（协议 + 主机，不带 /api）；可用系统属性 yxz.server 指定
     */
    public static final String SERVER_HOST = System.getProperty("yxz.server", "http://127.0.0.1:8080");
}
