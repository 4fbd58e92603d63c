package com.sysarel.yxz.bean;

import java.io.Serializable;

/**
 * Serializable for Intent use. tradeType, tradeStatus and applyStatus are string codes listed
 * below, so compare them with equals.
 */
public class TradBean implements Serializable {
    /**
     * id : 359
     * tradePrice : string
     * minAmount : 1.00000000 使用的百分比
     * maxAmount : 90.00000000
     * tradeStatus : 交易状态 0：匹配中或者未匹配 1：等待上传信息或进行中  2:已完成  3:失败被撤销',
     * tradeSerial : string
     * createTime : 2021-07-21T09:31:35.967Z
     * customerHead : string
     * nickName : string
     * tradeType : string
     * tradeAmount : 可购买
     * buyPhone : string
     * buyName : string
     * applyStatus : string
     */

    public String id;
    public String tradePrice;
    public String minAmount;//使用的百分比
    public String maxAmount;///可购买
    public String tradeStatus;// 交易状态 0：匹配中或者未匹配 1：等待上传信息或进行中  2:已完成  3:失败被撤销' ,
    public String tradeSerial;//编号
    public String createTime;//创建时间
    public String customerHead;// string
    public String nickName;//
    public String tradeType; //交易类型  1:购买  2:出售
    public String tradeAmount; //交易数量
    public String buyPhone;//卖家电话
    public String buyName;//卖家姓名
    public String applyStatus;//申请状态 0：无申请或者拒绝 1：同意申请 2:申请中',

}
