/*
 * Shows lock harvest rounds with a round label, an action button and a progress bar. Clicks on
 * item_text_result are registered as child clicks, so the host handles them through the adapter's
 * child click listener.
 */
package com.sysarel.yxz.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.sysarel.yxz.R;
import com.sysarel.yxz.bean.LockHarvestBean;
import com.sysarel.yxz.ui.view.FilletProgressBarView;

import org.jetbrains.annotations.NotNull;

public class EcologyDetailsAdapter extends BaseQuickAdapter<LockHarvestBean, BaseViewHolder> {
    public EcologyDetailsAdapter() {
        super(R.layout.item_ecology_details);
        addChildClickViewIds(R.id.item_text_result);
    }

    /**
     * Nine labels, the last covering rounds nine and ten; convert indexes this by row position, so
     * the list must hold at most nine items or binding throws.
     */
    private String[] name = new String[]{"第一次", "第二次", "第三次", "第四次", "第五次", "第六次", "第七次", "第八次", "第九/十次"};
    private String[] buttonText = new String[]{"已领取", "领取", "复投"};

    @Override
    protected void convert(@NotNull BaseViewHolder holder, LockHarvestBean bean) {
        String buttonTextValue;
        // A repeatable round wins over state 2, so a bean that is both shows the reinvest label.
        if (bean.isCanRepeat()) {
            buttonTextValue = buttonText[2];//"复投"
        } else if (bean.state == 2) {
            buttonTextValue = buttonText[1];//"领取"
        } else {
            buttonTextValue = buttonText[0];//"已领取"
        }
        // The button's enabled flag comes from isCanReceive alone, separate from the label chosen
        // above.
        holder.setText(R.id.item_text_count, name[holder.getAdapterPosition()])
                .setText(R.id.item_text_result, buttonTextValue)
                .setEnabled(R.id.item_text_result, bean.isCanReceive());

        ((FilletProgressBarView) holder.getView(R.id.itemViewProgress)).setProgress(bean.getPercentFloat());
    }
}
