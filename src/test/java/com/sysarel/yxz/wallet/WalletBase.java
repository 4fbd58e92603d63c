package com.sysarel.yxz.wallet;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.sysarel.yxz.AppTest;
import com.sysarel.yxz.R;
import com.sysarel.yxz.main.activity.MainActivity;
import com.sysarel.yxz.util.ZXingUtil;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Helpers of the wallet tests: the home screen's 我的 tab, dialogs, QR images. */
abstract class WalletBase extends AppTest {
    static final String ROOT = "13800000000", MEMBER = "13800000001";

    /** Logged in as phone, on the home screen's 我的 tab. */
    static MainActivity mine(String phone) {
        logIn(phone);
        MainActivity main = open(MainActivity.class);
        click(main.findViewById(R.id.tv_tab_mine));
        return main;
    }

    static void allow(String... permissions) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permissions);
    }

    static double balance(String phone, String account) {
        return server.user(phone).acc.get(account);
    }

    /** Types the security password into the open TradPwd_Dialog and confirms. */
    static void payPass(String pwd) {
        Dialog d = ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.et_pwd)).setText(pwd);
        click(d.findViewById(R.id.tv_save));
    }

    /** Taps the entry of the open CommList_Dialog. */
    static void pick(String item) {
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewWithTag(item));
    }

    /** The first visible view showing this text. */
    static View find(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) return null;
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            View f = find(((ViewGroup) v).getChildAt(i), text);
            if (f != null) return f;
        }
        return null;
    }

    static String text(Activity a, int id) {
        return text(a.findViewById(id));
    }

    static int rows(Activity a) {
        return ((RecyclerView) a.findViewById(R.id.recyclerview)).getAdapter().getItemCount();
    }

    static Bitmap bitmap(ImageView v) {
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
                b.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            return f.getPath();
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }
}
