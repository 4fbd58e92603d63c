package com.sysarel.yxz.util;

import android.text.TextUtils;

import java.util.List;

/**
 * 活体检测辅助方法
 */
public class CommonUtils {

    /**
     * 把动作列表拼成空格分隔的序列，如 "BLINK MOUTH NOD YAW"
     */
    public static String getActionSequence(List<String> actions) {
        return TextUtils.join(" ", actions);
    }
}
