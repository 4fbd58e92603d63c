/*
 * Saves a snapshot of a View to the gallery once storage write permission is granted through
 * AndPermissionManager. If that permission is denied permanently, the settings dialog appears
 * instead of the failure toast.
 */
package com.sysarel.yxz.manager;

import android.Manifest;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

import com.sysarel.yxz.tool.CommToast;
import com.sysarel.yxz.util.ImageUtil;

/**
 * description：保存图片管理类
 */
public class SaveImgManager {
    public static void save(Context mContext, View view) {
        AndPermissionManager.requestPermission(mContext, new AndPermissionManager.OnRequestPermissionListener() {
            @Override
            public void onGranted() {
                Bitmap bitmap = loadBitmapFromView(view);
                ImageUtil.saveImageToGallery(mContext, bitmap);
                CommToast.showToast("已保存至系统相册");
            }

            @Override
            public void onDenied() {
                CommToast.showToast("无文件读写权限，保存图片失败");
            }
        }, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    public static Bitmap loadBitmapFromView(View v) {
        // The view must already be laid out, since createBitmap rejects a zero width or height.
        // ARGB_8888 takes 4 bytes per pixel, so a 1080 x 1920 view needs about 8.3 MB.
        Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(b);
        // The white fill makes transparent parts of the view white in the saved image.
        c.drawColor(Color.WHITE);
        v.draw(c);
        return b;
    }
}
