/*
 * Renders MyTradBean trades into item_my_trad through BaseQuickAdapter, with the same texts,
 * status texts and visibility rules as MyTradListAdapter but no callbacks of its own. The
 * constructor registers tv_action as a child click view, so taps on it reach the item-child-click
 * listener the caller sets on this adapter, while row taps go to its item click listener.
 */
package com.sysarel.yxz.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.sysarel.yxz.R;
import com.sysarel.yxz.bean.MyTradBean;
import com.sysarel.yxz.util.ArithUtil;
import com.sysarel.yxz.util.Util;

import java.math.BigDecimal;

import org.jetbrains.annotations.NotNull;

public class MyTradListBAdapter extends BaseQuickAdapter<MyTradBean, BaseViewHolder> {
    public MyTradListBAdapter() {
        super(R.layout.item_my_trad);
        addChildClickViewIds(R.id.tv_action);
    }

    @Override
    protected void convert(@NotNull BaseViewHolder helper, MyTradBean item) {
        // Double.valueOf throws on a null or non-numeric price or amount, so such a bean fails the
        // bind; the total is computed from both rather than read from the bean.
        helper.setText(R.id.tv_time, item.createTime)
                .setText(R.id.tv_type, "类型：" + ("1".equals(item.flagSale) ? "卖出" : "买入"))
                .setText(R.id.tv_price, "$ " + Util.formatDouble(Double.valueOf(item.tradePrice), 2, BigDecimal.ROUND_UP))
                .setText(R.id.tv_num, Util.formatDouble(Double.valueOf(item.tradeAmount), 2, BigDecimal.ROUND_UP))
                .setText(R.id.tv_total, "￥" + Util.formatDouble(ArithUtil.mul(Double.valueOf(item.tradeAmount), Double.valueOf(item.tradePrice), 7), 2, 2));

        // Statuses outside "1" to "3" clear both texts, so a recycled holder does not keep them.
        switch (item.tradeStatus) {
            case "1":
                helper.setText(R.id.tv_status, "待匹配").setText(R.id.tv_action, "撤单");
                break;
            case "2":
                helper.setText(R.id.tv_status, "待上传凭证").setText(R.id.tv_action, "待上传凭证");
                break;
            case "3":
                helper.setText(R.id.tv_status, "待确认").setText(R.id.tv_action, "待确认");
                break;
            default:
                helper.setText(R.id.tv_status, "").setText(R.id.tv_action, "");
                break;
        }

        // setGone hides a view when given true and shows it when given false, so status "1" shows
        // only tv_action and every other status shows tv_status and tv_status_action; all three
        // are set each time, which resets a reused holder.
        boolean awaitingMatch = "1".equals(item.tradeStatus);
        helper.setGone(R.id.tv_status, awaitingMatch)
                .setGone(R.id.tv_action, !awaitingMatch)
                .setGone(R.id.tv_status_action, awaitingMatch);

    }
}
