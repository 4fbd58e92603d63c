/*
 * Holds one market quote with local and dollar values, change percent, high, low and volume
 * figures, all kept as Strings.
 */
package com.sysarel.yxz.bean;

public class MarketBean   {
    public  String  id;
    public  String  rmbValue;
    public  String  dollarValue;
    public  String  changePercent;
    public  String  maxPrice;
    public  String  minPrice;
    public  String  buyAmount;
    public  String  costAmount;
    public  String  confirmAmount;
    public  String  rateTime;

}
