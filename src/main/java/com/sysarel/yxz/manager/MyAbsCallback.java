/*
 * Converts an OkGo HTTP reply into a BaseResponse and routes it to an OkHttpCallBack;
 * OkHttpManager.executeByOkHttp attaches one of these to each data request. convertResponse parses
 * the body, onSuccess then sorts the result by its code, and transport errors go through onError.
 */
package com.sysarel.yxz.manager;

import android.app.Activity;
import android.content.Context;

import com.google.gson.Gson;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.request.base.Request;
import com.sysarel.yxz.interface_.OkHttpCallBack;
import com.sysarel.yxz.response.BaseResponse;
import com.sysarel.yxz.tool.CommToast;
import com.sysarel.yxz.tool.Log;

import okhttp3.Response;

public class MyAbsCallback extends AbsCallback<BaseResponse> {
    Request request;
    Context context;
    OkHttpCallBack callBack;
    Class<? extends BaseResponse> responseClass;
    int times = 0;

    public MyAbsCallback(Context context, Request request, Class<? extends BaseResponse> responseClass, OkHttpCallBack callBack) {
        this.request = request;
        this.context = context;
        this.responseClass = responseClass;
        this.callBack = callBack;
    }

    @Override
    public BaseResponse convertResponse(Response response) throws Throwable {
        BaseResponse modelResponse = null;
        String result = response.body().string();
        // Parsing falls back to plain BaseResponse when the target class fails. With no class, the
        // raw text is wrapped as a success, with result holding the body string.
        if (responseClass != null) {
            try {
                modelResponse = new Gson().fromJson(result, responseClass);
            } catch (Exception e) {
                modelResponse = new Gson().fromJson(result, BaseResponse.class);
            }
        } else {
            modelResponse = new BaseResponse();
            modelResponse.code = BaseResponse.Status_Success;
            modelResponse.result = result;
        }
        return modelResponse;
    }

    @Override
    public void onSuccess(com.lzy.okgo.model.Response<BaseResponse> response) {
        try {
            if (callBack == null)
                return;
            BaseResponse modelResponse = response.body();
            if (modelResponse == null) {
                callBack.onFailure(modelResponse);
            } else {
                // These three token codes end the request without any callback, so the caller
                // hears neither success nor failure.
                if ("40001".equals(modelResponse.code) || "41001".equals(modelResponse.code) || "41002".equals(modelResponse.code)) {
                    // 令牌失效的返回码：不回调
                } else if ("401".equals(modelResponse.code)) {
                    // A 401 reports failure, shows the server message and opens login. context
                    // must be an Activity here; otherwise the cast throws and the catch below
                    // swallows it after onFailure has already run.
                    callBack.onFailure(modelResponse);
                    CommToast.showToast(modelResponse.msg);
                    UserManager.showLogin((Activity) context);
                } else {
                    // Every other code, error codes included, arrives as success, so callers must
                    // check code themselves.
                    callBack.onSuccess(modelResponse);
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(com.lzy.okgo.model.Response<BaseResponse> response) {
        super.onError(response);
        if (callBack != null) {
            // Network and HTTP errors give onFailure(null), so a null argument means no parsed
            // reply exists.
            callBack.onFailure(null);
        }
        Log.i("response.code():" + response.code() + "  response.message" + response.message());

    }
}
