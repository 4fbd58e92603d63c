/*
 * Shows MyTradBean trades with time, buy or sell type, price, amount, a derived total and a status
 * area. setData swaps in the caller's list and refreshes all rows, and each bind rewrites every
 * text and visibility from the bean because RecyclerView reuses holders. Two constructor callbacks
 * receive the row's bean: cancelCallBack on a tap of tv_action, which is shown only while
 * tradeStatus is "1", and callBack on a tap on the row itself.
 */
package com.sysarel.yxz.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sysarel.yxz.R;
import com.sysarel.yxz.bean.MyTradBean;
import com.sysarel.yxz.interface_.CommCallBack;
import com.sysarel.yxz.util.ArithUtil;
import com.sysarel.yxz.util.Util;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class MyTradListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    List<MyTradBean> list = new ArrayList<>();
    Context mContext;
    String type;
    /**
     * The constructor takes cancelCallBack before callBack, so swapping the arguments swaps which
     * tap runs which handler; either may be null and its tap then does nothing.
     */
    CommCallBack callBack, cancelCallBack;

    public MyTradListAdapter(Context context, String type, CommCallBack cancelCallBack, CommCallBack callBack) {
        this.mContext = context;
        this.cancelCallBack = cancelCallBack;
        this.callBack = callBack;
        this.type = type;
    }

    public void setData(List<MyTradBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_my_trad, parent, false);
        return new ContentViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final ContentViewHolder contentViewHolder = (ContentViewHolder) holder;
        final MyTradBean info = list.get(position);
        contentViewHolder.tv_time.setText(info.createTime);
        // flagSale "1" selects the sell text; any other value, null included, shows the buy text.
        contentViewHolder.tv_type.setText("类型：" + ("1".equals(info.flagSale) ? "卖出" : "买入"));
        // Price and amount are parsed with Double.valueOf, which throws on null or non-numeric
        // text, so a bean missing either one fails the whole bind.
        contentViewHolder.tv_price.setText("$ " + Util.formatDouble(Double.valueOf(info.tradePrice), 2, BigDecimal.ROUND_UP));
        contentViewHolder.tv_num.setText(Util.formatDouble(Double.valueOf(info.tradeAmount), 2, BigDecimal.ROUND_UP));
        // The total is not read from the bean: amount and price are each parsed again and combined
        // through ArithUtil.mul, so a parse failure in either stops the bind here as well.
        contentViewHolder.tv_total.setText("￥" + Util.formatDouble(ArithUtil.mul(Double.valueOf(info.tradeAmount), Double.valueOf(info.tradePrice), 7), 2, 2));

        // Only statuses "1" to "3" have texts. Any other value clears them, so a recycled holder
        // does not keep the last row's.
        switch (info.tradeStatus) {
            case "1":
                contentViewHolder.tv_status.setText("待匹配");
                contentViewHolder.tv_action.setText("撤单");
                break;
            case "2":
                contentViewHolder.tv_status.setText("待上传凭证");
                contentViewHolder.tv_action.setText("待上传凭证");
                break;
            case "3":
                contentViewHolder.tv_status.setText("待确认");
                contentViewHolder.tv_action.setText("待确认");
                break;
            default:
                contentViewHolder.tv_status.setText("");
                contentViewHolder.tv_action.setText("");
                break;
        }
        // Status "1" shows only tv_action, the cancel button, and hides both status views; every
        // other status hides tv_action and shows tv_status and tv_status_action. Both branches set
        // all three views, so a reused holder keeps no earlier visibility, and cancelCallBack can
        // only be reached for status "1".
        if ("1".equals(info.tradeStatus)) {
            contentViewHolder.tv_status.setVisibility(View.GONE);
            contentViewHolder.tv_action.setVisibility(View.VISIBLE);
            contentViewHolder.tv_status_action.setVisibility(View.GONE);
        } else {
            contentViewHolder.tv_status.setVisibility(View.VISIBLE);
            contentViewHolder.tv_action.setVisibility(View.GONE);
            contentViewHolder.tv_status_action.setVisibility(View.VISIBLE);
        }

        // Set again on every bind with the final bean captured, so a recycled holder always
        // reports the trade it currently shows.
        contentViewHolder.tv_action.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cancelCallBack != null) cancelCallBack.onResult(info);
            }
        });

        // Row taps go to callBack with the same captured bean; a tap on the visible tv_action is
        // handled by its own listener above.
        contentViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callBack != null) callBack.onResult(info);
            }
        });


    }


    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }


    class ContentViewHolder extends RecyclerView.ViewHolder {
        /**
         * tv_status_action is only switched between visible and gone in this adapter; its text
         * comes from the layout.
         */
        TextView tv_time, tv_type, tv_price, tv_num, tv_total, tv_status, tv_action, tv_status_action;

        public ContentViewHolder(View view) {
            super(view);
            tv_time = view.findViewById(R.id.tv_time);
            tv_type = view.findViewById(R.id.tv_type);
            tv_price = view.findViewById(R.id.tv_price);
            tv_num = view.findViewById(R.id.tv_num);
            tv_total = view.findViewById(R.id.tv_total);
            tv_status = view.findViewById(R.id.tv_status);
            tv_action = view.findViewById(R.id.tv_action);
            tv_status_action = view.findViewById(R.id.tv_status_action);
        }
    }


}
