/*
 * Makes a window's status bar transparent and lays content out beneath it, optionally with dark
 * icons; the Activity and Dialog entry points both hand their window to the package-private Window
 * overload.
 */
package com.sysarel.yxz.util;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * 沉浸式状态栏：透明状态栏，内容延伸到状态栏下
 */
public class StatusBarUtil {

    /**
     * @param darkText 状态栏文字/图标是否用深色（浅色背景时）
     */
    public static void setImmersiveStatusBar(Activity activity, boolean darkText) {
        setImmersiveStatusBar(activity.getWindow(), darkText);
    }

    static void setImmersiveStatusBar(Window window, boolean darkText) {
        if (window == null) {
            return;
        }
        // setStatusBarColor has no effect while the translucent flag is set and the
        // system-bar-background flag is absent, so both flags are adjusted first.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
        int flags = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        // The light-status-bar flag exists only from API 23, so older devices ignore darkText and
        // keep light icons.
        if (darkText && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        window.getDecorView().setSystemUiVisibility(flags);
    }
}
