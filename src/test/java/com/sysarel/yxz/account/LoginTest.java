/*
 * Tests the login screen against the test server, which supplies the answer to the captcha by the
 * key the screen holds. captchaKey pulls that key out of the activity by reflection, and logInOn
 * fills the three fields and taps the button. logsIn wraps both and reports whether the home
 * screen was started; the registration and password-reset tests reuse logsIn and type. Other tests
 * cover refusal messages followed by a fresh captcha, a 401 answer ending the session, the app's
 * own check on an empty phone, and keyboard input into masked password fields.
 */
package com.sysarel.yxz.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import com.sysarel.yxz.AppTest;
import com.sysarel.yxz.R;
import com.sysarel.yxz.config.preference.Preferences;
import com.sysarel.yxz.main.activity.MainActivity;
import com.sysarel.yxz.manager.UserManager;
import com.sysarel.yxz.response.CaptchaResponse;
import com.sysarel.yxz.ui.activity.ForgetLoginPwdActivity;
import com.sysarel.yxz.ui.activity.MyLoginActivity;
import com.sysarel.yxz.ui.activity.RegisterActivity;
import com.sysarel.yxz.ui.activity.UpdateLoginPwdActivity;
import com.sysarel.yxz.ui.view.Comm_EditView;
import org.junit.Test;

/** Log in from the login screen with the code drawn in the captcha image. */
public class LoginTest extends AppTest {

    /** The key of the captcha the screen shows, as the screen keeps it for /common/login. */
    static String captchaKey(MyLoginActivity a) {
        // Reads the private captchaResponse field, so renaming that field turns every caller into
        // an AssertionError rather than a wrong key.
        try {
            java.lang.reflect.Field f = MyLoginActivity.class.getDeclaredField("captchaResponse");
            f.setAccessible(true);
            return ((CaptchaResponse) f.get(a)).data.key;
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Casts straight to Comm_EditView, so an id naming a plain EditText fails with
     * ClassCastException; SettingsTest keeps a variant that takes either kind.
     */
    static void type(android.app.Activity a, int id, String text) {
        ((Comm_EditView) a.findViewById(id)).setText(text);
    }

    /** Types phone, password and the captcha's code (or the given one) and taps 登录. */
    static void logInOn(MyLoginActivity a, String phone, String password, String code) {
        type(a, R.id.et_phone, phone);
        type(a, R.id.et_pwd, password);
        // Passing null asks the server for the code of the captcha shown now; any other value is
        // typed as it is, which is how the wrong-code case is tested.
        type(a, R.id.et_code, code != null ? code : server.captchaCode(captchaKey(a)));
        click(a.findViewById(R.id.tv_send));
        // Lets a second pass so the answer to the login request is handled before callers look at
        // toasts or started activities.
        idle(1000);
    }

    /** Opens the login screen and logs in; true when the home screen opened. */
    static boolean logsIn(String phone, String password) {
        MyLoginActivity a = open(MyLoginActivity.class);
        logInOn(a, phone, password, null);
        // getNextStartedActivity removes the intent it returns. A failed login leaves nothing
        // queued, so next is null and the method returns false.
        Intent next = shadowOf(a).getNextStartedActivity();
        return next != null && MainActivity.class.getName().equals(next.getComponent().getClassName());
    }

    @Test public void loggingInWithTheCaptchaCodeOpensTheHomeScreen() {
        MyLoginActivity a = open(MyLoginActivity.class);
        ImageView img = a.findViewById(R.id.iv_img);
        assertNotNull(((BitmapDrawable) img.getDrawable()).getBitmap());
        logInOn(a, "13800000001", "123456", null);
        // Beyond starting the home screen, the login must save the account and a token locally
        // that match the server's record for the user.
        assertEquals(MainActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertEquals("13800000001", UserManager.getUserInfo().customerNumber);
        assertEquals("13800000001", Preferences.getUserAccount());
        assertEquals(server.user("13800000001").neteaseToken, Preferences.getUserToken());
        assertNotEquals("", UserManager.getToken());
    }

    @Test public void aWrongPasswordOrCodeShowsTheServersMessageAndANewCaptcha() {
        MyLoginActivity a = open(MyLoginActivity.class);
        String key = captchaKey(a);
        logInOn(a, "13800000001", "654321", null);
        assertEquals("账号或密码错误", latestToast());
        // A failed attempt must fetch a new captcha, so the key differs from the one read before.
        assertNotEquals(key, captchaKey(a));
        logInOn(a, "13800000001", "123456", "0000");
        assertEquals("图形验证码错误", latestToast());
        assertNull(shadowOf(a).getNextStartedActivity());
        assertEquals("", UserManager.getToken());
    }

    @Test public void anAnswerWithCode401LogsOutAndOpensTheLoginScreen() {
        logIn("13800000001");
        // Swaps in a token the server does not know, so that, as the test's name states, the home
        // screen's request comes back with code 401.
        UserManager.saveToken("expired");
        MainActivity home = open(MainActivity.class);
        assertEquals("登录已失效，请重新登录", latestToast());
        assertEquals(MyLoginActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        assertTrue(home.isFinishing());
        assertFalse(UserManager.isLogin());
        assertEquals("", Preferences.getUserToken());
    }

    @Test public void anEmptyPhoneIsRefusedByTheApp() {
        MyLoginActivity a = open(MyLoginActivity.class);
        String key = captchaKey(a);
        logInOn(a, "", "123456", null);
        assertEquals("请输入手机号", latestToast());
        // The unchanged key shows the empty phone was caught before any request, since a server
        // refusal loads a new captcha.
        assertEquals(key, captchaKey(a));
    }

    @Test public void loginPasswordsTakeLettersFromTheKeyboardAndStayMasked() {
        logIn(ROOT);
        Object[][] fields = {{MyLoginActivity.class, R.id.et_pwd}, {RegisterActivity.class, R.id.et_pwd},
                {ForgetLoginPwdActivity.class, R.id.et_pwd_confirm}, {UpdateLoginPwdActivity.class, R.id.et_pwd_confirm}};
        for (Object[] f : fields) {
            Activity a = open(((Class<?>) f[0]).asSubclass(Activity.class));
            // Comm_EditView holds the real EditText as its first child, and key events must go to
            // that inner field.
            EditText pwd = (EditText) ((ViewGroup) a.findViewById((Integer) f[1])).getChildAt(0);
            pwd.requestFocus();
            for (int key : new int[]{KeyEvent.KEYCODE_A, KeyEvent.KEYCODE_1}) {
                // Sends both down and up for each key, as a keyboard does; the expected text is a1
                // in lower case because no shift is sent.
                pwd.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, key));
                pwd.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, key));
            }
            // The activity class is the failure message, naming the screen that broke.
            assertEquals(f[0].toString(), "a1", pwd.getText().toString());
            assertTrue(pwd.getTransformationMethod() instanceof PasswordTransformationMethod);
        }
    }
}
