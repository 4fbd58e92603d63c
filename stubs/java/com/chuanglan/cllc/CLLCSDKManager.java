// Stand-in for the ChuangLan liveness SDK (com.chuanglan.cllc.CLLCSDKManager), a key-checked vendor
// SDK that no registry serves. init is its licence check and always refuses (never 1000): there is
// no licence server to accept the app id and key. Detection needs the camera and the licence, so
// the parameters and listener are only kept; no detection ever runs.
package com.chuanglan.cllc;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.chuanglan.cllc.listener.InitStateListener;
import com.chuanglan.cllc.listener.LivenessListener;
import com.chuanglan.cllc.modle.CLLCParameter;

public class CLLCSDKManager {
    /** The licence check failed. */
    public static final int CODE_LICENSE_REFUSED = 1001;

    private static final CLLCSDKManager INSTANCE = new CLLCSDKManager();

    private CLLCParameter parameter;
    private LivenessListener livenessListener;
    private String verifyUrl;

    public static CLLCSDKManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context, String appId, String appKey, InitStateListener listener) {
        new Handler(Looper.getMainLooper()).post(() ->
                listener.getInitStatus(CODE_LICENSE_REFUSED, "授权校验失败，SDK不可用"));
    }

    public void setCLLCParameter(CLLCParameter parameter) {
        this.parameter = parameter;
    }

    public void setLivenessListener(LivenessListener listener, String url) {
        this.livenessListener = listener;
        this.verifyUrl = url;
    }
}
