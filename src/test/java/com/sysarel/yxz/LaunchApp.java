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
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.sysarel.yxz.server.Backend;
import com.sysarel.yxz.util.ZXingUtil;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.config.ConfigurationRegistry;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Starts the app "as a user would", without a device: starts the backend stand-in (stubs/server), points
 * Config.SERVER_HOST at it (system property yxz.server), resolves the LAUNCHER activity from the manifest and
 * starts it, answers permission requests with "allow", prints each screen's view tree and, in NATIVE graphics
 * mode, saves it as a PNG in target/screenshots/. Steps: -Dapp.steps=et_phone=13800000001,et_pwd=123456,tv_send
 * (id=text types into the view with that id name; a bare id name or label taps it, in the dialog on top if one
 * shows). What a person reads off the screen or the phone: @captcha types the captcha image's code, @sms:PHONE
 * the SMS code the stand-in sent. NAME#N taps (or types into) the Nth visible match; a disabled view is not tapped.
 * back presses the system back key; restart closes every screen and starts the launcher again (saved data stays);
 * pick:FILE answers the open image request (ACTION_GET_CONTENT / ACTION_PICK, or PictureSelector's gallery) with that
 * image as the phone's gallery would, pick:qr:TEXT with a QR image of TEXT. Activities that a step or an answer starts
 * are followed, the one below paused and stopped; when the top one finishes, its result goes to the one below, which
 * is restarted and resumed. Intents that no screen of the app handles are printed (>>> open tel:...), not started.
 * Screen: -Dapp.qualifiers=... (default w360dp-h640dp-xhdpi).
 *   mvn test -Dtest=LaunchApp -Dapp.steps=...                          (any arch: view tree)
 *   mvn test -Dtest=LaunchApp -Drobolectric.graphicsMode=NATIVE        (x86_64: PNGs too)
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchApp {
    private static final Backend BACKEND = AppTest.backend();
    private int shots;
    private Activity a;
    private final List<Object> answered = new ArrayList<>();
    private Object toast;
    /** The open screens, top first, and the request code each was started with (-1: not for a result). */
    private final ArrayDeque<ActivityController<? extends Activity>> screens = new ArrayDeque<>();
    private final Map<Activity, Integer> requests = new HashMap<>();
    /** An image request that the phone's gallery holds open until pick: answers it. */
    private IntentForResult asked;

    @Test public void launch() throws Exception {
        RuntimeEnvironment.setQualifiers(System.getProperty("app.qualifiers", "w360dp-h640dp-xhdpi"));
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        ResolveInfo launcher = app.getPackageManager().resolveActivity(intent, 0);
        if (launcher == null) throw new AssertionError("no LAUNCHER activity in the manifest");
        intent.setClassName(app, launcher.activityInfo.name);
        System.out.println("backend stand-in at " + BACKEND.url());
        open(intent, -1);
        settle();
        for (String step : System.getProperty("app.steps", System.getProperty("app.taps", "")).split(",")) {
            step = step.trim();
            if (step.isEmpty()) continue;
            if (step.equals("back")) {
                System.out.println(">>> back");
                Window.Callback onTop = top() != a.getWindow().getDecorView() ? ShadowDialog.getLatestDialog() : a;
                if (asked != null) answer(Activity.RESULT_CANCELED, null);
                else for (int action : new int[] {KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP})
                    onTop.dispatchKeyEvent(new KeyEvent(action, KeyEvent.KEYCODE_BACK));
            } else if (step.equals("restart")) {
                System.out.println(">>> restart");
                if (asked == null) screens.peek().pause().stop();
                while (!screens.isEmpty()) screens.pop().destroy();
                asked = null;
                open(intent, -1);
            } else if (step.startsWith("pick:")) {
                pick(step.substring(5));
            } else {
                String[] kv = step.split("=", 2);
                String[] name = kv[0].matches(".*#\\d+") ? kv[0].split("#(?=\\d+$)") : new String[] {kv[0], "1"};
                List<View> found = new ArrayList<>();
                find(top(), name[0], kv.length == 1, found);
                int n = Integer.parseInt(name[1]);
                if (found.size() < n) throw new AssertionError("no view #" + n + " named or labelled '" + name[0] + "' on " + a);
                View v = found.get(n - 1);
                if (kv.length == 2) {
                    String typed = kv[1].equals("@captcha") ? BACKEND.lastCaptchaCode()
                            : kv[1].startsWith("@sms:") ? BACKEND.lastSmsCode(kv[1].substring(5)) : kv[1];
                    System.out.println(">>> type '" + typed + "' into " + kv[0]);
                    editText(v).setText(typed);
                } else if (!v.isEnabled()) {
                    System.out.println(">>> '" + kv[0] + "' is disabled: the tap does nothing");
                } else {
                    System.out.println(">>> tap '" + kv[0] + "'");
                    v.performClick();
                }
            }
            settle();
        }
    }

    /** The showing dialog's window if there is one, else the activity's. */
    private View top() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d != null && d.isShowing() ? d.getWindow().getDecorView() : a.getWindow().getDecorView();
    }

    /**
     * Lets time pass (delays, answers of the stand-in), answers permission requests, follows started activities
     * (the one below is paused and stopped), goes back when the top one finishes (its result goes to the one below,
     * which is restarted and resumed), prints intents that no screen of the app handles.
     */
    private void settle() throws Exception {
        boolean moved = true;
        while (moved) {
            AppTest.idle(3000);
            moved = false;
            Object request = shadowOf(a).getLastRequestedPermission();
            if (request != null && !answered.contains(request)) {
                answered.add(request);
                String[] permissions = shadowOf(a).getLastRequestedPermission().requestedPermissions;
                System.out.println(">>> allow " + String.join(", ", permissions));
                shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permissions);
                int[] granted = new int[permissions.length];
                Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
                int code = shadowOf(a).getLastRequestedPermission().requestCode;
                a.onRequestPermissionsResult(code, permissions, granted);
                moved = true;
            }
            IntentForResult next = shadowOf(a).getNextStartedActivityForResult();
            while (next != null && PackageManager.ACTION_REQUEST_PERMISSIONS.equals(next.intent.getAction())) // answered above
                next = shadowOf(a).getNextStartedActivityForResult();
            ResolveInfo handler = next == null ? null : a.getPackageManager().resolveActivity(next.intent, 0);
            if (next != null && next.intent.getComponent() == null && handler != null) next.intent.setClassName(a, handler.activityInfo.name);
            if (next != null && next.intent.getComponent() != null) {
                open(next.intent, next.requestCode);
                moved = true;
            } else if (next != null && (Intent.ACTION_GET_CONTENT.equals(next.intent.getAction()) || Intent.ACTION_PICK.equals(next.intent.getAction()))) {
                System.out.println(">>> open the gallery (" + next.intent.getType() + "): pick:FILE answers it");
                asked = next;
                screens.peek().pause().stop();
            } else if (next != null) {
                System.out.println(">>> open " + (next.intent.getData() != null ? next.intent.getData() : next.intent));
                moved = true;
            } else if (a.isFinishing() && screens.size() > 1) {
                ActivityController<? extends Activity> done = screens.pop();
                done.pause();
                while (screens.size() > 1 && screens.peek().get().isFinishing()) screens.pop().destroy();
                a = screens.peek().get();
                screens.peek().restart();
                int code = requests.remove(done.get());
                if (code >= 0) shadowOf(a).callOnActivityResult(code, shadowOf(done.get()).getResultCode(), shadowOf(done.get()).getResultIntent());
                screens.peek().resume();
                done.stop().destroy();
                moved = true;
            }
        }
        if (ShadowToast.getLatestToast() != toast) {
            toast = ShadowToast.getLatestToast();
            System.out.println("toast: " + AppTest.latestToast());
        }
        if (a.isFinishing()) System.out.println("=== the last screen has finished: the app is closed (restart starts it)");
        else save(a);
        if (top() != a.getWindow().getDecorView()) {
            System.out.println("=== dialog " + ShadowDialog.getLatestDialog().getClass().getName());
            dump(top(), "");
        }
    }

    /** Starts the activity on top, the one below paused and stopped (and gone if it has finished itself). */
    private void open(Intent intent, int request) throws Exception {
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        ActivityController<? extends Activity> below = screens.peek();
        if (below != null) below.pause();
        screens.push(Robolectric.buildActivity(cls, intent).setup());
        if (below != null) below.stop();
        if (below != null && below.get().isFinishing()) screens.remove(below.destroy());
        a = screens.peek().get();
        requests.put(a, request);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Answers the open image request: the screen that asked is restarted, gets the result and is resumed. */
    private void answer(int resultCode, Intent data) {
        screens.peek().restart();
        shadowOf(a).callOnActivityResult(asked.requestCode, resultCode, data);
        screens.peek().resume();
        asked = null;
    }

    /** pick:FILE, or pick:qr:TEXT (a QR image of TEXT), as the phone's gallery or PictureSelector's gallery hands it back. */
    private void pick(String what) throws Exception {
        File file = new File(what).getAbsoluteFile();
        if (what.startsWith("qr:")) {
            file = File.createTempFile("qrcode", ".png");
            try (FileOutputStream out = new FileOutputStream(file)) {
                ZXingUtil.generateBitmap(what.substring(3), 400, 400).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
        System.out.println(">>> pick " + file);
        if (!file.isFile()) throw new AssertionError("no image file " + file);
        if (asked != null) {
            answer(Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        } else if (a.getClass().getName().startsWith("com.luck.picture.lib.")) {
            LocalMedia media = new LocalMedia();
            media.setPath(file.getPath());
            a.setResult(Activity.RESULT_OK, PictureSelector.putIntentResult(new ArrayList<>(List.of(media))));
            a.finish();
        } else {
            throw new AssertionError("no image request is open on " + a);
        }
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

    private static void find(View v, String key, boolean climb, List<View> found) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (key.equals(AppTest.idName(v)) || (v instanceof TextView && key.contentEquals(((TextView) v).getText()))) {
            while (climb && !v.isClickable() && v.getParent() instanceof View) v = (View) v.getParent();
            found.add(v);
        } else if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
            find(((ViewGroup) v).getChildAt(i), key, climb, found);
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
