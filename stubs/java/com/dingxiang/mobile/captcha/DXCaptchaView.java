// Stand-in for the DingXiang captcha SDK (com.dingxiang.mobile.captcha.DXCaptchaView), a vendor
// service that no registry serves. The real view is a web page whose puzzle the vendor's server
// checks; here it is a box saying "点击完成验证": a tap after startToLoad reports DXCAPTCHA_SUCCESS
// with a freshly generated token (no web page, so the WebView argument is null).
package com.dingxiang.mobile.captcha;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;

public class DXCaptchaView extends TextView {
    private static final SecureRandom RANDOM = new SecureRandom();

    private String appId;
    private DXCaptchaListener listener;
    private boolean passed;

    public DXCaptchaView(Context context) {
        this(context, null);
    }

    public DXCaptchaView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setTextColor(Color.parseColor("#333333"));
        GradientDrawable box = new GradientDrawable();
        box.setColor(Color.parseColor("#F2F2F2"));
        box.setStroke((int) getResources().getDisplayMetrics().density, Color.parseColor("#CCCCCC"));
        setBackground(box);
        setMinHeight((int) (48 * getResources().getDisplayMetrics().density));
        setText("点击完成验证");
        setOnClickListener(v -> verify());
    }

    /** The app id the vendor issued; the token is made for it. */
    public void init(String appId) {
        this.appId = appId;
    }

    /** Shows the captcha; listener hears of the success. */
    public void startToLoad(DXCaptchaListener listener) {
        this.listener = listener;
        passed = false;
        setText("点击完成验证");
    }

    private void verify() {
        if (listener == null || passed) {
            return;
        }
        passed = true;
        setText("验证成功");
        byte[] bytes = new byte[16];
        RANDOM.nextBytes(bytes);
        StringBuilder token = new StringBuilder(appId == null ? "" : appId + ":");
        for (byte b : bytes) {
            token.append(String.format("%02x", b));
        }
        Map<String, String> map = new HashMap<>();
        map.put("token", token.toString());
        listener.handleEvent(null, DXCaptchaEvent.DXCAPTCHA_SUCCESS, map);
    }
}
