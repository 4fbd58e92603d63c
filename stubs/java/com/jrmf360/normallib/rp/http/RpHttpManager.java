// Stand-in for the jrmf360 red-packet SDK's HTTP calls (com.jrmf360.normallib.rp.http.RpHttpManager,
// obfuscated method names kept). The red packets live on the vendor's own servers, which cannot be
// had, so every call answers onFail on the main thread.
package com.jrmf360.normallib.rp.http;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.jrmf360.normallib.base.http.OkHttpModelCallBack;
import com.jrmf360.normallib.rp.http.model.InitRpInfo;

public class RpHttpManager {

    /** Fetches the red-packet limits for the user (userId, thirdToken, userName, userIcon). */
    public static void a(Context context, String userId, String thirdToken, String userName, String userIcon,
                         OkHttpModelCallBack<InitRpInfo> callBack) {
        new Handler(Looper.getMainLooper()).post(() -> callBack.onFail("红包服务不可用"));
    }
}
