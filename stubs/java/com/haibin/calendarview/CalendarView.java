// Stand-in for CalendarView (com.haibin.calendarview.CalendarView), which no registry serves: a
// month grid built from java.util.Calendar. scrollToPre / scrollToNext (or a sideways fling when
// the month view is scrollable) change the month; days added with addSchemeDate are marked
// (selected, with a filled circle behind the number).
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.HashSet;
import java.util.Set;

public class CalendarView extends LinearLayout {
    private static final String[] WEEK_NAMES = {"日", "一", "二", "三", "四", "五", "六"};
    private static final int ROWS = 6;
    private static final int SCHEME_COLOR = Color.parseColor("#F5A623");
    private static final int TEXT_COLOR = Color.parseColor("#333333");
    private static final int TODAY_COLOR = Color.parseColor("#E53935");

    private final TextView[] mDayViews = new TextView[ROWS * 7];
    private final Set<Calendar> mSchemeDates = new HashSet<>();
    private final GestureDetector mGestureDetector;
    private int mYear;
    /** 1..12 */
    private int mMonth;
    private boolean mMonthViewScrollable = true;
    private OnMonthChangeListener mMonthChangeListener;
    private OnYearChangeListener mYearChangeListener;

    public CalendarView(Context context) {
        this(context, null);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        int cellHeight = (int) (40 * getResources().getDisplayMetrics().density);
        LinearLayout week = new LinearLayout(context);
        for (String name : WEEK_NAMES) {
            week.addView(cell(context, name), new LayoutParams(0, cellHeight, 1));
        }
        addView(week);
        for (int row = 0; row < ROWS; row++) {
            LinearLayout line = new LinearLayout(context);
            for (int col = 0; col < 7; col++) {
                TextView day = cell(context, "");
                mDayViews[row * 7 + col] = day;
                line.addView(day, new LayoutParams(0, cellHeight, 1));
            }
            addView(line);
        }
        java.util.Calendar today = java.util.Calendar.getInstance();
        mYear = today.get(java.util.Calendar.YEAR);
        mMonth = today.get(java.util.Calendar.MONTH) + 1;
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                if (!mMonthViewScrollable || Math.abs(velocityX) <= Math.abs(velocityY)) {
                    return false;
                }
                if (velocityX < 0) {
                    scrollToNext();
                } else {
                    scrollToPre();
                }
                return true;
            }
        });
        showMonth();
    }

    private static TextView cell(Context context, String text) {
        TextView textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(TEXT_COLOR);
        textView.setText(text);
        return textView;
    }

    /** Whether a sideways fling changes the month. */
    public void setMonthViewScrollable(boolean monthViewScrollable) {
        mMonthViewScrollable = monthViewScrollable;
    }

    public void setOnMonthChangeListener(OnMonthChangeListener listener) {
        mMonthChangeListener = listener;
    }

    public void setOnYearChangeListener(OnYearChangeListener listener) {
        mYearChangeListener = listener;
    }

    public void scrollToPre() {
        moveMonth(-1);
    }

    public void scrollToNext() {
        moveMonth(1);
    }

    /** Marks the day; it shows whenever its month is on screen. */
    public void addSchemeDate(Calendar calendar) {
        if (calendar != null && mSchemeDates.add(calendar)) {
            showMonth();
        }
    }

    /**
     * The year has no limit here, while the library keeps the month within its minimum and maximum
     * range.
     */
    private void moveMonth(int delta) {
        int oldYear = mYear;
        int index = mYear * 12 + (mMonth - 1) + delta;
        mYear = index / 12;
        mMonth = index % 12 + 1;
        showMonth();
        // The year is reported first, so a month listener that also shows the year has the last word.
        if (mYear != oldYear && mYearChangeListener != null) {
            mYearChangeListener.onYearChange(mYear);
        }
        if (mMonthChangeListener != null) {
            mMonthChangeListener.onMonthChange(mYear, mMonth);
        }
    }

    /**
     * Days outside the month stay blank here, while the library's default mode also fills the grid
     * with the days of the months before and after.
     */
    private void showMonth() {
        java.util.Calendar first = java.util.Calendar.getInstance();
        first.clear();
        first.set(mYear, mMonth - 1, 1);
        int leading = first.get(java.util.Calendar.DAY_OF_WEEK) - java.util.Calendar.SUNDAY;
        int days = first.getActualMaximum(java.util.Calendar.DAY_OF_MONTH);
        java.util.Calendar now = java.util.Calendar.getInstance();
        boolean thisMonth = now.get(java.util.Calendar.YEAR) == mYear && now.get(java.util.Calendar.MONTH) + 1 == mMonth;
        Calendar key = new Calendar();
        key.setYear(mYear);
        key.setMonth(mMonth);
        for (int i = 0; i < mDayViews.length; i++) {
            TextView view = mDayViews[i];
            int day = i - leading + 1;
            boolean inMonth = day >= 1 && day <= days;
            key.setDay(day);
            boolean scheme = inMonth && mSchemeDates.contains(key);
            boolean today = inMonth && thisMonth && now.get(java.util.Calendar.DAY_OF_MONTH) == day;
            view.setText(inMonth ? String.valueOf(day) : "");
            // A marked day is shown by selecting its cell and putting a circle behind it, while
            // the library paints scheme dates through its month view without selecting them.
            view.setSelected(scheme);
            view.setTypeface(null, today ? Typeface.BOLD : Typeface.NORMAL);
            view.setTextColor(scheme ? Color.WHITE : today ? TODAY_COLOR : TEXT_COLOR);
            if (scheme) {
                GradientDrawable circle = new GradientDrawable();
                circle.setShape(GradientDrawable.OVAL);
                circle.setColor(SCHEME_COLOR);
                view.setBackground(circle);
            } else {
                view.setBackground(null);
            }
        }
    }

    /**
     * Only flings are handled, so tapping a day does nothing here, while the library selects the
     * tapped day and tells its select listeners.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return mGestureDetector.onTouchEvent(event) || super.onTouchEvent(event);
    }

    public interface OnMonthChangeListener {
        /** month is 1..12 */
        void onMonthChange(int year, int month);
    }

    public interface OnYearChangeListener {
        void onYearChange(int year);
    }
}
