package com.sysarel.yxz.bean;

import java.io.Serializable;

/**
 * Serializable. tradeType and tradeStatus are string codes, so compare them with equals.
 */
public class MyTradBean implements Serializable {
    public String id;
    public String tradeSerial;
    public String tradeAmount;
    public String tradePrice;
    public String createTime;
    public String flagSale;
    public String tradeType;//交易类型  1:购买  2:出售
    public String tradeStatus;//交易状态 0：匹配中或者未匹配 1：等待上传信息或进行中  2:已完成  3:失败被撤销
}
