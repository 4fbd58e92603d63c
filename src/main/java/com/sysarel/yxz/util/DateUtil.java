/*
 * Converts between yyyy-MM-dd HH:mm:ss strings and millisecond timestamps, and rewrites dates from
 * one pattern to another, in the device's default time zone. Each call builds its own
 * SimpleDateFormat, so no formatter is shared between threads.
 */
package com.sysarel.yxz.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日期与时间戳（毫秒）互转，默认格式 yyyy-MM-dd HH:mm:ss
 */
public class DateUtil {
    private static final String PATTERN = "yyyy-MM-dd HH:mm:ss";

    public static String dateToStamp(String date) throws ParseException {
        return String.valueOf(dateToStampLong(date));
    }

    public static long dateToStampLong(String date) throws ParseException {
        // Locale.US keeps digits and month names independent of the device language. A string that
        // does not match the pattern throws ParseException.
        return new SimpleDateFormat(PATTERN, Locale.US).parse(date).getTime();
    }

    public static String stampToDate(String stamp) {
        // Long.parseLong throws NumberFormatException for input that is not a number.
        return new SimpleDateFormat(PATTERN, Locale.US).format(new Date(Long.parseLong(stamp)));
    }

    public static String getCurrentDate(String pattern) {
        return new SimpleDateFormat(pattern, Locale.US).format(new Date());
    }

    /**
     * 把 fromPattern 格式的日期改写成 toPattern 格式；无法解析时原样返回
     */
    public static String transformDateByPattern(String date, String fromPattern, String toPattern) {
        if (date == null) {
            // null maps to an empty string, unlike text that cannot be parsed, which is returned
            // unchanged.
            return "";
        }
        try {
            Date parsed = new SimpleDateFormat(fromPattern, Locale.US).parse(date);
            return new SimpleDateFormat(toPattern, Locale.US).format(parsed);
        } catch (ParseException e) {
            return date;
        }
    }
}
