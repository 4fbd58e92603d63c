/*
 * Carries true to start and false to stop the buy page's price polling.
 */
package com.sysarel.yxz.event;

/**
 * EventBus 事件：买入页价格轮询的开关
 */
public class Event_BuyinRotationFlag {
    public boolean isStart;

    public Event_BuyinRotationFlag(boolean isStart) {
        this.isStart = isStart;
    }
}
