/*
 * Lists amount options from CrashAmountBean rows and marks one row, chosen by its index, as
 * selected. The caller gives the starting index to the constructor and the rows through setData.
 * On a tap it gets the tapped position through CommCallBack. The adapter never moves the mark
 * itself, so the caller must call setSelected for a tap to show. Each change redraws every row,
 * which is how the old mark gets cleared.
 */
package com.sysarel.yxz.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.sysarel.yxz.R;
import com.sysarel.yxz.bean.CrashAmountBean;
import com.sysarel.yxz.interface_.CommCallBack;

import java.util.ArrayList;
import java.util.List;

public class FaceValuesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    Context mContext;
    List<CrashAmountBean> list = new ArrayList<>();
    /**
     * Index of the marked row. A value outside 0 to size - 1, such as -1, marks no row.
     */
    int selected;

    CommCallBack callBack;

    public FaceValuesAdapter(Context context, int selected, CommCallBack callBack){
        this.mContext = context;
        this.callBack = callBack;
        this.selected = selected;
    }

    /**
     * Keeps the caller's list and leaves selected unchanged. So with a new list of 3 rows and
     * selected still at 4, no row is marked.
     */
    public void setData(List<CrashAmountBean> list){
        this.list = list;
        notifyDataSetChanged();
    }

    public int getSelected() {
        return selected;
    }

    /**
     * Rebinding every row is what takes the mark off the row that had it before.
     */
    public void setSelected(int selected) {
        this.selected = selected;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ViewGroup view = (ViewGroup) LayoutInflater.from(mContext).inflate(R.layout.item_face_value, parent, false);
        return new ContentViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ContentViewHolder contentHolder = (ContentViewHolder) holder;

        CrashAmountBean bean = list.get(position);
        contentHolder.tv_value.setText(bean.dictValue + "元");

        // Both branches set the background and the tick because a recycled view keeps whatever its
        // last row left on it. With selected 2 and five rows, only row 2 gets the first background
        // and a visible tick.
        if (selected == position){
            contentHolder.rl_rootview.setBackgroundResource(R.drawable.shape_round4dp_ffffff_stoke1px);
            contentHolder.iv_selected.setVisibility(View.VISIBLE);
        }else {
            contentHolder.rl_rootview.setBackgroundResource(R.drawable.shape_round4dp_ffffff_stoke1px_7a8188);
            contentHolder.iv_selected.setVisibility(View.GONE);
        }

        contentHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callBack != null){
                    // The position is the one captured at this bind.
                    callBack.onResult(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    class ContentViewHolder extends RecyclerView.ViewHolder{

        TextView tv_value;
        ImageView iv_selected;
        RelativeLayout rl_rootview;

        public ContentViewHolder(@NonNull View itemView) {
            super(itemView);
            rl_rootview = itemView.findViewById(R.id.rl_rootview);
            iv_selected = itemView.findViewById(R.id.iv_selected);
            tv_value = itemView.findViewById(R.id.tv_value);
        }
    }

}
