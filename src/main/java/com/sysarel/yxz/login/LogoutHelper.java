/*
 * Clearing the account makes DemoCache reload it only from a saved token.
 */
package com.sysarel.yxz.login;

import com.sysarel.yxz.DemoCache;

/**
 * 退出登录时清理云信相关的缓存
 */
public class LogoutHelper {
    public static void logout() {
        DemoCache.setAccount(null);
    }
}
