// Stand-in for the NetEase NIM SDK (com.netease.nimlib.sdk), which no registry serves.
package com.netease.nimlib.sdk;

/**
 * 异步调用的结果，设置回调后在主线程收到结果
 */
public interface InvocationFuture<T> {
    void setCallback(RequestCallback<T> callback);
}
