package com.sysarel.yxz.profile;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.sysarel.yxz.AppTest;
import com.sysarel.yxz.R;
import com.sysarel.yxz.main.activity.MainActivity;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import org.robolectric.RuntimeEnvironment;

/** Base of the profile tests: the home screen's 我的 tab as a logged-in user sees it, and taps by label. */
abstract class MineTest extends AppTest {

    /** Logs in as phone (permissions granted) and opens the home screen on its 我的 tab. */
    static MainActivity mine(String phone) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_EXTERNAL_STORAGE);
        return home(phone, R.id.tv_tab_mine);
    }

    /** The view showing this text in the dialog shown last. */
    static View inDialog(String text) {
        return label(dialog().getWindow().getDecorView(), text);
    }

    /** Answers the image picker that a opened with a small PNG file, as the phone's gallery would. */
    static void pickImage(Activity a) throws IOException {
        Intent picker = shadowOf(a).getNextStartedActivityForResult().intent;
        File photo = File.createTempFile("pick", ".png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(80, 50, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        LocalMedia media = new LocalMedia();
        media.setPath(photo.getPath());
        shadowOf(a).receiveResult(picker, Activity.RESULT_OK, PictureSelector.putIntentResult(new ArrayList<>(List.of(media))));
        idle(1500);
    }
}
