/*
 * Holds one wallet list entry: name, chain name, logo, prices, change percent, value and a show
 * flag, all as Strings.
 */
package com.sysarel.yxz.bean;

public class WalletListBean {

    public String id;
    public String name;
    public String blockName;
    public String logo;
    public String currentPrice;
    public String currentPriceUsd;
    public String changePercent;
    public String coinValue;
    public String flagShow;
}
