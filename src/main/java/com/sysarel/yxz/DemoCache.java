/*
 * Holds the logged-in account and a shared status-bar notification config as static, process-wide
 * fields, each filled lazily on first read.
 */
package com.sysarel.yxz;

import android.text.TextUtils;

import com.netease.nimlib.sdk.StatusBarNotificationConfig;
import com.sysarel.yxz.config.preference.Preferences;

/**
 * 云信账号等内存缓存
 */
public class DemoCache {

    private static String account;

    private static StatusBarNotificationConfig notificationConfig;

    /**
     * 进程重启后自动登录时，从已保存的登录信息中恢复账号
     */
    public static String getAccount() {
        // After a process restart the field is null, so the account is restored from preferences
        // only when a saved token exists; with no token, null is returned.
        if (account == null && !TextUtils.isEmpty(Preferences.getUserToken())) {
            account = Preferences.getUserAccount();
        }
        return account;
    }

    public static void setAccount(String account) {
        DemoCache.account = account;
    }

    /**
     * 默认的状态栏通知配置
     */
    public static StatusBarNotificationConfig getNotificationConfig() {
        if (notificationConfig == null) {
            notificationConfig = new StatusBarNotificationConfig();
        }
        return notificationConfig;
    }
}
