/*
 * Lists coin transfers as item_transfer_list rows and decides, row by row, whether the current
 * user sent or received each transfer. setData stores the user's phone together with the list.
 * onBindViewHolder compares that phone with each record's fromPhone to choose the title, sign and
 * color. Tapping a row passes its TransferBean to the CommCallBack.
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
import com.sysarel.yxz.bean.TransferBean;
import com.sysarel.yxz.interface_.CommCallBack;
import com.sysarel.yxz.util.Util;

import java.util.ArrayList;
import java.util.List;

/**
 * 转账列表Adapter
 */
public class TransferListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    List<TransferBean> list = new ArrayList<>();
    Context mContext;
    private CommCallBack callBack;

    /**
     * Set only by setData. onBindViewHolder calls equals on it, so setData must run with a
     * non-null phone before any row is bound.
     */
    private String phone;// 当前用户手机号

    public TransferListAdapter(Context context, CommCallBack callBack) {
        this.mContext = context;
        this.callBack = callBack;
    }

    public void setData(List<TransferBean> list, String phone) {
        // phone is stored before notifyDataSetChanged, so the rebind already compares against the
        // new user.
        this.phone = phone;
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_transfer_list, viewGroup, false);
        return new ContentViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        ContentViewHolder holder = (ContentViewHolder) viewHolder;
        final TransferBean data = list.get(position);
        // A record is outgoing only when fromPhone equals the current phone. Every other record,
        // including one with a null fromPhone, is shown as incoming and titled with the sender's
        // account from Util.getAccount.
        if (phone.equals(data.fromPhone)) {
            // 转出
            holder.tv_title.setText("转出" + Util.getAccount(data.toPhone));
            // amount and coinName are joined as received, with no formatting, so amount "10" with
            // coinName "FSE" reads "- 10FSE".
            holder.tv_amount.setText("- " + data.amount + data.coinName);
            holder.tv_amount.setTextColor(Color.parseColor("#D14B64"));
        } else {
            // 转入
            holder.tv_title.setText("转入" + Util.getAccount(data.fromPhone));
            holder.tv_amount.setText("+ " + data.amount + data.coinName);
            holder.tv_amount.setTextColor(Color.parseColor("#3FAC8D"));
        }
        holder.tv_time.setText(data.createTime);
        // The whole row is clickable, and the listener is replaced on each bind so recycled
        // holders pass their current record.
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
        // A null list counts as zero rows instead of throwing.
        return null == list ? 0 : list.size();
    }

    class ContentViewHolder extends RecyclerView.ViewHolder {
        TextView tv_title;
        TextView tv_amount;
        TextView tv_time;

        public ContentViewHolder(View itemView) {
            super(itemView);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_amount = itemView.findViewById(R.id.tv_amount);
            tv_time = itemView.findViewById(R.id.tv_time);
        }
    }
}
