/*
 * Shows a list of drawable resource IDs as rounded images and passes the tapped ID to
 * CommCallBack. setData replaces the list and redraws. Each bind sets the image from the ID at
 * that position and attaches a listener that carries the same ID.
 */
package com.sysarel.yxz.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.netease.nim.uikit.common.ui.imageview.RoundImageView;
import com.sysarel.yxz.R;
import com.sysarel.yxz.interface_.CommCallBack;

import java.util.ArrayList;
import java.util.List;

public class HotFunListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    Context mContext;
    /**
     * Each element is a drawable resource ID. It must be non-null, because it is unboxed for
     * setImageResource.
     */
    List<Integer> list = new ArrayList<>();
    CommCallBack callBack;

    public HotFunListAdapter(Context context, CommCallBack callBack){
        this.mContext = context;
        this.callBack = callBack;
    }

    public void setData(List<Integer> list){
        this.list = list;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ViewGroup view = (ViewGroup) LayoutInflater.from(mContext).inflate(R.layout.item_hot_fun, parent, false);
        return new ContentViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ContentViewHolder contentHolder = (ContentViewHolder) holder;

        Integer info = list.get(position);
        contentHolder.iv_img.setImageResource(info);

        contentHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callBack != null){
                    // The callback gets the Integer resource ID, not a position. Two rows with the
                    // same image therefore report the same value.
                    callBack.onResult(info);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return list == null ? 0 : list.size();
    }

    class ContentViewHolder extends RecyclerView.ViewHolder{

        RoundImageView iv_img;

        public ContentViewHolder(@NonNull View itemView) {
            super(itemView);
            iv_img = itemView.findViewById(R.id.iv_img);
        }
    }

}
