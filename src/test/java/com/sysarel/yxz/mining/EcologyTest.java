/*
 * Covers the lock flow of the ecology tab. A lock takes XRP from the balance. Its detail lists
 * harvests that ripen as server time passes. The last ripe harvest can be reinvested into a new
 * lock, and the ranking orders users by the amount they have locked. Tests that need an existing
 * lock create it through the API with call, and they use advanceHours to ripen harvests without
 * waiting.
 */
package com.sysarel.yxz.mining;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.sysarel.yxz.R;
import com.sysarel.yxz.main.activity.MainActivity;
import com.sysarel.yxz.ui.activity.EcologyCreateActivity;
import org.junit.Test;

/** The ecology tab: create a lock, its detail, claim a harvest, repeat; the TOP10 ranking. */
public class EcologyTest extends MiningTest {

    /**
     * Looks the fragment up by its tag on every call and returns its root view, so each read sees
     * the fragment currently attached; a missing fragment would throw here.
     */
    private static View tab(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentByTag("ecology").getView();
    }

    @Test public void createsALockFromTheTabThenClaimsItsFirstHarvest() {
        MainActivity main = home(ROOT, R.id.tv_tab_ecology);
        click(tab(main).findViewById(R.id.mBottomButton));
        Activity create = next(main);
        // Root starts with 10000 XRP, and locking 90 leaves 9910.
        assertEquals("当前可用：10000  XRP", text(create.findViewById(R.id.mInputHint)));
        ((EditText) create.findViewById(R.id.mInputEt)).setText("90");
        click(create.findViewById(R.id.mSubmitButton));
        payPass("123456");
        assertEquals("创建成功", latestToast());
        assertTrue(create.isFinishing());
        assertEquals(9910, balance(ROOT, "useXrp"), 1e-9);
        View list = tab(main).findViewById(R.id.recyclerview);
        assertEquals("90 XRP", text(row(list, 0, R.id.mItemNameText)));
        assertEquals("进行中", text(row(list, 0, R.id.mItemStateText)));

        click(((ViewGroup) list).getChildAt(0));
        Activity details = next(main);
        // Nine harvest rows, positions 0 to 8, of 15 XRP each make up the 135 XRP shown as
        // surplus.
        assertEquals("135 XRP", text(details.findViewById(R.id.mSurplusText)));
        View harvests = details.findViewById(R.id.recyclerview);
        // Right after creation only the first harvest is ripe, so row 1 is disabled.
        assertFalse(row(harvests, 1, R.id.item_text_result).isEnabled());
        click(row(harvests, 0, R.id.item_text_result));
        assertEquals("领取成功", latestToast());
        // Claiming the first harvest returns 15, so 9910 + 15 = 9925. The progress then reads
        // claimed over locked, which is 15/90.
        assertEquals(9925, balance(ROOT, "useXrp"), 1e-9);
        assertEquals("已领取", text(row(harvests, 0, R.id.item_text_result)));
        assertEquals("15/90", text(details.findViewById(R.id.mProgressValue)));
        ((SmartRefreshLayout) tab(main).findViewById(R.id.mSmartRefresh)).autoRefresh();
        // The tab's refresh is given 1.5 s of idle time before the ranking figure is read from the
        // refreshed view.
        idle(1500);
        assertEquals("5.0000", text(tab(main).findViewById(R.id.mRankingText_2)));
    }

    @Test public void aLockIsRefusedWithoutAmountWithAWrongPasswordOrBeyondTheBalance() {
        logIn(MEMBER);
        Activity create = open(EcologyCreateActivity.class);
        // An empty amount is refused before the password dialog opens.
        click(create.findViewById(R.id.mSubmitButton));
        assertEquals("请输入数量", latestToast());
        EditText amount = create.findViewById(R.id.mInputEt);
        amount.setText("100");
        click(create.findViewById(R.id.mSubmitButton));
        payPass("654321");
        assertEquals("安全密码错误", latestToast());
        // 1000.5 exceeds the member's 1000 XRP by half a unit, so the lock is refused, the screen
        // stays open and nothing is deducted.
        amount.setText("1000.5");
        click(create.findViewById(R.id.mSubmitButton));
        payPass("123456");
        assertEquals("可用XRP不足", latestToast());
        assertFalse(create.isFinishing());
        assertEquals(1000, balance(MEMBER, "useXrp"), 1e-9);
    }

    @Test public void theRipeLastHarvestIsRepeatedIntoANewLock() {
        call(ROOT, "/coin/addLock", "amount", "90", "payPass", "123456");
        // Eight days pass, so the last harvest, row 8, is ripe and offers reinvestment instead of
        // a plain claim.
        server.advanceHours(8 * 24);
        MainActivity main = home(ROOT, R.id.tv_tab_ecology);
        click(((ViewGroup) tab(main).findViewById(R.id.recyclerview)).getChildAt(0));
        Activity details = next(main);
        View last = row(details.findViewById(R.id.recyclerview), 8, R.id.item_text_result);
        assertEquals("复投", text(last));
        assertTrue(last.isEnabled());
        click(last);
        Activity repeat = next(details);
        ((EditText) repeat.findViewById(R.id.mInputEt)).setText("50");
        click(repeat.findViewById(R.id.mSubmitButton));
        payPass("123456");
        assertEquals("复投成功", latestToast());
        // 10000 - 90 locked + 15 harvested - 50 locked again
        assertEquals(9875, balance(ROOT, "useXrp"), 1e-9);
        // The detail screen that is still open marks the reinvested harvest as claimed.
        assertEquals("已领取", text(row(details.findViewById(R.id.recyclerview), 8, R.id.item_text_result)));
    }

    @Test public void theRankingListsTheLargestLocksFirst() {
        // Both locks are made through the API. The member's 500 is the larger, so it ranks above
        // root's 100 and its row carries the top icon.
        call(MEMBER, "/coin/addLock", "amount", "500", "payPass", "123456");
        call(ROOT, "/coin/addLock", "amount", "100", "payPass", "123456");
        MainActivity main = home(ROOT, R.id.tv_tab_ecology);
        click(tab(main).findViewById(R.id.mRankingLayoutButton));
        View list = next(main).findViewById(R.id.recyclerview);
        assertEquals("张三", text(row(list, 1, R.id.item_user_name)));
        assertEquals("500", text(row(list, 1, R.id.item_amount_text)));
        assertEquals(View.VISIBLE, row(list, 1, R.id.item_top_icon).getVisibility());
        assertEquals("李明", text(row(list, 2, R.id.item_user_name)));
        assertEquals("100", text(row(list, 2, R.id.item_amount_text)));
    }

    @Test public void aFailedRefreshOfTheDetailStopsTheIndicator() {
        call(ROOT, "/coin/addLock", "amount", "90", "payPass", "123456");
        MainActivity main = home(ROOT, R.id.tv_tab_ecology);
        click(((ViewGroup) tab(main).findViewById(R.id.recyclerview)).getChildAt(0));
        Activity details = next(main);
        SmartRefreshLayout refresh = details.findViewById(R.id.refreshLayout);
        // Every lock detail request now fails, so the first pull has to end on error for the
        // indicator to stop.
        server.failing("/coin/lockDetail", null);
        assertTrue(refresh.autoRefresh());
        idle(1500);
        // a second pull starts only once the first one has finished
        assertTrue(refresh.autoRefresh());
    }
}
