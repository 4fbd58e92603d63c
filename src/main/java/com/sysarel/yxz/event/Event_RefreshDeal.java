package com.sysarel.yxz.event;

/**
 * EventBus 事件：刷新交易数据
 */
public class Event_RefreshDeal {
}
