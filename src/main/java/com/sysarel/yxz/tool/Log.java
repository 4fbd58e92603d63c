/*
 * Wraps android.util.Log so that every public method first checks the static logEnabled flag and,
 * when it is on, forwards to an android.util.Log level. Most methods prefix the message with the
 * caller's location, as "[Class:method:line]: ", and methods without a tag use TAG. getLocation
 * finds that location by walking the current thread's stack to the first frame outside this class.
 * getClassName turns that frame's class into a readable simple name.
 */
package com.sysarel.yxz.tool;

import android.text.TextUtils;

public final class Log {

    /**
     * Every public method checks this first, so while it is false no output is written and no
     * stack walk takes place.
     */
    private static boolean logEnabled;
    private static final String TAG = "test";

    public static void w(String msg) {
        if (logEnabled) {
            android.util.Log.w(TAG, getLocation() + msg);
        }
    }

    public static void w(String tag, String msg) {
        if (logEnabled) {
            android.util.Log.w(tag, getLocation() + msg);
        }
    }

    public static void w(String tag, String msg, Throwable tr) {
        if (logEnabled) {
            android.util.Log.w(tag, getLocation() + msg, tr);
        }
    }

    public static void w() {
        if (logEnabled) {
            android.util.Log.w(TAG, getLocation());
        }
    }

    public static void d() {
        if (logEnabled) {
            android.util.Log.v(TAG, getLocation());
        }
    }

    public static void d(String msg) {
        if (logEnabled) {
            android.util.Log.d(TAG, getLocation() + msg);
        }
    }

    public static void d(String tag, String msg) {
        if (logEnabled) {
            android.util.Log.d(tag, getLocation() + msg);
        }
    }

    public static void d(String tag, String msg, Throwable tr) {
        if (logEnabled) {
            android.util.Log.d(tag, getLocation() + msg, tr);
        }
    }

    public static void i(String msg) {
        if (logEnabled) {
            android.util.Log.i(TAG, getLocation() + msg);
        }
    }

    public static void i(String tag, String msg) {
        if (logEnabled) {
            // A null msg throws NullPointerException here, before anything is logged.
            if(msg.length() > 4000)
            {
                // Long messages go out in pieces of at most 4000 characters, each with its own
                // location prefix, so no single android.util.Log call carries more. For example, a
                // 9000-character msg logs [0,4000), then [4000,8000), then [8000,9000) through the
                // else branch.
                for (int i = 0; i < msg.length(); i += 4000) {
                    if (i + 4000 < msg.length()) {
                        android.util.Log.i(tag, getLocation() + msg.substring(i, i + 4000));
                    }else{
                        android.util.Log.i(tag, getLocation() + msg.substring(i, msg.length()));
                    }
                }
            }else {
                android.util.Log.i(tag, getLocation() + msg);
            }

        }
    }

    public static void i() {
        if (logEnabled) {
            android.util.Log.i(TAG, getLocation());
        }
    }

    public static void e(String msg) {
        if (logEnabled) {
            android.util.Log.e(TAG, getLocation() + msg);
        }
    }

    public static void e(String msg, Throwable tr) {
        if (logEnabled) {
            android.util.Log.e(TAG, getLocation() + msg, tr);
        }
    }

    public static void e(String tag, String msg) {
        if (logEnabled) {
            android.util.Log.e(tag, getLocation() + msg);
        }
    }

    public static void e(String tag, String msg, Throwable tr) {
        if (logEnabled) {
            android.util.Log.e(tag, getLocation() + msg, tr);
        }
    }

    public static void e(Throwable tr) {
        if (logEnabled) {
            android.util.Log.e(TAG, getLocation(), tr);
        }
    }

    public static void e() {
        if (logEnabled) {
            android.util.Log.e(TAG, getLocation());
        }
    }

    public static void v(String tag, String msg, Throwable tr) {
        if (logEnabled) {
            android.util.Log.v(tag, getLocation() + msg, tr);
        }
    }

    public static void v(String tag, String msg) {
        if (logEnabled) {
            android.util.Log.v(tag, getLocation() + msg);
        }
    }

    public static void v(String msg) {
        if (logEnabled) {
            android.util.Log.v(TAG, msg);
        }
    }

    /**
     * The stack begins with frames for Thread.getStackTrace and this class's own methods. The loop
     * skips frames until it reaches the first one in this class, sets found, and then returns the
     * first later frame whose class name does not start with this class's name. That frame is the
     * caller. For instance, a call from getTotalAssets in AssetWalletActivity yields
     * "[AssetWalletActivity:getTotalAssets:<line>]: ". If no such frame is found, the result is
     * "[]: ".
     */
    private static String getLocation() {
        final String logClassName = Log.class.getName();
        final StackTraceElement[] traces = Thread.currentThread().getStackTrace();
        boolean found = false;
        for (StackTraceElement trace : traces) {
            try {
                if (found) {
                    if (!trace.getClassName().startsWith(logClassName)) {
                        // The Class object is needed so that getClassName can resolve anonymous
                        // classes. A frame whose class cannot be loaded throws
                        // ClassNotFoundException, which is caught below, and the loop goes on to
                        // the next frame.
                        Class<?> clazz = Class.forName(trace.getClassName());
                        return "[" + getClassName(clazz) + ":" + trace.getMethodName() + ":" + trace.getLineNumber() + "]: ";
                    }
                } else if (trace.getClassName().startsWith(logClassName)) {
                    found = true;
                }
            } catch (ClassNotFoundException e) {
            }
        }

        return "[]: ";
    }

    /**
     * Anonymous classes have an empty simple name, so the method climbs to the enclosing class
     * until it finds a non-empty name. A callback declared inside AssetWalletActivity therefore
     * reports "AssetWalletActivity". Reaching a null class returns "".
     */
    private static String getClassName(Class<?> clazz) {
        if (clazz != null) {
            if (!TextUtils.isEmpty(clazz.getSimpleName())) {
                return clazz.getSimpleName();
            }

            return getClassName(clazz.getEnclosingClass());
        }

        return "";
    }

}
