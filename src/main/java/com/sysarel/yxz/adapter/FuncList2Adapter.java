/*
 * Shows FindBean entries in the item_func_list2 layout, each as a name and an image, and hands a
 * tapped entry to CommCallBack. The adapter keeps no state beyond the list. setData replaces the
 * list and redraws. Each bind fills the row from the bean at that position. The click listener
 * made in that bind passes the same bean on, so a recycled view reports the row it now shows.
 */
package com.sysarel.yxz.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.sysarel.yxz.R;
import com.sysarel.yxz.bean.FindBean;
import com.sysarel.yxz.interface_.CommCallBack;

import java.util.ArrayList;
import java.util.List;

public class FuncList2Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    Context mContext;
    List<FindBean> list = new ArrayList<>();
    CommCallBack callBack;

    public FuncList2Adapter(Context context, CommCallBack callBack){
        this.mContext = context;
        this.callBack = callBack;
    }

    /**
     * Stores the given list as is. A null list makes getItemCount return 0, so no bind reads from
     * it.
     */
    public void setData(List<FindBean> list){
        this.list = list;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ViewGroup view = (ViewGroup) LayoutInflater.from(mContext).inflate(R.layout.item_func_list2, parent, false);
        return new ContentViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ContentViewHolder contentHolder = (ContentViewHolder) holder;

        FindBean info = list.get(position);
        contentHolder.tv_name.setText(info.name);
        // The bean's dwarable is used directly as the drawable resource ID.
        contentHolder.iv_img.setImageResource(info.dwarable);

        contentHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no callback, taps do nothing.
                if (callBack != null){
                    callBack.onResult(info);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    class ContentViewHolder extends RecyclerView.ViewHolder{

        TextView tv_name;
        ImageView iv_img;

        public ContentViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_name = itemView.findViewById(R.id.tv_name);
            iv_img = itemView.findViewById(R.id.iv_img);
        }
    }

}
