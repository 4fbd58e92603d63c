/*
 * Styles a TextView as a submit button entirely in code. It gets centered white 16sp text, 12dp
 * padding on each side, and a background with 6dp rounded corners whose color follows the view's
 * state.
 */
package com.sysarel.yxz.ui.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * 通用提交按钮：圆角主题色背景、白字，不可用时变灰；文字取 android:text，缺省为“提交”。
 */
public class Comm_SubmitBtnView extends TextView {

    public Comm_SubmitBtnView(Context context) {
        this(context, null);
    }

    public Comm_SubmitBtnView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The default label is used only when the layout gave no text.
        if (TextUtils.isEmpty(getText())) setText("提交");
        setGravity(Gravity.CENTER);
        setTextColor(Color.WHITE);
        setTextSize(16);
        setClickable(true);
        float density = getResources().getDisplayMetrics().density;
        int padding = (int) (12 * density);
        setPadding(padding, padding, padding, padding);
        GradientDrawable bg = new GradientDrawable();
        bg.setCornerRadius(6 * density);
        // The first matching state set wins. Disabled gives #CCCCCC even while pressed; otherwise
        // pressed gives #028A72; the empty set {} matches everything else and gives #03AC8F.
        bg.setColor(new ColorStateList(
                new int[][]{{-android.R.attr.state_enabled}, {android.R.attr.state_pressed}, {}},
                new int[]{Color.parseColor("#CCCCCC"), Color.parseColor("#028A72"), Color.parseColor("#03AC8F")}));
        setBackground(bg);
    }
}
