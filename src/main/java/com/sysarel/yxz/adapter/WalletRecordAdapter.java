/*
 * Lists withdrawal records as item_wallet_record rows, one per WithdrawalRecordBean given to
 * setData, each showing the creation time, a status label and the amount. The status text and
 * color are picked from cashStatus. Tapping a row passes its bean to the CommCallBack.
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
import com.sysarel.yxz.bean.WithdrawalRecordBean;
import com.sysarel.yxz.interface_.CommCallBack;

import java.util.ArrayList;
import java.util.List;

public class WalletRecordAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Holds the caller's list itself, not a copy. A null list is reported as zero rows by
     * getItemCount.
     */
    List<WithdrawalRecordBean> list = new ArrayList<>();
    Context mContext;
    CommCallBack callBack;

    public WalletRecordAdapter(Context context, CommCallBack callBack) {
        this.mContext = context;
        this.callBack = callBack;
    }

    /**
     * Replacing the list rebinds every row, so the status labels are recomputed from the new data.
     */
    public void setData(List<WithdrawalRecordBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_wallet_record, viewGroup, false);
        return new ContentViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        ContentViewHolder holder = (ContentViewHolder) viewHolder;
        final WithdrawalRecordBean data = list.get(position);
        holder.tv_time.setText(data.createTime);
        // cashStatus is compared as a string: "1" maps to 提现成功 in green, "2" to 审核中 in red, and
        // "0" to 提现失败 in grey. Using equals on the literals lets a null cashStatus pass through
        // all three tests without throwing.
        if ("1".equals(data.cashStatus)) {
            holder.tv_status.setText("提现成功");
            holder.tv_status.setTextColor(Color.parseColor("#2DA58A"));
        } else if ("2".equals(data.cashStatus)) {
            holder.tv_status.setText("审核中");
            holder.tv_status.setTextColor(Color.parseColor("#ED4E4C"));
        } else if ("0".equals(data.cashStatus)) {
            holder.tv_status.setText("提现失败");
            holder.tv_status.setTextColor(Color.parseColor("#CCCCCC"));
        }
        // cashAmount is shown exactly as received, with no number parsing or formatting, so a
        // non-numeric value cannot throw here.
        holder.tv_amount.setText(data.cashAmount);
        // Taps anywhere on the row are reported, and the listener is replaced on every bind so
        // recycled holders pass their current record.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != callBack) {
                    callBack.onResult(data);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list, possible after setData(null), yields zero rows.
        return null == list ? 0 : list.size();
    }

    class ContentViewHolder extends RecyclerView.ViewHolder {
        TextView tv_time;
        TextView tv_status;
        TextView tv_amount;

        public ContentViewHolder(View itemView) {
            super(itemView);
            tv_time = itemView.findViewById(R.id.tv_time);
            tv_status = itemView.findViewById(R.id.tv_status);
            tv_amount = itemView.findViewById(R.id.tv_amount);
        }
    }
}
