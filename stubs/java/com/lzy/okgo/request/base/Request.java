// Stand-in for OkGo 3.x (com.lzy.okgo.request.base.Request): builds one okhttp request from the
// url, tag, headers and params, runs it asynchronously and reports to the Callback on the main
// thread. HTTP 404 and 5xx count as errors, as in OkGo; a cancelled call reports nothing.
package com.lzy.okgo.request.base;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.Callback;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.model.HttpParams;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.OkHttpClient;

@SuppressWarnings("unchecked")
public abstract class Request<T, R extends Request> {
    protected final String url;
    protected Object tag;
    protected OkHttpClient client;
    protected final HttpHeaders headers = new HttpHeaders();
    protected final HttpParams params = new HttpParams();

    public Request(String url) {
        this.url = url;
    }

    public R tag(Object tag) {
        this.tag = tag;
        return (R) this;
    }

    public R client(OkHttpClient client) {
        this.client = client;
        return (R) this;
    }

    /** Adds a form field; by default a field of the same name is replaced. */
    public R params(String key, String value, boolean... isReplace) {
        params.put(key, value, isReplace == null || isReplace.length == 0 || isReplace[0]);
        return (R) this;
    }

    public HttpHeaders getHeaders() {
        return headers;
    }

    public HttpParams getParams() {
        return params;
    }

    /** The method, url and body of the request; headers and tag are added by execute. */
    protected abstract okhttp3.Request.Builder generateRequest();

    public void execute(final Callback<T> callback) {
        okhttp3.Request.Builder builder = generateRequest().tag(tag);
        for (Map.Entry<String, String> entry : headers.headersMap.entrySet()) {
            builder.header(entry.getKey(), entry.getValue());
        }
        final OkHttpClient okHttpClient = client != null ? client : OkGo.getInstance().getOkHttpClient();
        final Call call = okHttpClient.newCall(builder.build());
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        OkGo.getInstance().addCall(call);
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call c, IOException e) {
                OkGo.getInstance().removeCall(call);
                deliverError(mainHandler, call, callback, e, null);
            }

            @Override
            public void onResponse(Call c, okhttp3.Response rawResponse) {
                OkGo.getInstance().removeCall(call);
                try {
                    int code = rawResponse.code();
                    if (code == 404 || code >= 500) {
                        deliverError(mainHandler, call, callback,
                                new IOException("HTTP " + code + " " + rawResponse.message()), rawResponse);
                        return;
                    }
                    final T body = callback.convertResponse(rawResponse);
                    mainHandler.post(() -> {
                        if (!call.isCanceled()) {
                            callback.onSuccess(com.lzy.okgo.model.Response.success(body, rawResponse));
                        }
                    });
                } catch (Throwable t) {
                    deliverError(mainHandler, call, callback, t, rawResponse);
                } finally {
                    rawResponse.close();
                }
            }
        });
    }

    private void deliverError(Handler mainHandler, Call call, Callback<T> callback, Throwable t,
                              okhttp3.Response rawResponse) {
        mainHandler.post(() -> {
            if (!call.isCanceled()) {
                callback.onError(com.lzy.okgo.model.Response.error(t, rawResponse));
            }
        });
    }
}
