// Stand-in for the NetEase NIM UIKit (com.netease.nim.uikit), a source module that no registry serves.
package com.netease.nim.uikit.common.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 全局唯一的进度对话框
 */
public class DialogMaker {
    private static Dialog progressDialog;
    private static Context dialogContext;
    private static TextView messageView;

    /**
     * 显示进度对话框；同一个页面上已在显示时只更新文字。message 为空时只显示进度圈
     */
    public static void showProgressDialog(Context context, String message, boolean cancelable) {
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        if (progressDialog == null || dialogContext != context || !progressDialog.isShowing()) {
            dismissProgressDialog();
            createDialog(context);
        }
        messageView.setText(message);
        messageView.setVisibility(TextUtils.isEmpty(message) ? View.GONE : View.VISIBLE);
        progressDialog.setCancelable(cancelable);
        progressDialog.setCanceledOnTouchOutside(false);
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    public static void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            try {
                progressDialog.dismiss();
            } catch (Exception e) {
                // the window went away with its activity
            }
        }
        progressDialog = null;
        dialogContext = null;
        messageView = null;
    }

    private static void createDialog(Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        int padding = (int) (16 * density);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        layout.setPadding(padding, padding, padding, padding);
        layout.setBackgroundColor(Color.WHITE);
        layout.addView(new ProgressBar(context));
        messageView = new TextView(context);
        messageView.setTextColor(Color.parseColor("#333333"));
        messageView.setTextSize(15);
        messageView.setPadding(padding, 0, 0, 0);
        layout.addView(messageView);

        progressDialog = new Dialog(context);
        progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        progressDialog.setContentView(layout);
        dialogContext = context;
    }
}
