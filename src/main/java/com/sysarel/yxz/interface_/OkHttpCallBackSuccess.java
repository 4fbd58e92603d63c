/*
 * Subclasses implement only onSuccess; a failure is logged as "network" when the response is null,
 * and otherwise with its code and message.
 */
package com.sysarel.yxz.interface_;

import com.sysarel.yxz.response.BaseResponse;
import com.sysarel.yxz.tool.Log;

/**
 * 只需处理成功的回调；失败时只记日志，需要提示的调用方自己覆写 onFailure。
 */
public abstract class OkHttpCallBackSuccess implements OkHttpCallBack {

    @Override
    public void onFailure(BaseResponse response) {
        Log.i("request failed: " + (response == null ? "network" : response.code + " " + response.msg));
    }
}
