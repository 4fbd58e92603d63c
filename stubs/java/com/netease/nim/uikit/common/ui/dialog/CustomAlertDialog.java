// Stand-in for the NetEase NIM UIKit (com.netease.nim.uikit), a source module that no registry serves.
package com.netease.nim.uikit.common.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 选项列表对话框：点一项先关闭对话框，再回调这一项
 */
public class CustomAlertDialog extends Dialog {
    private final LinearLayout itemsLayout;

    public CustomAlertDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        itemsLayout = new LinearLayout(context);
        itemsLayout.setOrientation(LinearLayout.VERTICAL);
        itemsLayout.setBackgroundColor(Color.WHITE);
        setContentView(itemsLayout);
    }

    public void addItem(String title, final onSeparateItemClickListener listener) {
        float density = getContext().getResources().getDisplayMetrics().density;
        TextView item = new TextView(getContext());
        item.setText(title);
        item.setTextSize(16);
        item.setTextColor(Color.parseColor("#333333"));
        item.setGravity(Gravity.CENTER);
        item.setMinWidth((int) (260 * density));
        item.setMinHeight((int) (50 * density));
        item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) {
                    listener.onClick();
                }
            }
        });
        itemsLayout.addView(item, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public interface onSeparateItemClickListener {
        void onClick();
    }
}
