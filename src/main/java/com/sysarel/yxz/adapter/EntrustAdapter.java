/*
 * Shows an order book side as exactly five rows of price, amount and depth bar, padding with "--"
 * rows when fewer entries exist. The buy or sell flag fixed at construction picks the color for
 * every price text and bar.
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
import com.sysarel.yxz.bean.EntrustInfo;
import com.sysarel.yxz.ui.view.FilletProgressBarView;

import java.util.List;

public class EntrustAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    List<EntrustInfo> list;
    Context mContext;
    /**
     * Final, so the color picked once per holder in onCreateViewHolder stays right when holders
     * are rebound.
     */
    private final boolean isBuy;

    public EntrustAdapter(Context cxt, boolean isBuy) {
        this.mContext = cxt;
        this.isBuy = isBuy;
    }

    public void setData(List<EntrustInfo> data) {
        this.list = data;
        notifyDataSetChanged();
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewGroup contentView = (ViewGroup) LayoutInflater.from(mContext).inflate(R.layout.item_entrust, parent, false);
        ContentViewHolder holder= new ContentViewHolder(contentView);
        int color;
        // Sell rows take the first color and buy rows the second; since it is set at creation,
        // onBindViewHolder never resets it.
        if (!isBuy) {
            color = Color.parseColor("#ff04ad8f");
        } else {
            color = Color.parseColor("#ffd14b64");
        }
        holder.tv_price.setTextColor(color);
        holder.barView.setProgressColor(color);
        return holder;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewholder, int position) {
        ContentViewHolder holder = (ContentViewHolder) viewholder;
        // getItemCount is fixed at 5, so rows past the end of the list, or all rows when the list
        // is null, go back to the layout's empty "--" row with no bar.
        if (list == null || list.size() <= position) {
            holder.tv_price.setText("--");
            holder.tv_number.setText("--");
            holder.barView.setProgress(0);
            return;
        }
        if (list.size() > position) {
            EntrustInfo info = list.get(position);
            holder.tv_price.setText(info.price);
            holder.tv_number.setText(info.amount);
            float percentFloat =0;
            try {
                // percent is read as an integer in tenths, so "25" gives a progress of 2.5; a null
                // or non-integer string leaves progress at 0 instead of failing the bind.
                percentFloat = Integer.parseInt(info.percent) / 10.0f;
            }catch (Exception e){}
            holder.barView.setProgress(percentFloat);
        }
    }


    @Override
    public int getItemCount() {
        // Fixed count, so the list view always shows five rows whatever the list size.
        return 5;
    }

    class ContentViewHolder extends RecyclerView.ViewHolder {
        TextView tv_price, tv_number;
        FilletProgressBarView barView;

        public ContentViewHolder(View v) {
            super(v);
            tv_price = v.findViewById(R.id.tv_price);
            tv_number = v.findViewById(R.id.tv_number);
            barView = v.findViewById(R.id.mProgressBar);
        }
    }
}
