/*
 * Applies the same transparent status bar to a dialog's window so its background reaches under the
 * bar.
 */
package com.sysarel.yxz.util;

import android.app.Dialog;

/**
 * 对话框的沉浸式状态栏，让全屏对话框的背景盖住状态栏
 */
public class StatusBarUtil_Dialog {

    public static void setImmersiveStatusBar(Dialog dialog, boolean darkText) {
        StatusBarUtil.setImmersiveStatusBar(dialog.getWindow(), darkText);
    }
}
