/*
 * Shows a message that can be changed while the dialog is open. The single confirm button is the
 * only way out, since back and outside taps are disabled.
 */
package com.sysarel.yxz.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.sysarel.yxz.R;
import com.sysarel.yxz.interface_.OcrAlertDialogListener;

/**
 * 活体检测中断提示：只能点“重新检测”关闭，关闭后回调 listener。
 */
public class OcrAlertDialog extends Dialog {
    private String msg;
    private final OcrAlertDialogListener listener;
    private TextView tv_content;

    public OcrAlertDialog(@NonNull Context context, String msg, OcrAlertDialogListener listener) {
        super(context, R.style.myDialog);
        this.msg = msg;
        this.listener = listener;
        setCancelable(false);
    }

    public void setMsg(String msg) {
        this.msg = msg;
        // Before onCreate the view is null, so the text is only stored, and it is applied when the
        // layout is built.
        if (tv_content != null) tv_content.setText(msg);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_ocr_alert);
        tv_content = findViewById(R.id.tv_content);
        tv_content.setText(msg);
        findViewById(R.id.tv_confirm).setOnClickListener(v -> {
            // The listener runs after dismissal and receives the confirm button view.
            dismiss();
            if (listener != null) listener.onClick(v);
        });
    }
}
