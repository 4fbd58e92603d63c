/*
 * Shows one row per FriendsBean with avatar, account, level, time, profit total, team size and a
 * verification label. setData supplies the rows. A tap on a row hands that row's bean to the
 * CommCallBack. A tap on the call icon passes the row's phone value to Util.callPhone and does not
 * go through the callback. Every view in the row is set again on each bind, so nothing carries
 * over from a recycled row.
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
import com.sysarel.yxz.bean.FriendsBean;
import com.sysarel.yxz.interface_.CommCallBack;
import com.sysarel.yxz.util.GlideUtil;
import com.sysarel.yxz.util.Util;

import java.util.ArrayList;
import java.util.List;

public class FriendsListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private List<FriendsBean> list = new ArrayList<>();
    private CommCallBack callBack;

    /**
     * The callback field keeps its null default here. Row taps then report nothing, while the call
     * icon still works.
     */
    public FriendsListAdapter(Context context){
        this.mContext = context;
        this.callBack = callBack;
    }

    public FriendsListAdapter(Context context, CommCallBack callBack){
        this.mContext = context;
        this.callBack = callBack;
    }

    /**
     * Keeps the caller's list itself, not a copy. A null list gives zero rows.
     */
    public void setData(List<FriendsBean> list){
        this.list = list;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ViewGroup view = (ViewGroup) LayoutInflater.from(mContext).inflate(R.layout.item_friends_list, parent, false);
        return new ContentViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ContentViewHolder contentHolder = (ContentViewHolder) holder;
        FriendsBean info = list.get(position);
        GlideUtil.displayImage(mContext, info.customerHead, contentHolder.iv_head, R.drawable.nim_avatar_default);
        contentHolder.tv_account.setText(Util.getAccount(info.customerPhone));
        contentHolder.tv_level.setText(info.levelName);
        contentHolder.tv_time.setText(info.createTime);

        //挖矿总收益
        contentHolder.tv_amount.setText(Util.formatDouble(Double.valueOf(info.machineProfit), 2, 2));
        //团队人数
        contentHolder.tv_num.setText(info.teamAmount);


        // A flagAuth of "0" gives the unverified label and a deselected state. Any other value,
        // null included, gives the verified label and a selected state.
        contentHolder.tv_auth.setText("0".equals(info.flagAuth) ? "未验证" : "已验证");
        contentHolder.tv_auth.setSelected("0".equals(info.flagAuth) ? false : true);

        // The listener captures the bean bound here, so a reused view reports its current row's
        // bean.
        contentHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callBack != null){
                    callBack.onResult(info);
                }
            }
        });

        // The call icon acts on its own and ignores the callback, so it works even when no
        // callback was given.
        contentHolder.iv_call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Util.callPhone(mContext, info.customerPhone);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    /**
     * Looks up each view once when the holder is made, so binds only set values.
     */
    class ContentViewHolder extends RecyclerView.ViewHolder{

        RoundImageView iv_head;
        TextView tv_account;
        TextView tv_level;
        TextView tv_time;
        ImageView iv_call;
        TextView tv_amount;
        TextView tv_num;
        TextView tv_auth;

        public ContentViewHolder(@NonNull View itemView) {
            super(itemView);
            iv_head = itemView.findViewById(R.id.iv_head);
            tv_account = itemView.findViewById(R.id.tv_account);
            tv_level = itemView.findViewById(R.id.tv_level);
            tv_time = itemView.findViewById(R.id.tv_time);
            iv_call = itemView.findViewById(R.id.iv_call);
            tv_amount = itemView.findViewById(R.id.tv_amount);
            tv_num = itemView.findViewById(R.id.tv_num);
            tv_auth = itemView.findViewById(R.id.tv_auth);
        }
    }

}
