/*
 * showCommDialog sets the fields before show, and onCreate reads them to build the view, so they
 * must be filled before the dialog is first shown. Confirm dismisses the dialog and reports
 * okText. Every other exit goes through cancel, so a single cancel listener covers the cancel
 * button, the background and the back key.
 */
package com.sysarel.yxz.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.sysarel.yxz.R;
import com.sysarel.yxz.interface_.CommCallBack;

/**
 * 通用确认框：标题为空时不显示标题，取消文字为 null 时只有一个按钮。
 * 点确定回调 okCallBack，点取消、点背景或返回键回调 cancelCallBack（可为 null）。
 */
public class Comm_Dialog extends Dialog implements View.OnClickListener {
    /**
     * Package-private so showCommDialog can fill them; null values are allowed and handled in
     * onCreate.
     */
    String title, message, okText, cancelText;
    CommCallBack okCallBack, cancelCallBack;

    public static void showCommDialog(Context context, String title, String message, String okText,
                                      String cancelText, CommCallBack okCallBack, CommCallBack cancelCallBack) {
        Comm_Dialog dialog = new Comm_Dialog(context);
        dialog.title = title;
        dialog.message = message;
        dialog.okText = okText;
        dialog.cancelText = cancelText;
        dialog.okCallBack = okCallBack;
        dialog.cancelCallBack = cancelCallBack;
        dialog.show();
    }

    public Comm_Dialog(@NonNull Context context) {
        super(context, R.style.myDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_comm);
        TextView tv_title = findViewById(R.id.tv_title);
        TextView tv_content = findViewById(R.id.tv_content);
        TextView tv_confirm = findViewById(R.id.tv_confirm);
        TextView tv_cancel = findViewById(R.id.tv_cancel);
        tv_title.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        tv_title.setText(title);
        tv_content.setText(message);
        // An empty okText keeps the layout's own confirm text, but okCallBack still receives the
        // empty value.
        if (!TextUtils.isEmpty(okText)) tv_confirm.setText(okText);
        // Only null hides the cancel button and divider; an empty string shows an empty cancel
        // button.
        if (cancelText == null) {
            tv_cancel.setVisibility(View.GONE);
            findViewById(R.id.v_divider).setVisibility(View.GONE);
        } else {
            tv_cancel.setText(cancelText);
        }
        tv_confirm.setOnClickListener(this);
        tv_cancel.setOnClickListener(this);
        findViewById(R.id.view_bg).setOnClickListener(this);
        // Fires for cancel() and the back key but not for dismiss(), so confirming never reaches
        // cancelCallBack.
        setOnCancelListener(d -> {
            if (cancelCallBack != null) cancelCallBack.onResult(null);
        });
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tv_confirm) {
            dismiss();
            if (okCallBack != null) okCallBack.onResult(okText);
        } else {
            // 取消按钮与背景都按取消处理
            cancel();
        }
    }
}
