/*
 * Lists OrderBean records with the buyer's phone as the account, the traded amount with an FSE
 * suffix and the creation time, using the item_orderlist layout. setData swaps in the caller's
 * list and refreshes all rows. A tap on a row hands that row's whole OrderBean to the callback
 * given at construction, and does nothing when that callback is null.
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

import java.util.ArrayList;
import java.util.List;

public class MyCouponListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    List<OrderBean> list = new ArrayList<>();
    Context mContext;
    CommCallBack callBack;

    public MyCouponListAdapter(Context context, CommCallBack callBack) {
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

        // Final so the click listener below can capture it; a new listener is set on every bind,
        // so a recycled holder reports the bean it now shows, not one it showed before.
        final OrderBean info = list.get(position);
        contentViewHolder.tv_account.setText("账号:"+info.buyPhone);
        // No space is put before the suffix: tradeAmount "100" shows as "100FSE".
        contentViewHolder.tv_num.setText(info.tradeAmount + "FSE");
        contentViewHolder.tv_time.setText(info.createTime);
        contentViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callBack != null) callBack.onResult(info);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Treats a null list as empty so no bind reads from it.
        return list == null ? 0 : list.size();
    }

    /**
     * Looks up the three text views once per inflated row, so rebinding a recycled row only sets
     * text.
     */
    class ContentViewHolder extends RecyclerView.ViewHolder {
        TextView  tv_account, tv_num,  tv_time;

        public ContentViewHolder(View view) {
            super(view);
            tv_account = view.findViewById(R.id.tv_account);
            tv_num = view.findViewById(R.id.tv_num);
            tv_time = view.findViewById(R.id.tv_time);
        }
    }
}
