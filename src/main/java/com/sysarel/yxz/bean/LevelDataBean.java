/*
 * Holds one level's thresholds, rates and flags as Strings. Its field names largely match
 * MyrankBean, which lacks selfPromotion, needPromotion and flagBonus.
 */
package com.sysarel.yxz.bean;

public class LevelDataBean {

    public String id;
    public String levelName;
    public String selfAmount;
    public String teamAmount;
    public String selfPromotion;
    public String needPromotion;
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
    public String flagBonus;


}
