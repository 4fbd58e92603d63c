/*
 * Shows lock stage records with a fixed title, a status label, the creation date cut to month-day
 * and the locked amount. lockStatus "1" drives both the label text and the status view's selected
 * state.
 */
package com.sysarel.yxz.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.sysarel.yxz.R;
import com.sysarel.yxz.bean.LockStageBean;
import com.sysarel.yxz.util.DateUtil;
import com.sysarel.yxz.util.Util;

import org.jetbrains.annotations.NotNull;

public class EcologyAdapter extends BaseQuickAdapter<LockStageBean, BaseViewHolder> {
    public EcologyAdapter() {
        super(R.layout.item_ecology);
    }


    @Override
    protected void convert(@NotNull BaseViewHolder holder, LockStageBean bean) {
        // createTime must match "yyyy-MM-dd HH:mm"; only its month and day are kept.
        String date=DateUtil.transformDateByPattern(bean.createTime, "yyyy-MM-dd HH:mm", "MM-dd");
        // Only lockStatus "1" counts as in progress; any other value, null included, shows as
        // ended and unselected.
        holder.setText(R.id.mItemCountText,"智慧聚变")
                .setText(R.id.mItemStateText, "1".equals(bean.lockStatus) ? "进行中" : "已结束")
                .setText(R.id.mItemTimeText, date)
                .setText(R.id.mItemNameText, Util.numDecimalFormat(bean.amount, 0) + " XRP")
                .getView(R.id.mItemStateText).setSelected("1".equals(bean.lockStatus))
                ;
    }
}
