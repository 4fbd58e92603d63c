/*
 * Keeps at most one loading dialog on screen through a single static reference. showLoading first
 * closes and drops any previous dialog, then creates and shows a new one. dismissLoading closes
 * the dialog and clears the reference.
 */
package com.sysarel.yxz.tool;

import android.content.Context;

import com.sysarel.yxz.dialog.LoadingDialog;

/**
 * 全局加载框：同一时间只显示一个 LoadingDialog
 */
public class CommLoading {

    private static LoadingDialog loadingDialog;

    public static void showLoading(Context context) {
        dismissLoading();
        loadingDialog = new LoadingDialog(context);
        loadingDialog.show();
    }

    public static void dismissLoading() {
        if (loadingDialog != null) {
            if (loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            loadingDialog = null;
        }
    }
}
