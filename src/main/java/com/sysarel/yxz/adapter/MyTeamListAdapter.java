/*
 * Binds nothing per row: convert is empty, so each item in the given list only inflates an
 * item_my_trad-free blank item_my_team row showing the layout's static content.
 */
package com.sysarel.yxz.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.sysarel.yxz.R;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class MyTeamListAdapter extends BaseQuickAdapter<Object, BaseViewHolder> {

    public MyTeamListAdapter(@Nullable List<Object> data) {
        super(R.layout.item_my_team, data);
    }

    @Override
    protected void convert(@NotNull BaseViewHolder helper, Object item) {
    }
}
