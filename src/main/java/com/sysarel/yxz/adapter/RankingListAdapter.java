/*
 * Binds leaderboard rows through BaseQuickAdapter, which holds the data and inflates
 * item_ranking_list for each RankingListBean. convert fills in the avatar, name and xrp value,
 * then setTopNumber picks how the rank is shown.
 */
package com.sysarel.yxz.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.sysarel.yxz.R;
import com.sysarel.yxz.bean.RankingListBean;
import com.sysarel.yxz.util.GlideUtil;

import org.jetbrains.annotations.NotNull;

/**
 * 排行榜Adapter
 */
public class RankingListAdapter extends BaseQuickAdapter<RankingListBean, BaseViewHolder> {

    public RankingListAdapter() {
        // The layout id given here is the one BaseQuickAdapter inflates for every row.
        super(R.layout.item_ranking_list);
    }

    @Override
    protected void convert(@NotNull BaseViewHolder helper, RankingListBean item) {
        setTopNumber(helper, item.rank);
        ImageView itemUserIcon = helper.getView(R.id.item_user_icon);
        // The avatar goes through GlideUtil with the adapter's context, and default_icon03 is
        // passed along with item.img.
        GlideUtil.displayImage(getContext(), item.img, itemUserIcon, R.drawable.default_icon03);
        helper.setText(R.id.item_user_name, item.name)
                .setText(R.id.item_amount_text, item.xrp);
    }

    private void setTopNumber(BaseViewHolder helper, String rank) {
        // Switching on a String needs a non-null rank. Ranks "1" to "3" show a medal image and
        // hide the number. Any other rank, such as "4", hides the medal and shows the rank as
        // text. Each branch sets both views' visibility because holders are reused across rows.
        switch (rank) {
            case "1":
                helper.setVisible(R.id.item_top_icon, true)
                        .setImageResource(R.id.item_top_icon, R.drawable.ranking_list_top_one)
                        .setVisible(R.id.item_top_text, false);
                break;
            case "2":
                helper.setVisible(R.id.item_top_icon, true)
                        .setImageResource(R.id.item_top_icon, R.drawable.ranking_list_top_two)
                        .setVisible(R.id.item_top_text, false);
                break;
            case "3":
                helper.setVisible(R.id.item_top_icon, true)
                        .setImageResource(R.id.item_top_icon, R.drawable.ranking_list_top_three)
                        .setVisible(R.id.item_top_text, false);
                break;
            default:
                helper.setVisible(R.id.item_top_icon, false)
                        .setVisible(R.id.item_top_text, true)
                        .setText(R.id.item_top_text, rank);
                break;
        }
    }
}
