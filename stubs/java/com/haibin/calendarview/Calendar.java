// Stand-in for CalendarView (com.haibin.calendarview.Calendar): one day, month 1..12.
package com.haibin.calendarview;

import java.io.Serializable;

public final class Calendar implements Serializable {
    private int year;
    private int month;
    private int day;

    public void setYear(int year) {
        this.year = year;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public void setDay(int day) {
        this.day = day;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof Calendar)) {
            return false;
        }
        Calendar other = (Calendar) o;
        return year == other.year && month == other.month && day == other.day;
    }

    @Override
    public int hashCode() {
        return (year * 100 + month) * 100 + day;
    }

    /**
     * The fields are joined with dashes and no padding here, while the library pads month and day
     * to two digits and puts nothing between the parts.
     */
    @Override
    public String toString() {
        return year + "-" + month + "-" + day;
    }
}
