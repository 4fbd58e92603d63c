/*
 * Lists coin conversion records: time, a styled "from → to" heading and each side's coin with its
 * amount. Tapping a row passes only the record's id, not the bean, to the CommCallBack.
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
import com.sysarel.yxz.bean.ConvertBean;
import com.sysarel.yxz.interface_.CommCallBack;

import java.util.ArrayList;
import java.util.List;

public class ConvertListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    List<ConvertBean> list = new ArrayList<>();
    Context mContext;
    CommCallBack callBack;

    public ConvertListAdapter(Context cxt, CommCallBack callback) {
        this.mContext = cxt;
        this.callBack = callback;
    }

    public void setData(List<ConvertBean> data) {
        this.list = data;
        notifyDataSetChanged();
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewGroup contentView = (ViewGroup) LayoutInflater.from(mContext).inflate(R.layout.item_convert_list, parent, false);
        return new ContentViewHolder(contentView);
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewholder, int position) {
        ContentViewHolder holder = (ContentViewHolder) viewholder;
        // Binds by position, so position must be below the list size. A null list gives a count of
        // zero, so no bind happens then.
        ConvertBean info = list.get(position);

        holder.tv_time.setText(info.createTime);
        // Builds an HTML fragment with a colored separator between the two coin names; the names
        // go in unescaped, so any markup in them is rendered by Html.fromHtml.
        String text = info.fromCoin + " <font color='#047EF5'> 兑 </font>" + info.toCoin;
        holder.tv_type.setText(Html.fromHtml(text));
        // For example fromCoin "USDT" and fromAmount "10" show as "USDT: 10"; the after line
        // follows the same pattern with toCoin and toAmount.
        holder.tv_before.setText(info.fromCoin + ": " + info.fromAmount);
        holder.tv_after.setText(info.toCoin + ": " + info.toAmount);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callBack != null) {
                    callBack.onResult(info.id);
                }
            }
        });


    }


    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    class ContentViewHolder extends RecyclerView.ViewHolder {
        TextView tv_time, tv_type, tv_before, tv_after;

        public ContentViewHolder(View v) {
            super(v);
            tv_time = v.findViewById(R.id.tv_time);
            tv_type = v.findViewById(R.id.tv_type);
            tv_before = v.findViewById(R.id.tv_before);
            tv_after = v.findViewById(R.id.tv_after);
        }
    }
}
