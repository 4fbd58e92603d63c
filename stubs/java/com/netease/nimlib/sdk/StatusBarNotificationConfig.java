// Stand-in for the NetEase NIM SDK (com.netease.nimlib.sdk), which no registry serves.
package com.netease.nimlib.sdk;

/**
 * 状态栏提醒的配置。应用只保存并交回这个对象，不读取它的字段
 */
public class StatusBarNotificationConfig {
}
