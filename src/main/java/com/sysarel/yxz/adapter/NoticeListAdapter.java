/*
 * Lists NoticeBean notices with title, creation time and content. setData swaps in the caller's
 * list and refreshes all rows, and getItemCount treats a null list as empty. A tap on a row passes
 * that row's NoticeBean to the callback given to the constructor, when one was given, so the
 * caller decides what opening a notice does.
 */
package com.sysarel.yxz.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sysarel.yxz.R;
import com.sysarel.yxz.bean.NoticeBean;
import com.sysarel.yxz.interface_.CommCallBack;

import java.util.ArrayList;
import java.util.List;

public class NoticeListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    List<NoticeBean> list = new ArrayList<>();
    Context mContext;
    CommCallBack callBack;

    public NoticeListAdapter(Context context, CommCallBack callBack) {
        this.mContext = context;
        this.callBack = callBack;
    }

    public void setData(List<NoticeBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_notice, parent, false);
        return new ContentViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final ContentViewHolder contentViewHolder = (ContentViewHolder) holder;
        // Final so the row's click listener can capture it; the listener is rebuilt on each bind,
        // so a recycled holder passes the notice it now shows.
        final NoticeBean info = list.get(position);
        contentViewHolder.tv_name.setText(info.noticeTitle);
        contentViewHolder.tv_time.setText(info.createTime);
        // Content is set as plain text, so any markup inside it shows literally rather than being
        // rendered.
        contentViewHolder.tv_content.setText(info.noticeContent);

        contentViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (callBack != null) callBack.onResult(info);
            }
        });


    }


    @Override
    public int getItemCount() {
        // A null list counts as empty, so no bind reads from it.
        return list == null ? 0 : list.size();
    }


    /**
     * Finds the three text views once per inflated row, so rebinding only sets text.
     */
    class ContentViewHolder extends RecyclerView.ViewHolder {
        TextView tv_time, tv_name, tv_content;

        public ContentViewHolder(View view) {
            super(view);
            tv_name = view.findViewById(R.id.tv_name);
            tv_time = view.findViewById(R.id.tv_time);
            tv_content = view.findViewById(R.id.tv_content);
        }
    }


}
