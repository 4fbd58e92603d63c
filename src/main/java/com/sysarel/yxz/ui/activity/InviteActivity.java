/*
 * Shows the signed-in user's share code and a QR code for an invite link, lets the user copy that
 * link, and saves a picture of the whole invite layout to the gallery. The link is built
 * asynchronously: getData asks for the "register_url" config value and appends the share code,
 * storing the result in mUrl. Both the QR code and the copy button read mUrl. Saving first
 * requests storage write permission, then renders ll_rootview into a bitmap on a white background.
 */
package com.sysarel.yxz.ui.activity;

import android.Manifest;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.sysarel.yxz.R;
import com.sysarel.yxz.interface_.OkHttpCallBackTSuccess;
import com.sysarel.yxz.manager.AndPermissionManager;
import com.sysarel.yxz.manager.ApiManager;
import com.sysarel.yxz.manager.UserManager;
import com.sysarel.yxz.response.ConfigKeyResponse;
import com.sysarel.yxz.tool.CommToast;
import com.sysarel.yxz.util.ImageUtil;
import com.sysarel.yxz.util.Util;
import com.sysarel.yxz.util.ZXingUtil;

public class InviteActivity extends BaseActivity {
    Context mContext;

    LinearLayout ll_rootview;
    TextView tv_code;
    ImageView iv_qrcode;
    TextView tv_copy;
    /**
     * Full invite link; stays null until the config request succeeds, so a copy before then passes
     * null to Util.copy.
     */
    private String mUrl;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(R.layout.activity_invite);
        setTitle("邀请好友");
        setLeftImgClickListener();
        // The tv_right_text case in onClick handles this button and performs the save.
        setRightTextClickListener("保存");

        ll_rootview = findViewById(R.id.ll_rootview);
        tv_code = findViewById(R.id.tv_code);
        iv_qrcode = findViewById(R.id.iv_qrcode);
        tv_copy = findViewById(R.id.tv_copy);

        tv_copy.setOnClickListener(this);
        getData();
    }

    private void getData() {
        // The code text appears at once, while the QR code waits for the network reply.
        tv_code.setText(UserManager.getUserInfo().shareCode);
        ApiManager.getConfigKey(this, "register_url", new OkHttpCallBackTSuccess<ConfigKeyResponse>() {
            @Override
            public void onSuccessT(ConfigKeyResponse response) {
                // The config value is used as a prefix, so a base of "base/" with share code
                // "AB12" gives "base/AB12".
                mUrl = getUrl(response.data);
                // Draws a QR code 83dp square, converted to pixels for the device density.
                iv_qrcode.setImageBitmap(ZXingUtil.generateBitmap(mUrl, Util.dip2px(mContext, 83), Util.dip2px(mContext, 83)));
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_copy:
                // Copies the whole link, not the code shown in tv_code.
                Util.copy(mContext, mUrl);
                break;
            case R.id.tv_right_text:
                //保存图片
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

    public void save() {
        // Captures the layout as it currently looks, so a save before the QR code arrives produces
        // an image without it.
        Bitmap bitmap = this.loadBitmapFromView(ll_rootview);
        ImageUtil.saveImageToGallery(mContext, bitmap);
        CommToast.showToast("已保存至系统相册");
    }

    private Bitmap loadBitmapFromView(View view) {
        int width = view.getWidth();
        int height = view.getHeight();
        // The view must already be laid out, because Bitmap.createBitmap throws for a zero width
        // or height.
        Bitmap dBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888); //需要一个源图,argb四通道直接采用8888
        Canvas canvas = new Canvas(dBitmap);
        // Fills the canvas white first so that transparent parts of the layout come out white in
        // the saved image.
        canvas.drawColor(Color.WHITE);
        view.draw(canvas);
        return dBitmap;
    }

    private String getUrl(String data) {
        // With no signed-in user, nothing is appended and the config value is returned unchanged.
        return data + (UserManager.getUserInfo() != null ? UserManager.getUserInfo().shareCode : "");
    }
}
