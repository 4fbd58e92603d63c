// Stand-in for the jrmf360 red-packet SDK (com.jrmf360.normallib.base.utils.NoDoubleClickUtils):
// tells a repeated tap within half a second from a new one.
package com.jrmf360.normallib.base.utils;

import android.os.SystemClock;

public class NoDoubleClickUtils {
    private static final long MIN_INTERVAL_MS = 500;
    private static long lastClickTime;
    private static boolean clicked;

    public static synchronized boolean isDoubleClick() {
        long now = SystemClock.elapsedRealtime();
        boolean doubleClick = clicked && now - lastClickTime < MIN_INTERVAL_MS;
        clicked = true;
        lastClickTime = now;
        return doubleClick;
    }
}
