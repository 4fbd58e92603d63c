/*
 * Shows one row per MachineProfitBean with the machine's name and its mining amount followed by a
 * white FSE suffix. setData replaces the whole list and calls notifyDataSetChanged, so every
 * visible row is rebound from the new data. getItemCount reports zero when null was passed to
 * setData, so no bind is attempted on a missing list.
 */
package com.sysarel.yxz.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sysarel.yxz.R;
import com.sysarel.yxz.bean.MachineProfitBean;
import com.sysarel.yxz.interface_.CommCallBack;

import java.util.ArrayList;
import java.util.List;

public class MachineProfitItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Starts empty so the list shows no rows before setData; setData keeps the caller's list
     * reference, so later edits to that list appear only after another notify.
     */
    List<MachineProfitBean> list = new ArrayList<>();
    Context mContext;
    CommCallBack callBack;

    public MachineProfitItemAdapter(Context context, CommCallBack callBack) {
        this.mContext = context;
        this.callBack = callBack;
    }

    public void setData(List<MachineProfitBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_machine_profit_item, parent, false);
        return new ContentViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final ContentViewHolder contentViewHolder = (ContentViewHolder) holder;
        MachineProfitBean info = list.get(position);
        contentViewHolder.tv_name.setText(info.machineName);
        // The amount is joined as text and parsed by Html.fromHtml, so only the FSE suffix takes
        // the font color: miningAmount "12.5" renders as "12.5 FSE" with FSE in white, and a null
        // amount shows as "null".
        String amount = info.miningAmount+" <font color='#ffffff'> FSE</font>";
        contentViewHolder.tv_amount.setText(Html.fromHtml(amount));

        contentViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });


    }


    @Override
    public int getItemCount() {
        // A null list counts as empty here, so RecyclerView asks for no rows and onBindViewHolder
        // never calls get on null.
        return list == null ? 0 : list.size();
    }


    class ContentViewHolder extends RecyclerView.ViewHolder {
        TextView tv_amount, tv_name;

        public ContentViewHolder(View view) {
            super(view);
            tv_amount = view.findViewById(R.id.tv_amount);
            tv_name = view.findViewById(R.id.tv_name);
        }
    }



}
