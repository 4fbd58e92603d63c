// Stand-in for the jrmf360 red-packet SDK (com.jrmf360.normallib.base.utils.SPManager): the SDK's
// own SharedPreferences file.
package com.jrmf360.normallib.base.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SPManager {
    private static final String FILE_NAME = "jrmf_rp_sp";
    private static final SPManager INSTANCE = new SPManager();

    public static SPManager getInstance() {
        return INSTANCE;
    }

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public void putString(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }

    public String getString(Context context, String key, String defValue) {
        return prefs(context).getString(key, defValue);
    }
}
