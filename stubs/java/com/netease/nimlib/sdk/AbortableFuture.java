// Stand-in for the NetEase NIM SDK (com.netease.nimlib.sdk), which no registry serves.
package com.netease.nimlib.sdk;

/**
 * 可以中止的异步调用；中止后回调不再收到结果
 */
public interface AbortableFuture<T> extends InvocationFuture<T> {
    boolean abort();
}
