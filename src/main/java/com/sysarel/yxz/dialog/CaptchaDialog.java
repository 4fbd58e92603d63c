/*
 * Hosts a captcha view whose width is a percentage of the screen width. The listener can be set
 * before or after the layout exists, and loading starts at whichever of the two steps comes last.
 */
package com.sysarel.yxz.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;

import com.dingxiang.mobile.captcha.DXCaptchaListener;
import com.dingxiang.mobile.captcha.DXCaptchaView;
import com.sysarel.yxz.R;

/**
 * 顶象验证码弹框：承载 DXCaptchaView，验证结果交给 setListener 传入的监听（成功时带 token）。
 * 点背景或关闭按钮取消验证。
 */
public class CaptchaDialog extends Dialog implements View.OnClickListener {
    private DXCaptchaListener listener;
    private DXCaptchaView captchaView;
    private int widthPercent = 100;

    public CaptchaDialog(@NonNull Context context) {
        super(context, R.style.myDialog);
    }

    public void setListener(DXCaptchaListener listener) {
        this.listener = listener;
        // If the view already exists, loading restarts with the new listener; otherwise onCreate
        // starts it.
        if (captchaView != null) captchaView.startToLoad(listener);
    }

    /**
     * @param widthPercent 验证框宽度占屏幕宽度的百分比
     */
    public void init(int widthPercent) {
        this.widthPercent = widthPercent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_captcha);
        View ll_content = findViewById(R.id.ll_content);
        // Example: on a screen 1080 pixels wide, init(80) gives 1080 * 80 / 100 = 864 pixels; init
        // must be called before show to take effect.
        ll_content.getLayoutParams().width = getContext().getResources().getDisplayMetrics().widthPixels * widthPercent / 100;
        captchaView = findViewById(R.id.dx_captcha_view);
        findViewById(R.id.view_bg).setOnClickListener(this);
        findViewById(R.id.tv_close).setOnClickListener(this);
        if (listener != null) captchaView.startToLoad(listener);
    }

    @Override
    public void onClick(View view) {
        // Both registered views, the background and the close button, only dismiss the dialog.
        dismiss();
    }
}
