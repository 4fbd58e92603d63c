/*
 * Converts dp to pixels by delegating to Util.dip2px.
 */
package com.sysarel.yxz.util;

import android.content.Context;

/**
 * 尺寸换算
 */
public class DisplayUtils {

    public static int dp2px(Context context, int dp) {
        return Util.dip2px(context, dp);
    }
}
