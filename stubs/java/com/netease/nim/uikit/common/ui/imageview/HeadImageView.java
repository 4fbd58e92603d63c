// Stand-in for the NetEase NIM UIKit (com.netease.nim.uikit), a source module that no registry serves.
package com.netease.nim.uikit.common.ui.imageview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

/**
 * 头像：显示用户的头像，没有头像时显示默认图
 */
public class HeadImageView extends ImageView {

    public HeadImageView(Context context) {
        super(context);
    }

    public HeadImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HeadImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 默认图为应用资源里的 nim_avatar_default
     */
    public void loadBuddyAvatar(String account) {
        Context context = getContext();
        loadBuddyAvatar(account, context.getResources()
                .getIdentifier("nim_avatar_default", "drawable", context.getPackageName()));
    }

    public void loadBuddyAvatar(String account, int defaultResId) {
        NimUserInfo userInfo = NimUIKit.getUserInfoProvider().getUserInfo(account);
        if (userInfo == null || TextUtils.isEmpty(userInfo.getAvatar())) {
            setImageResource(defaultResId);
            return;
        }
        Glide.with(this).load(userInfo.getAvatar()).placeholder(defaultResId).error(defaultResId).into(this);
    }
}
