package com.sysarel.yxz.event;

/**
 * EventBus 事件：退出登录
 */
public class Event_Logout {
}
