/*
 * Shows the given text as a short toast through ToastUtils.
 */
package com.sysarel.yxz.tool;

import com.blankj.utilcode.util.ToastUtils;

/**
 * 吐司
 */
public class CommToast {
    public static void showToast(String show){
        ToastUtils.showShort(show);
    }
}
