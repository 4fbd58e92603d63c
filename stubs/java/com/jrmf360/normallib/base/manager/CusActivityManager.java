// Stand-in for the jrmf360 red-packet SDK (com.jrmf360.normallib.base.manager.CusActivityManager):
// keeps the SDK's open screens (weakly, dropping finished ones).
package com.jrmf360.normallib.base.manager;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class CusActivityManager {
    private static final CusActivityManager INSTANCE = new CusActivityManager();

    private final List<WeakReference<Activity>> activities = new ArrayList<>();

    public static CusActivityManager getInstance() {
        return INSTANCE;
    }

    public void addActivity(Activity activity) {
        for (Iterator<WeakReference<Activity>> it = activities.iterator(); it.hasNext(); ) {
            Activity open = it.next().get();
            if (open == null || open.isFinishing() || open == activity) {
                it.remove();
            }
        }
        activities.add(new WeakReference<>(activity));
    }
}
