/*
 * Banner page holder: each page inflates item_banner and loads the page's image string into its
 * round image view through GlideUtil.
 */
package com.sysarel.yxz.adapter;

import android.view.View;

import com.netease.nim.uikit.common.ui.imageview.RoundImageView;
import com.sysarel.yxz.R;
import com.sysarel.yxz.util.GlideUtil;
import com.zhpan.bannerview.holder.ViewHolder;

public class BannerViewHolder implements ViewHolder<String> {
    @Override
    public void onBind(View view, String data, int position, int size) {
        RoundImageView mImageView = view.findViewById(R.id.banner_img);
        // The data string is passed straight to the image loader as its source.
        GlideUtil.displayImage(view.getContext(), data, mImageView, -1);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_banner;
    }
}
