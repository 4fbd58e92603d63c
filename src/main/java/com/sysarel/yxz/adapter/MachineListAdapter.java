/*
 * Binds MachineBean rows into the item_machine layout through BaseQuickAdapter, which creates the
 * holders and calls convert for each row it binds. The text fields come from the bean, and the
 * icon comes from the row's position. Taps on the buy view go to the library's child-click
 * listener, which the owner of the adapter sets.
 */
package com.sysarel.yxz.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.sysarel.yxz.R;
import com.sysarel.yxz.bean.MachineBean;
import com.sysarel.yxz.util.ArithUtil;
import com.sysarel.yxz.util.Util;

import org.jetbrains.annotations.NotNull;

public class MachineListAdapter extends BaseQuickAdapter<MachineBean, BaseViewHolder> {

    public MachineListAdapter() {
        super(R.layout.item_machine);
        // Registering tv_buy here is what makes the library forward taps on that view to its
        // child-click listener.
        addChildClickViewIds(R.id.tv_buy);
    }

    @Override
    protected void convert(@NotNull BaseViewHolder holder, MachineBean bean) {
        holder.setText(R.id.tv_name, bean.machineName);
        // With buyAmount 3 and limitAmount 10, the label reads "体验 3/10".
        holder.setText(R.id.tv_currunt, "体验 " + bean.buyAmount + "/" + bean.limitAmount);
        // The price is parsed with Double.valueOf before formatting, so the field has to hold a
        // number.
        holder.setText(R.id.tv_price, Util.formatDouble(Double.valueOf(bean.machinePrice), 4, 0) + " FSE");

        //总产出
        holder.setText(R.id.tv_income, bean.totalYield + "枚");
        //算力
        holder.setText(R.id.tv_power, bean.machineHash + "Ghs/h");
        //周期 24 * 效率
        holder.setText(R.id.tv_cycle, ArithUtil.mul(Double.valueOf(bean.yield), 24.0) + " 枚/天");

        // The icon follows the row's position, not the bean. Positions past 8 show no icon.
        switch (holder.getAdapterPosition()){
            // Positions start at zero, so the third row, at position 2, gets token_medium_icon03.
            case 0:
                holder.setImageResource(R.id.iv_img, R.drawable.token_medium_icon01);
                break;
            case 1:
                holder.setImageResource(R.id.iv_img, R.drawable.token_medium_icon02);
                break;
            case 2:
                holder.setImageResource(R.id.iv_img, R.drawable.token_medium_icon03);
                break;
            case 3:
                holder.setImageResource(R.id.iv_img, R.drawable.token_medium_icon04);
                break;
            case 4:
                holder.setImageResource(R.id.iv_img, R.drawable.token_medium_icon05);
                break;
            case 5:
                holder.setImageResource(R.id.iv_img, R.drawable.token_medium_icon06);
                break;
            case 6:
                holder.setImageResource(R.id.iv_img, R.drawable.token_medium_icon07);
                break;
            case 7:
                holder.setImageResource(R.id.iv_img, R.drawable.token_medium_icon08);
                break;
            case 8:
                holder.setImageResource(R.id.iv_img, R.drawable.token_medium_icon09);
                break;
            default:
                // Setting 0 clears the image, so a recycled holder does not keep an earlier row's
                // icon. A getAdapterPosition result of NO_POSITION (-1) also lands here.
                holder.setImageResource(R.id.iv_img, 0);
                break;
        }

    }

}
