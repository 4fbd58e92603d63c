/*
 * Tests registration: a captcha-gated SMS code, password confirmation and an invite code that
 * links the new user to a referrer. passCaptcha and fill are the shared steps, and
 * ForgetLoginPwdTest reuses passCaptcha. A successful registration is confirmed by logging in
 * through LoginTest.logsIn.
 */
package com.sysarel.yxz.account;

import static com.sysarel.yxz.account.LoginTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import com.sysarel.yxz.AppTest;
import com.sysarel.yxz.R;
import com.sysarel.yxz.ui.activity.MyLoginActivity;
import com.sysarel.yxz.ui.activity.RegisterActivity;
import org.junit.Test;

/** Register from login → 注册: captcha, SMS code, invite code; the new user logs in. */
public class RegisterTest extends AppTest {

    /** Taps the captcha box of the security check that the screen opened. */
    static void passCaptcha() {
        // Works only while the dialog returned by dialog() holds dx_captcha_view, so it is called
        // right after the tap that asks for a code.
        click(dialog().findViewById(R.id.dx_captcha_view));
    }

    /**
     * Does not type the phone. The phone must already be in et_phone, and the argument only picks
     * which SMS code to type.
     */
    static void fill(Activity a, String phone, String pwd, String confirm, String invite) {
        type(a, R.id.et_pwd, pwd);
        type(a, R.id.et_pwd_confirm, confirm);
        // When no code was recorded for the phone, 000000 is typed so the form can still be
        // submitted.
        type(a, R.id.et_code, server.lastSmsCode(phone) == null ? "000000" : server.lastSmsCode(phone));
        type(a, R.id.et_pay_pwd, "778899");
        type(a, R.id.et_invite_code, invite);
        click(a.findViewById(R.id.tv_send));
    }

    @Test public void aNewUserRegistersWithAnInviteCodeAndLogsIn() {
        MyLoginActivity login = open(MyLoginActivity.class);
        click(login.findViewById(R.id.tv_register));
        Activity a = next(login);
        assertTrue(a instanceof RegisterActivity);
        type(a, R.id.et_phone, "13900000009");
        click(a.findViewById(R.id.tv_send_code));
        passCaptcha();
        assertEquals("验证码已发送", latestToast());
        // The send-code button turns disabled once a code is sent; the refusal test shows it stays
        // enabled when the phone is refused.
        assertFalse(a.findViewById(R.id.tv_send_code).isEnabled());
        fill(a, "13900000009", "112233", "112233", "YXZ001");
        assertEquals("注册成功", latestToast());
        assertTrue(a.isFinishing());
        // The invite code YXZ001 must belong to the account whose id becomes the new user's
        // referrerId.
        assertEquals(server.user("13800000001").id, server.user("13900000009").referrerId);
        assertEquals("778899", server.user("13900000009").payPass);
        assertTrue(LoginTest.logsIn("13900000009", "112233"));
    }

    @Test public void registrationRefusals() {
        RegisterActivity a = open(RegisterActivity.class);
        type(a, R.id.et_phone, "13800000001");
        click(a.findViewById(R.id.tv_send_code));
        passCaptcha();
        assertEquals("该手机号已注册", latestToast());
        assertTrue(a.findViewById(R.id.tv_send_code).isEnabled());

        type(a, R.id.et_phone, "13900000008");
        click(a.findViewById(R.id.tv_send_code));
        passCaptcha();
        fill(a, "13900000008", "112233", "112234", "YXZ888");
        assertEquals("两次输入密码不一致", latestToast());
        fill(a, "13900000008", "112233", "112233", "NOPE00");
        assertEquals("邀请码不存在", latestToast());
        // Neither the password mismatch nor the unknown invite code may create the account.
        assertNull(server.user("13900000008"));
    }
}
