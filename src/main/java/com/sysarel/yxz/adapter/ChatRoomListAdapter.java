/*
 * Shows chat rooms as cover image plus name rows and hands the tapped room's bean to the
 * CommCallBack given at construction. setData swaps in the caller's list and redraws every row.
 */
package com.sysarel.yxz.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sysarel.yxz.R;
import com.sysarel.yxz.bean.ChatRoomBean;
import com.sysarel.yxz.interface_.CommCallBack;
import com.sysarel.yxz.util.GlideUtil;

import java.util.ArrayList;
import java.util.List;

public class ChatRoomListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    /**
     * Starts empty so getItemCount works before setData; setData may later set it to null, which
     * getItemCount treats as zero rows.
     */
    List<ChatRoomBean> list = new ArrayList<>();
    Context mContext;
    CommCallBack callBack;

    public ChatRoomListAdapter(Context cxt, CommCallBack callback) {
        this.mContext = cxt;
        this.callBack = callback;
    }

    public void setData(List<ChatRoomBean> data) {
        // The caller's list is kept by reference, so later changes to it show only after another
        // setData or notify call.
        this.list = data;
        notifyDataSetChanged();
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewGroup contentView = (ViewGroup) LayoutInflater.from(mContext).inflate(R.layout.chat_room_item, parent, false);
        return new ContentViewHolder(contentView);
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewholder, int position) {
        ContentViewHolder holder = (ContentViewHolder) viewholder;
        ChatRoomBean info = list.get(position);

        GlideUtil.displayImage(mContext, info.coverImg, holder.cover_image, -1);
        holder.tv_name.setText(info.name);

        // Set on every bind so a recycled row reports the room it now shows, not the one it showed
        // before.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
        ImageView cover_image;
        TextView tv_name;

        public ContentViewHolder(View v) {
            super(v);
            cover_image = v.findViewById(R.id.cover_image);
            tv_name = v.findViewById(R.id.tv_name);
        }
    }
}
