/*
 * Tests the market screen from both sides. Root publishes a buy order through its dialog and the
 * member sells into it, and a seller without payment details is redirected before anything is
 * charged. The list pages ten at a time through load-more, refresh and recreation. Orders are
 * placed through the UI, through buyOrder, or straight through call.
 */
package com.sysarel.yxz.trade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import androidx.recyclerview.widget.RecyclerView;

import com.sysarel.yxz.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.sysarel.yxz.ui.activity.DealTabActivity;
import com.sysarel.yxz.ui.activity.PaymentManagerActivity;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

/** The market (交易中心), publishing a buy order and selling into one. */
public class MarketTest extends TradeTest {

    @Test public void aBuyOrderPublishedInTheMarketIsSoldIntoByAnother() {
        logIn(ROOT);
        DealTabActivity a = open(DealTabActivity.class);
        click(a.findViewById(R.id.iv_buy));
        Dialog d = dialog();
        type(d, R.id.et_price, "0.5");
        type(d, R.id.et_num, "50");
        // The total is price × quantity: 0.5 × 50 = ￥25.00.
        assertEquals("￥25.00", text(d.findViewById(R.id.tv_total)));
        type(d, R.id.et_price, ".");
        // An unparsable price leaves the last total in place instead of clearing it.
        assertEquals("￥25.00", text(d.findViewById(R.id.tv_total)));
        type(d, R.id.et_price, "0.5");
        type(d, R.id.et_pwd, "123456");
        click(d.findViewById(R.id.tv_save));
        assertEquals("发布成功", latestToast());

        logIn(MEMBER);
        DealTabActivity b = open(DealTabActivity.class);
        RecyclerView list = b.findViewById(R.id.recyclerView);
        assertEquals(1, list.getAdapter().getItemCount());
        click(row(list, 0).findViewById(R.id.tv_sell));
        d = dialog();
        type(d, R.id.et_pwd, "123456");
        click(d.findViewById(R.id.tv_save));
        assertEquals("匹配成功，请等待买家付款", latestToast());
        // Selling 50 takes 50 × 1.05 = 52.5 from the member's 1000.
        assertEquals(1000 - 50 * 1.05, balance(MEMBER, "useCoin"), 1e-9);
        // The matched order drops out of the list.
        assertEquals(0, list.getAdapter().getItemCount());
    }

    @Test public void aSellerWithoutPaymentDetailsIsSentToCompleteThem() {
        buyOrder(ROOT, "0.5", "10");
        // Emptying the bankCard and customerWechat fields on the server leaves the member with no
        // payment details.
        server.user(MEMBER).bankCard = "";
        server.user(MEMBER).customerWechat = "";
        logIn(MEMBER);
        DealTabActivity a = open(DealTabActivity.class);
        click(row(a.findViewById(R.id.recyclerView), 0).findViewById(R.id.tv_sell));
        type(dialog(), R.id.et_pwd, "123456");
        click(dialog().findViewById(R.id.tv_save));
        Dialog d = dialog();
        assertEquals("请先完善收款信息", text(d.findViewById(R.id.tv_content)));
        click(d.findViewById(R.id.tv_confirm));
        assertEquals(PaymentManagerActivity.class, next(a).getClass());
        // The balance is still 1000, because nothing is taken when the sale stops at the
        // payment-details check.
        assertEquals(1000, balance(MEMBER, "useCoin"), 1e-9);
    }

    @Test public void theMarketListLoadsMorePagesUntilTheLast() {
        for (int i = 0; i < 12; i++) call(ROOT, "/trade/pushBuyTrade", "payPass", "123456", "tradePrice", "0.5", "tradeAmount", "10");
        logIn(MEMBER);
        DealTabActivity a = open(DealTabActivity.class);
        RecyclerView list = a.findViewById(R.id.recyclerView);
        // There are twelve orders, but the first page holds only ten.
        assertEquals(10, list.getAdapter().getItemCount());
        SmartRefreshLayout more = a.findViewById(R.id.refreshLayout);
        more.autoLoadMore();
        idle(1500);
        assertEquals(12, list.getAdapter().getItemCount());
        // After the last two rows no page is left, so load-more is refused.
        assertFalse(more.autoLoadMore());
    }

    @Test public void anEmptyMarketLoadsMorePagesOnceARefreshFillsIt() {
        logIn(MEMBER);
        DealTabActivity a = open(DealTabActivity.class);
        RecyclerView list = a.findViewById(R.id.recyclerView);
        // The market opens empty because no order exists yet.
        assertEquals(0, list.getAdapter().getItemCount());
        for (int i = 0; i < 12; i++) call(ROOT, "/trade/pushBuyTrade", "payPass", "123456", "tradePrice", "0.5", "tradeAmount", "10");
        SmartRefreshLayout more = a.findViewById(R.id.refreshLayout);
        more.autoRefresh();
        idle(1500);
        assertEquals(10, list.getAdapter().getItemCount());
        // The refresh that found ten rows turns load-more back on, which then fetches the other
        // two.
        assertTrue(more.autoLoadMore());
        idle(1500);
        assertEquals(12, list.getAdapter().getItemCount());
    }

    @Test public void theMarketIsRestoredWhenTheScreenIsRecreated() {
        buyOrder(ROOT, "0.5", "10");
        logIn(MEMBER);
        ActivityController<DealTabActivity> screen = buildActivity(DealTabActivity.class).setup();
        idle(1500);
        // recreate destroys the activity and builds it again, and the order must be listed again
        // afterwards.
        screen.recreate();
        idle(1500);
        RecyclerView list = screen.get().findViewById(R.id.recyclerView);
        assertEquals(1, list.getAdapter().getItemCount());
    }
}
