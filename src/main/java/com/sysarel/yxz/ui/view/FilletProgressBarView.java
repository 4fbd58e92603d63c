/*
 * Draws a horizontal bar with round ends: a grey track across the padded width and a colored fill
 * whose length is progress / max of that width. setProgress clamps the value into 0..max and
 * redraws. The measured height defaults to 6dp unless the layout sets it.
 */
package com.sysarel.yxz.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 圆角进度条。进度按 0..max 计，max 取布局的 android:max，缺省为 1（即 0..1 的比例）。
 */
public class FilletProgressBarView extends View {
    private final Paint bgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private float progress;
    private float max = 1f;

    public FilletProgressBarView(Context context) {
        this(context, null);
    }

    public FilletProgressBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.max});
            max = a.getFloat(0, 1f);
            a.recycle();
            // A zero or negative max from the layout falls back to 1, which keeps the division in
            // onDraw valid.
            if (max <= 0) max = 1f;
        }
        bgPaint.setColor(Color.parseColor("#E8E8E8"));
        progressPaint.setColor(Color.parseColor("#03AC8F"));
    }

    public void setProgress(float progress) {
        // Example with max 1: setProgress(1.5f) stores 1, and setProgress(-0.2f) stores 0.
        this.progress = Math.max(0f, Math.min(progress, max));
        invalidate();
    }

    public float getProgress() {
        return progress;
    }

    public void setProgressColor(int color) {
        progressPaint.setColor(color);
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // resolveSize uses this 6dp height for wrap_content, shrinks it to an at-most limit, and
        // lets an exact height override it.
        int defHeight = (int) (6 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(defHeight, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth() - getPaddingLeft() - getPaddingRight();
        float h = getHeight() - getPaddingTop() - getPaddingBottom();
        if (w <= 0 || h <= 0) return;
        // A radius of half the height turns both ends into semicircles.
        float r = h / 2f;
        rect.set(getPaddingLeft(), getPaddingTop(), getPaddingLeft() + w, getPaddingTop() + h);
        canvas.drawRoundRect(rect, r, r, bgPaint);
        float pw = w * progress / max;
        if (pw > 0) {
            // The fill is at least h wide, so a small progress still shows a complete round cap,
            // and at most w wide. Example: w 200, h 6 and progress 0.01 of max 1 give pw 2, which
            // is widened to 6.
            rect.right = getPaddingLeft() + Math.min(w, Math.max(pw, h));
            canvas.drawRoundRect(rect, r, r, progressPaint);
        }
    }
}
