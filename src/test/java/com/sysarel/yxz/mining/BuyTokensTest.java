/*
 * Drives the token purchase screen through its UI and checks both the figures shown and the
 * balances the test server keeps. Root buys from the mine tab, while the member reaches the same
 * screen from the find tab and runs into each refusal.
 */
package com.sysarel.yxz.mining;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import com.sysarel.yxz.R;
import com.sysarel.yxz.ui.activity.BrokerActivity;
import org.junit.Test;

/** Buy tokens (BrokerActivity, from 我的 -> 极速闪兑 and 发现 -> 券商计划). */
public class BuyTokensTest extends MiningTest {

    @Test public void buysATokenFromMineWithTheSecurityPassword() {
        Activity main = home(ROOT, R.id.tv_tab_mine);
        click(main.findViewById(R.id.ll_quick_flash));
        Activity broker = next(main);
        assertEquals("100000.0000 FSE", text(broker.findViewById(R.id.tv_ue_amount)));
        RecyclerView list = broker.findViewById(R.id.recyclerview);
        click(list.getChildAt(1));
        assertEquals("4.8 FSE", text(dialog().findViewById(R.id.tv_perday_income)));
        click(dialog().findViewById(R.id.tv_cancel));

        click(row(list, 1, R.id.tv_buy));
        payPass("123456");
        assertEquals("购买成功", latestToast());
        // The token in row 1 costs 100, so 100000 - 100 = 99900.
        assertEquals(99900, balance(ROOT, "useCoin"), 1e-9);
        Activity again = open(BrokerActivity.class);
        // The screen is opened again so the row's counter is read from a reload after the
        // purchase, where it reads 1/5.
        assertEquals("体验 1/5", text(row(again.findViewById(R.id.recyclerview), 1, R.id.tv_currunt)));
    }

    @Test public void findOpensTheBrokerAndRefusesAWrongPasswordOrASmallBalance() {
        Activity main = home(MEMBER, R.id.tv_tab_find);
        click(labelled(main.getWindow().getDecorView(), "券商计划"));
        Activity broker = next(main);
        View list = broker.findViewById(R.id.recyclerview);

        click(row(list, 1, R.id.tv_buy));
        // A five-digit password is refused before any server check, and the dialog stays open for
        // another try.
        payPass("12345");
        assertEquals("请输入6位数安全密码", latestToast());
        assertTrue(dialog().isShowing());
        payPass("654321");
        assertEquals("安全密码错误", latestToast());

        click(row(list, 3, R.id.tv_buy));
        payPass("123456");
        // Row 3 costs more than the member's 1000 useCoin, so the purchase fails and the balance
        // is unchanged.
        assertEquals("可用FSE不足", latestToast());
        assertEquals(1000, balance(MEMBER, "useCoin"), 1e-9);
    }
}
