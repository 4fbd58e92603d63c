/*
 * Exercises the broker dividend screen. Claiming a level plan pays cash at once. The dividend
 * task, once opened, counts new direct members and direct members' machine income, and only then
 * can its dividend be activated. Root has reached the first level and the member has not, and the
 * two tests split on that.
 */
package com.sysarel.yxz.mining;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import com.sysarel.yxz.R;
import com.sysarel.yxz.ui.activity.BrokerageDividendsActivity;
import org.junit.Test;

/** Broker dividends (发现 -> 券商分红): level plans, the dividend task and the dividend. */
public class DividendsTest extends MiningTest {

    @Test public void claimsTheLevelPlanActivatesTheTaskAndClaimsTheDividend() {
        Activity main = home(ROOT, R.id.tv_tab_find);
        click(labelled(main.getWindow().getDecorView(), "券商分红"));
        Activity a = next(main);
        assertEquals("100现金", text(a.findViewById(R.id.tv_dividend_0)));
        View plans = a.findViewById(R.id.recyclerview);
        // Only plans the user has reached can be claimed, so row 1 starts disabled while row 0
        // pays 100 cash: 1000 + 100 = 1100.
        assertFalse(row(plans, 1, R.id.tv_get).isEnabled());
        click(row(plans, 0, R.id.tv_get));
        assertEquals(1100, balance(ROOT, "useCash"), 1e-9);
        assertFalse(row(plans, 0, R.id.tv_get).isEnabled());

        // Activation stays disabled until both progress counters are full.
        assertFalse(a.findViewById(R.id.tv_activation).isEnabled());
        click(a.findViewById(R.id.tv_get));
        assertEquals("分红任务已开启", latestToast());
        assertEquals(View.GONE, a.findViewById(R.id.tv_get).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_progress).getVisibility());

        // after the task starts, a new direct member registers, and a direct member claims machine income
        call(ROOT, "/common/getSmsCode", "phone", "13900000000", "smsType", "1", "authToken", "t");
        // Registering with this share code makes the new user a direct member of root, which fills
        // the first counter.
        call(ROOT, "/common/registerUser", "phone", "13900000000", "password", "123456", "payPass", "123456",
                "shareCode", "YXZ888", "code", server.lastSmsCode("13900000000"));
        call(MEMBER, "/machine/buyMachine", "id", "4", "payPass", "123456");
        call(MEMBER, "/machine/getAllMachineProfit");
        a = open(BrokerageDividendsActivity.class);
        assertEquals("1/1", text(a.findViewById(R.id.tv_progress)));
        assertEquals("1/1", text(a.findViewById(R.id.tv_active_progress)));
        assertTrue(a.findViewById(R.id.tv_activation).isEnabled());
        click(a.findViewById(R.id.tv_activation));
        assertEquals("分红已到账", latestToast());
        // 1% of the 4.8 FSE mined, at 0.5 USD and 7 CNY a dollar
        assertEquals(1100.17, balance(ROOT, "useCash"), 1e-9);
        assertFalse(a.findViewById(R.id.tv_activation).isEnabled());
    }

    @Test public void belowTheFirstLevelNothingCanBeClaimedOrActivated() {
        logIn(MEMBER);
        Activity a = open(BrokerageDividendsActivity.class);
        assertFalse(row(a.findViewById(R.id.recyclerview), 0, R.id.tv_get).isEnabled());
        // Below the first level the start button only shows a level message and stays visible
        // rather than giving way to the progress bar.
        click(a.findViewById(R.id.tv_get));
        assertEquals("达到青铜卷商等级后才可开启分红任务", latestToast());
        assertEquals(View.VISIBLE, a.findViewById(R.id.tv_get).getVisibility());
    }
}
