package com.sysarel.yxz;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.Utils;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.lzy.okgo.OkGo;
import com.sysarel.yxz.config.preference.Preferences;
import com.sysarel.yxz.main.activity.MainActivity;
import com.sysarel.yxz.manager.UserManager;
import com.sysarel.yxz.server.Backend;
import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Base of the app's tests: one backend stand-in for the run, clean preferences and EventBus per test. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    private static Backend backend;
    /** The screens the running test has built, closed after it (see closeScreens). */
    private static final List<ActivityController<?>> screens = new ArrayList<>();
    protected static final Backend server = backend();
    protected static final String ROOT = "13800000000", MEMBER = "13800000001";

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

    /**
     * Takes every screen the test built through pause and destroy, as a user leaving the app does. A screen left
     * running keeps its work going into the next tests: the exchange tab polls the order book every 5 s of real time,
     * and a poll that meets the next test's reset stand-in is answered 401, which logs that test's user out.
     */
    @After public void closeScreens() {
        for (int i = screens.size() - 1; i >= 0; i--) screens.get(i).close();
        screens.clear();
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
            pause();
        }
        // then, without moving the clock, until the app's requests (and those their answers start) are answered and
        // the threads it started itself (new Thread(...), named Thread-N, e.g. the Alipay pay thread) have ended: a call
        // or thread that has ended has posted its answer, so a look before idling that finds none busy, and one after, ends it.
        // Uploads run on a client of their own, whose calls OkGo's dispatcher doesn't count: okhttp names the thread that
        // runs a call "OkHttp <url>" until the call's answer is handed on.
        long deadline = System.currentTimeMillis() + 10_000;
        boolean busy;
        do {
            busy = busy();
            pause();
            shadowOf(Looper.getMainLooper()).idle();
        } while ((busy || busy()) && System.currentTimeMillis() < deadline);
    }

    private static boolean busy() {
        return OkGo.getInstance().getOkHttpClient().dispatcher().runningCallsCount() > 0
                || Thread.getAllStackTraces().keySet().stream().anyMatch(t -> t.getName().matches("Thread-\\d+|OkHttp http.+"));
    }

    private static void pause() {
        try { Thread.sleep(10); } catch (InterruptedException e) { throw new RuntimeException(e); }
    }

    /** Robolectric.buildActivity, the screen closed after the test. */
    protected static <T extends Activity> ActivityController<T> buildActivity(Class<T> cls, Intent intent) {
        ActivityController<T> screen = Robolectric.buildActivity(cls, intent);
        screens.add(screen);
        return screen;
    }

    protected static <T extends Activity> ActivityController<T> buildActivity(Class<T> cls) {
        return buildActivity(cls, null);
    }

    protected static <T extends Activity> T open(Class<T> cls, Intent intent) {
        T a = buildActivity(cls, intent).setup().get();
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

    protected static String firstText(View v) {
        if (v instanceof TextView) return ((TextView) v).getText().toString();
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            String t = firstText(((ViewGroup) v).getChildAt(i));
            if (t != null) return t;
        }
        return null;
    }

    /** Picks a picture from the album as PictureSelector hands it back. */
    protected static void pickPicture(Activity a) throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ViewGroup items = (ViewGroup) dialog().findViewById(R.id.ll_list);
        click(items.getChildAt(items.getChildCount() - 1));
        File f = File.createTempFile("voucher", ".png");
        try (FileOutputStream out = new FileOutputStream(f)) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        LocalMedia m = new LocalMedia();
        m.setPath(f.getAbsolutePath());
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                PictureSelector.putIntentResult(new ArrayList<>(Collections.singletonList(m))));
        idle(1500);
    }

    /** Logged in, the home screen on the tab with this id. */
    protected static MainActivity home(String phone, int tab) {
        logIn(phone);
        MainActivity main = open(MainActivity.class);
        click(main.findViewById(tab));
        return main;
    }

    /** Destroys the fragment's view and creates it again, the fragment kept (as the back stack does). */
    protected static Fragment rebuild(Fragment f) {
        FragmentManager fm = f.getParentFragmentManager();
        fm.beginTransaction().detach(f).commitNow();
        fm.beginTransaction().attach(f).commitNow();
        return f;
    }

    /** The visible view showing this text under root, or null. */
    protected static View label(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) return null;
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) return root;
        if (root instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
            View v = label(((ViewGroup) root).getChildAt(i), text);
            if (v != null) return v;
        }
        return null;
    }

    protected static View label(Activity a, String text) {
        return label(a.getWindow().getDecorView(), text);
    }

    /** The first view showing this text, climbed to its clickable parent. */
    protected static View labelled(View v, String text) {
        v = label(v, text);
        while (!v.isClickable() && v.getParent() instanceof View) v = (View) v.getParent();
        return v;
    }

    protected static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** Types the security password into the open TradPwd_Dialog and confirms. */
    protected static void payPass(String pwd) {
        Dialog d = dialog();
        ((EditText) d.findViewById(R.id.et_pwd)).setText(pwd);
        click(d.findViewById(R.id.tv_save));
    }

    protected static double balance(String phone, String account) {
        return server.user(phone).acc.get(account);
    }

    /** A call of another client (e.g. the other side of an order) to the stand-in in that user's session; gives its data. */
    protected static JsonElement call(String phone, String path, String... kv) {
        FormBody.Builder form = new FormBody.Builder().add("token", server.session(phone));
        for (int i = 0; i < kv.length; i += 2) form.add(kv[i], kv[i + 1]);
        try (Response r = new OkHttpClient().newCall(new Request.Builder().url(server.url() + "/api" + path)
                .post(form.build()).build()).execute()) {
            JsonObject o = JsonParser.parseString(r.body().string()).getAsJsonObject();
            if (!"0".equals(o.get("code").getAsString())) throw new AssertionError(path + ": " + o.get("msg"));
            return o.get("data");
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    public static String idName(View v) {
        try { return v.getId() == View.NO_ID ? null : v.getResources().getResourceEntryName(v.getId()); }
        catch (RuntimeException e) { return null; }
    }
}
