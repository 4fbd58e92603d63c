/*
 * Holds one trade order with buy-side and sale-side names and phones, price, amount, serial and
 * times. It also carries the sale side's bank, Alipay and WeChat details and images, plus several
 * status flags. It is Serializable, and since every field is a String, status codes such as
 * tradeStatus must be compared as text.
 */
package com.sysarel.yxz.bean;

import java.io.Serializable;

public class OrderBean implements Serializable {
    public String id;
    public String buyId;
    public String buyName;
    public String buyPhone;
    public String tradePrice;
    public String tradeAmount;
    public String createTime;
    public String matchTime;
    public String tradeSerial;
    public String saleId;
    public String saleName;
    public String salePhone;
    public String applyStatus;
    public String tradeStatus;//1:等待上传信息或进行中2:已成功3:出售失败买单被撤销',
    public String tradeType;
    public String saleAliImg;
    public String saleWechatImg;
    public String saleAlipay;
    public String saleWechat;
    public String saleBankName;
    public String saleBankAddress;
    public String saleBankCard;
    public String imgUrl;
    public String flagSale;
    public String flagComplain;
    public String flagFinish;
    public String lockAmount;




}
