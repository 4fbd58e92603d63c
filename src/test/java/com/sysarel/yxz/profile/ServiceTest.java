/*
 * Covers two paths that hand off to the system. The customer-service row starts a dial intent with
 * a fixed number, and one-key login, finding no SIM card, shows a dialog whose confirm button
 * closes the login screen.
 */
package com.sysarel.yxz.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import com.sysarel.yxz.R;
import com.sysarel.yxz.manager.UserManager;
import com.sysarel.yxz.ui.activity.MyLoginActivity;
import org.junit.Test;

/** Customer service dials the configured number; one-key login finds no SIM card. */
public class ServiceTest extends MineTest {

    @Test public void kefuDialsTheConfiguredNumber() {
        Activity main = mine(MEMBER);
        click(main.findViewById(R.id.ll_kefu));
        // ACTION_DIAL only opens the dialler with the number filled in, so no call is placed.
        Intent dial = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:4008000000", dial.getDataString());
    }

    @Test public void oneKeyLoginWithoutSimShowsItsDialogAndLeaves() {
        Activity login = open(MyLoginActivity.class);
        UserManager.oneKeyLogin(login);
        idle(500);
        assertTrue(text(dialog().findViewById(R.id.tv_content)).startsWith("没有识别到手机卡"));
        click(inDialog("确定"));
        assertTrue(login.isFinishing());
        // Confirming the dialog closes the login screen and starts no other screen in its place.
        assertEquals(null, shadowOf(login).getNextStartedActivity());
    }
}
