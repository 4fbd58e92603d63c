/*
 * Follows one directed trade from start to finish across two users who log in in turn. Root starts
 * it on the exchange-centre screen for a named account, the member pays with a certificate
 * picture, and root confirms receipt. Invalid quantities are rejected with a toast before any
 * confirmation dialog opens, and balances are checked after the start and after the confirmation.
 */
package com.sysarel.yxz.trade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sysarel.yxz.R;
import com.sysarel.yxz.ui.activity.ExchangeCenterActivity;
import com.sysarel.yxz.ui.activity.OrderListActivity;

import org.junit.Test;

/** A directed trade (定向划转) and its order centre. */
public class DirectTradeTest extends TradeTest {

    @Test public void aDirectedTradeIsStartedPaidAndConfirmed() throws Exception {
        logIn(ROOT);
        ExchangeCenterActivity a = open(ExchangeCenterActivity.class);
        ((TextView) a.findViewById(R.id.et_account)).setText(MEMBER);
        ((TextView) a.findViewById(R.id.et_price)).setText("0.5");
        ((TextView) a.findViewById(R.id.et_num)).setText("200000");
        idle(1500);
        // After the account is typed and the lookup has run, the recipient's real name is shown
        // masked.
        assertEquals("*三", text(a.findViewById(R.id.tv_realname)));
        click(a.findViewById(R.id.tv_save));
        // 200000 is more than root holds, so the submit stops with a toast and opens no dialog.
        assertEquals("兑换数量不能大于可用数量", latestToast());
        assertNull(dialog());
        ((TextView) a.findViewById(R.id.et_num)).setText(".");
        click(a.findViewById(R.id.tv_save));
        // A lone "." is not a number and gets the invalid-input toast instead.
        assertEquals("请输入正确的兑换数量和价格", latestToast());
        assertNull(dialog());

        ((TextView) a.findViewById(R.id.et_num)).setText("10");
        click(a.findViewById(R.id.tv_save));
        click(dialog().findViewById(R.id.dx_captcha_view));
        type(dialog(), R.id.et_pwd, "123456");
        click(dialog().findViewById(R.id.tv_save));
        assertEquals("发起成功，请等待对方付款", latestToast());
        // Starting the trade takes 10.4 from root's useCoin for a quantity of 10, so 100000
        // becomes 99989.6.
        assertEquals(100000 - 10.4, balance(ROOT, "useCoin"), 1e-9);
        Activity orders = next(a);
        RecyclerView sales = orders.findViewById(R.id.recyclerview);
        assertEquals("出售", text(row(sales, 0).findViewById(R.id.tv_type)));

        logIn(MEMBER);
        Activity list = open(OrderListActivity.class);
        RecyclerView buys = list.findViewById(R.id.recyclerview);
        assertEquals("待支付", text(row(buys, 0).findViewById(R.id.tv_status)));
        click(row(buys, 0));
        Activity buyer = next(list);
        assertEquals("购买FSE", text(buyer.findViewById(R.id.tv_title)));
        click(buyer.findViewById(R.id.ll_certificate));
        pickPicture(buyer);
        click(buyer.findViewById(R.id.tv_has_paid));
        assertEquals("待卖家确认收款", text(buyer.findViewById(R.id.tv_order_status)));

        logIn(ROOT);
        // The sales list on root's order screen is reused after root logs back in, and its first
        // row opens the seller's view of the same order.
        click(row(sales, 0));
        Activity seller = next(orders);
        click(seller.findViewById(R.id.tv_already_paid));
        click(dialog().findViewById(R.id.tv_confirm));
        assertEquals("交易完成", latestToast());
        // On confirmation the member receives exactly the quantity of 10, so 1000 becomes 1010.
        assertEquals(1010, balance(MEMBER, "useCoin"), 1e-9);
    }
}
