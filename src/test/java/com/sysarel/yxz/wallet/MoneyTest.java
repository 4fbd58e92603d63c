/*
 * Checks the balance cash-out and the FSE-to-XRP conversion through their screens, and the paged
 * record lists behind them. Amounts are checked both on screen and on the server through balance.
 * Its keys are useCash for 余额, useCoin for FSE and useXrp for XRP.
 */
package com.sysarel.yxz.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;
import androidx.recyclerview.widget.RecyclerView;
import com.sysarel.yxz.R;
import com.sysarel.yxz.main.activity.MainActivity;
import com.sysarel.yxz.ui.activity.WalletRecordActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import org.junit.Test;

/** Cash-out of 余额 with its records, paged; coin conversion with its records. */
public class MoneyTest extends WalletBase {

    @Test public void cashOutTakesTheChosenFaceValueFromTheBalance() {
        Activity main = home(ROOT, R.id.tv_tab_mine);
        click(main.findViewById(R.id.ll_wallet));
        Activity a = next(main);
        assertEquals("￥1000", text(a, R.id.tv_total));
        assertTrue(text(a, R.id.tv_tips).contains("手续费为5%"));
        RecyclerView values = a.findViewById(R.id.recyclerview);
        // The second face value takes 200: the ￥1000 balance falls to ￥800 both on screen and on
        // the server.
        click(values.getChildAt(1));
        click(a.findViewById(R.id.tv_save));
        payPass("123456");
        assertEquals("提现申请已提交", latestToast());
        assertEquals(800, balance(ROOT, "useCash"), 0);
        assertEquals("￥800", text(a, R.id.tv_total));
        click(a.findViewById(R.id.tv_right_text));
        Activity records = next(a);
        assertEquals(1, rows(records));
        assertNotNull(label(records, "审核中"));
    }

    @Test public void cashRecordsPageOnLoadMore() {
        server.user(ROOT).acc.put("useCash", 1100.0);
        // The balance is raised to 1100 before eleven cash-outs, one more than the first page of
        // 10 rows, so loading more must bring exactly the 11th row.
        for (int i = 0; i < 11; i++) call(ROOT, "/coin/customerCash", "coinName", "余额", "dictCode", "1", "payPass", "123456");
        logIn(ROOT);
        Activity a = open(WalletRecordActivity.class);
        assertEquals(10, rows(a));
        SmartRefreshLayout refresh = a.findViewById(R.id.refreshLayout);
        refresh.autoLoadMore();
        idle(1500);
        assertEquals(11, rows(a));
        // With every row loaded, autoLoadMore returns false and starts no further load.
        assertEquals(false, refresh.autoLoadMore());
    }

    @Test public void convertSpendsFseForXrpWithinTheBalance() {
        logIn(ROOT);
        MainActivity main = open(MainActivity.class);
        click(labelled(main.getWindow().getDecorView(), "兑换中心"));
        Activity a = next(main);
        assertEquals("注意：兑换需收取4.0%的手续费", text(a, R.id.tv_note));
        EditText num = a.findViewById(R.id.et_num);
        // 100001 is one above the 100000 FSE ROOT holds, "." is not a number, and 100 passes both
        // checks.
        num.setText("100001");
        click(a.findViewById(R.id.tv_save));
        assertEquals("兑换数量不能大于可用数量", latestToast());
        num.setText(".");
        click(a.findViewById(R.id.tv_save));
        assertEquals("请输入正确的兑换数量", latestToast());
        num.setText("100");
        click(a.findViewById(R.id.tv_save));
        payPass("123456");
        assertEquals("兑换成功", latestToast());
        // Converting 100 FSE leaves 99900, and useXrp rises by 80 to 10080, the same 80 the record
        // row shows.
        assertEquals(99900, balance(ROOT, "useCoin"), 1e-9);
        assertEquals(10080, balance(ROOT, "useXrp"), 1e-9);
        assertEquals("99900", text(a, R.id.tv_useable));
        click(a.findViewById(R.id.tv_right_text));
        Activity list = next(a);
        assertNotNull(label(list, "XRP: 80"));
    }
}
