/*
 * Tests the order lists on the 我的交易 screen and on the exchange tab. Each test sets up orders
 * through buyOrder and a direct match call. The member ends up with one pending buy order and one
 * matched sale, and root is the buyer of that sale. list() reaches each page's RecyclerView by
 * index through the activity's fragment list.
 */
package com.sysarel.yxz.trade;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.sysarel.yxz.R;
import com.sysarel.yxz.adapter.MyTradListAdapter;
import com.sysarel.yxz.bean.MyTradBean;
import com.sysarel.yxz.main.activity.MainActivity;
import com.sysarel.yxz.ui.activity.DealTabActivity;
import com.sysarel.yxz.ui.activity.MyCommissionActivity;
import com.sysarel.yxz.ui.activity.OrderDetailActivity;

import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

/** My orders (我的交易 and the exchange tab's 订单), cancelling and opening them. */
public class MyOrdersTest extends TradeTest {

    /**
     * page indexes the activity's fragment manager list, and the tests rely on index 0 being the
     * pending-orders page and index 1 the trading page.
     */
    private static RecyclerView list(FragmentActivity a, int page) {
        List<Fragment> pages = a.getSupportFragmentManager().getFragments();
        return pages.get(page).getView().findViewById(R.id.recyclerview);
    }

    @Test public void myOrdersAreListedOpenedAndCancelled() {
        String pending = buyOrder(MEMBER, "0.5", "20");
        String matched = buyOrder(ROOT, "0.5", "30");
        // The member sells into root's order, so root becomes the buyer and the member the seller
        // of matched.
        call(MEMBER, "/trade/matchBuyTrade", "id", matched, "payPass", "123456");
        logIn(MEMBER);
        DealTabActivity deal = open(DealTabActivity.class);
        click(deal.findViewById(R.id.tv_right_text));
        FragmentActivity a = (FragmentActivity) next(deal);

        RecyclerView trading = list(a, 1);
        assertEquals("类型：卖出", text(row(trading, 0).findViewById(R.id.tv_type)));
        assertEquals("待上传凭证", text(row(trading, 0).findViewById(R.id.tv_status)));
        // The total is 0.5 × 30 = ￥15.00.
        assertEquals("￥15.00", text(row(trading, 0).findViewById(R.id.tv_total)));
        click(row(trading, 0));
        Intent detail = shadowOf(a).getNextStartedActivity();
        assertEquals(OrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        // Tapping the row opens the detail screen with the order's id under "orderId".
        assertEquals(matched, detail.getStringExtra("orderId"));
        MyTradBean done = new MyTradBean();
        done.tradePrice = "0.5";
        done.tradeAmount = "30";
        done.tradeStatus = "5";
        ((MyTradListAdapter) trading.getAdapter()).setData(Collections.singletonList(done));
        assertEquals("", text(row(trading, 0).findViewById(R.id.tv_status)));

        RecyclerView mine = list(a, 0);
        // Only the open buy order of 20 is on page 0, and the matched one is not there.
        assertEquals(1, mine.getAdapter().getItemCount());
        click(row(mine, 0).findViewById(R.id.tv_action));
        click(dialog().findViewById(R.id.tv_confirm));
        assertEquals("撤单成功", latestToast());
        // After the cancel is confirmed, the server reports status "4" for the order.
        assertEquals("4", status(MEMBER, pending));
    }

    @Test public void theExchangeTabsOrdersShowTheBuyersSide() {
        String matched = buyOrder(ROOT, "0.5", "30");
        call(MEMBER, "/trade/matchBuyTrade", "id", matched, "payPass", "123456");
        logIn(ROOT);
        MainActivity a = open(MainActivity.class);
        click(a.findViewById(R.id.tv_tab_exchange));
        RecyclerView orders = a.findViewById(R.id.recyclerview);
        // Root sees the same matched order from the buyer's side.
        assertEquals("类型：买入", text(row(orders, 0).findViewById(R.id.tv_type)));
        click(row(orders, 0));
        assertEquals(matched, shadowOf(a).getNextStartedActivity().getStringExtra("orderId"));
    }

    @Test public void myOrdersAndTheExchangeTabsOrdersAreRestoredWhenTheScreenIsRecreated() {
        buyOrder(MEMBER, "0.5", "20");
        String matched = buyOrder(ROOT, "0.5", "30");
        call(MEMBER, "/trade/matchBuyTrade", "id", matched, "payPass", "123456");
        logIn(MEMBER);
        ActivityController<MyCommissionActivity> mine = buildActivity(MyCommissionActivity.class).setup();
        idle(1500);
        // Recreating rebuilds the fragments, so list() is called on mine.get() to reach the new
        // instances.
        mine.recreate();
        idle(1500);
        assertEquals(1, list(mine.get(), 0).getAdapter().getItemCount());
        assertEquals("类型：卖出", text(row(list(mine.get(), 1), 0).findViewById(R.id.tv_type)));

        ActivityController<MainActivity> main = buildActivity(MainActivity.class).setup();
        click(main.get().findViewById(R.id.tv_tab_exchange));
        // The exchange tab is selected before recreate, and its orders list must still show the
        // member's sale afterwards.
        main.recreate();
        idle(1500);
        RecyclerView orders = main.get().findViewById(R.id.recyclerview);
        assertEquals("类型：卖出", text(row(orders, 0).findViewById(R.id.tv_type)));
    }
}
