/*
 * Sends HTTP requests through OkGo and returns parsed BaseResponse objects to an OkHttpCallBack.
 * The okHttpRequest overloads come in two shapes: one serializes the body map to JSON and sends it
 * as the single entry "param", the other sends the body entries themselves. Both append params as
 * a URL query string, turn a missing headers map into an empty one and end in executeByOkHttp.
 * That method builds a JSON POST, a form POST or a GET and attaches MyAbsCallback. File uploads go
 * from okHttpFileUpload into uploadByOkhttp, which uses a client with 60-second timeouts and its
 * own callback.
 */
package com.sysarel.yxz.manager;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.model.HttpMethod;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okgo.request.base.Request;
import com.sysarel.yxz.interface_.OkHttpCallBack;
import com.sysarel.yxz.response.BaseResponse;
import com.sysarel.yxz.tool.Log;

import java.io.File;
import java.net.URLEncoder;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Response;

import org.json.JSONObject;

public class OkHttpManager {


    /**
     * params become the query string, body becomes the JSON posted in form field "param", and no
     * HTTP headers are set.
     */
    public static void okHttpRequest(Context context, HttpMethod httpType, String url, Map<String, String> params,
                                     Map<String, String> body, Class<? extends BaseResponse> responseClass, OkHttpCallBack callBack) {
        okHttpRequest(context, httpType, url, params, null, body, responseClass, callBack, false);
    }

    /**
     * okhttp请求，参数以 param 字段的 json 字符串提交
     *
     * @param httpType
     * @param url
     * @param headers
     * @param body
     * @param responseClass
     * @param callBack
     */
    public static void okHttpRequest(Context context, HttpMethod httpType, String url, Map<String, String> params,
                                     Map<String, String> headers, Map<String, String> body, Class<? extends BaseResponse> responseClass
            , OkHttpCallBack callBack, boolean isJson) {
        // params go into the query string and headers become the HTTP headers (null means
        // none). body is serialized to JSON.
        Map<String, String> mHeaderMap = null;
        // Query pairs are appended as key=encoded-value& and null or empty values are skipped. For
        // example, url "h/x" with {a:"1 2"} becomes "h/x?a=1+2&"; URLEncoder turns the space into
        // "+" and the trailing "&" stays.
        if (params != null && params.size() > 0) {
            if (!url.contains("?")) {
                url = url + "?";
            }
            String value = "";
            for (String key : params.keySet()) {
                if (!TextUtils.isEmpty(params.get(key))) {
                    value += key + "=" + URLEncoder.encode(params.get(key)) + "&";
                }

            }
            url += value;
        }
        if (headers == null) {
            mHeaderMap = new HashMap<>();
        } else {
            mHeaderMap = headers;
        }

        // Each body entry becomes a string member, e.g. {"a":"1"} gives jsonStr {"a":"1"}, which
        // then becomes the only entry of the map actually sent.
        JSONObject jsonObject = new JSONObject();
        // body must not be null. Android's JSONObject.put removes a key whose value is null,
        // so such keys are left out of the JSON.
        for (String key : body.keySet()) {
            String value = body.get(key);
            try {
                jsonObject.put(key, value);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        String jsonStr = jsonObject.toString();
        Log.i("test", "jsonStr:" + jsonStr);
        Map<String, String> param = new HashMap<>();
        param.put("param", jsonStr);
        // Both branches pass isJson on unchanged. True posts {"param": jsonStr} as a JSON body;
        // false posts one form field, param, whose value is the JSON text.
        if (isJson) {
            executeByOkHttp(httpType, context, url, param, mHeaderMap, responseClass, callBack, true);
        } else {
            executeByOkHttp(httpType, context, url, param, mHeaderMap, responseClass, callBack, isJson);
        }
    }

    /**
     * Unlike the overload above, body's entries are posted directly, not wrapped in
     * "param". isJson is passed on as postJson, so true posts them as JSON and false form-encoded.
     */
    public static void okHttpRequest(Context context, HttpMethod httpType, String url, Map<String, String> params,
                                     Map<String, String> body, Class<? extends BaseResponse> responseClass,
                                     boolean isJson, OkHttpCallBack callBack) {
        okHttpRequest(context, httpType, url, params, null, body, responseClass, isJson, callBack, isJson);
    }

    /**
     * okhttp请求，参数直接作为请求体提交；是否以 json 提交由 postJson 决定
     *
     * @param httpType
     * @param url
     * @param headers
     * @param body
     * @param responseClass
     * @param callBack
     */
    public static void okHttpRequest(Context context, HttpMethod httpType, String url, Map<String, String> params,
                                     Map<String, String> headers, Map<String, String> body, Class<? extends BaseResponse> responseClass
            , boolean isJson, OkHttpCallBack callBack, boolean postJson) {
        // Same slot mapping as above, except that body is sent as it is.
        Map<String, String> mHeaderMap = null;
        if (params != null && params.size() > 0) {
            if (!url.contains("?")) {
                url = url + "?";
            }
            String value = "";
            for (String key : params.keySet()) {
                if (!TextUtils.isEmpty(params.get(key))) {
                    value += key + "=" + URLEncoder.encode(params.get(key)) + "&";
                }

            }
            url += value;
        }
        if (headers == null) {
            mHeaderMap = new HashMap<>();
        } else {
            mHeaderMap = headers;
        }

        // Either branch hands postJson on unchanged: true posts body as one JSON object, false as
        // form fields.
        if (postJson) {
            executeByOkHttp(httpType, context, url, body, mHeaderMap, responseClass, callBack, true);
        } else {
            executeByOkHttp(httpType, context, url, body, mHeaderMap, responseClass, callBack, postJson);
        }
    }

    public static void okHttpFileUpload(final Context context, final String url,
                                        Map<String, String> headerMap, Map<String, String> dataMap,
                                        File file, Class<? extends BaseResponse> responseClass, OkHttpCallBack callBack) {
        // A null headerMap becomes empty, so uploadByOkhttp adds no headers.
        if (headerMap == null) {
            headerMap = new HashMap<>();
        }
        uploadByOkhttp(context, url, headerMap, dataMap, responseClass, file, callBack);
    }

    /**
     * uploadByOkhttp
     *
     * @param headers
     * @param params
     * @param file
     * @param callBack
     * @title: uploadByOkhttp
     * @description: okhttp上传文件
     */
    private static void uploadByOkhttp(final Context context, final String url, final Map<String, String> headers, final Map<String, String> params, final Class<? extends BaseResponse> responseClass, File file, final OkHttpCallBack callBack) {

        // Each upload builds its own OkHttpClient with 60-second (1000 * 60 ms) connect, read and
        // write timeouts and attaches it to this request only. The request is tagged with the
        // context, like the data requests.
        final PostRequest request = OkGo.<BaseResponse>post(url).tag(context);
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.readTimeout(1000 * 60, TimeUnit.MILLISECONDS);
        builder.writeTimeout(1000 * 60, TimeUnit.MILLISECONDS);//写超时
        builder.connectTimeout(1000 * 60, TimeUnit.MILLISECONDS);
        request.client(builder.build());
        // 设置请求头
        if (headers != null && headers.size() > 0) {
            for (String key : headers.keySet()) {
                String value = headers.get(key);
                request.getHeaders().put(key, value);
            }
        }
        // 上传传参,上传文件
        if (file != null) {
            // The file goes in the multipart field "file"; extra params with null or empty values
            // are skipped below.
            request.addFileParams("file", Arrays.asList(file));
        }
        if (params != null) {
            for (String key : params.keySet()) {
                String value = params.get(key);
                if (!TextUtils.isEmpty(value)) {
                    request.params(key, value);
                }
            }
        }

        Log.i("test", request.getParams().toString());
        request.execute(new AbsCallback<BaseResponse>() {
            @Override
            public BaseResponse convertResponse(Response response) throws Throwable {
                String result;
                BaseResponse baseResponse = null;
                try {

                    // The reply is parsed only when responseClass is non-null. A missing class or
                    // a parse failure leaves null, which onSuccess reports as onFailure(null).
                    // Unlike MyAbsCallback, no code is checked here, so a 401 reply arrives as
                    // onSuccess.
                    result = response.body().string();
                    Log.i("result:" + result);
                    if (responseClass != null) {
                        baseResponse = new Gson().fromJson(result, responseClass);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return baseResponse;
            }

            @Override
            public void onSuccess(com.lzy.okgo.model.Response<BaseResponse> response) {
                if (callBack == null)
                    return;
                BaseResponse modelResponse = response.body();
                if (modelResponse == null) {
                    callBack.onFailure(modelResponse);
                } else {
                    callBack.onSuccess(modelResponse);
                }
            }

            @Override
            public void onError(com.lzy.okgo.model.Response<BaseResponse> response) {
                super.onError(response);
                if (callBack != null) {
                    callBack.onFailure(null);
                }
            }
        });


    }


    /**
     * executeByOkHttp
     *
     * @param method
     * @param url
     * @param params
     * @param headers
     * @param responseClass
     * @param callback
     * @title: executeByOkHttp
     * @description: okhttp请求数据
     */
    private static void executeByOkHttp(final HttpMethod method, final Context context, final String url, final Map<String, String> params,
                                        final Map<String, String> headers, final Class<? extends BaseResponse> responseClass
            , final OkHttpCallBack callback, boolean isJson) {
        try {
            Request builder = null;
            // Anything other than POST is sent as GET with only the URL, so the params map is not
            // sent in that case.
            if (HttpMethod.POST == method) {
                // The JSON object is built from params before the branch but is used only for the
                // JSON body.
                JSONObject jsonObject = new JSONObject(params);
                if (isJson) {
                    builder = OkGo.<BaseResponse>post(url).tag(context)
                            .upJson(jsonObject);
                } else {
                    FormBody.Builder formbody = new FormBody.Builder();
                    if (params != null) {
                        for (String key : params.keySet()) {
                            String value = params.get(key);
                            // Form fields with null or empty values are dropped, e.g. {"a":"",
                            // "b":"2"} sends only b=2.
                            if (!TextUtils.isEmpty(value)) {
                                formbody.add(key, value);
                            }
                        }
                    }

                    builder = OkGo.<BaseResponse>post(url).tag(context)
                            .upRequestBody(formbody.build());
                }
            } else {
                builder = OkGo.<BaseResponse>get(url).tag(context);
            }

            // Headers are copied onto the OkGo request here, before execute sends it.
            if (headers != null && headers.size() > 0) {
                for (String key : headers.keySet()) {
                    String value = headers.get(key);
                        builder.getHeaders().put(key, value);
                }
            }

            // MyAbsCallback parses the reply into responseClass and routes it to the callback by
            // its code.
            builder.execute(new MyAbsCallback(context, builder, responseClass, callback));
        } catch (Exception e) {
            e.printStackTrace();

            // Any exception while building or starting the request ends in onFailure(null) instead
            // of propagating to the caller.
            if (callback != null) {
                callback.onFailure(null);
            }
        }
    }


}
