/*
 * Feeds withdrawal records into a RecyclerView list. setData swaps in the list and triggers a full
 * rebind. onCreateViewHolder inflates one row layout, and ContentViewHolder looks up its four
 * TextViews once. onBindViewHolder then fills those views from the bean at that position. Tapping
 * a row passes that row's bean to the CommCallBack given at construction, if one was given.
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

public class WithrdrawalRecordAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Starts empty, so getItemCount returns 0 before setData is called; if setData later passes
     * null, getItemCount also treats it as 0.
     */
    List<WithdrawalRecordBean> list = new ArrayList<>();


    Context mContext;

    CommCallBack callBack;

    public WithrdrawalRecordAdapter(Context mContext, CommCallBack callBack) {
        this.mContext = mContext;
        this.callBack = callBack;
    }

    public void setData(List<WithdrawalRecordBean> list) {
        // Keeps the caller's list reference rather than a copy, so later changes to that list show
        // only after another notify call.
        this.list = list;
        notifyDataSetChanged();
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewGroup view = (ViewGroup) LayoutInflater.from(mContext).inflate(R.layout.item_withdrawal_record, parent, false);
        return new ContentViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates ContentViewHolder, whatever
        // the viewType.
        ContentViewHolder contentHolder = (ContentViewHolder) holder;
        WithdrawalRecordBean info = list.get(position);
        contentHolder.tv_time.setText(info.createTime);

        // cashStatus is a string code. "1" is success in green; "2" in progress and "0" failed are
        // both red; a missing or other code shows no status.
        if ("1".equals(info.cashStatus)) {
            contentHolder.tv_status.setText("成功");
            contentHolder.tv_status.setTextColor(Color.parseColor("#3FAC8D"));
        } else if ("2".equals(info.cashStatus)) {
            contentHolder.tv_status.setText("提币中");
            contentHolder.tv_status.setTextColor(Color.parseColor("#D14B64"));
        }
        else if ("0".equals(info.cashStatus)) {
            contentHolder.tv_status.setText("失败");
            contentHolder.tv_status.setTextColor(Color.parseColor("#D14B64"));
        } else {
            // Clearing the text matters because rows are recycled; without it a reused row would
            // keep the previous record's status.
            contentHolder.tv_status.setText("");
        }

        contentHolder.tv_num.setText("提币数量："+info.cashAmount+" XRP");
        contentHolder.tv_address.setText("提币地址："+info.destination);

        // The listener is set again on every bind so that a recycled row reports its current
        // record, not the one it first showed.
        contentHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (callBack != null) {
                    callBack.onResult(info);
                }
            }
        });
    }


    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    class ContentViewHolder extends RecyclerView.ViewHolder {
        TextView tv_time;
        TextView tv_status;

        TextView tv_num;
        TextView tv_address;



        public ContentViewHolder(View view) {
            super(view);
            tv_time = view.findViewById(R.id.tv_time);
            tv_status = view.findViewById(R.id.tv_status);
            tv_num = view.findViewById(R.id.tv_num);
            tv_address = view.findViewById(R.id.tv_address);
        }
    }
}
