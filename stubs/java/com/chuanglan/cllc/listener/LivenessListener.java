// Stand-in for the ChuangLan liveness SDK (com.chuanglan.cllc.listener.LivenessListener): the
// events of one liveness detection.
package com.chuanglan.cllc.listener;

import com.chuanglan.cllc.modle.CLLCImageResult;

public interface LivenessListener {
    void onLivenessDetect(int detectType, int detectProgress, CLLCImageResult[] cllcImageResult);

    void startVerify();

    void verifyResult(int errCode, String msg);

    void detectTimeout();

    void detectInterrupt(int type);

    void onError(int code, String msg);
}
