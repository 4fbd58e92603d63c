/*
 * Binds each wallet entry to an item_asset_wallet row, showing its logo, name and coin value, and
 * hides the id_item_view view on the first row only.
 */
package com.sysarel.yxz.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.sysarel.yxz.R;
import com.sysarel.yxz.bean.WalletListBean;
import com.sysarel.yxz.util.GlideUtil;
import com.sysarel.yxz.util.Util;

import org.jetbrains.annotations.NotNull;

public class AssetWalletListAdapter extends BaseQuickAdapter<WalletListBean, BaseViewHolder> {

    public AssetWalletListAdapter() {
        super(R.layout.item_asset_wallet);
    }

    @Override
    protected void convert(@NotNull BaseViewHolder holder, WalletListBean bean) {
        GlideUtil.displayImage(getContext(), bean.logo, holder.getView(R.id.item_icon), -1);
        // coinValue is parsed with Double.parseDouble before formatting, so a null or non-numeric
        // value throws while the row is bound.
        holder.setGone(R.id.id_item_view, holder.getAdapterPosition() == 0)
                .setText(R.id.item_name_text, bean.name)
                .setText(R.id.item_value_text, Util.formatDouble(Double.parseDouble(bean.coinValue), 4, 4))
        ;
    }

}
