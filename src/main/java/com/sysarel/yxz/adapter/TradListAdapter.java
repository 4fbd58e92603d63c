/*
 * Shows trading-hall offers as item_trad_list rows, one per TradBean supplied through setData.
 * Each row shows the offer amount in FSE, the price in dollars, and the seller's avatar and
 * nickname. The sell button passes that row's bean to the CommCallBack, which decides what happens
 * next.
 */
package com.sysarel.yxz.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sysarel.yxz.R;
import com.sysarel.yxz.bean.TradBean;
import com.sysarel.yxz.interface_.CommCallBack;
import com.sysarel.yxz.util.GlideUtil;
import com.sysarel.yxz.util.Util;

import java.util.ArrayList;
import java.util.List;

/**
 * 交易大厅列表 Adapter
 */
public class TradListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Holds the caller's list rather than a copy, and a null list shows as zero rows.
     */
    List<TradBean> list = new ArrayList<>();
    Context mContext;
    CommCallBack callBack;

    public TradListAdapter(Context context, CommCallBack callBack) {
        this.mContext = context;
        this.callBack = callBack;
    }

    /**
     * Replaces the list reference and rebinds every visible row.
     */
    public void setData(List<TradBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_trad_list, viewGroup, false);
        return new ContentViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        ContentViewHolder holder = (ContentViewHolder) viewHolder;
        final TradBean info = list.get(position);
        // tradeAmount and tradePrice must parse as numbers for Double.valueOf. Both are passed to
        // Util.formatDouble with the arguments 2 and 0, then " FSE" is appended to the amount and
        // "$" put before the price.
        holder.tv_num.setText(Util.formatDouble(Double.valueOf(info.tradeAmount), 2, 0) + " FSE");
        holder.tv_price.setText("$" + Util.formatDouble(Double.valueOf(info.tradePrice), 2, 0));
        // The avatar is loaded from customerHead through GlideUtil, with default_icon03 passed
        // alongside it.
        GlideUtil.displayImage(mContext, info.customerHead, holder.iv_head, R.drawable.default_icon03);
        holder.tv_name.setText(info.nickName);
        // Only the sell button reacts to taps, not the whole row. Its listener is replaced on each
        // bind, so recycled holders report their current bean.
        holder.tv_sell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != callBack) {
                    callBack.onResult(info);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return null == list ? 0 : list.size();
    }

    /**
     * Every view of the row layout is looked up once, when the holder is created, so binding needs
     * no further findViewById calls.
     */
    class ContentViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_head;
        TextView tv_name;
        TextView tv_num;
        TextView tv_price;
        TextView tv_deal;
        TextView tv_complaint;
        ImageView iv_bankcard;
        ImageView iv_alipay;
        ImageView iv_wxpay;
        TextView tv_sell;

        public ContentViewHolder(View itemView) {
            super(itemView);
            iv_head = itemView.findViewById(R.id.iv_head);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_num = itemView.findViewById(R.id.tv_num);
            tv_price = itemView.findViewById(R.id.tv_price);
            tv_deal = itemView.findViewById(R.id.tv_deal);
            tv_complaint = itemView.findViewById(R.id.tv_complaint);
            iv_bankcard = itemView.findViewById(R.id.iv_bankcard);
            iv_alipay = itemView.findViewById(R.id.iv_alipay);
            iv_wxpay = itemView.findViewById(R.id.iv_wxpay);
            tv_sell = itemView.findViewById(R.id.tv_sell);
        }
    }
}
