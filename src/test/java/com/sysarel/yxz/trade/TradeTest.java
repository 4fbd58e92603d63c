package com.sysarel.yxz.trade;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sysarel.yxz.AppTest;

/** Helpers of the trading tests: the other party's orders, dialogs and list rows. */
abstract class TradeTest extends AppTest {

    /** Publishes a buy order for this user and gives its id. */
    static String buyOrder(String phone, String price, String amount) {
        call(phone, "/trade/pushBuyTrade", "payPass", "123456", "tradePrice", price, "tradeAmount", amount);
        return call(phone, "/trade/selectMyTrade").getAsJsonArray().get(0).getAsJsonObject().get("id").getAsString();
    }

    static void type(Dialog d, int id, String text) {
        ((TextView) d.findViewById(id)).setText(text);
    }

    /** The row of a list, laid out. */
    static View row(RecyclerView list, int i) {
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 720, list.getMeasuredHeight());
        return list.getLayoutManager().findViewByPosition(i);
    }

    /** The order's status as its party sees it. */
    static String status(String phone, String id) {
        return call(phone, "/trade/getTradeDetail", "id", id).getAsJsonObject().get("tradeStatus").getAsString();
    }
}
