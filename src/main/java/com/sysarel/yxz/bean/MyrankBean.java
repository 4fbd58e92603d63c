/*
 * Carries the same fields as LevelDataBean except selfPromotion, needPromotion and flagBonus;
 * every value is a String, with no parsing or defaults.
 */
package com.sysarel.yxz.bean;

public class MyrankBean {
    public String id;
    public String levelName;
    public String selfAmount;
    public String teamAmount;
    public String teamHash;
    public String selfLevel;
    public String needActive;
    public String selfActive;
    public String bonusRate;
    public String convertRate;
    public String awardCash;
    public String awardId;
    public String flagActive;
    public String tradeCharge;
    public String shareRate;
    public String status;

}
