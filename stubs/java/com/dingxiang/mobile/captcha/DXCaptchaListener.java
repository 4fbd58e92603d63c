// Stand-in for the DingXiang captcha SDK (com.dingxiang.mobile.captcha.DXCaptchaListener): receives
// the captcha's events; a success carries the token under "token".
package com.dingxiang.mobile.captcha;

import android.webkit.WebView;

import java.util.Map;

public interface DXCaptchaListener {
    void handleEvent(WebView webView, DXCaptchaEvent event, Map<String, String> map);
}
