/*
 * Stores any object as a Gson JSON string under a key in the default SPUtils store and reads it
 * back into a given class. The read returns null when the key is absent (Gson yields null for "")
 * or when parsing throws.
 */
package com.sysarel.yxz.tool;

import com.blankj.utilcode.util.SPUtils;
import com.google.gson.Gson;

public class SPUtil {
    public static void putObjectValue(String key, Object obj){
        Gson gson = new Gson();
        String json = gson.toJson(obj);
       SPUtils.getInstance().put(key,json);

    }

    public static Object getObjectValue(String key, Class<?> mClass){
        try {
        String json = SPUtils.getInstance().getString(key,"");
            Log.i("json:"+json);
        Gson gson = new Gson();
        return gson.fromJson(json,mClass);
            } catch (Exception exception){
               return null;
            }
    }
}
