/*
 * Stores notification settings in the shared preferences file: an on/off toggle that defaults to
 * true when unset, and a status-bar config serialized to JSON with Gson.
 */
package com.sysarel.yxz.config.preference;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.netease.nimlib.sdk.StatusBarNotificationConfig;

/**
 * 消息提醒设置
 */
public class UserPreferences {
    private static final String KEY_NOTIFICATION_TOGGLE = "notification_toggle";
    private static final String KEY_STATUS_BAR_NOTIFICATION_CONFIG = "status_bar_notification_config";

    public static boolean getNotificationToggle() {
        return Preferences.getSharedPreferences().getBoolean(KEY_NOTIFICATION_TOGGLE, true);
    }

    /**
     * 没有保存过时返回 null
     */
    public static StatusBarNotificationConfig getStatusConfig() {
        String json = Preferences.getSharedPreferences().getString(KEY_STATUS_BAR_NOTIFICATION_CONFIG, null);
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        return new Gson().fromJson(json, StatusBarNotificationConfig.class);
    }

    public static void setStatusConfig(StatusBarNotificationConfig config) {
        SharedPreferences.Editor editor = Preferences.getSharedPreferences().edit();
        // A null config is written as the JSON text null rather than removing the key, and
        // getStatusConfig reads that back as null.
        editor.putString(KEY_STATUS_BAR_NOTIFICATION_CONFIG, new Gson().toJson(config));
        editor.apply();
    }
}
