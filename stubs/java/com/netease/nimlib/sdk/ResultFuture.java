// Stand-in for the NetEase NIM SDK (com.netease.nimlib.sdk), which no registry serves.
// The future that the stand-in services hand back: the outcome is delivered on the main looper.
package com.netease.nimlib.sdk;

import android.os.Handler;
import android.os.Looper;

public class ResultFuture<T> implements AbortableFuture<T> {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private RequestCallback<T> callback;
    private boolean done;
    private boolean aborted;
    private boolean success;
    private T result;
    private int code;

    public static <T> ResultFuture<T> success(T result) {
        ResultFuture<T> future = new ResultFuture<>();
        future.complete(true, result, 200);
        return future;
    }

    public static <T> ResultFuture<T> failure(int code) {
        ResultFuture<T> future = new ResultFuture<>();
        future.complete(false, null, code);
        return future;
    }

    private void complete(final boolean success, final T result, final int code) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                ResultFuture.this.success = success;
                ResultFuture.this.result = result;
                ResultFuture.this.code = code;
                done = true;
                deliver();
            }
        });
    }

    @Override
    public void setCallback(RequestCallback<T> callback) {
        this.callback = callback;
        deliver();
    }

    @Override
    public boolean abort() {
        if (done) {
            return false;
        }
        aborted = true;
        return true;
    }

    /**
     * Only onSuccess or onFailed is called, at most once and never after abort; onException is
     * never called, unlike the SDK's futures, which report thrown errors through it.
     */
    private void deliver() {
        if (!done || aborted || callback == null) {
            return;
        }
        RequestCallback<T> target = callback;
        callback = null;
        if (success) {
            target.onSuccess(result);
        } else {
            target.onFailed(code);
        }
    }
}
