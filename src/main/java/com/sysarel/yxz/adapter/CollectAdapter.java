/*
 * Lists collected items, each either text or an image, with chat name and creation time. Tapping
 * the image opens BigImgActivity on its content URL, while tap and long press on the row both hand
 * the bean to the CommCallBack.
 */
package com.sysarel.yxz.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sysarel.yxz.R;
import com.sysarel.yxz.bean.CollectBean;
import com.sysarel.yxz.interface_.CommCallBack;
import com.sysarel.yxz.ui.activity.BigImgActivity;
import com.sysarel.yxz.util.GlideUtil;

import java.util.ArrayList;
import java.util.List;

public class CollectAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    List<CollectBean> list = new ArrayList<>();
    Context mContext;
    CommCallBack callBack;

    public CollectAdapter(Context cxt, CommCallBack callback) {
        this.mContext = cxt;
        this.callBack = callback;
    }

    public void setData(List<CollectBean> data) {
        this.list = data;
        notifyDataSetChanged();
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewGroup contentView = (ViewGroup) LayoutInflater.from(mContext).inflate(R.layout.item_collect, parent, false);
        return new ContentViewHolder(contentView);
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewholder, int position) {
        ContentViewHolder holder = (ContentViewHolder) viewholder;

        // Both views are hidden first because holders are recycled; without this a row could keep
        // the text or image of an earlier item. A type other than "0" or "1" leaves both hidden.
        holder.tv_content.setVisibility(View.GONE);
        holder.iv_img.setVisibility(View.GONE);
        CollectBean info = list.get(position);
        //0文本  1图片
        if ("0".equals(info.type)) {
            holder.tv_content.setVisibility(View.VISIBLE);
            holder.tv_content.setText(info.content);
        } else if ("1".equals(info.type)) {
            holder.iv_img.setVisibility(View.VISIBLE);
            GlideUtil.displayImage(mContext, info.content, holder.iv_img, -1);
        }
        holder.tv_account.setText(info.chatName);
        holder.tv_time.setText(info.createTime);


        // Attached for every type, but for text items the image view is GONE, so it only fires for
        // image items, whose content holds the URL.
        holder.iv_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, BigImgActivity.class);
                // BigImgActivity reads the image from the "url" extra.
                intent.putExtra("url", info.content);
                mContext.startActivity(intent);
            }
        });

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callBack != null) {
                    callBack.onResult(info);
                }
            }
        });


        // Sends the same bean as a plain tap, so the callback cannot tell the two gestures apart.
        // Returning true consumes the long press, so the click listener does not also fire.
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (callBack != null) {
                    callBack.onResult(info);
                }

                return true;
            }
        });

    }


    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    class ContentViewHolder extends RecyclerView.ViewHolder {
        TextView tv_time, tv_content, tv_account;
        ImageView iv_img;

        public ContentViewHolder(View v) {
            super(v);
            tv_time = v.findViewById(R.id.tv_time);
            tv_content = v.findViewById(R.id.tv_content);
            iv_img = v.findViewById(R.id.iv_img);
            tv_account = v.findViewById(R.id.tv_account);
        }
    }
}
