/*
 * Saves a bitmap as a PNG in the shared image collection through MediaStore. It first inserts a
 * new entry, then writes the compressed bytes to the stream opened for that entry. Failures are
 * only logged, and the caller gets no result.
 */
package com.sysarel.yxz.util;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import com.sysarel.yxz.tool.Log;

import java.io.IOException;
import java.io.OutputStream;

/**
 * 图片保存
 */
public class ImageUtil {

    /**
     * 以 PNG 写入系统相册（MediaStore）
     */
    public static void saveImageToGallery(Context context, Bitmap bitmap) {
        ContentValues values = new ContentValues();
        // The file name comes from the current time in milliseconds.
        values.put(MediaStore.Images.Media.DISPLAY_NAME, "IMG_" + System.currentTimeMillis() + ".png");
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
        // RELATIVE_PATH exists only from API 29 (Android 10); there it puts the file under
        // Pictures, while older versions use MediaStore's default location.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES);
        }
        ContentResolver resolver = context.getContentResolver();
        Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        // insert returns null when the provider cannot create the entry, and then nothing is
        // written.
        if (uri == null) {
            Log.e("saveImageToGallery: insert failed");
            return;
        }
        try (OutputStream out = resolver.openOutputStream(uri)) {
            // PNG is lossless, so the quality value of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            Log.e("saveImageToGallery: " + e.getMessage());
        }
    }
}
