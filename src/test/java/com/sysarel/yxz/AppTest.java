package com.sysarel.yxz;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.Utils;
import com.sysarel.yxz.config.preference.Preferences;
import com.sysarel.yxz.manager.UserManager;
import com.sysarel.yxz.server.Backend;
import java.time.Duration;
import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Base of the app's tests: one backend stand-in for the run, clean preferences and EventBus per test. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    private static Backend backend;
    protected static final Backend server = backend();

    /** Starts the stand-in once and points Config.SERVER_HOST (system property yxz.server) at it. */
    public static synchronized Backend backend() {
        if (backend == null) {
            backend = Backend.start(0);
            System.setProperty("yxz.server", backend.url());
        }
        return backend;
    }

    @Before public void cleanState() throws Exception {
        Utils.init(RuntimeEnvironment.getApplication());
        SPUtils.getInstance().clear();
        java.lang.reflect.Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
        ShadowToast.reset();
        server.reset();
    }

    /** Starts logged in as the stand-in's user with this phone, as MyLoginActivity leaves it (app token, IM account, saved user). */
    protected static void logIn(String phone) {
        UserManager.saveToken(server.session(phone));
        String account = server.user(phone).customerNumber.toLowerCase();
        DemoCache.setAccount(account);
        Preferences.saveUserAccount(account);
        Preferences.saveUserToken(server.user(phone).neteaseToken);
        UserManager.requestUserInfo(RuntimeEnvironment.getApplication(), null);
        idle(500);
    }

    /** Lets ms of main-looper time pass in 50 ms slices, giving the stand-in real time to answer. */
    public static void idle(long ms) {
        for (long t = 0; t < ms; t += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try { Thread.sleep(10); } catch (InterruptedException e) { throw new RuntimeException(e); }
        }
    }

    protected static <T extends Activity> T open(Class<T> cls, Intent intent) {
        T a = Robolectric.buildActivity(cls, intent).setup().get();
        idle(1500);
        return a;
    }

    protected static <T extends Activity> T open(Class<T> cls) {
        return open(cls, new Intent(RuntimeEnvironment.getApplication(), cls));
    }

    /** The activity that a has started since the last call, built and resumed. */
    protected static Activity next(Activity a) {
        Intent i = shadowOf(a).getNextStartedActivity();
        if (i == null) throw new AssertionError("nothing started from " + a.getClass().getSimpleName());
        try {
            return open(Class.forName(i.getComponent().getClassName()).asSubclass(Activity.class), i);
        } catch (ClassNotFoundException e) { throw new AssertionError(e); }
    }

    protected static void click(View v) {
        v.performClick();
        idle(1500);
    }

    protected static String text(View v) {
        return ((TextView) v).getText().toString();
    }

    /** Text of the latest toast, from ToastUtils' custom view or a plain toast. */
    public static String latestToast() {
        idle(100);
        if (ShadowToast.getLatestToast() == null) return null;
        String plain = ShadowToast.getTextOfLatestToast();
        if (plain != null) return plain;
        return firstText(ShadowToast.getLatestToast().getView());
    }

    private static String firstText(View v) {
        if (v instanceof TextView) return ((TextView) v).getText().toString();
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            String t = firstText(((ViewGroup) v).getChildAt(i));
            if (t != null) return t;
        }
        return null;
    }

    public static String idName(View v) {
        try { return v.getId() == View.NO_ID ? null : v.getResources().getResourceEntryName(v.getId()); }
        catch (RuntimeException e) { return null; }
    }
}
