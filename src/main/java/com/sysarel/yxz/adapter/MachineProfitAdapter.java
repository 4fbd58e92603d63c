/*
 * Lists claim records. Each row shows an amount, a time and a nested vertical list of that
 * record's sub-entries. Each bind builds the amount text as HTML and sets the time. It then gives
 * the row's inner RecyclerView a new layout manager and a new MachineProfitItemAdapter filled from
 * the record's records list.
 */
package com.sysarel.yxz.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sysarel.yxz.R;
import com.sysarel.yxz.interface_.CommCallBack;
import com.sysarel.yxz.response.MachineProfitResponse;

import java.util.ArrayList;
import java.util.List;

public class MachineProfitAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    Context mContext;
    List<MachineProfitResponse.Data> list = new ArrayList<>();
    CommCallBack callBack;

    public MachineProfitAdapter(Context context, CommCallBack callBack){
        this.mContext = context;
        this.callBack = callBack;
    }

    public void setData(List<MachineProfitResponse.Data> list){
        this.list = list;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ViewGroup view = (ViewGroup) LayoutInflater.from(mContext).inflate(R.layout.item_machine_profit, parent, false);
        return new ContentViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ContentViewHolder contentHolder = (ContentViewHolder) holder;
        MachineProfitResponse.Data data = list.get(position);
        // With an amount of 12.5, the markup becomes "领取  <font color='#EE4E4B'>12.5</font> FSE".
        // Html.fromHtml turns the font tag into a colored span, and any markup inside amount is
        // parsed too.
        String text = "领取  <font color='#EE4E4B'>" + data.amount + "</font> FSE";
        contentHolder.tv_amount.setText(Html.fromHtml(text));
        contentHolder.tv_time.setText(data.createTime);

        // A fresh manager and adapter on every bind mean a recycled row never shows the records of
        // the row it held before. The cost is rebuilding them each time a row is bound.
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        contentHolder.recyclerview.setLayoutManager(manager);
        MachineProfitItemAdapter adapter = new MachineProfitItemAdapter(mContext, new CommCallBack() {
            @Override
            public void onResult(Object obj) {

            }
        });
        contentHolder.recyclerview.setAdapter(adapter);
        adapter.setData(data.records);

        contentHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }

    @Override
    public int getItemCount() {
        // A null outer list gives zero rows, so onBindViewHolder never reads from it.
        return list == null ? 0 : list.size();
    }

    class ContentViewHolder extends RecyclerView.ViewHolder{

        TextView tv_amount;
        TextView tv_time;
        /**
         * Holds the nested list for this row's records, which gets a new adapter on each bind.
         */
        RecyclerView recyclerview;

        public ContentViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_amount = itemView.findViewById(R.id.tv_amount);
            tv_time = itemView.findViewById(R.id.tv_time);
            recyclerview = itemView.findViewById(R.id.recyclerview);
        }
    }

}
