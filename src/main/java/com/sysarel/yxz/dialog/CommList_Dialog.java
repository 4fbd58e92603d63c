/*
 * Builds its option rows in code from the list given to setData: one centred text row 50dp high
 * per item, with a 1-pixel divider between rows. Each row carries its text as a view tag, and
 * onClick uses that tag to tell an option apart from the cancel view or the background.
 */
package com.sysarel.yxz.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.sysarel.yxz.R;
import com.sysarel.yxz.interface_.CommCallBack;

import java.util.ArrayList;
import java.util.List;

/**
 * 底部选项列表：点选一项后关闭，并把该项文字（String）回调给 callBack。
 */
public class CommList_Dialog extends Dialog implements View.OnClickListener {
    private final List<String> items = new ArrayList<>();
    private boolean showCancel = true;
    private CommCallBack callBack;

    public CommList_Dialog(@NonNull Context context) {
        super(context, R.style.myDialog);
    }

    /**
     * @param showCancel 是否显示底部的“取消”
     */
    public CommList_Dialog setData(List<String> list, boolean showCancel) {
        // Copies into its own list, and a null list leaves it empty. This must run before the
        // first show, because the rows are built only in onCreate.
        items.clear();
        if (list != null) items.addAll(list);
        this.showCancel = showCancel;
        return this;
    }

    public CommList_Dialog setCallBack(CommCallBack callBack) {
        this.callBack = callBack;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_comm_list);
        LinearLayout ll_list = findViewById(R.id.ll_list);
        float density = getContext().getResources().getDisplayMetrics().density;
        for (int i = 0; i < items.size(); i++) {
            // Dividers go only between rows, so three items give two lines.
            if (i > 0) {
                View line = new View(getContext());
                line.setBackgroundColor(Color.parseColor("#EEEEEE"));
                ll_list.addView(line, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1));
            }
            TextView tv = new TextView(getContext());
            tv.setText(items.get(i));
            tv.setGravity(Gravity.CENTER);
            tv.setTextSize(16);
            tv.setTextColor(Color.parseColor("#333333"));
            tv.setTag(items.get(i));
            tv.setOnClickListener(this);
            // Height in pixels: at density 3.0, 50 * 3.0 = 150.
            ll_list.addView(tv, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) (50 * density)));
        }
        View tv_cancel = findViewById(R.id.tv_cancel);
        tv_cancel.setVisibility(showCancel ? View.VISIBLE : View.GONE);
        tv_cancel.setOnClickListener(this);
        findViewById(R.id.view_bg).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // The dialog is dismissed on every click. Cancel and the background have no String tag, so
        // they close it without a callback.
        dismiss();
        if (view.getTag() instanceof String && callBack != null) {
            // The callback receives the item text, so the caller cannot tell duplicate items
            // apart.
            callBack.onResult(view.getTag());
        }
    }
}
