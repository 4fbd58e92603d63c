/*
 * Shows the user's payment QR code and can save it to the photo gallery. onCreate styles the title
 * bar with white text, a transparent background and no divider line, then encodes the current
 * DemoCache account into a square QR bitmap. Tapping the title's right-hand text asks for
 * write-storage permission. Once it is granted, save draws the whole ll_rootview container into a
 * bitmap and hands that image to ImageUtil. The records row opens the transfer list.
 */
package com.sysarel.yxz.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.sysarel.yxz.DemoCache;
import com.sysarel.yxz.R;
import com.sysarel.yxz.manager.AndPermissionManager;
import com.sysarel.yxz.tool.CommToast;
import com.sysarel.yxz.ui.view.MultiStateView;
import com.sysarel.yxz.util.ImageUtil;
import com.sysarel.yxz.util.Util;
import com.sysarel.yxz.util.ZXingUtil;

/**
 我的收款码
 */
public class MyPaymentCodeActivity extends BaseActivity {
    ImageView iv_qrcode;
    LinearLayout ll_records, ll_rootview;
    MultiStateView multiplestatusView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_code);

        initView();
        getData();
    }

    private void initView() {
        setTitle("收付U码");
        setLeftImgClickListener();
        ((ImageView) findViewById(R.id.public_title_left_img)).setImageResource(R.drawable.ico_public_back_white);
        ((TextView) findViewById(R.id.tv_title)).setTextColor(Color.WHITE);
        setRightTextClickListener("保存");
        ((TextView) findViewById(R.id.tv_right_text)).setTextColor(Color.WHITE);
        findViewById(R.id.rl_rootview).setBackgroundColor(Color.TRANSPARENT);
        findViewById(R.id.v_line).setVisibility(View.GONE);

        // ll_rootview is the container rendered into the saved image, so everything inside it, not
        // just the QR code, ends up in the picture.
        ll_rootview = findViewById(R.id.ll_rootview);
        iv_qrcode = findViewById(R.id.iv_qrcode);
        ll_records = findViewById(R.id.ll_records);
        ll_records.setOnClickListener(this);
    }

    private void getData() {
        // The QR content is the fixed prefix followed by the account, for example
        // "JY_Code_Transfer_abc" for account "abc". Its side is 205dp converted to pixels, so a
        // density of 2.0 gives a 410×410 bitmap.
        iv_qrcode.setImageBitmap(ZXingUtil.generateBitmap("JY_Code_Transfer_" + DemoCache.getAccount(),
                Util.dip2px(mContext, 205), Util.dip2px(mContext, 205)));
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ll_records:
                startActivity(new Intent(mContext, TransferListActivity.class));
                break;
            // The right-hand title text, labelled by setRightTextClickListener, triggers saving;
            // save runs only if storage permission is granted, and a denial shows a toast and
            // writes nothing.
            case R.id.tv_right_text:
                AndPermissionManager.requestPermission(mContext, new AndPermissionManager.OnRequestPermissionListener() {
                    @Override
                    public void onGranted() {
                        save();
                    }

                    @Override
                    public void onDenied() {
                        CommToast.showToast("无文件读写权限，保存图片失败");
                    }
                }, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                break;
        }
    }

    /**
     * The success toast is shown right after the gallery call, without checking any result from
     * ImageUtil.
     */
    public void save() {
        Bitmap bmp = loadBitmapFromView(ll_rootview);
        ImageUtil.saveImageToGallery(mContext, bmp);
        CommToast.showToast("已保存至系统相册");
    }

    private Bitmap loadBitmapFromView(View v) {
        // Needs a laid-out view, because createBitmap throws if the width or height is 0; the
        // bitmap is filled white first, so transparent parts of the view appear white in the saved
        // image.
        Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(b);
        c.drawColor(Color.WHITE);
        v.draw(c);
        return b;
    }

    private void bindUI() {
    }
}
