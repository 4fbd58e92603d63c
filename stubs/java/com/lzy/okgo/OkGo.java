// Stand-in for OkGo 3.x (com.lzy.okgo), which no registry serves: a small working HTTP client on
// okhttp3 3.14.9. Requests run on okhttp's dispatcher, callbacks run on the main thread, and
// cancelTag cancels every call that carries the tag.
package com.lzy.okgo;

import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.OkHttpClient;

public class OkGo {
    private static final long DEFAULT_MILLISECONDS = 60000;
    private static volatile OkGo instance;

    private final OkHttpClient okHttpClient;
    /** Calls that have started and not yet finished, whichever client runs them. */
    private final Set<Call> runningCalls = new HashSet<>();

    private OkGo() {
        okHttpClient = new OkHttpClient.Builder()
                .readTimeout(DEFAULT_MILLISECONDS, TimeUnit.MILLISECONDS)
                .writeTimeout(DEFAULT_MILLISECONDS, TimeUnit.MILLISECONDS)
                .connectTimeout(DEFAULT_MILLISECONDS, TimeUnit.MILLISECONDS)
                .build();
    }

    public static OkGo getInstance() {
        if (instance == null) {
            synchronized (OkGo.class) {
                if (instance == null) {
                    instance = new OkGo();
                }
            }
        }
        return instance;
    }

    public static <T> GetRequest<T> get(String url) {
        return new GetRequest<>(url);
    }

    public static <T> PostRequest<T> post(String url) {
        return new PostRequest<>(url);
    }

    public OkHttpClient getOkHttpClient() {
        return okHttpClient;
    }

    /** Cancels every running call whose tag equals tag; their callbacks are not called. */
    public void cancelTag(Object tag) {
        if (tag == null) {
            return;
        }
        List<Call> toCancel = new ArrayList<>();
        synchronized (runningCalls) {
            for (Call call : runningCalls) {
                if (tag.equals(call.request().tag())) {
                    toCancel.add(call);
                }
            }
        }
        for (Call call : toCancel) {
            call.cancel();
        }
    }

    public void addCall(Call call) {
        synchronized (runningCalls) {
            runningCalls.add(call);
        }
    }

    public void removeCall(Call call) {
        synchronized (runningCalls) {
            runningCalls.remove(call);
        }
    }
}
