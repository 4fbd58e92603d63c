// Stand-in for the NetEase NIM UIKit (com.netease.nim.uikit), a source module that no registry serves.
package com.netease.nim.uikit.common.media.imagepicker;

import android.app.Activity;
import android.content.Intent;

public class ImagePickerLauncher {
    /**
     * 从相册选图；结果以 ArrayList<GLImage> 放在 "extra_result_items" 里交回 onActivityResult
     */
    public static void selectImageFromAlbum(Activity activity, int requestCode, boolean multiSelect) {
        Intent intent = new Intent(activity, ImagePickerActivity.class);
        intent.putExtra(ImagePickerActivity.EXTRA_MULTI_SELECT, multiSelect);
        activity.startActivityForResult(intent, requestCode);
    }
}
