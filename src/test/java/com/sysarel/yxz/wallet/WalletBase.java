/*
 * Adds shared steps for the wallet tests on top of AppTest. These cover granting permissions on
 * the application shadow, tapping entries of a list dialog, and reading texts and list sizes. They
 * also turn QR images into decoded text or into PNG files that a picker result can point at.
 */
package com.sysarel.yxz.wallet;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import androidx.recyclerview.widget.RecyclerView;
import com.sysarel.yxz.AppTest;
import com.sysarel.yxz.R;
import com.sysarel.yxz.util.ZXingUtil;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import org.robolectric.RuntimeEnvironment;

/** Helpers of the wallet tests: permissions, dialogs, QR images. */
abstract class WalletBase extends AppTest {

    static void allow(String... permissions) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permissions);
    }

    /** Taps the entry of the open CommList_Dialog. */
    static void pick(String item) {
        // The entry is found by a tag equal to its text, so item must match the shown label
        // exactly.
        click(dialog().getWindow().getDecorView().findViewWithTag(item));
    }

    static String text(Activity a, int id) {
        return text(a.findViewById(id));
    }

    static int rows(Activity a) {
        // Counts the adapter's items, not the rows laid out on screen.
        return ((RecyclerView) a.findViewById(R.id.recyclerview)).getAdapter().getItemCount();
    }

    static Bitmap bitmap(ImageView v) {
        // Works only when the image was set as a BitmapDrawable; any other drawable fails the
        // cast.
        return ((BitmapDrawable) v.getDrawable()).getBitmap();
    }

    static String qr(Activity a) {
        return ZXingUtil.scanningImage(bitmap(a.findViewById(R.id.iv_qrcode)));
    }

    /** A PNG file of the picture, as a gallery holds it. */
    static String png(Bitmap b) {
        try {
            File f = File.createTempFile("pick", ".png");
            try (FileOutputStream out = new FileOutputStream(f)) {
                // Quality 100 makes no difference for lossless PNG. The temp file is not deleted
                // here, so the path stays valid for the picker result.
                b.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            return f.getPath();
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }
}
