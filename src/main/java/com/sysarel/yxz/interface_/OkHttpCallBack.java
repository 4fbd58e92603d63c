/*
 * onSuccess receives a parsed response whose code still needs checking against the success status.
 */
package com.sysarel.yxz.interface_;

import com.sysarel.yxz.response.BaseResponse;

/**
 * 网络请求回调。onFailure 在网络或解析出错时收到 null。
 */
public interface OkHttpCallBack {
    void onSuccess(BaseResponse response);

    void onFailure(BaseResponse response);
}
