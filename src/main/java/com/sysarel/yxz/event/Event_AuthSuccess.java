package com.sysarel.yxz.event;

/**
 * EventBus 事件：实名认证成功
 */
public class Event_AuthSuccess {
}
