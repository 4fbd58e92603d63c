/*
 * Checks the user's own tokens. A bought token is listed as running with its daily income. Today's
 * income can be claimed once per day into useCoin until the token expires, and each claim leaves a
 * record. The last test mounts TaskFragment in a bare host activity to check it after recreation.
 */
package com.sysarel.yxz.mining;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import androidx.fragment.app.FragmentActivity;
import com.sysarel.yxz.R;
import com.sysarel.yxz.ui.activity.BrokerActivity;
import com.sysarel.yxz.ui.activity.MyDiscountCouponActivity;
import com.sysarel.yxz.ui.fragment.TaskFragment;
import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

/** My tokens and today's income (Broker -> 我的令牌), and the records. */
public class MyTokensTest extends MiningTest {

    @Test public void claimsTodaysIncomeOfMyTokensAndListsTheRecord() {
        // The token with id 4 is bought through the API for 100 of root's 100000, so the screen
        // opens at 99900.
        call(ROOT, "/machine/buyMachine", "id", "4", "payPass", "123456");
        logIn(ROOT);
        Activity broker = open(BrokerActivity.class);
        click(broker.findViewById(R.id.tv_right_text));
        Activity mine = next(broker);
        View list = mine.findViewById(R.id.recyclerview);
        assertEquals("初级卷轴", text(row(list, 0, R.id.tv_name)));
        assertEquals("进行中", text(row(list, 0, R.id.tv_status)));
        assertEquals("4.8000  FSE/天", text(mine.findViewById(R.id.tv_perday_income)));

        click(mine.findViewById(R.id.tv_save));
        // Claiming adds the 4.8 FSE daily rate, so 99900 + 4.8 = 99904.8, and the button switches
        // to its claimed text.
        assertEquals(99904.8, balance(ROOT, "useCoin"), 1e-9);
        assertEquals("今日收益已领取", text(mine.findViewById(R.id.tv_save)));

        click(mine.findViewById(R.id.tv_right_text));
        Activity records = next(mine);
        View record = ((ViewGroup) records.findViewById(R.id.recyclerview)).getChildAt(0);
        assertEquals("领取 4.8 FSE", text(record.findViewById(R.id.tv_amount)));
        // Each record row holds its own nested list, whose first row names the token the claim
        // covered.
        assertEquals("初级卷轴", text(row(record.findViewById(R.id.recyclerview), 0, R.id.tv_name)));
    }

    @Test public void incomeIsClaimedOnceADayUntilTheTokenExpires() {
        call(ROOT, "/machine/buyMachine", "id", "4", "payPass", "123456");
        // Today's income is claimed through the API first, so the button already reads as claimed
        // and a tap only warns without paying.
        call(ROOT, "/machine/getAllMachineProfit");
        logIn(ROOT);
        Activity mine = open(MyDiscountCouponActivity.class);
        assertEquals("今日收益已领取", text(mine.findViewById(R.id.tv_save)));
        click(mine.findViewById(R.id.tv_save));
        assertTrue(latestToast().startsWith("今日已签到"));
        assertEquals(99904.8, balance(ROOT, "useCoin"), 1e-9);

        // Thirty days later the token shows as expired, and claiming adds nothing to the balance.
        server.advanceHours(30 * 24);
        mine = open(MyDiscountCouponActivity.class);
        assertEquals("已过期", text(row(mine.findViewById(R.id.recyclerview), 0, R.id.tv_status)));
        click(mine.findViewById(R.id.tv_save));
        assertEquals(99904.8, balance(ROOT, "useCoin"), 1e-9);
    }

    @Test public void theOldMachineListKeepsItsTypeWhenRecreated() {
        logIn(ROOT);
        ActivityController<FragmentActivity> host = buildActivity(FragmentActivity.class).setup();
        // The fragment is given type "1" through its constructor. recreate makes the fragment
        // manager rebuild it from saved state, so the visibility check afterwards shows whether
        // that type was restored.
        host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, new TaskFragment("1")).commitNow();
        host.recreate();
        idle(1500);
        assertEquals(View.VISIBLE, host.get().findViewById(R.id.tv_save).getVisibility());
    }
}
