package com.sysarel.yxz.event;

/**
 * EventBus 事件：新建生态成功
 */
public class Event_NewEcology {
}
