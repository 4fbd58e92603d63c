// Stand-in for the NetEase NIM UIKit (com.netease.nim.uikit), a source module that no registry serves.
package com.netease.nim.uikit.common.manager;

import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

/**
 * 个人页头部背景：用户有头像时显示头像，否则保留布局里的背景
 */
public class UserHeadBgManager {
    public static void setBg(NimUserInfo userInfo, ImageView imageView) {
        if (userInfo == null || TextUtils.isEmpty(userInfo.getAvatar())) {
            return;
        }
        Glide.with(imageView).load(userInfo.getAvatar()).centerCrop().into(imageView);
    }
}
