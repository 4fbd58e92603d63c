/*
 * Receives the clicked confirm view after OcrAlertDialog has dismissed itself.
 */
package com.sysarel.yxz.interface_;

import android.view.View;

/**
 * 活体检测提示框的按钮点击回调
 */
public interface OcrAlertDialogListener {
    void onClick(View view);
}
