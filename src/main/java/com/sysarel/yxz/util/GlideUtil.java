/*
 * Loads images with Glide, both for direct callers and as the picture selector's ImageEngine.
 * Every engine callback delegates to displayImage with no placeholder. The long-image variant
 * loads into the plain ImageView only.
 */
package com.sysarel.yxz.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.listener.OnImageCompleteCallback;
import com.luck.picture.lib.widget.longimage.SubsamplingScaleImageView;

/**
 * 图片加载; also the picture selector's image engine
 */
public class GlideUtil implements ImageEngine {

    /**
     * @param placeholder 加载中和失败时显示的图片，-1 表示不设置
     */
    public static void displayImage(Context context, String url, ImageView imageView, int placeholder) {
        // Glide.with(context) ties the request to that context's lifecycle.
        RequestBuilder<Drawable> request = Glide.with(context).load(url);
        if (placeholder != -1) {
            // The same resource is shown while loading and when loading fails.
            request = request.placeholder(placeholder).error(placeholder);
        }
        request.into(imageView);
    }

    @Override
    public void loadImage(Context context, String url, ImageView imageView) {
        displayImage(context, url, imageView, -1);
    }

    @Override
    public void loadImage(Context context, String url, ImageView imageView, SubsamplingScaleImageView longImageView, OnImageCompleteCallback callback) {
        displayImage(context, url, imageView, -1);
    }

    @Override
    public void loadFolderImage(Context context, String url, ImageView imageView) {
        displayImage(context, url, imageView, -1);
    }

    @Override
    public void loadGridImage(Context context, String url, ImageView imageView) {
        displayImage(context, url, imageView, -1);
    }
}
