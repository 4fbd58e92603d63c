// Stand-in for the ShanYan one-key login SDK (com.chuanglan.shanyan_sdk.OneKeyLoginManager), a
// vendor SDK that no registry serves. One-key login reads the number from the carrier through the
// SIM card; this machine has no SIM, so the number prefetch always answers failure (never 1022),
// on the main thread, with a message that says so.
package com.chuanglan.shanyan_sdk;

import android.os.Handler;
import android.os.Looper;

import com.chuanglan.shanyan_sdk.listener.GetPhoneInfoListener;

public class OneKeyLoginManager {
    /** The prefetch failed. */
    public static final int CODE_PREFETCH_FAILED = 1023;

    private static final OneKeyLoginManager INSTANCE = new OneKeyLoginManager();

    public static OneKeyLoginManager getInstance() {
        return INSTANCE;
    }

    public void getPhoneInfo(GetPhoneInfoListener listener) {
        new Handler(Looper.getMainLooper()).post(() ->
                listener.getPhoneInfoStatus(CODE_PREFETCH_FAILED, "未检测到SIM卡，无法预取号"));
    }
}
