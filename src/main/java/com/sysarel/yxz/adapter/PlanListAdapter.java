/*
 * Renders rank plans as item_plan_list rows, one per MyrankBean supplied through setData. Each
 * row's claim button is enabled only when the bean's status is "2". The first five positions each
 * get their own background, button text color and requirement text, with the bean's bonusRate
 * shown as a percentage. Tapping an enabled button passes that bean to the CommCallBack.
 */
package com.sysarel.yxz.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sysarel.yxz.R;
import com.sysarel.yxz.bean.MyrankBean;
import com.sysarel.yxz.interface_.CommCallBack;

import java.util.ArrayList;
import java.util.List;

/**
 * 计划列表 Adapter
 */
public class PlanListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Holds the caller's list itself, not a copy. A null list is shown as zero rows by
     * getItemCount.
     */
    List<MyrankBean> list = new ArrayList<>();
    Context mContext;
    CommCallBack callBack;

    public PlanListAdapter(Context context, CommCallBack callBack) {
        this.mContext = context;
        this.callBack = callBack;
    }

    /**
     * Replaces the list reference and rebinds every row, so the button states and texts are
     * recomputed.
     */
    public void setData(List<MyrankBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_plan_list, viewGroup, false);
        return new ContentViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        ContentViewHolder holder = (ContentViewHolder) viewHolder;
        final MyrankBean info = list.get(position);
        holder.tv_title.setText(info.levelName);
        // Only status "2" enables the button and gives it the white background. Any other value,
        // null included, disables it with the grey one. A disabled view receives no clicks, so the
        // listener below fires only for claimable rows.
        if ("2".equals(info.status)) {
            holder.tv_get.setEnabled(true);
            holder.tv_get.setBackgroundResource(R.drawable.shape_round12dp_ffffff);
        } else {
            holder.tv_get.setEnabled(false);
            holder.tv_get.setBackgroundResource(R.drawable.shape_round12dp_cccccc);
        }
        // Styling is chosen by adapter position, not by any bean field, so the list must arrive in
        // level order for each text, background and color to match its row.
        if (position == 0) {
            holder.ll_rootview.setBackgroundResource(R.drawable.plan_bg01);
            // bonusRate must parse as a number. It is multiplied by 100 and concatenated as a
            // double, so "0.5" reads as "享受全球50.0%分红".
            holder.tv_subtitle.setText("推荐10人，团队30人，公会算力30T，\n可得微型卷轴，享受全球" + Double.valueOf(info.bonusRate) * 100 + "%分红");
            holder.tv_get.setTextColor(Color.parseColor("#FF9A9E"));
        } else if (position == 1) {
            holder.ll_rootview.setBackgroundResource(R.drawable.plan_bg02);
            holder.tv_subtitle.setText("推荐3个青铜券商，公会算力300T，\n可得初级卷轴，享受全球" + Double.valueOf(info.bonusRate) * 100 + "%分红");
            holder.tv_get.setTextColor(Color.parseColor("#A8A3FE"));
        } else if (position == 2) {
            holder.ll_rootview.setBackgroundResource(R.drawable.plan_bg03);
            holder.tv_subtitle.setText("培养3个荣耀券商，公会算力3000T，\n可得高级卷轴，享受全球" + Double.valueOf(info.bonusRate) * 100 + "%分红");
            holder.tv_get.setTextColor(Color.parseColor("#65AAF9"));
        } else if (position == 3) {
            holder.ll_rootview.setBackgroundResource(R.drawable.plan_bg04);
            holder.tv_subtitle.setText("培养3个永恒券商，公会算力10000T，\n可得超级卷轴，享受全球" + Double.valueOf(info.bonusRate) * 100 + "%分红");
            holder.tv_get.setTextColor(Color.parseColor("#5BDDC0"));
        } else if (position == 4) {
            holder.ll_rootview.setBackgroundResource(R.drawable.plan_bg05);
            holder.tv_subtitle.setText("培养3个王者券商，公会算力30000T，\n可得神级卷轴，享受全球" + Double.valueOf(info.bonusRate) * 100 + "%分红");
            holder.tv_get.setTextColor(Color.parseColor("#FF7D27"));
        }
        // The listener is set on every bind, so a recycled holder always reports the bean now at
        // its position.
        holder.tv_get.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != callBack) {
                    callBack.onResult(info);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list, possible after setData(null), counts as zero rows instead of throwing.
        return null == list ? 0 : list.size();
    }

    class ContentViewHolder extends RecyclerView.ViewHolder {
        LinearLayout ll_rootview;
        TextView tv_title;
        TextView tv_subtitle;
        TextView tv_get;

        public ContentViewHolder(View itemView) {
            super(itemView);
            ll_rootview = itemView.findViewById(R.id.ll_rootview);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_subtitle = itemView.findViewById(R.id.tv_subtitle);
            tv_get = itemView.findViewById(R.id.tv_get);
        }
    }
}
