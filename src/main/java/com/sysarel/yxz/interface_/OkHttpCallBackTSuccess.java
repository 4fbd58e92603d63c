/*
 * Routes a non-success code from onSuccess into onFailure, so one toast path covers both server
 * errors and network failures.
 */
package com.sysarel.yxz.interface_;

import com.sysarel.yxz.response.BaseResponse;
import com.sysarel.yxz.tool.CommToast;

/**
 * 带类型的回调：code 为 "0" 时把应答按 T 交给 onSuccessT，否则走 onFailure 并提示。
 */
public abstract class OkHttpCallBackTSuccess<T extends BaseResponse> implements OkHttpCallBack {

    public abstract void onSuccessT(T t);

    @SuppressWarnings("unchecked")
    @Override
    public void onSuccess(BaseResponse response) {
        if (BaseResponse.Status_Success.equals(response.code)) {
            // Unchecked cast: the response must already be of type T, as parsed with the request's
            // response class.
            onSuccessT((T) response);
        } else {
            onFailure(response);
        }
    }

    @Override
    public void onFailure(BaseResponse response) {
        CommToast.showToast(response == null ? "网络请求失败，请稍后重试" : response.msg);
    }
}
