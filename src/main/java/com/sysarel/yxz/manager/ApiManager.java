/*
 * Builds POST requests to the app server and hands them to OkHttpManager. Each method forms the
 * URL from Config.SERVER_HOST, an optional prefix ("/app_api", "/api" or one the caller passes)
 * and the service name, then copies parameters into a body map. Data methods pass an always-empty
 * query map, so no query string is added. Overloads without an isJson flag send the body as JSON
 * inside the single form field "param"; those with the flag post the body fields directly. Data
 * replies pass through MyAbsCallback, and upload replies through OkHttpManager's own upload
 * callback.
 */
package com.sysarel.yxz.manager;

import android.content.Context;

import com.lzy.okgo.model.HttpMethod;
import com.sysarel.yxz.constans.Config;
import com.sysarel.yxz.interface_.OkHttpCallBack;
import com.sysarel.yxz.interface_.OkHttpCallBackTSuccess;
import com.sysarel.yxz.response.BaseResponse;
import com.sysarel.yxz.response.ConfigKeyResponse;
import com.sysarel.yxz.response.SelectAccountResponse;
import com.sysarel.yxz.tool.Log;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class ApiManager {


    /**
     * 获取数据-------------不带参数的方法
     *
     * @param context
     * @param serviceName  接口名称
     * @param responseClass 返回的数据集合
     */
    public static void getDataWithoutParameter(Context context, String serviceName
            , String method, Class<? extends BaseResponse> responseClass, OkHttpCallBack callBack) {
        // The URL is host plus serviceName with no prefix. The body gets "method" only when it is
        // non-null, and always gets "type" set to "wap". Through this OkHttpManager overload the
        // body is serialized to JSON and posted as the form field "param". For example, method
        // "list" gives param={"method":"list","type":"wap"}, with key order not fixed.
        String url = Config.SERVER_HOST + serviceName;

        HashMap<String, String> params = new HashMap<String, String>();
        Map<String, String> body = new HashMap<>();
        if (method != null) {
            body.put("method", method);
        }
        body.put("type", "wap");
        OkHttpManager.okHttpRequest(context, HttpMethod.POST, url, params, body, responseClass, callBack);
    }

    /**
     * 获取数据-------------不带参数的方法
     *
     * @param context
     * @param serviceName  接口名称
     * @param responseClass 返回的数据集合
     */
    public static void getDataWithoutParameter(Context context, String serviceName, Class<? extends BaseResponse> responseClass,
                                               OkHttpCallBack callBack) {
        // Same wrapped path with an empty body, so the posted field is param={}.
        String url = Config.SERVER_HOST + serviceName;

        HashMap<String, String> params = new HashMap<String, String>();
        HashMap<String, String> body = new HashMap<>();
        OkHttpManager.okHttpRequest(context, HttpMethod.POST, url, params, body, responseClass, callBack);
    }

    /**
     * 获取数据-------------带参数的方法
     *
     * @param context
     * @param serviceName  接口名称
     * @param params       参数集合
     * @param responseClass 返回的数据集合
     */
    public static void getDataWithParameters(Context context, String serviceName, String method
            , HashMap<String, String> params, Class<? extends BaseResponse> responseClass
            , OkHttpCallBack callBack) {

        String url = Config.SERVER_HOST + serviceName;
        Map<String, String> query = new HashMap<>();

        Map<String, String> body = new HashMap<>();
        // Unlike the no-parameter overload, method is put even when null; OkHttpManager then drops
        // the null key when building the JSON.
        body.put("method", method);
        body.put("type", "wap");
        // Caller entries are copied after method and type, so a caller key "type" or "method"
        // overwrites them. Null values are skipped, and the caller's map itself is not changed.
        if (params != null && params.size() > 0) {
            for (String key : params.keySet()) {
                String value = params.get(key);
                if (value != null) {
                    body.put(key, value);
                }
            }
        }

        OkHttpManager.okHttpRequest(context, HttpMethod.POST, url, query, body, responseClass, callBack);
    }

    /**
     * 获取数据-------------带参数的方法
     *
     * @param context
     * @param serviceName  接口名称
     * @param params       参数集合
     * @param responseClass 返回的数据集合
     */
    public static void getDataWithParameters(Context context, String serviceName
            , HashMap<String, String> params, Class<? extends BaseResponse> responseClass
            , OkHttpCallBack callBack) {
        String url = Config.SERVER_HOST + serviceName;
        Map<String, String> query = new HashMap<>();

        // Only the caller's entries go into the body, so no method or type fields are sent; the
        // body is still wrapped into "param".
        Map<String, String> body = new HashMap<>();
        if (params != null && params.size() > 0) {
            for (String key : params.keySet()) {
                String value = params.get(key);
                if (value != null) {
                    body.put(key, value);
                }
            }
        }

        OkHttpManager.okHttpRequest(context, HttpMethod.POST, url, query, body, responseClass, callBack);
    }

    /**
     * 获取数据-------------带参数的方法 json
     *
     * @param context
     * @param serviceName  接口名称
     * @param method
     * @param params       参数集合
     * @param responseClass 返回的数据集合
     */
    public static void getDataWithParameters(Context context, String serviceName, String method
            , HashMap<String, String> params, Class<? extends BaseResponse> responseClass
            , boolean isJson, OkHttpCallBack callBack) {
        String url = Config.SERVER_HOST + serviceName;
        Map<String, String> query = new HashMap<>();

        Map<String, String> body = new HashMap<>();
        body.put("method", method);
        body.put("type", "wap");
        if (params != null && params.size() > 0) {
            for (String key : params.keySet()) {
                String value = params.get(key);
                if (value != null) {
                    body.put(key, value);
                }
            }
        }

        // Passing isJson selects the OkHttpManager overload that posts the body as it is. When
        // isJson is true it goes as a JSON object; otherwise it goes as separate form fields,
        // where empty values are also dropped.
        OkHttpManager.okHttpRequest(context, HttpMethod.POST, url, query, body, responseClass, isJson, callBack);
    }

    /**
     * 获取数据-------------带参数的方法 json
     *
     * @param context
     * @param serviceName  接口名称
     * @param params       参数集合
     * @param responseClass 返回的数据集合
     */
    public static void getDataWithParameters(Context context, String serviceName
            , HashMap<String, String> params, Class<? extends BaseResponse> responseClass
            , boolean isJson, OkHttpCallBack callBack) {
        // The path gets the fixed "/app_api" prefix; for example, serviceName "/user/info" gives
        // SERVER_HOST + "/app_api/user/info". The body is posted directly, as in the overload
        // above.
        String url = Config.SERVER_HOST + "/app_api" + serviceName;
        Map<String, String> query = new HashMap<>();

        Map<String, String> body = new HashMap<>();
        if (params != null && params.size() > 0) {
            for (String key : params.keySet()) {
                String value = params.get(key);
                if (value != null) {
                    body.put(key, value);
                }
            }
        }

        OkHttpManager.okHttpRequest(context, HttpMethod.POST, url, query, body, responseClass, isJson, callBack);
    }

    /**
     * 获取数据-------------带参数的方法 json
     *
     * @param context
     * @param serviceName  接口名称
     * @param params       参数集合
     * @param responseClass 返回的数据集合
     */
    public static void getDataWithParameters(String apiAddress, Context context, String serviceName
            , HashMap<String, String> params, Class<? extends BaseResponse> responseClass
            , boolean isJson, OkHttpCallBack callBack) {
        // The caller chooses the prefix; for example, "/api" with "/common/getConfig" gives
        // SERVER_HOST + "/api/common/getConfig".
        String url = Config.SERVER_HOST + apiAddress + serviceName;
        Map<String, String> query = new HashMap<>();

        Map<String, String> body = new HashMap<>();
        if (params != null && params.size() > 0) {
            for (String key : params.keySet()) {
                String value = params.get(key);
                if (value != null) {
                    body.put(key, value);
                }
            }
        }

        OkHttpManager.okHttpRequest(context, HttpMethod.POST, url, query, body, responseClass, isJson, callBack);
    }

    /**
     * 获取数据
     *
     * @param context
     * @param serviceName
     * @param params
     * @param responseClass
     * @param callBack
     */
    public static <T extends BaseResponse> void getCurrencyRequest(Context context, String serviceName
            , HashMap<String, String> params, Class<T> responseClass
            , OkHttpCallBackTSuccess<T> callBack) {
        // params must not be null, because the token is written into the caller's own map. The
        // request goes to the "/api" prefix as form fields. If the token is null or empty the
        // field is left out, since null and empty values are dropped on the way.
        params.put("token", UserManager.getToken());
        getDataWithParameters("/api", context, serviceName, params, responseClass, false, callBack);
    }

    public static final String CREATE_TEAM_LIMIT = "create_team_limit";

    /**
     * 获取数据
     *
     * @param context
     * @param serviceName
     * @param responseClass
     * @param callBack
     */
    public static <T extends BaseResponse> void getCurrencyRequest(Context context, String serviceName
            , Class<T> responseClass, OkHttpCallBackTSuccess<T> callBack) {
        // A fresh map is passed, so the token is the only field sent.
        getCurrencyRequest(context, serviceName, new HashMap<String, String>(), responseClass, callBack);
    }

    /**
     * 上传图片到服务器
     *
     * @param context
     * @param serviceName   接口名称
     * @param file           本地文件
     * @param responseClass 返回的数据集合
     */
    public static void uploadPic(Context context, String serviceName, File file,
                                 Class<? extends BaseResponse> responseClass, OkHttpCallBack callBack) {
        // Uploads always use the "/api" prefix, no extra headers and no other form fields;
        // OkHttpManager posts the file under the field name "file".
        String url = Config.SERVER_HOST + "/api" + serviceName;

        Log.i("url:" + url);

        OkHttpManager.okHttpFileUpload(context, url, null, new HashMap<String, String>(), file, responseClass
                , callBack);
    }

    /**
     * 上传图片到服务器
     *
     * @param context
     * @param serviceName   接口名称
     * @param file           本地文件
     * @param responseClass 返回的数据集合
     */
    public static void uploadPic(String apiAddress, Context context, String serviceName, File file,
                                 Class<? extends BaseResponse> responseClass, OkHttpCallBack callBack) {
        // Same upload, with a caller-chosen prefix in place of "/api".
        String url = Config.SERVER_HOST + apiAddress + serviceName;

        Log.i("url:" + url);

        OkHttpManager.okHttpFileUpload(context, url, null, new HashMap<String, String>(), file, responseClass
                , callBack);
    }

    /**
     * 交易账号
     */
    public static void getSelectAccount(Context context, OkHttpCallBackTSuccess<SelectAccountResponse> callBack) {
        // Sends only the token, as a form field, to the "/api" account endpoint; the reply is
        // parsed as SelectAccountResponse.
        HashMap<String, String> params = new HashMap<>();
        params.put("token", UserManager.getToken());
        getDataWithParameters("/api",context, "/customer/selectAccount", params
                , SelectAccountResponse.class, false, callBack);
    }

    public static void getConfigKey(Context context, String key, OkHttpCallBackTSuccess<ConfigKeyResponse> callBack) {
        // Sends token and key as form fields. A null key is skipped while copying params, so the
        // request then carries only the token.
        HashMap<String, String> params = new HashMap<>();
        params.put("token", UserManager.getToken());
        params.put("key", key);
        getDataWithParameters("/api",context, "/common/getConfig", params
                , ConfigKeyResponse.class, false, callBack);
    }
}
