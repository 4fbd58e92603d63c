/*
 * Drives the forgot-password screen end to end against the test server. Both tests ask for an SMS
 * code through the captcha dialog. They then use reset to type the code and the new password twice
 * and submit. The first test checks that only the new password logs in afterwards. The second
 * checks that an unregistered phone and a wrong code are refused and leave the stored password
 * unchanged.
 */
package com.sysarel.yxz.account;

import static com.sysarel.yxz.account.LoginTest.type;
import static com.sysarel.yxz.account.RegisterTest.passCaptcha;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import com.sysarel.yxz.AppTest;
import com.sysarel.yxz.R;
import com.sysarel.yxz.ui.activity.ForgetLoginPwdActivity;
import com.sysarel.yxz.ui.activity.MyLoginActivity;
import org.junit.Test;

/** Reset a forgotten login password from login → 忘记密码. */
public class ForgetLoginPwdTest extends AppTest {

    /**
     * The same password goes into both password fields, so this helper never exercises the
     * mismatch check. The phone must already be typed and a code already requested.
     */
    static void reset(Activity a, String code, String pwd) {
        type(a, R.id.et_code, code);
        type(a, R.id.et_pwd, pwd);
        type(a, R.id.et_pwd_confirm, pwd);
        click(a.findViewById(R.id.tv_submit));
    }

    @Test public void theNewPasswordLogsInAndTheOldOneNoLonger() {
        MyLoginActivity login = open(MyLoginActivity.class);
        click(login.findViewById(R.id.tv_forget));
        Activity a = next(login);
        assertTrue(a instanceof ForgetLoginPwdActivity);
        type(a, R.id.et_phone, "13800000001");
        click(a.findViewById(R.id.tv_get_code));
        passCaptcha();
        assertEquals("验证码已发送", latestToast());
        reset(a, server.lastSmsCode("13800000001"), "654321");
        assertEquals("密码已重置", latestToast());
        assertTrue(a.isFinishing());
        // logsIn opens a fresh login screen, so this checks the change made on the server and not
        // anything this activity holds.
        assertFalse(LoginTest.logsIn("13800000001", "123456"));
        assertEquals("账号或密码错误", latestToast());
        assertTrue(LoginTest.logsIn("13800000001", "654321"));
    }

    @Test public void anUnknownPhoneOrAWrongCodeIsRefused() {
        ForgetLoginPwdActivity a = open(ForgetLoginPwdActivity.class);
        type(a, R.id.et_phone, "13900000007");
        click(a.findViewById(R.id.tv_get_code));
        passCaptcha();
        assertEquals("该手机号未注册", latestToast());
        type(a, R.id.et_phone, "13800000001");
        click(a.findViewById(R.id.tv_get_code));
        passCaptcha();
        String code = server.lastSmsCode("13800000001");
        // Picks a code that surely differs from the one sent: a sent 000000 gets 000001, and any
        // other code, say 482915, gets 000000.
        reset(a, code.equals("000000") ? "000001" : "000000", "654321");
        assertEquals("短信验证码错误或已过期", latestToast());
        assertFalse(a.isFinishing());
        // Reads the server's record directly to prove that the refused attempt changed nothing.
        assertEquals("123456", server.user("13800000001").password);
    }
}
