package com.sysarel.yxz.profile;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.sysarel.yxz.AppTest;
import com.sysarel.yxz.R;
import com.sysarel.yxz.main.activity.MainActivity;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Base of the profile tests: the home screen's 我的 tab as a logged-in user sees it, and taps by label. */
abstract class MineTest extends AppTest {
    static final String ROOT = "13800000000", MEMBER = "13800000001";

    /** Logs in as phone (permissions granted) and opens the home screen on its 我的 tab. */
    static MainActivity mine(String phone) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_EXTERNAL_STORAGE);
        logIn(phone);
        MainActivity main = open(MainActivity.class);
        click(main.findViewById(R.id.tv_tab_mine));
        return main;
    }

    /** The visible view showing this text under root, or null. */
    static View label(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) return null;
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) return root;
        if (root instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
            View v = label(((ViewGroup) root).getChildAt(i), text);
            if (v != null) return v;
        }
        return null;
    }

    static View label(Activity a, String text) {
        return label(a.getWindow().getDecorView(), text);
    }

    /** The view showing this text in the dialog shown last. */
    static View inDialog(String text) {
        return label(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text);
    }
}
