/*
 * Reads liveness-detection settings from one private SharedPreferences file; each getter opens the
 * file through getSp and reads a single key, so nothing is cached and every call sees the latest
 * saved value.
 */
package com.sysarel.yxz.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 活体检测的设置项
 */
public class SpUtils {
    private static final String SP_NAME = "liveness_settings";
    private static final String KEY_ACTION_SEQUENCE = "action_sequence";
    private static final String KEY_OUTPUT_TYPE = "output_type";
    private static final String KEY_COMPLEXITY = "complexity";
    private static final String KEY_MUSIC_TIP_SWITCH = "music_tip_switch";

    /**
     * 动作序列，空格分隔；未设置时为空串
     */
    public static String getActionSequence(Context context) {
        return getSp(context).getString(KEY_ACTION_SEQUENCE, "");
    }

    /**
     * Returns the caller's defaultValue when the key has never been saved, so each caller picks
     * its own fallback.
     */
    public static String getOutputType(Context context, String defaultValue) {
        return getSp(context).getString(KEY_OUTPUT_TYPE, defaultValue);
    }

    public static String getComplexity(Context context, String defaultValue) {
        return getSp(context).getString(KEY_COMPLEXITY, defaultValue);
    }

    /**
     * 是否播放语音提示，默认开
     */
    public static boolean getMusicTipSwitch(Context context) {
        return getSp(context).getBoolean(KEY_MUSIC_TIP_SWITCH, true);
    }

    /**
     * Whatever saves these settings must use this same file name, or every read here falls back to
     * its default.
     */
    private static SharedPreferences getSp(Context context) {
        return context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }
}
