/*
 * Tests the settings screen reached from 我的: changing the login password, then logging out and
 * back in with the new one; changing or resetting the security password; the update check; and an
 * expired session. settings opens the screen. smsAndNewPassword fills the form shared by the
 * password screens after passing the captcha. The login after logout reads the captcha key by
 * reflection, as LoginTest.captchaKey does.
 */
package com.sysarel.yxz.home;

import static com.sysarel.yxz.home.HomeTest.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;
import com.sysarel.yxz.AppTest;
import com.sysarel.yxz.R;
import com.sysarel.yxz.main.activity.MainActivity;
import com.sysarel.yxz.manager.UserManager;
import com.sysarel.yxz.response.CaptchaResponse;
import com.sysarel.yxz.ui.view.Comm_EditView;
import org.junit.Test;

/** Settings, opened from 我的 -> 设置. */
public class SettingsTest extends AppTest {

    static void type(Activity a, int id, String text) {
        // Handles ids that name either a Comm_EditView or a plain EditText; any other view type
        // fails the cast.
        if (a.findViewById(id) instanceof Comm_EditView) ((Comm_EditView) a.findViewById(id)).setText(text);
        else ((EditText) a.findViewById(id)).setText(text);
    }

    static Activity settings(MainActivity main) {
        click(main.findViewById(R.id.tv_tab_mine));
        click(main.findViewById(R.id.ll_setting));
        // The mine tab is opened first because ll_setting is tapped on that page.
        return next(main);
    }

    /** Asks for an SMS code of this screen (through the captcha) and types it with the new password. */
    static void smsAndNewPassword(Activity a, String phone, String pwd) {
        type(a, R.id.et_phone, phone);
        click(a.findViewById(R.id.tv_get_code));
        click(dialog().findViewById(R.id.dx_captcha_view));
        type(a, R.id.et_code, server.lastSmsCode(phone));
        // The same password goes into both fields, so the confirmation always matches.
        type(a, R.id.et_pwd, pwd);
        type(a, R.id.et_pwd_confirm, pwd);
    }

    @Test public void newLoginPasswordLogsInAfterLoggingOut() throws Exception {
        logIn("13800000000");
        MainActivity main = open(MainActivity.class);
        Activity settings = settings(main);
        click(settings.findViewById(R.id.ll_update_login_pwd));
        Activity change = next(settings);
        smsAndNewPassword(change, "13800000000", "654321");
        click(change.findViewById(R.id.tv_submit));
        assertEquals("登录密码已修改", latestToast());
        assertTrue(change.isFinishing());

        click(settings.findViewById(R.id.tv_logout));
        click(dialog().findViewById(R.id.tv_confirm));
        // Logout must close the whole session, so the home and settings screens both finish and
        // the token is cleared.
        assertTrue(main.isFinishing() && settings.isFinishing());
        assertEquals("", UserManager.getToken());
        Activity login = next(settings);
        // A null here means no further screen is queued after the login screen.
        assertNull(started(settings));
        // Waits for the new login screen's captcha to load so captchaResponse is set before it is
        // read.
        idle(1500);
        java.lang.reflect.Field f = login.getClass().getDeclaredField("captchaResponse");
        f.setAccessible(true);
        type(login, R.id.et_phone, "13800000000");
        type(login, R.id.et_pwd, "654321");
        type(login, R.id.et_code, server.captchaCode(((CaptchaResponse) f.get(login)).data.key));
        click(login.findViewById(R.id.tv_send));
        assertEquals("MainActivity", started(login));
    }

    @Test public void securityPasswordChangesWithTheOldOneOrIsResetWithoutIt() {
        logIn("13800000001");
        Activity settings = settings(open(MainActivity.class));
        click(settings.findViewById(R.id.ll_update_pay_pwd));
        Activity change = next(settings);
        smsAndNewPassword(change, "13800000001", "111111");
        // The first submit uses a wrong old password and must be refused; the retry with the right
        // one stores 111111 on the server.
        type(change, R.id.et_oldpwd, "000000");
        click(change.findViewById(R.id.tv_submit));
        assertEquals("原安全密码错误", latestToast());
        type(change, R.id.et_oldpwd, "123456");
        click(change.findViewById(R.id.tv_submit));
        assertEquals("111111", server.user("13800000001").payPass);

        click(settings.findViewById(R.id.ll_update_pay_pwd));
        change = next(settings);
        // The forget link leads to a form that resets the password with the SMS code alone, with
        // no old password typed.
        click(change.findViewById(R.id.tv_forget));
        Activity reset = next(change);
        smsAndNewPassword(reset, "13800000001", "222222");
        click(reset.findViewById(R.id.tv_submit));
        assertEquals("安全密码已修改", latestToast());
        assertEquals("222222", server.user("13800000001").payPass);
    }

    @Test public void checkForUpdatesComparesWithTheServersVersion() {
        logIn("13800000000");
        Activity settings = settings(open(MainActivity.class));
        assertEquals("V1.0", text(settings.findViewById(R.id.tv_version)));
        click(settings.findViewById(R.id.ll_check_update));
        assertEquals("当前已是最新版本", latestToast());
    }

    @Test public void anExpiredSessionEndsOnOneLoginScreen() {
        logIn("13800000000");
        MainActivity main = open(MainActivity.class);
        // After the server is reset, the saved session is expected to be invalid, so the first
        // request from the ecology tab ends it.
        server.reset();
        click(main.findViewById(R.id.tv_tab_ecology));
        assertTrue(main.isFinishing());
        assertEquals("MyLoginActivity", started(main));
        // The second null proves the login screen was started once, not once per failed request.
        assertNull(started(main));
    }
}
