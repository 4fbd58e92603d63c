/*
 * Shows group-chat packages in a RecyclerView, one item_package row per PackageBean, titled with
 * the bean's member count. Each row's subtitle and button switch between a free variant and a
 * priced variant, depending on the bean's cost. The hosting screen feeds rows through setData and
 * the free-row figure through setFreeCount, and each call rebinds every row. Tapping a row's
 * button hands that row's bean to the CommCallBack.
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
import com.sysarel.yxz.bean.PackageBean;
import com.sysarel.yxz.interface_.CommCallBack;

import java.util.ArrayList;
import java.util.List;

/**
 * 套餐列表 Adapter
 */
public class PackageListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Holds the very list passed to setData rather than a copy, so the caller's later changes show
     * on the next rebind. It may become null, which getItemCount treats as an empty list.
     */
    List<PackageBean> list = new ArrayList<>();
    Context mContext;
    CommCallBack callBack;
    /**
     * Inserted into the subtitle of every free row. It stays "0" until setFreeCount replaces it.
     */
    public String freeCount = "0";

    public PackageListAdapter(Context context, CommCallBack callBack) {
        this.mContext = context;
        this.callBack = callBack;
    }

    /**
     * Swaps in the new list and rebinds all rows. Passing null empties the view instead of
     * failing.
     */
    public void setData(List<PackageBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_package, viewGroup, false);
        return new ContentViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        ContentViewHolder holder = (ContentViewHolder) viewHolder;
        final PackageBean info = list.get(position);
        holder.tv_title.setText(info.members + "人群聊");
        // cost must parse as a number or Double.valueOf throws. "0" and "0.00" both compare equal
        // to zero, so either gives the grey recommendation text and the 免费 button instead of a
        // price.
        if (Double.valueOf(info.cost) == 0) {
            holder.tv_subtitle.setText("推荐" + freeCount + "名团队");
            holder.tv_subtitle.setTextColor(Color.parseColor("#9AA2AD"));
            holder.tv_open.setText("免费");
        } else {
            holder.tv_subtitle.setText(info.cost + " FSE");
            holder.tv_subtitle.setTextColor(Color.parseColor("#F5C504"));
            holder.tv_open.setText("开通");
        }
        // The listener is replaced on every bind, so a recycled holder reports the bean of its
        // current position, not an earlier one.
        holder.tv_open.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != callBack) {
                    callBack.onResult(info);
                }
            }
        });
    }

    /**
     * Changing only the count still needs a full rebind, because the value is read inside
     * onBindViewHolder for each free row.
     */
    public void setFreeCount(String count) {
        this.freeCount = count;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return null == list ? 0 : list.size();
    }

    class ContentViewHolder extends RecyclerView.ViewHolder {
        TextView tv_title;
        TextView tv_subtitle;
        TextView tv_open;

        public ContentViewHolder(View itemView) {
            super(itemView);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_subtitle = itemView.findViewById(R.id.tv_subtitle);
            tv_open = itemView.findViewById(R.id.tv_open);
        }
    }
}
