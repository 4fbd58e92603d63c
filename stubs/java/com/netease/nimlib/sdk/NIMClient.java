// Stand-in for the NetEase NIM SDK (com.netease.nimlib.sdk), which no registry serves.
// The IM service is not rebuilt: each service is a small in-memory class of this stand-in.
package com.netease.nimlib.sdk;

import java.util.HashMap;
import java.util.Map;

public class NIMClient {
    private static final Map<Class<?>, Object> services = new HashMap<>();

    private static boolean notificationEnabled = true;

    private static StatusBarNotificationConfig statusBarNotificationConfig;

    /**
     * 获取服务，每种服务只有一个实例
     */
    public static synchronized <T> T getService(Class<T> clazz) {
        Object service = services.get(clazz);
        if (service == null) {
            try {
                service = clazz.getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalArgumentException("no such service: " + clazz.getName(), e);
            }
            services.put(clazz, service);
        }
        return clazz.cast(service);
    }

    /**
     * 开关新消息的状态栏提醒
     */
    public static void toggleNotification(boolean on) {
        notificationEnabled = on;
    }

    /**
     * 更新状态栏提醒的配置
     */
    public static void updateStatusBarNotificationConfig(StatusBarNotificationConfig config) {
        statusBarNotificationConfig = config;
    }
}
