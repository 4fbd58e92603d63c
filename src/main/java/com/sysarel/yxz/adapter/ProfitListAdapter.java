/*
 * Lists profit records as item_profit_list rows, one per ProfitBean from setData, each showing the
 * remark, the creation time and a signed amount. The sign and the color both come from
 * profitStatus. Tapping anywhere on a row hands its bean to the CommCallBack.
 */
package com.sysarel.yxz.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sysarel.yxz.R;
import com.sysarel.yxz.bean.ProfitBean;
import com.sysarel.yxz.interface_.CommCallBack;
import com.sysarel.yxz.util.Util;

import java.util.ArrayList;
import java.util.List;

/**
 * 收益记录 Adapter
 */
public class ProfitListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Holds the list given to setData itself, and it may become null, which getItemCount reports
     * as zero rows.
     */
    List<ProfitBean> list = new ArrayList<>();
    Context mContext;
    CommCallBack callBack;

    public ProfitListAdapter(Context context, CommCallBack callBack) {
        this.mContext = context;
        this.callBack = callBack;
    }

    /**
     * Replacing the list triggers a full rebind, because no item-level change is computed.
     */
    public void setData(List<ProfitBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_profit_list, viewGroup, false);
        return new ContentViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        ContentViewHolder holder = (ContentViewHolder) viewHolder;
        final ProfitBean info = list.get(position);
        holder.tv_type.setText(info.profitRemark);
        holder.tv_time.setText(info.createTime);
        // profitStatus "1" gives a "+" prefix, and every other value, null included, gives "-".
        // profitAmount must be numeric for Double.valueOf and is then passed to Util.formatDouble
        // with the arguments 4 and 0.
        holder.tv_amount.setText(("1".equals(info.profitStatus) ? "+" : "-") + Util.formatDouble(Double.valueOf(info.profitAmount), 4, 0));
        // Uses the same "1" test as the sign, gold for "1" and red otherwise, so sign and color
        // always agree.
        holder.tv_amount.setTextColor(Color.parseColor("1".equals(info.profitStatus) ? "#F5C504" : "#D14B64"));
        // The whole row is clickable, not just one child view.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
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

    class ContentViewHolder extends RecyclerView.ViewHolder {
        TextView tv_type;
        TextView tv_time;
        TextView tv_amount;

        public ContentViewHolder(View itemView) {
            super(itemView);
            tv_type = itemView.findViewById(R.id.tv_type);
            tv_time = itemView.findViewById(R.id.tv_time);
            tv_amount = itemView.findViewById(R.id.tv_amount);
        }
    }
}
