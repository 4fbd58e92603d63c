// Stand-in for the jrmf360 red-packet SDK (com.jrmf360.normallib.base.http.OkHttpModelCallBack): the
// answer of one red-packet service call.
package com.jrmf360.normallib.base.http;

public abstract class OkHttpModelCallBack<T> {
    public abstract void onSuccess(T model);

    public abstract void onFail(String errMsg);
}
