/*
 * Shows the current user's avatar, display name, account and a friend-adding QR code, and can save
 * that card to the gallery. All displayed values come from the account in DemoCache, with the name
 * looked up through the NIM UIKit helper. Tapping the title's right-hand text requests
 * write-storage permission. Once it is granted, the ll_rootview container is rendered to a bitmap
 * and passed to ImageUtil.
 */
package com.sysarel.yxz.ui.activity;

import android.Manifest;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.netease.nim.uikit.business.uinfo.UserInfoHelper;
import com.netease.nim.uikit.common.ui.imageview.HeadImageView;
import com.sysarel.yxz.DemoCache;
import com.sysarel.yxz.R;
import com.sysarel.yxz.manager.AndPermissionManager;
import com.sysarel.yxz.tool.CommToast;
import com.sysarel.yxz.ui.view.MultiStateView;
import com.sysarel.yxz.util.ImageUtil;
import com.sysarel.yxz.util.Util;
import com.sysarel.yxz.util.ZXingUtil;

/**
 我的二维码
 */
public class MyQrcodeActivity extends BaseActivity {
    HeadImageView head_image;
    ImageView iv_qrcode;
    TextView tv_name, tv_account;
    LinearLayout ll_rootview;
    MultiStateView multiplestatusView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_qrcode);

        initView();
        getData();
    }

    private void initView() {
        setTitle("我的二维码");
        setLeftImgClickListener();
        setRightTextClickListener("保存");
        // ll_rootview is the container drawn into the saved image, so the avatar, name, account
        // and QR code all appear in the picture.
        ll_rootview = findViewById(R.id.ll_rootview);
        head_image = findViewById(R.id.head_image);
        tv_name = findViewById(R.id.tv_name);
        tv_account = findViewById(R.id.tv_account);
        iv_qrcode = findViewById(R.id.iv_qrcode);
    }

    private void getData() {
        // The avatar, name and account text all use the same DemoCache account, so an account
        // change between visits updates them together.
        head_image.loadBuddyAvatar(DemoCache.getAccount());
        tv_name.setText(UserInfoHelper.getUserDisplayName(DemoCache.getAccount()));
        tv_account.setText(String.format("帐号:%s", DemoCache.getAccount()));
        // The QR content is the fixed prefix followed by the account, for example
        // "JY_Code_AddFriend_abc" for account "abc". Its side is 230dp in pixels, so a density of
        // 3.0 gives 690×690.
        iv_qrcode.setImageBitmap(ZXingUtil.generateBitmap("JY_Code_AddFriend_" + DemoCache.getAccount(),
                Util.dip2px(mContext, 230), Util.dip2px(mContext, 230)));
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // Only the right-hand title text is handled here; the base class's onClick runs first
            // for every click.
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
     * Runs only from the permission-granted callback, and the toast is shown without checking any
     * result from ImageUtil.
     */
    public void save() {
        Bitmap bmp = loadBitmapFromView(ll_rootview);
        ImageUtil.saveImageToGallery(mContext, bmp);
        CommToast.showToast("已保存至系统相册");
    }

    private Bitmap loadBitmapFromView(View v) {
        // The view must already be laid out, because a width or height of 0 makes createBitmap
        // throw. The white fill makes transparent areas of the card appear white in the saved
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
