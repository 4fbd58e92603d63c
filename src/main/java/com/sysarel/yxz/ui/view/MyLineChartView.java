/*
 * Draws a line chart of values against date labels. setFloatData copies the two lists into paired
 * internal lists. onDraw places the minimum value on the bottom axis and the maximum on the top
 * line, spacing the points evenly across the width. The left margin reserves room for the width of
 * a sample number label, and the default height is 180dp unless the layout sets one. With no data,
 * only the axes and an empty-data message are drawn.
 */
package com.sysarel.yxz.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 折线图：纵轴为数值（标出最大、最小值），横轴为日期（标出首、中、尾三个日期）。
 */
public class MyLineChartView extends View {
    private final List<Float> values = new ArrayList<>();
    private final List<String> dates = new ArrayList<>();
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint axisPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private final float density;

    public MyLineChartView(Context context) {
        this(context, null);
    }

    public MyLineChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;
        linePaint.setColor(Color.parseColor("#03AC8F"));
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(2 * density);
        axisPaint.setColor(Color.parseColor("#DDDDDD"));
        axisPaint.setStrokeWidth(density);
        textPaint.setColor(Color.parseColor("#999999"));
        textPaint.setTextSize(10 * density);
    }

    /**
     * 两个列表按下标对应；长度不同时只画共有的部分，null 视为空。
     */
    public void setFloatData(List<Float> valueList, List<String> dateList) {
        values.clear();
        dates.clear();
        if (valueList != null && dateList != null) {
            int n = Math.min(valueList.size(), dateList.size());
            // Null values become 0 and null dates become "", so onDraw never meets null. With 5
            // values and 3 dates, only the first 3 pairs are kept.
            for (int i = 0; i < n; i++) {
                Float v = valueList.get(i);
                values.add(v == null ? 0f : v);
                dates.add(dateList.get(i) == null ? "" : dateList.get(i));
            }
        }
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 180dp is the height for wrap_content; the width comes from the layout.
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize((int) (180 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float textH = textPaint.getTextSize();
        // The left margin is the width of the sample text "0000.00" plus 4dp, measured with the
        // label paint.
        float left = getPaddingLeft() + textPaint.measureText("0000.00") + 4 * density;
        float right = getWidth() - getPaddingRight() - 8 * density;
        float top = getPaddingTop() + textH;
        // The bottom leaves one text row for the date labels plus 6dp.
        float bottom = getHeight() - getPaddingBottom() - textH - 6 * density;
        // Nothing is drawn when the padding leaves no drawing area.
        if (right <= left || bottom <= top) return;
        canvas.drawLine(left, bottom, right, bottom, axisPaint);
        canvas.drawLine(left, top, left, bottom, axisPaint);
        if (values.isEmpty()) {
            String empty = "暂无数据";
            canvas.drawText(empty, (left + right - textPaint.measureText(empty)) / 2, (top + bottom) / 2, textPaint);
            return;
        }
        float min = values.get(0), max = values.get(0);
        for (float v : values) {
            min = Math.min(min, v);
            max = Math.max(max, v);
        }
        // Equal values would give a range of 0. Using 1 instead puts every point on the bottom
        // axis and avoids dividing by zero.
        float range = max - min == 0 ? 1 : max - min;
        int n = values.size();
        float stepX = n > 1 ? (right - left) / (n - 1) : 0;
        path.reset();
        for (int i = 0; i < n; i++) {
            // A single point is centered horizontally.
            float x = n > 1 ? left + stepX * i : (left + right) / 2;
            // Linear mapping example: with min 10, max 20, top 20 and bottom 120, the value 15
            // lands at 120 - 0.5 * 100 = 70.
            float y = bottom - (values.get(i) - min) / range * (bottom - top);
            if (i == 0) path.moveTo(x, y);
            else path.lineTo(x, y);
            canvas.drawCircle(x, y, 2 * density, linePaint);
        }
        canvas.drawPath(path, linePaint);
        canvas.drawLine(left, top, right, top, axisPaint);
        // The max label sits at the top line and the min label on the bottom axis, both starting
        // at the left padding.
        canvas.drawText(String.valueOf(max), getPaddingLeft(), top + textH / 2, textPaint);
        canvas.drawText(String.valueOf(min), getPaddingLeft(), bottom, textPaint);
        // Label indexes are first, middle and last when n > 2 (n = 7 gives 0, 3, 6), both points
        // when n = 2, and the only point when n = 1.
        int[] labels = n > 2 ? new int[]{0, n / 2, n - 1} : (n == 2 ? new int[]{0, 1} : new int[]{0});
        for (int i : labels) {
            String d = dates.get(i);
            float x = n > 1 ? left + stepX * i : (left + right) / 2;
            float tw = textPaint.measureText(d);
            // The label is centered under its point, then clamped into left..right; if the text is
            // wider than the area, the left bound wins.
            x = Math.max(left, Math.min(x - tw / 2, right - tw));
            canvas.drawText(d, x, bottom + textH + 4 * density, textPaint);
        }
    }
}
