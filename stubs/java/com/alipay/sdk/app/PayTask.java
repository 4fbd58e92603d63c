// Stand-in for the Alipay SDK's PayTask (com.alipay.sdk.app.PayTask), a billing service that no
// registry serves. There is no payment service here, so payV2 answers unpaid: resultStatus "6001"
// (the user left the payment). Only a test may make it answer paid, through setPaidForTests.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    private static volatile boolean paidForTests = false;

    private final Activity activity;

    public PayTask(Activity activity) {
        this.activity = activity;
    }

    /** For tests only: makes payV2 answer "9000" (paid) while true. */
    public static void setPaidForTests(boolean paid) {
        paidForTests = paid;
    }

    /** Blocking; call it off the main thread, as with the real SDK. */
    public Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        Map<String, String> result = new HashMap<>();
        if (paidForTests) {
            result.put("resultStatus", "9000");
            result.put("result", orderInfo == null ? "" : orderInfo);
            result.put("memo", "支付成功");
        } else {
            result.put("resultStatus", "6001");
            result.put("result", "");
            result.put("memo", "用户中途取消");
        }
        return result;
    }
}
