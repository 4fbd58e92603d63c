/*
 * Lists OrderBean orders in the item_orderlist layout, showing for each the direction, the other
 * party, a status text from OrderStatusManager, the amount and a derived total. setData swaps in
 * the caller's list and refreshes all rows. MyCouponListAdapter uses the same layout, but here a
 * row tap passes only the order's id to the callback, not the whole bean, and nothing happens when
 * the callback is null.
 */
package com.sysarel.yxz.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sysarel.yxz.R;
import com.sysarel.yxz.bean.OrderBean;
import com.sysarel.yxz.interface_.CommCallBack;
import com.sysarel.yxz.manager.OrderStatusManager;
import com.sysarel.yxz.util.ArithUtil;

import java.util.ArrayList;
import java.util.List;

public class OrderListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    List<OrderBean> list = new ArrayList<>();
    Context mContext;
    CommCallBack callBack;

    public OrderListAdapter(Context context, CommCallBack callBack) {
        this.mContext = context;
        this.callBack = callBack;
    }

    public void setData(List<OrderBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_orderlist, parent, false);
        return new ContentViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final ContentViewHolder contentViewHolder = (ContentViewHolder) holder;

        final OrderBean info = list.get(position);
        contentViewHolder.tv_time.setText(info.createTime);
        // flagSale "0" is read as a purchase, so the label and name come from the seller side; any
        // other value, null included, is treated as a sale and shows buyName. For example flagSale
        // "1" with buyName "A" shows the buyer label and "A".
        if ("0".equals(info.flagSale)) {
            contentViewHolder.tv_type.setText("购买");
            contentViewHolder.tv_buyer.setText("卖家");
            contentViewHolder.tv_buyer_name.setText(info.saleName);
        } else {
            contentViewHolder.tv_type.setText("出售");
            contentViewHolder.tv_buyer.setText("买家");
            contentViewHolder.tv_buyer_name.setText(info.buyName);
        }
        // The status text comes from OrderStatusManager.getOrderStatus for the raw tradeStatus
        // code.
        contentViewHolder.tv_status.setText(OrderStatusManager.getOrderStatus(info.tradeStatus));
        // The amount is shown exactly as received, with no suffix and no formatting.
        contentViewHolder.tv_num.setText(info.tradeAmount);
        // Both strings are parsed with Double.valueOf, which throws on null or non-numeric text;
        // the result of ArithUtil.mul is joined to an empty string, so it appears with no currency
        // sign or rounding applied here.
        contentViewHolder.tv_total.setText(ArithUtil.mul(Double.valueOf(info.tradeAmount), Double.valueOf(info.tradePrice)) +"");
        contentViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the order's id is passed, so the callback must look up any other detail
                // itself.
                if (callBack != null) callBack.onResult(info.id);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so RecyclerView requests no rows.
        return list == null ? 0 : list.size();
    }

    class ContentViewHolder extends RecyclerView.ViewHolder {
        TextView tv_type, tv_what, tv_status, tv_buyer, tv_buyer_name, tv_time, tv_num, tv_total;

        public ContentViewHolder(View view) {
            super(view);
            tv_type = view.findViewById(R.id.tv_type);
            tv_what = view.findViewById(R.id.tv_what);
            tv_status = view.findViewById(R.id.tv_status);
            tv_buyer = view.findViewById(R.id.tv_buyer);
            tv_buyer_name = view.findViewById(R.id.tv_buyer_name);
            tv_time = view.findViewById(R.id.tv_time);
            tv_num = view.findViewById(R.id.tv_num);
            tv_total = view.findViewById(R.id.tv_total);

        }
    }
}
