/*
 * Shows a list of cover images given as drawable resource IDs, each with a like icon that switches
 * to the filled drawable when tapped. Like state lives only in the liked set, keyed by position.
 * Each bind reads that set to pick the icon. A tap on the icon adds the position and updates that
 * view at once. setData clears the set when a new list arrives.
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

import com.netease.nim.uikit.common.ui.imageview.RoundImageView;
import com.sysarel.yxz.R;
import com.sysarel.yxz.interface_.CommCallBack;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class HotTalkListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    Context mContext;
    /**
     * Elements are drawable resource IDs and must be non-null, since they are unboxed for
     * setImageResource.
     */
    List<Integer> list = new ArrayList<>();
    // Positions of the liked cards, so that a recycled view shows its own card's icon.
    Set<Integer> liked = new HashSet<>();
    CommCallBack callBack;

    public HotTalkListAdapter(Context context, CommCallBack callBack){
        this.mContext = context;
        this.callBack = callBack;
    }

    /**
     * Keeps the caller's list rather than a copy, and clears the likes. A null list shows zero rows.
     */
    public void setData(List<Integer> list){
        this.list = list;
        liked.clear();
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ViewGroup view = (ViewGroup) LayoutInflater.from(mContext).inflate(R.layout.item_hot_talk, parent, false);
        return new ContentViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ContentViewHolder viewHolder = (ContentViewHolder) holder;

        viewHolder.iv_cover.setImageResource(list.get(position));
        // Both icons are set explicitly. So a recycled view that last showed a liked card is reset
        // when it is bound to an unliked one.
        viewHolder.iv_great.setImageResource(liked.contains(position) ? R.drawable.hot_love_icon02 : R.drawable.hot_love_icon01);

        // The listener captures the position from this bind. If rows are reordered without
        // setData, a like stays with its position, not with the card.
        viewHolder.iv_great.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The like is kept only in this adapter; the list holds no like state, and the
                // callback is not told.
                liked.add(position);
                // Setting the icon here shows the like without waiting for a rebind. A second tap
                // adds the same position to the set, which changes nothing, so a like cannot be
                // undone.
                viewHolder.iv_great.setImageResource(R.drawable.hot_love_icon02);
            }
        });

        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows, so no bind reads from it.
        return list == null ? 0 : list.size();
    }

    class ContentViewHolder extends RecyclerView.ViewHolder{

        ImageView iv_cover;
        TextView tv_title;
        RoundImageView iv_head;
        TextView tv_username;
        TextView tv_time;
        ImageView iv_great;
        TextView tv_great_num;

        public ContentViewHolder(@NonNull View itemView) {
            super(itemView);
            iv_cover = itemView.findViewById(R.id.iv_cover);
            tv_title = itemView.findViewById(R.id.tv_title);
            iv_head = itemView.findViewById(R.id.iv_head);
            tv_username = itemView.findViewById(R.id.tv_username);
            tv_time = itemView.findViewById(R.id.tv_time);
            iv_great = itemView.findViewById(R.id.iv_great);
            tv_great_num = itemView.findViewById(R.id.tv_great_num);
        }
    }

}
