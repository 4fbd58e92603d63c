/*
 * Shows a captcha dialog as soon as the object is constructed and hands the token from a
 * successful check to the callback. Only the success event is handled: the dialog is dismissed
 * first, then callBack.onResult receives the map's "token" value, which is null if the map lacks
 * that key.
 */
package com.sysarel.yxz.manager;

import android.content.Context;
import android.webkit.WebView;

import com.dingxiang.mobile.captcha.DXCaptchaEvent;
import com.dingxiang.mobile.captcha.DXCaptchaListener;
import com.sysarel.yxz.dialog.CaptchaDialog;
import com.sysarel.yxz.interface_.CommCallBack;

import java.util.Map;

public class CaptchaManager {
    Context mContext;
    CommCallBack callBack;

    public CaptchaManager(Context mContext, CommCallBack callBack) {
        this.mContext = mContext;
        this.callBack = callBack;
        showDialog();
    }

    private void showDialog() {
        CaptchaDialog mCaptDialog = new CaptchaDialog(mContext);
        mCaptDialog.setListener(new DXCaptchaListener() {
            @Override
            public void handleEvent(WebView webView, DXCaptchaEvent dxCapListenerEvent, Map<String, String> map) {
                if (dxCapListenerEvent==DXCaptchaEvent.DXCAPTCHA_SUCCESS) {
                    String token = map.get("token");
                    mCaptDialog.dismiss();
                    callBack.onResult(token);
                }
            }
        });

        mCaptDialog.init(80);
        // The isShowing check keeps show from being called on a dialog already on screen.
        if (!mCaptDialog.isShowing()){
            mCaptDialog.show();
        }
    }
}
