/*
 * Maps order state codes "1" to "5" to display labels; any other code gives an empty string. A
 * null code throws NullPointerException, as switch on a null String does.
 */
package com.sysarel.yxz.manager;

public class OrderStatusManager {
    public static String getOrderStatus(String orderState) {
        String orderStatus = "";
        switch (orderState) {
            case "1":
                orderStatus = "待交易";
                break;
            case "2":
                orderStatus = "待支付";
                break;
            case "3":
                orderStatus = "待确认";
                break;
            case "4":
                orderStatus = "交易取消";
                break;
            case "5":
                orderStatus = "交易完成";
                break;
        }
        return orderStatus;
    }
}
