/*
 * Drives one matched market order through the order detail screen from both sides. ROOT publishes
 * a buy order through TradeTest.buyOrder, MEMBER takes it over the API, and each party then opens
 * the same order id through detail. The assertions read the screen's views, the last toast,
 * dialogs and started intents, and check wallet effects on the server side through balance.
 */
package com.sysarel.yxz.trade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.sysarel.yxz.R;
import com.sysarel.yxz.ui.activity.OrderDetailActivity;
import com.sysarel.yxz.ui.view.MultiStateView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** Completing a market order (pay with a voucher, confirm, appeal, the other party's details, call). */
public class OrderDetailTest extends TradeTest {

    /**
     * Logging in must come first, because the screen loads the order as whoever is logged in. The
     * same id shows the buyer's view as ROOT and the seller's view as MEMBER.
     */
    static Activity detail(String phone, String id) {
        logIn(phone);
        Intent i = new Intent(RuntimeEnvironment.getApplication(), OrderDetailActivity.class);
        return open(OrderDetailActivity.class, i.putExtra("orderId", id).putExtra("type", "1"));
    }

    @Test public void theBuyerPaysWithAVoucherAndTheSellerConfirms() throws Exception {
        // ROOT asks for 40 at price 0.5, and the 40 is what reaches ROOT's useCoin at the end.
        String id = buyOrder(ROOT, "0.5", "40");
        // MEMBER matches the order with its pay password, which makes MEMBER the seller; the order
        // then waits for the buyer's payment.
        call(MEMBER, "/trade/matchBuyTrade", "id", id, "payPass", "123456");
        Activity buyer = detail(ROOT, id);
        assertEquals("待买家付款", text(buyer.findViewById(R.id.tv_order_status)));
        assertTrue(text(buyer.findViewById(R.id.tv_order_tips)).startsWith("请在"));
        // The voucher is uploaded before marking paid: the voucher area opens the picker, and
        // pickPicture supplies the image that the upload toast confirms.
        click(buyer.findViewById(R.id.ll_certificate));
        pickPicture(buyer);
        assertEquals("上传成功", latestToast());
        click(buyer.findViewById(R.id.tv_has_paid));
        assertEquals("待卖家确认收款", text(buyer.findViewById(R.id.tv_order_status)));

        // The seller's copy of the screen closes itself once receipt is confirmed in the dialog.
        Activity seller = detail(MEMBER, id);
        assertEquals("出售FSE", text(seller.findViewById(R.id.tv_title)));
        click(seller.findViewById(R.id.tv_already_paid));
        click(dialog().findViewById(R.id.tv_confirm));
        assertEquals("交易完成", latestToast());
        assertTrue(seller.isFinishing());
        // ROOT starts with 100000 FSE (the asset wallet shows this in WalletTest), so buying 40
        // gives 100040, and the seller is left with nothing locked.
        assertEquals(100040, balance(ROOT, "useCoin"), 1e-9);
        assertEquals(0, balance(MEMBER, "lockMoney"), 1e-9);
    }

    @Test public void theBuyerSeesTheSellersPaymentDetailsCallsAndAppeals() {
        String id = buyOrder(ROOT, "0.5", "40");
        call(MEMBER, "/trade/matchBuyTrade", "id", id, "payPass", "123456");
        Activity a = detail(ROOT, id);
        // The buyer sees the seller's real name, and the Alipay row stays hidden for this seller.
        assertEquals("张三", text(a.findViewById(R.id.tv_buyer_name)));
        assertEquals(View.GONE, a.findViewById(R.id.ll_alipay).getVisibility());
        // Each "look" link opens a new screen, read through next: the bank card number and the
        // WeChat QR page.
        click(a.findViewById(R.id.tv_bank_look));
        assertEquals("6217000000000000002", text(next(a).findViewById(R.id.tv_bank_num)));
        click(a.findViewById(R.id.tv_wxpay_look));
        assertEquals("微信二维码", text(next(a).findViewById(R.id.tv_title)));

        // The call needs a dialog confirmation before the dial intent starts, and it dials
        // MEMBER's number.
        click(a.findViewById(R.id.tv_call));
        click(dialog().findViewById(R.id.tv_confirm));
        Intent dial = shadowOf(a).getNextStartedActivity();
        assertEquals("tel:13800000001", dial.getDataString());

        click(a.findViewById(R.id.tv_appeal));
        click(dialog().findViewById(R.id.tv_confirm));
        assertEquals("申诉已提交，请等待客服处理", latestToast());
    }

    /**
     * Two failures are tried in turn. First /common/getConfig fails with null as failing's second
     * argument, and later with "1". Both times the order screen stays in ERROR, including after a
     * tap on the retry label.
     */
    @Test public void aFailedOrRefusedPayTimeoutShowsTheRetry() {
        String id = buyOrder(ROOT, "0.5", "40");
        server.failing("/common/getConfig", null);
        Activity a = detail(ROOT, id);
        MultiStateView state = a.findViewById(R.id.multiplestatusView);
        assertEquals(MultiStateView.ViewState.ERROR, state.getViewState());
        server.failing("/common/getConfig", "1");
        click(label(a, "加载失败，点击重试"));
        assertEquals(MultiStateView.ViewState.ERROR, state.getViewState());
    }
}
