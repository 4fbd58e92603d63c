/*
 * Shows one image full screen in a zoomable PhotoView: onCreate reads the "url" extra, and
 * initView then loads that address through GlideUtil, passing a default avatar drawable along with
 * it.
 */
package com.sysarel.yxz.ui.activity;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.github.chrisbanes.photoview.PhotoView;
import com.sysarel.yxz.R;
import com.sysarel.yxz.util.GlideUtil;

public class BigImgActivity extends BaseActivity {

    PhotoView photoview;

    String url;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_big_img);
        // getStringExtra returns null when the caller sent no "url" extra, and that null is handed
        // on to GlideUtil as is.
        url = getIntent().getStringExtra("url");
        initView();
        getData();
    }

    private void initView() {

        photoview = findViewById(R.id.photoview);

        GlideUtil.displayImage(mContext, url, photoview, R.drawable.nim_avatar_default);


    }

    private void bindUI() {

    }

    private void getData() {

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
        }
    }
}
