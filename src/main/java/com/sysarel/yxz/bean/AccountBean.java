package com.sysarel.yxz.bean;

/**
 * Balances are strings and must be parsed before arithmetic.
 */
public class AccountBean {
    public String id;
    public String lockMoney;//锁定账户-等级豆
    public String useMoney;//可用账户-等级豆
    public String usePoint;///积分账户
    public String useCash;///提现账户
    public String purseAddress;//钱包地址
    public String useCoin;//可用余额-余额  USD
    public String useXrp;//可用余额-余额  XRP

}
