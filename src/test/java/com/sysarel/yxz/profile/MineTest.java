package com.sysarel.yxz.profile;

import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import com.sysarel.yxz.AppTest;
import com.sysarel.yxz.R;
import com.sysarel.yxz.main.activity.MainActivity;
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
}
