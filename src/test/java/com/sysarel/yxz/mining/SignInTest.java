/*
 * Checks daily sign-in, where signing in pays the day's machine income and marks today on the
 * calendar. Claiming that income through the API counts as today's sign-in, and moving server time
 * on by a day opens sign-in again.
 */
package com.sysarel.yxz.mining;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import com.sysarel.yxz.R;
import com.sysarel.yxz.ui.activity.SignInActivity;
import java.util.Calendar;
import org.junit.Test;

/** Daily sign-in (我的 -> the sign label). */
public class SignInTest extends MiningTest {

    @Test public void signsInOnceADayAndMarksTheDayOnTheCalendar() {
        call(ROOT, "/machine/buyMachine", "id", "4", "payPass", "123456");
        Activity main = home(ROOT, R.id.tv_tab_mine);
        assertEquals("签到", text(main.findViewById(R.id.tv_save)));
        click(main.findViewById(R.id.tv_save));
        Activity sign = next(main);
        View calendar = sign.findViewById(R.id.mCalendarView);
        // Today's calendar cell is found by its day-of-month label, taken from the device clock.
        String today = String.valueOf(Calendar.getInstance().get(Calendar.DAY_OF_MONTH));
        assertFalse(label(calendar, today).isSelected());

        click(sign.findViewById(R.id.mSignText));
        assertEquals("4.8", text(dialog().findViewById(R.id.tv_amount)));
        // Signing in pays the 4.8 FSE of the token bought above, so 99900 + 4.8 = 99904.8.
        assertEquals(99904.8, balance(ROOT, "useCoin"), 1e-9);
        assertTrue(label(calendar, today).isSelected());
        assertEquals("1", text(sign.findViewById(R.id.mStartText)));
        assertEquals("已签到", text(sign.findViewById(R.id.mSignText)));
        assertFalse(sign.findViewById(R.id.mSignText).isEnabled());
    }

    @Test public void aSignedDayStaysSignedAndTheNextDayIsOpen() {
        call(ROOT, "/machine/getAllMachineProfit");
        logIn(ROOT);
        assertFalse(open(SignInActivity.class).findViewById(R.id.mSignText).isEnabled());
        // After 24 hours of server time the sign button is enabled again.
        server.advanceHours(24);
        Activity sign = open(SignInActivity.class);
        assertTrue(sign.findViewById(R.id.mSignText).isEnabled());
        click(sign.findViewById(R.id.mSignText));
        assertEquals("签到成功", latestToast());
    }
}
