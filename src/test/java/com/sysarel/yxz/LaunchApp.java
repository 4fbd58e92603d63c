package com.sysarel.yxz;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import com.sysarel.yxz.server.Backend;
import java.io.File;
import java.io.FileOutputStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.config.ConfigurationRegistry;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Starts the app "as a user would", without a device: starts the backend stand-in (stubs/server), points
 * Config.SERVER_HOST at it (system property yxz.server), resolves the LAUNCHER activity from the manifest and
 * starts it, answers permission requests with "allow", prints each screen's view tree and, in NATIVE graphics
 * mode, saves it as a PNG in target/screenshots/. Steps: -Dapp.steps=et_phone=13800000001,et_pwd=123456,tv_send
 * (id=text types into the view with that id name; a bare id name or label taps it, in the dialog on top if one
 * shows). What a person reads off the screen or the phone: @captcha types the captcha image's code, @sms:PHONE
 * the SMS code the stand-in sent. Activities that a step or an answer starts are followed. Screen: -Dapp.qualifiers=... (default w360dp-h640dp-xhdpi).
 *   mvn test -Dtest=LaunchApp -Dapp.steps=...                          (any arch: view tree)
 *   mvn test -Dtest=LaunchApp -Drobolectric.graphicsMode=NATIVE        (x86_64: PNGs too)
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchApp {
    private static final Backend BACKEND = AppTest.backend();
    private int shots;
    private Activity a;
    private Object answered;
    private Object toast;
    private final java.util.ArrayDeque<Activity> back = new java.util.ArrayDeque<>();

    @Test public void launch() throws Exception {
        RuntimeEnvironment.setQualifiers(System.getProperty("app.qualifiers", "w360dp-h640dp-xhdpi"));
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        ResolveInfo launcher = app.getPackageManager().resolveActivity(intent, 0);
        if (launcher == null) throw new AssertionError("no LAUNCHER activity in the manifest");
        intent.setClassName(app, launcher.activityInfo.name);
        System.out.println("backend stand-in at " + BACKEND.url());
        a = start(intent);
        settle();
        for (String step : System.getProperty("app.steps", System.getProperty("app.taps", "")).split(",")) {
            if (step.trim().isEmpty()) continue;
            String[] kv = step.trim().split("=", 2);
            View v = find(top(), kv[0], kv.length == 1);
            if (v == null) throw new AssertionError("no view named or labelled '" + kv[0] + "' on " + a);
            if (kv.length == 2) {
                String typed = kv[1].equals("@captcha") ? BACKEND.lastCaptchaCode()
                        : kv[1].startsWith("@sms:") ? BACKEND.lastSmsCode(kv[1].substring(5)) : kv[1];
                System.out.println(">>> type '" + typed + "' into " + kv[0]);
                editText(v).setText(typed);
            } else {
                System.out.println(">>> tap '" + kv[0] + "'");
                v.performClick();
            }
            settle();
        }
    }

    /** The showing dialog's window if there is one, else the activity's. */
    private View top() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d != null && d.isShowing() ? d.getWindow().getDecorView() : a.getWindow().getDecorView();
    }

    /** Lets time pass (delays, answers of the stand-in), answers permission requests, follows started activities. */
    private void settle() throws Exception {
        boolean moved = true;
        while (moved) {
            AppTest.idle(3000);
            moved = false;
            Object request = shadowOf(a).getLastRequestedPermission();
            if (request != null && request != answered) {
                answered = request;
                String[] asked = shadowOf(a).getLastRequestedPermission().requestedPermissions;
                System.out.println(">>> allow " + String.join(", ", asked));
                shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked);
                int[] granted = new int[asked.length];
                java.util.Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
                int code = shadowOf(a).getLastRequestedPermission().requestCode;
                a.onRequestPermissionsResult(code, asked, granted);
                moved = true;
            }
            Intent next = shadowOf(a).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                back.push(a);
                a = start(next);
                moved = true;
            } else if (a.isFinishing() && !back.isEmpty()) {
                a = back.pop();
                moved = !a.isFinishing();
            }
        }
        if (ShadowToast.getLatestToast() != toast) {
            toast = ShadowToast.getLatestToast();
            System.out.println("toast: " + AppTest.latestToast());
        }
        save(a);
        if (top() != a.getWindow().getDecorView()) {
            System.out.println("=== dialog " + ShadowDialog.getLatestDialog().getClass().getName());
            dump(top(), "");
        }
    }

    private Activity start(Intent intent) throws Exception {
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity started = Robolectric.buildActivity(cls, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return started;
    }

    private static EditText editText(View v) {
        if (v instanceof EditText) return (EditText) v;
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            EditText e = editText(((ViewGroup) v).getChildAt(i));
            if (e != null) return e;
        }
        throw new AssertionError("no text field in " + v);
    }

    private void save(Activity act) throws Exception {
        View root = act.getWindow().getDecorView();
        String where = "(no PNG: add -Drobolectric.graphicsMode=NATIVE, x86_64 only)";
        if (ConfigurationRegistry.get(GraphicsMode.Mode.class) == GraphicsMode.Mode.NATIVE) {
            Bitmap bmp = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bmp));
            File out = new File("target/screenshots", String.format("%02d-%s.png", ++shots, act.getClass().getSimpleName()));
            out.getParentFile().mkdirs();
            try (FileOutputStream fos = new FileOutputStream(out)) { bmp.compress(Bitmap.CompressFormat.PNG, 100, fos); }
            where = "-> " + out;
        }
        System.out.println("=== " + act.getClass().getName() + " (" + root.getWidth() + "x" + root.getHeight() + ") " + where);
        dump(root, "");
    }

    private static View find(View v, String key, boolean climb) {
        if (v.getVisibility() != View.VISIBLE) return null;
        if (key.equals(AppTest.idName(v)) || (v instanceof TextView && key.contentEquals(((TextView) v).getText()))) {
            while (climb && !v.isClickable() && v.getParent() instanceof View) v = (View) v.getParent();
            return v;
        }
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            View f = find(((ViewGroup) v).getChildAt(i), key, climb);
            if (f != null) return f;
        }
        return null;
    }

    private static void dump(View v, String indent) {
        if (v.getVisibility() != View.VISIBLE) return;
        String id = AppTest.idName(v);
        String text = v instanceof TextView ? " \"" + ((TextView) v).getText() + "\"" : "";
        System.out.println(indent + v.getClass().getSimpleName() + (id != null ? " #" + id : "") + text
                + (v.isClickable() ? " [clickable]" : ""));
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
            dump(((ViewGroup) v).getChildAt(i), indent + "  ");
    }
}
